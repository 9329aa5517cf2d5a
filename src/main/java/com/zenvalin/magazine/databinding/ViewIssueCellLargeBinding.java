/*
 * Declares the view fields and factory methods for the issue cell layout, and leaves data handling
 * to a subclass that implements setBundle. The constructor only stores the thirteen views it is
 * given, so a subclass must pass them in the right parameter order. The static bind overloads wrap
 * an already inflated view, and the inflate overloads create one from
 * R.layout.view_issue_cell_large. Each overload uses the default binding component when none is
 * passed.
 */
package com.zenvalin.magazine.databinding;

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

public abstract class ViewIssueCellLargeBinding extends android.databinding.ViewDataBinding {
    /**
     * These fields are public and final, so callers reach the views directly without findViewById,
     * and each view is fixed at construction.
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
    protected ViewIssueCellLargeBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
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
        // localFieldCount sizes the library's table of observable slots;
        // ViewIssueCellLargeBindingImpl passes 1.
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
    /**
     * In ViewIssueCellLargeBindingImpl this registers the Bundle for property changes and
     * schedules a rebind.
     */
    public abstract void setBundle(Bundle Bundle);

    public static ViewIssueCellLargeBinding bind(View view) {
        // Without a binding component the call falls back to the default from android.databinding.DataBindingUtil.getDefaultComponent().
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewIssueCellLargeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on the library producing a ViewIssueCellLargeBinding for this layout id.
        return (ViewIssueCellLargeBinding) bind(bindingComponent, view, R.layout.view_issue_cell_large);
    }
    public static ViewIssueCellLargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewIssueCellLargeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns an unattached view, and LayoutInflater
        // then ignores the layout params declared on the XML root.
        return (ViewIssueCellLargeBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_issue_cell_large, null, false, bindingComponent);
    }
    public static ViewIssueCellLargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewIssueCellLargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot
        , android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root, but the returned binding
        // still refers to the inflated layout, not to root.
        return (ViewIssueCellLargeBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_issue_cell_large, root, attachToRoot, bindingComponent);
    }

}
