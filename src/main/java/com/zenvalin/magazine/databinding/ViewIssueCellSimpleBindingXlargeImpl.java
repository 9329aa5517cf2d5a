/*
 * Applies colours from a Bundle model to the views of an extra-large issue cell. The bundle
 * arrives through setBundle or setVariable, which registers it as the one observed object and
 * flags the binding dirty. Field change events from that bundle are translated by onFieldChange
 * into single bits of mDirtyFlags. executeBindings takes and clears those bits under the object
 * lock, calls only the Bundle getters whose bits are set, and pushes the values onto two buttons,
 * two labels, the cover image and a background layout.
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

public class ViewIssueCellSimpleBindingXlargeImpl extends ViewIssueCellSimpleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Tells mapBindings to put the views with these three ids into slots 7, 8 and 9; none of them
     * is recoloured later.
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

    public ViewIssueCellSimpleBindingXlargeImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The bindings array has ten slots, indices 0 through 9, which the private constructor
        // casts before handing them to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewIssueCellSimpleBindingXlargeImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed objects; the bundle uses local field id 0. Each cast
        // index has to line up with the base constructor's parameter order, or a view lands in the
        // wrong field or the cast fails.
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
        // Removes the tags from the bound views after mapBindings has found them; slot 1 is not a
        // base field, so it is cleared after it is assigned below.
        this.actionButton.setTag(null);
        this.archiveButton.setTag(null);
        this.fileSizeLabel.setTag(null);
        this.issueCellLayout.setTag(null);
        this.issueCover.setTag(null);
        // Only this class holds slot 1; it takes the cell background colour in executeBindings.
        this.cellBackgroundLayout = (RelativeLayout) bindings[1];
        this.cellBackgroundLayout.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        // Placed after every field assignment so the first scheduled rebind sees all views ready.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is never set by a field change but is part of every mask in
                // executeBindings, so it forces all seven colours to be read and applied. The
                // plain assignment also discards the -1 start value.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some colour has not been applied yet; this holds from construction
            // until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 29 is accepted; any other id gives false. An object of the wrong type with id 29
     * fails the Bundle cast with ClassCastException.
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
        // Registering as observed object 0 first means later property changes on this bundle are
        // routed to onFieldChange with localFieldId 0.
        updateRegistration(0, Bundle);
        this.mBundle = Bundle;
        synchronized(this) {
            // 0x1 is part of every mask, so replacing the bundle, including with null, refreshes
            // all colours.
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
        // Local field 0 is the only registration; other ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeBundle((Bundle) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBundle(Bundle Bundle, int fieldId) {
        // Maps each bundle field id to its own dirty bit; unlisted ids return false with no
        // effect. Example: field 14 sets 0x4; in executeBindings 0x4 & 0x105 is 0x4 while every
        // other mask yields 0, so only the cover background is reread and set.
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
        // Reading and zeroing the flags under one lock means a change arriving mid-pass sets a new
        // bit for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Colours default to 0; if the bundle is null no getter runs and each view gets colour 0,
        // fully transparent.
        int bundleAppIssueCoverBackgroundColor = 0;
        int bundleAppActionButtonBackgroundColor = 0;
        com.zenvalin.magazine.models.Bundle bundle = mBundle;
        int bundleAppActionButtonTitleColor = 0;
        int bundleAppArchiveButtonTitleColor = 0;
        int bundleAppIssueCellBackgroundColor = 0;
        int bundleAppIssueTitleColor = 0;
        int bundleAppArchiveButtonBackgroundColor = 0;

        // 0x1ff covers all nine bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x105 combines 0x100 (full invalidation), 0x4 (cover colour field) and 0x1 (new
            // bundle); each mask below combines 0x100 and 0x1 with one field bit.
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
        // Each apply step reuses the mask of its read, so a view changes only when its colour was
        // read in this pass.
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
        // The title colour from bit 0x8 is applied to both the file size label and the title
        // label.
        if ((dirtyFlags & 0x109L) != 0) {

            // set title and file size text color
            this.fileSizeLabel.setTextColor(bundleAppIssueTitleColor);
            this.titleLabel.setTextColor(bundleAppIssueTitleColor);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.issueCover, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppIssueCoverBackgroundColor));
        }
        if ((dirtyFlags & 0x103L) != 0) {

            // The cell background is set on slot 1 rather than on the root issueCellLayout.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.cellBackgroundLayout, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppIssueCellBackgroundColor));
        }
    }
}
