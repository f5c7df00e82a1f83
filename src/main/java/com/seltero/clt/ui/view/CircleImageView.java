/*
 * Draws the ImageView's picture through a circular clip. onSizeChanged rebuilds the circle path
 * whenever the view is resized. onDraw clips the canvas to that path before ImageView's normal
 * drawing.
 */
package com.seltero.clt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image clipped to the largest circle centred in the view.
 */
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The centre is the middle of the view and the radius is half the shorter side; e.g. a
        // 200x100 view gives centre (100, 50) and radius 50.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 先把画布裁成圆形，再按ImageView自己的方式画图片
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip, so it does not carry over to anything
        // drawn on the canvas after this view.
        canvas.restoreToCount(saveCount);
    }
}
