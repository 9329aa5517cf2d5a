package com.zenvalin.magazine.activities;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the binding that fills PreviewActivity's view fields and button handlers.
 */
public final class PreviewActivity_ViewBinder implements c_2<PreviewActivity> {

    @Override
    public Unbinder bind(b_2 finder, PreviewActivity target, Object source) {

        return new PreviewActivity_ViewBinding<>(target, finder, source);
    }
}
