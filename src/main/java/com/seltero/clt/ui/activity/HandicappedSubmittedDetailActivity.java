/*
 * Shows one submitted disability questionnaire as a read-only form. onCreate reads the survey ids
 * and options from the launching Intent and starts two independent requests. The first returns
 * question groups; these are flattened into mList, and each entry is turned into disabled label,
 * radio, checkbox or text views in mQuestionLayout, recursing into sub-questions. The second fills
 * the reporter, author, phone and date boxes and shows the signature and photo images only when
 * the stored survey mode asks for them. Both responses arrive asynchronously and write only to
 * views bound in onCreate, so they may finish in either order.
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
import android.view.ViewGroup;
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
import com.seltero.clt.entity.SurveyModeEntity;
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
 * 残疾人调查问卷-已提交-详情
 */
public class HandicappedSubmittedDetailActivity extends BaseActivity {

    /**
     * Log tag used for every LogUtil call in this class.
     */
    public static final String TAG = HandicappedSubmittedDetailActivity.class.getSimpleName();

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

    @Bind(R.id.m_write_sign_layout)
    LinearLayout mWriteSignLayout;

    @Bind(R.id.m_take_photo_layout)
    LinearLayout mTakePhotoLayout;

    /**
     * Flattened question list rebuilt by processQuestionList on each successful list response;
     * showQuestion walks it in order.
     */
    private List<HandicappedQuestionEntity> mList = new ArrayList<>();
    /**
     * Receives one group name per question, not per group, so a group with three questions adds
     * its name three times; only the first entry is read, for the header.
     */
    private List<String> mQuestionnaireNameList = new ArrayList<>();

    /**
     * The next six values come from Intent extras in initData; any extra that is absent leaves its
     * field null.
     */
    private String mDisSurveyId;
    private String mDisSurveyName;
    private String mInQuId;
    private String mInQuName;
    private String mHandicappedAge;
    private String mSurveyWay;

    /**
     * Both images use the default avatar while loading, for an empty URL and on failure, and are
     * kept in neither the memory nor the disk cache.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default_avatar)
            .showImageForEmptyUri(R.drawable.ic_default_avatar)
            .showImageOnFail(R.drawable.ic_default_avatar)
            .cacheInMemory(false)
            .cacheOnDisc(false)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks every @Bind id up in it.
        setContentView(R.layout.activity_handicapped_submitted_detail);
        ButterKnife.bind(this);
        // The toolbar's own title is blanked so only the centred TextView shows the screen title.
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        mCenterTitleTextView.setText(getString(R.string.survey_list_title));

        // initData must run before initView, which reads mInQuName and mDisSurveyName from the
        // extras; the requests it starts complete later, after the views are set up.
        initData();
        initView();
        initListener();
    }

    private void initView() {
        // The big title keeps its layout text when no name was passed.
        if (Utils.isValidString(mInQuName)) {
            mTitleBigTextView.setText(mInQuName);
        }
        // Formats the pattern with two arguments, the survey list name and the survey name; if
        // that extra was absent the second argument is null and the formatter writes it as the
        // text null.
        mTitleSubTextView.setText(getString(R.string.community_history_title_name_patten, getString(R.string.handicapped_survey_list_name), mDisSurveyName));

        // 隐藏进度条
        mProgressBar.setVisibility(View.GONE);
    }

    private void initData() {
        Intent intent = getIntent();
        // Each extra is copied only when present, so a missing key keeps the field null instead of
        // overwriting it.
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

        if (intent != null && intent.hasExtra("intent_key_survey_way")) {
            mSurveyWay = intent.getStringExtra("intent_key_survey_way");
        }

        // Nothing is requested unless both ids are non-empty; the screen then shows only its
        // static layout.
        if (Utils.isValidString(mDisSurveyId) && Utils.isValidString(mInQuId)) {
            // Both requests pass type 1 and run side by side; neither waits for the other.
            getSurveyListData(mDisSurveyId, mInQuId, 1, mHandicappedAge);

            getSurveyListOtherData(mDisSurveyId, mInQuId, 1);
        }

    }

    /**
     * The toolbar's back arrow simply closes the screen.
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
     * 获取残疾人问卷列表
     */
    private void getSurveyListData(final String disSurveyId, final String activeId, int type, final String age) {

        LogUtil.d(TAG, "disSurveyId:" + disSurveyId + "; activeId:" + activeId + "; type:" + type + "; age:" + age);

        // The holder goes to showProgress before its mHttpHandler is assigned; the assignment
        // below fills in that same object once the request has been created.
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);

