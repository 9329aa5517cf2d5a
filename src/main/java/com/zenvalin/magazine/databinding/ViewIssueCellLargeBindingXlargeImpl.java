/*
 * Applies the colours of one Bundle to the views of an issue cell and redraws only the views whose
 * colours changed since the last pass. The constructor collects the views through mapBindings,
 * gives them to the parent, clears their tags and calls invalidateAll, so the first pass paints
 * everything. setBundle and onChangeBundle record changes as bits in mDirtyFlags while holding the
 * object's lock. executeBindings swaps those bits out in one locked step, then reads and applies
 * only the colours they select. setVariable accepts only id 29 and routes it to setBundle.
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

public class ViewIssueCellLargeBindingXlargeImpl extends ViewIssueCellLargeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives views that have an id but no bound expression slots 9 to 13 in the bindings array,
     * after the bound views in slots 0 to 8. The 14 passed to mapBindings is sized to hold both
     * groups.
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

    public ViewIssueCellLargeBindingXlargeImpl(DataBindingComponent bindingComponent, View root) {
        // The bindings array is built inside the this(...) call because Java requires that call to
        // come first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ViewIssueCellLargeBindingXlargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves a single observed slot, local field 0, for the Bundle,
        // which matches updateRegistration(0, ...) and onFieldChange case 0. The casts rely on
        // each slot holding a view of the stated type, and throw ClassCastException otherwise.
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
        // The tags have already served mapBindings in locating the views, so they are cleared
        // here.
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
        // Calling invalidateAll last ensures every view field exists before the first rebind is
        // requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x200 outright, dropping every other bit. Because each mask in executeBindings
        // includes 0x200, this one bit alone makes every colour be read and applied.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending from the moment any bit is set until executeBindings zeroes the flags.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any id other than 29 gives false, so the caller can tell the variable does not belong to
        // this layout. A wrong type under 29 throws ClassCastException, while null is accepted.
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
        // Moves the listener at local field 0 onto the new bundle, so later property changes of
        // the old one are no longer reported. Setting bit 0, which every per-colour mask includes,
        // forces all colours to be read again.
        updateRegistration(0, bundle);
        this.mBundle = bundle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the bundle variable changed, then asks for
        // executeBindings to run.
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so every other id is answered with false.
        switch (localFieldId) {
            case 0 :
                return onChangeBundle((Bundle) object, fieldId);
        }
        return false;
    }
    /**
     * Each known property id sets exactly one bit. fieldId 0 stands for all properties and sets
     * bit 0, which redoes every colour. For example, fieldId 15 sets 0x10, which only the 0x211
     * mask contains, so just the three info labels are recoloured. An unknown id returns false and
     * leaves the flags unchanged.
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
        // Reading and zeroing under one lock means changes that arrive mid-pass set new bits and
        // are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each colour stays 0 when the bundle is null, and colour 0 shows as fully transparent
        // text or background.
        int bundleAppArchiveButtonTitleColor = 0;
        int bundleAppArchiveButtonBackgroundColor = 0;
        int bundleAppIssueCellBackgroundColor = 0;
        int bundleAppIssueCoverBackgroundColor = 0;
        int bundleAppIssueTitleColor = 0;
        int bundleAppIssueInfoColor = 0;
        int bundleAppActionButtonTitleColor = 0;
        int bundleAppActionButtonBackgroundColor = 0;
        Bundle bundle = mBundle;

        // 0x3ff covers all ten bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // Each mask joins bit 0, bit 9 and one property bit. For example, 0x301 = 0x200 +
            // 0x100 + 0x1, so the archive background colour is read again on a new bundle, on
            // invalidateAll, or when appArchiveButtonBackgroundColor changes.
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
        // The masks here repeat those of the read phase, so only colours just read are applied.
        // Backgrounds are wrapped by convertColorToDrawable to turn the int colour into a
        // drawable.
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
        // A single info colour feeds three labels.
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
