/*
 * Binds the colour settings of one Bundle onto the views of an issue cell layout, holding the
 * Bundle in mBundle and listening to its property changes. setBundle and onChangeBundle only
 * record what changed as bits in mDirtyFlags and request a rebind; executeBindings then takes and
 * clears the bits under the lock and applies just the matching colours. Twelve colour properties
 * each own one bit, bit 0 stands for the whole bundle and bit 13 for invalidateAll. titleLabel and
 * infoLabel take the issue title and info colours, while loadingLabel and fileSizeLabel take the
 * preview title and info colours.
 */
package com.zenvalin.magazine.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zenvalin.magazine.R;

public class ViewIssueCellPreviewBindingLargeImpl extends ViewIssueCellPreviewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views, with no binding expression, are placed in slots 10 to 15 of the bindings
     * array so the casts in the constructor find them there.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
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
    private com.zenvalin.magazine.models.Bundle mBundle;

    /**
     * Collects the root's views into an array of 16 slots, indices 0 to 15, which the private
     * constructor casts to their view types.
     */
    public ViewIssueCellPreviewBindingLargeImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ViewIssueCellPreviewBindingLargeImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed slots; slot 0 is where setBundle registers the Bundle. A view
        // of another type in any of these slots makes its cast throw ClassCastException.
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
        // Clears each bound view's tag once its slot has been taken, so the tag is free again.
        this.actionButton.setTag(null);
        this.archiveButton.setTag(null);
        this.fileSizeLabel.setTag(null);
        this.infoLabel.setTag(null);
        this.issueCellLayout.setTag(null);
        this.issueCover.setTag(null);
        this.loadingLabel.setTag(null);
        this.mboundView0 = (android.support.percent.PercentRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subscribeButton.setTag(null);
        this.titleLabel.setTag(null);
        // Ties this binding to its root view so it can be found from that view afterwards.
        setRootTag(root);
        // Replaces the all-ones start value of the dirty field with the invalidate bit and
        // schedules the first pass, so every colour is applied right away; with no Bundle set yet,
        // each receives 0.
        invalidateAll();
    }

    /**
     * Bit 13 alone is enough, since all masks in executeBindings contain 0x2000. Example: 0x2000 &
     * 0x3001 = 0x2000, nonzero, so subscribeButton's background is reapplied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * Any bit still set means a pass is pending; executeBindings resets the flags to 0, and this
     * check uses the same lock as every writer.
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
     * Accepts only variable id 29, the bundle, handing it to setBundle; every other id returns
     * false without side effects. A non-Bundle value throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 29: bundle
        if (29 == variableId) {
            setBundle((com.zenvalin.magazine.models.Bundle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The listener in slot 0 is moved to the new Bundle before the field changes. Setting bit 0
     * forces every colour getter to run again on the next pass, property 29's listeners are
     * notified, and a rebind is scheduled. A null Bundle leaves no listener and paints each bound
     * view with 0.
     */
    @Override
    public void setBundle(com.zenvalin.magazine.models.Bundle Bundle) {
        updateRegistration(0, Bundle);
        this.mBundle = Bundle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public com.zenvalin.magazine.models.Bundle getBundle() {
        return mBundle;
    }

    /**
     * Only slot 0, the Bundle, is observed, so its changes go to onChangeBundle; a true result
     * asks for a rebind, and any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBundle((com.zenvalin.magazine.models.Bundle) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a Bundle property id into its dirty bit; the value itself is read later in
     * executeBindings. Example: id 15 sets 0x10, which only mask 0x2011 contains, so only
     * infoLabel is recoloured. Id 0 sets bit 0, which every mask holds; unknown ids return false
     * and trigger nothing.
     */
    private boolean onChangeBundle(com.zenvalin.magazine.models.Bundle Bundle, int fieldId) {
        // whole bundle
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // appPreviewBackgroundColor
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // appIssueCoverBackgroundColor
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // appIssueTitleColor
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // appIssueInfoColor
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // appActionButtonTitleColor
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // appActionButtonBackgroundColor
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // appArchiveButtonTitleColor
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // appArchiveButtonBackgroundColor
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // appPreviewTitleColor
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // appPreviewInfoColor
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // appSubscribeButtonTitleColor
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // appSubscribeButtonBackgroundColor
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock, so changes arriving mid-pass set new bits and
     * cause a further pass instead of being dropped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int appIssueInfoColor = 0;
        int appActionButtonTitleColor = 0;
        int appPreviewInfoColor = 0;
        int appSubscribeButtonTitleColor = 0;
        int appIssueTitleColor = 0;
        int appSubscribeButtonBackgroundColor = 0;
        int appIssueCoverBackgroundColor = 0;
        int appArchiveButtonTitleColor = 0;
        int appPreviewBackgroundColor = 0;
        int appPreviewTitleColor = 0;
        int appArchiveButtonBackgroundColor = 0;
        int appActionButtonBackgroundColor = 0;
        // Captured once so all getters below read one Bundle.
        com.zenvalin.magazine.models.Bundle bundle = mBundle;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3fff spans bits 0 to 13; when none is set no getter runs, and as every later mask
        // falls inside it, no view is touched.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // With a null Bundle every colour stays 0, and views whose bits are set are still
            // given that 0.
            if (bundle != null) {
                // A mask joins the property's bit with bit 0 and bit 13, e.g. 0x2011 = 0x2000 |
                // 0x10 | 0x1; bit 12 is a property here, so 0x3001 = 0x2000 | 0x1000 | 0x1. The
                // view updates reuse the same masks, so each value read is applied.
                if ((dirtyFlags & 0x2011L) != 0) {
                    // read bundle.appIssueInfoColor
                    appIssueInfoColor = bundle.getAppIssueInfoColor();
                }
                if ((dirtyFlags & 0x2021L) != 0) {
                    // read bundle.appActionButtonTitleColor
                    appActionButtonTitleColor = bundle.getAppActionButtonTitleColor();
                }
                if ((dirtyFlags & 0x2401L) != 0) {
                    // read bundle.appPreviewInfoColor
                    appPreviewInfoColor = bundle.getAppPreviewInfoColor();
                }
                if ((dirtyFlags & 0x2801L) != 0) {
                    // read bundle.appSubscribeButtonTitleColor
                    appSubscribeButtonTitleColor = bundle.getAppSubscribeButtonTitleColor();
                }
                if ((dirtyFlags & 0x2009L) != 0) {
                    // read bundle.appIssueTitleColor
                    appIssueTitleColor = bundle.getAppIssueTitleColor();
                }
                if ((dirtyFlags & 0x3001L) != 0) {
                    // read bundle.appSubscribeButtonBackgroundColor
                    appSubscribeButtonBackgroundColor = bundle.getAppSubscribeButtonBackgroundColor();
                }
                if ((dirtyFlags & 0x2005L) != 0) {
                    // read bundle.appIssueCoverBackgroundColor
                    appIssueCoverBackgroundColor = bundle.getAppIssueCoverBackgroundColor();
                }
                if ((dirtyFlags & 0x2081L) != 0) {
                    // read bundle.appArchiveButtonTitleColor
                    appArchiveButtonTitleColor = bundle.getAppArchiveButtonTitleColor();
                }
                if ((dirtyFlags & 0x2003L) != 0) {
                    // read bundle.appPreviewBackgroundColor
                    appPreviewBackgroundColor = bundle.getAppPreviewBackgroundColor();
                }
                if ((dirtyFlags & 0x2201L) != 0) {
                    // read bundle.appPreviewTitleColor
                    appPreviewTitleColor = bundle.getAppPreviewTitleColor();
                }
                if ((dirtyFlags & 0x2101L) != 0) {
                    // read bundle.appArchiveButtonBackgroundColor
                    appArchiveButtonBackgroundColor = bundle.getAppArchiveButtonBackgroundColor();
                }
                if ((dirtyFlags & 0x2041L) != 0) {
                    // read bundle.appActionButtonBackgroundColor
                    appActionButtonBackgroundColor = bundle.getAppActionButtonBackgroundColor();
                }
            }
        }
        // convertColorToDrawable wraps each background colour int in a ColorDrawable; text colours
        // are passed as plain ints.
        if ((dirtyFlags & 0x2041L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton, android.databinding.adapters.Converters.convertColorToDrawable(appActionButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            this.actionButton.setTextColor(appActionButtonTitleColor);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.archiveButton, android.databinding.adapters.Converters.convertColorToDrawable(appArchiveButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            this.archiveButton.setTextColor(appArchiveButtonTitleColor);
        }
        // fileSizeLabel follows the preview info colour, bit 10, while infoLabel below follows the
        // issue info colour, bit 4.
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
        // loadingLabel takes appPreviewTitleColor, bit 9, whereas titleLabel takes
        // appIssueTitleColor, bit 3.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bundle
        flag 1 (0x2L): bundle.appPreviewBackgroundColor
        flag 2 (0x4L): bundle.appIssueCoverBackgroundColor
        flag 3 (0x8L): bundle.appIssueTitleColor
        flag 4 (0x10L): bundle.appIssueInfoColor
        flag 5 (0x20L): bundle.appActionButtonTitleColor
        flag 6 (0x40L): bundle.appActionButtonBackgroundColor
        flag 7 (0x80L): bundle.appArchiveButtonTitleColor
        flag 8 (0x100L): bundle.appArchiveButtonBackgroundColor
        flag 9 (0x200L): bundle.appPreviewTitleColor
        flag 10 (0x400L): bundle.appPreviewInfoColor
        flag 11 (0x800L): bundle.appSubscribeButtonTitleColor
        flag 12 (0x1000L): bundle.appSubscribeButtonBackgroundColor
        flag 13 (0x2000L): null
    flag mapping end*/
}
