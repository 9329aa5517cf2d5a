package com.zenvalin.magazine.views;

import android.support.v4.view.ViewPager;

/**
 * Page indicator driven by a ViewPager. It receives page-change callbacks itself and can forward
 * them to a listener set by the caller.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view view page to be attached to
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view view page to be attached to
     * @param initialPosition start page
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page.
     *
     * @param item page number
     */
    void setCurrentItem(int item);

    /**
     * @param listener OnPageChangeListener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Redraws the indicator after the pager's adapter contents change.
     */
    void notifyDataSetChanged();

}
