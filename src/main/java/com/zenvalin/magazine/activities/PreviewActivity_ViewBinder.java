/*
 * Factory that builds a PreviewActivity binding, which assigns the activity's views and its action
 * and close click handlers, then returns the Unbinder.
 */
package com.zenvalin.magazine.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviewActivity_ViewBinder implements ViewBinder<PreviewActivity> {

    @Override
    public Unbinder bind(Finder finder, PreviewActivity target, Object source) {

        return new PreviewActivity_ViewBinding<>(target, finder, source);
    }
}
