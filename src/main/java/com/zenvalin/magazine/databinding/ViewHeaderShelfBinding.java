/*
 * Base type for bindings of the view_header_shelf layout, holding the page indicator and header
 * pager views and leaving setBundle to subclasses. Its static inflate and bind overloads resolve
 * the layout through DataBindingUtil with R.layout.view_header_shelf and cast the result. The
 * overloads without a DataBindingComponent pass DataBindingUtil.getDefaultComponent().
 */
package com.zenvalin.magazine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.views.CirclePageIndicatorInfinite;
import com.zenvalin.magazine.views.viewpager.HeaderViewPager;

public abstract class ViewHeaderShelfBinding extends ViewDataBinding {

    public final CirclePageIndicatorInfinite indicator;
    public final HeaderViewPager shelfHeaderView;

    /**
     * localFieldCount goes to ViewDataBinding, and the subclass chooses which mapped views fill
     * indicator and shelfHeaderView.
     */
    protected ViewHeaderShelfBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CirclePageIndicatorInfinite indicator,
                                     HeaderViewPager shelfHeaderView) {
        super(bindingComponent, root, localFieldCount);
        this.indicator = indicator;
        this.shelfHeaderView = shelfHeaderView;
    }

    public abstract void setBundle(Bundle bundle);

    public static ViewHeaderShelfBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewHeaderShelfBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached; the caller places the view.
        return (ViewHeaderShelfBinding) DataBindingUtil.inflate(inflater, R.layout.view_header_shelf, null, false, bindingComponent);
    }

    public static ViewHeaderShelfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewHeaderShelfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is true the layout is added to root; otherwise root only supplies
        // layout parameters.
        return (ViewHeaderShelfBinding) DataBindingUtil.inflate(inflater, R.layout.view_header_shelf, root, attachToRoot, bindingComponent);
    }

    public static ViewHeaderShelfBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewHeaderShelfBinding bind(View view, DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if the view's binding is of another type.
        return (ViewHeaderShelfBinding) bind(bindingComponent, view, R.layout.view_header_shelf);
    }
}
