package com.zenvalin.magazine.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Something to share: a message, and for TYPE_IMAGE the image file sent with it.
 */
public class ContentItem {

    /**
     * Only TYPE_IMAGE is told apart here; any other type shares the message as plain text.
     */
    public static final int TYPE_IMAGE = 2;

    private final int type;
    private final String message;
    private final String path;

    public ContentItem(int type, String message, String path) {
        this.type = type;
        this.message = message;
        this.path = path;
    }

    public Intent getShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        if (type == TYPE_IMAGE) {
            intent.setType("image/jpeg");
            // For TYPE_IMAGE the path must not be null, because new File(null) throws.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        } else {
            intent.setType("text/plain");
        }
        return intent;
    }
}
