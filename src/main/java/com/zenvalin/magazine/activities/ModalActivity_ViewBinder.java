/*
 * Factory that creates a ModalActivity binding, which looks up the activity's views and returns
 * the Unbinder that later clears them.
 */
package com.zenvalin.magazine.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModalActivity_ViewBinder implements ViewBinder<ModalActivity> {

    @Override
    public Unbinder bind(Finder finder, ModalActivity target, Object source) {

        return new ModalActivity_ViewBinding<>(target, finder, source);
    }
}
