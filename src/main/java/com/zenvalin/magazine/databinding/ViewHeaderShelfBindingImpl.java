/*
 * Binds the view_header_shelf layout by painting its root RelativeLayout with the banner
 * background color of a Bundle. setBundle observes the bundle in slot 0 and sets a dirty bit, and
 * changes reported by the observed bundle set their own bits through onFieldChange.
 * executeBindings then reads getAppBannerBackgroundColor and applies it as the root's background.
 * mDirtyFlags is read and written under the instance lock.
 */
package com.zenvalin.magazine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.views.CirclePageIndicatorInfinite;
import com.zenvalin.magazine.views.viewpager.HeaderViewPager;

public class ViewHeaderShelfBindingImpl extends ViewHeaderShelfBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit value 1 means a new bundle, 2 means the bundle reported field id 6, and 4 means
     * invalidate all; -1 is replaced by 4 in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    private Bundle mBundle;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The header pager and indicator take slots 1 and 2 of the three-slot array; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.shelfHeaderView, 1);
        sViewsWithIds.put(R.id.indicator, 2);
    }

    public ViewHeaderShelfBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ViewHeaderShelfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (CirclePageIndicatorInfinite) bindings[2], (HeaderViewPager) bindings[1]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Executes any binding operations that should take place after data changes */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and zeroed together under the lock, so a change arriving
            // mid-update leaves new bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Bundle bundle = mBundle;
        int bundleBackgroundColor = 0;

        // Any of the three bits selects this branch: setBundle gives 1, a field 6 change gives 2,
        // invalidateAll gives 4, and 7 covers all of them.
        if ((dirtyFlags & 7) != 0) {
            // With a null bundle the color stays 0, which as ARGB is fully transparent.
            if (bundle != null) {
                bundleBackgroundColor = bundle.getAppBannerBackgroundColor();
            }
        }

        if ((dirtyFlags & 7) != 0) {
            // The int color is wrapped as a ColorDrawable before being set as the root's
            // background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, android.databinding.adapters.Converters.convertColorToDrawable(bundleBackgroundColor));
        }
    }

    /** Retrieves the current {@link Bundle} instance */
    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /** Marks that all fields are dirty */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Called when an observed field changes.
     * @return true if the field is used and binding and notification should occur, false otherwise.
     */
    @Override
    protected boolean onFieldChange(int index, Object property, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeBundle((Bundle) property, fieldId);
        }
        return false;
    }

    private boolean onChangeBundle(Bundle property, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            // Field id 6 marks bit value 2, so a change to that one bundle field causes a rebind
            // without a new bundle being set.
            case 6 :
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    /** Stores the bundle, observes its changes and schedules a rebind. */
    @Override
    public void setBundle(Bundle bundle) {
        updateRegistration(0, bundle);
        this.mBundle = bundle;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        switch(variableId) {
            case 29 :
                setBundle((Bundle) object);
                return true;
        }
        return false;
    }
}
