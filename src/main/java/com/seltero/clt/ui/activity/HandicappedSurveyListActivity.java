/*
 * Runs a one-question-at-a-time survey screen over a flat list of question entities, with a cursor
 * index into that list. Questions come from the server, or when offline from a locally stored
 * template, or from answers saved earlier for this survey. showNextQuestion and showFrontQuestion
 * move the cursor, skipping hidden or already answered questions, and showQuestion builds radio,
 * checkbox or text widgets whose listeners write answers back into the entities. Option-driven
 * hide rules and many per-question checks keyed by META_NUM and the person's profile entity adjust
 * later questions and locked answers. Submitting can pass through signature and photo screens,
 * whose results return as EventBus events, then persists the list and opens the submit screen;
 * leaving with edits offers to save first.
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
import android.text.method.DigitsKeyListener;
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
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.db.db_module.AdditionalHandicappedEntity;
import com.seltero.clt.db.db_module.HandicappedQuestionEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.BUSEntity;
import com.seltero.clt.entity.ChoiceEntity;
import com.seltero.clt.entity.DisableMetaEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.HandicappedNextEntity;
import com.seltero.clt.entity.HandicappedQuestionnaireEntity;
import com.seltero.clt.entity.QuestionnaireSimpleEntity;
import com.seltero.clt.entity.SurveyModeEntity;
import com.seltero.clt.entity.eventmsg.HandicappedNotSubmitUpdateMsg;
import com.seltero.clt.entity.eventmsg.HandicappedSubmittedUpdateMsg;
import com.seltero.clt.entity.eventmsg.SubmitSignImgMessage;
import com.seltero.clt.entity.eventmsg.SubmitTakePictureMessage;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetHandicappedSurveyListRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;
import com.seltero.clt.utils.des3.Des3;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that the previous, next, reset and submit buttons share the
 * single onClick switch below.
 */
