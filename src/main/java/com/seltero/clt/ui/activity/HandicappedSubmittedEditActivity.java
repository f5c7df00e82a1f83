/*
 * Drives a one-question-at-a-time editor for a survey record. initData fills mList either from two
 * server requests or from rows stored in the local database. The Previous and Next buttons then
 * move mCurrentQuestionIndex across mList, skipping entries whose hide flags are set. Radio and
 * checkbox answers apply NEXT_META rules that set or clear those flags on later entries, and a few
 * META_NUM values get extra forcing rules. The final entry is edited as pairs of text rows that
 * the user can add or delete. Submitting saves mList and chains signature, photo and submit
 * screens, with event-bus messages carrying results back and closing this screen.
 */
package com.seltero.clt.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.db.db_module.AdditionalHandicappedEntity;
import com.seltero.clt.db.db_module.HandicappedQuestionEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.ChoiceEntity;
import com.seltero.clt.entity.DisableMetaEntity;
import com.seltero.clt.entity.HandicappedNextEntity;
import com.seltero.clt.entity.HandicappedQuestionnaireEntity;
import com.seltero.clt.entity.HandicappedQuestionnaireOtherEntity;
import com.seltero.clt.entity.QuestionnaireSimpleEntity;
import com.seltero.clt.entity.SurveyModeEntity;
import com.seltero.clt.entity.eventmsg.HandicappedNotSubmitUpdateMsg;
import com.seltero.clt.entity.eventmsg.HandicappedSubmittedUpdateMsg;
import com.seltero.clt.entity.eventmsg.SubmitSignImgMessage;
import com.seltero.clt.entity.eventmsg.SubmitTakePictureMessage;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetHandicappedSurveyListOtherRequest;
import com.seltero.clt.http.request.impl.GetHandicappedSurveyListRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.CameraUtil;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so onClick can dispatch the Previous, Next, Reset and Submit
 * buttons wired up in initListener; the toolbar back arrow and the dynamically built add and
 * delete buttons use their own anonymous listeners.
 */
public class HandicappedSubmittedEditActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = HandicappedSubmittedEditActivity.class.getSimpleName();
    /**
     * Read from an intent extra; true means questions are fetched from the server and their lists
     * must be copied into JSON strings before saving, false means they come from the local
     * database. It also decides what reset leaves in isHadEdit.
     */
    private boolean isNeedLoad;
    private String mDisSurveyId;
    private String mDisSurveyName;
    private String mHandicappedAge;
    private String mSurveyWay;
    private String mSurveyWayName;
    /**
     * Flat list of top-level entries shown one per step; an entry may still hold children in
     * SUB_META_FIELD, which for the final entry are the editable pairs. It is replaced wholesale
     * by initData or by the fetch callback.
     */
    private List<HandicappedQuestionEntity> mList = new ArrayList<>();
    /**
     * Collects one summary per questionnaire group while processQuestionList runs; entries are
     * appended, so each successful fetch adds to it.
     */
    private List<QuestionnaireSimpleEntity> mQuestionnaireSimpleEntities = new ArrayList<>();
    private ActiveInfoEntity mActiveEntity;
    /**
     * Index into mList of the entry on screen; it is -1 before anything is shown, so the first
     * showNextQuestion lands on 0 and skips the required-answer check.
     */
    private int mCurrentQuestionIndex = -1;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_title_big_text_view)
    TextView mTitleBigTextView;
    @Bind(R.id.m_title_sub_text_view)
    TextView mTitleSubTextView;
    @Bind(R.id.m_survey_progress_bar)
    ProgressBar mSurveyProgressBar;
    @Bind(R.id.m_questionnaire_survey_name)
    TextView mQuestionnaireSurveyNameTextView;
    @Bind(R.id.m_parent_question_name)
    TextView mParentQuestionTextView;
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
    @Bind(R.id.m_submitted_submit_btn)
    Button mSubmitBtn;

    @Bind(R.id.clean_btn)
    Button mCleanBtn;

    /**
     * Set from the photo screen's event or from the camera result, and forwarded to the submit
     * screen only when non-empty.
     */
    private String mTakePhotoFilePath;
    /**
     * Set from the signature screen's event and forwarded to the submit screen when non-empty.
     */
    private String mSignPictureFilePath;
    private SurveyModeEntity mSurveyModeEntity;
    /**
     * Output location handed to the system camera; kept so onActivityResult can read the file path
     * back, since the result intent may not carry it.
     */
    private Uri mCameraPictureFileUri;
    /**
     * Set true by the answer listeners and by the delete button; it makes Back ask before leaving
     * and lets Submit proceed instead of reporting that nothing changed.
     */
    private boolean isHadEdit;
    /**
     * The final entry of mList, recorded by showQuestion when it renders the last index; the add
     * and delete buttons change its SUB_META_FIELD, so they rely on the last question having been
     * shown first.
     */
    private HandicappedQuestionEntity mLastQuestion;
    /**
     * Extra record from the second server request; supplies existing photo and signature URLs and
     * fill-in details. It stays null in the local-load path.
     */
    private HandicappedQuestionnaireOtherEntity mOtherEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handicapped_survey_list);
        // Binding must happen before initData, because initData can render the first question into
        // the bound views straight away in the local-load path.
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        mCenterTitleTextView.setText(getString(R.string.survey_list_title));
        // initData runs before initView because initView reads mActiveEntity and mDisSurveyName,
        // which initData sets; initListener registers the event bus after loading has started.
        initData();
        initView();
        initListener();
    }

    private void initView() {
        // The active entity may be absent; the big title then keeps its layout text while the
        // subtitle still combines the list name with mDisSurveyName.
        if (mActiveEntity != null) {
            mTitleBigTextView.setText(mActiveEntity.getINQU_NAME());
        }
        mTitleSubTextView.setText(getString(R.string.community_history_title_name_patten
                , getString(R.string.handicapped_survey_list_name), mDisSurveyName));
    }

    private void initData() {
        // Both load branches below need the active entity's INQU_ID; when it is null nothing is
        // loaded and the answer area stays empty.
        mActiveEntity = ConfigManager.getActiveInfoEntity(this);
        Intent intent = getIntent();
        // Each extra is read only if present, so a missing key leaves its field null or false. The
        // survey mode is looked up once here because Submit later checks its IS_SIGN_PHOTO and
        // IS_TAKE_PICTURE flags.
        if (intent != null && intent.hasExtra("intent_key_dis_survey_id")) {
            mDisSurveyId = intent.getStringExtra("intent_key_dis_survey_id");
        }

        if (intent != null && intent.hasExtra("intent_key_dis_survey_name")) {
            mDisSurveyName = intent.getStringExtra("intent_key_dis_survey_name");
        }

        if (intent != null && intent.hasExtra("intent_key_is_need_load")) {
            isNeedLoad = intent.getBooleanExtra("intent_key_is_need_load", false);
        }

        if (intent != null && intent.hasExtra("intent_key_survey_way")) {
            mSurveyWay = intent.getStringExtra("intent_key_survey_way");
            if (!TextUtils.isEmpty(mSurveyWay)) {
                mSurveyModeEntity = SurveyModeEntity.findById(this, mSurveyWay);
            }
        }

        if (intent != null && intent.hasExtra("intent_key_survey_way_name")) {
            mSurveyWayName = intent.getStringExtra("intent_key_survey_way_name");
        }

        if (intent != null && intent.hasExtra("intent_key_handicapped_age")) {
            mHandicappedAge = intent.getStringExtra("intent_key_handicapped_age");
        }

        // Server path: the question request builds mList asynchronously and shows the first
        // question in its callback, while the second request fills mOtherEntity; both pass
        // mDisSurveyId with type 1. Local path: stored rows are read back and nested again, and
        // the first question is shown synchronously.
        if (isNeedLoad) {
            if (Utils.isValidString(mDisSurveyId) && null != mActiveEntity) {
                String activeId = mActiveEntity.getINQU_ID();
                getSurveyListData(mDisSurveyId, activeId, 1, mHandicappedAge);
                getSurveyListOtherData(mDisSurveyId, activeId, 1);
            }
        } else {
            if (Utils.isValidString(mDisSurveyId) && null != mActiveEntity) {
                String activeId = mActiveEntity.getINQU_ID();
                mList = DBManager.getInstance(this)
                        .getAllQuestionsByActiveIdAndDisSurveyId(activeId, mDisSurveyId);
                if (mList != null && !mList.isEmpty()) {
                    // Database rows are flat, so sub-rows are folded back under their parents
                    // first; the progress maximum is taken after this because it counts only
                    // top-level entries.
                    processLocalList();
                    mSurveyProgressBar.setMax(mList.size());
                    // Reset to -1 so showNextQuestion advances to index 0 without validating a
                    // previous answer.
                    mCurrentQuestionIndex = -1;
                    showNextQuestion();
                }
            }
        }

    }

    /**
     * Rebuilds the nesting that saveListData flattens by storing children as separate rows: every
     * entry with a PARENT_META_NUM is appended to the SUB_META_FIELD of the first entry whose
     * META_NUM matches, then dropped from the top level. Example: [Q1, B, B_SUB_NAME_1 (parent B),
     * B_SUB_ID_2 (parent B)] becomes [Q1, B{name row, id row}], keeping database order inside the
     * child list.
     */
    private void processLocalList() {
        if (mList != null && !mList.isEmpty()) {
            Iterator<HandicappedQuestionEntity> iterator = mList.iterator();
            // The explicit iterator is needed because entries are removed while walking the same
            // list; the inner for-each only reads the list and finishes before the outer iterator
            // moves again.
            while (iterator.hasNext()) {
                HandicappedQuestionEntity childEntity = iterator.next();
                String parentNum = childEntity.getPARENT_META_NUM();
                if (Utils.isValidString(parentNum)) {
                    for (HandicappedQuestionEntity parentEntity : mList) {
                        if (parentEntity != null && parentEntity.getMETA_NUM().equals(parentNum)) {
                            List<HandicappedQuestionEntity> parentSubList = parentEntity.getSUB_META_FIELD();
                            if (parentSubList == null) {
                                parentSubList = new ArrayList<>();
                                parentEntity.setSUB_META_FIELD(parentSubList);
                            }
                            parentSubList.add(childEntity);
                            break;
                        }
                    }
                    // The child is removed even when no parent matched, so an orphaned sub-row
                    // disappears from the steps.
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Turns a child list whose first and second halves correspond into adjacent pairs, because the
     * add, delete and processLastQuestion code read the final entry's children two at a time. With
     * four children [A, B, C, D] the loop yields [A, C, B, D]; an odd count leaves the list
     * untouched. It runs only after a server fetch.
     */
    private void processLastQuestionSubOrder() {
        if (mList != null && !mList.isEmpty()) {
            HandicappedQuestionEntity lastQuestionEntity = mList.get(mList.size() - 1);
            if (lastQuestionEntity != null) {
                List<HandicappedQuestionEntity> subMetaField = lastQuestionEntity.getSUB_META_FIELD();
                List<HandicappedQuestionEntity> newSubMetaField = new ArrayList<>();
                if (subMetaField != null && !subMetaField.isEmpty()) {
                    int size = subMetaField.size();
                    // size / 2 is the distance between partners: i walks the first half and size /
                    // 2 + i the matching position in the second half.
                    if (size > 0 && size % 2 == 0) {
                        for (int i = 0; i < size / 2; i++) {
                            newSubMetaField.add(subMetaField.get(i));
                            newSubMetaField.add(subMetaField.get(size / 2 + i));
                        }
                        lastQuestionEntity.setSUB_META_FIELD(newSubMetaField);
                    }
                }
            }
        }
    }

    private void initListener() {
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // results only while this screen exists.
        EventBusWrapper.getInstance().getEventBus().register(this);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with edits goes through the same confirmation as the hardware Back key
                // in onKeyDown.
                if (isHadEdit) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_submitted_submit_btn:
                // Submit first checks that the last visible question is filled; then, only if
                // something changed, picks the chain by survey mode: signature first (which leads
                // on to photo or submit), photo only, or direct submit. processLastQuestion stores
                // the pair rows before any screen that can end in submission.
                if (isLastQuestionAnswered()) {
                    if (!isHadEdit) {
                        showToast(getString(R.string.no_change));
                    } else {
                        // In the signature branch processLastQuestion is not called here because
                        // jumpToSignActivity calls it after starting the signature screen.
                        if (mSurveyModeEntity != null && "Y".equals(mSurveyModeEntity.getIS_SIGN_PHOTO())) {
                            jumpToSignActivity();
                        } else if (mSurveyModeEntity != null && "Y".equals(mSurveyModeEntity.getIS_TAKE_PICTURE())) {
                            processLastQuestion();
                            // Constants.isUseSystemCamera chooses between the platform camera,
                            // answered through onActivityResult, and TakePhotoActivity, answered
                            // through a SubmitTakePictureMessage.
                            if (Constants.isUseSystemCamera) {
                                jumpToSystemCameraActivity();
                            } else {
                                jumpToTakePictureActivity();
                            }
                        } else {
                            processLastQuestion();
                            jumpToSubmitActivity();
                        }
                    }
                } else {
                    showToast(getString(R.string.last_question_can_not_null));
                }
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
     * Fetches the questionnaire groups for one survey record; the age is sent along with the
     * token, both ids and the type. The progress shown here is dismissed in onFinished.
     */
    private void getSurveyListData(String disSurveyId, String activeId, int type, final String age) {
        LogUtil.d(TAG, "disSurveyId:" + disSurveyId + "; activeId:" + activeId
                + "; type:" + type);
        RequestHandlerHolder requestHolder = new RequestHandlerHolder();
        showProgress("", requestHolder);
        GetHandicappedSurveyListRequest request = new GetHandicappedSurveyListRequest(UserUtil.getToken(), disSurveyId, activeId, type, age);
        requestHolder.mHttpHandler = BusinessManager.getInstance(this).getHandicappedSurveyList(request, new MyCallback<ArrayList<HandicappedQuestionnaireEntity>>() {
            @Override
            public void onGetOrgResponse(ResponseInfo<String> response) {

            }

            @Override
            public void onSuccess(ArrayList<HandicappedQuestionnaireEntity> result, String message) {
                // A null or empty result shows nothing and leaves mList as it was.
                if (result != null && !result.isEmpty()) {
                    LogUtil.d(TAG, "result.size: " + result.size());
                    // processQuestionList flattens the groups, then the final entry's children are
                    // reordered into pairs before the progress maximum is set from the top-level
                    // count.
                    mList = processQuestionList(result);
                    processLastQuestionSubOrder();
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
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /***
     * 单个问卷实体转换成多个问题实体集合
     */
    private List<HandicappedQuestionEntity> processQuestionList(ArrayList<HandicappedQuestionnaireEntity> result) {
        // Each group's questions are stamped with the group name, a group id made from the name,
        // the active INQU_ID and mDisSurveyId. Only the very last question of the last group keeps
        // its children nested; every other question with children is replaced by those children.
        // Example: groups G1[Q1, Q2{S1, S2}] and G2[Q3{T1, T2}] give [Q1, S1, S2, Q3{T1, T2}].
        // mActiveEntity must be non-null, which initData checks before fetching.
        ArrayList<HandicappedQuestionEntity> list = new ArrayList<HandicappedQuestionEntity>();
        if (result != null && !result.isEmpty()) {
            for (int j = 0; j < result.size(); j++) {
                HandicappedQuestionnaireEntity handicappedQuestionnaireEntity = result.get(j);
                if (handicappedQuestionnaireEntity != null) {
                    String questionnaireName = handicappedQuestionnaireEntity.getMETA_GR_TYPE_NAME();
                    // Utils.getAllFirstLetter turns the group name into the id that is stored in
                    // META_GR_ID on every question of the group and its summary.
                    String questionnaireId = Utils.getAllFirstLetter(questionnaireName);
                    int questionnaireOrder = handicappedQuestionnaireEntity.getMETA_GR_SORT_ORDER();

                    QuestionnaireSimpleEntity questionnaireSimpleEntity = new QuestionnaireSimpleEntity();
                    questionnaireSimpleEntity.setMETA_GR_SORT_ORDER(questionnaireOrder);
                    questionnaireSimpleEntity.setMETA_GR_TYPE_ID(questionnaireId);
                    questionnaireSimpleEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                    mQuestionnaireSimpleEntities.add(questionnaireSimpleEntity);

                    LogUtil.d(TAG, "" + questionnaireName);
                    List<HandicappedQuestionEntity> questionEntities = handicappedQuestionnaireEntity.getMETA_FIELDS();
                    if (questionEntities != null && !questionEntities.isEmpty()) {
                        for (int i = 0; i < questionEntities.size(); i++) {
                            HandicappedQuestionEntity handicappedQuestionEntity = questionEntities.get(i);


                            handicappedQuestionEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                            handicappedQuestionEntity.setMETA_GR_ID(questionnaireId);
                            handicappedQuestionEntity.setMETA_INQU_ID(mActiveEntity.getINQU_ID());
                            handicappedQuestionEntity.setDIS_SURVEY_ID(mDisSurveyId);

                            // Both indices at their maximum means this is the final question
                            // overall; its children stay inside it as the editable pairs.
                            if (i == questionEntities.size() - 1 && j == result.size() - 1) {
                                List<HandicappedQuestionEntity> subHandicappedQuestionEntities = handicappedQuestionEntity.getSUB_META_FIELD();
                                if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
                                    ArrayList<HandicappedQuestionEntity> subList = new ArrayList<HandicappedQuestionEntity>();
                                    for (HandicappedQuestionEntity subHandicappedQuestionEntity : subHandicappedQuestionEntities) {
                                        subHandicappedQuestionEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                                        subHandicappedQuestionEntity.setMETA_GR_ID(questionnaireId);
                                        subHandicappedQuestionEntity.setMETA_INQU_ID(mActiveEntity.getINQU_ID());
                                        subHandicappedQuestionEntity.setDIS_SURVEY_ID(mDisSurveyId);
                                        // Children of the final question get PARENT_META_NUM,
                                        // which is what lets processLocalList nest them again
                                        // after they are saved as separate rows. A required parent
                                        // makes every child required; otherwise each child keeps
                                        // its own META_NOT_NULL.
                                        subHandicappedQuestionEntity.setPARENT_META_NUM(handicappedQuestionEntity.getMETA_NUM());
                                        subHandicappedQuestionEntity.setPARENT_META_NAME(handicappedQuestionEntity.getMETA_NAME());
                                        if ("1".equals(handicappedQuestionEntity.getMETA_NOT_NULL())) {
                                            subHandicappedQuestionEntity.setMETA_NOT_NULL("1");
                                        }
                                        subList.add(subHandicappedQuestionEntity);
                                    }
                                    handicappedQuestionEntity.setSUB_META_FIELD(subList);
                                }
                                list.add(handicappedQuestionEntity);
                            } else {
                                // For any other question the children take its place in the flat
                                // list and become ordinary steps; they get the parent's name as a
                                // caption but no PARENT_META_NUM, so they stay flat after a
                                // reload. Their META_NOT_NULL is overwritten with "1" or "0" from
                                // the parent.
                                List<HandicappedQuestionEntity> subHandicappedQuestionEntities = handicappedQuestionEntity.getSUB_META_FIELD();
                                if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
                                    for (HandicappedQuestionEntity subHandicappedQuestionEntity : subHandicappedQuestionEntities) {
                                        subHandicappedQuestionEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                                        subHandicappedQuestionEntity.setMETA_GR_ID(questionnaireId);
                                        subHandicappedQuestionEntity.setMETA_INQU_ID(mActiveEntity.getINQU_ID());
                                        subHandicappedQuestionEntity.setDIS_SURVEY_ID(mDisSurveyId);
                                        subHandicappedQuestionEntity.setPARENT_META_NAME(handicappedQuestionEntity.getMETA_NAME());
                                        if ("1".equals(handicappedQuestionEntity.getMETA_NOT_NULL())) {
                                            subHandicappedQuestionEntity.setMETA_NOT_NULL("1");
                                        } else {
                                            subHandicappedQuestionEntity.setMETA_NOT_NULL("0");
                                        }
                                        list.add(subHandicappedQuestionEntity);
                                    }
                                } else {
                                    list.add(handicappedQuestionEntity);
                                }
                            }
                        }
                    }
                }
            }
        }
        LogUtil.d(TAG, "list.size:" + list.size());
        return list;
    }

    /**
     * Moving back undoes the current step before leaving it: the entry is marked unanswered and
     * clearChosenItem lifts the hiding its choices caused. Leaving the last entry hides Submit and
     * re-enables Next. If the previous entry is hidden the method calls itself, so each hidden
     * entry passed over is cleared too. Example: at index 5 with index 4 hidden, entry 5 is
     * cleared, then entry 4, and entry 3 is shown.
     */
    private void showFrontQuestion() {
        mCleanBtn.setVisibility(View.GONE);
        if (mSubmitBtn.getVisibility() == View.VISIBLE) {
            mSubmitBtn.setVisibility(View.INVISIBLE);
            mNextItemBtn.setEnabled(true);
        }
        // At index 0, or -1 before any load, nothing moves and only the toast appears.
        if (mCurrentQuestionIndex > 0) {
            HandicappedQuestionEntity lastEntity = mList.get(mCurrentQuestionIndex);
            if (lastEntity != null) {
                lastEntity.setIsAnswered(false);
                // clearChosenItem runs before the decrement because it compares controllers
                // against the entry at mCurrentQuestionIndex, which must still be the one being
                // cleared.
                clearChosenItem(lastEntity);
            }

            mCurrentQuestionIndex--;
            if (mList != null && mCurrentQuestionIndex >= 0 && mList.size() > mCurrentQuestionIndex) {
                HandicappedQuestionEntity entity = mList.get(mCurrentQuestionIndex);
                if (entity != null) {
                    if (entity.isShouldHide() || entity.getIsLastHide()) {
                        showFrontQuestion();
                    } else {
                        showQuestion(mCurrentQuestionIndex);
                    }
                }
            }
        } else {
            showToast(R.string.already_first_question);
        }
    }

    /**
     * Moves forward one step, first refusing to leave a required, visible entry whose value fails
     * Utils.isValidString. The check is skipped at index -1 and on the final entry. Hidden entries
     * reached on the way are skipped by calling this method again, which marks them answered
     * without validation. Past the end the index is clamped back to the last entry.
     */
    private void showNextQuestion() {
        mCleanBtn.setVisibility(View.GONE);
        if (mList != null) {
            if (mCurrentQuestionIndex >= 0 && mList.size() != mCurrentQuestionIndex + 1) {
                HandicappedQuestionEntity lastEntity = mList.get(mCurrentQuestionIndex);
                if (lastEntity != null) {
                    LogUtil.i(TAG, "hand lastEntity.getMETA_NOT_NULL() = " + lastEntity.getMETA_NOT_NULL());
                    // META_NOT_NULL "1" marks a required entry; hidden entries are exempt because
                    // hiding resets their value.
                    if ("1".equals(lastEntity.getMETA_NOT_NULL()) && !lastEntity.isShouldHide()
                            && !lastEntity.getIsLastHide() && !Utils.isValidString(lastEntity.getMETA_VALUE())) {
                        showToast(R.string.can_not_null);
                        return;
                    }
                    lastEntity.setIsAnswered(true);
                }
            }
            mCurrentQuestionIndex++;
            if (mList.size() <= mCurrentQuestionIndex) {
                showToast(R.string.already_last_question);
                mCurrentQuestionIndex = mList.size() - 1;
            } else {
                // Reaching the final entry swaps Next for Submit; the visibility test keeps this
                // from running again while Submit is already visible.
                if (mList.size() == mCurrentQuestionIndex + 1 && mSubmitBtn.getVisibility() == View.INVISIBLE) {
                    mSubmitBtn.setVisibility(View.VISIBLE);
                    mNextItemBtn.setEnabled(false);
                    mSurveyProgressBar.setProgress(mCurrentQuestionIndex + 1);
                }
                if (mList != null && mList.size() > mCurrentQuestionIndex) {
                    HandicappedQuestionEntity handicappedQuestionEntity = mList.get(mCurrentQuestionIndex);
                    if (handicappedQuestionEntity != null) {

                        // When R27_MEDICAL_SUBS is reached but hidden, the forced choice that
                        // processQuestion26 may have put on the first later R28_WELFARE_STATUS
                        // entry is dropped, so R28 no longer locks a box.
                        if ("R27_MEDICAL_SUBS".equals(handicappedQuestionEntity.getMETA_NUM()) && (handicappedQuestionEntity.isShouldHide() || handicappedQuestionEntity.getIsLastHide())) {
                            HandicappedQuestionEntity lastEntity;
                            for (int i = mCurrentQuestionIndex + 1; i < mList.size(); i++) {
                                lastEntity = mList.get(i);
                                if (lastEntity != null && "R28_WELFARE_STATUS".equals(lastEntity.getMETA_NUM())) {
                                    lastEntity.setMETA_VALUE_MANDATORY("");
                                    break;
                                }
                            }

                        }

                        // Both hide flags are honoured: isShouldHide follows the target's recorded
                        // controller and getIsLastHide follows any other controlling question, as
                        // set in judgeJumpToWhichQuestion.
                        if (handicappedQuestionEntity.isShouldHide() || handicappedQuestionEntity.getIsLastHide()) {
                            showNextQuestion();
                        } else {
                            showQuestion(mCurrentQuestionIndex);
                        }
                    }
                }
            }
        }
    }

    /**
     * After confirmation, walks from the current index back to 0: entries with META_CAN_EDIT "Y"
     * get the default value, and every visited entry has isShouldHide cleared and is marked
     * unanswered. Entries after the current index keep their values, and getIsLastHide flags are
     * not touched. The view restarts at index 0.
     */
    private void resetQuestion() {
        showAlertDialog(getString(R.string.reset_item),
                getString(R.string.please_make_sure_reet_question), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HandicappedQuestionEntity lastEntity;
                        boolean hasEdit = true;
                        for (int i = mCurrentQuestionIndex; i >= 0; i--) {
                            lastEntity = mList.get(i);
                            if ("Y".equals(lastEntity.getMETA_CAN_EDIT())) {
                                // Only when resetting from the final entry are the user-added
                                // pairs removed; each is emptied and then taken out through the
                                // iterator so the list can shrink while it is walked. Pairs that
                                // came with the data are kept as they are.
                                if (i == mCurrentQuestionIndex && mCurrentQuestionIndex == mList.size() - 1) {
                                    List<HandicappedQuestionEntity> subMetaField = lastEntity.getSUB_META_FIELD();
                                    if (subMetaField != null && !subMetaField.isEmpty()) {
                                        Iterator<HandicappedQuestionEntity> iterator = subMetaField.iterator();
                                        while (iterator.hasNext()) {
                                            HandicappedQuestionEntity entity = iterator.next();
                                            if (entity != null && entity.isAddedByUser()) {
                                                entity.setMETA_VALUE("");
                                                iterator.remove();
                                            }
                                        }
                                    }
                                }

                                lastEntity.setMETA_VALUE(HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE);
                            }
                            lastEntity.setIsShouldHide(false);
                            lastEntity.setIsAnswered(false);
                        }
                        mSubmitBtn.setVisibility(View.INVISIBLE);
                        mNextItemBtn.setEnabled(true);
                        mCurrentQuestionIndex = 0;
                        // hasEdit is always true here, so a server-loaded record counts as
                        // unedited after reset while a locally loaded one counts as edited.
                        isHadEdit = isNeedLoad ? false : hasEdit;
                        showQuestion(mCurrentQuestionIndex);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * 显示问题
     */
    private void showQuestion(int questionIndex) {
        if (mList != null && !mList.isEmpty() && mList.size() > questionIndex) {
            mSurveyProgressBar.setProgress(questionIndex + 1);
            mQuestionChoicesLayout.removeAllViews();
            HandicappedQuestionEntity handicappedQuestionEntity = mList.get(questionIndex);
            if (questionIndex == mList.size() - 1) {
                calculateAddLastQuestionView(handicappedQuestionEntity);
                mLastQuestion = handicappedQuestionEntity;

            } else {
                addViewByQuestion(handicappedQuestionEntity);
            }
        }
    }

    /**
     * Every child is drawn as a text row and only the last child gets the add/delete bar, so the
     * bar sits at the bottom. With no children the entry itself is drawn, which shows just its
     * name plus the bar, letting the user create the first pair.
     */
    private void calculateAddLastQuestionView(HandicappedQuestionEntity handicappedQuestionEntity) {
        List<HandicappedQuestionEntity> subHandicappedQuestionEntities = handicappedQuestionEntity.getSUB_META_FIELD();
        if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
            for (int i = 0; i < subHandicappedQuestionEntities.size(); i++) {
                if (i == subHandicappedQuestionEntities.size() - 1) {
                    addViewByLastQuestion(subHandicappedQuestionEntities.get(i), true);
                } else {
                    addViewByLastQuestion(subHandicappedQuestionEntities.get(i), false);
                }
            }
        } else {
            addViewByLastQuestion(handicappedQuestionEntity, true);
        }
    }

    /**
     * 通过问题对象来显示
     */
    private void addViewByQuestion(HandicappedQuestionEntity handicappedQuestionEntity) {
        // Recurses into children so each leaf is drawn in turn. A leaf sets the group caption (the
        // previous caption stays when its own is empty), shows or hides the parent caption, then
        // picks an input by META_FIELD_TYPE. The multi-text type and unknown types draw no input.
        // META_FIELD_TYPE must be non-null because it is trimmed.
        if (handicappedQuestionEntity != null) {
            List<HandicappedQuestionEntity> subHandicappedQuestionEntities = handicappedQuestionEntity.getSUB_META_FIELD();
            if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
                for (int i = 0; i < subHandicappedQuestionEntities.size(); i++) {
                    addViewByQuestion(subHandicappedQuestionEntities.get(i));
                }
            } else {
                String questionnaireName = handicappedQuestionEntity.getMETA_GR_TYPE_NAME();
                if (Utils.isValidString(questionnaireName)) {
                    mQuestionnaireSurveyNameTextView.setText(questionnaireName);
                }
                String parentQuestionName = handicappedQuestionEntity.getPARENT_META_NAME();
                if (Utils.isValidString(parentQuestionName)) {
                    mParentQuestionTextView.setText(parentQuestionName);
                    mParentQuestionTextView.setVisibility(View.VISIBLE);
                } else {
                    mParentQuestionTextView.setText("");
                    mParentQuestionTextView.setVisibility(View.GONE);

                }
                String choicesType = handicappedQuestionEntity.getMETA_FIELD_TYPE().trim();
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
     * Pair-editor counterpart of addViewByQuestion: the captions are set the same way, but only
     * the edit-text type produces an input, and isAddBtn decides whether the add/delete bar
     * follows.
     */
    private void addViewByLastQuestion(HandicappedQuestionEntity handicappedQuestionEntity, boolean isAddBtn) {
        if (handicappedQuestionEntity != null) {
            String questionnaireName = handicappedQuestionEntity.getMETA_GR_TYPE_NAME();
            if (Utils.isValidString(questionnaireName)) {
                mQuestionnaireSurveyNameTextView.setText(questionnaireName);
            }
            String parentQuestionName = handicappedQuestionEntity.getPARENT_META_NAME();
            if (Utils.isValidString(parentQuestionName)) {
                mParentQuestionTextView.setText(parentQuestionName);
                mParentQuestionTextView.setVisibility(View.VISIBLE);
            } else {
                mParentQuestionTextView.setText("");
                mParentQuestionTextView.setVisibility(View.GONE);

            }
            String choicesType = handicappedQuestionEntity.getMETA_FIELD_TYPE().trim();
            if (HandicappedQuestionEntity.META_FIELD_TYPE_EDIT_TEXT.equals(choicesType)) {
                addLastQuestionEditTextView(handicappedQuestionEntity, isAddBtn);
            }
        }
    }


    /**
     * Choices come from the parsed META_DEFAULT list or, for rows read back from the database,
     * from the JSON in META_DEFAULT_STR. Each choice id becomes the RadioButton id, so ids must
     * parse as integers, and the checked id is stored as META_VALUE.
     */
    private void addRadioGroupView(final HandicappedQuestionEntity handicappedQuestionEntity) {
        addQuestionName(handicappedQuestionEntity);
        RadioGroup radioGroup = new RadioGroup(this);
        List<ChoiceEntity> choicesList = handicappedQuestionEntity.getMETA_DEFAULT();
        if (choicesList == null || choicesList.isEmpty()) {
            String choicesStr = handicappedQuestionEntity.getMETA_DEFAULT_STR();
            if (Utils.isValidString(choicesStr)) {
                Gson choicesGson = new Gson();
                choicesList = choicesGson.fromJson(choicesStr, new TypeToken<List<ChoiceEntity>>() {
                }.getType());
            }
        }
        // Runs before the buttons are created so that a value of "2" and META_CAN_EDIT "N" forced
        // by the R17 rule are already in place when enabling and pre-checking below read them.
        processQuestion16(radioGroup, handicappedQuestionEntity);

        if (choicesList != null && !choicesList.isEmpty()) {
            for (ChoiceEntity choiceEntity : choicesList) {
                if (choiceEntity != null) {
                    String id = choiceEntity.getId();
                    String text = choiceEntity.getText();
                    LogUtil.d(TAG, "id: " + id + ": text: " + text);
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setPadding(20, 0, 0, 0);
                    radioButton.setId(Integer.parseInt(id));
                    radioButton.setText(text);
                    radioButton.setHeight(120);
                    radioButton.setGravity(Gravity.CENTER_VERTICAL);
                    // Only an explicit "N" disables the choice; "Y", null or any other value
                    // leaves it enabled.
                    if ("Y".equals(handicappedQuestionEntity.getMETA_CAN_EDIT())) {
                        radioButton.setEnabled(true);
                    } else if ("N".equals(handicappedQuestionEntity.getMETA_CAN_EDIT())) {
                        radioButton.setEnabled(false);
                    } else {
                        radioButton.setEnabled(true);
                    }
                    LinearLayout.LayoutParams radioLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    radioGroup.addView(radioButton, radioLayoutParams);
                }
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // On change the hide rules run before META_VALUE is updated, then the R27 rule
                    // adjusts R28's forced choice.
                    HandicappedSubmittedEditActivity.this.isHadEdit = true;
                    judgeJumpToWhichQuestion(checkedId, handicappedQuestionEntity);
                    handicappedQuestionEntity.setMETA_VALUE(String.valueOf(checkedId));
                    processQuestion26(checkedId, handicappedQuestionEntity);
                }
            });
            String chosenId = handicappedQuestionEntity.getMETA_VALUE();
            if (Utils.isValidString(chosenId) && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                // Restoring a saved choice re-applies its hide rules, so later entries are hidden
                // just as when it was first picked. The default value means no choice and is never
                // parsed as an id.
                radioGroup.check(Integer.parseInt(chosenId));
                judgeJumpToWhichQuestion(Integer.parseInt(chosenId), handicappedQuestionEntity);
            }
        }
        mQuestionChoicesLayout.addView(radioGroup);

        processQuestion14(radioGroup, handicappedQuestionEntity);
    }

    /**
     * For the two R15 school questions only, shows the clean button so a choice can be withdrawn;
     * for every other radio question it hides the button. clearCheck notifies the group listener
     * with id -1, which stores "-1" and, since -1 matches no rule id, unhides all of the
     * question's targets; setting the default value afterwards replaces that "-1".
     */
    private void processQuestion14(final RadioGroup radioGroup, final HandicappedQuestionEntity handicappedQuestionEntity) {
        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        if (Utils.isValidString(metaNum) && (metaNum.equals("R15_STUDY_CSCHOOL") || metaNum.equals("R15_STUDY_SSCHOOL"))) {
            mCleanBtn.setVisibility(View.VISIBLE);
            mCleanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radioGroup.clearCheck();
                    handicappedQuestionEntity.setMETA_VALUE(HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE);
                }
            });
        } else {
            mCleanBtn.setVisibility(View.GONE);
        }
    }

    /**
     * For R17_JOB_STATUS, walks back from the current index over earlier R15 school answers; the
     * first one with a value forces META_VALUE "2" and locks the question with META_CAN_EDIT "N".
     * The walk stops at R15_STUDY_CSCHOOL whether or not it has a value, and index 0 is never
     * examined. clearChosenItem undoes the lock when the user steps back from R17.
     */
    private void processQuestion16(final RadioGroup radioGroup, final HandicappedQuestionEntity handicappedQuestionEntity) {
        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        LogUtil.i(TAG, "processQuestion16 metaNum = " + metaNum);
        if (Utils.isValidString(metaNum) && metaNum.equals("R17_JOB_STATUS")) {
            for (int i = mCurrentQuestionIndex; i > 0; i--) {
                HandicappedQuestionEntity lastEntity = mList.get(i);
                String metaNu = lastEntity.getMETA_NUM();
                if (Utils.isValidString(metaNu) && (metaNu.equals("R15_STUDY_CSCHOOL") || metaNu.equals("R15_STUDY_SSCHOOL"))) {
                    String value = lastEntity.getMETA_VALUE();
                    if (Utils.isValidString(value)) {
                        handicappedQuestionEntity.setMETA_VALUE("2");
                        handicappedQuestionEntity.setMETA_CAN_EDIT("N");
                        break;
                    }
                }
                if (Utils.isValidString(metaNu) && (metaNu.equals("R15_STUDY_CSCHOOL"))) {
                    break;
                }
            }


        }
    }

    /**
     * 根据 R27_MEDICAL_SUBS 的选择设置 R28_WELFARE_STATUS 的强制选项
     */
    private void processQuestion26(int checkedId, HandicappedQuestionEntity handicappedQuestionEntity) {
        String metaNum = handicappedQuestionEntity.getMETA_NUM();

        if (Utils.isValidString(metaNum) && metaNum.equals("R27_MEDICAL_SUBS")) {
            // 根据条件改变ID为R28_WELFARE_STATUS的查询项（社会救助状况）
            for (int i = mCurrentQuestionIndex; i < mList.size(); i++) {
                HandicappedQuestionEntity lastEntity = mList.get(i);
                if (lastEntity != null && "R28_WELFARE_STATUS".equals(lastEntity.getMETA_NUM())) {
                    // Choice id 1 makes "3" the forced value of the first R28_WELFARE_STATUS entry
                    // at or after the current index; any other choice clears it. processQuestion27
                    // applies the forced value when R28 is drawn.
                    if (String.valueOf(checkedId).equals("1")) {
                        lastEntity.setMETA_VALUE_MANDATORY("3");
                    } else {
                        lastEntity.setMETA_VALUE_MANDATORY("");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Applied to each R28_WELFARE_STATUS checkbox while it is built and before its listener is
     * attached, so the setChecked calls here do not fire that listener. With a forced value, the
     * matching box is checked and locked and its id is appended to META_VALUE if missing ("2" with
     * forced "3" becomes "2,3"); box 5 is unchecked, locked and removed from the value ("2,5,3"
     * becomes "2,3").
     */
    private void processQuestion27(CheckBox checkBox, String checkedId, HandicappedQuestionEntity handicappedQuestionEntity) {
        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        if (Utils.isValidString(metaNum) && metaNum.equals("R28_WELFARE_STATUS")) {
            String metaValueMandatory = handicappedQuestionEntity.getMETA_VALUE_MANDATORY();
            String metaValue;
            if (Utils.isValidString(metaValueMandatory) && metaValueMandatory.equals(checkedId)) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                //判断有无包含
                boolean isAlreadyContain = false;
                metaValue = handicappedQuestionEntity.getMETA_VALUE();
                if (Utils.isValidString(metaValue)) {
                    String[] choices = metaValue.split(",");
                    for (String choice : choices) {
                        if (Utils.isValidString(choice) && choice.equals(metaValueMandatory)) {
                            isAlreadyContain = true;
                            break;
                        }
                    }
                    if (!isAlreadyContain) {
                        metaValue = metaValue + "," + metaValueMandatory;
                    }
                } else {
                    metaValue = metaValueMandatory;
                }
                handicappedQuestionEntity.setMETA_VALUE(metaValue);
            }

            if (Utils.isValidString(metaValueMandatory) && "5".equals(checkedId)) {
                checkBox.setChecked(false);
                checkBox.setEnabled(false);

                metaValue = handicappedQuestionEntity.getMETA_VALUE();
                if (Utils.isValidString(metaValue)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    String[] choices = metaValue.split(",");
                    for (String choice : choices) {
                        if (Utils.isValidString(choice) && !choice.equals("5")) {
                            stringBuilder.append(choice).append(",");
                        }
                    }
                    String newMetaValue = stringBuilder.substring(0, stringBuilder.length() - 1);
                    handicappedQuestionEntity.setMETA_VALUE(newMetaValue);
                }
            }
        }
    }

    /**
     * Builds one checkbox per choice; choices and exclusion rules come from the parsed lists or
     * from their JSON copies in META_DEFAULT_STR and DISABLED_META_STR. Each box's tag holds the
     * comma list of choice ids it clears when checked, taken from the last DisableMetaEntity whose
     * META_DEFAULT_ID equals the box id.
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

        List<DisableMetaEntity> disableList = handicappedQuestionEntity.getDISABLED_META();
        if (disableList == null || disableList.isEmpty()) {
            String disablesStr = handicappedQuestionEntity.getDISABLED_META_STR();
            if (Utils.isValidString(disablesStr)) {
                Gson choicesGson = new Gson();
                disableList = choicesGson.fromJson(disablesStr, new TypeToken<List<DisableMetaEntity>>() {
                }.getType());
            }
        }


        if (choicesList != null && !choicesList.isEmpty()) {
            // Maps choice id to its box so a listener can reach the other boxes and saved ids can
            // be checked again; one map is shared by every listener created in this call.
            final HashMap<String, CheckBox> mCheckBoxMap = new HashMap<>();
            for (ChoiceEntity choiceEntity : choicesList) {
                if (choiceEntity != null) {
                    String id = choiceEntity.getId();
                    String text = choiceEntity.getText();
                    LogUtil.d(TAG, "id: " + id + ": text: " + text);
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setId(Integer.parseInt(id));
                    checkBox.setText(text);

                    if (disableList != null && !disableList.isEmpty()) {

                        for (DisableMetaEntity disableMetaEntity : disableList) {
                            if (disableMetaEntity != null && disableMetaEntity.getMETA_DEFAULT_ID().equals(id)) {
                                checkBox.setTag(disableMetaEntity.getDISABLED_META_ID());
                            }
                        }
                    }

                    if ("Y".equals(handicappedQuestionEntity.getMETA_CAN_EDIT())) {
                        checkBox.setEnabled(true);
                    } else if ("N".equals(handicappedQuestionEntity.getMETA_CAN_EDIT())) {
                        checkBox.setEnabled(false);
                    } else {
                        checkBox.setEnabled(true);
                    }
                    processQuestion27(checkBox, id, handicappedQuestionEntity);

                    mCheckBoxMap.put(id, checkBox);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            HandicappedSubmittedEditActivity.this.isHadEdit = true;

                            // Checking a box unchecks each enabled box named in its tag; boxes
                            // locked by the R28 rule stay checked. Each box unchecked this way
                            // fires its own listener, which recomputes the value in turn.
                            if (isChecked) {
                                String disableIdsStr = (String) buttonView.getTag();
                                if (Utils.isValidString(disableIdsStr)) {
                                    String[] ids = disableIdsStr.split(",");
                                    if (ids.length > 0) {
                                        for (String id : ids) {
                                            for (Map.Entry entry : mCheckBoxMap.entrySet()) {
                                                CheckBox checkBox = (CheckBox) entry.getValue();
                                                if (checkBox != null && id.equals(String.valueOf(checkBox.getId()))) {
                                                    if (checkBox.isEnabled()) {
                                                        checkBox.setChecked(false);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // META_VALUE is rebuilt from all checked boxes rather than patched, in
                            // the map's iteration order rather than screen order; with no box
                            // checked it becomes "". The value is set before the hide rules run
                            // because they read it.
                            String ids = "";
                            for (Object o : mCheckBoxMap.entrySet()) {
                                Map.Entry entry = (Map.Entry) o;
                                String id = (String) entry.getKey();

                                CheckBox checkBox = (CheckBox) entry.getValue();
                                if (checkBox.isChecked()) {
                                    ids += id + ",";
                                }
                            }
                            // Strips the trailing comma: "1,3," becomes "1,3"; an empty string is
                            // left as it is.
                            if (ids.length() >= 2) {
                                ids = ids.substring(0, ids.length() - 1);
                            }
                            LogUtil.d(TAG, "ids:" + ids);
                            handicappedQuestionEntity.setMETA_VALUE(ids);
                            multipleChoiceJudgeJumpToWhichQuestion(buttonView.getId(), handicappedQuestionEntity, true, isChecked);
                        }
                    });
                    LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mQuestionChoicesLayout.addView(checkBox, checkboxLayoutParams);
                }
            }
            // Saved ids are checked after all listeners exist, so each newly checked box fires its
            // listener and re-applies exclusions, the value and the hide rules. Every stored id
            // must have a box in the map.
            String chosenId = handicappedQuestionEntity.getMETA_VALUE();
            if (Utils.isValidString(chosenId) && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                String[] ids = chosenId.split(",");
                for (String id : ids) {
                    CheckBox checkBox = mCheckBoxMap.get(id);
                    checkBox.setChecked(true);
                }
            }
        }
    }

    /**
     * Single-line text input whose maximum length comes from META_FIELD_MAX_LEN, which must be
     * numeric when present. The saved value is set before the watcher is attached, so prefilling
     * neither marks the form edited nor rewrites the value.
     */
    private void addEditTextView(final HandicappedQuestionEntity handicappedQuestionEntity) {
        addQuestionName(handicappedQuestionEntity);
        EditText editText = new EditText(this);
        editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        editText.setBackgroundResource(R.drawable.theme_input_box_bg_selector);
        editText.setPadding(24, 24, 24, 24);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine();
        editText.setHint(handicappedQuestionEntity.getMETA_NAME());
        String maxLength = handicappedQuestionEntity.getMETA_FIELD_MAX_LEN();
        if (Utils.isValidString(maxLength)) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))});
        }
        if ("Y".equals(handicappedQuestionEntity.getMETA_CAN_EDIT())) {
            editText.setEnabled(true);
        } else if ("N".equals(handicappedQuestionEntity.getMETA_CAN_EDIT())) {
            editText.setEnabled(false);
        } else {
            editText.setEnabled(true);
        }
        String defaultStr = handicappedQuestionEntity.getMETA_VALUE();
        if (Utils.isValidString(defaultStr) && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(defaultStr)) {
            editText.setText(defaultStr);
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
                // Input is trimmed; blank input stores "" without setting isHadEdit, so only
                // clearing a field does not count as an edit.
                String inputContent = s.toString().trim();
                if (Utils.isValidString(inputContent)) {
                    HandicappedSubmittedEditActivity.this.isHadEdit = true;
                    LogUtil.d(TAG, "inputContent:" + inputContent);
                    handicappedQuestionEntity.setMETA_VALUE(inputContent);
                } else {
                    handicappedQuestionEntity.setMETA_VALUE("");
                }
            }
        });
        LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editTextLayoutParams.setMargins(0, 36, 0, 0);
        mQuestionChoicesLayout.addView(editText, editTextLayoutParams);
    }

    /**
     * Draws one row of the final entry. Only rows with a PARENT_META_NUM, that is the pair
     * children, get a text box; the final entry drawn on its own shows just its name. The input
     * rules match addEditTextView.
     */
    private void addLastQuestionEditTextView(final HandicappedQuestionEntity handicappedQuestionEntity, boolean isAddBtn) {
        if (handicappedQuestionEntity != null) {
            handicappedQuestionEntity.getMETA_VALUE();
            addQuestionName(handicappedQuestionEntity);
            if (Utils.isValidString(handicappedQuestionEntity.getPARENT_META_NUM())) {
                EditText editText = new EditText(this);
                editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                editText.setBackgroundResource(R.drawable.theme_input_box_bg_selector);
                editText.setPadding(24, 24, 24, 24);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setSingleLine();
                editText.setHint(handicappedQuestionEntity.getMETA_NAME());
                String maxLength = handicappedQuestionEntity.getMETA_FIELD_MAX_LEN();
                if (Utils.isValidString(maxLength)) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(maxLength))});
                }
                if ("Y".equals(handicappedQuestionEntity.getMETA_CAN_EDIT())) {
                    editText.setEnabled(true);
                } else if ("N".equals(handicappedQuestionEntity.getMETA_CAN_EDIT())) {
                    editText.setEnabled(false);
                } else {
                    editText.setEnabled(true);
                }
                String defaultStr = handicappedQuestionEntity.getMETA_VALUE();
                if (Utils.isValidString(defaultStr) && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(defaultStr)) {
                    editText.setText(defaultStr);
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
                        String inputContent = s.toString().trim();
                        if (Utils.isValidString(inputContent)) {
                            HandicappedSubmittedEditActivity.this.isHadEdit = true;
                            LogUtil.d(TAG, "inputContent:" + inputContent);
                            handicappedQuestionEntity.setMETA_VALUE(inputContent);
                        } else {
                            handicappedQuestionEntity.setMETA_VALUE("");
                        }
                    }
                });
                LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                editTextLayoutParams.setMargins(0, 36, 0, 0);
                mQuestionChoicesLayout.addView(editText, editTextLayoutParams);
            }
            if (isAddBtn) {
                LinearLayout linearLayout = getAddBtnLayout();
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mQuestionChoicesLayout.addView(linearLayout, linearLayoutParams);
            }
        }
    }

    /**
     * Builds the right-aligned add and delete buttons for the pair editor. Both act on
     * mLastQuestion's children, change them two rows at a time so the count stays even, and redraw
     * the whole answer area afterwards.
     */
    private LinearLayout getAddBtnLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        TextView addBtn = new TextView(this);
        addBtn.setText(getString(R.string.add));
        addBtn.setBackgroundResource(R.drawable.selector_btn_grey);
        LinearLayout.LayoutParams addBtnLayoutParams = new LinearLayout.LayoutParams(180, 80);
        addBtn.setGravity(Gravity.CENTER);
        addBtnLayoutParams.setMargins(10, 10, 10, 10);
        linearLayout.addView(addBtn, addBtnLayoutParams);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused while any existing row lacks a value. With two or more rows,
                // the first two are copied as the new pair and numbered by appending size and size
                // + 1 to the last row's META_NUM: last row X_SUB_ID_2 with two rows gives
                // X_SUB_ID_22 and X_SUB_ID_23. With exactly one row nothing happens.
                List<HandicappedQuestionEntity> subMetaField = mLastQuestion.getSUB_META_FIELD();
                if (subMetaField != null && !subMetaField.isEmpty()) {
                    for (HandicappedQuestionEntity entity : subMetaField) {
                        if (!Utils.isValidString(entity.getMETA_VALUE())) {
                            showToast(getString(R.string.please_input_add_question));
                            return;
                        }
                    }

                    int size = subMetaField.size();
                    if (size >= 2) {
                        HandicappedQuestionEntity subAddFirst = HandicappedQuestionEntity.initByExist(subMetaField.get(0));
                        subAddFirst.setMETA_NUM(subMetaField.get(size - 1).getMETA_NUM() + size);
                        subAddFirst.setIsAddedByUser(true);
                        HandicappedQuestionEntity subAddSecond = HandicappedQuestionEntity.initByExist(subMetaField.get(1));
                        subAddSecond.setMETA_NUM(subMetaField.get(size - 1).getMETA_NUM() + (size + 1));
                        subAddSecond.setIsAddedByUser(true);
                        subAddFirst.setMETA_NOT_NULL("1");
                        subAddSecond.setMETA_NOT_NULL("1");
                        subMetaField.add(subAddFirst);
                        subMetaField.add(subAddSecond);
                        mQuestionChoicesLayout.removeAllViews();
                        calculateAddLastQuestionView(mLastQuestion);
                    }
                } else {
                    //姓名
                    String firstMetaNum = mLastQuestion.getMETA_NUM() + "_SUB_NAME_1";
                    // With no rows yet, the first pair is built from the final entry itself: a
                    // name row and an ID-number row whose numbers append _SUB_NAME_1 and _SUB_ID_2
                    // to its META_NUM. New rows are required and flagged as added by the user,
                    // which is what lets reset remove them.
                    HandicappedQuestionEntity subAddFirst = HandicappedQuestionEntity.initByParentEntity(mLastQuestion, firstMetaNum, "姓名");
                    //身份证
                    String secondMetaNum = mLastQuestion.getMETA_NUM() + "_SUB_ID_2";
                    HandicappedQuestionEntity subAddSecond = HandicappedQuestionEntity.initByParentEntity(mLastQuestion, secondMetaNum, "残疾证号码或者身份证号码");
                    subAddFirst.setMETA_NOT_NULL("1");
                    subAddSecond.setMETA_NOT_NULL("1");
                    subAddFirst.setIsAddedByUser(true);
                    subAddSecond.setIsAddedByUser(true);
                    List<HandicappedQuestionEntity> subMetaList = new ArrayList<>();
                    subMetaList.add(subAddFirst);
                    subMetaList.add(subAddSecond);
                    mLastQuestion.setSUB_META_FIELD(subMetaList);
                    mQuestionChoicesLayout.removeAllViews();
                    calculateAddLastQuestionView(mLastQuestion);
                }
            }
        });

        TextView deleteBtn = new TextView(this);
        deleteBtn.setText(getString(R.string.delete));
        deleteBtn.setBackgroundResource(R.drawable.selector_btn_grey);
        deleteBtn.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams deleteBtnLayoutParams = new LinearLayout.LayoutParams(180, 80);
        deleteBtnLayoutParams.setMargins(10, 10, 10, 10);
        linearLayout.addView(deleteBtn, deleteBtnLayoutParams);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting takes off the last two rows, removes their stored database rows and
                // marks the form edited; with fewer than two rows it does nothing.
                List<HandicappedQuestionEntity> subMetaList = mLastQuestion.getSUB_META_FIELD();
                if (subMetaList != null && subMetaList.size() >= 2) {
                    HandicappedQuestionEntity firstDelete = subMetaList.get(subMetaList.size() - 1);
                    HandicappedQuestionEntity secondDelete = subMetaList.get(subMetaList.size() - 2);
                    subMetaList.remove(firstDelete);
                    subMetaList.remove(secondDelete);
                    doDeleteLocalData(firstDelete);
                    doDeleteLocalData(secondDelete);
                    mQuestionChoicesLayout.removeAllViews();
                    calculateAddLastQuestionView(mLastQuestion);
                    isHadEdit = true;
                }
            }
        });
        return linearLayout;
    }

    /**
     * Deletes stored rows that match this entity's META_INQU_ID, DIS_SURVEY_ID and META_NUM
     * together.
     */
    private void doDeleteLocalData(HandicappedQuestionEntity entity) {
        if (entity != null) {
            WhereBuilder builder = WhereBuilder.b("META_INQU_ID"
                    , "="
                    , entity.getMETA_INQU_ID())
                    .and("DIS_SURVEY_ID"
                            , "="
                            , entity.getDIS_SURVEY_ID())
                    .and("META_NUM"
                            , "="
                            , entity.getMETA_NUM());
            HandicappedQuestionEntity.delete(this, builder);
        }
    }

    /**
     * Adds the question's name above its input; an invalid name adds nothing, so the input appears
     * without a label.
     */
    private void addQuestionName(HandicappedQuestionEntity handicappedQuestionEntity) {
        String questionName = handicappedQuestionEntity.getMETA_NAME();
        if (Utils.isValidString(questionName)) {
            TextView nameTextView = getNameTextView();
            nameTextView.setText(questionName);
            LinearLayout.LayoutParams nameTextViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nameTextViewLayoutParams.setMargins(0, 36, 0, 0);
            mQuestionChoicesLayout.addView(nameTextView, nameTextViewLayoutParams);
        }
    }

    /**
     * Label style: black, at most three lines, with an ellipsis at the end when longer.
     */
    private TextView getNameTextView() {
        TextView nameTextView = new TextView(this);
        nameTextView.setTextColor(Color.BLACK);
        nameTextView.setMaxLines(3);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
        return nameTextView;
    }


    /***
     * 判断跳往哪个问题
     */
    private void judgeJumpToWhichQuestion(int id, final HandicappedQuestionEntity handicappedQuestionEntity) {
        // Each NEXT_META rule pairs a choice id with a comma list of META_NUM values to hide when
        // that choice is picked; rows from the database carry the rules as JSON in NEXT_META_STR.
        List<HandicappedNextEntity> nextItemsList = handicappedQuestionEntity.getNEXT_META();
        if (nextItemsList == null || nextItemsList.isEmpty()) {
            String nextMetaStr = handicappedQuestionEntity.getNEXT_META_STR();
            if (Utils.isValidString(nextMetaStr)) {
                Gson choicesGson = new Gson();
                nextItemsList = choicesGson.fromJson(nextMetaStr, new TypeToken<List<HandicappedNextEntity>>() {
                }.getType());
            }
        }

        HandicappedQuestionEntity lastEntity;
        // Two passes over the rules: first every rule for a choice other than id unhides its
        // targets, then the rule for id hides its targets and resets their values. Unhiding first
        // makes a target named in both end up hidden. Example with rules 1 to "Q5,Q6" and 2 to
        // "Q7": picking 2 shows Q5 and Q6 and hides Q7; switching to 1 shows Q7 and hides Q5 and
        // Q6. Targets are searched from the current index forward, and only the first match
        // counts.
        if (nextItemsList != null && !nextItemsList.isEmpty()) {
            for (HandicappedNextEntity nextItemEntity : nextItemsList) {
                if (nextItemEntity != null) {
                    if (!nextItemEntity.getMETA_DEFAULT_ID().equals(String.valueOf(id))) {
                        String shouldHideIds = nextItemEntity.getHIDDEN_META_NUM();
                        if (Utils.isValidString(shouldHideIds)) {
                            String[] ids = shouldHideIds.split(",");

                            for (String hideId : ids) {
                                if (Utils.isValidString(hideId)) {

                                    for (int i = mCurrentQuestionIndex; i < mList.size(); i++) {
                                        lastEntity = mList.get(i);
                                        if (lastEntity != null && hideId.equals(lastEntity.getMETA_NUM())) {
                                            // A target tracks who hid it: the first question to
                                            // touch it is recorded as its controller and drives
                                            // isShouldHide, while a different entry at the current
                                            // index drives isLastHide instead. An entry is skipped
                                            // while either flag is set.
                                            if (lastEntity.isEditHideStatus()) {
                                                String controllerId = lastEntity.getControllerId();
                                                if (Utils.isValidString(controllerId) && controllerId.equals(mList.get(mCurrentQuestionIndex).getMETA_NUM())) {
                                                    lastEntity.setIsShouldHide(false);
                                                } else {
                                                    lastEntity.setIsLastHide(false);
                                                }
                                            } else {
                                                lastEntity.setIsShouldHide(false);
                                                lastEntity.setIsEditHideStatus(true);
                                                setControllerId(handicappedQuestionEntity, lastEntity);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            for (HandicappedNextEntity nextItemEntity : nextItemsList) {
                if (nextItemEntity != null) {
                    if (nextItemEntity.getMETA_DEFAULT_ID().equals(String.valueOf(id))) {
                        String shouldNotHideIds = nextItemEntity.getHIDDEN_META_NUM();
                        if (Utils.isValidString(shouldNotHideIds)) {
                            String[] ids = shouldNotHideIds.split(",");
                            for (String notHideId : ids) {
                                if (Utils.isValidString(notHideId)) {

                                    for (int i = mCurrentQuestionIndex; i < mList.size(); i++) {
                                        lastEntity = mList.get(i);
                                        if (lastEntity != null && notHideId.equals(lastEntity.getMETA_NUM())) {
                                            if (lastEntity.isEditHideStatus()) {
                                                String controllerId = lastEntity.getControllerId();
                                                if (Utils.isValidString(controllerId) && controllerId.equals(mList.get(mCurrentQuestionIndex).getMETA_NUM())) {
                                                    lastEntity.setIsShouldHide(true);
                                                } else {
                                                    lastEntity.setIsLastHide(true);
                                                }
                                            } else {
                                                lastEntity.setIsShouldHide(true);
                                                lastEntity.setIsEditHideStatus(true);
                                                setControllerId(handicappedQuestionEntity, lastEntity);
                                            }
                                            // Hiding a target resets its value to the default,
                                            // discarding any earlier answer.
                                            lastEntity.setMETA_VALUE(HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE);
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

    /**
     * Records the controller only once; later questions that hide or show the same target leave it
     * unchanged.
     */
    private void setControllerId(HandicappedQuestionEntity handicappedQuestionEntity, HandicappedQuestionEntity lastEntity) {
        String controllerId = lastEntity.getControllerId();
        if (!Utils.isValidString(controllerId)) {
            lastEntity.setControllerId(handicappedQuestionEntity.getMETA_NUM());
        }
    }

    /**
     * Finds the last entry not hidden by either flag, checks only that one and stops. With
     * children, every non-null child needs a value; without, its own value is needed unless it is
     * the final entry of mList, which passes even when empty. An empty list or all-hidden entries
     * give true. Example: a final entry with children [name "A", id ""] gives false.
     */
    private boolean isLastQuestionAnswered() {
        boolean result = true;
        HandicappedQuestionEntity lastQuestion;
        if (mList != null && !mList.isEmpty()) {
            for (int i = mList.size() - 1; i >= 0; i--) {
                lastQuestion = mList.get(i);
                if (lastQuestion != null && !lastQuestion.isShouldHide() && !lastQuestion.getIsLastHide()) {
                    List<HandicappedQuestionEntity> subMetaField = lastQuestion.getSUB_META_FIELD();
                    if (subMetaField != null && !subMetaField.isEmpty()) {
                        for (HandicappedQuestionEntity entity : subMetaField) {
                            if (entity != null) {
                                if (!Utils.isValidString(entity.getMETA_VALUE())) {
                                    result = false;
                                }
                            }
                        }
                    } else {
                        if (!Utils.isValidString(lastQuestion.getMETA_VALUE())) {
                            // 最后一个问题处跳过校验
                            if (i == mList.size() - 1) {

                            } else {
                                result = false;
                            }
                        }
                    }
                    break;
                }
            }
        }
        return result;
    }

    private void jumpToSignActivity() {
        // Refuses while any child of the final entry is blank. The signature screen then gets the
        // survey id, any signature URL from the server, and source id 1, the id the
        // SubmitSignImgMessage handler accepts.
        List<HandicappedQuestionEntity> subMetaField = mList.get(mList.size() - 1).getSUB_META_FIELD();
        if (subMetaField != null && !subMetaField.isEmpty()) {
            for (HandicappedQuestionEntity entity : subMetaField) {
                if (!Utils.isValidString(entity.getMETA_VALUE())) {
                    showToast(getString(R.string.please_input_add_question));
                    return;
                }
            }
        }
        if (isHadEdit || isLastQuestionAnswered()) {
            Intent intent = new Intent(HandicappedSubmittedEditActivity.this, WriteSignActivity.class);
            intent.putExtra("intent_key_handicapped_id", mDisSurveyId);
            if (mOtherEntity != null && Utils.isValidString(mOtherEntity.getSIGN_PHOTO_URL())) {
                intent.putExtra("intent_key_write_sign_pic_url", mOtherEntity.getSIGN_PHOTO_URL());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("intent_key_sign_from_id", 1);
            startActivity(intent);
            // processLastQuestion runs right after starting the signature screen, so the pair rows
            // are stored before its reply is handled.
            processLastQuestion();
        } else {
            showToast(R.string.pelease_edit_questionnaire);
        }
    }

    /**
     * Opens the photo screen with any existing photo URL and source id 1, the id the
     * SubmitTakePictureMessage handler accepts; its reply arrives as that event.
     */
    private void jumpToTakePictureActivity() {
        Intent intent = new Intent(HandicappedSubmittedEditActivity.this, TakePhotoActivity.class);
        intent.putExtra("intent_key_handicapped_id", mDisSurveyId);
        if (mOtherEntity != null && Utils.isValidString(mOtherEntity.getPHOTO_URL())) {
            intent.putExtra("intent_key_take_photo_pic_url", mOtherEntity.getPHOTO_URL());
        }
        intent.putExtra("intent_key_take_picture_id", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Every submit path in this class ends here. Server-loaded entries first get their choice,
     * rule and exclusion lists copied into the JSON string fields, so saved rows can be drawn
     * again through the fallback parsing in the view builders. Then mList is saved and the submit
     * screen is started with the survey ids, the photo and signature paths when set, and the
     * fill-in details from mOtherEntity.
     */
    private void jumpToSubmitActivity() {
        if (isHadEdit || isLastQuestionAnswered()) {
            if (isNeedLoad) {
                processDEFAULT_STR();
            }
            if (mList != null && !mList.isEmpty()) {
                saveListData(mList);
            }
            Intent intent = new Intent(HandicappedSubmittedEditActivity.this, HandicappedSubmitActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("intent_key_survey_way", mSurveyWay);
            intent.putExtra("intent_key_survey_way_name", mSurveyWayName);
            intent.putExtra("intent_key_dis_survey_id", mDisSurveyId);
            intent.putExtra("intent_key_is_hide_save_btn", true);
            if (Utils.isValidString(mTakePhotoFilePath)) {
                intent.putExtra("intent_key_take_photo_path", mTakePhotoFilePath);
            }
            if (Utils.isValidString(mSignPictureFilePath)) {
                intent.putExtra("intent_key_sign_file_path", mSignPictureFilePath);
            }
            if (mOtherEntity != null) {
                if (Utils.isValidString(mOtherEntity.getFILL_MAN())) {
                    intent.putExtra("intent_key_fill_man", mOtherEntity.getFILL_MAN());
                }
                if (Utils.isValidString(mOtherEntity.getFILL_TIME())) {
                    intent.putExtra("intent_key_report_time", mOtherEntity.getFILL_TIME());
                }
                if (Utils.isValidString(mOtherEntity.getREPORT_MAN())) {
                    intent.putExtra("intent_key_report_man", mOtherEntity.getREPORT_MAN());
                }
                if (Utils.isValidString(mOtherEntity.getFILL_TEL())) {
                    intent.putExtra("intent_key_report_tel", mOtherEntity.getFILL_TEL());
                }
            }
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            showToast(R.string.pelease_edit_questionnaire);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back with unsaved edits opens the confirmation and consumes the key; otherwise the key
        // is handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && isHadEdit) {
            showSaveDialog();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void showSaveDialog() {
        // Confirming closes the screen without saving anything here; cancelling keeps the user on
        // the current question.
        showAlertDialog(getString(R.string.save_questionnaire_content),
                getString(R.string.will_lost), new DialogInterface.OnClickListener() {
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
     * Saves each child before its parent, as separate rows; the children of the final entry carry
     * PARENT_META_NUM, which processLocalList uses to nest them again on reload.
     */
    private void saveListData(List<HandicappedQuestionEntity> mList) {
        for (HandicappedQuestionEntity questionEntity : mList) {
            List<HandicappedQuestionEntity> subHandicappedQuestionEntities = questionEntity.getSUB_META_FIELD();
            if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
                for (HandicappedQuestionEntity subHandicappedQuestionEntity : subHandicappedQuestionEntities) {
                    HandicappedQuestionEntity.saveOrUpdate(this, subHandicappedQuestionEntity);
                }
            }

            HandicappedQuestionEntity.saveOrUpdate(this, questionEntity);
        }
    }


    /**
     * Acts only on a final entry whose META_NUM contains B_DIS_SURVEY. Its children are read as
     * (name, id) pairs, so their count must be even. Each pair becomes an
     * AdditionalHandicappedEntity numbered by appending the pair index: children [N0, I0, N1, I1]
     * give META_NUM values ending in 0 and 1, with DIS_NAME_AND_SUB_DIS_NO "N0,I0" and "N1,I1".
     * Existing rows for the survey are deleted first, so the new set replaces the old one.
     */
    private void processLastQuestion() {
        HandicappedQuestionEntity lastEntity = mList.get(mList.size() - 1);
        if (lastEntity != null) {
            String metaNum = lastEntity.getMETA_NUM();
            if (Utils.isValidString(metaNum) && metaNum.contains("B_DIS_SURVEY")) {
                List<HandicappedQuestionEntity> subQuestionEntities = lastEntity.getSUB_META_FIELD();
                if (subQuestionEntities != null && !subQuestionEntities.isEmpty()) {
                    List<AdditionalHandicappedEntity> submitJsonList = new ArrayList<>();
                    // i steps over pairs while index counts them, so pair k uses children 2k and
                    // 2k+1.
                    for (int i = 0, index = 0; i < subQuestionEntities.size(); i += 2, index++) {
                        AdditionalHandicappedEntity entity = new AdditionalHandicappedEntity();
                        String name = subQuestionEntities.get(i).getMETA_VALUE();
                        String id = subQuestionEntities.get(i + 1).getMETA_VALUE();
                        LogUtil.d(TAG, "DIS_NAME_AND_SUB_DIS_NO: " + name + "," + id);
                        entity.setSUB_DIS_NAME(name);
                        entity.setSUB_DIS_NO(id);
                        entity.setDIS_NAME_AND_SUB_DIS_NO(name + "," + id);
                        entity.setMETA_NUM(lastEntity.getMETA_NUM() + index);
                        entity.setDIS_SURVEY_ID(lastEntity.getDIS_SURVEY_ID());
                        entity.setMETA_INQU_ID(lastEntity.getMETA_INQU_ID());
                        submitJsonList.add(entity);
                    }
                    AdditionalHandicappedEntity.deleteById(this, mDisSurveyId);
                    AdditionalHandicappedEntity.saveOrUpdateAll(this, submitJsonList);
                }
            }
        }
    }

    /**
     * Walks every top-level entry; processDefaultMetaStr handles children recursively.
     */
    private void processDEFAULT_STR() {
        if (mList != null && !mList.isEmpty()) {
            for (HandicappedQuestionEntity entity : mList) {
                processDefaultMetaStr(entity);
            }
        }
    }

    /**
     * For a leaf entry, copies each non-empty list (choices, next rules, disable rules) into its
     * JSON string field with an explicit list type; an entry with children writes nothing for
     * itself and recurses instead. An empty list leaves the existing string as it was.
     */
    private void processDefaultMetaStr(HandicappedQuestionEntity entity) {
        HandicappedQuestionEntity subHandicappedQuestionEntity;
        Gson choicesGson = new Gson();
        Type choiceType = new TypeToken<List<ChoiceEntity>>() {
        }.getType();
        Gson nextGson = new Gson();
        Type nextType = new TypeToken<List<HandicappedNextEntity>>() {
        }.getType();
        Gson disableGson = new Gson();
        Type disableType = new TypeToken<List<DisableMetaEntity>>() {
        }.getType();

        String jsonStr;
        List<HandicappedQuestionEntity> subHandicappedQuestionEntities = entity.getSUB_META_FIELD();
        if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
            for (int i = 0; i < subHandicappedQuestionEntities.size(); i++) {
                subHandicappedQuestionEntity = subHandicappedQuestionEntities.get(i);
                processDefaultMetaStr(subHandicappedQuestionEntity);
            }
        } else {
            List<ChoiceEntity> META_DEFAULT = entity.getMETA_DEFAULT();
            if (META_DEFAULT != null && !META_DEFAULT.isEmpty()) {
                jsonStr = choicesGson.toJson(META_DEFAULT, choiceType);
                entity.setMETA_DEFAULT_STR(jsonStr);
            }
            List<HandicappedNextEntity> NEXT_META = entity.getNEXT_META();
            if (NEXT_META != null && !NEXT_META.isEmpty()) {
                jsonStr = nextGson.toJson(NEXT_META, nextType);
                entity.setNEXT_META_STR(jsonStr);
            }
            List<DisableMetaEntity> DISABLE_META = entity.getDISABLED_META();
            if (DISABLE_META != null && !DISABLE_META.isEmpty()) {
                jsonStr = disableGson.toJson(DISABLE_META, disableType);
                entity.setDISABLED_META_STR(jsonStr);
            }
        }
    }

    /**
     * Receiving this message closes the editor.
     */
    public void onEventMainThread(HandicappedSubmittedUpdateMsg message) {
        if (message != null) {
            finish();
        }
    }

    /**
     * An ID of 1 means the signature came from this screen. The photo step follows only when the
     * survey mode asks for a picture; otherwise it goes straight to submission. Other IDs are
     * ignored.
     */
    public void onEventMainThread(SubmitSignImgMessage message) {
        if (message != null) {
            if (message.getId() == 1) {
                // Keeps the signature path for jumpToSubmitActivity before moving on to the next
                // step.
                mSignPictureFilePath = message.getFilePath();
                LogUtil.d(TAG, "onEventMainThread mSignPictureFilePath: " + mSignPictureFilePath);
                if (mSurveyModeEntity != null && "Y".equals(mSurveyModeEntity.getIS_TAKE_PICTURE())) {
                    jumpToTakePictureActivity();
                } else {
                    jumpToSubmitActivity();
                }
            }

        }
    }

    /**
     * Receiving this message also closes the editor.
     */
    public void onEventMainThread(HandicappedNotSubmitUpdateMsg message) {
        if (message != null) {
            finish();
        }
    }

    /**
     * Photo reply from TakePhotoActivity, matched by source id 1; it stores the path and goes
     * straight to submission.
     */
    public void onEventMainThread(SubmitTakePictureMessage message) {
        if (message != null) {
            if (message.getId() == 1) {
                mTakePhotoFilePath = message.getFilePath();
                LogUtil.d(TAG, "onEventMainThread mTakePhotoFilePath: " + mTakePhotoFilePath);
                jumpToSubmitActivity();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener so the bus stops calling this instance once
        // it is destroyed.
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

    /**
     * Launches the platform camera with an output URI that CameraUtil builds from mDisSurveyId;
     * request code 100 is the one onActivityResult handles.
     */
    private void jumpToSystemCameraActivity() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mCameraPictureFileUri = CameraUtil.getOutputMediaFileUri(this, mDisSurveyId);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraPictureFileUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult: requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data);

        // On success the photo path is taken from the stored output URI and the file is
        // recompressed in place by CameraUtil; cancel or failure clears the path. Submission
        // continues only with a non-empty path, so cancelling leaves the user on this screen.
        switch (requestCode) {
            case 100:
                if (RESULT_OK == resultCode) {
                    LogUtil.d(TAG, "RESULT_OK");
                    if (data != null) {
                        // When data is not null, the camera may still have saved to the
                        // supplied URI, which is read below.
                        LogUtil.d(TAG, "data is NOT null, file on default position.");
                    } else {
                        LogUtil.d(TAG, "data IS null, file saved on target position.");
                    }
                    if (mCameraPictureFileUri != null) {
                        mTakePhotoFilePath = mCameraPictureFileUri.getPath();
                        if (Utils.isValidString(mTakePhotoFilePath)) {
                            CameraUtil.saveCompressBitmap(new File(mTakePhotoFilePath));
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    mTakePhotoFilePath = "";

                } else {
                    mTakePhotoFilePath = "";

                }

                LogUtil.d(TAG, "mTakePhotoFilePath:" + mTakePhotoFilePath);
                if (!TextUtils.isEmpty(mTakePhotoFilePath)) {
                    jumpToSubmitActivity();
                }


                break;
            default:
                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Fetches the extra record, with photo and signature URLs and fill-in details, for the same
     * survey; a null result keeps the previous mOtherEntity, and errors are shown as a toast.
     */
    private void getSurveyListOtherData(String disSurveyId, String activeId, int type) {
        LogUtil.d(TAG, "disSurveyId:" + disSurveyId + "; activeId:" + activeId
                + "; type:" + type);
        RequestHandlerHolder requestHolder = new RequestHandlerHolder();
        showProgress("", requestHolder);
        GetHandicappedSurveyListOtherRequest request = new GetHandicappedSurveyListOtherRequest(UserUtil.getToken(), disSurveyId, activeId, type);
        requestHolder.mHttpHandler = BusinessManager.getInstance(this).getHandicappedSurveyListOther(request, new MyCallback<HandicappedQuestionnaireOtherEntity>() {
            @Override
            public void onGetOrgResponse(ResponseInfo<String> response) {

            }

            @Override
            public void onSuccess(HandicappedQuestionnaireOtherEntity result, String message) {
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
            public void onFinished() {

            }
        });
    }

    /**
     * Undoes what an entry's answer did before the user steps back from it. R17_JOB_STATUS gets
     * the default value and becomes editable again, undoing processQuestion16. Every target of
     * every NEXT_META rule, whatever was picked, is unhidden; targets never touched before have
     * their edit-hide status cleared instead of set.
     */
    private void clearChosenItem(HandicappedQuestionEntity entity) {
        if (entity != null) {
            HandicappedQuestionEntity lastEntity;


            String mateValue = entity.getMETA_VALUE();
            LogUtil.d(TAG, "mateValue: " + mateValue);

            String metaNum = entity.getMETA_NUM();
            if (Utils.isValidString(metaNum) && metaNum.equals("R17_JOB_STATUS")) {
                entity.setMETA_VALUE(HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE);
                entity.setMETA_CAN_EDIT("Y");
            }
            List<HandicappedNextEntity> nextItemsList = entity.getNEXT_META();
            if (nextItemsList == null || nextItemsList.isEmpty()) {
                String nextMetaStr = entity.getNEXT_META_STR();
                if (Utils.isValidString(nextMetaStr)) {
                    Gson choicesGson = new Gson();
                    nextItemsList = choicesGson.fromJson(nextMetaStr, new TypeToken<List<HandicappedNextEntity>>() {
                    }.getType());
                }
            }

            if (nextItemsList != null && !nextItemsList.isEmpty()) {


                for (HandicappedNextEntity nextItemEntity : nextItemsList) {
                    if (nextItemEntity != null) {


                        String shouldNotHideIds = nextItemEntity.getHIDDEN_META_NUM();
                        if (Utils.isValidString(shouldNotHideIds)) {
                            String[] ids = shouldNotHideIds.split(",");
                            for (String notHideId : ids) {
                                if (Utils.isValidString(notHideId)) {
                                    // mCurrentQuestionIndex still points at the entry being
                                    // cleared, so the controller comparison decides whether a
                                    // target's isShouldHide or its isLastHide is lifted.
                                    for (int i = mCurrentQuestionIndex; i < mList.size(); i++) {
                                        lastEntity = mList.get(i);
                                        if (lastEntity != null && notHideId.equals(lastEntity.getMETA_NUM())) {
                                            if (lastEntity.isEditHideStatus()) {
                                                String controllerId = lastEntity.getControllerId();
                                                if (Utils.isValidString(controllerId) && controllerId.equals(mList.get(mCurrentQuestionIndex).getMETA_NUM())) {
                                                    lastEntity.setIsShouldHide(false);
                                                } else {
                                                    lastEntity.setIsLastHide(false);
                                                }
                                            } else {
                                                lastEntity.setIsShouldHide(false);
                                                lastEntity.setIsEditHideStatus(false);
                                            }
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

    /***
     * 多选题判断跳往哪个问题
     */
    private void multipleChoiceJudgeJumpToWhichQuestion(int id, final HandicappedQuestionEntity handicappedQuestionEntity, boolean isMultipleChoice, boolean isChecked) {
        // Checkbox version of judgeJumpToWhichQuestion: id is the box just toggled and isChecked
        // its new state, while META_VALUE already holds the full selection.
        List<HandicappedNextEntity> nextItemsList = handicappedQuestionEntity.getNEXT_META();
        if (nextItemsList == null || nextItemsList.isEmpty()) {
            String nextMetaStr = handicappedQuestionEntity.getNEXT_META_STR();
            if (Utils.isValidString(nextMetaStr)) {
                Gson choicesGson = new Gson();
                nextItemsList = choicesGson.fromJson(nextMetaStr, new TypeToken<List<HandicappedNextEntity>>() {
                }.getType());
            }
        }

        HandicappedQuestionEntity lastEntity;
        if (nextItemsList != null && !nextItemsList.isEmpty()) {
            for (HandicappedNextEntity nextItemEntity : nextItemsList) {
                if (nextItemEntity != null) {
                    if (!nextItemEntity.getMETA_DEFAULT_ID().equals(String.valueOf(id))) {
                        // 组合选项不在此处取消隐藏
                        if (nextItemEntity.getMETA_DEFAULT_ID().contains(",")) {

                        } else {
                            // A single-choice rule unhides its targets only when its own choice is
                            // no longer selected, so a box that is still checked keeps its targets
                            // hidden. Example: rules 1 to "Q9" and 2 to "Q10" with both boxes
                            // checked; unchecking 2 leaves Q9 hidden because 1 is still in
                            // META_VALUE.
                            boolean isShouldClearHideItem = true;
                            if (isMultipleChoice) {
                                String selectedIds = handicappedQuestionEntity.getMETA_VALUE();
                                if (Utils.isValidString(selectedIds)) {
                                    String[] ids = selectedIds.split(",");
                                    for (String selectedId : ids) {
                                        if (selectedId.equals(nextItemEntity.getMETA_DEFAULT_ID())) {
                                            isShouldClearHideItem = false;
                                            break;
                                        }
                                    }

                                }
                            }

                            String shouldHideIds = nextItemEntity.getHIDDEN_META_NUM();
                            if (isShouldClearHideItem && Utils.isValidString(shouldHideIds)) {
                                String[] ids = shouldHideIds.split(",");

                                for (String hideId : ids) {
                                    if (Utils.isValidString(hideId)) {

                                        for (int i = mCurrentQuestionIndex; i < mList.size(); i++) {
                                            lastEntity = mList.get(i);
                                            if (lastEntity != null && hideId.equals(lastEntity.getMETA_NUM())) {
                                                if (lastEntity.isEditHideStatus()) {
                                                    String controllerId = lastEntity.getControllerId();
                                                    if (Utils.isValidString(controllerId) && controllerId.equals(mList.get(mCurrentQuestionIndex).getMETA_NUM())) {
                                                        lastEntity.setIsShouldHide(false);
                                                    } else {
                                                        lastEntity.setIsLastHide(false);
                                                    }
                                                } else {
                                                    lastEntity.setIsShouldHide(false);
                                                    lastEntity.setIsEditHideStatus(true);
                                                    setControllerId(handicappedQuestionEntity, lastEntity);
                                                }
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

            // The rule for the toggled box sets its targets' hide flags to isChecked and resets
            // their values either way, so in the example unchecking 2 shows Q10 again with its
            // value reset to the default.
            for (HandicappedNextEntity nextItemEntity : nextItemsList) {
                if (nextItemEntity != null) {
                    if (nextItemEntity.getMETA_DEFAULT_ID().equals(String.valueOf(id))) {
                        String shouldNotHideIds = nextItemEntity.getHIDDEN_META_NUM();
                        if (Utils.isValidString(shouldNotHideIds)) {
                            String[] ids = shouldNotHideIds.split(",");
                            for (String notHideId : ids) {
                                if (Utils.isValidString(notHideId)) {

                                    for (int i = mCurrentQuestionIndex; i < mList.size(); i++) {
                                        lastEntity = mList.get(i);
                                        if (lastEntity != null && notHideId.equals(lastEntity.getMETA_NUM())) {
                                            if (lastEntity.isEditHideStatus()) {
                                                String controllerId = lastEntity.getControllerId();
                                                if (Utils.isValidString(controllerId) && controllerId.equals(mList.get(mCurrentQuestionIndex).getMETA_NUM())) {
                                                    lastEntity.setIsShouldHide(isChecked);
                                                } else {
                                                    lastEntity.setIsLastHide(isChecked);
                                                }
                                            } else {
                                                lastEntity.setIsShouldHide(isChecked);
                                                lastEntity.setIsEditHideStatus(isChecked);
                                                setControllerId(handicappedQuestionEntity, lastEntity);
                                            }
                                            lastEntity.setMETA_VALUE(HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE);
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
