/*
 * Displays one saved questionnaire record as read-only: the intent extras pick the record, and two
 * asynchronous requests fetch its answered questions and its sign-off details. initData runs after
 * ButterKnife binding because both callbacks write into bound views. The question request's groups
 * are flattened by processQuestionList into mList, with each question stamped with its group and
 * record ids. showQuestion then walks that list, and addViewByQuestion recursively builds disabled
 * radio groups, check boxes and text fields, skipping any question that has no saved value. The
 * second request loads the signature and photo images and fills the reporter, author, phone and
 * date boxes.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.seltero.clt.db.db_module.HandicappedQuestionEntity;
import com.seltero.clt.entity.ChoiceEntity;
import com.seltero.clt.entity.HandicappedQuestionnaireEntity;
import com.seltero.clt.entity.HandicappedQuestionnaireOtherEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetHandicappedSurveyListOtherRequest;
import com.seltero.clt.http.request.impl.GetHandicappedSurveyListRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every generated input is disabled, so the screen shows saved answers but never edits or submits
 * them.
 */
public class HistoryHandicappedSurveyListActivity extends BaseActivity {
    public static final String TAG = HistoryHandicappedSurveyListActivity.class.getSimpleName();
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
    @Bind(R.id.write_sign_icon)
    ImageView mWrite_sign_icon;
    @Bind(R.id.picture_text_icon)
    ImageView mPicture_text_icon;

    @Bind(R.id.m_reporter_input_box)
    EditText mReporterInputBox;
    @Bind(R.id.m_author_input_box)
    EditText mAuthorInputBox;
    @Bind(R.id.m_author_mobile_box)
    EditText mAuthorMobileBox;
    @Bind(R.id.m_date_input_box)
    EditText mDateInputBox;

