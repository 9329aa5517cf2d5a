/*
 * Colours the views of a small issue cell from a Bundle model. setBundle or setVariable stores the
 * bundle, observes it as local field 0 and sets a dirty bit; onFieldChange maps each bundle field
 * id to one bit of mDirtyFlags. executeBindings snapshots and clears the bits under the object
 * lock, calls only the getters whose bits are set, and applies the colours to two buttons, four
 * labels, the cover image and the root layout. The action title colour is applied to both buttons,
 * and one info colour is applied to three labels.
 */
package com.zenvalin.magazine.databinding;

import android.databinding.ViewDataBinding;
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

public class ViewIssueCellSmallBindingImpl extends ViewIssueCellSmallBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the views with these five ids into slots 8 to 12; executeBindings does not recolour
     * any of them.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cirleLoadingView, 8);
        sViewsWithIds.put(R.id.infoLayout, 9);
        sViewsWithIds.put(R.id.containerAction, 10);
        sViewsWithIds.put(R.id.buttonLayout, 11);
        sViewsWithIds.put(R.id.progressLayout, 12);
    }
    // variables
    private Bundle mBundle;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ViewIssueCellSmallBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Requests thirteen slots, indices 0 to 12, from mapBindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewIssueCellSmallBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object, the bundle, at local field id 0. Each cast index must match the
        // base constructor's parameter order; slot 0 is the root issueCellLayout.
        super(bindingComponent, root, 1
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (LinearLayout) bindings[11]
            , (CircleLoadingView) bindings[8]
            , (RelativeLayout) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[12]
            , (TextView) bindings[2]
            );
        // Clears the tag on each bound view once mapBindings has found it.
        this.actionButton.setTag(null);
        this.archiveButton.setTag(null);
        this.fileSizeLabel.setTag(null);
        this.infoLabel.setTag(null);
        this.issueCellLayout.setTag(null);
        this.issueCover.setTag(null);
        this.loadingLabel.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first full rebind sees all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is in every mask in executeBindings and no field change sets it, so this
                // forces all seven colours to be read and applied. Assigning it also replaces the
                // -1 start value.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings first runs, and afterwards whenever a bit is set that has
            // not been applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only id 29; other ids return false. A non-Bundle value with id 29 fails the cast
     * with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 29 is the id of the bundle variable
        if (29 == variableId) {
            setBundle((com.zenvalin.magazine.models.Bundle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBundle(Bundle Bundle) {
        // Observed object 0 is registered before storing, so changes on the new bundle reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Bundle);
        this.mBundle = Bundle;
        synchronized(this) {
            // 0x1 is in every mask, so any new bundle, null included, refreshes every colour.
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
        // Only local field 0 exists; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeBundle((Bundle) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBundle(Bundle Bundle, int fieldId) {
        // Each listed field id sets one dirty bit; ids not listed, including 1 and 5, return false
        // and change nothing. Example: field 15 sets 0x10; in executeBindings only 0x111 gives a
        // nonzero result against it, so the info colour alone is reread and applied to the three
        // info labels.
        switch (fieldId) {
            case 0:
                // whole bundle changed
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 2: {
                // action button background color
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 3: {
                // action button title color
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 4: {
                // archive button background color
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 12: {
                // issue cell background color
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 14: {
                // issue cover background color
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 15: {
                // issue info color
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 16: {
                // issue title color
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
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step keeps a change that arrives during the
        // pass as a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Colours start at 0; with a null bundle every getter is skipped and the views receive
        // colour 0, fully transparent.
        int bundleAppIssueInfoColor = 0;
        int bundleAppActionButtonBackgroundColor = 0;
        com.zenvalin.magazine.models.Bundle bundle = mBundle;
        int bundleAppActionButtonTitleColor = 0;
        int bundleAppIssueCoverBackgroundColor = 0;
        int bundleAppIssueCellBackgroundColor = 0;
        int bundleAppIssueTitleColor = 0;
        int bundleAppArchiveButtonBackgroundColor = 0;

        // 0x1ff is all nine bits together, so no getter runs when nothing is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x111 is 0x100 | 0x10 | 0x1, meaning a full invalidation, the info colour field, or
            // a new bundle; each mask below pairs 0x100 and 0x1 with one field bit.
            if (((dirtyFlags & 0x111L) != 0)) {

                    if (bundle != null) {
                        // read bundle.appIssueInfoColor
                        bundleAppIssueInfoColor = bundle.getAppIssueInfoColor();
                    }
            }
            if (((dirtyFlags & 0x141L) != 0)) {

                    if (bundle != null) {
                        // read bundle.appActionButtonBackgroundColor
                        bundleAppActionButtonBackgroundColor = bundle.getAppActionButtonBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x121L) != 0)) {

                    if (bundle != null) {
                        // read bundle.appActionButtonTitleColor
                        bundleAppActionButtonTitleColor = bundle.getAppActionButtonTitleColor();
                    }
            }
            if (((dirtyFlags & 0x105L) != 0)) {

                    if (bundle != null) {
                        // read bundle.appIssueCoverBackgroundColor
                        bundleAppIssueCoverBackgroundColor = bundle.getAppIssueCoverBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x103L) != 0)) {

                    if (bundle != null) {
                        // read bundle.appIssueCellBackgroundColor
                        bundleAppIssueCellBackgroundColor = bundle.getAppIssueCellBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x109L) != 0)) {

                    if (bundle != null) {
                        // read bundle.appIssueTitleColor
                        bundleAppIssueTitleColor = bundle.getAppIssueTitleColor();
                    }
            }
            if (((dirtyFlags & 0x181L) != 0)) {

                    if (bundle != null) {
                        // read bundle.appArchiveButtonBackgroundColor
                        bundleAppArchiveButtonBackgroundColor = bundle.getAppArchiveButtonBackgroundColor();
                    }
            }
        }
        // Bit 0x20 controls the text colour of both buttons; the archive button text uses the
        // action button title colour.
        if ((dirtyFlags & 0x121L) != 0) {

            // set action and archive button title color
            this.actionButton.setTextColor(bundleAppActionButtonTitleColor);
            this.archiveButton.setTextColor(bundleAppActionButtonTitleColor);
        }
        // The background masks differ from the title mask, so a background change alone leaves the
        // button text colours untouched.
        if ((dirtyFlags & 0x141L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppActionButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.archiveButton, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppArchiveButtonBackgroundColor));
        }
        // One info colour, bit 0x10, goes to the file size, info and loading labels.
        if ((dirtyFlags & 0x111L) != 0) {

            // set issue info text color
            this.fileSizeLabel.setTextColor(bundleAppIssueInfoColor);
            this.infoLabel.setTextColor(bundleAppIssueInfoColor);
            this.loadingLabel.setTextColor(bundleAppIssueInfoColor);
        }
        // Here the cell background is set on the root issueCellLayout, slot 0.
        if ((dirtyFlags & 0x103L) != 0) {

            // set cell background color
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.issueCellLayout, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppIssueCellBackgroundColor));
        }
        if ((dirtyFlags & 0x105L) != 0) {

            // set issue cover background color
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.issueCover, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppIssueCoverBackgroundColor));
        }
        // Only the title label takes the title colour from bit 0x8.
        if ((dirtyFlags & 0x109L) != 0) {

            // set issue title color
            this.titleLabel.setTextColor(bundleAppIssueTitleColor);
        }
    }
}
