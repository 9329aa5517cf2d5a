/*
 * Declares the view fields and factory methods shared by bindings of the view_issue_cell_simple
 * layout. The inflate methods build a new view tree from that layout, while the bind methods
 * attach to a tree that already exists. The overloads without a component fall back to the default
 * DataBindingComponent. A subclass supplies the views through the constructor and implements
 * setBundle.
 */
package com.zenvalin.magazine.databinding;

import android.view.View;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.Bundle;

public abstract class ViewIssueCellSimpleBinding extends android.databinding.ViewDataBinding {

    // views
    public final android.widget.Button actionButton;
    public final android.widget.Button archiveButton;
    public final com.zenvalin.magazine.views.CircleLoadingView cirleLoadingView;
    public final android.widget.RelativeLayout containerAction;
    public final android.widget.RelativeLayout containerTitle;
    public final android.widget.TextView fileSizeLabel;
    public final android.widget.LinearLayout issueCellLayout;
    public final android.widget.ImageView issueCover;
    public final android.widget.TextView titleLabel;

    /**
     * Stores the views that the subclass pulled from its bindings array. localFieldCount is the
     * number of observable slots the subclass will register.
     */
    protected ViewIssueCellSimpleBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button actionButton
        , android.widget.Button archiveButton
        , com.zenvalin.magazine.views.CircleLoadingView cirleLoadingView
        , android.widget.RelativeLayout containerAction
        , android.widget.RelativeLayout containerTitle
        , android.widget.TextView fileSizeLabel
        , android.widget.LinearLayout issueCellLayout
        , android.widget.ImageView issueCover
        , android.widget.TextView titleLabel
        ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.archiveButton = archiveButton;
        this.cirleLoadingView = cirleLoadingView;
        this.containerAction = containerAction;
        this.containerTitle = containerTitle;
        this.fileSizeLabel = fileSizeLabel;
        this.issueCellLayout = issueCellLayout;
        this.issueCover = issueCover;
        this.titleLabel = titleLabel;
    }
    //getters and setters
    public abstract void setBundle(Bundle bundle);

    /**
     * Falls back to the default binding component when none is given.
     */
    public static ViewIssueCellSimpleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is false, root only supplies layout parameters, and the caller must add
     * the returned root view itself.
     */
    public static ViewIssueCellSimpleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewIssueCellSimpleBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_issue_cell_simple, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must place the view.
     */
    public static ViewIssueCellSimpleBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewIssueCellSimpleBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewIssueCellSimpleBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.view_issue_cell_simple, null, false, bindingComponent);
    }
    /**
     * Attaches a binding to a view that was already inflated from view_issue_cell_simple. The
     * result is cast to this type.
     */
    public static ViewIssueCellSimpleBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewIssueCellSimpleBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewIssueCellSimpleBinding) bind(bindingComponent, view, R.layout.view_issue_cell_simple);
    }
}
