/*
 * A 3×3 pattern pad that turns a finger path into a digit string. onSizeChanged lays out the nine
 * centres and the radius, and onTouchEvent passes every touch sample to touchAt. touchAt hit-tests
 * the sample with getPointAt and appends point indices to mSelectedPoints, which onDraw paints
 * from together with mIsMoving and mIsError. On ACTION_UP, finishInput turns the list into a code,
 * locks input through mIsDrawEnable and reports to the callback. Input stays locked until the
 * runnable posted by clearDrawlineState resets the shared state.
 */
package com.seltero.clt.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的画线视图：3×3的点阵，记录手指经过的点并画出连线。
 * 点按行从左上到右下编号为1到9，手势密码就是经过的点的编号依次连成的字符串，例如"1235789"。
 * 手指抬起时，设置模式回调onGestureCodeInput，验证模式与密码比较后回调checkedSuccess或checkedFail；
 * 之后不再接受绘制，直到调用clearDrawlineState。
 */
public class GestureDrawline extends View {

	/**
	 * 点阵的行列数
	 */
	private static final int POINT_COUNT_PER_LINE = 3;

	/**
	 * COLOR_NORMAL is for untouched rings; COLOR_SELECTED is for picked points and lines, and
	 * COLOR_ERROR replaces it while mIsError is true.
	 */
	private static final int COLOR_NORMAL = Color.parseColor("#FFB0BEC5");
	private static final int COLOR_SELECTED = Color.parseColor("#FF1E88E5");
	private static final int COLOR_ERROR = Color.parseColor("#FFC70C1E");

	/**
	 * 九个点的圆心，下标0到8对应编号1到9
	 */
	private float[] mCenterX = new float[POINT_COUNT_PER_LINE * POINT_COUNT_PER_LINE];
	private float[] mCenterY = new float[POINT_COUNT_PER_LINE * POINT_COUNT_PER_LINE];
	/**
	 * 点的半径
	 */
	private float mRadius;
	/**
	 * 已经连上的点(下标)，按经过的顺序
	 */
	private List<Integer> mSelectedPoints = new ArrayList<Integer>();
	/**
	 * 手指当前的位置
	 */
	private float mMoveX, mMoveY;
	/**
	 * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; it lets onDraw add the loose segment
	 * from the last point to the finger.
	 */
	private boolean mIsMoving;
	/**
	 * 是否可以绘制；手指抬起后为false，clearDrawlineState之后恢复
	 */
	private boolean mIsDrawEnable = true;
	/**
	 * 是否显示为密码错误的状态
	 */
	private boolean mIsError;
	/**
	 * 是否验证模式
	 */
	private boolean mIsVerify;
	/**
	 * 验证模式下的正确密码
	 */
	private String mPassWord;
	/**
	 * May be null; finishInput then still locks drawing but reports nothing.
	 */
	private GestureCallBack mCallBack;

	private Paint mCirclePaint;
	private Paint mLinePaint;

