package com.zenvalin.magazine.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page of a ViewPager, with the current page's dot highlighted.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return number of dots
     */
    protected int getCount() {
        // Overridden when the adapter reports more pages than it holds.
        return mViewPager.getAdapter().getCount();
    }

    /**
     * @return dot of the given pager position
     */
    protected int getPage(int position) {
        // Identity here; subclasses map pager positions onto dots.
        return position;
    }

    @Override
    public void setViewPager(ViewPager view) {
        mViewPager = view;
        // Replaces the pager's single page change listener. Other listeners get the events through
        // setOnPageChangeListener.
        mViewPager.setOnPageChangeListener(this);
        mCurrentPage = getPage(view.getCurrentItem());
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        mCurrentPage = getPage(item);
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The highlighted dot changes when a page is selected, not while scrolling.
        mCurrentPage = getPage(position);
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setViewPager is called.
        if (mViewPager == null) {
            return;
        }
        int count = getCount();
        // Dots are a quarter of the height in radius, centred, two diameters apart.
        float radius = getHeight() / 4f;
        // The starting x centres the row: 3 dots on a 40 px high, 200 px wide view give radius 10
        // and x = (200 - 80) / 2 = 60.
        float x = (getWidth() - radius * 4 * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrentPage ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + radius * 4 * i, getHeight() / 2f, radius, mPaint);
        }
    }
}
