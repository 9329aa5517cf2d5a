/*
 * Base type for bindings of the content_shelf layout: it holds public references to five views of
 * that layout and leaves setBundle to subclasses. Every static inflate and bind overload ends in a
 * DataBindingUtil or ViewDataBinding call with R.layout.content_shelf and casts the result to this
 * type.
 */
package com.zenvalin.magazine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.views.widgets.SwipeRefreshScrollLayout;

public abstract class ContentShelfBinding extends ViewDataBinding {

    public final TextView issueBackground;
    public final RecyclerView recylerView;
    public final ImageView shelfBackgroundImage;
    public final RelativeLayout shelfBackgroundView;
    public final SwipeRefreshScrollLayout swipeRefreshLayout;

    /**
     * localFieldCount goes to ViewDataBinding unchanged, and the views are stored as passed, so
     * each subclass decides which mapped view fills which field.
     */
    protected ContentShelfBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView issueBackground,
                                  RecyclerView recylerView, ImageView shelfBackgroundImage, RelativeLayout shelfBackgroundView,
                                  SwipeRefreshScrollLayout swipeRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.issueBackground = issueBackground;
        this.recylerView = recylerView;
        this.shelfBackgroundImage = shelfBackgroundImage;
        this.shelfBackgroundView = shelfBackgroundView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Subclasses may ignore the bundle; the Impl variants in this package do.
     */
    public abstract void setBundle(Bundle bundle);

    public static ContentShelfBinding inflate(LayoutInflater inflater) {
        // Without a component argument, the overloads fall back to the value returned by DataBindingUtil.getDefaultComponent().
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent and attachToRoot false, the inflated view stays detached and the caller
     * adds it to a hierarchy.
     */
    public static ContentShelfBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (ContentShelfBinding) DataBindingUtil.inflate(inflater, R.layout.content_shelf, null, false, bindingComponent);
    }

    public static ContentShelfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated layout is added to root; when false, root only
     * supplies layout parameters.
     */
    public static ContentShelfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ContentShelfBinding) DataBindingUtil.inflate(inflater, R.layout.content_shelf, root, attachToRoot, bindingComponent);
    }

    public static ContentShelfBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to ViewDataBinding's static bind with the content_shelf id; the cast throws
     * ClassCastException if the view's binding is of another type.
     */
    public static ContentShelfBinding bind(View view, DataBindingComponent bindingComponent) {
        return (ContentShelfBinding) bind(bindingComponent, view, R.layout.content_shelf);
    }
}
