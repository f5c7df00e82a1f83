/*
 * Wraps a GestureDrawline that fills it and makes itself square. onMeasure uses the shorter of the
 * offered width and height, or the bounded one when the other is unspecified. setParentView adds
 * it centred to a FrameLayout, and clearDrawlineState passes the delayed reset on to the drawline.
 */
package com.seltero.clt.ui.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 手势密码的容器：一块正方形区域，里面是画点阵和连线的GestureDrawline。
 * 用setParentView放进界面上的FrameLayout，大小取父布局宽高中较小的一边。
 */
public class GestureContentView extends FrameLayout {

	private GestureDrawline mGestureDrawline;

	/**
	 * @param context
	 * @param isVerify true为验证已有的手势密码，false为设置手势密码
	 * @param passWord 验证模式下的正确密码
	 * @param callBack 绘制完成后的回调
	 */
	public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack) {
		super(context);
		mGestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
		addView(mGestureDrawline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 把手势区域放到父布局中间
	 * @param parent
	 */
	public void setParentView(FrameLayout parent) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// Although the layout params ask for the full parent, onMeasure shrinks the view to a
		// square, and CENTER gravity places that square in the middle.
		parent.addView(this, lp);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int size;
		// An unspecified height, as inside a vertical ScrollView, carries no usable size, so the
		// width decides; e.g. width 1080 gives a 1080 x 1080 square.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			size = width;
		} else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			size = height;
		} else {
			size = Math.min(width, height);
		}
		// Passing the same EXACTLY spec for both sides makes this view, and the full-size drawline
		// inside it, exactly size by size.
		int sizeSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		super.onMeasure(sizeSpec, sizeSpec);
	}

	/**
	 * 延时清除连线，恢复可以绘制的状态
	 * @param delayTime 延时，毫秒
	 */
	public void clearDrawlineState(long delayTime) {
		mGestureDrawline.clearDrawlineState(delayTime);
	}
}