        // The request carries the user token, both ids, the type, the age and the fixed flag "N";
        // the typed result is a list of question groups.
        rhh.mHttpHandler = BusinessManager.getInstance(this).getHandicappedSurveyList(new GetHandicappedSurveyListRequest(UserUtil.getToken(), disSurveyId, activeId, type, age, "N"),
                new MyCallback<ArrayList<HandicappedQuestionnaireEntity>>() {

                    @Override
                    public void onSuccess(ArrayList<HandicappedQuestionnaireEntity> result, String message) {
                        // A null or empty result leaves mQuestionLayout empty, with no message.
                        if (result != null && !result.isEmpty()) {

                            LogUtil.d(TAG, "result.size: " + result.size());

                            // mList is replaced, not appended to, so a repeated response would not
                            // duplicate questions in the list, though views already added stay.
                            mList = processQuestionList(result);

                            if (mList != null && !mList.isEmpty()) {
                                showQuestion();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String result, String message) {

                    }

                    // The server's message is shown as a toast; the layout is left as it is.
                    @Override
                    public void onError(String errorCode, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onGetOrgResponse(ResponseInfo<String> response) {

                    }

                    @Override
                    public void onFinished() {
                        // Only this request dismisses the progress indicator; the companion
                        // request's onFinished does nothing.
                        dismissProgress();
                    }
                });
    }

    /**
     * Flattens the groups into one list of questions in response order. Null groups and groups
     * without fields add nothing. Each question is tagged in place with its group name, an id
     * derived from that name, mInQuId and mDisSurveyId, so the returned list holds the same
     * objects the response held.
     */
    private List<HandicappedQuestionEntity> processQuestionList(ArrayList<HandicappedQuestionnaireEntity> result) {

        ArrayList<HandicappedQuestionEntity> list = new ArrayList<>();

        if (result != null && !result.isEmpty()) {
            for (int i = 0; i < result.size(); i++) {

                HandicappedQuestionnaireEntity handicappedQuestionnaireEntity = result.get(i);

                if (handicappedQuestionnaireEntity != null) {

                    String questionnaireName = handicappedQuestionnaireEntity.getMETA_GR_TYPE_NAME();
                    // The group id comes from Utils.getAllFirstLetter applied to the group name,
                    // so two groups whose names give the same result share an id.
                    String questionnaireId = Utils.getAllFirstLetter(questionnaireName);

                    LogUtil.d(TAG, "" + questionnaireName);

                    List<HandicappedQuestionEntity> comSurveyQuestionEntities = handicappedQuestionnaireEntity.getMETA_FIELDS();

                    if (comSurveyQuestionEntities != null && !comSurveyQuestionEntities.isEmpty()) {
                        for (int j = 0; j < comSurveyQuestionEntities.size(); j++) {
                            HandicappedQuestionEntity comSurveyHandicappedQuestionEntity = comSurveyQuestionEntities.get(j);
                            comSurveyHandicappedQuestionEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                            mQuestionnaireNameList.add(questionnaireName);

                            comSurveyHandicappedQuestionEntity.setMETA_GR_ID(questionnaireId);
                            comSurveyHandicappedQuestionEntity.setMETA_INQU_ID(mInQuId);
                            comSurveyHandicappedQuestionEntity.setDIS_SURVEY_ID(mDisSurveyId);

                            // Only the final question of the final group is reordered. If the last
                            // group is null or has no fields, this test never matches and no
                            // question is reordered.
                            if (i == result.size() - 1 && j == comSurveyQuestionEntities.size() - 1) {


                                processLastQuestionSubOrder(comSurveyHandicappedQuestionEntity);

                            }
                        }
                        // The whole group is added only after its loop has tagged every entry.
                        list.addAll(comSurveyQuestionEntities);

                    }
                }

            }
        }

        LogUtil.d(TAG, "list.size:" + list.size());

        return list;
    }

    /**
     * 最后一个题目的子序列排序
     */
    private void processLastQuestionSubOrder(HandicappedQuestionEntity comSurveyHandicappedQuestionEntity) {
        // Interleaves the two halves of the sub-question list. For six entries a,b,c,d,e,f the new
        // order is a,d,b,e,c,f. A list of odd length is left untouched.
        List<HandicappedQuestionEntity> subHandicappedQuestionEntities = comSurveyHandicappedQuestionEntity.getSUB_META_FIELD();

        if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {

            List<HandicappedQuestionEntity> newSubMetaField = new ArrayList<>();

            int size = subHandicappedQuestionEntities.size();
            if (size > 0 && size % 2 == 0) {

                // Step i takes entry i from the first half and entry size/2+i from the second
                // half, so each pair lines up items at the same position in the two halves.
                for (int i = 0; i < size / 2; i++) {
                    newSubMetaField.add(subHandicappedQuestionEntities.get(i));
                    newSubMetaField.add(subHandicappedQuestionEntities.get(size / 2 + i));
                }

                // The new list replaces the old one on the entity, which addViewByQuestion then
                // reads.
                comSurveyHandicappedQuestionEntity.setSUB_META_FIELD(newSubMetaField);
            }

        }
    }

    private void showQuestion() {

        if (mList != null && !mList.isEmpty()) {

            // The header shows the name of the first group that had questions.
            if (mQuestionnaireNameList != null && !mQuestionnaireNameList.isEmpty()) {
                mQuestionnaireSurveyName.setText(mQuestionnaireNameList.get(0));
            }

            // Views are appended in list order, so the screen order follows the response order
            // after the final reorder.
            for (HandicappedQuestionEntity handicappedQuestionEntity : mList) {
                addViewByQuestion(handicappedQuestionEntity);
            }

        }
    }

    /**
     * Renders one question, recursing into its sub-questions. A question with children becomes an
     * optional heading followed by its children. A leaf is drawn only when it has an answer, using
     * the view its field type selects.
     */
    private void addViewByQuestion(HandicappedQuestionEntity handicappedQuestionEntity) {
        if (handicappedQuestionEntity != null) {
            List<HandicappedQuestionEntity> subHandicappedQuestionEntities = handicappedQuestionEntity.getSUB_META_FIELD();

            if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {

                // 先找到第一个非空的子评分项，以此来判断本评分项所占的区域是否需要被隐藏
                boolean isShouldHide = true;
                // Only direct children are checked. A group whose children have no value of their
                // own is hidden even if deeper descendants hold answers.
                for (HandicappedQuestionEntity entity : subHandicappedQuestionEntities) {
                    if (Utils.isValidString(entity.getMETA_VALUE())) {
                        isShouldHide = false;
                        break;
                    }
                }

                if (!isShouldHide) {
                    String questionName = handicappedQuestionEntity.getMETA_NAME();
                    // A group without a name still shows its children, just without a heading.
                    if (Utils.isValidString(questionName)) {

                        TextView mParentQuestionTextView = new TextView(this);
                        mParentQuestionTextView.setText(questionName);
                        mParentQuestionTextView.setTextColor(Color.BLACK);
                        mQuestionLayout.addView(mParentQuestionTextView);
                    }

                    // Each child goes through the same checks, so children without answers are
                    // skipped one by one.
                    for (int i = 0; i < subHandicappedQuestionEntities.size(); i++) {
                        addViewByQuestion(subHandicappedQuestionEntities.get(i));
                    }
                }

            } else if (Utils.isValidString(handicappedQuestionEntity.getMETA_VALUE())) {

                // The type is trimmed so stray spaces around it still match the constants.
                String choicesType = handicappedQuestionEntity.getMETA_FIELD_TYPE().trim();

                // Any type matching none of the four constants, like the multi-text type, adds
                // nothing, not even its label.
                if (HandicappedQuestionEntity.META_FIELD_TYPE_EDIT_TEXT.equals(choicesType)) {
                    addEditTextView(handicappedQuestionEntity);
                } else if (HandicappedQuestionEntity.META_FIELD_TYPE_RADIO_BTN.equals(choicesType)) {
                    addRadioGroupView(handicappedQuestionEntity);
                } else if (HandicappedQuestionEntity.META_FIELD_TYPE_CHECK_BOX.equals(choicesType)) {
                    addCheckBoxView(handicappedQuestionEntity);

                } else if (HandicappedQuestionEntity.META_FIELD_TYPE_MULTI_TEXT.equals(choicesType)) {
                    // 多选控件暂不处理
                }
            }
        }
    }

    /**
     * Builds a disabled RadioGroup showing the stored single answer. The label is added first and
     * the group after it, so the group appears even when there are no choices.
     */
    private void addRadioGroupView(HandicappedQuestionEntity handicappedQuestionEntity) {

        addQuestionName(handicappedQuestionEntity);

        RadioGroup radioGroup = new RadioGroup(this);

        // Choices come from the parsed list when it has entries; otherwise from META_DEFAULT_STR,
        // which is read as a JSON array of ChoiceEntity with Gson.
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
            for (ChoiceEntity choiceEntity : choicesList) {

                if (choiceEntity != null) {
                    String id = choiceEntity.getId();
                    String text = choiceEntity.getText();

                    LogUtil.d(TAG, "id: " + id + ": text: " + text);

                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setPadding(20, 0, 0, 0);
                    // The choice id becomes the button's view id, which check() below uses; a
                    // non-numeric id makes Integer.parseInt throw NumberFormatException.
                    radioButton.setId(Integer.parseInt(id));

                    radioButton.setText(text);
                    radioButton.setTextColor(Color.BLACK);

                    radioButton.setHeight(120);
                    radioButton.setGravity(Gravity.CENTER_VERTICAL);

                    // Buttons are disabled so the answer is shown but cannot be changed; check()
                    // still marks a disabled button.
                    radioButton.setEnabled(false);

                    LinearLayout.LayoutParams radioLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    radioGroup.addView(radioButton, radioLayoutParams);
                }
            }

            // The stored value is the chosen id, for example "3" selects the button whose view id
            // is 3; the default sentinel value selects nothing.
            String chosenId = handicappedQuestionEntity.getMETA_VALUE();
            if (Utils.isValidString(chosenId) && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                radioGroup.check(Integer.parseInt(chosenId));
            }

        }

        mQuestionLayout.addView(radioGroup);
    }

    /**
     * Builds disabled checkboxes directly in mQuestionLayout, without a wrapping group, and ticks
     * the ones whose ids appear in the stored answer. Choices are loaded the same way as for radio
     * buttons.
     */
    private void addCheckBoxView(HandicappedQuestionEntity handicappedQuestionEntity) {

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

            // Maps each choice id to its checkbox. With a duplicate id, the later box replaces the
            // earlier one in the map, so only the later one can be ticked, though both are shown.
            HashMap<String, CheckBox> mCheckBoxMap = new HashMap<>();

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

                    LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mQuestionLayout.addView(checkBox, checkboxLayoutParams);
                }
            }

