/*
 * onDraw clips the normal image drawing to the largest circle centred in the view, then strokes a
 * ring with strokePaint on top; both setters change the paint and invalidate to redraw.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A round image with a border.
 */
public class AdvanceRoundImageView extends AppCompatImageView {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public AdvanceRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setStrokeColot(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore limit the clip to the image, so the ring is drawn unclipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (strokePaint.getStrokeWidth() > 0) {
            // Half the stroke width is subtracted so the stroke stays inside the view: width 100
            // and stroke 4 give radius 48, a ring spanning 46 to 50.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - strokePaint.getStrokeWidth() / 2, strokePaint);
        }
    }
}
