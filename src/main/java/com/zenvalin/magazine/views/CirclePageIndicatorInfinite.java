package com.zenvalin.magazine.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CirclePageIndicator for an endless pager whose adapter is a PageIndicatorInfinite: one dot per
 * real page, and pager positions wrap onto them.
 */
public class CirclePageIndicatorInfinite extends CirclePageIndicator {

    public CirclePageIndicatorInfinite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCount() {
        // The adapter must implement PageIndicatorInfinite, or this cast throws.
        return ((PageIndicatorInfinite) mViewPager.getAdapter()).getRealCount();
    }

    @Override
    protected int getPage(int position) {
        // Wraps positions onto dots: with 3 real pages, position 7 lights dot 1.
        return position % getCount();
    }
}
