package com.zenvalin.magazine.activities;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the binding that fills PinActivity's view fields and the close click handler.
 */
public final class PinActivity_ViewBinder implements c_2<PinActivity> {

    @Override
    public Unbinder bind(b_2 finder, PinActivity target, Object source) {

        return new PinActivity_ViewBinding<>(target, finder, source);
    }
}