	/**
	 * @param context
	 * @param isVerify true为验证已有的手势密码，false为设置手势密码
	 * @param passWord 验证模式下的正确密码
	 * @param callBack 回调
	 */
	public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
		super(context);
		this.mIsVerify = isVerify;
		this.mPassWord = passWord;
		this.mCallBack = callBack;
		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeCap(Paint.Cap.ROUND);
		mLinePaint.setStrokeJoin(Paint.Join.ROUND);
	}

	/**
	 * Each point sits at the centre of a one-third cell, with a radius of a quarter of the smaller
	 * cell side. For example, a 900×900 view gives cells of 300, a radius of 75, index 4 at
	 * (450,450) and a line stroke of 18.75.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float cellWidth = (float) w / POINT_COUNT_PER_LINE;
		float cellHeight = (float) h / POINT_COUNT_PER_LINE;
		mRadius = Math.min(cellWidth, cellHeight) / 4;
		for (int i = 0; i < mCenterX.length; i++) {
			mCenterX[i] = cellWidth * (i % POINT_COUNT_PER_LINE) + cellWidth / 2;
			mCenterY[i] = cellHeight * (i / POINT_COUNT_PER_LINE) + cellHeight / 2;
		}
		mLinePaint.setStrokeWidth(mRadius / 4);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Picked once per frame so that lines and selected dots share one colour.
		int stateColor = mIsError ? COLOR_ERROR : COLOR_SELECTED;
		// 连线
		mLinePaint.setColor(stateColor);
		// Lines are drawn before the circles, so the rings and dots cover the line ends.
		for (int i = 1; i < mSelectedPoints.size(); i++) {
			int from = mSelectedPoints.get(i - 1);
			int to = mSelectedPoints.get(i);
			canvas.drawLine(mCenterX[from], mCenterY[from], mCenterX[to], mCenterY[to], mLinePaint);
		}
		// The list can be empty while moving, when ACTION_DOWN landed outside every point.
		if (mIsMoving && !mSelectedPoints.isEmpty()) {
			int last = mSelectedPoints.get(mSelectedPoints.size() - 1);
			canvas.drawLine(mCenterX[last], mCenterY[last], mMoveX, mMoveY, mLinePaint);
		}
		// 点：未选中为灰色圆环，选中为带实心圆点的圆环
		for (int i = 0; i < mCenterX.length; i++) {
			// contains is a linear scan, but touchAt keeps at most nine distinct entries.
			boolean selected = mSelectedPoints.contains(i);
			mCirclePaint.setColor(selected ? stateColor : COLOR_NORMAL);
			mCirclePaint.setStyle(Paint.Style.STROKE);
			// The stroke settings are reset on every pass because the FILL pass below changes the
			// style.
			mCirclePaint.setStrokeWidth(mRadius / 8);
			canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius, mCirclePaint);
			if (selected) {
				mCirclePaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius / 3, mCirclePaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// After a finished gesture, touches are swallowed without effect until clearDrawlineState
		// runs; returning true still claims the event stream.
		if (!mIsDrawEnable) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new gesture drops the previous points and the error colour.
				mSelectedPoints.clear();
				mIsError = false;
				mIsMoving = true;
				touchAt(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				// 快速划过时中间的位置在历史记录里
				for (int i = 0; i < event.getHistorySize(); i++) {
					touchAt(event.getHistoricalX(i), event.getHistoricalY(i));
				}
				touchAt(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				// A point reached only at the moment of lifting still counts.
				touchAt(event.getX(), event.getY());
				mIsMoving = false;
				finishInput();
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture is dropped with no callback, and drawing stays enabled.
				mIsMoving = false;
				mSelectedPoints.clear();
				break;
			default:
				break;
		}
		invalidate();
		return true;
	}

	/**
	 * 记录手指位置，落在还没连上的点里就把它连上
	 */
	private void touchAt(float x, float y) {
		// The position is stored even on a miss, because the loose segment in onDraw follows it.
		mMoveX = x;
		mMoveY = y;
		int index = getPointAt(x, y);
		// Revisiting a point is ignored, so each index appears once in the code.
		if (index < 0 || mSelectedPoints.contains(index)) {
			return;
		}
		if (!mSelectedPoints.isEmpty()) {
			// 两点正中间还有一个没连上的点时，直线必然经过它，先连上它
			int last = mSelectedPoints.get(mSelectedPoints.size() - 1);
			int lastRow = last / POINT_COUNT_PER_LINE, lastColumn = last % POINT_COUNT_PER_LINE;
			int row = index / POINT_COUNT_PER_LINE, column = index % POINT_COUNT_PER_LINE;
			// Both the row sum and the column sum are even only when the midpoint of the segment
			// is itself a grid point. For example, 0 to 8 gives middle 4, 0 to 2 gives 1, and 0 to
			// 5 (sums 1 and 2) gives none. A swipe from 1 straight to 9 therefore yields "159".
			if ((lastRow + row) % 2 == 0 && (lastColumn + column) % 2 == 0) {
				int middle = (lastRow + row) / 2 * POINT_COUNT_PER_LINE + (lastColumn + column) / 2;
				if (!mSelectedPoints.contains(middle)) {
					mSelectedPoints.add(middle);
				}
			}
		}
		mSelectedPoints.add(index);
	}

	/**
	 * @return 位置所在的点的下标，不在任何点里时返回-1
	 */
	private int getPointAt(float x, float y) {
		for (int i = 0; i < mCenterX.length; i++) {
			float dx = x - mCenterX[i];
			float dy = y - mCenterY[i];
			// A hit is on or inside the circle. Circles never overlap (2r is half a cell side), so
			// the first match is the only one.
			if (dx * dx + dy * dy <= mRadius * mRadius) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 手指抬起：没有连上任何点时忽略，否则停止绘制并回调
	 */
	private void finishInput() {
		// Lifting without touching any point leaves drawing enabled and reports nothing.
		if (mSelectedPoints.isEmpty()) {
			return;
		}
		// Input is locked before the callbacks, so a callback may call clearDrawlineState to
		// unlock it.
		mIsDrawEnable = false;
		StringBuilder sb = new StringBuilder();
		for (int index : mSelectedPoints) {
			// index + 1 maps 0–8 to the single digits 1–9; for example [0,4,8] gives "159".
			sb.append(index + 1);
		}
		String inputCode = sb.toString();
		if (mCallBack == null) {
			return;
		}
		if (mIsVerify) {
			// A null mPassWord never equals the input, so that case reports checkedFail.
			if (inputCode.equals(mPassWord)) {
				mCallBack.checkedSuccess();
			} else {
				// Set before the callback; the invalidate in onTouchEvent then repaints in the
				// error colour.
				mIsError = true;
				mCallBack.checkedFail();
			}
		} else {
			mCallBack.onGestureCodeInput(inputCode);
		}
	}

	/**
	 * 延时清除连线，恢复可以绘制的状态
	 * @param delayTime 延时，毫秒
	 */
	public void clearDrawlineState(long delayTime) {
		// Runs later on the view's UI thread and resets every gesture flag in one step, so no
		// half-cleared state is drawn.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				mSelectedPoints.clear();
				mIsError = false;
				mIsMoving = false;
				mIsDrawEnable = true;
				invalidate();
			}
		}, delayTime);
	}

	/**
	 * 手势绘制的回调
	 */
	public interface GestureCallBack {

		/**
		 * 设置模式下，绘制完成时回调
		 * @param inputCode 经过的点的编号串，例如"1235789"
		 */
		void onGestureCodeInput(String inputCode);

		/**
		 * 验证模式下，密码正确
		 */
		void checkedSuccess();

		/**
		 * 验证模式下，密码错误
		 */
		void checkedFail();
	}
}
