/*
 * Paints the colours held in one Bundle onto the views of an issue cell, and redraws only the
 * views whose colours changed. The constructor finds the views with mapBindings, passes them to
 * the parent, clears their tags, then calls invalidateAll so the first pass sets every colour.
 * setBundle and onChangeBundle set bits in mDirtyFlags while holding this object's lock.
 * executeBindings takes and clears those bits in one locked step, reads the colours the bits ask
 * for, and applies them. setVariable sends id 29 to setBundle and refuses every other id.
 */
package com.zenvalin.magazine.databinding;

import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.views.CircleLoadingView;

public class ViewIssueCellLargeBindingLargeImpl extends ViewIssueCellLargeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that have an id but no bound expression to their slots in the
     * bindings array. They take slots 9 to 13, after the bound views in slots 0 to 8, so the size
     * 14 given to mapBindings covers all of them.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cirleLoadingView, 9);
        sViewsWithIds.put(R.id.infoLayout, 10);
        sViewsWithIds.put(R.id.containerAction, 11);
        sViewsWithIds.put(R.id.buttonLayout, 12);
        sViewsWithIds.put(R.id.progressLayout, 13);
    }
    // views
    private final PercentRelativeLayout rootLayout;
    // variables
    private Bundle mBundle;

    public ViewIssueCellLargeBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills a 14-slot array. The array is built
        // inline because the this(...) call has to be the first statement.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ViewIssueCellLargeBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects, here only the Bundle at local field id 0, which
        // matches updateRegistration(0, ...) and case 0 in onFieldChange. Each cast assumes the
        // view in that slot has that type; any other type throws ClassCastException here.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (com.zenvalin.magazine.views.CircleLoadingView) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            );
        // mapBindings has already used these tags to find the views, so clearing them leaves the
        // views with no tag values from the layout.
        this.actionButton.setTag(null);
        this.archiveButton.setTag(null);
        this.fileSizeLabel.setTag(null);
        this.infoLabel.setTag(null);
        this.issueCellLayout.setTag(null);
        this.issueCover.setTag(null);
        this.loadingLabel.setTag(null);
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLabel.setTag(null);
        // invalidateAll runs last so that every view field is set before a rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs, leaving only bit 9 (0x200) set. Every mask in
        // executeBindings contains 0x200, so this one bit makes every colour be read and applied.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than 29, so the caller learns the variable is not part of
        // this layout. A non-Bundle value passed under 29 throws ClassCastException at the cast,
        // while null passes through.
        boolean variableSet = true;
        // 29: id of the "bundle" variable
        if (29 == variableId) {
            setBundle((Bundle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBundle(Bundle bundle) {
        // Moves the listener at local field 0 from the previous bundle to this one, so
        // onFieldChange afterwards reports changes from this bundle only. Bit 0 is in every
        // per-colour mask, so replacing the bundle makes every colour be read again.
        updateRegistration(0, bundle);
        this.mBundle = bundle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the bundle variable changed, then schedules
        // executeBindings.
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
     * Turns a property id of the bundle into a single dirty bit. fieldId 0 means every property
     * changed and sets bit 0, which redoes all colours. For example, fieldId 12 sets 0x2, which
     * only the 0x203 mask catches, so only the issueCellLayout background is set again. Ids that
     * are not listed return false and leave the flags as they were.
     */
    private boolean onChangeBundle(Bundle bundle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for a later pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every colour defaults to 0. With a null bundle the views get colour 0, which is fully
        // transparent for both text and backgrounds.
        int bundleAppArchiveButtonTitleColor = 0;
        int bundleAppArchiveButtonBackgroundColor = 0;
        int bundleAppIssueCellBackgroundColor = 0;
        int bundleAppIssueCoverBackgroundColor = 0;
        int bundleAppIssueTitleColor = 0;
        int bundleAppIssueInfoColor = 0;
        int bundleAppActionButtonTitleColor = 0;
        int bundleAppActionButtonBackgroundColor = 0;
        Bundle bundle = mBundle;

        // 0x3ff is all ten flag bits together, so any pending change enters the read phase.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Each mask is bit 0 (bundle replaced) plus bit 9 (invalidateAll) plus one property
            // bit. For example, 0x281 = 0x200 + 0x80 + 0x1, so the archive title colour is read
            // again after a new bundle, after invalidateAll, or after appArchiveButtonTitleColor
            // changes.
            if ((dirtyFlags & 0x281L) != 0) {
                if (bundle != null) {
                    // read bundle.appArchiveButtonTitleColor
                    bundleAppArchiveButtonTitleColor = bundle.getAppArchiveButtonTitleColor();
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (bundle != null) {
                    // read bundle.appArchiveButtonBackgroundColor
                    bundleAppArchiveButtonBackgroundColor = bundle.getAppArchiveButtonBackgroundColor();
                }
            }
            if ((dirtyFlags & 0x203L) != 0) {
                if (bundle != null) {
                    // read bundle.appIssueCellBackgroundColor
                    bundleAppIssueCellBackgroundColor = bundle.getAppIssueCellBackgroundColor();
                }
            }
            if ((dirtyFlags & 0x205L) != 0) {
                if (bundle != null) {
                    // read bundle.appIssueCoverBackgroundColor
                    bundleAppIssueCoverBackgroundColor = bundle.getAppIssueCoverBackgroundColor();
                }
            }
            if ((dirtyFlags & 0x209L) != 0) {
                if (bundle != null) {
                    // read bundle.appIssueTitleColor
                    bundleAppIssueTitleColor = bundle.getAppIssueTitleColor();
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (bundle != null) {
                    // read bundle.appIssueInfoColor
                    bundleAppIssueInfoColor = bundle.getAppIssueInfoColor();
                }
            }
            if ((dirtyFlags & 0x221L) != 0) {
                if (bundle != null) {
                    // read bundle.appActionButtonTitleColor
                    bundleAppActionButtonTitleColor = bundle.getAppActionButtonTitleColor();
                }
            }
            if ((dirtyFlags & 0x241L) != 0) {
                if (bundle != null) {
                    // read bundle.appActionButtonBackgroundColor
                    bundleAppActionButtonBackgroundColor = bundle.getAppActionButtonBackgroundColor();
                }
            }
        }
        // The apply phase uses the same masks as the read phase, so a view is only touched when
        // its colour was just read. Backgrounds go through convertColorToDrawable to turn the int
        // colour into a drawable.
        if ((dirtyFlags & 0x241L) != 0) {

            ViewBindingAdapter.setBackground(this.actionButton, Converters.convertColorToDrawable(bundleAppActionButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x221L) != 0) {

            this.actionButton.setTextColor(bundleAppActionButtonTitleColor);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            ViewBindingAdapter.setBackground(this.archiveButton, Converters.convertColorToDrawable(bundleAppArchiveButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x281L) != 0) {

            this.archiveButton.setTextColor(bundleAppArchiveButtonTitleColor);
        }
        // One info colour is applied to three labels, so a change to appIssueInfoColor redraws all
        // three.
        if ((dirtyFlags & 0x211L) != 0) {

            this.fileSizeLabel.setTextColor(bundleAppIssueInfoColor);
            this.infoLabel.setTextColor(bundleAppIssueInfoColor);
            this.loadingLabel.setTextColor(bundleAppIssueInfoColor);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            ViewBindingAdapter.setBackground(this.issueCellLayout, Converters.convertColorToDrawable(bundleAppIssueCellBackgroundColor));
        }
        if ((dirtyFlags & 0x205L) != 0) {

            ViewBindingAdapter.setBackground(this.issueCover, Converters.convertColorToDrawable(bundleAppIssueCoverBackgroundColor));
        }
        if ((dirtyFlags & 0x209L) != 0) {

            this.titleLabel.setTextColor(bundleAppIssueTitleColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bundle
        flag 1 (0x2L): bundle.appIssueCellBackgroundColor
        flag 2 (0x4L): bundle.appIssueCoverBackgroundColor
        flag 3 (0x8L): bundle.appIssueTitleColor
        flag 4 (0x10L): bundle.appIssueInfoColor
        flag 5 (0x20L): bundle.appActionButtonTitleColor
        flag 6 (0x40L): bundle.appActionButtonBackgroundColor
        flag 7 (0x80L): bundle.appArchiveButtonTitleColor
        flag 8 (0x100L): bundle.appArchiveButtonBackgroundColor
        flag 9 (0x200L): invalidateAll
    flag mapping end*/
}
