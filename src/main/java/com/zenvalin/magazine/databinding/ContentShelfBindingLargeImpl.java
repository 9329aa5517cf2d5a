/*
 * Binds the large-screen content_shelf layout, which has no data expressions. The constructor
 * places the root RelativeLayout and four id-mapped views into the ContentShelfBinding fields.
 * invalidateAll sets a dirty bit and requests a rebind, and executeBindings only clears the bits.
 * hasPendingBindings reports whether any are set, so the bundle never reaches a view here.
 */
package com.zenvalin.magazine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.views.widgets.SwipeRefreshScrollLayout;

public class ContentShelfBindingLargeImpl extends ContentShelfBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        // No included layouts, so there is nothing to declare.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id is given a fixed slot from 1 to 4, and the root always occupies slot 0.
        sViewsWithIds.put(R.id.shelfBackgroundImage, 1);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.recyler_view, 3);
        sViewsWithIds.put(R.id.issue_background, 4);
    }

    public ContentShelfBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ContentShelfBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts by slot: 4 to the TextView, 3 to the RecyclerView, 1 to the image, 0 to the root
        // RelativeLayout and 2 to the swipe layout.
        super(bindingComponent, root, 1, (TextView) bindings[4], (RecyclerView) bindings[3], (ImageView) bindings[1],
                ( RelativeLayout) bindings[0], (SwipeRefreshScrollLayout) bindings[2]);
        this.shelfBackgroundView.setTag(null);
        setRootTag(root);
        // Leaves the flags at 2, so the binding counts as pending until executeBindings first
        // runs.
        invalidateAll();
    }

    /** This layout binds nothing; only the dirty flags are cleared */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /** This layout keeps no {@link Bundle} */
    public Bundle getBundle() { return null; }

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
            // Plain assignment, so any earlier bit value 1 is replaced by the invalidate-all bit
            // value 2.
            mDirtyFlags = 2;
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
        }
        return false;
    }

    /** This layout does not use the bundle. */
    @Override
    public void setBundle(Bundle bundle) {
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        switch(variableId) {
            // Id 29 is reported as accepted, matching the id the AppBarShelf bindings use for
            // their bundle, yet nothing is stored.
            case 29 :
                return true;
        }
        return false;
    }
}