public class HandicappedSurveyListActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = HandicappedSurveyListActivity.class.getSimpleName();

    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;

    @Bind(R.id.m_parent_question_name)
    TextView mParentQuestionTextView;
    @Bind(R.id.m_question_name)
    TextView mQuestionNameTextView;
    @Bind(R.id.m_questionnaire_survey_name)
    TextView mQuestionnaireSurveyNameTextView;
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
    @Bind(R.id.m_survey_progress_bar)
    ProgressBar mSurveyProgressBar;

    /**
     * Ordered top-level questions walked by mCurrentQuestionIndex. The last element is handled
     * apart from the rest: it carries name and id sub-fields in SUB_META_FIELD, read in adjacent
     * pairs. Loaders assign a new list to this field rather than filling the old one, so code
     * holding the old reference keeps stale data.
     */
    private List<HandicappedQuestionEntity> mList = new ArrayList<>();
    /**
     * Appended to in processQuestionList with one summary per non-null questionnaire group; it is
     * not cleared between calls.
     */
    private List<QuestionnaireSimpleEntity> mQuestionnaireSimpleEntities = new ArrayList<>();

    /**
     * Cursor into mList. The value -1 means nothing is shown yet; showNextQuestion increments
     * before displaying, so a reset to -1 followed by showNextQuestion lands on index 0 and skips
     * validation of a previous question.
     */
    private int mCurrentQuestionIndex = -1;
    private String mDisSurveyId;
    private String mDisSurveyName;
    private ActiveInfoEntity mActiveEntity;
    /**
     * Profile of the surveyed person, passed in the "entity" extra. Its DIS_SORT, MU_DIS_SORT,
     * DIS_LEVEL, IS_EDUCATION, IS_FILECREATE and IS_LOWINCOME values drive question filtering and
     * preset or locked answers. It may be null; most rules test for that before use.
     */
    private HandicappedEntity myentitys;
    @Bind(R.id.m_title_big_text_view)
    TextView mTitleBigTextView;
    @Bind(R.id.m_title_sub_text_view)
    TextView mTitleSubTextView;
    @Bind(R.id.clean_btn)
    Button mCleanBtn;
    /**
     * True when the question set is loaded fresh (server or offline template), false when saved
     * answers are resumed. It also decides whether saving first rewrites all rows through
     * saveListData and how resetQuestion sets isHadEdit.
     */
    private boolean isNeedLoad;
    /**
     * Set from SubmitSignImgMessage after the signature screen returns, then forwarded to the
     * submit screen and stored by the save dialog.
     */
    private String mSignPictureFilePath;
    /**
     * Set from SubmitTakePictureMessage after the photo screen returns; forwarded and stored like
     * the signature path.
     */
    private String mTakePhotoFilePath;
    /**
     * Raised by the answer listeners. It makes back navigation ask about saving, and it lets
     * submit proceed even when isLastQuestionAnswered reports false.
     */
    private boolean isHadEdit;
    /**
     * Looked up from mSurveyWay. A value of "Y" in IS_SIGN_PHOTO or IS_TAKE_PICTURE inserts the
     * signature or photo step before submitting; when null, both steps are skipped.
     */
    private SurveyModeEntity mSurveyModeEntity;
    private String mSurveyWay;
    /**
     * Set by showQuestion whenever the last index is displayed; the add and delete buttons read
     * and change its sub-field list.
     */
    private HandicappedQuestionEntity mLastQuestion;
    private String mSurveyWayName;
    private String mHandicappedAge;
    /**
     * Recomputed in addLastQuestionEditTextView from the R3_HJ_SORT answer ("2" sets it). Together
     * with a fixed text in the first sub-field it relaxes the completeness checks on the last
     * question.
     */
    public Boolean isJiTiHukou = false;
    /**
     * Updated when the last question is shown: R7_LIVE_STATUS "1" sets it false, "2" sets it true,
     * any other value keeps the previous state. When false, the last question is blanked and not
     * required.
     */
    private boolean ifWriteLastQuestion = true;

    /**
     * Views are bound before initData because the offline and resume paths call showNextQuestion
     * synchronously, which touches the progress bar and the choices layout. initListener runs
     * last, so EventBus registration happens after the data is in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handicapped_survey_list);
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
     * mDisSurveyName may still be null here if the intent lacked the name extra; the formatted
     * subtitle then carries whatever getString makes of a null argument.
     */
    private void initView() {
        if (mActiveEntity != null) {
            mTitleBigTextView.setText(mActiveEntity.getINQU_NAME());
        }
        mTitleSubTextView.setText(getString(R.string.community_history_title_name_patten,
                getString(R.string.handicapped_survey_list_name), mDisSurveyName));
    }

    /**
     * Reads all intent extras first, then picks one of three load paths: server fetch, offline
     * template, or resume of saved answers. Every path needs a valid survey id and a non-null
     * active entity, otherwise nothing is shown.
     */
    private void initData() {
        // The active inquiry entity supplies INQU_ID, the key for every question query and for the
        // server request.
        mActiveEntity = ConfigManager.getActiveInfoEntity(this);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_key_dis_survey_id")) {
            mDisSurveyId = intent.getStringExtra("intent_key_dis_survey_id");
        }
        if (intent != null && intent.hasExtra("intent_key_dis_survey_name")) {
            mDisSurveyName = intent.getStringExtra("intent_key_dis_survey_name");
        }
        if (intent != null && intent.hasExtra("entity")) {
            myentitys = (HandicappedEntity) intent.getSerializableExtra("entity");
        }
        if (intent != null && intent.hasExtra("intent_key_is_need_load")) {
            isNeedLoad = intent.getBooleanExtra("intent_key_is_need_load", false);
        }
        if (intent != null && intent.hasExtra("intent_key_survey_way")) {
            mSurveyWay = intent.getStringExtra("intent_key_survey_way");
            if (!TextUtils.isEmpty(mSurveyWay)) {
                // When no mode record matches this id, mSurveyModeEntity stays null and submit
                // goes straight to the submit screen.
                mSurveyModeEntity = SurveyModeEntity.findById(this, mSurveyWay);
            }
        }
        if (intent != null && intent.hasExtra("intent_key_survey_way_name")) {
            mSurveyWayName = intent.getStringExtra("intent_key_survey_way_name");
        }
        if (intent != null && intent.hasExtra("intent_key_handicapped_age")) {
            mHandicappedAge = intent.getStringExtra("intent_key_handicapped_age");
        }

        // Fresh load. With network, questions arrive asynchronously in the request callback after
        // onCreate returns; without network, the stored template is used at once.
        if (isNeedLoad) {
            if (Utils.isValidString(mDisSurveyId) && mActiveEntity != null) {
                if (Utils.isNetworkConnected(this)) {
                    // The constant 1 is passed as the request type and the age string is sent
                    // along so the server side can take it into account; the callback fills mList.
                    getSurveyListData(mDisSurveyId, mActiveEntity.getINQU_ID(),
                            1, mHandicappedAge);
                } else {
                    // The offline template is stored under a fixed escaped survey id rather than
                    // mDisSurveyId. Each row is re-stamped with mDisSurveyId below, so saving
                    // files the answers under this survey.
                    mList.clear();
                    mList = DBManager.getInstance(this)
                            .getAllQuestionsByActiveIdAndDisSurveyId(
                                    mActiveEntity.getINQU_ID(),
                                    "\u79bb\u7ebf"
                            );
                    if (mList != null && mList.size() > 0) {
                        // An explicit Iterator is used so it.remove() can drop rows during the
                        // loop without a ConcurrentModificationException. Each row first gets its
                        // survey id and a pre-filled answer read from the profile field whose name
                        // equals META_NUM, then is removed if its age condition fails.
                        for (Iterator<HandicappedQuestionEntity> it = mList.iterator(); it.hasNext(); ) {
                            HandicappedQuestionEntity hentity = it.next();
                            hentity.setDIS_SURVEY_ID(mDisSurveyId);
                            String value = "";
                            try {
                                if (myentitys != null) {
                                    // getDeclaredFieldsValue returns "" when the profile has no
                                    // field named like this META_NUM, so unmatched questions start
                                    // empty.
                                    value = this.getDeclaredFieldsValue(myentitys, hentity.getMETA_NUM());
                                }
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            hentity.setMETA_VALUE(value);
                            // A true result means the row's age rule does not admit
                            // mHandicappedAge and the row is dropped from the survey.
                            if (filterlistwithage(mHandicappedAge, hentity.getBUS_SHOW_CONDITION_STR(),
                                    hentity.getMETA_NUM())) {
                                it.remove();
                            }
                        }


                        // Second pass applies profile rules for three questions. R5_KP_NAME is
                        // dropped when neither DIS_SORT nor MU_DIS_SORT contains 65 or 66 and the
                        // age is over 17. Example: DIS_SORT "61", MU_DIS_SORT "", age "30" removes
                        // it; age "15" keeps it. The checks are substring matches on the stored
                        // strings.
                        for (Iterator<HandicappedQuestionEntity> its = mList.iterator(); its.hasNext(); ) {
                            HandicappedQuestionEntity handentity = its.next();
                            if (handentity.getMETA_NUM().equals("R5_KP_NAME")) {
                                if (myentitys != null) {
                                    if (!(myentitys.getDIS_SORT().contains("65") || myentitys.getDIS_SORT().contains("66") || myentitys.getMU_DIS_SORT().contains("65") || myentitys.getMU_DIS_SORT().contains("66")) && Integer.valueOf(mHandicappedAge) > 17) {
                                        its.remove();
                                    }
                                }
                            }
                            // R29_SUPPORT_SERVICE stays only when at least one holds: DIS_SORT has
                            // 64 with DIS_LEVEL "1" or "2"; DIS_SORT has 65 or 66; MU_DIS_SORT has
                            // 64 with MU_LIM_LEVEL "1" or "2"; MU_DIS_SORT has 65 or 66. Example:
                            // DIS_SORT "64", DIS_LEVEL "3", MU fields empty removes it.
                            if (handentity.getMETA_NUM().equals("R29_SUPPORT_SERVICE")) {
                                if (myentitys != null) {
                                    if (!(myentitys.getDIS_SORT().contains("64") && (myentitys.getDIS_LEVEL().equals("1") || myentitys.getDIS_LEVEL().equals("2"))) && !(myentitys.getDIS_SORT().contains("65") || myentitys.getDIS_SORT().contains("66")) && !(myentitys.getMU_DIS_SORT().contains("64") && (myentitys.getMU_LIM_LEVEL().equals("1") || myentitys.getMU_LIM_LEVEL().equals("2"))) && !(myentitys.getMU_DIS_SORT().contains("65") || myentitys.getMU_DIS_SORT().contains("66"))) {
                                        its.remove();
                                    }
                                }
                            }
                            // Same four-way rule as R29_SUPPORT_SERVICE, applied to
                            // R30_SUPPORT_REQUIRE.
                            if (handentity.getMETA_NUM().equals("R30_SUPPORT_REQUIRE")) {
                                if (myentitys != null) {
                                    if (!(myentitys.getDIS_SORT().contains("64") && (myentitys.getDIS_LEVEL().equals("1") || myentitys.getDIS_LEVEL().equals("2"))) && !(myentitys.getDIS_SORT().contains("65") || myentitys.getDIS_SORT().contains("66")) && !(myentitys.getMU_DIS_SORT().contains("64") && (myentitys.getMU_LIM_LEVEL().equals("1") || myentitys.getMU_LIM_LEVEL().equals("2"))) && !(myentitys.getMU_DIS_SORT().contains("65") || myentitys.getMU_DIS_SORT().contains("66"))) {
                                        its.remove();
                                    }
                                }
                            }
                        }

                        // Rebuilds the last question's sub-fields from its stored JSON and fills
                        // them from the profile. It reads mList's last element, so it relies on
                        // the list check above.
                        resetLastQuestion();
                        // The progress maximum counts the questions left after both filtering
                        // passes, so removed questions do not count toward progress.
                        mSurveyProgressBar.setMax(mList.size());
                        // Reset to -1 so showNextQuestion opens index 0 without validating a
                        // previous question.
                        mCurrentQuestionIndex = -1;
                        showNextQuestion();
                    }
                }
            }
        } else {
            // Resume path: loads rows saved earlier for this survey id, including answers and hide
            // flags.
            if (Utils.isValidString(mDisSurveyId) && mActiveEntity != null) {
                mList = DBManager.getInstance(this)
                        .getAllQuestionsByActiveIdAndDisSurveyId(
                                mActiveEntity.getINQU_ID(),
                                mDisSurveyId
                        );
                if (mList != null && !mList.isEmpty()) {
                    // Children are folded into their parents before the last element is read,
                    // because removing child rows can change which entity is last.
                    processLocalList();
                    Gson SUBGson = new Gson();
                    Type SUBType = new TypeToken<List<HandicappedQuestionEntity>>() {
                    }.getType();
                    // Saved rows keep the last question's sub-list only as a JSON string, so it is
                    // parsed back here. Gson returns null for a null string, which leaves
                    // SUB_META_FIELD null.
                    List<HandicappedQuestionEntity> SUB = SUBGson.fromJson(mList.get(mList.size() - 1).getSUB_META_FIELD_STR(), SUBType);
                    mList.get(mList.size() - 1).setSUB_META_FIELD(SUB);
                    // Same reset as the offline path: max set to the top-level count, cursor at
                    // -1, then first question shown.
                    mSurveyProgressBar.setMax(mList.size());
                    mCurrentQuestionIndex = -1;
                    showNextQuestion();
                }
            }
        }

    }

    /**
     * Parses the last question's SUB_META_FIELD_STR into fresh entities, stamps each with
     * mDisSurveyId and pre-fills two fields from the profile. SUB_DIS_NAME is copied only when the
     * profile value is non-empty; SUB_DIS_NO is copied whenever the profile exists, even if empty.
     * The parsed list replaces any existing sub-list.
     */
    public void resetLastQuestion() {
        Gson SUBGson = new Gson();
        Type SUBType = new TypeToken<List<HandicappedQuestionEntity>>() {
        }.getType();
        List<HandicappedQuestionEntity> SUB = SUBGson.fromJson(mList.get(mList.size() - 1).getSUB_META_FIELD_STR(), SUBType);
        for (int i = 0; i < SUB.size(); i++) {
            SUB.get(i).setDIS_SURVEY_ID(mDisSurveyId);
            if (SUB.get(i).getMETA_NUM().equals("SUB_DIS_NAME")) {
                if (myentitys != null && Utils.isValidString(myentitys.getSUB_DIS_NAME())) {
                    SUB.get(i).setMETA_VALUE(myentitys.getSUB_DIS_NAME());
                }
            }
            if (SUB.get(i).getMETA_NUM().equals("SUB_DIS_NO")) {
                if (myentitys != null) {
                    SUB.get(i).setMETA_VALUE(myentitys.getSUB_DIS_NO());
                }
            }
        }

        mList.get(mList.size() - 1).setSUB_META_FIELD(SUB);
    }

    /**
     * Returns true when the question should be removed for this age. Only the first BUSEntity of
     * the parsed condition is read. A non-empty SYMBOL2 means an inclusive VALUE1..VALUE2 range;
     * otherwise SYMBOL1 ">=" or "<=" compares against VALUE1. An empty or unparsable-to-empty
     * condition, or any other symbol, keeps the question.
     */
    public boolean filterlistwithage(String Age, String filtercondition, String key) {
        boolean IsRemoveFromlist = false;
        Gson BUSGson = new Gson();
        Type BUSType = new TypeToken<List<BUSEntity>>() {
        }.getType();
        List<BUSEntity> BUSList = BUSGson.fromJson(filtercondition, BUSType);

        String minage = "";
        String maxage = "";
        String SYMBOL1 = "", SYMBOL2 = "";
        if (BUSList != null && BUSList.size() > 0) {
            minage = BUSList.get(0).getVALUE1();
            maxage = BUSList.get(0).getVALUE2();
            SYMBOL1 = BUSList.get(0).getSYMBOL1();
            SYMBOL2 = BUSList.get(0).getSYMBOL2();
            // Range case. Example: VALUE1 "6", VALUE2 "14", Age "15" gives 15 > 14, so the
            // question is removed; Age "10" keeps it. A blank age or blank lower bound skips the
            // test and keeps the question.
            if (Utils.isValidString(SYMBOL2)) {
                if (Utils.isValidString(Age) && Utils.isValidString(minage)) {
                    if (Integer.valueOf(minage) <= Integer.valueOf(Age) && Integer.valueOf(Age) <= Integer.valueOf(maxage)) {
                        IsRemoveFromlist = false;
                    } else {
                        IsRemoveFromlist = true;
                    }
                }
            } else {
                // Lower-bound case: removed when the age is below VALUE1, e.g. VALUE1 "16" with
                // Age "12" removes it.
                if (SYMBOL1.trim().equals(">=")) {
                    if (Utils.isValidString(Age)) {
                        if (Integer.valueOf(Age) >= Integer.valueOf(minage)) {
                            IsRemoveFromlist = false;
                        } else {
                            IsRemoveFromlist = true;
                        }
                    }
                } else if (SYMBOL1.trim().equals("<=")) {
                    // Upper-bound case: removed when the age exceeds VALUE1, except that
                    // R5_KP_NAME is kept for profiles whose DIS_SORT or MU_DIS_SORT contains 65 or
                    // 66, and also kept when there is no profile.
                    if (Integer.valueOf(Age) <= Integer.valueOf(minage)) {
                        IsRemoveFromlist = false;
                    } else {
                        if (key.equals("R5_KP_NAME")) {
                            if (myentitys != null) {
                                if (myentitys.getDIS_SORT().contains("65") || myentitys.getDIS_SORT().contains("66") || myentitys.getMU_DIS_SORT().contains("65") || myentitys.getMU_DIS_SORT().contains("66")) {
                                    IsRemoveFromlist = false;
                                } else {
                                    IsRemoveFromlist = true;
                                }
                            }
                        } else {
                            IsRemoveFromlist = true;
                        }
                    }
                }
            }
        }
        return IsRemoveFromlist;
    }

    /**
     * Looks through the declared fields of HandicappedEntity for one whose name equals KeyValue,
     * then reads that field from enty by reflection and converts it with toString. With no match
     * the result stays "". A read that is refused by the runtime throws IllegalAccessException to
     * the caller, which initData catches.
     */
    public String getDeclaredFieldsValue(HandicappedEntity enty, String KeyValue) throws IllegalArgumentException, IllegalAccessException {
        String value = "";
        Field[] fields = HandicappedEntity.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            if (KeyValue.equals(field.getName())) {
                try {
                    value = enty.getClass().getDeclaredField(KeyValue).get(enty).toString();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Saved rows are flat; a row with a non-empty PARENT_META_NUM is a child. Each child is
     * appended to the first top-level row whose META_NUM matches, creating that parent's sub-list
     * if needed, and is then removed from the top level even if no parent matched. Example: [A, B,
     * A1 with parent A] becomes [A with sub A1, B].
     */
    private void processLocalList() {
        if (mList != null && !mList.isEmpty()) {
            for (Iterator<HandicappedQuestionEntity> iterator = mList.iterator(); iterator.hasNext(); ) {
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
                    // Removal goes through the outer iterator after the inner for-each has
                    // finished, so the list is not modified while the inner loop runs.
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Reorders an even-sized sub-list of the last question by interleaving its two halves.
     * Example: [n1, n2, i1, i2] becomes [n1, i1, n2, i2], which puts each name next to its id as
     * processLastQuestion reads them at i and i+1. Odd sizes are left as they are.
     */
    private void processLastQuestionSubOrder() {
        if (mList != null && !mList.isEmpty()) {
            HandicappedQuestionEntity lastQuestionEntity = mList.get(mList.size() - 1);
            if (lastQuestionEntity != null) {
                List<HandicappedQuestionEntity> subMetaField = lastQuestionEntity.getSUB_META_FIELD();
                List<HandicappedQuestionEntity> newSubMetaField = new ArrayList<>();
                if (subMetaField != null && !subMetaField.isEmpty()) {
                    int size = subMetaField.size();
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

    /**
     * Registration lets the onEventMainThread handlers receive results from the sign, photo and
     * submit screens; onDestroy unregisters.
     */
    private void initListener() {
        EventBusWrapper.getInstance().getEventBus().register(this);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the hardware back key in onKeyDown: with unsaved edits the save
                // dialog decides, otherwise the screen closes.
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

    /**
     * Submit requires isLastQuestionAnswered. The signature step wins over the photo step; after
     * signing, SubmitSignImgMessage continues to the photo or submit step. Without either step,
     * the last question's pairs are written out before the submit screen opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_submitted_submit_btn:
                if (isLastQuestionAnswered()) {
                    if (mSurveyModeEntity != null && "Y".equals(mSurveyModeEntity.getIS_SIGN_PHOTO())) {
                        jumpToSignActivity();
                    } else if (mSurveyModeEntity != null && "Y".equals(mSurveyModeEntity.getIS_TAKE_PICTURE())) {
                        jumpToTakePictureActivity();
                    } else {
                        processLastQuestion();
                        jumpToSubmitActivity();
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
        }
    }

    /**
     * Starts the server request; the progress dialog is tied to the holder so it can be cancelled
     * with the request, and onFinished dismisses it. On success the groups are flattened, the last
     * question's pairs are reordered and the first question is shown.
     */
    private void getSurveyListData(String disSurveyId, String activeId, int type, String age) {
        LogUtil.d(TAG, "disSurveyId:" + disSurveyId + "; activeId:" + activeId + "; type:" + type);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this).getHandicappedSurveyList(
                new GetHandicappedSurveyListRequest(UserUtil.getToken(), disSurveyId, activeId, type, age),
                new MyCallback<ArrayList<HandicappedQuestionnaireEntity>>() {
                    @Override
                    public void onError(String errorCode, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(ArrayList<HandicappedQuestionnaireEntity> result, String message) {
                        // A null or empty result leaves mList untouched, so the screen stays
                        // without a question.
                        if (result != null && !result.isEmpty()) {
                            LogUtil.d(TAG, "result.size: " + result.size());
                            mList = processQuestionList(result);
                            // Must follow processQuestionList, because only the flattened list has
                            // the nested last question whose sub-list gets interleaved.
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
                    public void onGetOrgResponse(ResponseInfo<String> response) {

                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }
                });
    }

    /**
     * Flattens server groups into one list. Each group gets an id from Utils.getAllFirstLetter of
     * its name and is recorded as a summary. Every question is stamped with group name, group id,
     * inquiry id and survey id. The very last question of the last group keeps its sub-fields
     * nested; any other question with sub-fields is replaced in the list by those sub-fields.
     * Example: G1 [q1, q2(s1, s2)], G2 [q3(t1, t2)] gives [q1, s1, s2, q3(t1, t2)].
     */
    private List<HandicappedQuestionEntity> processQuestionList(ArrayList<HandicappedQuestionnaireEntity> result) {
        ArrayList<HandicappedQuestionEntity> list = new ArrayList<>();
        if (result != null && !result.isEmpty()) {
            for (int j = 0; j < result.size(); j++) {
                HandicappedQuestionnaireEntity handicappedQuestionnaireEntity = result.get(j);
                if (handicappedQuestionnaireEntity != null) {
                    String questionnaireName = handicappedQuestionnaireEntity.getMETA_GR_TYPE_NAME();
                    String questionnaireId = Utils.getAllFirstLetter(questionnaireName);
                    int questionnaireOrder = handicappedQuestionnaireEntity.getMETA_GR_SORT_ORDER();
                    QuestionnaireSimpleEntity questionnaireSimpleEntity = new QuestionnaireSimpleEntity();
                    questionnaireSimpleEntity.setMETA_GR_SORT_ORDER(questionnaireOrder);
                    questionnaireSimpleEntity.setMETA_GR_TYPE_ID(questionnaireId);
                    questionnaireSimpleEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                    mQuestionnaireSimpleEntities.add(questionnaireSimpleEntity);
                    LogUtil.d(TAG, questionnaireName + "");
                    List<HandicappedQuestionEntity> questionEntities = handicappedQuestionnaireEntity.getMETA_FIELDS();
                    if (questionEntities != null && !questionEntities.isEmpty()) {
                        for (int i = 0; i < questionEntities.size(); i++) {
                            HandicappedQuestionEntity handicappedQuestionEntity = questionEntities.get(i);
                            handicappedQuestionEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                            handicappedQuestionEntity.setMETA_GR_ID(questionnaireId);
                            // mActiveEntity is non-null here, because getSurveyListData is called
                            // only after initData has checked it.
                            handicappedQuestionEntity.setMETA_INQU_ID(mActiveEntity.getINQU_ID());
                            handicappedQuestionEntity.setDIS_SURVEY_ID(mDisSurveyId);
                            // True only for the final question of the final group, the one whose
                            // sub-fields stay nested and are shown by the last-question views.
                            if (i == questionEntities.size() - 1 && j == result.size() - 1) {
                                List<HandicappedQuestionEntity> subHandicappedQuestionEntities = handicappedQuestionEntity.getSUB_META_FIELD();
                                if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
                                    ArrayList<HandicappedQuestionEntity> subList = new ArrayList<>();
                                    for (HandicappedQuestionEntity subHandicappedQuestionEntity : subHandicappedQuestionEntities) {
                                        subHandicappedQuestionEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                                        subHandicappedQuestionEntity.setMETA_GR_ID(questionnaireId);
                                        subHandicappedQuestionEntity.setMETA_INQU_ID(mActiveEntity.getINQU_ID());
                                        subHandicappedQuestionEntity.setDIS_SURVEY_ID(mDisSurveyId);
                                        // PARENT_META_NUM lets processLocalList fold these rows
                                        // back under the last question when the survey is resumed.
                                        subHandicappedQuestionEntity.setPARENT_META_NUM(handicappedQuestionEntity.getMETA_NUM());
                                        subHandicappedQuestionEntity.setPARENT_META_NAME(handicappedQuestionEntity.getMETA_NAME());
                                        // Nested sub-fields become required when the parent is,
                                        // and otherwise keep whatever META_NOT_NULL they came
                                        // with.
                                        if ("1".equals(handicappedQuestionEntity.getMETA_NOT_NULL())) {
                                            subHandicappedQuestionEntity.setMETA_NOT_NULL("1");
                                        }
                                        subList.add(subHandicappedQuestionEntity);
                                    }
                                    handicappedQuestionEntity.setSUB_META_FIELD(subList);
                                }
                                list.add(handicappedQuestionEntity);
                            } else {
                                // Ordinary parents are not added themselves; their sub-fields take
                                // their place as separate questions, labelled with the parent's
                                // name through PARENT_META_NAME.
                                List<HandicappedQuestionEntity> subHandicappedQuestionEntities = handicappedQuestionEntity.getSUB_META_FIELD();
                                if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
                                    for (HandicappedQuestionEntity subHandicappedQuestionEntity : subHandicappedQuestionEntities) {
                                        subHandicappedQuestionEntity.setMETA_GR_TYPE_NAME(questionnaireName);
                                        subHandicappedQuestionEntity.setMETA_GR_ID(questionnaireId);
                                        subHandicappedQuestionEntity.setMETA_INQU_ID(mActiveEntity.getINQU_ID());
                                        subHandicappedQuestionEntity.setDIS_SURVEY_ID(mDisSurveyId);
                                        subHandicappedQuestionEntity.setPARENT_META_NAME(handicappedQuestionEntity.getMETA_NAME());
                                        // Here the required flag is copied both ways, so a
                                        // flattened sub-field is required exactly when its parent
                                        // is.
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
     * Steps back one question. Leaving the last question hides the submit button and enables next
     * again. The question being left loses its answered flag and has the hides it caused undone;
     * if the previous question is hidden, the method recurses, clearing that one as well, until it
     * reaches a visible question or index 0.
     */
    private void showFrontQuestion() {
        mCleanBtn.setVisibility(View.GONE);
        if (mSubmitBtn.getVisibility() == View.VISIBLE) {
            mSubmitBtn.setVisibility(View.INVISIBLE);
            mNextItemBtn.setEnabled(true);
        }
        if (mCurrentQuestionIndex > 0) {
            // Despite its name, this is the question currently shown, the one being left.
            HandicappedQuestionEntity lastEntity = mList.get(mCurrentQuestionIndex);
            if (lastEntity != null) {
                lastEntity.setIsAnswered(false);
                //不显示 或者 清空
                clearChosenItem(lastEntity);
            }
            mCurrentQuestionIndex--;
            if (mList != null && mCurrentQuestionIndex >= 0) {
                if (mList.size() > mCurrentQuestionIndex) {
                    HandicappedQuestionEntity entity = mList.get(mCurrentQuestionIndex);
                    if (entity != null) {
                        if (entity.isShouldHide() || entity.getIsLastHide()) {
                            showFrontQuestion();
                        } else {
                            showQuestion(mCurrentQuestionIndex);
                        }
                    }
                }
            }
        } else {
            // At index 0 there is nothing earlier; the cursor stays and the toast is shown.
            showToast(R.string.already_first_question);
        }
    }

    /**
     * 恢复由该题选项隐藏的后续题目的显示状态
     */
    private void clearChosenItem(HandicappedQuestionEntity entity) {
        // R17_JOB_STATUS is reset to the default value and made editable, undoing the lock
        // processQuestion16 may have applied. Then, for every NEXT_META rule whatever option it
        // belongs to, the listed target questions are shown again. A target whose hide came from
        // this question loses isShouldHide; one hidden by another controller loses isLastHide.
        if (entity != null) {
            String mateValue = entity.getMETA_VALUE();
            LogUtil.d(TAG, "mateValue: " + mateValue);
            String metaNum = entity.getMETA_NUM();
            if (Utils.isValidString(metaNum) && metaNum.equals("R17_JOB_STATUS")) {
                entity.setMETA_VALUE(HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE);
                entity.setMETA_CAN_EDIT("Y");
            }
            // Rows loaded from the database may carry the rules only as NEXT_META_STR, so the JSON
            // form is parsed when the list is absent.
            List<HandicappedNextEntity> nextItemsList = entity.getNEXT_META();
            if (nextItemsList == null || nextItemsList.isEmpty()) {
                String nextMetaStr = entity.getNEXT_META_STR();
                if (Utils.isValidString(nextMetaStr)) {
                    Gson choicesGson = new Gson();
                    nextItemsList = choicesGson.fromJson(nextMetaStr,
                            new TypeToken<List<HandicappedNextEntity>>() {
                            }.getType());
                }
            }
            if (nextItemsList != null && !nextItemsList.isEmpty()) {
                for (HandicappedNextEntity nextItemEntity : nextItemsList) {
                    if (nextItemEntity != null) {
                        String shouldNotHideIds = nextItemEntity.getHIDDEN_META_NUM();
                        if (Utils.isValidString(shouldNotHideIds)) {
                            // HIDDEN_META_NUM is comma separated; each id is matched to the first
                            // question at or after the cursor with that META_NUM, and the inner
                            // loop stops at that match.
                            String[] ids = shouldNotHideIds.split(",");
                            for (String notHideId : ids) {
                                if (Utils.isValidString(notHideId)) {
                                    for (int i = mCurrentQuestionIndex; i < mList.size(); i++) {
                                        HandicappedQuestionEntity lastEntity = mList.get(i);
                                        if (lastEntity != null && notHideId.equals(lastEntity.getMETA_NUM())) {
                                            if (lastEntity.isEditHideStatus()) {
                                                String controllerId = lastEntity.getControllerId();
                                                if (Utils.isValidString(controllerId)
                                                        && controllerId.equals(mList.get(mCurrentQuestionIndex).getMETA_NUM())) {
                                                    lastEntity.setIsShouldHide(false);
                                                } else {
                                                    lastEntity.setIsLastHide(false);
                                                }
                                            } else {
                                                // A target never touched before is only made visible
                                                // here; its edit flag stays false, so no controller
                                                // is recorded.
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

    /**
     * Moves forward. The question being left (if any and not the last) is validated, marked
     * answered and may set R28's mandatory option. The cursor then advances; reaching the last
     * question shows submit. Phone values are decoded, and answered or hidden questions are
     * skipped by recursion.
     */
    private void showNextQuestion() {
        mCleanBtn.setVisibility(View.GONE);
        if (mList != null) {
            // On the last question nothing is validated here; the submit path checks the last
            // question instead.
            if (mCurrentQuestionIndex >= 0 && (mList.size() != (mCurrentQuestionIndex + 1))) {
                HandicappedQuestionEntity lastEntity = mList.get(mCurrentQuestionIndex);
                if (lastEntity != null) {
                    LogUtil.i(TAG, "hand lastEntity.getMETA_NOT_NULL() = " + lastEntity.getMETA_NOT_NULL());
                    // Required rule: META_NOT_NULL "1", visible, and empty value blocks
                    // navigation. The two phone fields are exempt because they are checked jointly
                    // below.
                    if ("1".equals(lastEntity.getMETA_NOT_NULL())
                            && !(lastEntity.isShouldHide() || lastEntity.getIsLastHide())
                            && !Utils.isValidString(lastEntity.getMETA_VALUE())
                            && !(lastEntity.getMETA_NUM().equals("R6_KP_TEL"))
                            && !(lastEntity.getMETA_NUM().equals("R6_KP_MOBILE"))) {
                        showToast(R.string.can_not_null);
                        return;
                    } else if (lastEntity.getMETA_NUM().equals("R6_KP_TEL") && !lastEntity.getMETA_VALUE().trim().equals("")) {
                        if (!lastEntity.getMETA_VALUE().matches("^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})(\\-[0-9]{1,4})?$")) {
                            showToast("请输入正确的电话号码");
                            return;
                        }
                    } else if (lastEntity.getMETA_NUM().equals("R5_KP_NAME") && !lastEntity.getMETA_VALUE().trim().equals("")) {
                        // Names must be one or more characters between U+0391 and U+FFE5,
                        // optionally in groups joined by the escaped separator character.
                        if (!lastEntity.getMETA_VALUE().matches("^[\\u0391-\\uFFE5]+(\u00b7[\\u0391-\\uFFE5]+)*$")) {
                            showToast("请输入正确的姓名");
                            return;
                        }
                    } else if (lastEntity.getMETA_NUM().equals("R6_KP_MOBILE")) {

                        // An empty mobile is accepted only when the question just before it, read
                        // as the landline, is non-empty, so at least one number is given.
                        if (lastEntity.getMETA_VALUE().trim().equals("")) {    //手机

                            HandicappedQuestionEntity BeforeEntity = mList.get(mCurrentQuestionIndex - 1);
                            if (BeforeEntity.getMETA_VALUE().trim().equals("")) {
                                showToast("座机号和手机号必须填一个");
                                return;
                            }
                        } else {
                            // Mobile format: 11 digits, 1 then one of 3, 4, 5, 7, 8, then nine
                            // digits; several numbers are joined by commas with no spaces.
                            // Example: "13812345678,15912345678" passes, "12812345678" fails.
                            if (!lastEntity.getMETA_VALUE().matches("^1[34578]\\d{9}(,1[34578]\\d{9})*$")) {
                                showToast("手机号码格式错误，多个手机号请以逗号隔开！");
                                return;
                            }
                        }
                    } else if (lastEntity.getMETA_NUM().equals("R1_NAME")
                            &&
                            !lastEntity.getMETA_VALUE().matches("^[\\u0391-\\uFFE5]+(\u00b7[\\u0391-\\uFFE5]+)*$")) {
                        // R1_NAME uses the same character rule; an empty value also fails it,
                        // since the pattern needs at least one character.
                        showToast("只能输入汉字和·");
                        return;
                    }


                    // The answered flag makes later forward moves skip this question at the skip
                    // check below; showFrontQuestion and resetQuestion clear it.
                    lastEntity.setIsAnswered(true);
                    // This assumes R28_WELFARE_STATUS directly follows R27_MEDICAL_SUBS. Answer
                    // "1" makes option 3 mandatory in R28, anything else clears it. The index + 1
                    // read is within bounds because the last question is excluded above.
                    if (lastEntity.getMETA_NUM().equals("R27_MEDICAL_SUBS")) {
                        HandicappedQuestionEntity handicappedQuestionEntity = mList.get(mCurrentQuestionIndex + 1);
                        if (handicappedQuestionEntity.getMETA_NUM().equals("R28_WELFARE_STATUS")) {
                            if (lastEntity.getMETA_VALUE().equals("1")) {
                                handicappedQuestionEntity.setMETA_VALUE_MANDATORY("3");
                            } else {
                                handicappedQuestionEntity.setMETA_VALUE_MANDATORY("");
                            }
                        }
                    }
                }
            }
            // Advance before checking bounds, so the -1 start opens index 0.
            mCurrentQuestionIndex++;
            // Running past the end clamps the cursor back to the last index, e.g. a size of 5 and
            // a cursor of 5 becomes 4.
            if (mList.size() <= mCurrentQuestionIndex) {
                showToast(R.string.already_last_question);
                mCurrentQuestionIndex = mList.size() - 1;
            } else {
                // Arriving on the last question shows submit, disables next and fills the progress
                // bar; the visibility check keeps this from repeating when already shown.
                if (mList.size() == mCurrentQuestionIndex + 1) {
                    if (mSubmitBtn.getVisibility() == View.INVISIBLE) {
                        mSubmitBtn.setVisibility(View.VISIBLE);
                        mNextItemBtn.setEnabled(false);
                        // 最后一个题目
                        mSurveyProgressBar.setProgress(mCurrentQuestionIndex + 1);
                    }
                }
                if (mList != null && mList.size() > mCurrentQuestionIndex) {
                    HandicappedQuestionEntity handicappedQuestionEntity = mList.get(mCurrentQuestionIndex);
                    if (handicappedQuestionEntity != null) {
                        // Phone values are passed through Des3.decode each time the question is
                        // reached; if decoding throws, the stored value stays as it was.
                        if (handicappedQuestionEntity.getMETA_NUM().equals("R6_KP_TEL")) {
                            try {
                                handicappedQuestionEntity.setMETA_VALUE(Des3.decode(handicappedQuestionEntity.getMETA_VALUE()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (handicappedQuestionEntity.getMETA_NUM().equals("R6_KP_MOBILE")) {
                            try {
                                handicappedQuestionEntity.setMETA_VALUE(Des3.decode(handicappedQuestionEntity.getMETA_VALUE()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A hidden R27 cannot keep forcing option 3 in R28, so the first later R28
                        // has its mandatory option cleared.
                        if ("R27_MEDICAL_SUBS".equals(handicappedQuestionEntity.getMETA_NUM())) {
                            if (handicappedQuestionEntity.isShouldHide() || handicappedQuestionEntity.getIsLastHide()) {
                                for (int i = mCurrentQuestionIndex + 1; i < mList.size(); i++) {
                                    HandicappedQuestionEntity lastEntity = mList.get(i);
                                    if (lastEntity != null && "R28_WELFARE_STATUS".equals(lastEntity.getMETA_NUM())) {
                                        lastEntity.setMETA_VALUE_MANDATORY("");
                                        break;
                                    }
                                }
                            }
                        }
                        // The recursive call treats the skipped question as the one being left, so
                        // it goes through the same validation and answered marking before the
                        // cursor moves on.
                        if (handicappedQuestionEntity.isAnswered() || handicappedQuestionEntity.isShouldHide() || handicappedQuestionEntity.getIsLastHide()) {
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
     * Asks for confirmation. On confirm, every question from the cursor back to index 0 is made
     * visible through isShouldHide and unanswered, and editable ones ("Y") go back to the default
     * value. When the cursor is on the last question, sub-fields added by the user are dropped
     * first. Questions after the cursor keep their state.
     */
    private void resetQuestion() {
        showAlertDialog(getString(R.string.reset_item), getString(R.string.please_make_sure_reet_question),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = mCurrentQuestionIndex; i >= 0; i--) {
                            HandicappedQuestionEntity lastEntity = mList.get(i);
                            if ("Y".equals(lastEntity.getMETA_CAN_EDIT())) {
                                if (i == mCurrentQuestionIndex && mCurrentQuestionIndex == (mList.size() - 1)) {
                                    List<HandicappedQuestionEntity> subMetaField = lastEntity.getSUB_META_FIELD();
                                    if (subMetaField != null && !subMetaField.isEmpty()) {
                                        for (Iterator<HandicappedQuestionEntity> iterator = subMetaField.iterator(); iterator.hasNext(); ) {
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
                        // A reset of a freshly loaded survey does not count as an edit; a reset of
                        // resumed answers does, so back navigation will ask about saving.
                        isHadEdit = isNeedLoad ? false : true;
                        // Shown directly at index 0 without the hide and answered checks of
                        // showNextQuestion.
                        showQuestion(mCurrentQuestionIndex);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Updates progress, clears the choices area and draws the question. The last index is handled
     * apart: R7_LIVE_STATUS decides whether its pair fields are drawn or blanked, and
     * mLastQuestion is set for the add and delete buttons.
     */
    private void showQuestion(int questionIndex) {
        if (mList != null && !mList.isEmpty() && mList.size() > questionIndex) {
            mSurveyProgressBar.setProgress(questionIndex + 1);
            mQuestionChoicesLayout.removeAllViews();
            HandicappedQuestionEntity handicappedQuestionEntity = mList.get(questionIndex);
            if (questionIndex == mList.size() - 1) {
                // Only the first R7_LIVE_STATUS in the list counts; any value other than "1" or
                // "2" keeps the previous decision, which starts as true.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getMETA_NUM().equals("R7_LIVE_STATUS")) {
                        if (mList.get(i).getMETA_VALUE().equals("1")) {
                            ifWriteLastQuestion = false;
                        } else if (mList.get(i).getMETA_VALUE().equals("2")) {
                            ifWriteLastQuestion = true;
                        }
                        break;
                    }
                }
                if (ifWriteLastQuestion) {
                    calculateAddLastQuestionView(handicappedQuestionEntity);
                    mQuestionnaireSurveyNameTextView.setVisibility(View.VISIBLE);
                    mParentQuestionTextView.setVisibility(View.VISIBLE);
                } else {
                    mQuestionnaireSurveyNameTextView.setVisibility(View.GONE);
                    mParentQuestionTextView.setVisibility(View.GONE);
                    // When the last question is not wanted, its value and every sub-field value
                    // are blanked so stale pairs are not saved or submitted.
                    handicappedQuestionEntity.setMETA_VALUE("");
                    List<HandicappedQuestionEntity> subMetaField = handicappedQuestionEntity.getSUB_META_FIELD();
                    if (subMetaField != null && !subMetaField.isEmpty()) {
                        for (Iterator<HandicappedQuestionEntity> iterator = subMetaField.iterator(); iterator.hasNext(); ) {
                            HandicappedQuestionEntity entity = iterator.next();
                            if (entity != null) {
                                entity.setMETA_VALUE("");
                            }
                        }
                    }

                }
                mLastQuestion = handicappedQuestionEntity;
                return;
            }
            addViewByQuestion(handicappedQuestionEntity);
        }
    }

    /**
     * Draws each sub-field of the last question in order, passing true for the final one; a
     * question with no sub-fields is drawn itself with true.
     */
    private void calculateAddLastQuestionView(HandicappedQuestionEntity handicappedQuestionEntity) {
        List<HandicappedQuestionEntity> subHandicappedQuestionEntities
                = handicappedQuestionEntity.getSUB_META_FIELD();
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
     * Recursive: a question with sub-fields draws each of them into the same layout and adds
     * nothing of its own. A leaf sets the group header only when its group name is non-empty,
     * shows or hides the parent label, and picks a widget by the trimmed field type; a type that
     * matches no branch adds no input.
     */
    private void addViewByQuestion(HandicappedQuestionEntity handicappedQuestionEntity) {
        if (handicappedQuestionEntity != null) {
            List<HandicappedQuestionEntity> subHandicappedQuestionEntities
                    = handicappedQuestionEntity.getSUB_META_FIELD();
            if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
                for (int i = 0; i < subHandicappedQuestionEntities.size(); i++) {
                    addViewByQuestion(subHandicappedQuestionEntities.get(i));
                }
                return;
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
     * Like the leaf branch of addViewByQuestion, but only the edit-text type produces an input for
     * the last question.
     */
    private void addViewByLastQuestion(HandicappedQuestionEntity handicappedQuestionEntity
            , boolean isAddBtn) {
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
     * Returns true when a saved school-stage answer no longer fits the R14 education value. Type 1
     * (options 1 to 6) fits when equal, or when R14 is 7 and the answer 6. Type 2 (options 7 to
     * 12) fits when the answer is R14 plus 6, or R14 7 with answer 12. Example: type 2, R14 3,
     * answer 9 fits; answer 10 must be reset.
     */
    private boolean isNeedReSet(int before, int now, int type) {
        boolean isneed = true;
        if (type == 1) {
            if (before == now) {
                isneed = false;
            } else if (before == 7 && now == 6) {
                isneed = false;
            }
        } else if (type == 2) {
            if (before == now - 6) {
                isneed = false;
            } else if (before == 7 && now == 12) {
                isneed = false;
            }
        }
        return isneed;
    }

    /**
     * Builds one RadioGroup. Choices come from META_DEFAULT or its JSON string. Rule hooks adjust
     * the entity and buttons, the saved answer is checked, and only then is the change listener
     * attached, so the setup checks neither raise isHadEdit nor run the listener's rules.
     */
    private void addRadioGroupView(final HandicappedQuestionEntity handicappedQuestionEntity) {
        addQuestionName(handicappedQuestionEntity);
        RadioGroup radioGroup = new RadioGroup(this);
        List<ChoiceEntity> choicesList = handicappedQuestionEntity.getMETA_DEFAULT();
        if (choicesList == null || choicesList.isEmpty()) {
            String choicesStr = handicappedQuestionEntity.getMETA_DEFAULT_STR();
            if (Utils.isValidString(choicesStr)) {
                Gson choicesGson = new Gson();
                choicesList = choicesGson.fromJson(choicesStr,
                        new TypeToken<List<ChoiceEntity>>() {
                        }.getType());
            }
        }
        // These two run before any button exists; they only change the entity. The META_CAN_EDIT
        // they set decides the enabled state of the buttons built next, and the value they set is
        // checked further down.
        processQuestion16(radioGroup, handicappedQuestionEntity);
        processQuestion19(radioGroup, handicappedQuestionEntity);

        if (choicesList != null && !choicesList.isEmpty()) {
            for (ChoiceEntity choiceEntity : choicesList) {
                if (choiceEntity != null) {
                    String id = choiceEntity.getId();
                    String text = choiceEntity.getText();
                    LogUtil.d(TAG, "id: " + id + ": text: " + text);
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setPadding(20, 0, 0, 0);
                    // The button id is the parsed choice id, which lets check(id),
                    // findViewById(id) and the listener's checkedId all speak in choice ids; a
                    // non-numeric id throws NumberFormatException here.
                    radioButton.setId(Integer.parseInt(id));
                    radioButton.setText(text);
                    radioButton.setHeight(120);
                    radioButton.setGravity(Gravity.CENTER_VERTICAL);

                    // Buttons are disabled only for "N"; "Y", null or any other value leaves them
                    // enabled.
                    if ("Y".equals(handicappedQuestionEntity.getMETA_CAN_EDIT())) {
                        radioButton.setEnabled(true);
                    } else if ("N".equals(handicappedQuestionEntity.getMETA_CAN_EDIT())) {
                        radioButton.setEnabled(false);
                    } else {
                        radioButton.setEnabled(true);
                    }
                    LinearLayout.LayoutParams radioLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    radioGroup.addView(radioButton, radioLayoutParams);
                }
            }
            // Both hooks look buttons up by id, so they must run after the buttons are added.
            processQuestion15(radioGroup, handicappedQuestionEntity);
            update19(radioGroup, handicappedQuestionEntity);
            // For R15_STUDY_CSCHOOL, the R14_EDU_STATUS answer v picks the one allowed option: a
            // saved answer that no longer fits is cleared with a toast, and every other button is
            // disabled. Example: v "3" disables 1, 2, 4, 5 and 6; v "6" or "7" leaves only 6.
            // Other values leave all buttons enabled.
            if (Utils.isValidString(handicappedQuestionEntity.getMETA_NUM()) && handicappedQuestionEntity.getMETA_NUM().equals("R15_STUDY_CSCHOOL")) {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getMETA_NUM().equals("R14_EDU_STATUS")) {
                        String value = mList.get(i).getMETA_VALUE();
                        if (Utils.isValidString(handicappedQuestionEntity.getMETA_VALUE())) {
                            if (isNeedReSet(Integer.valueOf(value), Integer.valueOf(handicappedQuestionEntity.getMETA_VALUE()), 1)) {
                                showToast("R13题选项发生改变 请重新选择");
                                radioGroup.clearCheck();
                                handicappedQuestionEntity.setMETA_VALUE("");
                            }
                        }
                        if (value.equals("1")) {
                            RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                            RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("2"));
                            RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("3"));
                            RadioButton rbutton4 = (RadioButton) radioGroup.findViewById(Integer.parseInt("4"));
                            RadioButton rbutton5 = (RadioButton) radioGroup.findViewById(Integer.parseInt("5"));
                            RadioButton rbutton6 = (RadioButton) radioGroup.findViewById(Integer.parseInt("6"));
                            rbutton2.setEnabled(false);
                            rbutton3.setEnabled(false);
                            rbutton4.setEnabled(false);
                            rbutton5.setEnabled(false);
                            rbutton6.setEnabled(false);
                            // These breaks leave the scan of mList once the R14 question has been
                            // handled.
                            break;
                        } else if (value.equals("2")) {
                            RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                            RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("3"));
                            RadioButton rbutton4 = (RadioButton) radioGroup.findViewById(Integer.parseInt("4"));
                            RadioButton rbutton5 = (RadioButton) radioGroup.findViewById(Integer.parseInt("5"));
                            RadioButton rbutton6 = (RadioButton) radioGroup.findViewById(Integer.parseInt("6"));
                            rbutton1.setEnabled(false);
                            rbutton3.setEnabled(false);
                            rbutton4.setEnabled(false);
                            rbutton5.setEnabled(false);
                            rbutton6.setEnabled(false);
                            break;
                        } else if (value.equals("3")) {
                            RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                            RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("2"));
                            RadioButton rbutton4 = (RadioButton) radioGroup.findViewById(Integer.parseInt("4"));
                            RadioButton rbutton5 = (RadioButton) radioGroup.findViewById(Integer.parseInt("5"));
                            RadioButton rbutton6 = (RadioButton) radioGroup.findViewById(Integer.parseInt("6"));
                            rbutton1.setEnabled(false);
                            rbutton2.setEnabled(false);
                            rbutton4.setEnabled(false);
                            rbutton5.setEnabled(false);
                            rbutton6.setEnabled(false);
                            break;
                        } else if (value.equals("4")) {
                            RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                            RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("2"));
                            RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("3"));
                            RadioButton rbutton5 = (RadioButton) radioGroup.findViewById(Integer.parseInt("5"));
                            RadioButton rbutton6 = (RadioButton) radioGroup.findViewById(Integer.parseInt("6"));
                            rbutton1.setEnabled(false);
                            rbutton2.setEnabled(false);
                            rbutton3.setEnabled(false);
                            rbutton5.setEnabled(false);
                            rbutton6.setEnabled(false);
                            break;
                        } else if (value.equals("5")) {
                            RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                            RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("2"));
                            RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("3"));
                            RadioButton rbutton4 = (RadioButton) radioGroup.findViewById(Integer.parseInt("4"));
                            RadioButton rbutton6 = (RadioButton) radioGroup.findViewById(Integer.parseInt("6"));
                            rbutton1.setEnabled(false);
                            rbutton2.setEnabled(false);
                            rbutton3.setEnabled(false);
                            rbutton4.setEnabled(false);
                            rbutton6.setEnabled(false);
                            break;
                        } else if (value.equals("6") || value.equals("7")) {
                            RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                            RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("2"));
                            RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("3"));
                            RadioButton rbutton4 = (RadioButton) radioGroup.findViewById(Integer.parseInt("4"));
                            RadioButton rbutton5 = (RadioButton) radioGroup.findViewById(Integer.parseInt("5"));
                            rbutton1.setEnabled(false);
                            rbutton2.setEnabled(false);
                            rbutton3.setEnabled(false);
                            rbutton4.setEnabled(false);
                            rbutton5.setEnabled(false);
                            break;
                        }
                        break;
                    }
                }
            }
            // Same as the block above for R15_STUDY_SSCHOOL, with option ids shifted by six: v "1"
            // allows only 7, v "3" only 9, and v "6" or "7" only 12.
            if (Utils.isValidString(handicappedQuestionEntity.getMETA_NUM()) && handicappedQuestionEntity.getMETA_NUM().equals("R15_STUDY_SSCHOOL")) {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getMETA_NUM().equals("R14_EDU_STATUS")) {
                        String value = mList.get(i).getMETA_VALUE();
                        if (Utils.isValidString(handicappedQuestionEntity.getMETA_VALUE())) {
                            if (isNeedReSet(Integer.valueOf(value), Integer.valueOf(handicappedQuestionEntity.getMETA_VALUE()), 2)) {
                                showToast("R13题选项发生改变 请重新选择");
                                radioGroup.clearCheck();
                                handicappedQuestionEntity.setMETA_VALUE("");
                            }
                        }
                        if (value.equals("1")) {
                            RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("7"));
                            RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("8"));
                            RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("9"));
                            RadioButton rbutton4 = (RadioButton) radioGroup.findViewById(Integer.parseInt("10"));
                            RadioButton rbutton5 = (RadioButton) radioGroup.findViewById(Integer.parseInt("11"));
                            RadioButton rbutton6 = (RadioButton) radioGroup.findViewById(Integer.parseInt("12"));
                            rbutton2.setEnabled(false);
                            rbutton3.setEnabled(false);
                            rbutton4.setEnabled(false);
                            rbutton5.setEnabled(false);
                            rbutton6.setEnabled(false);
                            break;
                        } else if (value.equals("2")) {
                            RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("7"));
                            RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("9"));
                            RadioButton rbutton4 = (RadioButton) radioGroup.findViewById(Integer.parseInt("10"));
                            RadioButton rbutton5 = (RadioButton) radioGroup.findViewById(Integer.parseInt("11"));
                            RadioButton rbutton6 = (RadioButton) radioGroup.findViewById(Integer.parseInt("12"));
                            rbutton1.setEnabled(false);
                            rbutton3.setEnabled(false);
                            rbutton4.setEnabled(false);
                            rbutton5.setEnabled(false);
                            rbutton6.setEnabled(false);
                            break;
                        } else if (value.equals("3")) {
                            RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("7"));
                            RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("8"));
                            RadioButton rbutton4 = (RadioButton) radioGroup.findViewById(Integer.parseInt("10"));
                            RadioButton rbutton5 = (RadioButton) radioGroup.findViewById(Integer.parseInt("11"));
                            RadioButton rbutton6 = (RadioButton) radioGroup.findViewById(Integer.parseInt("12"));
                            rbutton1.setEnabled(false);
                            rbutton2.setEnabled(false);
                            rbutton4.setEnabled(false);
                            rbutton5.setEnabled(false);
                            rbutton6.setEnabled(false);
                            break;
                        } else if (value.equals("4")) {
                            RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("7"));
                            RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("8"));
                            RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("9"));
                            RadioButton rbutton5 = (RadioButton) radioGroup.findViewById(Integer.parseInt("11"));
                            RadioButton rbutton6 = (RadioButton) radioGroup.findViewById(Integer.parseInt("12"));
                            rbutton1.setEnabled(false);
                            rbutton2.setEnabled(false);
                            rbutton3.setEnabled(false);
                            rbutton5.setEnabled(false);
                            rbutton6.setEnabled(false);
                            break;
                        } else if (value.equals("5")) {
                            RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("7"));
                            RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("8"));
                            RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("9"));
                            RadioButton rbutton4 = (RadioButton) radioGroup.findViewById(Integer.parseInt("10"));
                            RadioButton rbutton6 = (RadioButton) radioGroup.findViewById(Integer.parseInt("12"));
                            rbutton1.setEnabled(false);
                            rbutton2.setEnabled(false);
                            rbutton3.setEnabled(false);
                            rbutton4.setEnabled(false);
                            rbutton6.setEnabled(false);
                            break;
                        } else if (value.equals("6") || value.equals("7")) {
                            RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("7"));
                            RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("8"));
                            RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("9"));
                            RadioButton rbutton4 = (RadioButton) radioGroup.findViewById(Integer.parseInt("10"));
                            RadioButton rbutton5 = (RadioButton) radioGroup.findViewById(Integer.parseInt("11"));
                            rbutton1.setEnabled(false);
                            rbutton2.setEnabled(false);
                            rbutton3.setEnabled(false);
                            rbutton4.setEnabled(false);
                            rbutton5.setEnabled(false);
                            break;
                        }
                        break;
                    }
                }
            }
            //R20 不能工作的原因
            if (Utils.isValidString(handicappedQuestionEntity.getMETA_NUM())
                    && handicappedQuestionEntity.getMETA_NUM().equals("R21_NOJOB_REASON")) {
                // When the R14 answer is "1", option 1 of R21_NOJOB_REASON is disabled and a saved
                // value containing "1" is cleared.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getMETA_NUM().equals("R14_EDU_STATUS")) {
                        if (mList.get(i).getMETA_VALUE().equals("1")) {
                            RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                            rbutton1.setEnabled(false);
                            if (handicappedQuestionEntity.getMETA_VALUE().contains("1")) {
                                handicappedQuestionEntity.setMETA_VALUE("");
                            }
                        }
                        break;
                    }
                }
            }
            // Restores the saved choice unless it is empty or the default placeholder, and
            // reapplies its hide rules, which showFrontQuestion may have undone when the user
            // stepped back over it.
            String chosenId = handicappedQuestionEntity.getMETA_VALUE();
            if (Utils.isValidString(chosenId)
                    && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                radioGroup.check(Integer.parseInt(chosenId));
                // 根据已选项隐藏后续题目
                judgeJumpToWhichQuestion(Integer.parseInt(chosenId), handicappedQuestionEntity);
            }
            //R10 建议选项
            if (handicappedQuestionEntity.getMETA_NUM().equals("R10_POOL_RECD")) {
                // Option 1 of R10_POOL_RECD is not selectable here: a saved "1" is cleared and the
                // button disabled. A profile with IS_FILECREATE "1" preselects option 2. Since the
                // listener is not attached yet, processQuestion10's advisory does not fire.
                if (handicappedQuestionEntity.getMETA_VALUE().equals("1")) {
                    radioGroup.clearCheck();
                    handicappedQuestionEntity.setMETA_VALUE("");
                }
                RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                rbutton1.setEnabled(false);
                if (myentitys != null) {
                    if (myentitys.getIS_FILECREATE().trim().equals("1")) {
                        radioGroup.check(Integer.parseInt("2"));
                        handicappedQuestionEntity.setMETA_VALUE("2");
                    }
                }
            }
            //R12
            if (handicappedQuestionEntity.getMETA_NUM().equals("R13_READ_STATUS")) {
                // A profile IS_EDUCATION that is non-empty and not "0" forces option 1 of
                // R13_READ_STATUS and disables option 2.
                if (myentitys != null) {
                    if (!myentitys.getIS_EDUCATION().trim().equals("0")) {
                        if (Utils.isValidString(myentitys.getIS_EDUCATION())) {
                            radioGroup.clearCheck();
                            radioGroup.check(Integer.parseInt("1"));
                            handicappedQuestionEntity.setMETA_VALUE("1");
                            RadioButton rbutton = (RadioButton) radioGroup.findViewById(Integer.parseInt("2"));
                            rbutton.setEnabled(false);
                        }
                    }
                }
            }
            //R13
            processQuestion13(radioGroup, handicappedQuestionEntity);
        }


        // Hide rules run with the new id before it is stored; the hooks then read checkedId.
        // clearCheck calls made after this point also arrive here, with checkedId -1.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isHadEdit = true;
                judgeJumpToWhichQuestion(checkedId, handicappedQuestionEntity);
                handicappedQuestionEntity.setMETA_VALUE(String.valueOf(checkedId));
                processQuestion10(checkedId, handicappedQuestionEntity);
                processQuestion18(checkedId, handicappedQuestionEntity);
                processQuestion26(checkedId, handicappedQuestionEntity);
            }
        });
        mQuestionChoicesLayout.addView(radioGroup);
        // Runs after the group is in the layout so the clean button can clear this group.
        processQuestion14(radioGroup, handicappedQuestionEntity);
    }

    /**
     * Shows the clean button only for the two R15 school-stage questions and points it at the
     * current group; for any other question it is hidden.
     */
    private void processQuestion14(final RadioGroup radioGroup, final HandicappedQuestionEntity handicappedQuestionEntity) {
        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        if (Utils.isValidString(metaNum) && (metaNum.equals("R15_STUDY_CSCHOOL")
                || metaNum.equals("R15_STUDY_SSCHOOL"))) {
            mCleanBtn.setVisibility(View.VISIBLE);
            mCleanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radioGroup.clearCheck();
                    // Order matters: clearCheck fires the group listener with -1, which writes
                    // "-1" into META_VALUE, and this line then replaces it with the default
                    // placeholder.
                    handicappedQuestionEntity.setMETA_VALUE(HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE);
                }
            });
        } else {
            mCleanBtn.setVisibility(View.GONE);
        }
    }

    /**
     * For R15_NO_SCHOOL_REASON, when the profile DIS_LEVEL is neither "1" nor "2", option 1 is
     * disabled and a saved "1" is cleared.
     */
    private void processQuestion15(final RadioGroup radioGroup, final HandicappedQuestionEntity handicappedQuestionEntity) {
        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        if (Utils.isValidString(metaNum) && metaNum.equals("R15_NO_SCHOOL_REASON")) {
            if (myentitys != null) {
                if (!myentitys.getDIS_LEVEL().equals("1") && !myentitys.getDIS_LEVEL().equals("2")) {
                    if (handicappedQuestionEntity.getMETA_VALUE().equals("1")) {
                        radioGroup.clearCheck();
                        handicappedQuestionEntity.setMETA_VALUE("");
                    }
                    RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                    rbutton1.setEnabled(false);

                }
            }
        }
    }

    /**
     * For R14_EDU_STATUS: an R13 answer of "2" disables options 5 to 7 and clears a saved 5, 6 or
     * 7. Then the profile IS_EDUCATION code locks the answer with all seven buttons disabled: "41"
     * or "43" gives 5, "25", "31" or "33" gives 6, "01" or "11" gives 7.
     */
    private void processQuestion13(final RadioGroup radioGroup, final HandicappedQuestionEntity handicappedQuestionEntity) {
        if (handicappedQuestionEntity.getMETA_NUM().equals("R14_EDU_STATUS")) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getMETA_NUM().equals("R13_READ_STATUS")) {
                    if (mList.get(i).getMETA_VALUE().equals("2")) {
                        RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("5"));
                        RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("6"));
                        RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("7"));
                        rbutton1.setEnabled(false);
                        rbutton2.setEnabled(false);
                        rbutton3.setEnabled(false);
                        if (handicappedQuestionEntity.getMETA_VALUE().equals("5")
                                || handicappedQuestionEntity.getMETA_VALUE().equals("6")
                                || handicappedQuestionEntity.getMETA_VALUE().equals("7")) {
                            handicappedQuestionEntity.setMETA_VALUE("");
                            radioGroup.clearCheck();
                        }
                        break;
                    }
                }

            }

            if (Utils.isValidString(myentitys.getIS_EDUCATION())) {
                if (myentitys.getIS_EDUCATION().equals("41") || myentitys.getIS_EDUCATION().equals("43")) {
                    radioGroup.clearCheck();
                    handicappedQuestionEntity.setMETA_VALUE("5");
                    RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                    RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("2"));
                    RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("3"));
                    RadioButton rbutton4 = (RadioButton) radioGroup.findViewById(Integer.parseInt("4"));
                    RadioButton rbutton5 = (RadioButton) radioGroup.findViewById(Integer.parseInt("5"));
                    RadioButton rbutton6 = (RadioButton) radioGroup.findViewById(Integer.parseInt("6"));
                    RadioButton rbutton7 = (RadioButton) radioGroup.findViewById(Integer.parseInt("7"));

                    rbutton1.setEnabled(false);
                    rbutton2.setEnabled(false);
                    rbutton3.setEnabled(false);
                    rbutton4.setEnabled(false);
                    rbutton5.setEnabled(false);
                    rbutton6.setEnabled(false);
                    rbutton7.setEnabled(false);


                    // The listener is not attached yet, so checking the button changes only the
                    // view; the entity value was set just above.
                    rbutton5.setChecked(true);
                }
                if (myentitys.getIS_EDUCATION().equals("25") || myentitys.getIS_EDUCATION().equals("31") || myentitys.getIS_EDUCATION().equals("33")) {
                    radioGroup.clearCheck();
                    handicappedQuestionEntity.setMETA_VALUE("6");
                    RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                    RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("2"));
                    RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("3"));
                    RadioButton rbutton4 = (RadioButton) radioGroup.findViewById(Integer.parseInt("4"));
                    RadioButton rbutton5 = (RadioButton) radioGroup.findViewById(Integer.parseInt("5"));
                    RadioButton rbutton6 = (RadioButton) radioGroup.findViewById(Integer.parseInt("6"));
                    RadioButton rbutton7 = (RadioButton) radioGroup.findViewById(Integer.parseInt("7"));

                    rbutton1.setEnabled(false);
                    rbutton2.setEnabled(false);
                    rbutton3.setEnabled(false);
                    rbutton4.setEnabled(false);
                    rbutton5.setEnabled(false);
                    rbutton6.setEnabled(false);
                    rbutton7.setEnabled(false);


                    rbutton6.setChecked(true);
                }

                if (myentitys.getIS_EDUCATION().equals("01") || myentitys.getIS_EDUCATION().equals("11")) {
                    radioGroup.clearCheck();
                    handicappedQuestionEntity.setMETA_VALUE("7");
                    RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                    RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("2"));
                    RadioButton rbutton3 = (RadioButton) radioGroup.findViewById(Integer.parseInt("3"));
                    RadioButton rbutton4 = (RadioButton) radioGroup.findViewById(Integer.parseInt("4"));
                    RadioButton rbutton5 = (RadioButton) radioGroup.findViewById(Integer.parseInt("5"));
                    RadioButton rbutton6 = (RadioButton) radioGroup.findViewById(Integer.parseInt("6"));
                    RadioButton rbutton7 = (RadioButton) radioGroup.findViewById(Integer.parseInt("7"));

                    rbutton1.setEnabled(false);
                    rbutton2.setEnabled(false);
                    rbutton3.setEnabled(false);
                    rbutton4.setEnabled(false);
                    rbutton5.setEnabled(false);
                    rbutton6.setEnabled(false);
                    rbutton7.setEnabled(false);

                    rbutton7.setChecked(true);
                }

            }
        }
    }

    /*
    R17 是否就业
     */
    private void processQuestion16(final RadioGroup radioGroup, final HandicappedQuestionEntity handicappedQuestionEntity) {
        // For R17_JOB_STATUS, scans backward from the cursor down to index 1 (index 0 is not
        // read). A non-empty answer on either school-stage question forces "2" and locks the
        // question. The scan stops at R15_STUDY_CSCHOOL even when empty. Example: CSCHOOL "",
        // SSCHOOL "9" before R17 gives R17 "2", not editable.
        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        LogUtil.i(TAG, "processQuestion16 metaNum = " + metaNum);

        if (Utils.isValidString(metaNum)
                && metaNum.equals("R17_JOB_STATUS")) {
            for (int i = mCurrentQuestionIndex; i > 0; i--) {
                HandicappedQuestionEntity lastEntity = mList.get(i);
                metaNum = lastEntity.getMETA_NUM();
                if (Utils.isValidString(metaNum) && (metaNum.equals("R15_STUDY_CSCHOOL")
                        || metaNum.equals("R15_STUDY_SSCHOOL"))) {
                    String value = lastEntity.getMETA_VALUE();
                    if (Utils.isValidString(value)) {
                        handicappedQuestionEntity.setMETA_VALUE("2");
                        handicappedQuestionEntity.setMETA_CAN_EDIT("N");
                        return;
                    }
                }
                if (Utils.isValidString(metaNum) && metaNum.equals("R15_STUDY_CSCHOOL")) {
                    return;
                }
            }
        }
    }

    //R21 不能工作的原因
    private void processQuestion19(final RadioGroup radioGroup, final HandicappedQuestionEntity handicappedQuestionEntity) {
        // Same backward scan for R21_NOJOB_REASON: a non-empty school-stage answer forces "1" and
        // locks it; an empty one re-enables editing and the scan goes on until R15_STUDY_CSCHOOL.
        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        if (Utils.isValidString(metaNum) && metaNum.equals("R21_NOJOB_REASON")) {
            for (int i = mCurrentQuestionIndex; i > 0; i--) {
                HandicappedQuestionEntity lastEntity = mList.get(i);
                metaNum = lastEntity.getMETA_NUM();
                if (Utils.isValidString(metaNum) && (metaNum.equals("R15_STUDY_CSCHOOL")
                        || metaNum.equals("R15_STUDY_SSCHOOL"))) {
                    String value = lastEntity.getMETA_VALUE();
                    if (Utils.isValidString(value)) {
                        handicappedQuestionEntity.setMETA_VALUE("1");
                        handicappedQuestionEntity.setMETA_CAN_EDIT("N");
                        return;
                    }
                    handicappedQuestionEntity.setMETA_CAN_EDIT("Y");
                }
                if (Utils.isValidString(metaNum) && metaNum.equals("R15_STUDY_CSCHOOL")) {
                    return;
                }
            }
        }
    }

    /**
     * Companion to processQuestion19 that works on the built buttons. A non-empty school-stage
     * answer checks option 1; an empty one disables option 1, clears a saved "1" and keeps the
     * question editable. If neither school question lies between index 1 and the cursor, option 1
     * is disabled the same way.
     */
    private void update19(final RadioGroup radioGroup, final HandicappedQuestionEntity handicappedQuestionEntity) {
        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        boolean ishaveR14 = false;
        if (Utils.isValidString(metaNum) && metaNum.equals("R21_NOJOB_REASON")) {
            for (int i = mCurrentQuestionIndex; i > 0; i--) {
                HandicappedQuestionEntity lastEntity = mList.get(i);
                metaNum = lastEntity.getMETA_NUM();
                if (Utils.isValidString(metaNum) && (metaNum.equals("R15_STUDY_CSCHOOL")
                        || metaNum.equals("R15_STUDY_SSCHOOL"))) {
                    // The loop does not stop on an empty answer, so both school-stage questions
                    // can be visited; a non-empty one found later in the scan, that is earlier in
                    // the list, checks option 1 and ends it.
                    ishaveR14 = true;
                    String value = lastEntity.getMETA_VALUE();
                    if (Utils.isValidString(value)) {
                        handicappedQuestionEntity.setMETA_VALUE("1");
                        radioGroup.clearCheck();
                        RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                        rbutton2.setChecked(true);
                        break;
                    } else {
                        RadioButton rbutton2 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                        rbutton2.setEnabled(false);
                        if (handicappedQuestionEntity.getMETA_VALUE().equals("1")) {
                            radioGroup.clearCheck();
                            handicappedQuestionEntity.setMETA_VALUE("");
                        }
                        handicappedQuestionEntity.setMETA_CAN_EDIT("Y");
                    }
                }
            }
            if (!ishaveR14) {
                RadioButton rbutton1 = (RadioButton) radioGroup.findViewById(Integer.parseInt("1"));
                rbutton1.setEnabled(false);
                if (handicappedQuestionEntity.getMETA_VALUE().equals("1")) {
                    radioGroup.clearCheck();
                    handicappedQuestionEntity.setMETA_VALUE("");
                }
                handicappedQuestionEntity.setMETA_CAN_EDIT("Y");
            }
        }
    }

    /**
     * Advisory only, the answer is kept: with a profile IS_FILECREATE of "1", choosing any option
     * id above 2 shows a toast suggesting option 2.
     */
    private void processQuestion10(int checkedId, HandicappedQuestionEntity handicappedQuestionEntity) {

        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        if (Utils.isValidString(metaNum) && metaNum.equals("R10_POOL_RECD")) {

            if (myentitys != null && Utils.isValidString(myentitys.getIS_FILECREATE())) {
                if (myentitys.getIS_FILECREATE().trim().equals("1")) {
                    if (checkedId > 2) {
                        showToast("R10建议选择2.其他贫困人口");
                    }
                }
            }
        }

    }

    //R18 选择情况
    private void processQuestion18(int checkedId, HandicappedQuestionEntity handicappedQuestionEntity) {
        // Advisory only: choosing option 1 of R20_NOJOB_INC with a parsed age under 45 shows a
        // confirmation toast, e.g. age "30" triggers it, "50" does not.
        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        if (Utils.isValidString(metaNum) && metaNum.equals("R20_NOJOB_INC")) {
            if (checkedId == 1) {
                int age = Integer.valueOf(mHandicappedAge);
                if (age < 45) {
                    showToast("您未满45周岁确认依靠养老金为主要生活来源？");
                }
            }
        }
    }

    /**
     * Advisory toasts for R28_WELFARE_STATUS from the joined checked ids. A profile IS_LOWINCOME
     * that is non-empty and not "0" warns when any of 2 to 6 is selected. An R12_AG_HOUSE_STATUS
     * answer of 2 to 5 warns when 5 is selected. Checks use substring tests, e.g. "1,5" contains
     * "5".
     */
    private void processQuestion27change(String checkedId, HandicappedQuestionEntity handicappedQuestionEntity) {
        if (handicappedQuestionEntity.getMETA_NUM().equals("R28_WELFARE_STATUS")) {
            if (myentitys != null) {
                if (!myentitys.getIS_LOWINCOME().equals("0")) {
                    if (Utils.isValidString(myentitys.getIS_LOWINCOME())) {
                        if (checkedId.contains("2") || checkedId.contains("3") || checkedId.contains("4") || checkedId.contains("5") || checkedId.contains("6")) {
                            showToast("该残疾人在江苏低保中心已经建卡，享受最低生活保障，确认选择别的救助？");
                        }
                    }
                }
            }
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getMETA_NUM().equals("R12_AG_HOUSE_STATUS")) {
                    if (mList.get(i).getMETA_VALUE().equals("2") || mList.get(i).getMETA_VALUE().equals("3")
                            || mList.get(i).getMETA_VALUE().equals("4") || mList.get(i).getMETA_VALUE().equals("5")) {
                        if (checkedId.contains("5")) {
                            showToast("R11题 你选择的不是状况良好住房 是否确定选择第五项？");

                        }
                    }
                    break;
                }
            }


        }

    }

    /**
     * Takes one id from the joined value: with commas, only the first character is parsed, so
     * "4,6" gives 4 and "10,2" gives 1; without commas the whole value; empty gives 0. For
     * R23_SOCIAL_INSUR, an R17_DIS_JOB answer of 1 or 2 plus id 4 shows a toast. The joined string
     * comes from a HashMap walk, so which id comes first follows the map's iteration order.
     */
    private void processQuestion22(String checkedId, HandicappedQuestionEntity handicappedQuestionEntity) {

        int id = 0;
        if (checkedId.contains(",")) {
            if (checkedId.length() > 0) {
                String cid = checkedId.substring(0, 1);
                id = Integer.valueOf(cid);
            }
        } else {
            if (checkedId.length() > 0) {
                String cid = checkedId;
                id = Integer.valueOf(cid);
            }
        }


        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        if (Utils.isValidString(metaNum) && metaNum.equals("R23_SOCIAL_INSUR")) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getMETA_NUM().equals("R17_DIS_JOB")) {
                    if (
                            (Utils.isValidString(mList.get(i).getMETA_VALUE())
                                    && (Integer.valueOf(mList.get(i).getMETA_VALUE())) == 1)
                                    || (Utils.isValidString(mList.get(i).getMETA_VALUE())
                                    && (Integer.valueOf(mList.get(i).getMETA_VALUE())) == 2)

                            ) {
                        if (id == 4) {
                            showToast("集中就业和按比例就业原则上应该参加职工社会保险!");
                            break;
                        }
                    }
                }
            }


        }

    }

    /**
     * Choosing option 1 of R27_MEDICAL_SUBS makes option 3 mandatory on the first
     * R28_WELFARE_STATUS at or after the cursor; any other choice clears it.
     */
    private void processQuestion26(int checkedId, HandicappedQuestionEntity handicappedQuestionEntity) {
        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        if (Utils.isValidString(metaNum) && metaNum.equals("R27_MEDICAL_SUBS")) {
            for (int i = mCurrentQuestionIndex; i < mList.size(); i++) {
                HandicappedQuestionEntity nextEntity = mList.get(i);
                if (nextEntity != null && "R28_WELFARE_STATUS".equals(nextEntity.getMETA_NUM())) {
                    // 选1时 R28 必须勾选第3项
                    if (String.valueOf(checkedId).equals("1")) {
                        nextEntity.setMETA_VALUE_MANDATORY("3");
                    } else {
                        nextEntity.setMETA_VALUE_MANDATORY("");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Runs for each R28 checkbox while it is built, before its listener is attached, so the entity
     * value is edited by hand. A low-income profile adds "1" if missing. With mandatory "3", a
     * saved 6 is replaced and box 6 is disabled. The mandatory box is checked and locked. Box 5 is
     * cleared and locked unless R3_HJ_SORT is "1".
     */
    private void processQuestion27(CheckBox checkBox, String checkedId, HandicappedQuestionEntity handicappedQuestionEntity) {

        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        String metavalue = handicappedQuestionEntity.getMETA_VALUE();
        if (Utils.isValidString(metaNum) && metaNum.equals("R28_WELFARE_STATUS")) {

            if (myentitys != null) {
                if (!myentitys.getIS_LOWINCOME().equals("0") && Utils.isValidString(myentitys.getIS_LOWINCOME())) {
                    if (Utils.isValidString(metavalue)) {
                        // contains is a substring test, so a saved "10" would also count as
                        // holding 1; otherwise "1," is prepended, e.g. "3" becomes "1,3".
                        if (!metavalue.contains("1")) {
                            handicappedQuestionEntity.setMETA_VALUE("1," + metavalue);
                        }
                    } else {
                        handicappedQuestionEntity.setMETA_VALUE("1");
                    }
                }
            }

            if (checkedId.equals("6") && handicappedQuestionEntity.getMETA_VALUE_MANDATORY() != null
                    && handicappedQuestionEntity.getMETA_VALUE_MANDATORY().equals("3")) {
                // The test reads metavalue captured on entry, before the low-income step above may
                // have changed the value.
                if (Utils.isValidString(metavalue) && metavalue.contains("6")) {
                    if (myentitys != null) {
                        if (!myentitys.getIS_LOWINCOME().equals("0") && Utils.isValidString(myentitys.getIS_LOWINCOME())) {
                            handicappedQuestionEntity.setMETA_VALUE("1,3");
                        } else {
                            handicappedQuestionEntity.setMETA_VALUE("3");
                        }
                    } else {
                        handicappedQuestionEntity.setMETA_VALUE("3");
                    }
                }
                checkBox.setEnabled(false);
            }

            // 必选项 勾选且不可编辑
            String metaValueMandatory = handicappedQuestionEntity.getMETA_VALUE_MANDATORY();
            // The mandatory id is appended only when not already present as a whole item, e.g.
            // "2,5" with mandatory 3 becomes "2,5,3".
            if (Utils.isValidString(metaValueMandatory) && metaValueMandatory.equals(checkedId)) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                String metaValue = handicappedQuestionEntity.getMETA_VALUE();
                if (Utils.isValidString(metaValue)) {
                    boolean isAlreadyContain = false;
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

            // When R3_HJ_SORT is not "1", option 5 is removed from the value by rebuilding it
            // without that item, e.g. "2,5,6" becomes "2,6" and "5" becomes "".
            if ("5".equals(checkedId)) {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getMETA_NUM().equals("R3_HJ_SORT")) {
                        if (!mList.get(i).getMETA_VALUE().equals("1")) {
                            checkBox.setChecked(false);
                            checkBox.setEnabled(false);
                            String metaValue = handicappedQuestionEntity.getMETA_VALUE();
                            if (Utils.isValidString(metaValue)) {
                                // 去掉已选的第5项
                                StringBuilder stringBuilder = new StringBuilder();
                                String[] choices = metaValue.split(",");
                                for (String choice : choices) {
                                    if (Utils.isValidString(choice) && !choice.equals("5")) {
                                        stringBuilder.append(choice).append(",");
                                    }
                                }
                                String newMetaValue = "";
                                if (stringBuilder.length() > 0) {
                                    newMetaValue = stringBuilder.substring(0, stringBuilder.length() - 1);
                                }
                                handicappedQuestionEntity.setMETA_VALUE(newMetaValue);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * For R34_NBARRIES_CHANG_REQ, options are locked against the profile: without 62 in DIS_SORT
     * or MU_DIS_SORT, box 5 is disabled; without 61, boxes 6 and 7 are disabled. A saved value
     * that contains the locked digit is cleared as a whole, not just that item.
     */
    private void processQuestion39(CheckBox checkBox, String checkedId, HandicappedQuestionEntity handicappedQuestionEntity) {

        String metaNum = handicappedQuestionEntity.getMETA_NUM();
        String metavalue = handicappedQuestionEntity.getMETA_VALUE();
        if (Utils.isValidString(metaNum)
                && metaNum.equals("R34_NBARRIES_CHANG_REQ")) {

            if (myentitys != null) {

                if (!(myentitys.getDIS_SORT().contains("62")
                        || myentitys.getMU_DIS_SORT().contains("62"))) {
                    if (checkedId.equals("5")) {
                        if (Utils.isValidString(metavalue)) {
                            if (metavalue.contains("5")) {
                                handicappedQuestionEntity.setMETA_VALUE("");
                            }
                        } else {
                            handicappedQuestionEntity.setMETA_VALUE("");
                        }

                        checkBox.setEnabled(false);
                    }
                }

                if (!(myentitys.getDIS_SORT().contains("61")
                        || myentitys.getMU_DIS_SORT().contains("61"))) {
                    if (checkedId.equals("6")) {
                        if (Utils.isValidString(metavalue)) {
                            if (metavalue.contains("6")) {
                                handicappedQuestionEntity.setMETA_VALUE("");
                            }
                        } else {
                            handicappedQuestionEntity.setMETA_VALUE("");
                        }

                        checkBox.setEnabled(false);
                    }
                    if (checkedId.equals("7")) {
                        if (Utils.isValidString(metavalue)) {
                            if (metavalue.contains("7")) {
                                handicappedQuestionEntity.setMETA_VALUE("");
                            }
                        } else {
                            handicappedQuestionEntity.setMETA_VALUE("");
                        }

                        checkBox.setEnabled(false);
                    }
                }
            }
        }
    }


    /**
     * Builds one checkbox per choice. Each box is tagged with the comma-separated ids of choices
     * it excludes (from DISABLED_META) and kept in a map by id string. Checking a box unchecks its
     * enabled excluded boxes; every change rebuilds META_VALUE from all checked boxes, then
     * applies hide rules and the advisory hooks.
     */
    private void addCheckBoxView(final HandicappedQuestionEntity handicappedQuestionEntity) {
        addQuestionName(handicappedQuestionEntity);

        List<ChoiceEntity> choicesList = handicappedQuestionEntity.getMETA_DEFAULT();

        if (choicesList == null || choicesList.isEmpty()) {
            String choicesStr = handicappedQuestionEntity.getMETA_DEFAULT_STR();
            if (Utils.isValidString(choicesStr)) {
                Gson choicesGson = new Gson();
                choicesList = choicesGson.fromJson(choicesStr,
                        new TypeToken<List<ChoiceEntity>>() {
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
                            if (disableMetaEntity != null) {
                                // If several DISABLED_META entries name the same choice, the last
                                // one's tag wins.
                                if (disableMetaEntity.getMETA_DEFAULT_ID().equals(id)) {
                                    checkBox.setTag(disableMetaEntity.getDISABLED_META_ID());
                                }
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

                    // Both hooks run before the listener is attached, so the checks they make here
                    // do not reach the listener.
                    processQuestion27(checkBox, id, handicappedQuestionEntity);
                    processQuestion39(checkBox, id, handicappedQuestionEntity);
                    mCheckBoxMap.put(id, checkBox);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            isHadEdit = true;
                            if (isChecked) {
                                // Unchecking an excluded box fires that box's own listener, which
                                // rebuilds the value too; the rebuild in this call runs after
                                // those and sees the final state. Disabled boxes are skipped, so
                                // locked or mandatory choices stay checked.
                                String disableIdsStr = (String) buttonView.getTag();
                                if (Utils.isValidString(disableIdsStr)) {
                                    String[] ids = disableIdsStr.split(",");
                                    if (ids.length > 0) {
                                        for (String id : ids) {
                                            for (Object o : mCheckBoxMap.entrySet()) {
                                                Map.Entry entry = (Map.Entry) o;
                                                CheckBox checkBox = (CheckBox) entry.getValue();
                                                if (checkBox != null && id.equals(String.valueOf(checkBox.getId())) && checkBox.isEnabled()) {
                                                    checkBox.setChecked(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            String ids = "";
                            // The value follows HashMap iteration order, not choice order, e.g.
                            // boxes 2 and 5 checked may give "2,5" or "5,2".
                            for (Object o : mCheckBoxMap.entrySet()) {
                                Map.Entry entry = (Map.Entry) o;
                                String id = (String) entry.getKey();
                                CheckBox checkBox = (CheckBox) entry.getValue();
                                if (checkBox.isChecked()) {
                                    ids += id + ",";
                                }
                            }
                            // Drops the trailing comma; a single id such as "3," has length 2 and
                            // becomes "3", while an empty string stays empty.
                            if (ids.length() >= 2) {
                                ids = ids.substring(0, ids.length() - 1);
                            }
                            LogUtil.d(TAG, "ids:" + ids);
                            handicappedQuestionEntity.setMETA_VALUE(ids);
                            // Only the toggled box's rules are applied, with isChecked deciding
                            // hide or show.
                            multipleChoiceJudgeJumpToWhichQuestion(buttonView.getId(), handicappedQuestionEntity, true, isChecked);

                            processQuestion22(ids, handicappedQuestionEntity);
                            processQuestion27change(ids, handicappedQuestionEntity);
                        }
                    });
                    LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mQuestionChoicesLayout.addView(checkBox, checkboxLayoutParams);
                }
            }
            // Restoring checks happens after the listeners are attached, so each restored box
            // fires its listener, which sets isHadEdit and rebuilds META_VALUE as the boxes are
            // checked one by one.
            String chosenId = handicappedQuestionEntity.getMETA_VALUE();
            if (Utils.isValidString(chosenId)
                    && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(chosenId)) {
                String[] ids = chosenId.split(",");
                CheckBox checkBox;
                for (String id : ids) {
                    checkBox = mCheckBoxMap.get(id);
                    checkBox.setChecked(true);
                }
            }
        }
    }

    /**
     * Builds a single-line text input with the question name as hint, an optional max length from
     * META_FIELD_MAX_LEN and enabled state from META_CAN_EDIT. A watcher stores the trimmed text
     * into the entity on every change.
     */
    private void addEditTextView(final HandicappedQuestionEntity handicappedQuestionEntity) {
        addQuestionName(handicappedQuestionEntity);
        EditText editText = new EditText(this);
        editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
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
        final String metaNum = handicappedQuestionEntity.getMETA_NUM();
        if (Utils.isValidString(metaNum)
                &&
                (
                        metaNum.equals("R6_KP_TEL")    //座机
                                || metaNum.equals("R6_KP_MOBILE")
                )
                ) {
            // For the two phone fields the key listener accepts only digits, plus and minus, and
            // reports the phone input type, replacing the text input type set above.
            editText.setKeyListener(new DigitsKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    char[] ch = ("+-0123456789").toCharArray();
                    return ch;//只允许输入数字和 + -
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_PHONE;
                }
            });
        }

        // The saved text is set before the watcher is added, so restoring it does not count as an
        // edit.
        String defaultStr = handicappedQuestionEntity.getMETA_VALUE();
        if (Utils.isValidString(defaultStr)
                && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(defaultStr)) {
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
                // Clearing the field stores "" but does not raise isHadEdit; only non-empty input
                // does.
                if (Utils.isValidString(inputContent)) {
                    isHadEdit = true;
                    LogUtil.d(TAG, "inputContent:" + inputContent);
                    handicappedQuestionEntity.setMETA_VALUE(inputContent);
                } else {
                    handicappedQuestionEntity.setMETA_VALUE("");
                }
            }
        });
        LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editTextLayoutParams.setMargins(0, 36, 0, 0);
        mQuestionChoicesLayout.addView(editText, editTextLayoutParams);
    }

    /**
     * Draws one pair field of the last question. Only sub-fields with a PARENT_META_NUM get an
     * input; other entities get just their name label. Each call also recomputes isJiTiHukou from
     * the first R3_HJ_SORT answer ("2" sets it true).
     */
    private void addLastQuestionEditTextView(final HandicappedQuestionEntity handicappedQuestionEntity
            , final boolean isAddBtn) {
        if (handicappedQuestionEntity != null) {
            String defaultStr = handicappedQuestionEntity.getMETA_VALUE();
            addQuestionName(handicappedQuestionEntity);
            String parentMetaNUM = handicappedQuestionEntity.getPARENT_META_NUM();
            if (Utils.isValidString(parentMetaNUM)) {
                EditText editText = new EditText(this);
                editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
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


                if (Utils.isValidString(defaultStr)
                        && !HandicappedQuestionEntity.META_VALUE_ID_DEFAULT_VALUE.equals(defaultStr)) {
                    editText.setText(defaultStr);
                }

                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getMETA_NUM().equals("R3_HJ_SORT")) {
                        if (mList.get(i).getMETA_VALUE().equals("2")) {
                            isJiTiHukou = true;
                        } else {
                            isJiTiHukou = false;
                        }
                        break;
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
                        String inputContent = s.toString().trim();
                        if (Utils.isValidString(inputContent)) {
                            isHadEdit = true;
                            LogUtil.d(TAG, "inputContent:" + inputContent);
                            handicappedQuestionEntity.setMETA_VALUE(inputContent);
                        } else {
                            handicappedQuestionEntity.setMETA_VALUE("");
                        }
                    }
                });
                LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                editTextLayoutParams.setMargins(0, 36, 0, 0);
                mQuestionChoicesLayout.addView(editText, editTextLayoutParams);
            }
        }
    }

    /**
     * Builds a row of add and delete buttons for the last question's name and id pairs; both work
     * on mLastQuestion and redraw its fields.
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
                // Adding is refused while any existing sub-field is empty. With two or more, the
                // first two sub-fields are cloned as templates and numbered by appending size and
                // size + 1 to the last sub-field's META_NUM; e.g. a last META_NUM of "M" with size
                // 2 gives "M2" and "M3". A size of 1 adds nothing.
                List<HandicappedQuestionEntity> subMetaField = mLastQuestion.getSUB_META_FIELD();
                if (subMetaField != null && !subMetaField.isEmpty()) {
                    for (Iterator<HandicappedQuestionEntity> iterator = subMetaField.iterator(); iterator.hasNext(); ) {
                        HandicappedQuestionEntity entity = iterator.next();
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
                    // With no sub-fields yet, a fresh pair is built from the parent with META_NUM
                    // suffixes for name and id; both are required and marked user-added so
                    // resetQuestion can remove them.
                    String firstMetaNum = mLastQuestion.getMETA_NUM() + "_SUB_NAME_1";
                    HandicappedQuestionEntity subAddFirst = HandicappedQuestionEntity.initByParentEntity(mLastQuestion, firstMetaNum, "姓名");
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
                // Removes the last two sub-fields, one pair, and deletes their saved rows; fewer
                // than two does nothing.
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
     * Deletes the saved rows that match this entity's inquiry id, survey id and META_NUM together.
     */
    private void doDeleteLocalData(HandicappedQuestionEntity entity) {
        if (entity != null) {
            WhereBuilder builder = WhereBuilder.b("META_INQU_ID", "=", entity.getMETA_INQU_ID())
                    .and("DIS_SURVEY_ID", "=", entity.getDIS_SURVEY_ID())
                    .and("META_NUM", "=", entity.getMETA_NUM());
            HandicappedQuestionEntity.delete(this, builder);
        }
    }

    /**
     * Adds a name label above the input only when the question has a non-empty name.
     */
    private void addQuestionName(HandicappedQuestionEntity handicappedQuestionEntity) {
        String questionName = handicappedQuestionEntity.getMETA_NAME();
        if (Utils.isValidString(questionName)) {
            TextView nameTextView = getNameTextView();
            nameTextView.setText(questionName);
            LinearLayout.LayoutParams nameTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameTextViewLayoutParams.setMargins(0, 36, 0, 0);
            mQuestionChoicesLayout.addView(nameTextView, nameTextViewLayoutParams);
        }
    }

    /**
     * Labels are black and cut to three lines with an ellipsis at the end.
     */
    private TextView getNameTextView() {
        TextView nameTextView = new TextView(this);
        nameTextView.setTextColor(Color.BLACK);
        nameTextView.setMaxLines(3);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
        return nameTextView;
    }

    /**
     * Applies radio hide rules in two passes. First, targets of every other option's rule are
     * shown again. Second, targets of the chosen option's rule are hidden and their answers reset.
     * Showing before hiding means a target shared by two options ends hidden when the chosen one
     * hides it. Example: rules 1 hides R8, 2 hides R9; choosing 1 shows R9 and hides R8.
     */
    private void judgeJumpToWhichQuestion(int id, HandicappedQuestionEntity handicappedQuestionEntity) {
        List<HandicappedNextEntity> nextItemsList = handicappedQuestionEntity.getNEXT_META();
        if (nextItemsList == null || nextItemsList.isEmpty()) {
            String nextMetaStr = handicappedQuestionEntity.getNEXT_META_STR();
            if (Utils.isValidString(nextMetaStr)) {
                Gson choicesGson = new Gson();
                nextItemsList = choicesGson.fromJson(nextMetaStr,
                        new TypeToken<List<HandicappedNextEntity>>() {
                        }.getType());
            }
        }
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
                                        HandicappedQuestionEntity lastEntity = mList.get(i);
                                        if (lastEntity != null && hideId.equals(lastEntity.getMETA_NUM())) {
                                            // The first question to hide or show a target becomes
                                            // its controller. Changes from the controller flip
                                            // isShouldHide, changes from any other question flip
                                            // isLastHide, and navigation treats the target as
                                            // hidden while either flag is set.
                                            if (lastEntity.isEditHideStatus()) {
                                                String controllerId = lastEntity.getControllerId();
                                                if (Utils.isValidString(controllerId)
                                                        && controllerId.equals(mList.get(mCurrentQuestionIndex).getMETA_NUM())) {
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
                if (nextItemEntity != null && nextItemEntity.getMETA_DEFAULT_ID().equals(String.valueOf(id))) {
                    String shouldNotHideIds = nextItemEntity.getHIDDEN_META_NUM();
                    if (Utils.isValidString(shouldNotHideIds)) {
                        String[] ids = shouldNotHideIds.split(",");
                        for (String notHideId : ids) {
                            if (Utils.isValidString(notHideId)) {
                                for (int i = mCurrentQuestionIndex; i < mList.size(); i++) {
                                    HandicappedQuestionEntity lastEntity = mList.get(i);
                                    if (lastEntity != null && notHideId.equals(lastEntity.getMETA_NUM())) {
                                        if (lastEntity.isEditHideStatus()) {
                                            String controllerId = lastEntity.getControllerId();
                                            if (Utils.isValidString(controllerId)
                                                    && controllerId.equals(mList.get(mCurrentQuestionIndex).getMETA_NUM())) {
                                                lastEntity.setIsShouldHide(true);
                                            } else {
                                                lastEntity.setIsLastHide(true);
                                            }
                                        } else {
                                            lastEntity.setIsShouldHide(true);
                                            lastEntity.setIsEditHideStatus(true);
                                            setControllerId(handicappedQuestionEntity, lastEntity);
                                        }
                                        // A hidden target's old answer is replaced by the default
                                        // placeholder so it is not submitted.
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

    /**
     * Sets the controller only if none is recorded, so the first question to touch a target keeps
     * control.
     */
    private void setControllerId(HandicappedQuestionEntity handicappedQuestionEntity, HandicappedQuestionEntity lastEntity) {
        String controllerId = lastEntity.getControllerId();
        if (!Utils.isValidString(controllerId)) {
            lastEntity.setControllerId(handicappedQuestionEntity.getMETA_NUM());
        }
    }

    /**
     * Scans from the end for the first visible question. If it has sub-fields, the result is false
     * when one is empty, unless the first sub-field holds the fixed household text with
     * isJiTiHukou, or ifWriteLastQuestion is false; the last empty sub-field visited decides. A
     * visible question without sub-fields that is not last is judged by its own value. If every
     * question is hidden the result is true.
     */
    private boolean isLastQuestionAnswered() {
        boolean result = true;
        if (mList != null && !mList.isEmpty()) {
            for (int i = mList.size() - 1; i >= 0; i--) {
                HandicappedQuestionEntity lastQuestion = mList.get(i);
                if (lastQuestion != null && !lastQuestion.isShouldHide() && !lastQuestion.getIsLastHide()) {
                    List<HandicappedQuestionEntity> subMetaField = lastQuestion.getSUB_META_FIELD();
                    if (subMetaField != null && !subMetaField.isEmpty()) {
                        for (Iterator<HandicappedQuestionEntity> iterator = subMetaField.iterator(); iterator.hasNext(); ) {
                            HandicappedQuestionEntity entity = iterator.next();
                            if (entity != null) {
                                if (!Utils.isValidString(entity.getMETA_VALUE())) {
                                    if (subMetaField.get(0).getMETA_VALUE().trim().equals("集体户口") && isJiTiHukou) {
                                        if (Utils.isValidString(subMetaField.get(1).getMETA_VALUE().trim())) {
                                            showToast("集体户口不需要填写证件号！");
                                        }
                                        result = true;
                                    } else if (!ifWriteLastQuestion) {
                                        result = true;
                                    } else {
                                        result = false;
                                    }
                                }
                            }
                            if (subMetaField.get(0).getMETA_VALUE().trim().equals("集体户口") && isJiTiHukou) {
                                if (Utils.isValidString(subMetaField.get(1).getMETA_VALUE().trim())) {
                                    showToast("集体户口不需要填写证件号！");
                                }
                            }
                        }
                        return result;
                    }
                    // A last question with no sub-fields is passed over, and the scan continues
                    // with the one before it.
                    if (i != (mList.size() - 1)) {
                        if (!Utils.isValidString(lastQuestion.getMETA_VALUE())) {
                            result = false;
                        }
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Blocks when a pair field is empty, the first sub-field lacks the fixed household text,
     * isJiTiHukou is set and the last question is wanted. After the edit check it opens the
     * signature screen with sign source 1, which onEventMainThread(SubmitSignImgMessage) matches,
     * and writes out the last question's pairs.
     */
    private void jumpToSignActivity() {
        List<HandicappedQuestionEntity> subMetaField = mList.get(mList.size() - 1).getSUB_META_FIELD();
        if (subMetaField != null && !subMetaField.isEmpty()) {
            for (Iterator<HandicappedQuestionEntity> iterator = subMetaField.iterator(); iterator.hasNext(); ) {
                HandicappedQuestionEntity entity = iterator.next();
                if (!Utils.isValidString(entity.getMETA_VALUE())) {
                    if (!subMetaField.get(0).getMETA_VALUE().trim().equals("集体户口") && isJiTiHukou && ifWriteLastQuestion) {
                        showToast(getString(R.string.please_input_add_question));
                        return;
                    }
                }
            }
        }
        if (!isHadEdit && !isLastQuestionAnswered()) {
            if (!(subMetaField.get(0).getMETA_VALUE().trim().equals("集体户口") && isJiTiHukou)) {
                showToast(R.string.pelease_edit_questionnaire);
                return;
            }
        }
        Intent intent = new Intent(this, WriteSignActivity.class);
        intent.putExtra("intent_key_handicapped_id", mDisSurveyId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //标识签名是提交残疾人使用
        intent.putExtra("intent_key_sign_from_id", 1);
        startActivity(intent);
        processLastQuestion();
    }

    /**
     * Opens the photo screen with picture source 1; onEventMainThread(SubmitTakePictureMessage)
     * acts only on that id.
     */
    private void jumpToTakePictureActivity() {
        Intent intent = new Intent(this, TakePhotoActivity.class);
        intent.putExtra("intent_key_handicapped_id", mDisSurveyId);
        intent.putExtra("intent_key_take_picture_id", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * With neither edits nor a complete last question, only a toast is shown. Otherwise a fresh
     * load first serialises nested lists and rewrites every row, then all rows are saved again
     * with the pairs written out, and the submit screen opens with the mode, survey id and any
     * photo or signature path.
     */
    private void jumpToSubmitActivity() {
        if (!isHadEdit && !isLastQuestionAnswered()) {
            showToast(R.string.pelease_edit_questionnaire);
        } else {
            if (isNeedLoad) {
                processDEFAULT_STR();
                saveListData(mList);
            }
            if ((mList != null && !mList.isEmpty())) {
                // processLastQuestion runs before updateData so the last question is saved with a
                // current SUB_META_FIELD_STR.
                processLastQuestion();
                updateData(mList);
            }
            Intent intent = new Intent(this, HandicappedSubmitActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("intent_key_survey_way", mSurveyWay);
            intent.putExtra("intent_key_survey_way_name", mSurveyWayName);
            intent.putExtra("intent_key_dis_survey_id", mDisSurveyId);
            if (Utils.isValidString(mTakePhotoFilePath)) {
                intent.putExtra("intent_key_take_photo_path", mTakePhotoFilePath);
            }
            if (Utils.isValidString(mSignPictureFilePath)) {
                intent.putExtra("intent_key_sign_file_path", mSignPictureFilePath);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * With unsaved edits the back key is consumed and the save dialog decides; otherwise the
     * default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && isHadEdit) {
            showSaveDialog();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Confirm persists the answers like the submit path, then marks the survey record with status
     * "100", the mode, both file paths and a completeness flag of 1 or 0 from
     * isLastQuestionAnswered, saves it and posts HandicappedNotSubmitUpdateMsg. Decline closes
     * without saving.
     */
    private void showSaveDialog() {
        showAlertDialog(getString(R.string.save_questionnaire_content), getString(R.string.is_need_save),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isNeedLoad) {
                            processDEFAULT_STR();
                            saveListData(mList);
                        }
                        if ((mList != null && !mList.isEmpty())) {
                            processLastQuestion();
                            updateData(mList);
                        }
                        HandicappedEntity handicappedEntity = HandicappedEntity.findById(HandicappedSurveyListActivity.this, mDisSurveyId);
                        if (handicappedEntity != null) {
                            handicappedEntity.setSURVEY_STATUS("100");
                            handicappedEntity.setSURVEY_WAY(mSurveyWay);
                            handicappedEntity.setSURVEY_WAY_NAME(mSurveyWayName);
                            handicappedEntity.setSignPicturePath(mSignPictureFilePath);
                            handicappedEntity.setTakePhotoPath(mTakePhotoFilePath);
                            if (isLastQuestionAnswered()) {
                                handicappedEntity.setIsAnsweredCompletely(1);
                            } else {
                                handicappedEntity.setIsAnsweredCompletely(0);
                            }
                            DBManager.getInstance(HandicappedSurveyListActivity.this).saveOrUpdate(handicappedEntity);
                            // This activity also receives HandicappedNotSubmitUpdateMsg and
                            // finishes on it; finish below closes it either way.
                            EventBusWrapper.getInstance().getEventBus().post(new HandicappedNotSubmitUpdateMsg());
                        }
                        finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isNeedLoad) {
                        }
                        finish();
                    }
                });
    }

    /**
     * Saves each question's sub-fields before the question itself, for every question in order.
     */
    private void updateData(List<HandicappedQuestionEntity> mList) {
        for (int i = 0; i < mList.size(); i++) {
            List<HandicappedQuestionEntity> subHandicappedQuestionEntities = mList.get(i).getSUB_META_FIELD();
            if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
                for (HandicappedQuestionEntity subHandicappedQuestionEntity : subHandicappedQuestionEntities) {
                    HandicappedQuestionEntity.saveOrUpdate(this, subHandicappedQuestionEntity);
                }
            }
            HandicappedQuestionEntity.saveOrUpdate(this, mList.get(i));
        }
    }

    /**
     * Deletes all saved rows for the survey id of the first question, so the list must be
     * non-empty, and then writes every question and sub-field again; processDEFAULT_STR zeroes the
     * ids just before this.
     */
    private void saveListData(List<HandicappedQuestionEntity> mList) {
        HandicappedQuestionEntity.deleteById(this, mList.get(0).getDIS_SURVEY_ID());
        for (int i = 0; i < mList.size(); i++) {
            List<HandicappedQuestionEntity> subHandicappedQuestionEntities = mList.get(i).getSUB_META_FIELD();
            if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
                for (HandicappedQuestionEntity subHandicappedQuestionEntity : subHandicappedQuestionEntities) {
                    HandicappedQuestionEntity.saveOrUpdate(this, subHandicappedQuestionEntity);
                }
            }
            HandicappedQuestionEntity.saveOrUpdate(this, mList.get(i));
        }
    }

    /**
     * Acts only when the last question's META_NUM contains the survey marker. Its sub-list is
     * stored as JSON, then read in pairs (i, i+1) as name and id into AdditionalHandicappedEntity
     * rows numbered from 0. Example: subs [n1, i1, n2, i2] under META_NUM M give rows M0 with
     * "n1,i1" and M1 with "n2,i2". Existing pair rows for the survey are replaced.
     */
    private void processLastQuestion() {
        HandicappedQuestionEntity lastEntity = mList.get(mList.size() - 1);

        if (lastEntity != null) {
            String metaNum = lastEntity.getMETA_NUM();
            if (Utils.isValidString(metaNum) && metaNum.contains("B_DIS_SURVEY")) {
                Gson SUBGson = new Gson();
                Type SUBType = new TypeToken<List<HandicappedQuestionEntity>>() {
                }.getType();
                List<HandicappedQuestionEntity> SUB = lastEntity.getSUB_META_FIELD();
                if (SUB != null && !SUB.isEmpty()) {
                    String jsonStr = SUBGson.toJson(SUB, SUBType);
                    lastEntity.setSUB_META_FIELD_STR(jsonStr);
                }
                List<HandicappedQuestionEntity> subQuestionEntities = lastEntity.getSUB_META_FIELD();
                if (subQuestionEntities != null && !subQuestionEntities.isEmpty()) {
                    List<AdditionalHandicappedEntity> submitJsonList = new ArrayList<>();
                    int index = 0;
                    // The i + 1 read expects an even-sized sub-list, which
                    // processLastQuestionSubOrder and the add and delete buttons keep by working
                    // in pairs.
                    for (int i = 0; i < subQuestionEntities.size(); i += 2) {
                        AdditionalHandicappedEntity entity = new AdditionalHandicappedEntity();
                        String name = subQuestionEntities.get(i).getMETA_VALUE();
                        String id = subQuestionEntities.get(i + 1).getMETA_VALUE();
                        LogUtil.d(TAG, "DIS_NAME_AND_SUB_DIS_NO: " + name + "," + id);
                        entity.setSUB_DIS_NAME(name);
                        entity.setSUB_DIS_NO(id);
                        entity.setDIS_NAME_AND_SUB_DIS_NO(name + "," + id);
                        entity.setMETA_NUM(lastEntity.getMETA_NUM() + (index++));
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
     * Zeroes every top-level id and copies in-memory lists into their string columns so
     * saveListData can store them.
     */
    private void processDEFAULT_STR() {
        if (mList != null && !mList.isEmpty()) {
            for (HandicappedQuestionEntity entity : mList) {
                entity.setId(0);
                processDefaultMetaStr(entity);
            }
        }
    }

    /**
     * One special META_NUM has its own four lists serialised, sub-list included, without
     * descending into the subs. Any other question with sub-fields only recurses into them; a leaf
     * serialises its own lists. An empty or null list leaves the existing string column unchanged.
     */
    private void processDefaultMetaStr(HandicappedQuestionEntity entity) {
        Gson choicesGson = new Gson();
        Type choiceType = new TypeToken<List<ChoiceEntity>>() {
        }.getType();
        Gson SUBGson = new Gson();
        Type SUBType = new TypeToken<List<HandicappedQuestionEntity>>() {
        }.getType();
        Gson nextGson = new Gson();
        Type nextType = new TypeToken<List<HandicappedNextEntity>>() {
        }.getType();
        Gson disableGson = new Gson();
        Type disableType = new TypeToken<List<DisableMetaEntity>>() {
        }.getType();

        if (entity.getMETA_NUM().equals("B_DIS_SURVEY_2017_1_SUB1")) {
            List<ChoiceEntity> META_DEFAULT = entity.getMETA_DEFAULT();
            if (META_DEFAULT != null && !META_DEFAULT.isEmpty()) {
                String jsonStr = choicesGson.toJson(META_DEFAULT, choiceType);
                entity.setMETA_DEFAULT_STR(jsonStr);
            }
            List<HandicappedNextEntity> NEXT_META = entity.getNEXT_META();
            if (NEXT_META != null && !NEXT_META.isEmpty()) {
                String jsonStr = nextGson.toJson(NEXT_META, nextType);
                entity.setNEXT_META_STR(jsonStr);
            }
            List<DisableMetaEntity> DISABLE_META = entity.getDISABLED_META();
            if (DISABLE_META != null && !DISABLE_META.isEmpty()) {
                String jsonStr = disableGson.toJson(DISABLE_META, disableType);
                entity.setDISABLED_META_STR(jsonStr);
            }
            List<HandicappedQuestionEntity> SUB = entity.getSUB_META_FIELD();
            if (SUB != null && !SUB.isEmpty()) {
                String jsonStr = SUBGson.toJson(SUB, SUBType);
                entity.setSUB_META_FIELD_STR(jsonStr);
            }
        } else {
            List<HandicappedQuestionEntity> subHandicappedQuestionEntities = entity.getSUB_META_FIELD();
            if (subHandicappedQuestionEntities != null && !subHandicappedQuestionEntities.isEmpty()) {
                for (HandicappedQuestionEntity subHandicappedQuestionEntity : subHandicappedQuestionEntities) {
                    processDefaultMetaStr(subHandicappedQuestionEntity);
                }
            } else {
                List<ChoiceEntity> META_DEFAULT = entity.getMETA_DEFAULT();
                if (META_DEFAULT != null && !META_DEFAULT.isEmpty()) {
                    String jsonStr = choicesGson.toJson(META_DEFAULT, choiceType);
                    entity.setMETA_DEFAULT_STR(jsonStr);
                }
                List<HandicappedNextEntity> NEXT_META = entity.getNEXT_META();
                if (NEXT_META != null && !NEXT_META.isEmpty()) {
                    String jsonStr = nextGson.toJson(NEXT_META, nextType);
                    entity.setNEXT_META_STR(jsonStr);
                }
                List<DisableMetaEntity> DISABLE_META = entity.getDISABLED_META();
                if (DISABLE_META != null && !DISABLE_META.isEmpty()) {
                    String jsonStr = disableGson.toJson(DISABLE_META, disableType);
                    entity.setDISABLED_META_STR(jsonStr);
                }
                List<HandicappedQuestionEntity> SUB = entity.getSUB_META_FIELD();
                if (SUB != null && !SUB.isEmpty()) {
                    String jsonStr = SUBGson.toJson(SUB, SUBType);
                    entity.setSUB_META_FIELD_STR(jsonStr);
                }
            }
        }
    }

    /**
     * Posted after a successful submit; the survey screen closes.
     */
    public void onEventMainThread(HandicappedSubmittedUpdateMsg message) {
        if (message != null) {
            finish();
        }
    }

    /**
     * Signature result with source 1 only: store the path, then go to the photo step if the mode
     * asks for it, else to submit.
     */
    public void onEventMainThread(SubmitSignImgMessage message) {
        if (message != null && message.getId() == 1) {
            mSignPictureFilePath = message.getFilePath();
            if (mSurveyModeEntity != null && "Y".equals(mSurveyModeEntity.getIS_TAKE_PICTURE())) {
                jumpToTakePictureActivity();
            } else {
                jumpToSubmitActivity();
            }
        }
    }

    /**
     * Posted by the save dialog, including this activity's own; the screen closes.
     */
    public void onEventMainThread(HandicappedNotSubmitUpdateMsg message) {
        if (message != null) {
            finish();
        }
    }

    /**
     * Photo result with source 1 only: store the path and continue to submit, the last step of the
     * chain.
     */
    public void onEventMainThread(SubmitTakePictureMessage message) {
        if (message != null && message.getId() == 1) {
            mTakePhotoFilePath = message.getFilePath();
            jumpToSubmitActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener so the destroyed activity no longer receives
        // events.
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

    /**
     * Checkbox version of the hide rules. The first pass shows targets of other single-option
     * rules again unless that option is still among the selected ids; rules keyed to several
     * options are skipped. The second pass hides the toggled option's targets when checked and
     * shows them when unchecked, resetting their answers either way. Example: rule 3 hides R9;
     * checking 3 hides R9, unchecking it shows R9 with a default answer.
     */
    private void multipleChoiceJudgeJumpToWhichQuestion(int id, HandicappedQuestionEntity handicappedQuestionEntity, boolean isMultipleChoice, boolean isChecked) {
        List<HandicappedNextEntity> nextItemsList = handicappedQuestionEntity.getNEXT_META();
        if (nextItemsList == null || nextItemsList.isEmpty()) {
            String nextMetaStr = handicappedQuestionEntity.getNEXT_META_STR();
            if (Utils.isValidString(nextMetaStr)) {
                Gson choicesGson = new Gson();
                nextItemsList = choicesGson.fromJson(nextMetaStr,
                        new TypeToken<List<HandicappedNextEntity>>() {
                        }.getType());
            }
        }
        if (nextItemsList != null && !nextItemsList.isEmpty()) {
            for (HandicappedNextEntity nextItemEntity : nextItemsList) {
                if (nextItemEntity != null) {
                    if (!nextItemEntity.getMETA_DEFAULT_ID().equals(String.valueOf(id))) {
                        if (!nextItemEntity.getMETA_DEFAULT_ID().contains(",")) {
                            // 是否应该需要隐藏相关问题, 类型是多选, 且当前赋值对象在已选择项目中, 那么不需要隐藏相关题目
                            boolean isShouldClearHideItem = true;
                            if (isMultipleChoice) {
                                String selectedIds = handicappedQuestionEntity.getMETA_VALUE();
                                if (Utils.isValidString(selectedIds)) {
                                    String[] ids = selectedIds.split(",");
                                    for (String selectedId : ids) {
                                        // The selected ids were written before this call, so an
                                        // option that stays checked keeps its targets hidden.
                                        if (selectedId.equals(nextItemEntity.getMETA_DEFAULT_ID())) {
                                            isShouldClearHideItem = false;
                                            break;
                                        }
                                    }
                                }
                            }
                            String shouldHideIds = nextItemEntity.getHIDDEN_META_NUM();
                            // 恢复显示相关题目
                            if (isShouldClearHideItem && Utils.isValidString(shouldHideIds)) {
                                String[] ids = shouldHideIds.split(",");
                                for (String hideId : ids) {
                                    if (Utils.isValidString(hideId)) {
                                        for (int i = mCurrentQuestionIndex; i < mList.size(); i++) {
                                            HandicappedQuestionEntity lastEntity = mList.get(i);
                                            if (lastEntity != null && hideId.equals(lastEntity.getMETA_NUM())) {
                                                if (lastEntity.isEditHideStatus()) {
                                                    String controllerId = lastEntity.getControllerId();
                                                    if (Utils.isValidString(controllerId)
                                                            && controllerId.equals(mList.get(mCurrentQuestionIndex).getMETA_NUM())) {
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
            for (HandicappedNextEntity nextItemEntity : nextItemsList) {
                if (nextItemEntity != null) {
                    if (nextItemEntity.getMETA_DEFAULT_ID().equals(String.valueOf(id))) {
                        String shouldNotHideIds = nextItemEntity.getHIDDEN_META_NUM();
                        if (Utils.isValidString(shouldNotHideIds)) {
                            String[] ids = shouldNotHideIds.split(",");
                            for (String notHideId : ids) {
                                if (Utils.isValidString(notHideId)) {
                                    for (int i = mCurrentQuestionIndex; i < mList.size(); i++) {
                                        HandicappedQuestionEntity lastEntity = mList.get(i);
                                        if (lastEntity != null && notHideId.equals(lastEntity.getMETA_NUM())) {
                                            if (lastEntity.isEditHideStatus()) {
                                                String controllerId = lastEntity.getControllerId();
                                                if (Utils.isValidString(controllerId)
                                                        && controllerId.equals(mList.get(mCurrentQuestionIndex).getMETA_NUM())) {
                                                    lastEntity.setIsShouldHide(isChecked);
                                                } else {
                                                    lastEntity.setIsLastHide(isChecked);
                                                }
                                            } else {
                                                lastEntity.setIsShouldHide(isChecked);
                                                lastEntity.setIsEditHideStatus(isChecked);
                                                setControllerId(handicappedQuestionEntity, lastEntity);
                                            }
                                            // The answer reset runs on both check and uncheck, so
                                            // an uncovered target always comes back with the
                                            // default placeholder.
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
