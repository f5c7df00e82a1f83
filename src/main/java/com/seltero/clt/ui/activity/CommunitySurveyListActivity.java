/*
 * Leads the user through one community's questionnaire one question at a time, stores the answers
 * and either saves them locally or moves on to a submit screen. Questions come from the server
 * when isNeedLoad is set, flattened by processQuestionList, or otherwise from the local database.
 * Either way they fill mList, which all navigation shares with mCurrentQuestionIndex.
 * showNextQuestion and showFrontQuestion move that index past hidden questions, and showQuestion
 * rebuilds the choices area as a text box, a radio group or check boxes. Their listeners write
 * answers straight into the entities and set isHadEdit, which decides whether leaving the screen
 * asks to save.
 */
package com.seltero.clt.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.db.db_module.CommunityQuestionEntity;
import com.seltero.clt.db.db_module.HandicappedQuestionEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.ChoiceEntity;
import com.seltero.clt.entity.CommunityNextEntity;
import com.seltero.clt.entity.CommunityQuestionnaireEntity;
import com.seltero.clt.entity.DisableMetaEntity;
import com.seltero.clt.entity.QuestionnaireSimpleEntity;
import com.seltero.clt.entity.eventmsg.CommunityNotSubmitUpdateMsg;
import com.seltero.clt.entity.eventmsg.CommunitySubmittedUpdateMsg;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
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

