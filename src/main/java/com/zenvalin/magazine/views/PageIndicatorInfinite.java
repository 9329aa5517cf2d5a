package com.zenvalin.magazine.views;

/**
 * Adapter of an endless pager: it reports more pages than it holds, and a page indicator shows
 * only the real ones.
 */
public interface PageIndicatorInfinite {

    /**
     * @return number of distinct pages
     */
    int getRealCount();

}
