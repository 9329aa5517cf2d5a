/*
 * Maps an app_bar_shelf tree, a CoordinatorLayout root with a toolbar and an included
 * content_shelf binding, and relays the Bundle it receives down to content_shelf. The
 * activity_shelf bindings call setBundle and executePendingBindings here, and executeBindings
 * repeats the same handoff one level further down. Bit 0x1 of mDirtyFlags marks a Bundle change
 * and bit 0x2 an invalidateAll; both are tested together with 0x3.
 */
package com.zenvalin.magazine.databinding;

import android.view.View;

public class AppBarShelfBindingImpl extends AppBarShelfBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The root view, kept so its tag can be cleared; executeBindings never writes to it.
     */
    private final android.support.design.widget.CoordinatorLayout mboundView01;
    /**
     * Holds the content_shelf binding from slot 1, which every bind pass flushes.
     */
    private final com.zenvalin.magazine.databinding.ContentShelfBinding mboundView0;
    private com.zenvalin.magazine.models.Bundle mBundle;
    private long mDirtyFlags = -1L;

    static {
        // Three slots: 0 is the CoordinatorLayout root, 1 the content_shelf binding and 2 the
        // toolbar.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"content_shelf"},
                new int[]{1},
                new int[]{com.zenvalin.magazine.R.layout.content_shelf});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenvalin.magazine.R.id.toolbar, 2);
    }

    public AppBarShelfBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppBarShelfBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, used for the Bundle in setBundle.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (com.zenvalin.magazine.databinding.ContentShelfBinding) bindings[1];
        this.mboundView01 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag; setRootTag below then stores this binding on the root.
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass forwards the Bundle, null until setBundle runs, to
        // content_shelf.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty content_shelf binding counts as pending, since executeBindings flushes it.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 29 reaches setBundle; any other id returns false.
            case 29 :
                setBundle((com.zenvalin.magazine.models.Bundle) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setBundle(com.zenvalin.magazine.models.Bundle Bundle) {
        // Moves the slot 0 listener to the new Bundle, so later changes to it arrive in
        // onFieldChange.
        updateRegistration(0, Bundle);
        this.mBundle = Bundle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public com.zenvalin.magazine.models.Bundle getBundle() {
        return mBundle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBundle((com.zenvalin.magazine.models.Bundle) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBundle(com.zenvalin.magazine.models.Bundle Bundle, int fieldId) {
        // Only field id 0 sets the dirty bit and requests a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during binding trigger another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvalin.magazine.models.Bundle bundle = mBundle;

        // For example, 0x2 after invalidateAll gives 0x2 & 0x3 = 2, so the Bundle is forwarded to
        // content_shelf.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setBundle(bundle);
        }
        // Always flushes content_shelf so its own pending changes apply in this pass.
        mboundView0.executePendingBindings();
    }
}
