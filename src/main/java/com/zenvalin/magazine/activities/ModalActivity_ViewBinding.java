/*
 * Assigns ModalActivity's web view and close button from the given source when constructed, and
 * sets them back to null in unbind.
 */
package com.zenvalin.magazine.activities;

import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class ModalActivity_ViewBinding<T extends ModalActivity> implements Unbinder {

    protected T target;

    public ModalActivity_ViewBinding(T target, Finder finder, Object source) {

        this.target = target;

        target.mWebView = finder.findRequiredViewAsType(source, R.id.webView,  "field 'mWebView'", WebView.class);
        target.mClose   = finder.findRequiredViewAsType(source, R.id.btnCloseModal, "field 'mClose'", Button.class);
    }

    @Override public void unbind() {

        T target = this.target;

        // A binding can be cleared only once: the first unbind sets target to null, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;
        target.mClose = null;

        this.target = null;
    }
}
