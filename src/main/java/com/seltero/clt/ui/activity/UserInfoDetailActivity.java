/*
 * Profile screen that shows the current user's details read from UserUtil. onCreate binds the
 * views and sets up the toolbar, then fills each text field, sets the centered title and makes the
 * toolbar's back icon close the screen. The values are read once in onCreate and are not reloaded
 * while the screen stays open.
 */
package com.seltero.clt.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltero.clt.R;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.UserUtil;

public class UserInfoDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ContactDetailActivity.class.getSimpleName();

    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.my_photo)
    ImageView mMyPhoto;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.department_txt)
    TextView mDepartment;
    @Bind(R.id.duty_txt)
    TextView mDuty;
    @Bind(R.id.officePhone_txt)
    TextView mOfficePhone;
    @Bind(R.id.mobilePhone_txt)
    TextView mMobilePhone;
    @Bind(R.id.email_txt)
    TextView mEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_detail_layout);
        // Every bound field stays null until this call, so it must come before initData and the
        // other setup methods.
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        // initData only writes into views that are already bound, so its order relative to
        // initView does not matter.
        initData();
        initView();
        initListener();
    }

    private void initView(){
        mCenterTitleTextView.setText(getString(R.string.user_info_text));
    }

    private void initData(){
        // Each getter is given this activity as the context.
        mName.setText(UserUtil.getUserName(UserInfoDetailActivity.this));
        mDepartment.setText(UserUtil.getORG_NAME(UserInfoDetailActivity.this));
        mDuty.setText(UserUtil.getDuty(UserInfoDetailActivity.this));
        // The office phone field shows the user's PHONE and the mobile field the user's MOBILE.
        mOfficePhone.setText(UserUtil.getPhone(UserInfoDetailActivity.this));
        mMobilePhone.setText(UserUtil.getMobilePhone(UserInfoDetailActivity.this));
        mEmail.setText(UserUtil.getEmail(UserInfoDetailActivity.this));
    }

    private void initListener(){
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
