/*
 * Captures a handwritten signature. Touch strokes are drawn live as a path and copied into an
 * offscreen bitmap when the finger lifts. After the first lift, a background thread waits until no
 * touch event has arrived for three seconds. It then copies the bitmap at 30% scale and posts the
 * copy to a Handler, which clears the drawing and passes the copy to OnSignedCallback. setPaint
 * must be called before the view draws or is touched, because every stroke uses mPaint.
 */
package com.seltero.clt.ui.view.writesign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public class WriteSignView extends View {

    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath;
    private Paint mBitmapPaint;
    private Paint mPaint;
    private float mX, mY;
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * Set on the first lift so another polling thread is not started. The polling thread clears it
     * once it has sent the image.
     */
    private boolean isStart = false;
    /**
     * Time of the latest touch event. Each down, move and up pushes the three-second idle deadline
     * forward.
     */
    private long mEndTime;
    private static final int INTERVAL_MILLISECOND = 3000;
    private Handler mHandler;
    private static final int HANDLER_ID_SIGNED = 0;
    private OnSignedCallback mCallback;

    public interface OnSignedCallback {
        void onSigned(Bitmap b);
    }

    public void setCallback(OnSignedCallback callback) {
        mCallback = callback;
    }

    public WriteSignView(Context c) {
        super(c);
        init();
    }

    public WriteSignView(Context c, AttributeSet attrs) {
        super(c, attrs);
        init();
    }

    public WriteSignView(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        init();
    }

    private void init() {
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        // Created without a Looper argument, so messages run on the thread that builds the view.
        mHandler = new MyHandler(WriteSignView.this);
    }

    public void setPaint(Paint paint) {
        mPaint = paint;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change makes a fresh blank bitmap, so strokes drawn before a resize are lost.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //清空画布，要不然画不清空内容
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mEndTime = System.currentTimeMillis();
                touchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                mEndTime = System.currentTimeMillis();
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mEndTime = System.currentTimeMillis();
                touchUp();
                invalidate();
                if (!isStart) {
                    isStart = true;
                    // Once no touch has happened for the interval, the signature is scaled down and delivered
                    new Thread() {
                        @Override
                        public void run() {
                            while (isStart) {
                                long nowTime = System.currentTimeMillis();
                                // The loop keeps checking until the deadline passes. A touch
                                // during the wait moves mEndTime and delays delivery.
                                if (nowTime >= mEndTime + INTERVAL_MILLISECOND) {
                                    int width = mBitmap.getWidth();
                                    int height = mBitmap.getHeight();

                                    Matrix matrix = new Matrix();
                                    float scaleWidht = 60f / width;
                                    float scaleHeight = 80f / height;
                                    // A 1000 x 500 bitmap becomes 300 x 150 at 0.3 scale, with
                                    // filtering on to smooth the result.
                                    matrix.postScale(0.3f, 0.3f);
                                    Bitmap signedBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
                                            width, height, matrix, true);
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = HANDLER_ID_SIGNED;
                                    msg.obj = signedBitmap;
                                    mHandler.sendMessage(msg);
                                    // Clearing the flag ends this loop and lets the next lift
                                    // start a new thread.
                                    isStart = false;
                                }
                            }
                        }
                    }.start();
                }
                break;
            default:
                break;
        }

        return true;
    }

    private void touchStart(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        // Moves under 4 pixels on both axes are dropped. From (10,10), a move to (12,13) is
        // ignored, while a move to (20,10) adds a curve that ends at the midpoint (15,10) and uses
        // the old point as control.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    private void touchUp() {
        // Drawing the path into mCanvas keeps the stroke in the bitmap. Resetting the path
        // afterwards stops onDraw from drawing the stroke twice.
        mPath.lineTo(mX, mY);
        mCanvas.drawPath(mPath, mPaint);
        mPath.reset();
    }

    static class MyHandler extends Handler {

        /**
         * Weak, so a pending message does not keep a detached view alive.
         */
        WeakReference<WriteSignView> mWeakReference;

        MyHandler(WriteSignView view) {
            this.mWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_ID_SIGNED:
                    WriteSignView parent = mWeakReference.get();
                    // A blank bitmap of the current size replaces the drawn signature, and mCanvas
                    // is pointed at it. The view therefore appears cleared before the scaled copy
                    // reaches the callback.
                    parent.mBitmap = Bitmap.createBitmap(parent.getWidth(),
                            parent.getHeight(), Bitmap.Config.ARGB_8888);
                    parent.mCanvas.setBitmap(parent.mBitmap);
                    parent.invalidate();
                    if (parent.mCallback != null) {
                        parent.mCallback.onSigned((Bitmap) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
