/*
 * Keeps the views of a large issue cell coloured from a Bundle model. setBundle, or setVariable
 * with id 29, stores the bundle, registers for its change events and sets a dirty bit.
 * onFieldChange turns each reported bundle field id into one bit of mDirtyFlags. executeBindings
 * later snapshots those bits, reads only the colours whose bits are set, and applies them to the
 * buttons, labels, cover image and a background layout. mDirtyFlags is the state shared between
 * callers and executeBindings, and each access after construction holds the lock on this object.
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

public class ViewIssueCellSimpleBindingLargeImpl extends ViewIssueCellSimpleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three view ids to slots 7, 8 and 9 of the bindings array so mapBindings can place those
     * views by id; executeBindings never recolours them.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cirleLoadingView, 7);
        sViewsWithIds.put(R.id.containerTitle, 8);
        sViewsWithIds.put(R.id.containerAction, 9);
    }
    // views
    private final RelativeLayout cellBackgroundLayout;
    // variables
    private Bundle mBundle;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ViewIssueCellSimpleBindingLargeImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for a ten-slot array, indices 0 to 9, which the private constructor
        // casts to the view types the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewIssueCellSimpleBindingLargeImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves one observed object, the bundle, at local field id 0. The
        // casts must follow the base constructor's parameter order; a swapped index would give a
        // field the wrong view or throw ClassCastException.
        super(bindingComponent, root, 1
            , (Button) bindings[6]
            , (Button) bindings[5]
            , (CircleLoadingView) bindings[7]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears each bound view's tag once mapBindings has located it; slot 1 is handled below
        // because the base class does not hold it.
        this.actionButton.setTag(null);
        this.archiveButton.setTag(null);
        this.fileSizeLabel.setTag(null);
        this.issueCellLayout.setTag(null);
        this.issueCover.setTag(null);
        // Slot 1 is kept only in this class, and it is the view that receives the cell background
        // colour.
        this.cellBackgroundLayout = (RelativeLayout) bindings[1];
        this.cellBackgroundLayout.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        // Runs last so every view field is assigned before the first full rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No field change sets 0x100, but every mask in executeBindings includes it, so a
                // full invalidation rereads and reapplies all seven colours. Assigning rather than
                // OR-ing also replaces the all-ones start value.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again whenever a bit has
            // been set that has not yet been applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 29 so the caller can tell the variable was not taken; a
     * non-Bundle passed with id 29 throws ClassCastException at the cast.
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
        // Registers the new bundle as observed object 0 before storing it, so its later field
        // changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Bundle);
        this.mBundle = Bundle;
        synchronized(this) {
            // Bit 0x1 appears in every mask in executeBindings, so a new bundle, or null,
            // refreshes every colour.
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
        // Only local field 0, the bundle, is registered; any other id returns false and leaves the
        // flags as they are.
        switch (localFieldId) {
            case 0 :
                return onChangeBundle((Bundle) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBundle(Bundle Bundle, int fieldId) {
        // Turns each bundle field id into one dirty bit; ids not listed return false and change
        // nothing. Example: field 3 sets 0x40, and in executeBindings only the 0x141 mask gives a
        // nonzero result against 0x40, so only the action button text colour is reread and set.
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
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 3: {
                // action button title color
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 4: {
                // archive button background color
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 5: {
                // archive button title color
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
        // Copies and clears the flags in one locked step, so a change that arrives while the views
        // are being updated sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each colour starts at 0. With a null bundle every read is skipped, so the views receive
        // colour 0, which is fully transparent.
        int bundleAppIssueCoverBackgroundColor = 0;
        int bundleAppActionButtonBackgroundColor = 0;
        com.zenvalin.magazine.models.Bundle bundle = mBundle;
        int bundleAppActionButtonTitleColor = 0;
        int bundleAppArchiveButtonTitleColor = 0;
        int bundleAppIssueCellBackgroundColor = 0;
        int bundleAppIssueTitleColor = 0;
        int bundleAppArchiveButtonBackgroundColor = 0;

        // 0x1ff is the union of all nine bits; with none set, no getter is called.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x105 is 0x100 | 0x4 | 0x1, meaning a full invalidation, the cover colour field, or
            // a new bundle. Every mask below is built this way from 0x100, 0x1 and one field bit.
            if (((dirtyFlags & 0x105L) != 0)) {

                    if (bundle != null) {
                        // read bundle.appIssueCoverBackgroundColor
                        bundleAppIssueCoverBackgroundColor = bundle.getAppIssueCoverBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x181L) != 0)) {

                    if (bundle != null) {
                        // read bundle.appActionButtonBackgroundColor
                        bundleAppActionButtonBackgroundColor = bundle.getAppActionButtonBackgroundColor();
                    }
            }
            if (((dirtyFlags & 0x141L) != 0)) {

                    if (bundle != null) {
                        // read bundle.appActionButtonTitleColor
                        bundleAppActionButtonTitleColor = bundle.getAppActionButtonTitleColor();
                    }
            }
            if (((dirtyFlags & 0x111L) != 0)) {

                    if (bundle != null) {
                        // read bundle.appArchiveButtonTitleColor
                        bundleAppArchiveButtonTitleColor = bundle.getAppArchiveButtonTitleColor();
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
            if (((dirtyFlags & 0x121L) != 0)) {

                    if (bundle != null) {
                        // read bundle.appArchiveButtonBackgroundColor
                        bundleAppArchiveButtonBackgroundColor = bundle.getAppArchiveButtonBackgroundColor();
                    }
            }
        }
        // The assignment masks match the read masks, so each view gets exactly the value read in
        // this same pass.
        if ((dirtyFlags & 0x141L) != 0) {

            // set action button title color
            this.actionButton.setTextColor(bundleAppActionButtonTitleColor);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppActionButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x111L) != 0) {

            // set archive button title color
            this.archiveButton.setTextColor(bundleAppArchiveButtonTitleColor);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.archiveButton, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppArchiveButtonBackgroundColor));
        }
        // A single title colour, bit 0x8, drives both the file size label and the title label.
        if ((dirtyFlags & 0x109L) != 0) {

            // set title and file size text color
            this.fileSizeLabel.setTextColor(bundleAppIssueTitleColor);
            this.titleLabel.setTextColor(bundleAppIssueTitleColor);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.issueCover, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppIssueCoverBackgroundColor));
        }
        if ((dirtyFlags & 0x103L) != 0) {

            // The cell background goes to slot 1, not to the root issueCellLayout.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.cellBackgroundLayout, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppIssueCellBackgroundColor));
        }
    }
}
