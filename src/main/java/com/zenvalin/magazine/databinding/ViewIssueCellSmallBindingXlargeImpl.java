/*
 * Keeps the colors of an issue cell's views matched to a Bundle. setBundle stores the bundle,
 * listens for its property changes in slot 0, marks the bundle bit dirty and requests a rebind.
 * onFieldChange passes each change to onChangeBundle, which sets one dirty bit per color property.
 * executeBindings takes the collected bits under the instance lock, reads only the colors whose
 * bits are set, and applies them to the matching labels, buttons and backgrounds. mDirtyFlags is
 * shared by the setters, the change callbacks and the bind pass, and each method touches it only
 * inside synchronized(this).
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

public class ViewIssueCellSmallBindingXlargeImpl extends ViewIssueCellSmallBinding {

    /**
     * Without included layouts, mapBindings has no include slots to fill.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids of layout views to slots 8 through 12 in the bindings array; slots 0 through 7
     * are not listed here.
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

    private Bundle mBundle;
    /**
     * Bit set of pending work: 0x1 is the bundle itself, 0x2 to 0x80 are one bundle color property
     * each, and 0x100 is a full invalidate. It starts as all ones until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ViewIssueCellSmallBindingXlargeImpl(final android.databinding.DataBindingComponent bindingComponent, final View root) {
        // 13 is the bindings array size, covering slots 0 through 12 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ViewIssueCellSmallBindingXlargeImpl(final android.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 1 is the number of observed fields, matching the single slot 0 used for the bundle.
        // Each cast reads a fixed slot, so moving a view in the layout means updating these
        // indices.
        super(bindingComponent, root, 1, (Button) bindings[4], (Button) bindings[5], (LinearLayout) bindings[11], (CircleLoadingView) bindings[8], (RelativeLayout) bindings[10], (TextView) bindings[7], (TextView) bindings[3], (LinearLayout) bindings[9], (LinearLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[6], (RelativeLayout) bindings[12], (TextView) bindings[2]);
        // Clears the tags on the bound views so they no longer carry the markers used to find
        // them.
        this.actionButton.setTag(null);
        this.archiveButton.setTag(null);
        this.fileSizeLabel.setTag(null);
        this.infoLabel.setTag(null);
        this.issueCellLayout.setTag(null);
        this.issueCover.setTag(null);
        this.loadingLabel.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        // Ensures the first bind pass applies every color, even with no bundle set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. 256 is 0x100, which every mask in executeBindings
            // contains, so all colors are reapplied.
            mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only variable id 29 is routed to setBundle. Any other id is reported with false.
        if (29 == variableId) {
            setBundle((Bundle) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBundle(final Bundle Bundle) {
        updateRegistration(0, Bundle);
        this.mBundle = Bundle;
        synchronized (this) {
            // Only the bundle bit is set here, but 0x1 appears in every mask in executeBindings,
            // so all seven colors are reread.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its bundle variable changed.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so other slots report no change.
                return onChangeBundle((Bundle) object, fieldId);
            default:
        }
        return false;
    }

    // Maps a changed bundle property id to the dirty flag of the views that depend on it
    private boolean onChangeBundle(final Bundle Bundle, final int fieldId) {
        // Each property id sets the single bit whose mask selects its views. For example, id 3
        // sets 0x20, which matches only mask 0x121, so only the two button title colors are
        // updated. Unknown ids return false, and the change is not handled.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                    return true;
                }
            }
            case 2: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                    return true;
                }
            }
            case 3: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                    return true;
                }
            }
            case 4: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                    return true;
                }
            }
            case 12: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                    return true;
                }
            }
            case 14: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                    return true;
                }
            }
            case 15: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                    return true;
                }
            }
            case 16: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the pending bits in one locked step. Bits set by a change during
            // this pass stay pending for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every color starts at 0, so a null bundle leaves the bound views with transparent text
        // colors and backgrounds.
        int appArchiveButtonBackgroundColor = 0;
        int appIssueInfoColor = 0;
        int appIssueCoverBackgroundColor = 0;
        int appActionButtonBackgroundColor = 0;
        int appActionButtonTitleColor = 0;
        int appIssueCellBackgroundColor = 0;
        com.zenvalin.magazine.models.Bundle bundle = mBundle;
        int appIssueTitleColor = 0;

        // 0x1ff is the union of all nine bits. Each inner mask joins one property bit with the
        // bundle bit 0x1 and the invalidate bit 0x100.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x105L) != 0) {

                    if (bundle != null) {
                        // read Bundle.appIssueCoverBackgroundColor
                        appIssueCoverBackgroundColor = bundle.getAppIssueCoverBackgroundColor();
                    }
            }
            if ((dirtyFlags & 0x141L) != 0) {

                    if (bundle != null) {
                        // read Bundle.appActionButtonBackgroundColor
                        appActionButtonBackgroundColor = bundle.getAppActionButtonBackgroundColor();
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {

                    if (bundle != null) {
                        // read Bundle.appActionButtonTitleColor
                        appActionButtonTitleColor = bundle.getAppActionButtonTitleColor();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                    if (bundle != null) {
                        // read Bundle.appIssueInfoColor
                        appIssueInfoColor = bundle.getAppIssueInfoColor();
                    }
            }
            // 0x103 combines the bundle bit, the cell background property bit 0x2 (set for id 12)
            // and the invalidate bit.
            if ((dirtyFlags & 0x103L) != 0) {

                    if (bundle != null) {
                        // read Bundle.appIssueCellBackgroundColor
                        appIssueCellBackgroundColor = bundle.getAppIssueCellBackgroundColor();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {

                    if (bundle != null) {
                        // read Bundle.appIssueTitleColor
                        appIssueTitleColor = bundle.getAppIssueTitleColor();
                    }
            }
            if ((dirtyFlags & 0x181L) != 0) {

                    if (bundle != null) {
                        // read Bundle.appArchiveButtonBackgroundColor
                        appArchiveButtonBackgroundColor = bundle.getAppArchiveButtonBackgroundColor();
                    }
            }
        }
        // Each write uses the same mask as its read, so a view changes only when its color was
        // just read. Both buttons share one title color.
        if ((dirtyFlags & 0x121L) != 0) {

            this.actionButton.setTextColor(appActionButtonTitleColor);
            this.archiveButton.setTextColor(appActionButtonTitleColor);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            // The color int is wrapped in a drawable because the background is set as a drawable.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton, android.databinding.adapters.Converters.convertColorToDrawable(appActionButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.archiveButton, android.databinding.adapters.Converters.convertColorToDrawable(appArchiveButtonBackgroundColor));
        }
        if ((dirtyFlags & 0x111L) != 0) {

            // The three info labels share one color and always change together.
            this.fileSizeLabel.setTextColor(appIssueInfoColor);
            this.infoLabel.setTextColor(appIssueInfoColor);
            this.loadingLabel.setTextColor(appIssueInfoColor);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.issueCellLayout, android.databinding.adapters.Converters.convertColorToDrawable(appIssueCellBackgroundColor));
        }
        if ((dirtyFlags & 0x105L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.issueCover, android.databinding.adapters.Converters.convertColorToDrawable(appIssueCoverBackgroundColor));
        }
        if ((dirtyFlags & 0x109L) != 0) {

            // Only the title label depends on bit 0x8, which property id 16 sets.
            this.titleLabel.setTextColor(appIssueTitleColor);
        }
    }
}
