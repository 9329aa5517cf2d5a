/*
 * Declares the views of the small issue cell and the static entry points that produce a binding
 * for the view_issue_cell_small layout. A subclass passes the located views to the constructor and
 * implements setBundle. The inflate and bind overloads delegate to DataBindingUtil and cast its
 * result to this type, and those without a component argument fill in the default component.
 */
package com.zenvalin.magazine.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.views.CircleLoadingView;

public abstract class ViewIssueCellSmallBinding extends ViewDataBinding {

        /**
         * Final references set once by the constructor; subclasses read them to apply colours, and
         * callers may use them directly.
         */
        public final Button actionButton;
        public final Button archiveButton;
        public final LinearLayout buttonLayout;
        public final CircleLoadingView cirleLoadingView;
        public final RelativeLayout containerAction;
        public final TextView fileSizeLabel;
        public final TextView infoLabel;
        public final LinearLayout infoLayout;
        public final LinearLayout issueCellLayout;
        public final ImageView issueCover;
        public final TextView loadingLabel;
        public final RelativeLayout progressLayout;
        public final TextView titleLabel;
    // variables
    public abstract void setBundle(Bundle Bundle);

    /**
     * localFieldCount is the number of observed objects the subclass tracks. The views are stored
     * exactly as passed, so the subclass must supply them in this parameter order.
     */
    protected ViewIssueCellSmallBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button actionButton
        , Button archiveButton
        , LinearLayout buttonLayout
        , CircleLoadingView cirleLoadingView
        , RelativeLayout containerAction
        , TextView fileSizeLabel
        , TextView infoLabel
        , LinearLayout infoLayout
        , LinearLayout issueCellLayout
        , ImageView issueCover
        , TextView loadingLabel
        , RelativeLayout progressLayout
        , TextView titleLabel
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.actionButton = actionButton;
        this.archiveButton = archiveButton;
        this.buttonLayout = buttonLayout;
        this.cirleLoadingView = cirleLoadingView;
        this.containerAction = containerAction;
        this.fileSizeLabel = fileSizeLabel;
        this.infoLabel = infoLabel;
        this.infoLayout = infoLayout;
        this.issueCellLayout = issueCellLayout;
        this.issueCover = issueCover;
        this.loadingLabel = loadingLabel;
        this.progressLayout = progressLayout;
        this.titleLabel = titleLabel;
    }
    public static ViewIssueCellSmallBinding inflate(LayoutInflater inflater) {
        // Overloads without a component use the default returned by DataBindingUtil.getDefaultComponent().
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and no attachment, so the caller has to add the returned root
     * view to a hierarchy.
     */
    public static ViewIssueCellSmallBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewIssueCellSmallBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_issue_cell_small, null, false, bindingComponent);
    }
    /**
     * The root parameter follows LayoutInflater rules: the view is attached to it only when
     * attachToRoot is true.
     */
    public static ViewIssueCellSmallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewIssueCellSmallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewIssueCellSmallBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_issue_cell_small, root, attachToRoot, bindingComponent);
    }
    public static ViewIssueCellSmallBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks up the binding for a view that was already inflated from view_issue_cell_small and
     * casts it to this type.
     */
    public static ViewIssueCellSmallBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewIssueCellSmallBinding)bind(bindingComponent, view, R.layout.view_issue_cell_small);
    }
}
