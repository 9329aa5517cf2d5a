/*
 * Holds the views of the view_issue_cell_preview layout and offers the ways to get a binding for
 * it. There are fifteen public view fields, fixed once by the constructor, plus an abstract
 * setBundle for subclasses to implement. The inflate overloads build the layout through
 * DataBindingUtil, and the bind overloads attach to a view that is already inflated. Each overload
 * casts the result to this type.
 */
package com.zenvalin.magazine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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

public abstract class ViewIssueCellPreviewBinding extends ViewDataBinding {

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
    public final Button subscribeButton;
    public final LinearLayout subscriptionLayout;
    public final TextView titleLabel;

    /**
     * Each concrete subclass decides how a Bundle is stored and applied to these views.
     */
    public abstract void setBundle(Bundle bundle);

    /**
     * localFieldCount is passed to ViewDataBinding to size its set of observed objects. The views
     * are taken as found by the subclass, and are stored once in final fields.
     */
    protected ViewIssueCellPreviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button actionButton
        , android.widget.Button archiveButton
        , android.widget.LinearLayout buttonLayout
        , com.zenvalin.magazine.views.CircleLoadingView cirleLoadingView
        , android.widget.RelativeLayout containerAction
        , android.widget.TextView fileSizeLabel
        , android.widget.TextView infoLabel
        , android.widget.LinearLayout infoLayout
        , android.widget.LinearLayout issueCellLayout
        , android.widget.ImageView issueCover
        , android.widget.TextView loadingLabel
        , android.widget.RelativeLayout progressLayout
        , android.widget.Button subscribeButton
        , android.widget.LinearLayout subscriptionLayout
        , android.widget.TextView titleLabel
    ) {
        super(bindingComponent, root, localFieldCount);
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
        this.subscribeButton = subscribeButton;
        this.subscriptionLayout = subscriptionLayout;
        this.titleLabel = titleLabel;
    }
    public static ViewIssueCellPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // These overloads without a component pass DataBindingUtil.getDefaultComponent() as the default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewIssueCellPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes the binding DataBindingUtil creates for this layout id extends this
        // class. attachToRoot decides whether the inflated view is added to root or just sized
        // against it.
        return (ViewIssueCellPreviewBinding)DataBindingUtil.inflate(inflater, R.layout.view_issue_cell_preview, root, attachToRoot, bindingComponent);
    }
    public static ViewIssueCellPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewIssueCellPreviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null root and attachToRoot false, the view is inflated with no parent, so layout
        // parameters that need a parent are not applied.
        return (ViewIssueCellPreviewBinding)DataBindingUtil.inflate(inflater, R.layout.view_issue_cell_preview, null, false, bindingComponent);
    }
    public static ViewIssueCellPreviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewIssueCellPreviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Looks up the binding class for this layout id and attaches it to the given view, so the
        // view is expected to come from view_issue_cell_preview for the cast to hold.
        return (ViewIssueCellPreviewBinding)bind(bindingComponent, view, R.layout.view_issue_cell_preview);
    }
}