public class CommunitySurveyListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by every LogUtil call in this class.
     */
    public static final String TAG = CommunitySurveyListActivity.class.getSimpleName();

    @Bind(R.id.m_submitted_submit_btn)
    Button mSubmitBtn;

    @Bind(R.id.m_question_choices_layout)
    LinearLayout mQuestionChoicesLayout;

    @Bind(R.id.m_survey_progress_bar)
    ProgressBar mSurveyProgressBar;

    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;

    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;

    @Bind(R.id.m_questionnaire_survey_name)
    TextView mQuestionnaireSurveyNameTextView;

    @Bind(R.id.m_question_name)
    TextView mQuestionNameTextView;

    @Bind(R.id.m_title_big_text_view)
    TextView mTitleBigTextView;

    @Bind(R.id.m_title_sub_text_view)
    TextView mTitleSubTextView;

    @Bind(R.id.m_reset_item_btn)
    TextView mResetItemBtn;

    @Bind(R.id.m_front_item_btn)
    TextView mFrontItemBtn;

    @Bind(R.id.m_next_item_btn)
    TextView mNextItemBtn;

    /**
     * Read in initData. Its INQU_ID is used both to load the questions and to stamp each question
     * fetched from the server. When it is null, no questions are loaded by either path.
     */
    private ActiveInfoEntity mActiveEntity;

    /**
     * Ordered questions of every questionnaire group. The load replaces the whole list, while
     * navigation and the answer listeners change its entities in place. Saving and deleting always
     * act on the whole list.
     */
    private List<CommunityQuestionEntity> mList = new ArrayList<>();

    /**
     * Gets one entry for each non-null group returned by the server, including groups that have no
     * questions.
     */
    private List<QuestionnaireSimpleEntity> mQuestionnaireSimpleEntities = new ArrayList<QuestionnaireSimpleEntity>();

    /**
     * -1 means no question is shown yet. showNextQuestion increments before it reads, so its first
     * call moves from -1 to 0.
     */
    private int mCurrentQuestionIndex = -1;

    private String mCommunityId;

    private String mCommunitySurveyId;

    private String mCommunityName;

    /**
     * True when the questions are fetched from the server rather than read from the database. It
     * decides whether list fields are turned into JSON before saving, and whether cancelling the
     * save dialog deletes the stored questions.
     */
    private boolean isNeedLoad;

    /**
     * Set by every answer listener. While true, the back key and the toolbar arrow open the save
     * dialog instead of closing the screen.
     */
    private boolean isHadEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order here matters. bind must run before initData, because the database path calls
        // showNextQuestion, which already uses the bound progress bar and buttons. initView runs
        // after initData because it reads mActiveEntity and mCommunityName.
        setContentView(R.layout.activity_community_survey_list);
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        mCenterTitleTextView.setText(getString(R.string.survey_list_title));
        initData();
        initView();
        initListener();
    }

    /**
     * mCommunityName is still null if the intent had no name extra, and it is passed to the format
     * string as it is. The big title is set only when an active survey exists.
     */
    private void initView() {
        if (mActiveEntity != null) {
            mTitleBigTextView.setText(mActiveEntity.getINQU_NAME());
        }
        mTitleSubTextView.setText(getString(R.string.community_history_title_name_patten,
                getString(R.string.community_survey_list_name), mCommunityName));
    }

    /**
     * Every intent extra is optional. A missing id, name or load flag leaves its field at null or
     * false.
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
        // The server path is asynchronous, so the questions appear later, in the request callback.
        // The database path shows the first question at once.
        if (isNeedLoad == true) {
            if (Utils.isValidString(mCommunityId) && mActiveEntity != null) {
                getSurveyListData(mCommunityId, mActiveEntity.getINQU_ID(), 2);
            }
        } else {
            if (Utils.isValidString(mCommunityId) && mActiveEntity != null) {
                mList = DBManager.getInstance(this).getAllQuestionsByActiveIdAndCommunityId(mActiveEntity.getINQU_ID(), mCommunityId);
                // An empty or missing stored list leaves the screen without a question and the
                // progress bar maximum unchanged.
                if (mList == null || mList.isEmpty()) {
                    return;
                }
                mSurveyProgressBar.setMax(mList.size());
                // Reset to -1 so that showNextQuestion lands on index 0, or on the first later
                // question that is neither hidden nor already answered.
                mCurrentQuestionIndex = -1;
                showNextQuestion();
            }
        }
    }


    private void initListener() {
        // Registration lets the onEventMainThread methods receive messages. onDestroy undoes it.
        EventBusWrapper.getInstance().getEventBus().register(this);
        // The toolbar arrow behaves the same way as the back key in onKeyDown.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isHadEdit == true) {
                    showSaveDialog();
                } else {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_submitted_submit_btn:
                //Go to submit activity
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
            default:
                break;
        }
    }

    /**
     * The type argument is passed through to the request unchanged; initData always sends 2.
     */
    private void getSurveyListData(String communityId, String activeId, int type) {
        LogUtil.d(TAG, "communityId:" + communityId + "; activeId:" + activeId + "; type:" + type);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        // The progress indicator is shown before the request starts, and onFinished dismisses it
        // after both success and error.
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this).getCommunitySurveyList(new GetCommunitySurveyListRequest(
                        UserUtil.getToken(), communityId, activeId, type),
                new MyCallback<ArrayList<CommunityQuestionnaireEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<CommunityQuestionnaireEntity> result, String message) {
                        // An empty or null result keeps the previous mList and shows nothing.
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        LogUtil.d(TAG, "result.size: " + result.size());
                        // Replaces the whole question list with the flattened server groups, each
                        // question already stamped with its group, survey and community.
                        mList = processQuestionList(result);
                        if (mList == null || mList.isEmpty()) {
                            return;
                        }
                        mSurveyProgressBar.setMax(mList.size());
                        mCurrentQuestionIndex = -1;
                        showNextQuestion();
                    }

                    @Override
                    public void onSuccess(String result, String message) {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onGetOrgResponse(ResponseInfo<String> respinfo) {
                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }
                });
    }

    /**
     * Flattens the groups into one list, keeping the order in which they were received. For
     * example, group A with 3 fields followed by group B with 2 gives 5 questions, with A's first.
     * Null groups are skipped. Groups with a null or empty field list still add a summary entry
     * but add no questions. mActiveEntity must be non-null, because its INQU_ID is copied into
     * every question.
     */
    private List<CommunityQuestionEntity> processQuestionList(ArrayList<CommunityQuestionnaireEntity> result) {
        ArrayList<CommunityQuestionEntity> list = new ArrayList<CommunityQuestionEntity>();
        if (result == null || result.isEmpty()) {
            LogUtil.d(TAG, "list.size:" + list.size());
            return list;
        }

        for (CommunityQuestionnaireEntity communityQuestionnaireEntity : result) {

            if (communityQuestionnaireEntity == null) {
                continue;
            }

            String questionnaireName = communityQuestionnaireEntity.getMETA_GR_TYPE_NAME();
            // The group id is whatever Utils.getAllFirstLetter returns for the group name. It is
            // stored both in the group summary and on every question of that group.
            String questionnaireId = Utils.getAllFirstLetter(questionnaireName);
            int questionnaireOrder = communityQuestionnaireEntity.getMETA_GR_SORT_ORDER();
            QuestionnaireSimpleEntity questionnaireSimpleEntity = new QuestionnaireSimpleEntity();
            questionnaireSimpleEntity.setMETA_GR_SORT_ORDER(questionnaireOrder);
            questionnaireSimpleEntity.setMETA_GR_TYPE_ID(questionnaireId);
            questionnaireSimpleEntity.setMETA_GR_TYPE_NAME(questionnaireName);
            mQuestionnaireSimpleEntities.add(questionnaireSimpleEntity);
            LogUtil.d(TAG, "" + questionnaireName);

            List<CommunityQuestionEntity> comSurveyQuestionEntities = communityQuestionnaireEntity.getMETA_FIELDS();
            if (comSurveyQuestionEntities == null || comSurveyQuestionEntities.isEmpty()) {
                continue;
            }

            // Each question gets its group name and id, the active survey id and the community id,
            // so the stored questions can later be found again by survey and community.
            for (CommunityQuestionEntity comSurveyCommunityQuestionEntity : comSurveyQuestionEntities) {
                comSurveyCommunityQuestionEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                comSurveyCommunityQuestionEntity.setMETA_GR_ID(questionnaireId);
                comSurveyCommunityQuestionEntity.setMETA_INQU_ID(mActiveEntity.getINQU_ID());
                comSurveyCommunityQuestionEntity.setMETA_OUCODE(mCommunityId);
            }
            list.addAll(comSurveyQuestionEntities);
        }
        LogUtil.d(TAG, "list.size:" + list.size());
        return list;
    }

    /**
     * Going back first clears the answered flag on the question being left, so that
     * showNextQuestion stops on it again. It then steps back one place and calls itself again
     * while the question it reaches is hidden. Example: at index 3 with index 2 hidden, question 3
     * is unmarked, the index moves to 2, and the repeat call unmarks 2 and shows question 1. At
     * index 0 the method only shows the "already first" toast.
     */
    private void showFrontQuestion() {
        // Leaving the last question takes the screen out of submit mode: the submit button is
        // hidden again and Next works again.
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
            if (mList == null || mCurrentQuestionIndex < 0 || !(mList.size() > mCurrentQuestionIndex)) {
                return;
            }
            CommunityQuestionEntity communityQuestionEntity = mList.get(mCurrentQuestionIndex);
            if (communityQuestionEntity == null) {
                return;
            }
            if (!communityQuestionEntity.isShouldHide()) {
                showQuestion(mCurrentQuestionIndex);
            } else {
                showFrontQuestion();
            }
        } else {
            showToast(R.string.already_first_question);
        }
    }

    /**
     * Moves forward. First it checks the current question: if META_NOT_NULL is "1", the question
     * is not hidden and its value is empty, a toast is shown and the index stays where it is.
     * Otherwise the question is marked answered and the index moves on. Questions that are hidden
     * or already answered are skipped by calling this method again, which also marks each skipped
     * question as answered.
     */
    private void showNextQuestion() {
        if (mList == null) {
            return;
        }

        if (mCurrentQuestionIndex >= 0) {
            CommunityQuestionEntity lastEntity = mList.get(mCurrentQuestionIndex);
            if (lastEntity != null) {
                LogUtil.i(TAG, "community lastEntity.getMETA_NOT_NULL() = " + lastEntity.getMETA_NOT_NULL());
                if ("1".equals(lastEntity.getMETA_NOT_NULL()) && !lastEntity.isShouldHide() && !Utils.isValidString(lastEntity.getMETA_VALUE())) {
                    showToast(R.string.can_not_null);
                    return;
                }
                lastEntity.setIsAnswered(true);
            }
        }

        mCurrentQuestionIndex++;

        // Running past the end clamps the index back to the last entry. If the last entry was
        // hidden and skipped, the earlier question's views stay on screen.
        if (mList.size() <= mCurrentQuestionIndex) {
            showToast(R.string.already_last_question);
            mCurrentQuestionIndex = mList.size() - 1;
            return;
        }

        // Landing on the last index switches the screen to submit mode before the hidden check
        // below. Example: 5 questions with index 3 shown; Next moves to 4 and shows Submit, sets
        // progress to 5 and disables Next. The check for an invisible button keeps this from
        // repeating when the screen is already in submit mode.
        if (mList.size() == mCurrentQuestionIndex + 1) {
            if (mSubmitBtn.getVisibility() == View.INVISIBLE) {
                mSubmitBtn.setVisibility(View.VISIBLE);
                mNextItemBtn.setEnabled(false);
                mSurveyProgressBar.setProgress(mCurrentQuestionIndex + 1);
            }
        }

        if (!(mList != null && mList.size() > mCurrentQuestionIndex)) {
            return;
        }

        CommunityQuestionEntity communityQuestionEntity = mList.get(mCurrentQuestionIndex);

        if (communityQuestionEntity == null) {
            return;
        }

        if (!communityQuestionEntity.isShouldHide() && !communityQuestionEntity.isAnswered()) {
            showQuestion(mCurrentQuestionIndex);
        } else {
            showNextQuestion();
        }
    }

    /**
     * Asks for confirmation, then resets every question from the current one back to the first.
     * Editable answers go back to the default marker, and the hidden and answered flags are
     * cleared. Questions after the current index keep their state. Because the hidden flags up to
     * the current index are cleared, question 0 is never hidden when it is shown again. Cancelling
     * does nothing.
     */
    private void resetQuestion() {
        showAlertDialog(getString(R.string.reset_item),
                getString(R.string.please_make_sure_reet_question),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        for (int j = mCurrentQuestionIndex; j >= 0; j--) {
                            CommunityQuestionEntity lastEntity = mList.get(j);
                            if ("Y".equals(lastEntity.getMETA_CAN_EDIT())) {
                                lastEntity.setMETA_VALUE(HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE);
                            }
                            lastEntity.setIsShouldHide(false);
                            lastEntity.setIsAnswered(false);
                        }
                        mSubmitBtn.setVisibility(View.INVISIBLE);
                        mNextItemBtn.setEnabled(true);
                        mCurrentQuestionIndex = 0;
                        // A reset on questions fetched from the server counts as no edit. A reset
                        // on questions read from the database counts as an edit, so leaving
                        // afterwards asks to save.
                        if (isNeedLoad == true) {
                            isHadEdit = false;
                        } else {
                            isHadEdit = true;
                        }
                        showQuestion(mCurrentQuestionIndex);
                        mSubmitBtn.setVisibility(View.INVISIBLE);
                        mNextItemBtn.setEnabled(true);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
    }

    /**
     * Sets progress to index + 1 and fills in the group and question names. A name that is empty
     * leaves the previous text on screen. The field type then picks which choice view is built,
     * and an unknown type leaves the previous choices in place.
     */
    private void showQuestion(int questionIndex) {
        if (mList == null || mList.isEmpty() || !(mList.size() > questionIndex)) {
            return;
        }
        mSurveyProgressBar.setProgress(questionIndex + 1);
        CommunityQuestionEntity communityQuestionEntity = mList.get(questionIndex);
        if (communityQuestionEntity == null) {
            return;
        }

        String questionnaireName = communityQuestionEntity.getMETA_GR_TYPE_NAME();
        if (Utils.isValidString(questionnaireName)) {
            mQuestionnaireSurveyNameTextView.setText(questionnaireName);
        }
        String questionName = communityQuestionEntity.getMETA_NAME();
        if (Utils.isValidString(questionName)) {
            mQuestionNameTextView.setText(questionName);
        }
        String choicesType = communityQuestionEntity.getMETA_FIELD_TYPE();

        // Each builder clears mQuestionChoicesLayout itself before adding its views.
        if (HandicappedQuestionEntity.META_FIELD_TYPE_EDIT_TEXT.equals(choicesType)) {
            addEditTextView(communityQuestionEntity);
        } else if (CommunityQuestionEntity.META_FIELD_TYPE_RADIO_BTN.equals(choicesType)) {
            addRadioGroupView(questionIndex, communityQuestionEntity);
        } else if (CommunityQuestionEntity.META_FIELD_TYPE_CHECK_BOX.equals(choicesType)) {
            addCheckBoxView(communityQuestionEntity);
        }
    }

    /**
     * Builds a single-line text box. It can be edited unless META_CAN_EDIT is "N"; any other
     * value, null included, allows editing.
     */
    private void addEditTextView(final CommunityQuestionEntity communityQuestionEntity) {
        mQuestionChoicesLayout.removeAllViews();
        EditText editText = new EditText(this);
        editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        editText.setBackgroundResource(R.drawable.theme_input_box_bg_selector);
        // Padding and margins here are raw pixel values, not density-scaled.
        editText.setPadding(24, 24, 24, 24);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine();

        // The maximum length must be a decimal integer string, because Integer.parseInt throws on
        // anything else.
        String maxLength = communityQuestionEntity.getMETA_FIELD_MAX_LEN();
        if (Utils.isValidString(maxLength)) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))});
        }

        if ("Y".equals(communityQuestionEntity.getMETA_CAN_EDIT())) {
            editText.setEnabled(true);
        } else if ("N".equals(communityQuestionEntity.getMETA_CAN_EDIT())) {
            editText.setEnabled(false);
        } else {
            editText.setEnabled(true);
        }
        // The default marker is never shown as text, so an unanswered question shows an empty box.
        String defaultStr = communityQuestionEntity.getMETA_VALUE();
        if (Utils.isValidString(defaultStr)
                && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(defaultStr)) {
            editText.setText(defaultStr);
        }
        // The listener is attached after the prefill, so showing a saved answer does not set
        // isHadEdit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputContent = editable.toString().trim();
                // Text that is empty after trimming is stored as an empty answer, so clearing the
                // box clears the answer in the entity.
                isHadEdit = true;
                LogUtil.d(TAG, "inputContent:" + inputContent);
                communityQuestionEntity.setMETA_VALUE(inputContent);
            }
        });
        LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editTextLayoutParams.setMargins(0, 36, 0, 0);
        mQuestionChoicesLayout.addView(editText, editTextLayoutParams);
    }

    /**
     * Builds one check box per choice, after a repeated question-name line. If the choice and
     * disable lists are empty, they are rebuilt from their JSON string forms. Each choice id
     * becomes the check box's view id, so it must be numeric. With no choices, only the name line
     * is shown.
     */
    private void addCheckBoxView(final CommunityQuestionEntity communityQuestionEntity) {
        mQuestionChoicesLayout.removeAllViews();
        addQuestionName(communityQuestionEntity);
        List<ChoiceEntity> choicesList = communityQuestionEntity.getMETA_DEFAULT();
        if (choicesList == null || choicesList.isEmpty()) {
            String choicesStr = communityQuestionEntity.getMETA_DEFAULT_STR();
            if (Utils.isValidString(choicesStr)) {
                Gson choicesGson = new Gson();
                choicesList = choicesGson.fromJson(choicesStr, new TypeToken<List<ChoiceEntity>>() {
                }.getType());
            }
        }

        List<DisableMetaEntity> disableList = communityQuestionEntity.getDISABLED_META();
        if (disableList == null || disableList.isEmpty()) {
            String disablesStr = communityQuestionEntity.getDISABLED_META_STR();
            if (Utils.isValidString(disablesStr)) {
                Gson choicesGson = new Gson();
                disableList = choicesGson.fromJson(disablesStr, new TypeToken<List<DisableMetaEntity>>() {
                }.getType());
            }
        }

        if (choicesList == null || choicesList.isEmpty()) {
            return;
        }
        final HashMap<String, CheckBox> mCheckBoxMap = new HashMap<String, CheckBox>();

        for (ChoiceEntity choiceEntity : choicesList) {
            if (choiceEntity == null) {
                continue;
            }
            final String id = choiceEntity.getId();
            String text = choiceEntity.getText();
            LogUtil.d(TAG, "id: " + id + ": text: " + text);

            CheckBox checkBox = new CheckBox(this);
            checkBox.setId(Integer.parseInt(id));
            checkBox.setText(text);
            // The tag holds a comma-separated list of the choice ids that this box excludes. If
            // several disable entries match the same id, the last one wins.
            if (disableList != null && !disableList.isEmpty()) {
                for (DisableMetaEntity disableMetaEntity : disableList) {
                    if (disableMetaEntity != null && disableMetaEntity.getMETA_DEFAULT_ID().equals(id)) {
                        checkBox.setTag(disableMetaEntity.getDISABLED_META_ID());
                    }
                }
            }
            if ("Y".equals(communityQuestionEntity.getMETA_CAN_EDIT())) {
                checkBox.setEnabled(true);
            } else if ("N".equals(communityQuestionEntity.getMETA_CAN_EDIT())) {
                checkBox.setEnabled(false);
            } else {
                checkBox.setEnabled(true);
            }
            // The map is keyed by choice id, and the listener uses it both to uncheck excluded
            // boxes and to rebuild the stored value.
            mCheckBoxMap.put(id, checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                    isHadEdit = true;
                    // Checking a box unchecks every box whose id is in its tag. Each uncheck fires
                    // that box's own listener, which also rewrites the value. Example: box 3 has
                    // the tag "1,2" and box 1 is checked; checking 3 unchecks 1, and the value
                    // ends up as "3".
                    if (isChecked) {
                        String disableIdsStr = (String) checkBox.getTag();
                        if (Utils.isValidString(disableIdsStr)) {
                            String[] ids = disableIdsStr.split(",");
                            if (ids.length > 0) {
                                for (String id : ids) {
                                    for (Map.Entry entry : mCheckBoxMap.entrySet()) {
                                        CheckBox checkBox1 = (CheckBox) entry.getValue();
                                        if (checkBox1 == null) {
                                            continue;
                                        }
                                        if (id.equals(String.valueOf(checkBox1.getId()))) {
                                            checkBox1.setChecked(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The value is rebuilt from all checked boxes on every change. HashMap
                    // iteration order is unspecified, so the joined ids need not follow the order
                    // of the choices.
                    String ids = "";
                    for (Map.Entry entry : mCheckBoxMap.entrySet()) {
                        String id = (String) entry.getKey();
                        CheckBox checkBox1 = (CheckBox) entry.getValue();
                        if (checkBox1.isChecked()) {
                            ids += id + ",";
                        }
                    }
                    // Removes the trailing comma, so "1," becomes "1". With nothing checked, the
                    // value stays "" and the answer is stored as empty.
                    if (ids.length() >= 2) {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    LogUtil.d(TAG, "ids:" + ids);
                    communityQuestionEntity.setMETA_VALUE(ids);
                }
            });
            LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mQuestionChoicesLayout.addView(checkBox, checkboxLayoutParams);
        }


        // The saved answer is restored after the listeners are attached. Each setChecked call
        // therefore fires a listener, which sets isHadEdit and rewrites META_VALUE just from
        // showing a stored multi-choice answer.
        String chosenId = communityQuestionEntity.getMETA_VALUE();
        if (Utils.isValidString(chosenId)) {
            if (HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                return;
            }
            String[] ids = chosenId.split(",");
            for (String id : ids) {
                CheckBox checkBox = mCheckBoxMap.get(id);
                checkBox.setChecked(true);
            }
        }
    }

    /**
     * The name line is added only when the question has a non-empty name.
     */
    private void addQuestionName(CommunityQuestionEntity communityQuestionEntity) {
        String questionName = communityQuestionEntity.getMETA_NAME();
        if (Utils.isValidString(questionName)) {
            TextView nameTextView = getNameTextView();
            nameTextView.setText(questionName);
            LinearLayout.LayoutParams nameTextViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nameTextViewLayoutParams.setMargins(0, 36, 0, 0);
            mQuestionChoicesLayout.addView(nameTextView, nameTextViewLayoutParams);
        }
    }

    /**
     * Black text, at most three lines, cut off with an ellipsis at the end.
     */
    private TextView getNameTextView() {
        TextView nameTextView = new TextView(this);
        nameTextView.setTextColor(Color.BLACK);
        nameTextView.setMaxLines(3);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
        return nameTextView;
    }

    /**
     * Builds a radio group with one button per choice, using the same JSON fallback as the check
     * boxes. Each choice id becomes the button's view id, and the saved id is parsed back to check
     * its button. With no choices, an empty group with a listener is still added.
     */
    private void addRadioGroupView(final int questionIndex, final CommunityQuestionEntity communityQuestionEntity) {
        mQuestionChoicesLayout.removeAllViews();
        RadioGroup radioGroup = new RadioGroup(this);

        List<ChoiceEntity> choicesList = communityQuestionEntity.getMETA_DEFAULT();
        if (choicesList == null || choicesList.isEmpty()) {
            String choicesStr = communityQuestionEntity.getMETA_DEFAULT_STR();
            if (Utils.isValidString(choicesStr)) {
                Gson choicesGson = new Gson();
                choicesList = choicesGson.fromJson(choicesStr, new TypeToken<List<ChoiceEntity>>() {
                }.getType());
            }
        }

        if (choicesList != null && !choicesList.isEmpty()) {
            RadioButton radioButton;
            for (ChoiceEntity choiceEntity : choicesList) {
                if (choiceEntity == null) {
                    continue;
                }
                final String id = choiceEntity.getId();
                String text = choiceEntity.getText();
                LogUtil.d(TAG, "id: " + id + ": text: " + text);
                radioButton = new RadioButton(this);
                radioButton.setPadding(20, 0, 0, 0);
                radioButton.setId(Integer.parseInt(id));
                radioButton.setText(text);
                radioButton.setHeight(120);
                radioButton.setGravity(Gravity.CENTER_VERTICAL);
                if ("Y".equals(communityQuestionEntity.getMETA_CAN_EDIT())) {
                    radioButton.setEnabled(true);
                } else if ("N".equals(communityQuestionEntity.getMETA_CAN_EDIT())) {
                    radioButton.setEnabled(false);
                } else {
                    radioButton.setEnabled(true);
                }
                LinearLayout.LayoutParams radioLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                radioGroup.addView(radioButton, radioLayoutParams);
            }

            // The saved choice is checked, and its skip rules applied again, before the listener
            // is attached. Restoring an answer this way therefore does not set isHadEdit.
            String chosenId = communityQuestionEntity.getMETA_VALUE();
            if (Utils.isValidString(chosenId)
                    && !CommunityQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                radioGroup.check(Integer.parseInt(chosenId));
                judgeJumpToWhichQuestion(Integer.parseInt(chosenId), communityQuestionEntity, questionIndex);
            }
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // The skip rules are applied before the value is stored, and they update the
                // hidden flags of this question and the ones after it.
                isHadEdit = true;
                judgeJumpToWhichQuestion(id, communityQuestionEntity, questionIndex);
                communityQuestionEntity.setMETA_VALUE(String.valueOf(id));
            }
        });
        mQuestionChoicesLayout.addView(radioGroup);
    }

    /**
     * Applies skip rules for the chosen option from the current question onward. First, each id
     * listed by a rule of a different option unhides the later questions with that META_NUM. Then
     * each id listed by the chosen option's rule hides the first question with that META_NUM.
     * Questions before questionIndex are never changed.
     */
    private void judgeJumpToWhichQuestion(int id, CommunityQuestionEntity communityQuestionEntity, int questionIndex) {
        // Uses the JSON string form when the rule list is empty, as the choice views do.
        List<CommunityNextEntity> nextItemsList = communityQuestionEntity.getNEXT_META();
        if (nextItemsList == null || nextItemsList.isEmpty()) {
            String nextMetaStr = communityQuestionEntity.getNEXT_META_STR();
            if (Utils.isValidString(nextMetaStr)) {
                Gson choicesGson = new Gson();
                nextItemsList = choicesGson.fromJson(nextMetaStr, new TypeToken<List<CommunityNextEntity>>() {
                }.getType());
            }
        }
        if (nextItemsList == null || nextItemsList.isEmpty()) {
            return;
        }

        // First pass: a rule belonging to any option other than the chosen one unhides every later
        // question whose META_NUM it lists. Option ids are compared as decimal strings, so "2"
        // matches button id 2.
        for (CommunityNextEntity nextItemEntity : nextItemsList) {
            if (nextItemEntity == null) {
                continue;
            }
            if (!nextItemEntity.getMETA_DEFAULT_ID().equals(String.valueOf(id))) {
                String shouldHideIds = nextItemEntity.getHIDDEN_META_NUM();
                if (Utils.isValidString(shouldHideIds)) {
                    String[] ids = shouldHideIds.split(",");
                    for (String id1 : ids) {
                        if (Utils.isValidString(id1)) {
                            // Clears the hidden flag on the questions from here to the end whose
                            // META_NUM matches the listed id.
                            for (int i = questionIndex; i < mList.size(); i++) {
                                CommunityQuestionEntity laterEntity = mList.get(i);
                                if (laterEntity != null && id1.equals(laterEntity.getMETA_NUM())) {
                                    laterEntity.setIsShouldHide(false);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Second pass, after unhiding, so that a number listed by both the chosen option and
        // another option ends up hidden. Example: option 1 lists "5" and option 2 lists "6,7";
        // choosing 2 unhides every question numbered 5, then hides the first question numbered 6
        // and the first numbered 7.
        for (CommunityNextEntity nextItemEntity : nextItemsList) {
            if (nextItemEntity == null) {
                continue;
            }
            if (nextItemEntity.getMETA_DEFAULT_ID().equals(String.valueOf(id))) {
                String shouldNotHideIds = nextItemEntity.getHIDDEN_META_NUM();
                if (Utils.isValidString(shouldNotHideIds)) {
                    String[] ids = shouldNotHideIds.split(",");
                    for (String id1 : ids) {
                        if (Utils.isValidString(id1)) {
                            for (int i = questionIndex; i < mList.size(); i++) {
                                CommunityQuestionEntity lastEntity = mList.get(i);
                                if (lastEntity != null && id1.equals(lastEntity.getMETA_NUM())) {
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

    /**
     * The whole list is saved before the current question is checked, so answers are stored even
     * when the required-field check below stops the move. For questions fetched from the server,
     * the list fields are first copied to their JSON strings.
     */
    private void jumpToSubmitActivity() {
        if (isNeedLoad == true) {
            processDEFAULT_STR();
        }
        CommunityQuestionEntity.saveOrUpdateAll(this, mList);

        if (mCurrentQuestionIndex >= 0) {
            CommunityQuestionEntity lastEntity = mList.get(mCurrentQuestionIndex);
            if (lastEntity != null) {
                LogUtil.i(TAG, "jumpToSubmitActivity lastEntity.getMETA_NOT_NULL() = " + lastEntity.getMETA_NOT_NULL());
                if ("1".equals(lastEntity.getMETA_NOT_NULL()) && !lastEntity.isShouldHide() && !Utils.isValidString(lastEntity.getMETA_VALUE())) {
                    showToast(R.string.can_not_null);
                    return;
                }
            }
        }

        // This screen stays open underneath and closes when a CommunitySubmittedUpdateMsg or
        // CommunityNotSubmitUpdateMsg arrives.
        Intent intent = new Intent(this, CommunitySubmitActivity.class);
        intent.putExtra("intent_key_community_id", mCommunityId);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean status;
        // Returning true consumes the back key so that the save dialog can decide whether to
        // leave. Without edits, the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isHadEdit == true) {
            showSaveDialog();
            status = true;
        } else {
            status = super.onKeyDown(keyCode, event);
        }
        return status;
    }

    /**
     * Save stores every question, then marks the community record with SURVEY_STATUS "100" and a
     * completeness flag, and posts CommunityNotSubmitUpdateMsg. This activity also listens for
     * that message and closes on it. The other button discards and closes.
     */
    private void showSaveDialog() {
        showAlertDialog(getString(R.string.save_questionnaire_content),
                getString(R.string.is_need_save),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (isNeedLoad == true) {  // 添加新的数据
                            processDEFAULT_STR();
                        }
                        CommunityQuestionEntity.saveOrUpdateAll(CommunitySurveyListActivity.this, mList);

                        // The community is looked up by its OUCODE. If no record exists, the
                        // questions are still saved but no status or message is sent.
                        CommunityEntity communityEntity = CommunityEntity.findByOUCODE(CommunitySurveyListActivity.this, mCommunityId);
                        if (communityEntity != null) {
                            communityEntity.setSURVEY_STATUS("100");
                            if (isLastQuestionAnswered() == true) {
                                communityEntity.setIsAnsweredCompletely(1);
                            } else {
                                communityEntity.setIsAnsweredCompletely(0);
                            }
                            DBManager.getInstance(CommunitySurveyListActivity.this).saveOrUpdate(communityEntity);
                            EventBusWrapper.getInstance().getEventBus().post(new CommunityNotSubmitUpdateMsg());
                        }
                        finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Discarding deletes the questions only when they came from the server.
                        // Questions read from the database keep whatever was stored before,
                        // including a save made by jumpToSubmitActivity.
                        if (isNeedLoad == true) {
                            CommunityQuestionEntity.deleteAll(CommunitySurveyListActivity.this, mList);
                        }
                        finish();
                    }
                });
    }

    /**
     * Looks at the last question that is not hidden, scanning from the end, and reports whether it
     * has a value. Example: with 5 questions, question 4 hidden and question 3 holding "2", the
     * result is true. An empty list, or one where every question is hidden, gives true.
     */
    private boolean isLastQuestionAnswered() {
        boolean result = true;
        if (mList == null || mList.isEmpty()) {
            return result;
        }
        for (int i = mList.size() - 1; i >= 0; i--) {
            CommunityQuestionEntity lastQuestion = mList.get(i);
            if (lastQuestion == null) {
                continue;
            }
            if (lastQuestion.isShouldHide()) {
                continue;
            } else {
                if (!Utils.isValidString(lastQuestion.getMETA_VALUE())) {
                    result = false;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Copies each non-empty choice, next-rule and disable list into its JSON string field. The
     * display code falls back to these strings when the lists are empty. An empty or null list
     * leaves the existing string as it is.
     */
    private void processDEFAULT_STR() {

        if (mList == null || mList.isEmpty()) {
            return;
        }

        Gson choicesGson = new Gson();
        Type choiceType = new TypeToken<List<ChoiceEntity>>() {
        }.getType();

        Gson nextGson = new Gson();
        Type nextType = new TypeToken<List<CommunityNextEntity>>() {
        }.getType();

        Gson disableGson = new Gson();
        Type disableType = new TypeToken<List<DisableMetaEntity>>() {
        }.getType();

        // Unlike processQuestionList, this loop does not skip null entries.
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

    /**
     * EventBus calls methods with this name on the main thread. Either message closes the screen.
     */
    public void onEventMainThread(CommunitySubmittedUpdateMsg msg) {
        if (msg != null) {
            finish();
        }
    }

    public void onEventMainThread(CommunityNotSubmitUpdateMsg msg) {
        if (msg != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initListener, so the finished activity no longer receives
        // messages.
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }
}
