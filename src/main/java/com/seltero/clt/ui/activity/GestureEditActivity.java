/*
 * Lets the user set a gesture password in two drawings. Each drawn code reaches the callback given
 * to GestureContentView. The first code is stored in mFirstPassword and mIsFirstInput is cleared.
 * A second code equal to it is saved to preferences and the screen closes. The cancel and reset
 * texts are handled in onClick.
 */
package com.seltero.clt.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.ui.view.widget.GestureContentView;
import com.seltero.clt.ui.view.widget.GestureDrawline;
import com.seltero.clt.utils.ConfigManager;

/**
 * 手势密码设置Activity：绘制一次，再绘制一次确认，两次一致时以用户名为键保存
 *
 */
public class GestureEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 标题
	 */
	private TextView mTextTitle;
	/**
	 * 取消
	 */
	private TextView mTextCancel;
	/**
	 * 提示
	 */
	private TextView mTextTip;
	/**
	 * 重新设置
	 */
	private TextView mTextReset;
	/**
	 * 手势的布局文件
	 */
	private FrameLayout mGestureContainer;
	/**
	 * 手势设置的视图
	 */
	private GestureContentView mGestureContentView;
	/**
	 * 是否第一次绘制
	 */
	private boolean mIsFirstInput = true;
	/**
	 * 第一次绘制的手势密码
	 */
	private String mFirstPassword;
	/**
	 * 用户名
	 */
	private String username;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_edit);
		setUpViews();
		setUpListeners();
	}

	private void setUpViews() {
		mTextTitle = (TextView) findViewById(R.id.text_title);
		mTextCancel = (TextView) findViewById(R.id.text_cancel);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mTextReset = (TextView) findViewById(R.id.text_reset);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		mTextTitle.setText("设置手势密码");
		mTextTip.setText("请绘制手势密码");
		mTextReset.setVisibility(View.INVISIBLE);
		// The user name is read once, here, and is used as the preference key when the gesture is
		// saved.
		username = ConfigManager.getStringSharedPreferences("user_name", this);
		mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {
			@Override
			public void onGestureCodeInput(String inputCode) {
				if (mIsFirstInput) {
					mFirstPassword = inputCode;
					mIsFirstInput = false;
					// The board is cleared at once so the confirming drawing starts on an empty
					// grid. The reset text appears only from this point on.
					mGestureContentView.clearDrawlineState(0L);
					mTextTip.setText("请再次绘制手势密码");
					mTextReset.setVisibility(View.VISIBLE);
				} else if (inputCode.equals(mFirstPassword)) {
					// 手势密码以用户名为键保存
					ConfigManager.setStringSharedPreferences(username, inputCode, GestureEditActivity.this);
					mGestureContentView.clearDrawlineState(0L);
					showToast("手势密码设置成功");
					finish();
				} else {
					// A mismatch keeps mFirstPassword and leaves mIsFirstInput false, so only the
					// second drawing has to be redone. It passes 1300L where the other paths pass
					// 0L.
					mGestureContentView.clearDrawlineState(1300L);
					mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
					// 左右移动动画
					Animation shakeAnimation = AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
					mTextTip.startAnimation(shakeAnimation);
				}
			}

			@Override
			public void checkedSuccess() {
			}

			@Override
			public void checkedFail() {
			}
		});
		// Attaches the gesture view to the container from the layout. It must come after the view
		// is built above.
		mGestureContentView.setParentView(mGestureContainer);
	}

	private void setUpListeners() {
		mTextCancel.setOnClickListener(this);
		mTextReset.setOnClickListener(this);
	}

	/**
	 * 取消和重新设置
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//取消设置
			case R.id.text_cancel:
				finish();
				break;
			//重新绘制第一次
			case R.id.text_reset:
				// Clears both the flag and the stored first code, so the next drawing counts as a
				// first one again.
				mIsFirstInput = true;
				mFirstPassword = null;
				mGestureContentView.clearDrawlineState(0L);
				mTextTip.setText("请绘制手势密码");
				mTextReset.setVisibility(View.INVISIBLE);
				break;
		}
	}
}
