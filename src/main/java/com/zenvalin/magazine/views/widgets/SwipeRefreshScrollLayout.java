package com.zenvalin.magazine.views.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh of the shelf that leaves horizontal drags to the views inside it, such as the
 * banner pager, instead of taking them as a pull.
 */
public class SwipeRefreshScrollLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;

    public SwipeRefreshScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the x of the down is kept; the down still goes to super so the refresh layout
            // sees the start of a pull.
            mStartX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - mStartX) > mTouchSlop) {
            // Only the sideways distance is measured, so a diagonal drag past the slop also stays
            // with the child. With a slop of 16 px, a drag 20 px sideways is never intercepted
            // here.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
