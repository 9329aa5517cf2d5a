package com.zenvalin.magazine.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Progress circle of an issue cell: shows the cover dimmed, with an arc over it that grows with
 * the download or unzip percent.
 */
public class CircleLoadingView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mPercent;

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * @param percent progress from 0 to 100
     */
    public void setPercent(int percent) {
        mPercent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half-transparent black over the cover dims it under the arc.
        canvas.drawColor(0x80000000);
        // The circle is a third of the shorter side, centred, starting at the top.
        float size = Math.min(getWidth(), getHeight()) / 3f;
        // The stroke is an eighth of the circle: a 300 px wide cell gives a 100 px circle with a
        // 12.5 px stroke.
        mPaint.setStrokeWidth(size / 8);
        mOval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        // Starts at -90 degrees, which is the top, and sweeps clockwise: 25 percent draws 90
        // degrees.
        canvas.drawArc(mOval, -90, 360 * mPercent / 100f, false, mPaint);
    }
}
