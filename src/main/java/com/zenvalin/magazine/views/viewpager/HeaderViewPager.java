package com.zenvalin.magazine.views.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Banner pager of the shelf header. Once started it moves to the next page every interval, and
 * those automatic moves run slower than a swipe by the duration factor.
 */
public class HeaderViewPager extends ViewPager {

    /**
     * Zero until setInterval is called, and with zero the task reposts itself with no delay, so
     * set the interval before startAutoScroll.
     */
    private long mInterval;
    private double mDurationFactor = 1;
    private boolean mAutoScrolling;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // The flag is true only while this setCurrentItem call runs, so only moves started
            // here get the stretched duration; swipes and other calls keep their own.
            mAutoScrolling = true;
            setCurrentItem(getCurrentItem() + 1, true);
            mAutoScrolling = false;
            // A detached view keeps this post queued until it is attached again.
            postDelayed(this, mInterval);
        }
    };

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewPager has no setter for its scroller, so the field is replaced to stretch the
        // duration of automatic moves.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(context) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // With a factor of 3, a 200 ms scroll runs 600 ms; the int cast drops any
                    // fraction of a millisecond.
                    super.startScroll(startX, startY, dx, dy, mAutoScrolling ? (int) (duration * mDurationFactor) : duration);
                }
            });
        } catch (Exception e) {
            // If the field cannot be replaced, the pager keeps its own scroller and automatic
            // moves run at normal speed.
            e.printStackTrace();
        }
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setAutoScrollDurationFactor(double factor) {
        mDurationFactor = factor;
    }

    public void startAutoScroll() {
        // Removing first keeps a repeated start from queuing a second task, which would move pages
        // twice per interval.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, mInterval);
    }
}
