/*
 * Feeds the bundle's app banners to the header pager as a page adapter. It wraps the pages around
 * endlessly when there are several banners. Each page is built in instantiateItem: it inflates a
 * cell, loads the banner image from assets or a remote base URL with Glide, applies size and
 * background settings, and forwards taps to the registered OnItemClickListener. Long-press
 * forwarding is added only when preview mode is enabled.
 */
package com.zenvalin.magazine.views.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.models.Settings;
import com.zenvalin.magazine.views.PageIndicatorInfinite;
import com.zenvalin.magazine.views.viewpager.HeaderViewPager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that handles the display of all issue banners in the HeaderViewPager
 */
public class BannerAdapter extends PagerAdapter implements PageIndicatorInfinite {

    private static final String TAG = "BannerAdapter";

    // Data
    public JSONArray contents;
    /**
     * Supplies the banner list, the default image size, the preview-mode flag and the colour
     * parsing used for each cell.
     */
    private Bundle bundle;
    private Context mContext;
    private LayoutInflater mInflater;
    private HeaderViewPager mViewPager;
    private OnItemClickListener mOnItemClickListener;
    private Settings settings;

    // View connections
    @BindView(R.id.imageView)
    ImageView mImageView;

    /**
     * Constructor
     * @param context context
     * @param viewPager HeaderViewPager connected to this adapter
     */
    public BannerAdapter(Context context, HeaderViewPager viewPager) {
        // Must run before the pager calls below, because setCurrentItem reads contents.length()
        // and getCount() reads contents.
        setup();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mViewPager = viewPager;
        this.mViewPager.setAdapter(this);
        // Starting at index length means index % length is 0, so the first banner is shown with a
        // full cycle of pages to its left. With a single banner, the count is 1 and ViewPager
        // clamps the index to 0.
        this.mViewPager.setCurrentItem(contents.length());
        this.settings = ApplicationManager.getInstance().getSettings();
    }

    /**
     * Setup method for this class
     */
    private void setup() {
        this.bundle = ApplicationManager.getInstance().getBundle();

        // Load contents into adapter
        setData(bundle.getAppBanners());
    }

    @Override
    public void destroyItem(ViewGroup container, int index, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Several banners report Integer.MAX_VALUE pages to make scrolling endless. For example, 3
        // banners give pages 0, 1, 2, 3, … that map to banners 0, 1, 2, 0, …
        return contents.length() > 1 ? Integer.MAX_VALUE : contents.length();
    }

    @Override
    public int getRealCount() {
        // The real banner count, used where the endless page index has to be folded back.
        return contents.length();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int index) {

        // Create view, inflate with layout and register Butterknife
        View cellView = mInflater.inflate(R.layout.view_banner_cell, container, false);
        // Rebinds mImageView to this cell's image view. It is used only within this call, so each
        // page configures its own view.
        ButterKnife.bind(this, cellView);

        // Folds the endless page index onto a real banner. For example, page 7 with 3 banners is
        // banner 1.
        final int indexPosition = index % contents.length();

        JSONObject currentBanner = null;
        String bannerImage = null;
        try {
            currentBanner = contents.getJSONObject(indexPosition);
            String baseURL = "http://cdn.publisher.example/";
            bannerImage = baseURL + currentBanner.getString("image");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If parsing failed, the banner is null and a click on it does nothing.
        final JSONObject finalBanner = currentBanner;

        // Set cell click listener
        cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null && finalBanner != null) {
                    mOnItemClickListener.onItemClick(indexPosition, finalBanner);
                }
            }
        });

        // Set cell long click listener
        if (bundle.isEnablePreviewMode()) {
            cellView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemLongClick();
                    }
                    return true;
                }
            });
        }

        // Set banner display size
        String bannerDisplay = bundle.getAppBannerImageSize();
        // A banner's own "size" overrides the bundle default. If "size" is missing, the exception
        // skips the background colour as well.
        if (currentBanner != null) {
            try {
                bannerDisplay = currentBanner.getString("size");
                mImageView.setBackgroundColor(bundle.intColor(currentBanner.getString("background_color")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Calculate required local image path
        try {
            // A "local" file type loads the image from app assets. Any other value keeps the
            // remote URL built above. A missing "fileType" throws here and leaves the image
            // unloaded.
            if (currentBanner != null && currentBanner.getString("fileType").equals("local")) {
                String img_path = "file:///android_asset/img/";
                bannerImage = img_path + currentBanner.getString("image");
                Glide.with(mContext).load(bannerImage).into(mImageView);
            } else {
                Glide.with(mContext).load(bannerImage).into(mImageView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set fill type
        if (bannerDisplay.equals("cover")) {
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Add cell
        container.addView(cellView);
        // Uses the real banner index as the id, so pages that show the same banner share an id.
        cellView.setId(indexPosition);

        return cellView;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the cell view itself as the page key, so identity comparison is
        // enough.
        return v == o;
    }

    /**
     * Public setter for adapter data
     * @param data JSONArray with banner content data
     */
    public void setData(JSONArray data) {
        // After this method, contents is never null. A null input is replaced by one default local
        // banner with the "info" action.
        this.contents = new JSONArray();

        if (data != null) {
            this.contents = data;
        } else {
            JSONObject defaultBanner = new JSONObject();
            try {
                defaultBanner.put("action_type", "info");
                defaultBanner.put("action_value", "");
                defaultBanner.put("background_color", "rgba(255, 255, 255, 1)");
                defaultBanner.put("fileType", "local");
                defaultBanner.put("image", "banner.png");
                defaultBanner.put("size", "cover");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.contents.put(defaultBanner);
        }
    }

    // OnItemClickListener
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    /**
     * position is the real banner index (0 to length−1), not the endless page index.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, JSONObject banner);
        void onItemLongClick();
    }
}