    /**
     * The five values below come from intent extras. Each stays null when its extra is absent.
     */
    private String mDisSurveyId;
    private String mDisSurveyName;
    private String mInQuId;
    private String mInQuName;
    private String mHandicappedAge;
    /**
     * Replaced, not appended to, when the first request succeeds. Each entry is a top-level
     * question whose sub-fields are drawn recursively from its own list.
     */
    private List<HandicappedQuestionEntity> mList = new ArrayList<>();
    /**
     * Receives the group name once per non-null question, so a group with three questions adds its
     * name three times. Only the first entry is read, as the header text.
     */
    private List<String> mQuestionnaireNameList = new ArrayList<>();

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Every image state, whether loading, empty URI or failed load, shows the default avatar.
     * Memory and disk caching are both off, so each visit loads the images again.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default_avatar)
            .showImageForEmptyUri(R.drawable.ic_default_avatar)
            .showImageOnFail(R.drawable.ic_default_avatar)
            .cacheInMemory(false)
            .cacheOnDisc(false)
            .build();


    /**
     * The order matters: ButterKnife must bind before the toolbar is used, and initData must read
     * the extras before initView uses mInQuName and mDisSurveyName. The requests initData starts
     * complete asynchronously, so their callbacks see fully initialised views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handicapped_history_survey_list);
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
     * The large title keeps its layout text unless a valid activity name arrived in the intent.
     * The subtitle is always formatted from the list label and the survey name.
     */
    private void initView() {
        if (Utils.isValidString(mInQuName)) {
            mTitleBigTextView.setText(mInQuName);
        }
        mTitleSubTextView.setText(getString(R.string.community_history_title_name_patten,
                getString(R.string.handicapped_survey_list_name), mDisSurveyName));
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Both fetches start only when the survey id and the in-questionnaire id are both valid. Each
     * fetch passes type 1, and only the question fetch also receives the age extra.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_key_dis_survey_id")) {
            mDisSurveyId = intent.getStringExtra("intent_key_dis_survey_id");
        }
        if (intent != null && intent.hasExtra("intent_key_dis_survey_name")) {
            mDisSurveyName = intent.getStringExtra("intent_key_dis_survey_name");
        }
        if (intent != null && intent.hasExtra("intent_key_in_qu_id")) {
            mInQuId = intent.getStringExtra("intent_key_in_qu_id");
        }
        if (intent != null && intent.hasExtra("intent_key_active_name")) {
            mInQuName = intent.getStringExtra("intent_key_active_name");
        }
        if (intent != null && intent.hasExtra("intent_key_handicapped_age")) {
            mHandicappedAge = intent.getStringExtra("intent_key_handicapped_age");
        }
        if (Utils.isValidString(mDisSurveyId) && Utils.isValidString(mInQuId)) {
            // 获取调查表数据第一步
            getSurveyListData(mDisSurveyId, mInQuId, 1, mHandicappedAge);
            // 获取调查表数据第二步
            getSurveyListOtherData(mDisSurveyId, mInQuId, 1);
        }
    }

    /**
     * Toolbar back navigation simply closes this screen.
     */
    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The request handler is kept in the holder given to showProgress, so the progress UI is tied
     * to this call. onFinished dismisses the progress, and on error the server message is shown as
     * a toast.
     */
    private void getSurveyListData(final String disSurveyId, final String activeId, int type, final String age) {
        LogUtil.d(TAG, "disSurveyId:" + disSurveyId + "; activeId:" + activeId + "; type:" + type + "; age:" + age);
        RequestHandlerHolder requestHandlerHolder = new RequestHandlerHolder();
        showProgress("", requestHandlerHolder);
        requestHandlerHolder.mHttpHandler = BusinessManager.getInstance(this).
                getHandicappedSurveyList(new GetHandicappedSurveyListRequest(UserUtil.getToken(),
                                disSurveyId, activeId, type, age, "Y"),
                        new MyCallback<ArrayList<HandicappedQuestionnaireEntity>>() {
                            @Override
                            public void onSuccess(ArrayList<HandicappedQuestionnaireEntity> result, String message) {
                                // A null or empty result leaves mList and the question layout
                                // unchanged. showQuestion runs only if the flattened list has at
                                // least one entry.
                                if (result != null && !result.isEmpty()) {
                                    LogUtil.d(TAG, "result.size: " + result.size());
                                    mList = processQuestionList(result);
                                    if (mList != null && !mList.isEmpty()) {
                                        showQuestion();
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
     * Flattens the server's groups into one question list in group order. Each non-null question
     * is stamped in place with its group name, the id derived from that name, mInQuId and
     * mDisSurveyId, and its group name is added to mQuestionnaireNameList. Null groups and groups
     * with a null or empty field list add nothing.
     */
    private List<HandicappedQuestionEntity> processQuestionList(ArrayList<HandicappedQuestionnaireEntity> result) {
        List<HandicappedQuestionEntity> list = new ArrayList<>();
        if (result != null && !result.isEmpty()) {
            for (int i = 0; i < result.size(); i++) {
                HandicappedQuestionnaireEntity handicappedQuestionnaireEntity = result.get(i);
                if (handicappedQuestionnaireEntity != null) {
                    String questionnaireName = handicappedQuestionnaireEntity.getMETA_GR_TYPE_NAME();
                    String questionnaireId = Utils.getAllFirstLetter(questionnaireName);
                    LogUtil.d(TAG, "" + questionnaireName);
                    List<HandicappedQuestionEntity> comSurveyQuestionEntities = handicappedQuestionnaireEntity.getMETA_FIELDS();
                    if (comSurveyQuestionEntities != null && !comSurveyQuestionEntities.isEmpty()) {
                        for (int j = 0; j < comSurveyQuestionEntities.size(); j++) {
                            HandicappedQuestionEntity comSurveyHandicappedQuestionEntity = comSurveyQuestionEntities.get(j);
                            if (comSurveyHandicappedQuestionEntity != null) {
                                comSurveyHandicappedQuestionEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                                mQuestionnaireNameList.add(questionnaireName);
                                comSurveyHandicappedQuestionEntity.setMETA_GR_ID(questionnaireId);
                                comSurveyHandicappedQuestionEntity.setMETA_INQU_ID(mInQuId);
                                comSurveyHandicappedQuestionEntity.setDIS_SURVEY_ID(mDisSurveyId);
                                // True only for the last field of the last group. If that last
                                // group has no fields or that field is null, no reordering
                                // happens.
                                if (i == result.size() - 1 && j == comSurveyQuestionEntities.size() - 1) {
                                    // 最后一个要排序
                                    processLastQuestionSubOrder(comSurveyHandicappedQuestionEntity);
                                }
                            }
                        }
                        // The whole field list is added, null entries included; addViewByQuestion
                        // later skips those nulls.
                        list.addAll(comSurveyQuestionEntities);
                    }
                }
            }
        }
        LogUtil.d(TAG, "list.size:" + list.size());
        return list;
    }

    /**
     * Interleaves the two halves of the sub-field list. For example, four sub-fields a, b, c, d
     * have the half size 2 and become a, c, b, d. A list of odd length, such as a, b, c, is left
     * as it is.
     */
    private void processLastQuestionSubOrder(HandicappedQuestionEntity comSurveyHandicappedQuestionEntity) {
        List<HandicappedQuestionEntity> subHandicappedQuestionEntities = comSurveyHandicappedQuestionEntity.getSUB_META_FIELD();
        if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
            List<HandicappedQuestionEntity> newSubMetaField = new ArrayList<>();
            int size = subHandicappedQuestionEntities.size();
            if (size > 0 && size % 2 == 0) {
                for (int i = 0; i < size / 2; i++) {
                    newSubMetaField.add(subHandicappedQuestionEntities.get(i));
                    newSubMetaField.add(subHandicappedQuestionEntities.get(size / 2 + i));
                }
                // A new list replaces the old one, so the server's list object itself is not
                // reordered.
                comSurveyHandicappedQuestionEntity.setSUB_META_FIELD(newSubMetaField);
            }
        }
    }

    /**
     * Shows the first recorded group name as the survey title, then renders each question in mList
     * order into mQuestionLayout.
     */
    private void showQuestion() {
        if (mList != null && !mList.isEmpty()) {
            if (mQuestionnaireNameList != null && !mQuestionnaireNameList.isEmpty()) {
                mQuestionnaireSurveyName.setText(mQuestionnaireNameList.get(0));
            }
            for (HandicappedQuestionEntity handicappedQuestionEntity : mList) {
                addViewByQuestion(handicappedQuestionEntity);
            }
        }
    }

    /**
     * A question with sub-fields acts as a heading. Its name is drawn and each child is rendered
     * recursively, but only if at least one direct child has a valid saved value. A question
     * without sub-fields is drawn as a single input.
     */
    private void addViewByQuestion(HandicappedQuestionEntity handicappedQuestionEntity) {
        if (handicappedQuestionEntity != null) {
            List<HandicappedQuestionEntity> subHandicappedQuestionEntities = handicappedQuestionEntity.getSUB_META_FIELD();
            if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
                // Only the direct children's own values are checked. A child whose answer exists
                // only deeper in its own sub-fields does not make this heading visible.
                boolean isShouldHide = true;
                for (HandicappedQuestionEntity entity : subHandicappedQuestionEntities) {
                    if (Utils.isValidString(entity.getMETA_VALUE())) {
                        isShouldHide = false;
                        break;
                    }
                }
                if (!isShouldHide) {
                    String questionName = handicappedQuestionEntity.getMETA_NAME();
                    if (Utils.isValidString(questionName)) {
                        final TextView mParentQuestionTextView = new TextView(this);
                        mParentQuestionTextView.setText(questionName);
                        mParentQuestionTextView.setTextColor(Color.BLACK);
                        mQuestionLayout.addView(mParentQuestionTextView);
                    }
                    for (int i = 0; i < subHandicappedQuestionEntities.size(); i++) {
                        addViewByQuestion(subHandicappedQuestionEntities.get(i));
                    }
                }
                // Return here whether or not anything was drawn, so a heading question is never
                // also drawn as an input, even if it has a value of its own.
                return;
            }
            if (Utils.isValidString(handicappedQuestionEntity.getMETA_VALUE())) { // 只有有值，才显示
                String choicesType = handicappedQuestionEntity.getMETA_FIELD_TYPE().trim();
                // The trimmed type picks the widget. The multi-text type and any unrecognised type
                // draw nothing, even when a value is present.
                if (HandicappedQuestionEntity.META_FIELD_TYPE_EDIT_TEXT.equals(choicesType)) {
                    addEditTextView(handicappedQuestionEntity);
                } else if (HandicappedQuestionEntity.META_FIELD_TYPE_RADIO_BTN.equals(choicesType)) {
                    addRadioGroupView(handicappedQuestionEntity);
                } else if (HandicappedQuestionEntity.META_FIELD_TYPE_CHECK_BOX.equals(choicesType)) {
                    addCheckBoxView(handicappedQuestionEntity);
                } else if (HandicappedQuestionEntity.META_FIELD_TYPE_MULTI_TEXT.equals(choicesType)) {
                }
            }
        }
    }

    /**
     * Draws the question name, then a disabled RadioGroup with one button per non-null choice,
     * checking the button whose id matches the saved value. The group is added even when no
     * choices could be found, in which case it is empty.
     */
    private void addRadioGroupView(final HandicappedQuestionEntity handicappedQuestionEntity) {
        addQuestionName(handicappedQuestionEntity);
        final RadioGroup radioGroup = new RadioGroup(this);
        List<ChoiceEntity> choicesList = handicappedQuestionEntity.getMETA_DEFAULT();
        // The parsed choice list is used first. Only when it is null or empty is the JSON string
        // parsed as a list of ChoiceEntity.
        if (choicesList == null || choicesList.isEmpty()) {
            String choicesStr = handicappedQuestionEntity.getMETA_DEFAULT_STR();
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
                    LogUtil.d(TAG, "id: " + id + ": text: " + text);
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setPadding(20, 0, 0, 0);
                    // Each choice id must be an integer string, because it becomes the button's
                    // view id and check selects by that id.
                    radioButton.setId(Integer.parseInt(id));
                    radioButton.setText(text);
                    radioButton.setTextColor(Color.BLACK);
                    radioButton.setHeight(120);
                    radioButton.setGravity(Gravity.CENTER_VERTICAL);
                    radioButton.setEnabled(false);
                    LinearLayout.LayoutParams radioLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    radioGroup.addView(radioButton, radioLayoutParams);
                }
            }
            String chosenId = handicappedQuestionEntity.getMETA_VALUE();
            // The sentinel value means no choice was saved, so no button is checked.
            if (Utils.isValidString(chosenId) && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                radioGroup.check(Integer.parseInt(chosenId));
            }
        }
        mQuestionLayout.addView(radioGroup);
    }

    /**
     * Draws the question name, then one disabled CheckBox per non-null choice, and ticks every box
     * whose id appears in the comma-separated saved value.
     */
    private void addCheckBoxView(final HandicappedQuestionEntity handicappedQuestionEntity) {
        addQuestionName(handicappedQuestionEntity);
        List<ChoiceEntity> choicesList = handicappedQuestionEntity.getMETA_DEFAULT();
        if (choicesList == null || choicesList.isEmpty()) {
            String choicesStr = handicappedQuestionEntity.getMETA_DEFAULT_STR();
            if (Utils.isValidString(choicesStr)) {
                Gson choicesGson = new Gson();
                choicesList = choicesGson.fromJson(choicesStr, new TypeToken<List<ChoiceEntity>>() {
                }.getType());
            }
        }
        if (choicesList != null && !choicesList.isEmpty()) {
            // Maps each choice id to its box. If two choices share an id, both boxes are shown,
            // but only the later one can be ticked.
            final HashMap<String, CheckBox> mCheckBoxMap = new HashMap<>();
            for (ChoiceEntity choiceEntity : choicesList) {
                if (choiceEntity != null) {
                    String id = choiceEntity.getId();
                    String text = choiceEntity.getText();
                    LogUtil.d(TAG, "id: " + id + ": text: " + text);
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText(text);
                    checkBox.setTextColor(Color.BLACK);
                    checkBox.setEnabled(false);
                    mCheckBoxMap.put(id, checkBox);
                    LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The boxes go straight into mQuestionLayout, one per row below the name,
                    // rather than into a group of their own.
                    mQuestionLayout.addView(checkBox, checkboxLayoutParams);
                }
            }
            String chosenId = handicappedQuestionEntity.getMETA_VALUE();
            if (Utils.isValidString(chosenId) && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                // For example, a saved value of "2, 5" splits into "2" and " 5". After trimming,
                // the boxes for ids 2 and 5 are ticked.
                String[] ids = chosenId.split(",");
                for (String id : ids) {
                    // An id in the saved value that has no matching choice is skipped.
                    CheckBox checkBox = mCheckBoxMap.get(id.trim());
                    if (checkBox != null) {
                        checkBox.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Draws the question name, then a disabled single-line text field that shows the saved value
     * and repeats the name as its hint.
     */
    private void addEditTextView(final HandicappedQuestionEntity handicappedQuestionEntity) {
        addQuestionName(handicappedQuestionEntity);
        final EditText editText = new EditText(this);
        editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        editText.setBackgroundResource(R.drawable.theme_input_box_bg_selector);
        editText.setPadding(24, 24, 24, 24);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine();
        editText.setHint(handicappedQuestionEntity.getMETA_NAME());
        editText.setTextColor(Color.BLACK);
        editText.setEnabled(false);
        // 必填项
        if ("1".equals(handicappedQuestionEntity.getMETA_NOT_NULL())) {
            editText.setEnabled(false);
        }
        // When the value is the sentinel, the field is left empty and the hint shows instead.
        String defaultStr = handicappedQuestionEntity.getMETA_VALUE();
        if (Utils.isValidString(defaultStr)
                && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(defaultStr)) {
            editText.setText(defaultStr);
        }
        LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 36-pixel top margin matches the one under addQuestionName, which separates each
        // question from the one above it.
        editTextLayoutParams.setMargins(0, 36, 0, 0);
        mQuestionLayout.addView(editText, editTextLayoutParams);
    }

    /**
     * A question with a blank name gets no label. Only its input is drawn.
     */
    private void addQuestionName(HandicappedQuestionEntity handicappedQuestionEntity) {
        String questionName = handicappedQuestionEntity.getMETA_NAME();
        if (Utils.isValidString(questionName)) {
            TextView  nameTextView = getNameTextView();
            nameTextView.setText(questionName);
            LinearLayout.LayoutParams nameTextViewLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nameTextViewLayoutParams.setMargins(0, 36, 0, 0);
            mQuestionLayout.addView(nameTextView, nameTextViewLayoutParams);
        }
    }

    /**
     * Long names wrap to at most three lines and are cut with an ellipsis at the end.
     */
    private TextView getNameTextView() {
        TextView nameTextView = new TextView(this);
        nameTextView.setTextColor(Color.BLACK);
        nameTextView.setMaxLines(3);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
        return nameTextView;
    }

    /**
     * Loads the sign-off part of the record, using the same survey and questionnaire ids and type
     * as the question request but no age.
     */
    private void getSurveyListOtherData(final String disSurveyId, String activeId, int type) {
        LogUtil.d(TAG, "disSurveyId:" + disSurveyId + "; activeId:" + activeId + "; type:" + type);
        RequestHandlerHolder requestHandlerHolder = new RequestHandlerHolder();
        showProgress("", requestHandlerHolder);
        requestHandlerHolder.mHttpHandler = BusinessManager.getInstance(this).
                getHandicappedSurveyListOther(new GetHandicappedSurveyListOtherRequest(UserUtil.getToken(),
                                disSurveyId, activeId, type),
                        new MyCallback<HandicappedQuestionnaireOtherEntity>() {
                            @Override
                            public void onSuccess(HandicappedQuestionnaireOtherEntity result, String message) {
                                // Each image is requested only when its URL is valid. Otherwise
                                // the layout's own image stays. A null result leaves every field
                                // as it is.
                                if (result != null) {
                                    String sign_photo_url = result.getSIGN_PHOTO_URL();
                                    if (Utils.isValidString(sign_photo_url)) {
                                        mImageLoader.displayImage(sign_photo_url, mWrite_sign_icon, mOptions);
                                    }
                                    String photo_url = result.getPHOTO_URL();
                                    if (Utils.isValidString(photo_url)) {
                                        mImageLoader.displayImage(photo_url, mPicture_text_icon, mOptions);
                                    }
                                    // The four boxes are set without checks, and a null value from
                                    // the result shows as empty text.
                                    mReporterInputBox.setText(result.getREPORT_MAN());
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

                            @Override
                            public void onGetOrgResponse(ResponseInfo<String> response) {
                            }

                            @Override
                            public void onFinished() {
                            }
                        });
    }
}
