/*
 * Shows a read-only copy of a community questionnaire that has already been submitted. onCreate
 * binds the layout, then initData reads the community and activity ids and names from the
 * launching Intent. When both ids are valid, it starts two requests: one for the question groups
 * and one for the reporter, author, phone and date values. When the question response arrives,
 * processQuestionList flattens the groups into mList and fills mQuestionnaireNameList.
 * buildQuestionsLayout then turns each answered question into disabled text boxes, radio buttons
 * or check boxes inside mQuestionLayout. The second response writes its four values straight into
 * the fixed input boxes.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltero.clt.R;
import com.seltero.clt.db.db_module.CommunityQuestionEntity;
import com.seltero.clt.db.db_module.HandicappedQuestionEntity;
import com.seltero.clt.entity.ChoiceEntity;
import com.seltero.clt.entity.CommunityQuestionnaireEntity;
import com.seltero.clt.entity.CommunityQuestionnaireOtherEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetCommunitySurveyListOtherRequest;
import com.seltero.clt.http.request.impl.GetCommunitySurveyListRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunitySubmittedDetailActivity extends BaseActivity {

    public static final String TAG = CommunitySubmittedDetailActivity.class.getSimpleName();

    /**
     * These fields are package-visible so the ViewBinder can assign them in bind and null them in
     * unbind; they must not be private.
     */
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_questionnaire_survey_name)
    TextView mQuestionnaireSurveyName;
    @Bind(R.id.m_question_layout)
    LinearLayout mQuestionLayout;
    @Bind(R.id.m_title_big_text_view)
    TextView mTitleBigTextView;
    @Bind(R.id.m_title_sub_text_view)
    TextView mTitleSubTextView;
    @Bind(R.id.m_survey_progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.m_reporter_input_box)
    EditText mReporterInputBox;
    @Bind(R.id.m_author_input_box)
    EditText mAuthorInputBox;
    @Bind(R.id.m_author_mobile_box)
    EditText mAuthorMobileBox;
    @Bind(R.id.m_date_input_box)
    EditText mDateInputBox;

    /**
     * Replaced wholesale by processQuestionList when question data arrives; buildQuestionsLayout
     * reads it.
     */
    private List<CommunityQuestionEntity> mList = new ArrayList<CommunityQuestionEntity>();
    /**
     * Gets one entry per question, not per group, so a group's name repeats; buildQuestionsLayout
     * reads only index 0.
     */
    private List<String> mQuestionnaireNameList = new ArrayList<String>();

    /**
     * Filled from the Intent in initData; processQuestionList copies mInQuId and mCommunityId into
     * every question.
     */
    private String mInQuId, mInQuName;
    private String mCommunityId, mCommunityName;

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default_avatar)
            .showImageForEmptyUri(R.drawable.ic_default_avatar)
            .showImageOnFail(R.drawable.ic_default_avatar).cacheInMemory(false)
            .cacheOnDisc(false).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binder's required-view
        // lookups run against this layout.
        setContentView(R.layout.activity_community_submitted_detail);
        ButterKnife.bind(this);
        // The toolbar title is blanked before setSupportActionBar, so only the centred TextView
        // shows the page title.
        mToolBar.setTitle("");//这里直接设置""，避免与中间的TextView重复
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        mCenterTitleTextView.setText(getString(R.string.history_survey_list_title));

        // initData must run before initView, because initView reads mInQuName and mCommunityName,
        // which only initData fills. The requests that initData starts finish later, through their
        // callbacks.
        initData();
        initView();
        initListener();
    }

    private void initView() {
        // Without a valid activity name, the big title keeps whatever text the layout gives it.
        if (Utils.isValidString(mInQuName)) {
            mTitleBigTextView.setText(mInQuName);
        }
        // The format string takes two arguments: the survey list label and the community name. If
        // the Intent had no community name, Java formatting prints the word null in its place.
        mTitleSubTextView.setText(getString(R.string.community_history_title_name_patten,
                getString(R.string.community_survey_list_name), mCommunityName));

        // The layout's progress bar is hidden at once; loading progress is shown through
        // showProgress instead.
        mProgressBar.setVisibility(View.GONE);
    }

    private void initData() {
        Intent intent = getIntent();
        // Each extra is read only if present, so a missing key leaves its field null rather than
        // overwriting it.
        if (intent != null && intent.hasExtra("intent_key_community_id")) {
            mCommunityId = intent.getStringExtra("intent_key_community_id");
        }
        if (intent != null && intent.hasExtra("intent_key_community_name")) {
            mCommunityName = intent.getStringExtra("intent_key_community_name");
        }

        if (intent != null && intent.hasExtra("intent_key_active_id")) {
            mInQuId = intent.getStringExtra("intent_key_active_id");
        }
        if (intent != null && intent.hasExtra("intent_key_active_name")) {
            mInQuName = intent.getStringExtra("intent_key_active_name");
        }
        // Both requests need the community id and the activity id. If either is missing or
        // invalid, nothing is fetched and the page shows only the static titles. Both calls pass
        // the type argument 2 unchanged.
        if (Utils.isValidString(mCommunityId) && Utils.isValidString(mInQuId)) {
            getSurveyListData(mCommunityId, mInQuId, 2);
            getSurveyListOtherData(mCommunityId, mInQuId, 2);
        }
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 获取问题列表
     *
     * @param communityId
     * @param activeId
     */
    private void getSurveyListData(String communityId, String activeId, int type) {

        LogUtil.d(TAG, "communityId:" + communityId +
                "; activeId:" + activeId +
                "; type:" + type);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        // The returned HTTP handler is stored in the holder given to showProgress, which ties the
        // progress dialog to this request.
        rhh.mHttpHandler = BusinessManager.getInstance(CommunitySubmittedDetailActivity.this).getCommunitySurveyList(
                new GetCommunitySurveyListRequest(UserUtil.getToken(),
                        communityId, activeId, type), new MyCallback<ArrayList<CommunityQuestionnaireEntity>>() {
                    @Override
                    public void onGetOrgResponse(ResponseInfo<String> response) {
                    }

                    @Override
                    public void onSuccess(ArrayList<CommunityQuestionnaireEntity> result, String message) {

                        // A null or empty result leaves mList and the layout untouched, so the
                        // question area stays empty.
                        if (result != null && !result.isEmpty()) {
                            LogUtil.d(TAG, "result.size: " + result.size());
                            // processQuestionList also appends to mQuestionnaireNameList, so it
                            // must run before buildQuestionsLayout, which reads that list for the
                            // survey name.
                            mList = processQuestionList(result);
                            if (mList != null && !mList.isEmpty()) {
                                buildQuestionsLayout();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String result, String message) {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }


                });
    }

    /**
     * Adds one vertical block per question to mQuestionLayout, in mList order. Each block holds
     * the question name plus a widget chosen by META_FIELD_TYPE: edit text, radio group or check
     * boxes. Every input is disabled, so the page is display-only. Any other field type gets a
     * block with just its name. Views are only added, never removed, so calling this twice would
     * show every question twice.
     */
    private void buildQuestionsLayout() {
        if (mList != null && !mList.isEmpty()) {
            for (CommunityQuestionEntity communityQuestionEntity : mList) {
                if (communityQuestionEntity != null) {

                    String defaultStr = communityQuestionEntity.getMETA_VALUE();
                    // Questions with no valid META_VALUE are skipped entirely, name included, so
                    // only answered questions appear.
                    if (!Utils.isValidString(defaultStr)) {
                        continue;
                    }
                    // Runs once for each shown question but always writes the same first group
                    // name, so the header shows the first group only.
                    if (mQuestionnaireNameList != null && !mQuestionnaireNameList.isEmpty()) {
                        mQuestionnaireSurveyName.setText(mQuestionnaireNameList.get(0));
                    }

                    LinearLayout questionLayout = new LinearLayout(this);
                    questionLayout.setOrientation(LinearLayout.VERTICAL);
                    String questionName = communityQuestionEntity.getMETA_NAME();
                    if (Utils.isValidString(questionName)) {
                        TextView questionNameTextView = new TextView(this);
                        questionNameTextView.setText(questionName);
                        questionNameTextView.setTextColor(Color.BLACK);
                        questionLayout.addView(questionNameTextView);
                    }
                    String choicesType = communityQuestionEntity.getMETA_FIELD_TYPE();
                    // Text questions use the type constant from HandicappedQuestionEntity, while
                    // the radio and check box cases compare against CommunityQuestionEntity
                    // constants.
                    if (HandicappedQuestionEntity.META_FIELD_TYPE_EDIT_TEXT.equals(choicesType)) {
                        EditText editText = new EditText(this);
                        editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        editText.setBackgroundResource(R.drawable.theme_input_box_bg_selector);//android:background

                        // setPadding and setMargins take raw pixels, not dp, so these sizes, and
                        // the 120 height below, look different on different screen densities.
                        editText.setPadding(24, 24, 24, 24);

                        editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                        editText.setSingleLine();
                        editText.setTextColor(Color.BLACK);
                        // The sentinel META_VALUE_ID_DEFAULT_VALUE is not shown as text, so such a
                        // box stays empty.
                        if (Utils.isValidString(defaultStr)
                                && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(defaultStr)) {
                            editText.setText(defaultStr);
                        }
                        editText.setEnabled(false);

                        LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        editTextLayoutParams.setMargins(0, 36, 0, 0);
                        questionLayout.addView(editText, editTextLayoutParams);

                    } else if (CommunityQuestionEntity.META_FIELD_TYPE_RADIO_BTN.equals(choicesType)) {
                        RadioGroup radioGroup = new RadioGroup(this);
                        // The choices come as a parsed list when present. Otherwise they are
                        // parsed with Gson from the JSON string in META_DEFAULT_STR, which must be
                        // an array of ChoiceEntity objects. If both are missing, an empty
                        // RadioGroup is added.
                        List<ChoiceEntity> choicesList = communityQuestionEntity.getMETA_DEFAULT();
                        if (choicesList == null || choicesList.isEmpty()) {
                            // 选项可能只以JSON字符串的形式给出
                            String choicesStr = communityQuestionEntity.getMETA_DEFAULT_STR();
                            if (Utils.isValidString(choicesStr)) {
                                Gson choicesGson = new Gson();
                                choicesList = choicesGson.fromJson(choicesStr, new TypeToken<List<ChoiceEntity>>() {
                                }.getType());
                            }
                        }
                        if (choicesList != null && !choicesList.isEmpty()) {
                            for (ChoiceEntity choiceEntity : choicesList) {
                                if (choiceEntity != null) {
                                    String id = choiceEntity.getId();
                                    String text = choiceEntity.getText();
                                    LogUtil.d(TAG, "id: " + id +
                                            "; text: " + text);
                                    RadioButton radioButton = new RadioButton(this);
                                    radioButton.setPadding(20, 0, 0, 0);
                                    // Choice ids must be decimal integer strings: each one becomes
                                    // the RadioButton's view id, and Integer.parseInt throws on
                                    // anything else.
                                    int buttonId = Integer.parseInt(id);
                                    radioButton.setId(buttonId);
                                    radioButton.setText(text);
                                    radioButton.setTextColor(Color.BLACK);
                                    radioButton.setHeight(120);
                                    radioButton.setEnabled(false);
                                    radioButton.setGravity(Gravity.CENTER_VERTICAL);
                                    LinearLayout.LayoutParams radioLayoutParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    radioGroup.addView(radioButton, radioLayoutParams);
                                }
                            }
                            String chosenId = communityQuestionEntity.getMETA_VALUE();
                            if (Utils.isValidString(chosenId)
                                    && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                                // RadioGroup.check selects the child whose view id matches. For
                                // example, META_VALUE "2" checks the button built from the choice
                                // with id "2". An id that matches no button selects nothing.
                                int id = Integer.parseInt(chosenId);
                                radioGroup.check(id);
                            }
                        }
                        questionLayout.addView(radioGroup);
                    } else if (CommunityQuestionEntity.META_FIELD_TYPE_CHECK_BOX.equals(choicesType)) {

                        List<ChoiceEntity> choicesList = communityQuestionEntity.getMETA_DEFAULT();
                        if (choicesList == null || choicesList.isEmpty()) {
                            // 选项可能只以JSON字符串的形式给出
                            String choicesStr = communityQuestionEntity.getMETA_DEFAULT_STR();
                            if (Utils.isValidString(choicesStr)) {
                                Gson choicesGson = new Gson();
                                choicesList = choicesGson.fromJson(choicesStr, new TypeToken<List<ChoiceEntity>>() {
                                }.getType());
                            }
                        }
                        if (choicesList != null && !choicesList.isEmpty()) {
                            // Maps each choice id string to its check box so the stored answer ids
                            // can be matched. A repeated choice id keeps only the last box in the
                            // map, though both are shown.
                            HashMap<String, CheckBox> mCheckBoxMap = new HashMap<>();
                            for (ChoiceEntity choiceEntity : choicesList) {
                                if (choiceEntity != null) {
                                    String id = choiceEntity.getId();
                                    String text = choiceEntity.getText();
                                    LogUtil.d(TAG, "id: " + id + ": text: " + text);
                                    CheckBox checkBox = new CheckBox(this);
                                    checkBox.setText(text);
                                    checkBox.setTextColor(Color.BLACK);
                                    checkBox.setChecked(false);
                                    checkBox.setEnabled(false);
                                    mCheckBoxMap.put(id, checkBox);
                                    LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    questionLayout.addView(checkBox, checkboxLayoutParams);
                                }
                            }
                            String chosenId = communityQuestionEntity.getMETA_VALUE();
                            if (Utils.isValidString(chosenId)
                                    && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                                // The answer holds comma-separated choice ids. For example, "1,3"
                                // checks the boxes for ids "1" and "3". Parts are not trimmed, so
                                // "1, 3" looks up " 3", finds no box, and leaves it unchecked;
                                // unknown ids are skipped.
                                String[] ids = chosenId.split(",");
                                for (String id : ids) {
                                    CheckBox checkBox = mCheckBoxMap.get(id);
                                    if (checkBox != null) {
                                        checkBox.setChecked(true);
                                    }
                                }
                            }
                        }
                    }
                    mQuestionLayout.addView(questionLayout);

                }
            }
        }
    }

    /**
     * 处理返回的数据列表
     *
     * @param result
     * @return
     */
    private List<CommunityQuestionEntity> processQuestionList(ArrayList<CommunityQuestionnaireEntity> result) {
        List<CommunityQuestionEntity> list = new ArrayList<>();
        if (result != null && !result.isEmpty()) {
            for (CommunityQuestionnaireEntity communityQuestionnaireEntity : result) {
                if (communityQuestionnaireEntity != null) {
                    String questionnaireName = communityQuestionnaireEntity.getMETA_GR_TYPE_NAME();
                    String questionnaireId = Utils.getAllFirstLetter(questionnaireName);
                    LogUtil.d(TAG, questionnaireName + "");
                    List<CommunityQuestionEntity> comSurveyQuestionEntities = communityQuestionnaireEntity.getMETA_FIELDS();
                    if (comSurveyQuestionEntities != null && !comSurveyQuestionEntities.isEmpty()) {
                        for (CommunityQuestionEntity comSurveyCommunityQuestionEntity : comSurveyQuestionEntities) {
                            comSurveyCommunityQuestionEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                            // Adds the group name once per question, not once per group, so
                            // mQuestionnaireNameList has as many entries as there are questions.
                            mQuestionnaireNameList.add(questionnaireName);
                            comSurveyCommunityQuestionEntity.setMETA_GR_ID(questionnaireId);
                            // These ids come from initData, which runs before any request is sent,
                            // so they are already filled when the response arrives.
                            comSurveyCommunityQuestionEntity.setMETA_INQU_ID(mInQuId);
                            comSurveyCommunityQuestionEntity.setMETA_OUCODE(mCommunityId);
                        }
                        list.addAll(comSurveyQuestionEntities);
                    }
                }
            }
        }
        LogUtil.d(TAG, "list.size:" + list.size());
        return list;
    }

    /**
     * 获取填报人、负责人等其他信息
     *
     * @param communityId
     * @param activeId
     * @param type
     */
    private void getSurveyListOtherData(String communityId, String activeId, int type) {

        LogUtil.d(TAG, "communityId:" + communityId +
                "; activeId:" + activeId +
                "; type:" + type);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(CommunitySubmittedDetailActivity.this).getCommunitySurveyListOther(
                new GetCommunitySurveyListOtherRequest(UserUtil.getToken(),
                        communityId, activeId, type), new MyCallback<CommunityQuestionnaireOtherEntity>() {
                    @Override
                    public void onGetOrgResponse(ResponseInfo<String> response) {
                    }

                    @Override
                    public void onSuccess(CommunityQuestionnaireOtherEntity result, String message) {

                        // A null result leaves all four boxes as the layout defines them.
                        // Otherwise each box takes its value straight from the response.
                        if (result != null) {

                            mReporterInputBox.setText(result.getRESPONS_MAN());
                            mAuthorInputBox.setText(result.getFILL_MAN());
                            mAuthorMobileBox.setText(result.getFILL_TEL());
                            mDateInputBox.setText(result.getFILL_TIME());
                        }
                    }

                    @Override
                    public void onSuccess(String result, String message) {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        showToast(message);
                    }

                    // This callback does not call dismissProgress; only the question request's
                    // onFinished closes the progress dialog.
                    @Override
                    public void onFinished() {
                    }


                });
    }

}
