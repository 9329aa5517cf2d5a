/*
 * Binds the colour settings of one Bundle onto an issue preview cell: it picks the cell's views
 * out of the inflated layout, holds the Bundle in mBundle and listens to it, so property changes
 * reach the views. setBundle and onChangeBundle only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits under the same lock and applies just the
 * colours whose bits are set. Each of the eleven colour properties owns one bit, while bit 0
 * (whole bundle) and bit 12 (invalidateAll) refresh every view.
 */
package com.zenvalin.magazine.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zenvalin.magazine.R;

public class ViewIssueCellPreviewBindingImpl extends ViewIssueCellPreviewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression go to fixed slots 10 to 15 of the bindings
     * array, where the constructor's casts expect them.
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
     * mapBindings fills a 16-slot array, indices 0 to 15, from the root view; the private
     * constructor then casts each slot to its view type.
     */
    public ViewIssueCellPreviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ViewIssueCellPreviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed slots; only slot 0 is used, the one setBundle registers
        // the Bundle under. A slot whose view has another type throws ClassCastException in these
        // casts.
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
        // Each bound view's tag is cleared once its slot has been read, leaving the tag free.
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
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Swaps the dirty field's all-ones start value for the invalidate bit and schedules a
        // first pass, so every colour is applied even before any Bundle is set; without a Bundle
        // those colours are 0.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: bit 12 alone suffices because every mask in executeBindings
     * contains 0x1000. Example: 0x1000 & 0x1003 = 0x1000, nonzero, so the cell background is
     * reapplied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * True while any bit awaits executeBindings, which resets the flags to 0; the read takes the
     * same lock as every writer.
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
     * Only variable id 29, the bundle, is accepted and passed to setBundle; any other id returns
     * false and changes nothing. A value that is not a Bundle fails the cast with
     * ClassCastException.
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
     * updateRegistration comes first: it moves the change listener in slot 0 from the old Bundle
     * to the new one. Bit 0 then makes every getter in executeBindings run again, listeners of
     * property 29 are told, and a pass is scheduled. With null, no listener remains and each bound
     * view gets colour 0 on that pass.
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
     * Slot 0 is the only observed object, the Bundle, so its changes go to onChangeBundle; true
     * tells the caller a rebind is due, and any other slot yields false.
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
     * Maps a Bundle property id to its dirty bit without reading the value, which waits for
     * executeBindings. Example: id 22 sets 0x8, and of all masks only 0x1009 contains it, so just
     * titleLabel is recoloured. Id 0 sets bit 0, present in every mask; an unknown id returns
     * false and schedules nothing.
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
        // appPreviewTitleColor
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // appPreviewInfoColor
        else if (fieldId == 21) {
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
        // appIssueInfoColor
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // appSubscribeButtonTitleColor
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // appSubscribeButtonBackgroundColor
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears mDirtyFlags under the lock, so a change that lands during the pass sets
     * a fresh bit and triggers another pass rather than being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int appIssueInfoColor = 0;
        int appActionButtonTitleColor = 0;
        int appPreviewInfoColor = 0;
        int appSubscribeButtonTitleColor = 0;
        int appPreviewTitleColor = 0;
        int appSubscribeButtonBackgroundColor = 0;
        int appIssueCoverBackgroundColor = 0;
        int appArchiveButtonTitleColor = 0;
        int appPreviewBackgroundColor = 0;
        int appArchiveButtonBackgroundColor = 0;
        int appActionButtonBackgroundColor = 0;
        // Read once, so every getter below runs on the same Bundle.
        com.zenvalin.magazine.models.Bundle bundle = mBundle;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1fff spans bits 0 to 12; with none set no getter runs and, since every later mask lies
        // inside it, no view changes.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // A null Bundle leaves every colour at 0, and views whose bits are set still receive
            // that 0.
            if (bundle != null) {
                // Each mask is the property's bit plus bit 0 and bit 12, e.g. 0x1201 = 0x1000 |
                // 0x200 | 0x1; the view updates below use identical masks, so a getter runs only
                // when its value is applied.
                if ((dirtyFlags & 0x1201L) != 0) {
                    // read bundle.appIssueInfoColor
                    appIssueInfoColor = bundle.getAppIssueInfoColor();
                }
                if ((dirtyFlags & 0x1021L) != 0) {
                    // read bundle.appActionButtonTitleColor
                    appActionButtonTitleColor = bundle.getAppActionButtonTitleColor();
                }
                if ((dirtyFlags & 0x1011L) != 0) {
                    // read bundle.appPreviewInfoColor
                    appPreviewInfoColor = bundle.getAppPreviewInfoColor();
                }
                if ((dirtyFlags & 0x1401L) != 0) {
                    // read bundle.appSubscribeButtonTitleColor
                    appSubscribeButtonTitleColor = bundle.getAppSubscribeButtonTitleColor();
                }
                if ((dirtyFlags & 0x1009L) != 0) {
                    // read bundle.appPreviewTitleColor
                    appPreviewTitleColor = bundle.getAppPreviewTitleColor();
                }
                if ((dirtyFlags & 0x1801L) != 0) {
                    // read bundle.appSubscribeButtonBackgroundColor
                    appSubscribeButtonBackgroundColor = bundle.getAppSubscribeButtonBackgroundColor();
                }
                if ((dirtyFlags & 0x1005L) != 0) {
                    // read bundle.appIssueCoverBackgroundColor
                    appIssueCoverBackgroundColor = bundle.getAppIssueCoverBackgroundColor();
                }
                if ((dirtyFlags & 0x1081L) != 0) {
                    // read bundle.appArchiveButtonTitleColor
                    appArchiveButtonTitleColor = bundle.getAppArchiveButtonTitleColor();
                }
                if ((dirtyFlags & 0x1003L) != 0) {
                    // read bundle.appPreviewBackgroundColor
                    appPreviewBackgroundColor = bundle.getAppPreviewBackgroundColor();
                }
                if ((dirtyFlags & 0x1101L) != 0) {
                    // read bundle.appArchiveButtonBackgroundColor
                    appArchiveButtonBackgroundColor = bundle.getAppArchiveButtonBackgroundColor();
                }
                if ((dirtyFlags & 0x1041L) != 0) {
                    // read bundle.appActionButtonBackgroundColor
                    appActionButtonBackgroundColor = bundle.getAppActionButtonBackgroundColor();
                }
            }
        }
        // Backgrounds are int colours wrapped in a ColorDrawable by convertColorToDrawable; text
        // colours are set as plain ints.
        if ((dirtyFlags & 0x1041L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton, android.databinding.adapters.Converters.convertColorToDrawable(appActionButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            this.actionButton.setTextColor(appActionButtonTitleColor);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.archiveButton, android.databinding.adapters.Converters.convertColorToDrawable(appArchiveButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            this.archiveButton.setTextColor(appArchiveButtonTitleColor);
        }
        // Both labels share appIssueInfoColor, so bit 9 refreshes the two together.
        if ((dirtyFlags & 0x1201L) != 0) {
            this.fileSizeLabel.setTextColor(appIssueInfoColor);
            this.loadingLabel.setTextColor(appIssueInfoColor);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            this.infoLabel.setTextColor(appPreviewInfoColor);
        }
        if ((dirtyFlags & 0x1003L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.issueCellLayout, android.databinding.adapters.Converters.convertColorToDrawable(appPreviewBackgroundColor));
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.issueCover, android.databinding.adapters.Converters.convertColorToDrawable(appIssueCoverBackgroundColor));
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            this.subscribeButton.setTextColor(appSubscribeButtonTitleColor);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.subscribeButton, android.databinding.adapters.Converters.convertColorToDrawable(appSubscribeButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            this.titleLabel.setTextColor(appPreviewTitleColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bundle
        flag 1 (0x2L): bundle.appPreviewBackgroundColor
        flag 2 (0x4L): bundle.appIssueCoverBackgroundColor
        flag 3 (0x8L): bundle.appPreviewTitleColor
        flag 4 (0x10L): bundle.appPreviewInfoColor
        flag 5 (0x20L): bundle.appActionButtonTitleColor
        flag 6 (0x40L): bundle.appActionButtonBackgroundColor
        flag 7 (0x80L): bundle.appArchiveButtonTitleColor
        flag 8 (0x100L): bundle.appArchiveButtonBackgroundColor
        flag 9 (0x200L): bundle.appIssueInfoColor
        flag 10 (0x400L): bundle.appSubscribeButtonTitleColor
        flag 11 (0x800L): bundle.appSubscribeButtonBackgroundColor
        flag 12 (0x1000L): null
    flag mapping end*/
}
