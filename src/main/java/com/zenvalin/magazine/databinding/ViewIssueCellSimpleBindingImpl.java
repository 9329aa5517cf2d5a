/*
 * Binds the colors of a Bundle onto the simple issue cell's buttons, labels, cover and inner
 * container. Calling setBundle, or a change notification from the bundle, sets bits in mDirtyFlags
 * and asks for a rebind. executeBindings then takes and clears those bits under the lock. It reads
 * only the getters whose bits are set and writes only the matching views. Field changes outside
 * the color properties listed in onChangeBundle return false and cause no rebind.
 */
package com.zenvalin.magazine.databinding;

import android.view.View;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.Bundle;

public class ViewIssueCellSimpleBindingImpl extends ViewIssueCellSimpleBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with ids but no bound values take slots 7 to 9. Slots 0 to 6 hold the views that
     * receive values, which makes 10 entries in all.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cirleLoadingView, 7);
        sViewsWithIds.put(R.id.containerTitle, 8);
        sViewsWithIds.put(R.id.containerAction, 9);
    }

    // views
    private final android.widget.RelativeLayout mboundView1;
    // variables
    private Bundle mBundle;
    // every flag set until the first full rebind
    private long mDirtyFlags = -1L;

    public ViewIssueCellSimpleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * issueCellLayout is the root in slot 0. The inner RelativeLayout in slot 1 has no public
     * field, yet it receives the cell background color.
     */
    private ViewIssueCellSimpleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (com.zenvalin.magazine.views.CircleLoadingView) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.actionButton.setTag(null); 
        this.archiveButton.setTag(null); 
        this.fileSizeLabel.setTag(null); 
        this.issueCellLayout.setTag(null); 
        this.issueCover.setTag(null); 
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null); 
        this.titleLabel.setTag(null); 
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x100 is part of every view's mask, so this single bit forces every view to refresh on the
     * next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Stays true from construction, when the flags are -1, until the first executeBindings clears
     * them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 29 is the only one accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 29 :
                setBundle((Bundle) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The bundle becomes observable slot 0. Bit 0x1 is part of every mask, so a new bundle, or
     * null, refreshes all views.
     */
    @Override
    public void setBundle(Bundle Bundle) {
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
    /**
     * The bit map is: cell background 0x2, cover 0x4, issue title 0x8, archive title 0x10, archive
     * background 0x20, action title 0x40, action background 0x80. fieldId 0 sets 0x1 and so
     * refreshes every view.
     */
    private boolean onChangeBundle(Bundle Bundle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 2: { // appActionButtonBackgroundColor
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 3: { // appActionButtonTitleColor
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 4: { // appArchiveButtonBackgroundColor
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 5: { // appArchiveButtonTitleColor
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 12: { // appIssueCellBackgroundColor
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 14: { // appIssueCoverBackgroundColor
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 16: { // appIssueTitleColor
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step keeps any change made during the pass
        // for the next rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These colors stay 0 when the bundle is null, which leaves text and backgrounds
        // transparent.
        int appActionButtonBackgroundColor = 0;
        int appArchiveButtonTitleColor = 0;
        int appActionButtonTitleColor = 0;
        int appIssueCellBackgroundColor = 0;
        int appArchiveButtonBackgroundColor = 0;
        Bundle bundle = mBundle;
        int appIssueCoverBackgroundColor = 0;
        int appIssueTitleColor = 0;

        // 0x1ff covers all nine bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each mask is 0x100 plus 0x1 plus the property bit. For example, 0x181 adds the
            // action background bit 0x80, and a change flagged 0x80 alone matches only this mask.
            if (((dirtyFlags & 0x181L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appActionButtonBackgroundColor
                        appActionButtonBackgroundColor = bundle.getAppActionButtonBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x111L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appArchiveButtonTitleColor
                        appArchiveButtonTitleColor = bundle.getAppArchiveButtonTitleColor();
                    }
            }
            if (((dirtyFlags & 0x141L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appActionButtonTitleColor
                        appActionButtonTitleColor = bundle.getAppActionButtonTitleColor();
                    }
            }
            if (((dirtyFlags & 0x103L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appIssueCellBackgroundColor
                        appIssueCellBackgroundColor = bundle.getAppIssueCellBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x121L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appArchiveButtonBackgroundColor
                        appArchiveButtonBackgroundColor = bundle.getAppArchiveButtonBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x105L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appIssueCoverBackgroundColor
                        appIssueCoverBackgroundColor = bundle.getAppIssueCoverBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x109L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appIssueTitleColor
                        appIssueTitleColor = bundle.getAppIssueTitleColor();
                    }
            }
        }
        if ((dirtyFlags & 0x141L) != 0) {
            this.actionButton.setTextColor(appActionButtonTitleColor);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton, android.databinding.adapters.Converters.convertColorToDrawable(appActionButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x111L) != 0) {
            this.archiveButton.setTextColor(appArchiveButtonTitleColor);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.archiveButton, android.databinding.adapters.Converters.convertColorToDrawable(appArchiveButtonBackgroundColor));
        }
        // Both labels share the issue title color, so a single change flagged 0x8 recolors both of
        // them.
        if ((dirtyFlags & 0x109L) != 0) {
            this.fileSizeLabel.setTextColor(appIssueTitleColor);
            this.titleLabel.setTextColor(appIssueTitleColor);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.issueCover, android.databinding.adapters.Converters.convertColorToDrawable(appIssueCoverBackgroundColor));
        }
        // The cell background goes on the inner RelativeLayout, not on the root issueCellLayout.
        if ((dirtyFlags & 0x103L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, android.databinding.adapters.Converters.convertColorToDrawable(appIssueCellBackgroundColor));
        }
    }
}
