/*
 * Binds PinActivity's views by id when constructed and wires the close button to
 * closeButtonPressed; unbind reverses both. Every lookup is required, so a missing view or one of
 * the wrong type fails with a message that names the field.
 */
package com.zenvalin.magazine.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class PinActivity_ViewBinding<T extends PinActivity> implements Unbinder {

    protected T target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View buttonCloseView;

    public PinActivity_ViewBinding(final T target, Finder finder, Object source) {

        this.target = target;

        target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layoutContainer, "field 'mLayoutContainer'", RelativeLayout.class);

        // The close button is looked up once as a plain View and then cast, so one lookup serves
        // both the field and the click binding. The description names both so an error message
        // points at each.
        View buttonClose = finder.findRequiredView(source, R.id.button_close, "field 'mButtonClose' and method 'closeButtonPressed'");
        target.mButtonClose = finder.castView(buttonClose, R.id.button_close, "field 'mButtonClose'", Button.class);
        buttonCloseView = buttonClose;

        // The debouncing listener drops clicks that arrive before the current click's frame has
        // passed, so a quick double tap calls closeButtonPressed only once.
        buttonCloseView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.closeButtonPressed(clickedView);
            }
        });

        target.mPin0 = finder.findRequiredViewAsType(source, R.id.tPin0, "field 'mPin0'", TextView.class);
        target.mPin1 = finder.findRequiredViewAsType(source, R.id.tPin1, "field 'mPin1'", TextView.class);
        target.mPin2 = finder.findRequiredViewAsType(source, R.id.tPin2, "field 'mPin2'", TextView.class);
        target.mPin3 = finder.findRequiredViewAsType(source, R.id.tPin3, "field 'mPin3'", TextView.class);
        target.mPin4 = finder.findRequiredViewAsType(source, R.id.tPin4, "field 'mPin4'", TextView.class);

        target.mErrorLabel  = finder.findRequiredViewAsType(source, R.id.tErrorLabel,  "field 'mErrorLabel'", TextView.class);
        target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar,  "field 'mProgressBar'", ProgressBar.class);
        target.mHiddenField = finder.findRequiredViewAsType(source, R.id.tHiddenField, "field 'mHiddenField'", EditText.class);
    }

    @Override public void unbind() {

        T target = this.target;

        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutContainer = null;
        target.mButtonClose = null;

        target.mPin0 = null;
        target.mPin1 = null;
        target.mPin2 = null;
        target.mPin3 = null;
        target.mPin4 = null;

        target.mErrorLabel  = null;
        target.mProgressBar = null;
        target.mHiddenField = null;

        // The listener holds the final target reference, so it is detached before the view
        // reference is dropped; otherwise the view would keep the activity reachable through it.
        buttonCloseView.setOnClickListener(null);
        buttonCloseView = null;

        this.target = null;
    }
}
