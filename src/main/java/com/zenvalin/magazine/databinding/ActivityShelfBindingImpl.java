/*
 * Maps an inflated activity_shelf tree into the typed fields and passes a Bundle down to the
 * included app_bar_shelf binding. The constructor collects views through mapBindings, keeps the
 * nested binding and calls invalidateAll. setBundle, and change events from the observed Bundle,
 * raise bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits, pushes the Bundle into the nested binding and flushes it. After construction the flag word
 * is read and written inside synchronized(this) blocks, so a setter on one thread and a bind on
 * another see a consistent snapshot.
 */
package com.zenvalin.magazine.databinding;

import android.view.View;

public class ActivityShelfBindingImpl extends ActivityShelfBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The included app_bar_shelf binding from slot 1; every pass of executeBindings ends by
     * flushing it.
     */
    private final com.zenvalin.magazine.databinding.AppBarShelfBinding mboundView0;
    private com.zenvalin.magazine.models.Bundle mBundle;
    /**
     * Bit 0x1 means the Bundle changed and bit 0x2 means invalidateAll ran; the initial -1 is
     * replaced by 0x2 in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        // Thirteen slots in all; slot 0 includes app_bar_shelf, and its binding lands at index 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0,
                new String[]{"app_bar_shelf"},
                new int[]{1},
                new int[]{com.zenvalin.magazine.R.layout.app_bar_shelf});
        // Each id maps to an index from 2 to 12; the constructor reads every index back with a
        // matching cast, so an entry and its cast must change together.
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

    public ActivityShelfBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 13-slot array: 0 is the root DrawerLayout, 1 the included binding,
        // and 2 to 12 the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityShelfBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the root's tag after mapping; setRootTag then records this binding on the root
        // view.
        this.drawerLayout.setTag(null);
        this.mboundView0 = (com.zenvalin.magazine.databinding.AppBarShelfBinding) bindings[1];
        setRootTag(root);
        // Makes the first executeBindings push mBundle, null until setBundle runs, into the nested
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops a pending 0x1, which costs nothing because 0x2
                // alone already makes executeBindings pass the current Bundle.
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
        // Pending work in the included binding counts here too, since executeBindings flushes it.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 29 is accepted and routed to setBundle; any other id returns false.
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
        // Moves the slot 0 change listener from the previous Bundle to this one.
        updateRegistration(0, Bundle);
        this.mBundle = Bundle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        // Schedules executeBindings instead of running it, so several setter calls in a row can
        // share one pass.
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
        // Only field id 0 sets the dirty bit and returns true to ask for a rebind; any other field
        // id is ignored.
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
        // Copying and clearing under the lock means a setBundle that arrives mid-bind sets a fresh
        // bit and causes another pass, instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvalin.magazine.models.Bundle bundle = mBundle;

        // 0x3 tests both bits: after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so the
        // Bundle is pushed; after setBundle, 0x1 & 0x3 = 1 also passes.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setBundle(bundle);
        }
        // Runs even when nothing changed here, so the included binding's own pending changes land
        // in the same pass.
        mboundView0.executePendingBindings();
    }
}
