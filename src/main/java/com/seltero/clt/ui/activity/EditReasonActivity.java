/*
 * Screen where the user types a reason for a lost visit before moving on to
 * HandicappedSubmitActivity. onCreate inflates the layout, binds views through ButterKnife and
 * sets up the toolbar, then runs initView, initData and initListener in that order, because the
 * listeners use the bound views. The survey id read from the launching intent is forwarded
 * unchanged to the next screen. The screen subscribes to the shared event bus and closes when a
 * HandicappedSubmittedUpdateMsg arrives, so it leaves the back stack once the submission
 * completes.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltero.clt.R;
import com.seltero.clt.entity.eventmsg.HandicappedSubmittedUpdateMsg;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.Utils;

public class EditReasonActivity extends BaseActivity {

    public static final String TAG = EditReasonActivity.class.getSimpleName();
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_submitted_submit_btn)
    Button mSubmittedSubmitBtn;
    @Bind(R.id.m_edit_text)
    EditText mEditText;
    private String mDisSurveyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_reason);
        // Binding must come before any use of mToolBar or the other @Bind fields, or they are
        // still null.
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.edit_lost_visit_reason_title));
    }

    private void initData() {
        Intent intent = getIntent();
        // Without the extra, mDisSurveyId stays null and a null id is forwarded to the submit
        // screen.
        if (intent != null && intent.hasExtra("intent_key_dis_survey_id")) {
            mDisSurveyId = intent.getStringExtra("intent_key_dis_survey_id");
        }
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registration here is paired with unregister in onDestroy; that pairing keeps the bus
        // from holding a destroyed activity.
        EventBusWrapper.getInstance().getEventBus().register(this);
        mSubmittedSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty, so the toast is shown
                // instead of navigating.
                String inputReason = mEditText.getText().toString().trim();
                if (Utils.isValidString(inputReason)) {
                    jumpToSubmitActivity();
                } else {
                    showToast(R.string.please_input_lost_visit_reason);
                }
            }
        });
    }

    private void jumpToSubmitActivity() {
        Intent intent = new Intent(this, HandicappedSubmitActivity.class);
        // Only the survey id travels in the intent; the typed reason is not put into it.
        intent.putExtra("intent_key_dis_survey_id", mDisSurveyId);
        startActivity(intent);
    }

    /**
     * Called on the main thread for each posted HandicappedSubmittedUpdateMsg, so finish() runs on
     * the UI thread.
     */
    public void onEventMainThread(HandicappedSubmittedUpdateMsg message) {
        if (message != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }
}