            String chosenId = handicappedQuestionEntity.getMETA_VALUE();
            if (Utils.isValidString(chosenId) && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                // Several answers arrive as one comma-separated id string, for example "2,5". Each
                // id is trimmed and must then match a choice id; an unknown id is skipped.
                String[] ids = chosenId.split(",");

                for (String id : ids) {
                    CheckBox checkBox = mCheckBoxMap.get(id.trim());
                    if (checkBox != null) {
                        checkBox.setChecked(true);
                    }
                }
            }

        }
    }

    /**
     * Adds a disabled single-line text box under the question label that shows the stored answer.
     * The question name is also used as the hint, which shows when the answer is the default
     * sentinel.
     */
    private void addEditTextView(HandicappedQuestionEntity handicappedQuestionEntity) {

        addQuestionName(handicappedQuestionEntity);

        EditText editText = new EditText(this);
        editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);

        editText.setBackgroundResource(R.drawable.theme_input_box_bg_selector);
        editText.setPadding(24,24,24,24);

        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine();
        editText.setHint(handicappedQuestionEntity.getMETA_NAME());
        editText.setTextColor(Color.BLACK);

        // Every text box is disabled here, whatever META_NOT_NULL holds.
        editText.setEnabled(false);

        if ("1".equals(handicappedQuestionEntity.getMETA_NOT_NULL())) {
            editText.setEnabled(false);
        }

        String defaultStr = handicappedQuestionEntity.getMETA_VALUE();

        // The default sentinel value is treated as no answer and leaves the box empty.
        if (Utils.isValidString(defaultStr) && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(defaultStr)) {
            editText.setText(defaultStr);
        }

        LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 36 px top margin matches the label margin, so each label and box pair is evenly
        // spaced.
        editTextLayoutParams.setMargins(0,36,0,0);
        mQuestionLayout.addView(editText, editTextLayoutParams);
    }

    /**
     * Adds the question name as a label with a 36 px top margin; a question without a valid name
     * gets no label.
     */
    private void addQuestionName(HandicappedQuestionEntity handicappedQuestionEntity) {
        String questionName = handicappedQuestionEntity.getMETA_NAME();

        if (Utils.isValidString(questionName)) {
            TextView nameTextView = getNameTextView();
            nameTextView.setText(questionName);

            LinearLayout.LayoutParams nameTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameTextViewLayoutParams.setMargins(0,36,0,0);
            mQuestionLayout.addView(nameTextView, nameTextViewLayoutParams);
        }
    }

    private TextView getNameTextView() {
        TextView nameTextView = new TextView(this);
        nameTextView.setTextColor(Color.BLACK);
        // Long names are cut to three lines and end with an ellipsis.
        nameTextView.setMaxLines(3);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
        return nameTextView;
    }

    /**
     * 获取问卷其他信息
     */
    private void getSurveyListOtherData(final String disSurveyId, final String activeId, int type) {

        LogUtil.d(TAG, "disSurveyId:" + disSurveyId + "; activeId:" + activeId + "; type:" + type);

        // This request opens its own progress indicator on a new holder, but its onFinished does
        // not dismiss it.
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);

        // The typed result holds the signature and photo URLs and the filler details for this
        // submission.
        rhh.mHttpHandler = BusinessManager.getInstance(this).getHandicappedSurveyListOther(new GetHandicappedSurveyListOtherRequest(UserUtil.getToken(), disSurveyId, activeId, type),
                new MyCallback<HandicappedQuestionnaireOtherEntity>() {

                    @Override
                    public void onSuccess(HandicappedQuestionnaireOtherEntity result, String message) {
                        // A null result leaves the image sections visible and the four text boxes
                        // as the layout set them.
                        if (result != null) {
                            String sign_photo_url = result.getSIGN_PHOTO_URL();

                            // The signature is shown only when a URL exists and the survey mode
                            // requires a signature. Otherwise the whole signature section is
                            // hidden, even if a URL was returned.
                            if (Utils.isValidString(sign_photo_url) && isNeedSign(mSurveyWay)) {
                                mImageLoader.displayImage(sign_photo_url, mWrite_sign_icon, mOptions);
                            } else {
                                mWriteSignLayout.setVisibility(View.GONE);
                            }

                            String photo_url = result.getPHOTO_URL();

                            // The photo follows the same rule, with the photo flag of the survey
                            // mode.
                            if (Utils.isValidString(photo_url) && isNeedPhoto(mSurveyWay)) {
                                mImageLoader.displayImage(photo_url, mPicture_text_icon, mOptions);
                            } else {
                                mTakePhotoLayout.setVisibility(View.GONE);
                            }

                            // The text boxes are filled as returned, with no check on the values.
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

    /**
     * 判断调研对象是否需要签字
     */
    private boolean isNeedSign(String surveyWay) {
        // A null or empty survey way returns false without a lookup.
        if (Utils.isValidString(surveyWay)) {
            // The survey mode record is looked up by the survey way id read from the Intent; no
            // record means no signature.
            SurveyModeEntity surveyModeEntity = SurveyModeEntity.findById(this, surveyWay);

            if (surveyModeEntity != null) {
                String isNeedSign = surveyModeEntity.getIS_SIGN_PHOTO();
                // Only the exact uppercase value "Y" counts as required; any other value gives
                // false.
                if (Utils.isValidString(isNeedSign) && isNeedSign.equals("Y")) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * 判断调研对象是否需要拍照
     */
    private boolean isNeedPhoto(String surveyWay) {
        // Uses the same lookup as isNeedSign, but reads the mode's take-picture flag.
        if (Utils.isValidString(surveyWay)) {
            SurveyModeEntity surveyModeEntity = SurveyModeEntity.findById(this, surveyWay);

            if (surveyModeEntity != null) {
                String isNeedTakePicture = surveyModeEntity.getIS_TAKE_PICTURE();
                // Again only the exact value "Y" turns the photo section on.
                if (Utils.isValidString(isNeedTakePicture) && isNeedTakePicture.equals("Y")) {
                    return true;
                }
            }

        }

        return false;
    }
}
