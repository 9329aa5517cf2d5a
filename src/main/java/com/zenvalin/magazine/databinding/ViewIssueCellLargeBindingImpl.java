/*
 * Colors the issue cell's buttons, labels, cover and cell background from eight color getters on a
 * Bundle. Each getter has its own dirty bit, set when the registered Bundle reports the matching
 * field id. Bit 0x1 covers a replaced Bundle or field id 0, and bit 0x200 covers a full
 * invalidation. executeBindings takes the bits under the lock, then reads and applies only the
 * colors whose mask matches, so a single field change touches only one or a few views. The views
 * in slots 9 to 13 get no bindings.
 */
package com.zenvalin.magazine.databinding;

import android.view.View;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.Bundle;

public class ViewIssueCellLargeBindingImpl extends ViewIssueCellLargeBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These five views get no color bindings and are located by id into slots 9 to 13. Slots 0
        // to 8 hold the root and the views that receive colors.
        sViewsWithIds.put(R.id.cirleLoadingView, 9);
        sViewsWithIds.put(R.id.infoLayout, 10);
        sViewsWithIds.put(R.id.containerAction, 11);
        sViewsWithIds.put(R.id.buttonLayout, 12);
        sViewsWithIds.put(R.id.progressLayout, 13);
    }

    // views
    private final android.support.percent.PercentRelativeLayout rootLayout;
    // variables
    private Bundle mBundle;

    public ViewIssueCellLargeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 14 slots, one for each view the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ViewIssueCellLargeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tags of the views that receive colors once mapBindings has mapped them.
        this.actionButton.setTag(null);
        this.archiveButton.setTag(null);
        this.fileSizeLabel.setTag(null);
        this.infoLabel.setTag(null);
        this.issueCellLayout.setTag(null);
        this.issueCover.setTag(null);
        this.loadingLabel.setTag(null);
        this.rootLayout = (android.support.percent.PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-rebind bit and appears in every per-view mask, so the first
                // pass sets all eight colors. Each color is 0 while no Bundle is set.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Variable id 29 is the only one handled; any other id returns false.
            if (29 == variableId) {
                setBundle((Bundle) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBundle(Bundle Bundle) {
        // Switches the slot 0 listener to the new Bundle before storing it, so only that object's
        // notifications reach onChangeBundle.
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
        // Slot 0, the Bundle, is the only registered observable; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBundle((Bundle) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBundle(Bundle Bundle, int fieldId) {
        // Maps field ids to bits as follows: 0→0x1, 12→0x2, 14→0x4, 16→0x8, 15→0x10, 3→0x20,
        // 2→0x40, 5→0x80 and 4→0x100. Any other id returns false and causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 2: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 3: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 4: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 5: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 12: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 14: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 15: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 16: {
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
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change that arrives during
            // the pass sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bundleAppIssueInfoColor = 0;
        int bundleAppArchiveButtonBackgroundColor = 0;
        int bundleAppActionButtonBackgroundColor = 0;
        int bundleAppIssueTitleColor = 0;
        int bundleAppArchiveButtonTitleColor = 0;
        Bundle bundle = mBundle;
        int bundleAppActionButtonTitleColor = 0;
        int bundleAppIssueCoverBackgroundColor = 0;
        int bundleAppIssueCellBackgroundColor = 0;

        // 0x3ff covers every bit from 0x1 through 0x200, so this guard passes whenever any flag is
        // set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each mask is 0x200, plus its field bit, plus 0x1. For example, field id 15 sets
            // 0x10: 0x10 & 0x211 = 0x10 reads the info color, while 0x10 & 0x203 = 0 leaves the
            // cell color unread.
            if ((dirtyFlags & 0x211L) != 0) {

                    if (bundle != null) {
                        // read bundle.appIssueInfoColor
                        bundleAppIssueInfoColor = bundle.getAppIssueInfoColor();
                    }
            }
            if ((dirtyFlags & 0x301L) != 0) {

                    if (bundle != null) {
                        // read bundle.appArchiveButtonBackgroundColor
                        bundleAppArchiveButtonBackgroundColor = bundle.getAppArchiveButtonBackgroundColor();
                    }
            }
            if ((dirtyFlags & 0x241L) != 0) {

                    if (bundle != null) {
                        // read bundle.appActionButtonBackgroundColor
                        bundleAppActionButtonBackgroundColor = bundle.getAppActionButtonBackgroundColor();
                    }
            }
            if ((dirtyFlags & 0x209L) != 0) {

                    if (bundle != null) {
                        // read bundle.appIssueTitleColor
                        bundleAppIssueTitleColor = bundle.getAppIssueTitleColor();
                    }
            }
            if ((dirtyFlags & 0x281L) != 0) {

                    if (bundle != null) {
                        // read bundle.appArchiveButtonTitleColor
                        bundleAppArchiveButtonTitleColor = bundle.getAppArchiveButtonTitleColor();
                    }
            }
            if ((dirtyFlags & 0x221L) != 0) {

                    if (bundle != null) {
                        // read bundle.appActionButtonTitleColor
                        bundleAppActionButtonTitleColor = bundle.getAppActionButtonTitleColor();
                    }
            }
            if ((dirtyFlags & 0x205L) != 0) {

                    if (bundle != null) {
                        // read bundle.appIssueCoverBackgroundColor
                        bundleAppIssueCoverBackgroundColor = bundle.getAppIssueCoverBackgroundColor();
                    }
            }
            if ((dirtyFlags & 0x203L) != 0) {

                    if (bundle != null) {
                        // read bundle.appIssueCellBackgroundColor
                        bundleAppIssueCellBackgroundColor = bundle.getAppIssueCellBackgroundColor();
                    }
            }
        }
        // Each apply step uses the same mask as its read step, so a view changes only in a pass
        // where its color was freshly read. With a null Bundle that color is 0, which makes the
        // text transparent.
        if ((dirtyFlags & 0x221L) != 0) {
            this.actionButton.setTextColor(bundleAppActionButtonTitleColor);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            // convertColorToDrawable wraps the int in a ColorDrawable before it is set as the
            // background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppActionButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.archiveButton.setTextColor(bundleAppArchiveButtonTitleColor);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.archiveButton, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppArchiveButtonBackgroundColor));
        }
        // One color feeds three labels, so field id 15 recolors all three together.
        if ((dirtyFlags & 0x211L) != 0) {
            this.fileSizeLabel.setTextColor(bundleAppIssueInfoColor);
            this.infoLabel.setTextColor(bundleAppIssueInfoColor);
            this.loadingLabel.setTextColor(bundleAppIssueInfoColor);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.issueCellLayout, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppIssueCellBackgroundColor));
        }
        if ((dirtyFlags & 0x205L) != 0) {
            // Bit 0x4 (field id 14) affects only the cover's background, not the image it shows.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.issueCover, android.databinding.adapters.Converters.convertColorToDrawable(bundleAppIssueCoverBackgroundColor));
        }
        // The order of these blocks does not matter, because each block touches different views.
        if ((dirtyFlags & 0x209L) != 0) {
            this.titleLabel.setTextColor(bundleAppIssueTitleColor);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
