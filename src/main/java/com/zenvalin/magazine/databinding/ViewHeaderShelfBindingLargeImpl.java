/*
 * Recolors the root RelativeLayout of a header layout from the Bundle's
 * getAppBannerBackgroundColor, using the Android data binding library's dirty-flag cycle.
 * setBundle, or a property notification from the registered Bundle, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the object lock, and
 * rebuilds the background when any of the three low bits is set. The two child views found by id
 * are only handed to the base class.
 */
package com.zenvalin.magazine.databinding;

import android.view.View;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.Bundle;

public class ViewHeaderShelfBindingLargeImpl extends ViewHeaderShelfBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.shelfHeaderView, 1);
        sViewsWithIds.put(R.id.indicator, 2);
    }

    // views
    private final android.widget.RelativeLayout rootLayout;
    // variables
    private Bundle mBundle;

    public ViewHeaderShelfBindingLargeImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns an array of 3 views. Slot 0 is the
        // root, and slots 1 and 2 are located by the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewHeaderShelfBindingLargeImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zenvalin.magazine.views.CirclePageIndicatorInfinite) bindings[2]
            , (com.zenvalin.magazine.views.viewpager.HeaderViewPager) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x4 replaces the other bits rather than joining them, since
                // a full pass redoes everything anyway. It falls inside the 0x7 mask, so the
                // background is set even when no Bundle is bound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (29 == variableId) {
                setBundle((Bundle) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBundle(Bundle Bundle) {
        // Moves the listener in observable slot 0 to the new Bundle before storing it. The new
        // Bundle's later notifications then reach onFieldChange, and the previous Bundle's
        // notifications stop causing rebinds.
        updateRegistration(0, Bundle);
        this.mBundle = Bundle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBundle((Bundle) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBundle(Bundle Bundle, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets the same bit as replacing the Bundle, and field id 6 sets its own
            // bit 0x2. Returning true makes the library request a rebind; any other id causes
            // none.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a change that arrives during the pass sets
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bundleAppBannerBackgroundColor = 0;
        android.graphics.drawable.Drawable bundleAppBannerBackgroundDrawable = null;
        Bundle bundle = mBundle;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null Bundle the color stays 0, which gives a ColorDrawable with fully
                // transparent ARGB 0.
                if (bundle != null) {
                    // read bundle.appBannerBackgroundColor
                    bundleAppBannerBackgroundColor = bundle.getAppBannerBackgroundColor();
                }


                bundleAppBannerBackgroundDrawable = android.databinding.adapters.Converters.convertColorToDrawable(bundleAppBannerBackgroundColor);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, bundleAppBannerBackgroundDrawable);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
