/*
 * Factory that builds a PinActivity binding, which assigns the activity's views and close-button
 * handler and returns the Unbinder.
 */
package com.zenvalin.magazine.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PinActivity_ViewBinder implements ViewBinder<PinActivity> {

    @Override
    public Unbinder bind(Finder finder, PinActivity target, Object source) {

        return new PinActivity_ViewBinding<>(target, finder, source);
    }
}
