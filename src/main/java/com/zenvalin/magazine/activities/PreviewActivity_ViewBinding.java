/*
 * Binds PreviewActivity's nine views by id when constructed and wires the action and close buttons
 * to actionButtonPressed and closeButtonPressed. unbind sets every field to null, detaches both
 * click listeners and then drops the target, so a second call throws. Every lookup is required, so
 * a missing view or one of the wrong type stops binding with a message that names the field.
 */
package com.zenvalin.magazine.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.views.CirclePageIndicator;

public class PreviewActivity_ViewBinding<T extends PreviewActivity> implements Unbinder {

    protected T target;

    /**
     * Both button views are kept so unbind can clear the listeners on exactly the views they were
     * set on.
     */
    private View buttonActionView;
    private View buttonCloseView;

    public PreviewActivity_ViewBinding(final T target, Finder finder, Object source) {

        this.target = target;

        target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
        target.mCoverViewPager  = finder.findRequiredViewAsType(source, R.id.coverViewPager, "field 'mCoverViewPager'", ViewPager.class);
        target.mIndicator       = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);

        target.mLayoutIssueInfo = finder.findRequiredViewAsType(source, R.id.layoutIssueInfo, "field 'mLayoutIssueInfo'", LinearLayout.class);

        target.mIssueTitle = finder.findRequiredViewAsType(source, R.id.issueTitle, "field 'mIssueTitle'", TextView.class);
        target.mIssueDate  = finder.findRequiredViewAsType(source, R.id.issueDate, "field 'mIssueDate'", TextView.class);
        target.mIssueDescription = finder.findRequiredViewAsType(source, R.id.issueDescription, "field 'mIssueDescription'", TextView.class);

        // Looked up once as a View and then cast, so the same instance serves as the field and as
        // the click source; the description names both for error messages.
        View buttonAction = finder.findRequiredView(source, R.id.button_action, "field 'mButtonAction' and method 'actionButtonPressed'");
        target.mButtonAction = finder.castView(buttonAction, R.id.button_action, "field 'mButtonAction'", Button.class);
        buttonActionView = buttonAction;

        // The debouncing listener drops a click that arrives before the previous click's frame has
        // passed, so a double tap calls actionButtonPressed only once.
        buttonActionView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.actionButtonPressed(clickedView);
            }
        });

        View buttonClose = finder.findRequiredView(source, R.id.button_close, "field 'mButtonClose' and method 'closeButtonPressed'");
        target.mButtonClose = finder.castView(buttonClose, R.id.button_close, "field 'mButtonClose'", Button.class);
        buttonCloseView = buttonClose;

        // Close uses the same debounce. Butter Knife shares this debounce across its listeners, so
        // a close tap in the same frame as an action tap is also dropped.
        buttonCloseView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.closeButtonPressed(clickedView);
            }
        });
    }

    @Override public void unbind() {

        T target = this.target;

        // Guards against a second unbind; the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field assigned in the constructor is set back to null here, so any new binding
        // needs a matching line in both places.
        target.mLayoutContainer  = null;
        target.mCoverViewPager   = null;
        target.mIndicator        = null;
        target.mLayoutIssueInfo  = null;
        target.mIssueTitle       = null;
        target.mIssueDate        = null;
        target.mIssueDescription = null;
        target.mButtonAction     = null;
        target.mButtonClose      = null;

        // Each listener captures target, so it is removed before the view reference is dropped;
        // otherwise the view would keep the activity reachable.
        buttonActionView.setOnClickListener(null);
        buttonActionView = null;

        buttonCloseView.setOnClickListener(null);
        buttonCloseView = null;

        this.target = null;
    }
}
