/*
 * Shows an already submitted community survey one question at a time for editing, then saves the
 * answers and opens CommunitySubmitActivity. The questions come either from two network requests
 * or from DBManager, chosen by an intent flag read in initData, and all of them land in mList, a
 * flat list that every navigation method indexes through mCurrentQuestionIndex. showNextQuestion
 * and showFrontQuestion move that index past questions flagged hidden, and going forward also past
 * those flagged answered, while showQuestion rebuilds the choices area for the question's field
 * type. The input listeners write answers straight into the list entries and set isHadEdit, which
 * decides whether leaving asks first; radio choices also rewrite the hidden flags of later
 * questions through judgeJumpToWhichQuestion.
 */
package com.seltero.clt.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.seltero.clt.R;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.db.db_module.CommunityQuestionEntity;
import com.seltero.clt.db.db_module.HandicappedQuestionEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.ChoiceEntity;
import com.seltero.clt.entity.CommunityNextEntity;
import com.seltero.clt.entity.CommunityQuestionnaireEntity;
import com.seltero.clt.entity.CommunityQuestionnaireOtherEntity;
import com.seltero.clt.entity.DisableMetaEntity;
import com.seltero.clt.entity.QuestionnaireSimpleEntity;
import com.seltero.clt.entity.eventmsg.CommunityNotSubmitUpdateMsg;
import com.seltero.clt.entity.eventmsg.CommunitySubmittedUpdateMsg;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetCommunitySurveyListOtherRequest;
import com.seltero.clt.http.request.impl.GetCommunitySurveyListRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区已提交问卷的编辑填报界面
 */
public class CommunitySubmittedEditSurveyListActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = CommunitySubmittedEditSurveyListActivity.class.getSimpleName();

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_questionnaire_survey_name)
    TextView mQuestionnaireSurveyNameTextView;
    @Bind(R.id.m_question_name)
    TextView mQuestionNameTextView;
    @Bind(R.id.m_question_choices_layout)
    LinearLayout mQuestionChoicesLayout;
    @Bind(R.id.m_front_item_btn)
    TextView mFrontItemBtn;
    @Bind(R.id.m_next_item_btn)
    TextView mNextItemBtn;
    @Bind(R.id.m_reset_item_btn)
    TextView mResetItemBtn;
    /**
     * showNextQuestion makes this visible only when it is INVISIBLE on reaching the last question;
     * showFrontQuestion and resetQuestion set it back to INVISIBLE.
     */
    @Bind(R.id.m_submitted_submit_btn)
    Button mSubmitBtn;
    @Bind(R.id.m_survey_progress_bar)
    ProgressBar mSurveyProgressBar;
    @Bind(R.id.m_title_big_text_view)
    TextView mTitleBigTextView;
    @Bind(R.id.m_title_sub_text_view)
    TextView mTitleSubTextView;

    private String mCommunitySurveyId;
    private String mCommunityId;
    private ActiveInfoEntity mActiveEntity;
    /**
     * Flat question list in display order; the navigation methods index it, the input listeners
     * write answers into its entries, and jumpToSubmitActivity saves it.
     */
    private List<CommunityQuestionEntity> mList = new ArrayList<>();
    private List<QuestionnaireSimpleEntity> mQuestionnaireSimpleEntities = new ArrayList<>();
    /**
     * -1 means no question has been shown yet, so showNextQuestion skips the required check and
     * moves straight to index 0.
     */
    private int mCurrentQuestionIndex = -1;
    private String mCommunityName;
    /**
     * Also decides whether jumpToSubmitActivity first serializes list fields and whether
     * resetQuestion clears isHadEdit.
     */
    private boolean isNeedLoad; //是否需要从网络加载数据
    /**
     * Set by every input listener; while true, the back key and toolbar navigation go through
     * showSaveDialog instead of finishing at once.
     */
    private boolean isHadEdit;
    //其他字段内容
    private CommunityQuestionnaireOtherEntity mOtherEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_survey_list);
        // Must run before any bound field is touched below.
        ButterKnife.bind(this);
        // The toolbar title is blanked so only the centred title text view shows a title.
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        mCenterTitleTextView.setText(getString(R.string.survey_list_title));

        // initData runs before initView because initView reads mActiveEntity and mCommunityName,
        // which initData sets.
        initData();
        initView();
        initListener();
    }

    private void initView() {
        // With no active entity the big title keeps whatever the layout gives it.
        if (mActiveEntity != null) {
            mTitleBigTextView.setText(mActiveEntity.getINQU_NAME());
        }
        mTitleSubTextView.setText(getString(R.string.community_history_title_name_patten, getString(R.string.community_survey_list_name), mCommunityName));
    }

    /**
     * Each extra is read only when present; a missing need-load flag leaves isNeedLoad false,
     * which selects the database path.
     */
    private void initData() {
        mActiveEntity = ConfigManager.getActiveInfoEntity(this);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_key_community_id")) {
            mCommunityId = intent.getStringExtra("intent_key_community_id");
        }

        if (intent != null && intent.hasExtra("intent_key_community_survey_id")) {
            mCommunitySurveyId = intent.getStringExtra("intent_key_community_survey_id");
        }

        if (intent != null && intent.hasExtra("intent_key_community_name")) {
            mCommunityName = intent.getStringExtra("intent_key_community_name");
        }

        if (intent != null && intent.hasExtra("intent_key_is_need_load")) {
            isNeedLoad = intent.getBooleanExtra("intent_key_is_need_load", false);
        }

        // The network path sends two requests with the literal type 2 and leaves mList empty until
        // the question request answers; the database path fills mList synchronously and draws the
        // first question before initListener runs.
        if (isNeedLoad) {
            // Without a valid community id and an active entity nothing is loaded, mList stays
            // empty and no question is shown.
            if (Utils.isValidString(mCommunityId) && mActiveEntity != null) {
                getSurveyListData(mCommunityId, mActiveEntity.getINQU_ID(), 2);
                getSurveyListOtherData(mCommunityId, mActiveEntity.getINQU_ID(), 2);
            }
        } else {
            if (Utils.isValidString(mCommunityId) && mActiveEntity != null) {
                mList =
                        DBManager.getInstance(CommunitySubmittedEditSurveyListActivity.this).getAllQuestionsByActiveIdAndCommunityId(
                                mActiveEntity.getINQU_ID(),
                                mCommunityId);
                if (mList != null && !mList.isEmpty()) {
                    // The bar's maximum is the question count and showQuestion sets progress to
                    // index + 1, so with 10 questions the last one, index 9, fills it at 10 of 10.
                    mSurveyProgressBar.setMax(mList.size());
                    // Reset to -1 so showNextQuestion takes its first-entry branch and lands on
                    // index 0 without validating anything.
                    mCurrentQuestionIndex = -1;
                    showNextQuestion();
                }
            }
        }
    }

    private void initListener() {
        // Registration here pairs with the unregister in onDestroy; while registered, the
        // onEventMainThread handlers below receive update messages.
        EventBusWrapper.getInstance().getEventBus().register(this);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onKeyDown for the back key.
                if(isHadEdit) {
                    showSaveDialog();
                }else {
                    finish();
                }
            }
        });
        mFrontItemBtn.setOnClickListener(this);
        mNextItemBtn.setOnClickListener(this);
        mResetItemBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Routes the four bound buttons by view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.m_submitted_submit_btn:
                jumpToSubmitActivity();
                break;
            case R.id.m_front_item_btn:
                showFrontQuestion();
                break;
            case R.id.m_next_item_btn:
                showNextQuestion();
                break;
            case R.id.m_reset_item_btn:
                resetQuestion();
                break;
        }
    }

    /**
     * 获取问卷内容
     */
    private void getSurveyListData(String communityId, String activeId, int type) {
        LogUtil.d(TAG, "communityId:" + communityId + "; activeId:" + activeId + "; type:" + type);
        // rhh is handed to showProgress before mHttpHandler is set; it is the same object, so the
        // handler assigned next is reachable through it afterwards.
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(CommunitySubmittedEditSurveyListActivity.this).getCommunitySurveyList(
                new GetCommunitySurveyListRequest(UserUtil.getToken(), communityId, activeId, type),
                new MyCallback<ArrayList<CommunityQuestionnaireEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<CommunityQuestionnaireEntity> result, String message) {
                        // A null or empty result leaves mList and the screen as they were.
                        if (result != null && !result.isEmpty()) {
                            LogUtil.d(TAG, "result.size: " + result.size());
                            // Replaces any earlier list with the flattened questions, then
                            // restarts navigation from the first question as the database path
                            // does.
                            mList = processQuestionList(result);
                            if (mList != null && !mList.isEmpty()) {
                                mSurveyProgressBar.setMax(mList.size());
                                mCurrentQuestionIndex = -1;
                                showNextQuestion();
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
                    public void onGetOrgResponse(ResponseInfo<String> response) {

                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }
                });
    }

    /**
     * Flattens the grouped questionnaires into one question list, keeping group order and field
     * order inside each group. Each question is stamped with its group's name, a group id made by
     * Utils.getAllFirstLetter from that name, the active INQU_ID and mCommunityId. Null groups are
     * skipped; a group whose field list is null or empty still adds its entry to
     * mQuestionnaireSimpleEntities but no questions. mQuestionnaireSimpleEntities is appended to
     * and not cleared here, so each call adds to it.
     */
    private List<CommunityQuestionEntity> processQuestionList(ArrayList<CommunityQuestionnaireEntity> result) {
        ArrayList<CommunityQuestionEntity> list = new ArrayList<>();
        if (result != null && !result.isEmpty()) {
            for (CommunityQuestionnaireEntity communityQuestionnaireEntity : result) {
                if (communityQuestionnaireEntity != null) {
                    String questionnaireName = communityQuestionnaireEntity.getMETA_GR_TYPE_NAME();
                    String questionnaireId = Utils.getAllFirstLetter(questionnaireName);
                    int questionnaireOrder = communityQuestionnaireEntity.getMETA_GR_SORT_ORDER();
                    QuestionnaireSimpleEntity questionnaireSimpleEntity = new QuestionnaireSimpleEntity();
                    questionnaireSimpleEntity.setMETA_GR_SORT_ORDER(questionnaireOrder);
                    questionnaireSimpleEntity.setMETA_GR_TYPE_ID(questionnaireId);
                    questionnaireSimpleEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                    mQuestionnaireSimpleEntities.add(questionnaireSimpleEntity);
                    LogUtil.d(TAG, "" + questionnaireName);
                    List<CommunityQuestionEntity> comSurveyQuestionEntities = communityQuestionnaireEntity.getMETA_FIELDS();
                    if (comSurveyQuestionEntities != null && !comSurveyQuestionEntities.isEmpty()) {
                        for (CommunityQuestionEntity comSurveyCommunityQuestionEntity : comSurveyQuestionEntities) {
                            comSurveyCommunityQuestionEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                            comSurveyCommunityQuestionEntity.setMETA_GR_ID(questionnaireId);
                            comSurveyCommunityQuestionEntity.setMETA_INQU_ID(mActiveEntity.getINQU_ID());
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
     * Steps back one question and clears the answered flag of the one being left, because
     * showNextQuestion skips answered questions and would otherwise pass over it on the way
     * forward. A question flagged hidden is passed by recursing, which clears its answered flag
     * too and steps back once more. At index 0 nothing moves and the first-question toast shows.
     */
    private void showFrontQuestion() {
        // Leaving the last question hides submit and re-enables next, reversing what
        // showNextQuestion did on reaching it.
        if (mSubmitBtn.getVisibility() == View.VISIBLE && mCurrentQuestionIndex > 0) {
            mSubmitBtn.setVisibility(View.INVISIBLE);
            mNextItemBtn.setEnabled(true);
        }
        if (mCurrentQuestionIndex > 0) {
            CommunityQuestionEntity lastEntity = mList.get(mCurrentQuestionIndex);
            if (lastEntity != null) {
                lastEntity.setIsAnswered(false);
            }

            mCurrentQuestionIndex--;
            if (mList != null && mCurrentQuestionIndex >= 0 && mList.size() > mCurrentQuestionIndex) {
                CommunityQuestionEntity communityQuestionEntity = mList.get(mCurrentQuestionIndex);
                if (communityQuestionEntity != null) {
                    if (!communityQuestionEntity.isShouldHide()) {
                        showQuestion(mCurrentQuestionIndex);
                    } else {
                        showFrontQuestion();
                    }
                }
            }

        } else {
            showToast(R.string.already_first_question);
        }
    }

    /**
     * 展示下一个问题
     */
    private void showNextQuestion() {
        if (mList != null) {
            if (mCurrentQuestionIndex >= 0) {    //第一次进来的话,直接显示
                // The question being left must pass the required check: when META_NOT_NULL is "1",
                // it is not hidden and META_VALUE is not a valid string, a toast shows and the
                // index does not move. Hidden questions pass whatever their value.
                CommunityQuestionEntity lastEntity = mList.get(mCurrentQuestionIndex);
                if (lastEntity != null) {

                    LogUtil.i(TAG, "community lastEntity.getMETA_NOT_NULL() = " + lastEntity.getMETA_NOT_NULL());
                    if ("1".equals(lastEntity.getMETA_NOT_NULL())) {
                        if (!lastEntity.isShouldHide() && !Utils.isValidString(lastEntity.getMETA_VALUE())) {
                            showToast(R.string.can_not_null);
                            return;
                        }
                    }

                    // This flag is what lets later forward moves skip the question;
                    // showFrontQuestion and resetQuestion clear it.
                    lastEntity.setIsAnswered(true);
                }
            }

            mCurrentQuestionIndex++;
            // Past the end the index is clamped back to the last question and nothing is redrawn.
            if (mList.size() <= mCurrentQuestionIndex) {
                showToast(R.string.already_last_question);
                mCurrentQuestionIndex = mList.size() - 1;
            } else {
                // Reaching the last index shows submit and disables next, so from there the way
                // forward is submitting.
                if (mList.size() == mCurrentQuestionIndex + 1 && mSubmitBtn.getVisibility() == View.INVISIBLE) {
                    mSubmitBtn.setVisibility(View.VISIBLE);
                    mNextItemBtn.setEnabled(false);
                    mSurveyProgressBar.setProgress(mCurrentQuestionIndex + 1);
                }
                if (mList != null && mList.size() > mCurrentQuestionIndex) {
                    CommunityQuestionEntity communityQuestionEntity = mList.get(mCurrentQuestionIndex);
                    if (communityQuestionEntity != null) {
                        // Hidden or already answered questions are skipped by recursing; the
                        // recursive call marks the skipped one answered and moves on. Example with
                        // three questions where index 1 is hidden: from 0, Q0 is checked and
                        // marked, the index becomes 1, the recursion marks Q1 and reaches 2, which
                        // shows submit and draws Q2.
                        if (!communityQuestionEntity.isShouldHide() && !communityQuestionEntity.isAnswered()) {
                            showQuestion(mCurrentQuestionIndex);
                        } else {
                            showNextQuestion();
                        }
                    }
                }
            }
        }
    }

    /**
     * 重置题项
     */
    private void resetQuestion() {
        // After confirmation this clears answers and flags from the current question back to the
        // first, then redraws question 0; questions after the current index keep their values and
        // flags.
        showAlertDialog(getString(R.string.reset_item), getString(R.string.please_make_sure_reet_question), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (int i = mCurrentQuestionIndex; i >= 0; i--) {
                    CommunityQuestionEntity lastEntity = mList.get(i);
                    // Only entries with META_CAN_EDIT "Y" get their value reset to the
                    // default-value constant, while the hidden and answered flags are cleared for
                    // every entry in range so skip rules and navigation start over.
                    if("Y".equals(lastEntity.getMETA_CAN_EDIT())) {
                        lastEntity.setMETA_VALUE(HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE);
                    }
                    lastEntity.setIsShouldHide(false);
                    lastEntity.setIsAnswered(false);
                }
                mSubmitBtn.setVisibility(View.INVISIBLE);
                mNextItemBtn.setEnabled(true);
                mCurrentQuestionIndex = 0;
                if(isNeedLoad) {
                    isHadEdit = false;
                }else {
                    isHadEdit = true;
                }
                // Draws index 0 directly through showQuestion rather than showNextQuestion, so no
                // required check runs and no skip is applied.
                showQuestion(mCurrentQuestionIndex);
                mSubmitBtn.setVisibility(View.INVISIBLE);
                mNextItemBtn.setEnabled(true);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * 展示问题
     */
    private void showQuestion(int questionIndex) {
        // An out-of-range index or empty list leaves the screen unchanged. Progress is the 1-based
        // position, e.g. index 4 shows 5. The name views keep their previous text when the new
        // question's names are not valid strings. For a field type other than the three checked,
        // the choices area is not rebuilt and keeps the previous question's controls.
        if (mList != null && !mList.isEmpty() && mList.size() > questionIndex) {
            mSurveyProgressBar.setProgress(questionIndex + 1);
            CommunityQuestionEntity communityQuestionEntity = mList.get(questionIndex);
            if (communityQuestionEntity != null) {
                String questionnaireName = communityQuestionEntity.getMETA_GR_TYPE_NAME();
                if (Utils.isValidString(questionnaireName)) {
                    mQuestionnaireSurveyNameTextView.setText(questionnaireName);
                }
                String questionName = communityQuestionEntity.getMETA_NAME();
                if (Utils.isValidString(questionName)) {
                    mQuestionNameTextView.setText(questionName);
                }
                String choicesType = communityQuestionEntity.getMETA_FIELD_TYPE();
                if (HandicappedQuestionEntity.META_FIELD_TYPE_EDIT_TEXT.equals(choicesType)) {
                    addEditTextView(communityQuestionEntity);
                } else if (CommunityQuestionEntity.META_FIELD_TYPE_RADIO_BTN.equals(choicesType)) {
                    addRadioGroupView(questionIndex, communityQuestionEntity);
                } else if (CommunityQuestionEntity.META_FIELD_TYPE_CHECK_BOX.equals(choicesType)) {
                    addCheckBoxView(communityQuestionEntity);
                }
            }
        }
    }

    /**
     * 添加编辑框
     */
    private void addEditTextView(final CommunityQuestionEntity communityQuestionEntity) {
        // Replaces the choices area with a single-line text box.
        mQuestionChoicesLayout.removeAllViews();
        EditText editText = new EditText(CommunitySubmittedEditSurveyListActivity.this);
        editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        editText.setBackgroundResource(R.drawable.theme_input_box_bg_selector);
        editText.setPadding(24, 24, 24, 24);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine();
        // A valid META_FIELD_MAX_LEN is parsed as an int to cap the length, e.g. "20" allows at
        // most 20 characters.
        String maxLength = communityQuestionEntity.getMETA_FIELD_MAX_LEN();
        if (Utils.isValidString(maxLength)) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))});
        }
        // The box is disabled only when META_CAN_EDIT is "N"; any other value, including null,
        // leaves it enabled.
        if("Y".equals(communityQuestionEntity.getMETA_CAN_EDIT())) {
            editText.setEnabled(true);
        }else if("N".equals(communityQuestionEntity.getMETA_CAN_EDIT())) {
            editText.setEnabled(false);
        }else {
            editText.setEnabled(true);
        }
        // The stored value is shown unless it equals the default-value constant, so a reset
        // question appears empty. The text is set before the watcher is attached, so this prefill
        // does not set isHadEdit.
        String defaultStr = communityQuestionEntity.getMETA_VALUE();
        if (Utils.isValidString(defaultStr)) {
            if(!HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(defaultStr)) {
                editText.setText(defaultStr);
            }
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the box, stores the trimmed text and sets
                // isHadEdit.
                String inputContent = s.toString().trim();
                // Blank text, after trimming, is stored as the empty value.
                if (Utils.isValidString(inputContent)) {
                    isHadEdit = true;
                    LogUtil.d(TAG, "inputContent:" + inputContent);
                    communityQuestionEntity.setMETA_VALUE(inputContent);
                } else {
                    isHadEdit = true;
                    communityQuestionEntity.setMETA_VALUE("");
                }
            }
        });
        LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editTextLayoutParams.setMargins(0, 36, 0, 0);
        mQuestionChoicesLayout.addView(editText, editTextLayoutParams);
    }

    /**
     * 添加多选控件
     */
    private void addCheckBoxView(final CommunityQuestionEntity communityQuestionEntity) {
        // Unlike the other builders, this one repeats the question name above the boxes.
        mQuestionChoicesLayout.removeAllViews();
        addQuestionName(communityQuestionEntity);
        // Choices come from the META_DEFAULT list or, when that is null or empty, from JSON in
        // META_DEFAULT_STR; the exclusion list below is read the same way.
        List<ChoiceEntity> choicesList = communityQuestionEntity.getMETA_DEFAULT();
        if (choicesList == null || choicesList.isEmpty()) {
            String choicesStr = communityQuestionEntity.getMETA_DEFAULT_STR();
            if (Utils.isValidString(choicesStr)) {
                Gson choicesGson = new Gson();
                Type typeOfT = new TypeToken<List<ChoiceEntity>>() {
                }.getType();
                choicesList = choicesGson.fromJson(choicesStr, typeOfT);
            }
        }
        List<DisableMetaEntity> disableList = communityQuestionEntity.getDISABLED_META();
        if (disableList == null || disableList.isEmpty()) {
            String disablesStr = communityQuestionEntity.getDISABLED_META_STR();
            if (Utils.isValidString(disablesStr)) {
                Gson choicesGson = new Gson();
                Type typeOfT = new TypeToken<List<DisableMetaEntity>>() {
                }.getType();
                disableList = choicesGson.fromJson(disablesStr, typeOfT);
            }
        }
        // With no choices only the question name is shown.
        if (choicesList == null || choicesList.isEmpty()) {
        } else {
            final HashMap<String, CheckBox> mCheckBoxMap = new HashMap<>();
            //保存所有多选框,用于处理互斥禁选
            for (final ChoiceEntity choiceEntity : choicesList) {
                if (choiceEntity != null) {
                    final String id = choiceEntity.getId();
                    String text = choiceEntity.getText();
                    LogUtil.d(TAG, "id: " + id + ": text: " + text);
                    final CheckBox checkBox = new CheckBox(CommunitySubmittedEditSurveyListActivity.this);
                    // The view id is the choice id parsed as an int; the exclusion code later
                    // compares it back as text.
                    checkBox.setId(Integer.parseInt(id));
                    checkBox.setText(text);
                    // The tag holds the comma-separated ids this choice excludes; when several
                    // entries match the id, the last one wins.
                    if (disableList != null && !disableList.isEmpty()) {
                        for (DisableMetaEntity disableMetaEntity : disableList) {
                            if (disableMetaEntity != null && disableMetaEntity.getMETA_DEFAULT_ID().equals(id)) {
                                checkBox.setTag(disableMetaEntity.getDISABLED_META_ID());
                            }
                        }
                    }
                    if("Y".equals(communityQuestionEntity.getMETA_CAN_EDIT())) {
                        checkBox.setEnabled(true);
                    }else if("N".equals(communityQuestionEntity.getMETA_CAN_EDIT())) {
                        checkBox.setEnabled(false);
                    }else {
                        checkBox.setEnabled(true);
                    }
                    // The map is local to this build and is shared by every box's listener for the
                    // exclusion pass and for rebuilding the value.
                    mCheckBoxMap.put(id, checkBox);

                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            isHadEdit = true;
                            // Checking a box unchecks every box whose id is in its tag. Each
                            // setChecked(false) runs that box's own listener, which rewrites
                            // META_VALUE before this call continues.
                            if (isChecked) {
                                final String disableIdsStr = (String) buttonView.getTag();
                                if (Utils.isValidString(disableIdsStr)) {
                                    String[] ids = disableIdsStr.split(",");
                                    if (ids.length > 0) {
                                        for (String id : ids) {
                                            for (Map.Entry<String, CheckBox> entry : mCheckBoxMap.entrySet()) {
                                                CheckBox checkBox = entry.getValue();
                                                if (checkBox != null && id.equals(String.valueOf(checkBox.getId()))) {
                                                    checkBox.setChecked(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // META_VALUE is rebuilt from every checked box, comma-joined with the
                            // trailing comma cut: boxes 1 and 3 checked give "1,3," stored as
                            // "1,3". Order follows HashMap iteration, not choice order, and with
                            // none checked an empty string is stored.
                            String ids = "";
                            for (Map.Entry<String, CheckBox> entry : mCheckBoxMap.entrySet()) {
                                String id = entry.getKey();
                                CheckBox checkBox = entry.getValue();
                                if (checkBox.isChecked()) {
                                    ids = ids + id + ",";
                                }
                            }
                            if (ids.length() >= 2) {
                                ids = ids.substring(0, ids.length() - 1);
                            }
                            LogUtil.d(TAG, "ids:" + ids);
                            communityQuestionEntity.setMETA_VALUE(ids);
                        }
                    });
                    LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mQuestionChoicesLayout.addView(checkBox, checkboxLayoutParams);
                }
            }
            // Saved ids are restored through setChecked after the listeners are set, so each
            // restore runs the listener: it sets isHadEdit, applies exclusions and rewrites
            // META_VALUE from the boxes checked so far.
            String chosenId = communityQuestionEntity.getMETA_VALUE();
            if (Utils.isValidString(chosenId)) {
                if(!HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                    String[] ids = chosenId.split(",");
                    for (String id : ids) {
                        CheckBox checkBox = mCheckBoxMap.get(id);
                        checkBox.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Adds nothing when the question name is not a valid string; otherwise the name sits 36 px
     * below the element above it.
     */
    private void addQuestionName(CommunityQuestionEntity communityQuestionEntity) {
        String questionName = communityQuestionEntity.getMETA_NAME();
        if (Utils.isValidString(questionName)) {
            TextView nameTextView = getNameTextView();
            nameTextView.setText(questionName);
            LinearLayout.LayoutParams nameTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameTextViewLayoutParams.setMargins(0, 36, 0, 0);
            mQuestionChoicesLayout.addView(nameTextView, nameTextViewLayoutParams);
        }
    }

    /**
     * Black text limited to three lines, with an ellipsis at the end when cut.
     */
    private TextView getNameTextView() {
        TextView nameTextView = new TextView(CommunitySubmittedEditSurveyListActivity.this);
        nameTextView.setTextColor(0xFF000000);
        nameTextView.setMaxLines(3);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
        return nameTextView;
    }

    /**
     * 添加单选控件
     */
    private void addRadioGroupView(final int questionIndex, final CommunityQuestionEntity communityQuestionEntity) {
        // Button ids are the parsed choice ids, which RadioGroup.check and the checked-change
        // callback report back.
        mQuestionChoicesLayout.removeAllViews();
        RadioGroup radioGroup = new RadioGroup(CommunitySubmittedEditSurveyListActivity.this);
        List<ChoiceEntity> choicesList = communityQuestionEntity.getMETA_DEFAULT();
        if (choicesList == null || choicesList.isEmpty()) {
            String choicesStr = communityQuestionEntity.getMETA_DEFAULT_STR();
            if (Utils.isValidString(choicesStr)) {
                Gson choicesGson = new Gson();
                Type typeOfT = new TypeToken<List<ChoiceEntity>>() {
                }.getType();
                choicesList = choicesGson.fromJson(choicesStr, typeOfT);
            }
        }
        if (choicesList == null || choicesList.isEmpty()) {
        } else {
            for (ChoiceEntity choiceEntity : choicesList) {
                if (choiceEntity != null) {
                    String id = choiceEntity.getId();
                    String text = choiceEntity.getText();
                    LogUtil.d(TAG, "id: " + id + ": text: " + text);
                    RadioButton radioButton = new RadioButton(CommunitySubmittedEditSurveyListActivity.this);
                    radioButton.setPadding(20, 0, 0, 0);
                    radioButton.setId(Integer.parseInt(id));
                    radioButton.setText(text);
                    radioButton.setHeight(120);
                    radioButton.setGravity(Gravity.CENTER_VERTICAL);
                    // As in the other builders, only META_CAN_EDIT "N" disables the buttons.
                    if("Y".equals(communityQuestionEntity.getMETA_CAN_EDIT())) {
                        radioButton.setEnabled(true);
                    }else if("N".equals(communityQuestionEntity.getMETA_CAN_EDIT())) {
                        radioButton.setEnabled(false);
                    }else {
                        radioButton.setEnabled(true);
                    }
                    LinearLayout.LayoutParams radioLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    radioGroup.addView(radioButton, radioLayoutParams);
                }
            }
            // The saved choice is checked and its skip rules applied before the listener is
            // attached, so restoring does not set isHadEdit; the direct judgeJumpToWhichQuestion
            // call re-applies the hidden flags that follow from it.
            String chosenId = communityQuestionEntity.getMETA_VALUE();
            if (Utils.isValidString(chosenId)) {
                if(!CommunityQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                    radioGroup.check(Integer.parseInt(chosenId));
                    judgeJumpToWhichQuestion(Integer.parseInt(chosenId), communityQuestionEntity, questionIndex);
                }
            }
        }
        // On each change the skip rules are applied first and the new id is then stored as
        // META_VALUE, e.g. checking id 3 stores "3".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isHadEdit = true;
                judgeJumpToWhichQuestion(checkedId, communityQuestionEntity, questionIndex);
                communityQuestionEntity.setMETA_VALUE(String.valueOf(checkedId));
            }
        });
        mQuestionChoicesLayout.addView(radioGroup);
    }

    /**
     * Applies the skip rules for the chosen id. First it unhides, from questionIndex to the end,
     * the questions that another choice lists as hidden. Then it hides the first question
     * matching each hidden number listed for the chosen id.
     */
    private void judgeJumpToWhichQuestion(int id, CommunityQuestionEntity communityQuestionEntity, int questionIndex) {
        // Rules come from NEXT_META or, when that is null or empty, from JSON in NEXT_META_STR;
        // with no rules nothing changes.
        List<CommunityNextEntity> nextItemsList = communityQuestionEntity.getNEXT_META();
        if (nextItemsList == null || nextItemsList.isEmpty()) {
            String nextMetaStr = communityQuestionEntity.getNEXT_META_STR();
            if (Utils.isValidString(nextMetaStr)) {
                Gson choicesGson = new Gson();
                Type typeOfT = new TypeToken<List<CommunityNextEntity>>() {
                }.getType();
                nextItemsList = choicesGson.fromJson(nextMetaStr, typeOfT);
            }
        }
        //先清空跟之前选择相关的
        if (nextItemsList != null && !nextItemsList.isEmpty()) {
            // Unhiding first and hiding second means a number listed under both the chosen and
            // another choice ends hidden. Example: rules {A: "5,6"} and {B: "7"}; choosing B
            // unhides every question numbered 5 or 6 and hides the first numbered 7, all searched
            // from questionIndex inclusive.
            for (CommunityNextEntity nextItemEntity : nextItemsList) {
                if (nextItemEntity != null) {
                    // The chosen id is matched as text, so id 3 matches META_DEFAULT_ID "3".
                    if (!nextItemEntity.getMETA_DEFAULT_ID().equals(String.valueOf(id))) {
                        String shouldHideIds = nextItemEntity.getHIDDEN_META_NUM();
                        if (Utils.isValidString(shouldHideIds)) {
                            String[] ids = shouldHideIds.split(",");
                            for (String hideId : ids) {
                                if (Utils.isValidString(hideId)) {
                                    // Clears the hidden flag on the later questions whose
                                    // META_NUM matches the listed id.
                                    for (int i = questionIndex; i < mList.size(); i++) {
                                        CommunityQuestionEntity laterEntity = mList.get(i);
                                        if (laterEntity != null && hideId.equals(laterEntity.getMETA_NUM())) {
                                            laterEntity.setIsShouldHide(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //再对相关的进行处理
            for (CommunityNextEntity nextItemEntity : nextItemsList) {
                if (nextItemEntity != null) {
                    if (nextItemEntity.getMETA_DEFAULT_ID().equals(String.valueOf(id))) {
                        //根据题号在问题列表中找到该项
                        String shouldNotHideIds = nextItemEntity.getHIDDEN_META_NUM();
                        if (Utils.isValidString(shouldNotHideIds)) {
                            String[] ids = shouldNotHideIds.split(",");
                            for (String notHideId : ids) {
                                if (Utils.isValidString(notHideId)) {
                                    // Only the first match from questionIndex is hidden, while the
                                    // unhide pass above clears every match.
                                    for (int i = questionIndex; i < mList.size(); i++) {
                                        CommunityQuestionEntity lastEntity = mList.get(i);
                                        if (lastEntity != null) {
                                            if (notHideId.equals(lastEntity.getMETA_NUM())) {
                                                lastEntity.setIsShouldHide(true);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 保存并跳转到提交界面
     */
    private void jumpToSubmitActivity() {
        //此处要对数据库中的mList进行更新操作
        if (isNeedLoad) {
            // Entries loaded from the network carry their choices and rules as lists; this fills
            // the string copies that the view builders and judgeJumpToWhichQuestion read when
            // those lists are null or empty.
            processDEFAULT_STR();
        }
        // Saving happens before the required check below, so answers are written even when that
        // check stops the jump.
        CommunityQuestionEntity.saveOrUpdateAll(this, mList);

        //此处对控件逻辑进行判断
        if (mCurrentQuestionIndex >= 0) {
            CommunityQuestionEntity lastEntity = mList.get(mCurrentQuestionIndex);
            if (lastEntity != null) {

                LogUtil.i(TAG, "jumpToSubmitActivity lastEntity.getMETA_NOT_NULL() = "
                        + lastEntity.getMETA_NOT_NULL());
                // Same required check that showNextQuestion applies to the question on screen.
                if ("1".equals(lastEntity.getMETA_NOT_NULL())) {
                    if (!lastEntity.isShouldHide() && !Utils.isValidString(lastEntity.getMETA_VALUE())) {
                        showToast(R.string.can_not_null);
                        return;
                    }
                }

            }
        }
        Intent intent = new Intent(CommunitySubmittedEditSurveyListActivity.this, CommunitySubmitActivity.class);
        intent.putExtra("intent_key_community_id", mCommunityId);
        // The hide-save flag is always true from this screen.
        intent.putExtra("intent_key_is_hide_save_btn", true);

        // mOtherEntity is only set by the network path, so on the database path the fill and
        // report extras are left out.
        if (mOtherEntity != null) {
            intent.putExtra("intent_key_fill_man", mOtherEntity.getFILL_MAN());
            intent.putExtra("intent_key_report_man", mOtherEntity.getRESPONS_MAN());
            intent.putExtra("intent_key_report_time", mOtherEntity.getFILL_TIME());
            intent.putExtra("intent_key_report_tel", mOtherEntity.getFILL_TEL());
        }

        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // With edits made, back opens showSaveDialog and the key is consumed; otherwise default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isHadEdit) {
            showSaveDialog();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void showSaveDialog() {
        // The first listener finishes the screen without saving anything here; the second does
        // nothing, leaving the user on the current question.
        showAlertDialog(getString(R.string.save_questionnaire_content), getString(R.string.will_lost), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Serializes each entry's non-empty META_DEFAULT, NEXT_META and DISABLED_META lists to JSON
     * into the matching string fields, using explicit TypeToken types; a null or empty list leaves
     * the existing string untouched.
     */
    private void processDEFAULT_STR() {
        if (mList != null && !mList.isEmpty()) {
            Gson choicesGson = new Gson();
            Type choiceType = new TypeToken<List<ChoiceEntity>>() {
            }.getType();
            Gson nextGson = new Gson();
            Type nextType = new TypeToken<List<CommunityNextEntity>>() {
            }.getType();
            Gson disableGson = new Gson();
            Type disableType = new TypeToken<List<DisableMetaEntity>>() {
            }.getType();
            for (CommunityQuestionEntity entity : mList) {
                List<ChoiceEntity> META_DEFAULT = entity.getMETA_DEFAULT();
                if (META_DEFAULT != null && !META_DEFAULT.isEmpty()) {
                    String jsonStr = choicesGson.toJson(META_DEFAULT, choiceType);
                    entity.setMETA_DEFAULT_STR(jsonStr);
                }

                List<CommunityNextEntity> NEXT_META = entity.getNEXT_META();
                if (NEXT_META != null && !NEXT_META.isEmpty()) {
                    String jsonStr = nextGson.toJson(NEXT_META, nextType);
                    entity.setNEXT_META_STR(jsonStr);
                }

                List<DisableMetaEntity> DISABLE_META = entity.getDISABLED_META();
                if (DISABLE_META != null && !DISABLE_META.isEmpty()) {
                    String jsonStr = disableGson.toJson(DISABLE_META, disableType);
                    entity.setDISABLED_META_STR(jsonStr);
                }
            }
        }
    }


    /**
     * Either update message closes this screen; both handlers receive only while registered,
     * between initListener and onDestroy.
     */
    public void onEventMainThread(CommunitySubmittedUpdateMsg message) {
        if (message != null) {
            finish();
        }
    }

    public void onEventMainThread(CommunityNotSubmitUpdateMsg message) {
        if (message != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initListener.
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

    /**
     * 获取其他内容
     */
    private void getSurveyListOtherData(String communityId, String activeId, int type) {
        // Fetches the extra fields that jumpToSubmitActivity passes on as fill and report extras,
        // keeping them in mOtherEntity; a null result keeps the previous value and an error only
        // shows a toast.
        LogUtil.d(TAG, "communityId:" + communityId + "; activeId:" + activeId + "; type:" + type);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(CommunitySubmittedEditSurveyListActivity.this).getCommunitySurveyListOther(
                new GetCommunitySurveyListOtherRequest(UserUtil.getToken(), communityId, activeId, type),
                new MyCallback<CommunityQuestionnaireOtherEntity>() {
                    @Override
                    public void onSuccess(CommunityQuestionnaireOtherEntity result, String message) {
                        if (result != null) {
                            mOtherEntity = result;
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
                    public void onGetOrgResponse(ResponseInfo<String> response) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

}
