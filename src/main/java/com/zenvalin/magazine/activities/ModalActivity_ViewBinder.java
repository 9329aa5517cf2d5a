package com.zenvalin.magazine.activities;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Creates the binding that fills ModalActivity's view fields from the given source.
 */
public final class ModalActivity_ViewBinder implements c_2<ModalActivity> {

    @Override
    public Unbinder bind(b_2 finder, ModalActivity target, Object source) {

        return new ModalActivity_ViewBinding<>(target, finder, source);
    }
}
