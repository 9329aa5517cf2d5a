/*
 * Binds an activity_shelf view tree to the typed fields of ActivityShelfBinding and relays a
 * Bundle into the included app_bar_shelf binding. Construction maps views with mapBindings, stores
 * the nested binding and invalidates everything. setBundle and Bundle change callbacks set bits in
 * mDirtyFlags and ask for a rebind. executeBindings then snapshots and clears the bits, forwards
 * the Bundle if either bit was set, and always flushes the nested binding. Once the object is
 * built, every access to the flag word sits in a synchronized(this) block.
 */
package com.zenvalin.magazine.databinding;

import android.view.View;

public class ActivityShelfBindingLargeImpl extends ActivityShelfBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Nested app_bar_shelf binding from index 1; invalidateAll, hasPendingBindings and
     * executeBindings all pass through to it.
     */
    private final com.zenvalin.magazine.databinding.AppBarShelfBinding mboundView0;
    private com.zenvalin.magazine.models.Bundle mBundle;
    /**
     * 0x1 marks a Bundle change and 0x2 an invalidateAll; the constructor overwrites this initial
     * -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Thirteen slots; the app_bar_shelf include sits inside slot 0 and its binding occupies
        // index 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0,
                new String[]{"app_bar_shelf"},
                new int[]{1},
                new int[]{com.zenvalin.magazine.R.layout.app_bar_shelf});
        // Ids map to indexes 2 to 12, which must stay in step with the casts in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zenvalin.magazine.R.id.navigation_drawer_container, 2);
        sViewsWithIds.put(com.zenvalin.magazine.R.id.container_menu, 3);
        sViewsWithIds.put(com.zenvalin.magazine.R.id.nav_view, 4);
        sViewsWithIds.put(com.zenvalin.magazine.R.id.navigation_drawer_bottom, 5);
        sViewsWithIds.put(com.zenvalin.magazine.R.id.image_profile, 6);
        sViewsWithIds.put(com.zenvalin.magazine.R.id.button_profile, 7);
        sViewsWithIds.put(com.zenvalin.magazine.R.id.layout_account, 8);
        sViewsWithIds.put(com.zenvalin.magazine.R.id.layout_account_name, 9);
        sViewsWithIds.put(com.zenvalin.magazine.R.id.account_name, 10);
        sViewsWithIds.put(com.zenvalin.magazine.R.id.b_profile, 11);
        sViewsWithIds.put(com.zenvalin.magazine.R.id.button_account, 12);
    }

    public ActivityShelfBindingLargeImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 13-slot array holds the root DrawerLayout at 0, the included binding at 1 and the
        // id-mapped views at 2 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityShelfBindingLargeImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[7]
            , (android.support.v4.widget.NestedScrollView) bindings[3]
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.support.design.widget.NavigationView) bindings[4]
            , (android.support.design.widget.NavigationView) bindings[5]
            , (android.support.design.widget.NavigationView) bindings[2]
            );
        // Resets the root's tag so setRootTag can store this binding on the root.
        this.drawerLayout.setTag(null);
        this.mboundView0 = (com.zenvalin.magazine.databinding.AppBarShelfBinding) bindings[1];
        setRootTag(root);
        // Ensures the first pass hands the nested binding the Bundle, which is still null unless
        // setBundle has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, which is enough because 0x2 by itself makes
                // executeBindings forward the current Bundle.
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
        // A dirty nested binding also counts as pending, because this binding's pass flushes it.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 29 is the one routed to setBundle; every other id makes the method return false.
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
        // Slot 0 stops observing the old Bundle and starts observing this one.
        updateRegistration(0, Bundle);
        this.mBundle = Bundle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        // Queues a rebind rather than binding now, so back-to-back setters can collapse into one
        // pass.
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
        // Field id 0 marks the Bundle dirty and returns true to request a rebind; other field ids
        // return false and change nothing.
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
        // Reading and zeroing under one lock lets a change that arrives during binding set new
        // bits and get its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvalin.magazine.models.Bundle bundle = mBundle;

        // 0x3 covers both bits: 0x2 after invalidateAll gives 0x2 & 0x3 = 2, and 0x1 after
        // setBundle gives 1; either way the Bundle is forwarded.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setBundle(bundle);
        }
        // Unconditional, so the nested binding's own pending changes apply even when this level
        // had nothing to do.
        mboundView0.executePendingBindings();
    }
}
