/*
 * Passes a Bundle into the included content_shelf binding of an app bar layout that also holds a
 * Toolbar under a CoordinatorLayout root. setBundle, or setVariable with id 29, registers the
 * bundle as observed field 0, marks it dirty and requests a rebind. The later executeBindings pass
 * clears the flags and hands the bundle to the included binding, then flushes that binding. The
 * dirty flags are guarded by the instance lock.
 */
package com.zenvalin.magazine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.Bundle;

public class AppBarShelfBindingXlargeImpl extends AppBarShelfBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Value 1 flags a new bundle and value 2 flags a full invalidation; -1 never survives
     * construction because invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;
    private final ContentShelfBinding mboundView0;
    private final CoordinatorLayout mboundView01;

    private Bundle mBundle;

    static {
        // Three slots: the root at 0 includes content_shelf, whose binding lands in slot 1, and
        // the toolbar takes slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"content_shelf"}, new int[] {1}, new int[] {R.layout.content_shelf});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public AppBarShelfBindingXlargeImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AppBarShelfBindingXlargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (Toolbar) bindings[2]);
        mboundView0 = (ContentShelfBinding) bindings[1];
        mboundView01 = (CoordinatorLayout) bindings[0];
        mboundView01.setTag(null);
        setRootTag(root);
        // Must stay after the field assignments, since invalidateAll reaches into mboundView0.
        invalidateAll();
    }

    /** Executes any binding operations that should take place after data changes */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking the flags and resetting them in one locked step keeps a concurrent change from
        // being erased; it sets new bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Bundle bundle = mBundle;

        // setBundle leaves 1 (1 & 3 = 1) and invalidateAll leaves 2 (2 & 3 = 2), so both paths
        // forward the bundle, null included.
        if ((dirtyFlags & 3) != 0) {
            mboundView0.setBundle(bundle);
        }
        // Called unconditionally so the included binding's own pending changes are applied on each
        // pass.
        mboundView0.executePendingBindings();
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
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /** Marks that all fields are dirty */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        mboundView0.invalidateAll();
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
            // Field id 0 is the only bundle change that marks this binding dirty; other ids return
            // false.
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    /** Stores the bundle, observes its changes and schedules a rebind. */
    @Override
    public void setBundle(Bundle bundle) {
        // Uses slot 0, matching the one local field declared to the base constructor and the index
        // checked in onFieldChange.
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
