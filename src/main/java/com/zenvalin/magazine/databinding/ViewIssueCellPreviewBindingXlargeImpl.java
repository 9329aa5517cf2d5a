/*
 * Binds the colors of a Bundle onto the views of the extra-large issue preview cell, as text
 * colors and as solid color backgrounds. The bindings array filled by mapBindings hands each view
 * to the superclass fields, and the root layout stays in a private field. Calling setBundle, or a
 * change notification from the bundle, sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock. It reads only the getters whose
 * bits are set and writes only the matching views, so each view is refreshed at most once per
 * pass.
 */
package com.zenvalin.magazine.databinding;

import android.view.View;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.Bundle;

public class ViewIssueCellPreviewBindingXlargeImpl extends com.zenvalin.magazine.databinding.ViewIssueCellPreviewBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives views that have ids but no bound values the slots 10 to 15. Slots 0 to 9 hold the
     * views that receive values, which makes an array of 16 entries in all.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cirleLoadingView, 10);
        sViewsWithIds.put(R.id.infoLayout, 11);
        sViewsWithIds.put(R.id.containerAction, 12);
        sViewsWithIds.put(R.id.buttonLayout, 13);
        sViewsWithIds.put(R.id.progressLayout, 14);
        sViewsWithIds.put(R.id.subscriptionLayout, 15);
    }
    
    // views
    private final android.support.percent.PercentRelativeLayout mboundView0;
    // variables
    private Bundle mBundle;
    // every flag set until the first full rebind
    private long mDirtyFlags = -1L;

    /**
     * Walks the root view once to collect all 16 views into an array, then hands that array to the
     * private constructor.
     */
    public ViewIssueCellPreviewBindingXlargeImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the superclass constructor expects at that position. The count
     * of 1 reserves one observable slot, used by the bundle.
     */
    private ViewIssueCellPreviewBindingXlargeImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (com.zenvalin.magazine.views.CircleLoadingView) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to find these views now that they sit in fields;
        // setRootTag then ties this binding to root.
        this.actionButton.setTag(null); 
        this.archiveButton.setTag(null); 
        this.fileSizeLabel.setTag(null); 
        this.infoLabel.setTag(null); 
        this.issueCellLayout.setTag(null); 
        this.issueCover.setTag(null); 
        this.loadingLabel.setTag(null); 
        // The root PercentRelativeLayout comes from slot 0 and has no public field, and no binding
        // in this class writes to it.
        this.mboundView0 = (android.support.percent.PercentRelativeLayout) bindings[0];
        this.mboundView0.setTag(null); 
        this.subscribeButton.setTag(null); 
        this.titleLabel.setTag(null); 
        setRootTag(root);
        // The first full bind is scheduled here, so a cell shows its colors even before setBundle
        // is called.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the bit 0x2000. Every view's test mask includes that bit, so any
     * pending bits that are overwritten are covered anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction onward, because the flags start as -1, until executeBindings
     * first runs and clears them.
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
     * Only variable id 29 is the bundle. Any other id returns false and leaves the binding
     * unchanged.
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
     * Registering the bundle as observable slot 0 routes its property changes to onFieldChange.
     * Bit 0x1 is part of every view's mask, so replacing the bundle, even with null, refreshes all
     * views.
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

    /**
     * Only observable slot 0 exists, so other ids return false and cause no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBundle((Bundle) object, fieldId);
        }
        return false;
    }
    /**
     * Each color property sets its own bit: preview background 0x2, cover 0x4, issue title 0x8,
     * issue info 0x10, action title 0x20, action background 0x40, archive title 0x80, archive
     * background 0x100, preview title 0x200, preview info 0x400, subscribe title 0x800, subscribe
     * background 0x1000. fieldId 0 sets 0x1 and so refreshes every view. An unknown fieldId
     * returns false and no rebind follows.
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
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 3: { // appActionButtonTitleColor
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 4: { // appArchiveButtonBackgroundColor
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 5: { // appArchiveButtonTitleColor
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 14: { // appIssueCoverBackgroundColor
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 15: { // appIssueInfoColor
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 16: { // appIssueTitleColor
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 20: { // appPreviewBackgroundColor
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 21: { // appPreviewInfoColor
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 22: { // appPreviewTitleColor
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 26: { // appSubscribeButtonBackgroundColor
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
            case 27: { // appSubscribeButtonTitleColor
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a copy of the flags and zeroes them inside the lock. A change that arrives during
        // the pass then sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each color stays 0 when the bundle is null. As an ARGB int, 0 is fully transparent, so
        // text and backgrounds become invisible rather than keeping their old colors.
        int appActionButtonBackgroundColor = 0;
        int appActionButtonTitleColor = 0;
        int appArchiveButtonBackgroundColor = 0;
        int appArchiveButtonTitleColor = 0;
        int appIssueCoverBackgroundColor = 0;
        int appIssueTitleColor = 0;
        Bundle bundle = mBundle;
        int appIssueInfoColor = 0;
        int appSubscribeButtonTitleColor = 0;
        int appSubscribeButtonBackgroundColor = 0;
        int appPreviewBackgroundColor = 0;
        int appPreviewTitleColor = 0;
        int appPreviewInfoColor = 0;

        // 0x3fff covers all fourteen bits from 0x1 through 0x2000, so any pending change enters
        // the read phase.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Each mask is 0x2000 for a full refresh, plus 0x1 for the bundle as a whole, plus the
            // property's own bit. For example, 0x2005 adds the cover bit 0x4.
            if (((dirtyFlags & 0x2005L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appIssueCoverBackgroundColor
                        appIssueCoverBackgroundColor = bundle.getAppIssueCoverBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x3001L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appSubscribeButtonBackgroundColor
                        appSubscribeButtonBackgroundColor = bundle.getAppSubscribeButtonBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x2041L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appActionButtonBackgroundColor
                        appActionButtonBackgroundColor = bundle.getAppActionButtonBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x2401L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appPreviewInfoColor
                        appPreviewInfoColor = bundle.getAppPreviewInfoColor();
                    }
            }
            if (((dirtyFlags & 0x2003L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appPreviewBackgroundColor
                        appPreviewBackgroundColor = bundle.getAppPreviewBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x2021L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appActionButtonTitleColor
                        appActionButtonTitleColor = bundle.getAppActionButtonTitleColor();
                    }
            }
            if (((dirtyFlags & 0x2801L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appSubscribeButtonTitleColor
                        appSubscribeButtonTitleColor = bundle.getAppSubscribeButtonTitleColor();
                    }
            }
            if (((dirtyFlags & 0x2011L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appIssueInfoColor
                        appIssueInfoColor = bundle.getAppIssueInfoColor();
                    }
            }
            if (((dirtyFlags & 0x2081L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appArchiveButtonTitleColor
                        appArchiveButtonTitleColor = bundle.getAppArchiveButtonTitleColor();
                    }
            }
            if (((dirtyFlags & 0x2009L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appIssueTitleColor
                        appIssueTitleColor = bundle.getAppIssueTitleColor();
                    }
            }
            if (((dirtyFlags & 0x2101L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appArchiveButtonBackgroundColor
                        appArchiveButtonBackgroundColor = bundle.getAppArchiveButtonBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x2201L) != 0)) {
                    if (bundle != null) {
                        // read bundle.appPreviewTitleColor
                        appPreviewTitleColor = bundle.getAppPreviewTitleColor();
                    }
            }
        }
        // Uses the same masks as the read phase, so a view is written only when its color was just
        // read. Example: if only the issue title changes, the flags are 0x8. Then 0x2009 & 0x8 is
        // not zero and titleLabel is written, while 0x2021 & 0x8 is zero and actionButton keeps
        // its color.
        if ((dirtyFlags & 0x2021L) != 0) {
            this.actionButton.setTextColor(appActionButtonTitleColor);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            // Turns the color int into a drawable and sets it as the button's whole background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton, android.databinding.adapters.Converters.convertColorToDrawable(appActionButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            this.archiveButton.setTextColor(appArchiveButtonTitleColor);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.archiveButton, android.databinding.adapters.Converters.convertColorToDrawable(appArchiveButtonBackgroundColor));
        }
        // The file size label takes the preview info color rather than the issue info color.
        if ((dirtyFlags & 0x2401L) != 0) {
            this.fileSizeLabel.setTextColor(appPreviewInfoColor);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            this.infoLabel.setTextColor(appIssueInfoColor);
        }
        if ((dirtyFlags & 0x2003L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.issueCellLayout, android.databinding.adapters.Converters.convertColorToDrawable(appPreviewBackgroundColor));
        }
        if ((dirtyFlags & 0x2005L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.issueCover, android.databinding.adapters.Converters.convertColorToDrawable(appIssueCoverBackgroundColor));
        }
        // The loading label takes the preview title color.
        if ((dirtyFlags & 0x2201L) != 0) {
            this.loadingLabel.setTextColor(appPreviewTitleColor);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            this.subscribeButton.setTextColor(appSubscribeButtonTitleColor);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.subscribeButton, android.databinding.adapters.Converters.convertColorToDrawable(appSubscribeButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            this.titleLabel.setTextColor(appIssueTitleColor);
        }
    }
}
