/*
 * Shows the locally stored LookEntity records in a list, grouped by community through a spinner,
 * and lets the user search them and act on each row. refreshDataFromDB loads every record and
 * processHandicappedStatus copies each stored SURVEY_STATUS onto it, grouping records under a
 * CommunityEntity key and under one synthetic all-communities key; the spinner chooses which group
 * fills mHandicappedByCommunityList. Searches filter a copy of that list on a worker thread and
 * return through mHandler into mSearchResultList, which a second list view shows, and
 * isInSearchMode records which list row buttons refer to. Row buttons start edit, survey,
 * sign-photo-submit or cancel-download flows; the sign and photo screens answer through EventBus
 * messages, and the cancel-download response arrives in MyHandler.
 */
package com.seltero.clt.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.seltero.clt.R;
import com.seltero.clt.application.MyApplication;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.LookEntity;
import com.seltero.clt.entity.SurveyModeEntity;
import com.seltero.clt.entity.SyncStatusJsonListEntity;
import com.seltero.clt.entity.eventmsg.CancelDownloadStatusMsg;
import com.seltero.clt.entity.eventmsg.LookFirstReFreshMsg;
import com.seltero.clt.entity.eventmsg.SubmitSignImgMessage;
import com.seltero.clt.entity.eventmsg.SubmitTakePictureMessage;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.webservicenet.requestentity.SynDownStatusRequest;
import com.seltero.clt.ui.activity.GestureVerifyActivity;
import com.seltero.clt.ui.activity.HandicappedBaseInfoActivity;
import com.seltero.clt.ui.activity.HandicappedSubmitActivity;
import com.seltero.clt.ui.activity.HandicappedSubmittedDetailActivity;
import com.seltero.clt.ui.activity.LoginActivity;
import com.seltero.clt.ui.activity.TakePhotoActivity;
import com.seltero.clt.ui.activity.WriteSignActivity;
import com.seltero.clt.ui.adapter.LookListAdapter;
import com.seltero.clt.ui.adapter.SearchSpinnerAdapter;
import com.seltero.clt.ui.base.BaseFragment;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.NoFastClickUtils;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the button callback for both list adapters and handles taps on the search button.
 */
public class LookFragment extends BaseFragment
        implements LookListAdapter.LookListBtnClickCallBack, View.OnClickListener {

    public static final String TAG = LookFragment.class.getSimpleName();

    @Bind(R.id.m_list_view)
    ListView mListView;

    @Bind(R.id.m_search_result_list_view)
    ListView mSearchResultListView;

    @Bind(R.id.m_empty_view)
    TextView mEmptyView;

    @Bind(R.id.m_search_spinner)
    Spinner mSearchSpinner;

    @Bind(R.id.m_clear_btn)
    ImageView mCleanBtn;

    @Bind(R.id.m_search_input_box)
    EditText mSearchInputBox;

    @Bind(R.id.m_total_com_num_text_view)
    TextView mTotalComNumTextView;

    /**
     * Created once in setAdapter and bound to mHandicappedByCommunityList for the fragment's
     * lifetime.
     */
    private LookListAdapter mAdapter;
    /**
     * Created on the first search result and bound to mSearchResultList, which is refilled in
     * place.
     */
    private LookListAdapter mSearchResultAdapter;
    private SearchSpinnerAdapter mSpinnerAdapter;

    private ArrayList<LookEntity> mSearchResultList = new ArrayList<>();

    /**
     * Becomes true only when mHandler shows search results, and false when the search box text is
     * rejected as invalid or the data is reloaded. getClickItem uses it to decide which list a
     * button position indexes.
     */
    private boolean isInSearchMode = false;

    /**
     * Synthetic entry built in initData; processHandicappedStatus maps it to the full record list,
     * so it also appears as a spinner choice.
     */
    private CommunityEntity mAllCommunity;

    //社区名称列表
    private ArrayList<CommunityEntity> mCommunityNameList = new ArrayList<>();

    //当前页面中显示的公共的数据
    private ArrayList<LookEntity> mHandicappedByCommunityList = new ArrayList<>();

    //Map,Key为社区名称，Value为社区名称下的所有公共
    private HashMap<CommunityEntity, List<LookEntity>> mAllDataHashMap;

    /**
     * Comma-joined DIS_SURVEY_IDs of the records in the pending cancel-download request, e.g.
     * "A1,B2". It is rebuilt for each request and reset after a success response.
     */
    private String mSelectedHandicappedIdStr = "";

    /**
     * Latest text of the search box, kept by afterTextChanged; the search button searches with
     * this value rather than reading the box.
     */
    private String mKey = "";

    /**
     * Record whose row button was pressed last. The sign and photo result handlers and
     * jumpToSubmitActivity read it, so it must be set before those screens open.
     */
    private LookEntity mCurrentLookEntity;

    /**
     * Passed to SynDownStatusRequest in syncStatus, so the cancel-download results are delivered
     * here.
     */
    private MyHandler mMyHandler = new MyHandler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_handicapped_list, container, false);
        // Binding must come first because initData already reaches setAdapter and
        // setSpinnerAdapter through refreshDataFromDB, and both use the bound views.
        ButterKnife.bind(this, view);
        initData();
        initView();
        initListener();
        // The adapter already exists from refreshDataFromDB, so this call only notifies it and
        // refreshes the count.
        setAdapter();
        return view;
    }

    private void initData() {
        // Must exist before refreshDataFromDB, which uses it as the map key that holds every
        // record.
        mAllCommunity = new CommunityEntity();
        mAllCommunity.setOUNAME(getString(R.string.all_community));
        mAllCommunity.setOUCODE("0");
        mAllCommunity.setINQU_ID("0");
        refreshDataFromDB();
    }

    private void initView() {
        // Both lists share one empty view, so it appears whenever the visible list has no rows.
        mListView.setEmptyView(mEmptyView);
        mSearchResultListView.setEmptyView(mEmptyView);
    }

    private void initListener() {
        // Registered here and unregistered in onDestroyView; the onEventMainThread methods below
        // receive the refresh, signature and photo messages.
        EventBusWrapper.getInstance().getEventBus().register(this);
        mCleanBtn.setOnClickListener(this);

        mSearchInputBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, so the keyboard action key starts
                // nothing; doSearch is called only from the search button.
                return true;
            }
        });

        /** 设置搜索文本框的监听设置 **/
        mSearchInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing never starts a search. When Utils.isValidString rejects the text, for
                // example after the box is cleared, the main list is shown again if results were
                // showing.
                mKey = s.toString();
                if (!Utils.isValidString(mKey)) {
                    if (isInSearchMode) {
                        setAdapter(); // 显示所有的公共
                    }
                    isInSearchMode = false;
                }
            }
        });

        /** 设置回车事件 **/
        mSearchInputBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only hides the soft keyboard on Enter. Returning false lets the key event
                // continue to the default handling.
                if ((KeyEvent.KEYCODE_ENTER == keyCode)) {
                    if (getActivity().getCurrentFocus() != null) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });

        mSearchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes mCommunityNameList, which is the spinner adapter's list, so
                // both stay in the same order.
                CommunityEntity communityEntity = mCommunityNameList.get(position);
                LogUtil.d(TAG, "communityName: " + communityEntity.getOUNAME());
                mHandicappedByCommunityList.clear();
                // Copies the chosen group into the shared list in place. Clearing the box on the
                // next line then leaves search mode through afterTextChanged.
                mHandicappedByCommunityList.addAll(mAllDataHashMap.get(communityEntity));
                setAdapter();
                mSearchInputBox.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Falls back to the all-communities group, guarding against a missing map or
                // missing key.
                mHandicappedByCommunityList.clear();
                if (mAllDataHashMap != null && !mAllDataHashMap.isEmpty()
                        && mAllDataHashMap.get(mAllCommunity) != null) {
                    mHandicappedByCommunityList.addAll(mAllDataHashMap.get(mAllCommunity));
                }
                setAdapter();
                mSearchInputBox.setText("");
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions index mHandicappedByCommunityList, which backs the main list.
                if (position >= 0 && position < mHandicappedByCommunityList.size()) {
                    LookEntity entity = mHandicappedByCommunityList.get(position);
                    if (entity == null) {
                        return;
                    }
                    // Only records whose SURVEY_STATUS is "1" or "2" open a detail view; other
                    // records return silently.
                    if (!"1".equals(entity.getSURVEY_STATUS())
                            && !"2".equals(entity.getSURVEY_STATUS()))    {
                        //未下载状态下不可查看
                        return;
                    }
                    // When the network is up and Constants.WithouNetWorkLogin is set, the user is
                    // sent to log in first. Otherwise a record whose trimmed SURVEY_WAY_NAME
                    // equals the fixed label gets a toast instead of the detail screen. Offline, a
                    // toast is shown.
                    if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                        if (Constants.WithouNetWorkLogin) {
                            jumpToLoginActivity();
                        } else {
                            if (entity.getSURVEY_WAY_NAME().trim().equals("失访")) {
                                showToast("失访用户无登记表！");
                            } else {
                                jumpToSubmittedDetailActivity(entity.getDIS_SURVEY_ID(),
                                        entity.getR1_NAME(),
                                        entity.getSURVEY_WAY(),
                                        entity.getAGE());
                            }
                        }
                    } else {
                        showToast("离线模式下不支持查看。。");
                    }
                }
            }
        });

        // Applies the same rules as the main list's click handler, but positions index
        // mSearchResultList.
        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (position >= 0 && position < mSearchResultList.size()) {
                    LookEntity entity = mSearchResultList.get(position);
                    if (entity == null) {
                        return;
                    }
                    if (!"1".equals(entity.getSURVEY_STATUS())
                            && !"2".equals(entity.getSURVEY_STATUS())) {
                        return;
                    }
                    if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                        if (Constants.WithouNetWorkLogin) {
                            jumpToLoginActivity();
                        } else {
                            if (entity.getSURVEY_WAY_NAME().trim().equals("失访")) {
                                showToast("失访用户无登记表！");
                            } else {
                                jumpToSubmittedDetailActivity(entity.getDIS_SURVEY_ID(),
                                        entity.getR1_NAME(),
                                        entity.getSURVEY_WAY(),
                                        entity.getAGE());
                            }
                        }
                    } else {
                        showToast("离线模式下不支持查看。。");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.m_clear_btn:
                // NoFastClickUtils.isFastClick drops repeated taps, so one tap starts one search
                // using mKey.
                if (!NoFastClickUtils.isFastClick()) {
                    //点击搜索按钮
                    doSearch(mKey);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the adapter once on the shared list and later only notifies or reattaches it, so
     * mHandicappedByCommunityList must be changed in place and never replaced. It also switches
     * back to the main list and shows its count.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new LookListAdapter(getActivity(), mHandicappedByCommunityList);
            mListView.setAdapter(mAdapter);
            mAdapter.setClickCallBack(this);
        } else if (mListView.getAdapter() != mAdapter) {
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mListView.setVisibility(View.VISIBLE);
        mSearchResultListView.setVisibility(View.GONE);
        mTotalComNumTextView
                .setText(getString(R.string.total_community_num, mHandicappedByCommunityList.size()));
    }

    /**
     * Uses the same create-once pattern as setAdapter over mCommunityNameList, so that list must
     * be refilled in place and never replaced.
     */
    private void setSpinnerAdapter() {
        if (mSpinnerAdapter == null) {
            mSpinnerAdapter = new SearchSpinnerAdapter(getActivity(), mCommunityNameList);
            mSearchSpinner.setAdapter(mSpinnerAdapter);
        } else if (mSearchSpinner.getAdapter() != mSpinnerAdapter) {
            mSearchSpinner.setAdapter(mSpinnerAdapter);
        } else {
            mSpinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads everything from the database whenever a LookFirstReFreshMsg is posted; EventBus
     * delivers this method on the main thread by its name.
     */
    public void onEventMainThread(LookFirstReFreshMsg message) {
        if (message != null) {
            refreshDataFromDB();
        }
    }

    private void refreshDataFromDB(){
        // All three collections are cleared in place rather than replaced, so both adapters keep
        // pointing at live lists.
        mHandicappedByCommunityList.clear();
        mCommunityNameList.clear();
        if (mAllDataHashMap != null) {
            mAllDataHashMap.clear();
        }
        List<LookEntity> list = LookEntity.findAll(getActivity());
        if (list != null && !list.isEmpty()) {
            // The main list starts with every record, whatever community the spinner currently
            // shows.
            mHandicappedByCommunityList.addAll(processHandicappedStatus(list));
        }
        // Leaves search mode and shows the main list, but the search box text stays as it was.
        isInSearchMode = false;
        setAdapter();
        setSpinnerAdapter();
    }

    /**
     * Changes and returns the same list. Each record's SURVEY_STATUS is replaced by the value in
     * the stored row with the same DIS_SURVEY_ID, or set to "0" when no row exists. Each record is
     * then grouped under the CommunityEntity built from it. For example, three records in two
     * communities give three map keys (the two communities plus mAllCommunity) and three sorted
     * spinner entries. On null or empty input, the map and the spinner list stay as
     * refreshDataFromDB cleared them.
     */
    private List<LookEntity> processHandicappedStatus(List<LookEntity> result) {
        if (result != null && !result.isEmpty()) {
            if (mAllDataHashMap == null) {
                mAllDataHashMap = new HashMap<>();
            } else {
                mAllDataHashMap.clear();
            }
            // The all-communities key maps to the input list itself, so the group holds every
            // record in the input.
            mAllDataHashMap.put(mAllCommunity, result);
            for (LookEntity entity : result) {
                // Runs one database lookup per record, matched by DIS_SURVEY_ID.
                LookEntity dbEntity = DBManager.getInstance(getActivity())
                        .getEntityByColumn(LookEntity.class, "DIS_SURVEY_ID", entity.getDIS_SURVEY_ID());
                if (dbEntity != null) {
                    entity.setSURVEY_STATUS(dbEntity.getSURVEY_STATUS());
                } else {
                    entity.setSURVEY_STATUS("0");
                }

                CommunityEntity communityEntity = CommunityEntity.initFromLookEntity(entity);
                // Grouping relies on CommunityEntity equality, so records whose derived entities
                // are equal share one list.
                if (mAllDataHashMap.keySet().contains(communityEntity)) {
                    List<LookEntity> entities = mAllDataHashMap.get(communityEntity);
                    entities.add(entity);
                } else {
                    ArrayList<LookEntity> entities = new ArrayList<>();
                    entities.add(entity);
                    mAllDataHashMap.put(communityEntity, entities);
                }
            }
            if (mAllDataHashMap != null) {
                mCommunityNameList.clear();
                mCommunityNameList.addAll(mAllDataHashMap.keySet());
                // Sorting with CommunityCompare fixes the spinner order that onItemSelected
                // positions depend on.
                Collections.sort(mCommunityNameList, new CommunityEntity.CommunityCompare());
            }
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reverses the ButterKnife.bind and EventBus registration done in onCreateView and
        // initListener.
        ButterKnife.unbind(this);
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onHandItemBtnClick(LookListAdapter.HandicappedBtnEventType eventType, int position) {
        LogUtil.d(TAG, "eventType: " + eventType.toString() + " position: " + position);
        LookEntity entity = getClickItem(position);
        if (entity == null) {
            return;
        }
        mCurrentLookEntity = entity;
        switch (eventType) {
            // Edit opens the base info screen without loading, and survey opens it with loading.
            // Online with WithouNetWorkLogin set, both go to login instead; offline, both open
            // directly.
            case EVENT_EDIT:
                if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                    if (Constants.WithouNetWorkLogin) {
                        jumpToLoginActivity();
                    } else {
                        jumpToBaseInfoActivity(entity, false);
                    }
                } else {
                    jumpToBaseInfoActivity(entity, false);
                }
                break;
            case EVENT_SURVEY:
                if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                    if (Constants.WithouNetWorkLogin) {
                        jumpToLoginActivity();
                    } else {
                        jumpToBaseInfoActivity(entity, true);
                    }
                } else {
                    jumpToBaseInfoActivity(entity, true);
                }
                break;
            // Submit runs sign, then photo, then the submit page, skipping any step the record's
            // survey mode does not require. The later steps continue from SubmitSignImgMessage or
            // SubmitTakePictureMessage.
            case EVENT_SUBMIT:
                //提交
                //提交前需要判断被访对象信息是否填写完毕
                if (isAnsweredCompletely(entity)) {
                    if (isNeedSign(entity)) {
                        jumpToSignActivity(entity.getDIS_SURVEY_ID());
                    } else {
                        //判断是否需要拍照
                        if (isNeedPhoto(entity)) {
                            jumpToTakePictureActivity(entity.getDIS_SURVEY_ID());
                        } else {
                            //跳转到提交页面
                            jumpToSubmitActivity();
                        }
                    }
                } else {
                    showToast(R.string.please_finish_survey);
                }
                break;
            // A cancel-download request is sent only when online and logged in. Offline, the
            // button only redraws whichever list is visible.
            case EVENT_CANCEL_DOWNLOAD:
                //取消下载
                if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                    if (Constants.WithouNetWorkLogin) {
                        jumpToLoginActivity();
                    } else {
                        cancelDownloadStatus(entity);
                    }
                } else {
                    if (isInSearchMode) {
                        setSearchResultAdapter();
                    } else {
                        setAdapter();
                    }
                }
                break;
            case EVENT_SUBMITTED_EDIT:
                //已提交/失访再次修改
                jumpToBaseInfoActivity(entity, false, true);
                break;

            default:
                break;

        }
    }

    @NonNull
    private String jumpToLoginActivity() {
        String errorMessage = getString(R.string.login_token_invalidate);
        String username = ConfigManager.getStringSharedPreferences("user_name", MyApplication.getInstance());
        String safeType = ConfigManager.getStringSharedPreferences(username, MyApplication.getInstance());
        if (safeType.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin", true);
            intent.setClass(MyApplication.getInstance(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin", true);
            intent.setClass(MyApplication.getInstance(), GestureVerifyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return errorMessage;
    }

    /**
     * Returns null when the position is past the end of the list in use; callers then do nothing.
     */
    private LookEntity getClickItem(int position) {
        LookEntity entity = null;
        if (isInSearchMode) {
            if (mSearchResultList != null && mSearchResultList.size() > position) {
                entity = mSearchResultList.get(position);
            }
        } else {
            if (mHandicappedByCommunityList != null && mHandicappedByCommunityList.size() > position) {
                entity = mHandicappedByCommunityList.get(position);
            }
        }
        return entity;
    }

    /**
     * A record counts as complete when its SURVEY_WAY is valid and, if its survey mode has
     * IS_FILL_FORM "Y", getIsAnsweredCompletely() is not 0. For example, with a valid way and
     * IS_FILL_FORM "Y", a flag of 0 gives false and a flag of 1 gives true. A valid way with no
     * stored SurveyModeEntity passes, and an invalid way fails.
     */
    private boolean isAnsweredCompletely(LookEntity entity) {
        boolean answered = false;
        String survey_way = entity.getSURVEY_WAY();
        if (Utils.isValidString(survey_way)) {
            SurveyModeEntity surveyModeEntity =
                    SurveyModeEntity.findById(mContext, survey_way);
            if (surveyModeEntity != null) {
                String is_fill_form = surveyModeEntity.getIS_FILL_FORM();
                if (Utils.isValidString(is_fill_form) && is_fill_form.equals("Y")) {
                    if (entity.getIsAnsweredCompletely() == 0){
                        //如果需要填写问卷却没有填写，则不能回答完整
                        return answered;
                    }
                }
            }
            answered = true;
        } else {
            LogUtil.d(TAG, "Survey way is empty! ");
        }
        return answered;
    }

    /**
     * True only when the record's survey mode exists and its IS_SIGN_PHOTO is "Y". A missing way
     * or mode means no signature is needed.
     */
    private boolean isNeedSign(LookEntity entity) {
        String survey_way = entity.getSURVEY_WAY();
        if (Utils.isValidString(survey_way)) {
            SurveyModeEntity surveyModeEntity =
                    SurveyModeEntity.findById(mContext, survey_way);
            if (surveyModeEntity != null) {
                String isNeedSign = surveyModeEntity.getIS_SIGN_PHOTO();
                if (Utils.isValidString(isNeedSign) && isNeedSign.equals("Y")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the record's survey mode exists and its IS_TAKE_PICTURE is "Y".
     */
    private boolean isNeedPhoto(LookEntity entity) {
        String survey_way = entity.getSURVEY_WAY();
        if (Utils.isValidString(survey_way)) {
            SurveyModeEntity surveyModeEntity =
                    SurveyModeEntity.findById(mContext, survey_way);
            if (surveyModeEntity != null) {
               String isNeedTakePicture = surveyModeEntity.getIS_TAKE_PICTURE();
               if (Utils.isValidString(isNeedTakePicture) && isNeedTakePicture.equals("Y")) {
                   return true;
               }
            }
        }
        return false;
    }

    private void jumpToSignActivity(String disSurveyId) {
        Intent intent = new Intent(getActivity(), WriteSignActivity.class);
        intent.putExtra("intent_key_handicapped_id", disSurveyId);
        // The value 2 must come back as the SubmitSignImgMessage id, because the handler below
        // ignores any other id.
        intent.putExtra("intent_key_sign_from_id", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Continues the submit chain after signing. It stores the signature path on
     * mCurrentLookEntity, then opens the photo screen if needed or the submit page otherwise.
     * Messages with another id, or arriving with no current record, are ignored.
     */
    public void onEventMainThread(SubmitSignImgMessage message) {
        if (message != null && message.getId() == 2) {
            String signPictureFilePath = message.getFilePath();
            LogUtil.d(TAG, "signPictureFilePath:" + signPictureFilePath);
            if (mCurrentLookEntity != null) {
                mCurrentLookEntity.setSignPicturePath(signPictureFilePath);
                String disSurveyId = message.getDisSurveyId();
                if (isNeedPhoto(mCurrentLookEntity)) {
                    jumpToTakePictureActivity(disSurveyId);
                } else {
                    jumpToSubmitActivity();
                }
            }
        }
    }

    /**
     * Final step before submitting. It records the photo path when there is a current record, then
     * opens the submit page, which itself does nothing without one.
     */
    public void onEventMainThread(SubmitTakePictureMessage message) {
        if (message != null && message.getId() == 2) {
            String takePhotoFilePath = message.getFilePath();
            LogUtil.d(TAG, "takePhotoFilePath:" + takePhotoFilePath);
            if (mCurrentLookEntity != null) {
                mCurrentLookEntity.setTakePhotoPath(takePhotoFilePath);
            }
            //跳转到提交页面
            jumpToSubmitActivity();

        }
    }

    private void jumpToBaseInfoActivity(LookEntity entity, boolean isNeedLoad) {
        Intent intent = new Intent(getActivity(), HandicappedBaseInfoActivity.class);
        intent.putExtra("intent_key_dis_survey_id", entity.getDIS_SURVEY_ID());
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        intent.putExtra("intent_key_dis_survey_name", entity.getR1_NAME());
        intent.putExtra("intent_key_survey_way", entity.getSURVEY_WAY());
        String lost_visit_reason_name = entity.getKEEP_PARAMS_TWO();
        if (Utils.isValidString(lost_visit_reason_name)) {
            // KEEP_PARAMS_TWO holds semicolon-separated parts, and only the first part is passed
            // as the reason name. For example, "A;B" gives "A"; a value rejected by isValidString
            // becomes "".
            lost_visit_reason_name = lost_visit_reason_name.split(";", -1)[0];
        }
        if (!Utils.isValidString(lost_visit_reason_name)) {
            lost_visit_reason_name = "";
        }
        intent.putExtra("intent_key_lost_visit_reason_name", lost_visit_reason_name);
        intent.putExtra("intent_key_survey_way_name", entity.getSURVEY_WAY_NAME());
        intent.putExtra("AGE", entity.getAGE());
        intent.putExtra("R2_DIS_NO", entity.getR2_DIS_NO());
        startActivity(intent);
    }

    /**
     * Adds the same extras as the two-argument overload, plus the submitted-edit flag.
     */
    private void jumpToBaseInfoActivity(LookEntity entity, boolean isNeedLoad, boolean
            isToSubmittedEditPage) {
        Intent intent = new Intent(getActivity(), HandicappedBaseInfoActivity.class);
        intent.putExtra("intent_key_dis_survey_id", entity.getDIS_SURVEY_ID());
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        intent.putExtra("intent_key_dis_survey_name", entity.getR1_NAME());
        intent.putExtra("intent_key_survey_way", entity.getSURVEY_WAY());
        String lost_visit_reason_name = entity.getKEEP_PARAMS_TWO();
        if (Utils.isValidString(lost_visit_reason_name)) {
            lost_visit_reason_name = lost_visit_reason_name.split(";", -1)[0];
        }
        if (!Utils.isValidString(lost_visit_reason_name)) {
            lost_visit_reason_name = "";
        }
        intent.putExtra("intent_key_lost_visit_reason_name", lost_visit_reason_name);
        intent.putExtra("intent_key_survey_way_name", entity.getSURVEY_WAY_NAME());
        intent.putExtra("intent_key_is_to_submitted_edit_page", isToSubmittedEditPage);
        intent.putExtra("AGE", entity.getAGE());
        intent.putExtra("R2_DIS_NO", entity.getR2_DIS_NO());
        startActivity(intent);
    }

    private void jumpToSubmitActivity() {
        if (mCurrentLookEntity != null) {
            Intent intent = new Intent(getActivity(), HandicappedSubmitActivity.class);
            intent.putExtra("intent_key_dis_survey_id", mCurrentLookEntity.getDIS_SURVEY_ID());
            intent.putExtra("intent_key_survey_way", mCurrentLookEntity.getSURVEY_WAY());
            intent.putExtra("intent_key_survey_way_name",
                    mCurrentLookEntity.getSURVEY_WAY_NAME());
            // Takes the reason from the second part of KEEP_PARAMS_TWO and the reason name from
            // the first part; for example, "A;B" gives reason "B" and name "A".
            String lost_visit_reason = mCurrentLookEntity.getKEEP_PARAMS_TWO();
            String lost_visit_reason_name = mCurrentLookEntity.getKEEP_PARAMS_TWO();
            if (Utils.isValidString(lost_visit_reason)) {
                lost_visit_reason = lost_visit_reason.split(";", -1)[1];
                lost_visit_reason_name = lost_visit_reason_name.split(";", -1)[0];
            }
            if (!Utils.isValidString(lost_visit_reason)) {
                lost_visit_reason = "";
            }
            if (!Utils.isValidString(lost_visit_reason_name)) {
                lost_visit_reason_name = "";
            }
            intent.putExtra("intent_key_lost_visit_reason", lost_visit_reason);
            intent.putExtra("intent_key_lost_visit_reason_name", lost_visit_reason_name);
            // Photo and signature paths are added only when the earlier steps set them on the
            // current record.
            if (Utils.isValidString(mCurrentLookEntity.getTakePhotoPath())) {
                intent.putExtra("intent_key_take_photo_path", mCurrentLookEntity.getTakePhotoPath());
            }
            if (Utils.isValidString(mCurrentLookEntity.getSignPicturePath())) {
                intent.putExtra("intent_key_sign_file_path",
                        mCurrentLookEntity.getSignPicturePath());
            }
            startActivity(intent);
        }
    }

    /**
     * 功能描述：key 为搜索的字符串，按姓名、证件号、残疾证号进行搜索
     *
     * @param key
     */
    private void doSearch(final String key) {
        Log.e(TAG, "doSearch key = " + key);
        // Rejects an invalid key with a toast before any progress indicator is shown.
        if (!Utils.isValidString(key)) {
            showToast(R.string.please_input_key_str);
            return;
        }
        showProgress("");

        // Filtering runs on a worker thread over a copy of the shared list; the results are moved
        // into mSearchResultList on the main thread.
        final ArrayList<LookEntity> sourceList = new ArrayList<>(mHandicappedByCommunityList);
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // 当检索到的字符串转化为拼音后，仍为字符串，不为空
                String keyStr = Utils.getPinYin(key);
                Log.e(TAG, "doSearch getPinYin key = " + keyStr);
                if (getActivity().getCurrentFocus() != null) {
                    // 隐藏输入键盘
                    ((InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Search mode is set on the main thread when the results are shown.
                ArrayList<LookEntity> resultList = new ArrayList<>();
                if (!sourceList.isEmpty()) {
                    for (LookEntity entity : sourceList) {
                        String title = entity.getR1_NAME();
                        String cert_no = entity.getCERT_NO();
                        String r2_dis_no = entity.getR2_DIS_NO();
                        // 姓名、证件号或残疾证号转拼音后包含搜索条件
                        if ((Utils.isValidString(title) && Utils.getPinYin(title).contains(keyStr))
                                || (Utils.isValidString(cert_no) && Utils.getPinYin(cert_no).contains(keyStr))
                                || (Utils.isValidString(r2_dis_no) && Utils.getPinYin(r2_dis_no).contains(keyStr))) {
                            resultList.add(entity);
                        }
                    }

                    // Results go to mHandler as what 1. An empty source list sends what 2 instead,
                    // which mHandler uses only to dismiss the progress indicator.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = resultList;
                    mHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            }
        });
        th.start();
    }

    /**
     * Creates the result adapter once over mSearchResultList, which is refilled in place. It then
     * switches visibility to the result list and shows its size; unlike setAdapter, it never
     * reattaches.
     */
    private void setSearchResultAdapter() {
        if (mSearchResultAdapter == null) {
            mSearchResultAdapter = new LookListAdapter(getActivity(), mSearchResultList);
            mSearchResultListView.setAdapter(mSearchResultAdapter);
            mSearchResultAdapter.setClickCallBack(this);
        } else {
            mSearchResultAdapter.notifyDataSetChanged();
        }
        mListView.setVisibility(View.GONE);
        mSearchResultListView.setVisibility(View.VISIBLE);
        mTotalComNumTextView.setText(getString(R.string.total_community_num, mSearchResultList.size()));

    }

    /**
     * Bound to the looper of the thread that constructs the fragment. Every message dismisses
     * progress; what 1 installs the search results and enters search mode. What 10, sent after a
     * successful cancel, clears the box while results show, and afterTextChanged then returns to
     * the full list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            if (msg.what == 1) {
                isInSearchMode = true;
                mSearchResultList.clear();
                mSearchResultList.addAll((List<LookEntity>) msg.obj);
                setSearchResultAdapter();
            }
            if (msg.what == 10 && isInSearchMode) {
                clearSearchBox();
            }
        }
    };

    private void jumpToSubmittedDetailActivity(String disSurveyId, String disSurveyName,
                                               String surveyWay, String age) {
        // Does nothing when no ActiveInfoEntity is stored; otherwise passes its INQU_ID and
        // INQU_NAME along with the record's details.
        ActiveInfoEntity entity = ConfigManager.getActiveInfoEntity(getActivity());
        if (entity != null) {
            Intent intent = new Intent(getActivity(), HandicappedSubmittedDetailActivity.class);
            intent.putExtra("intent_key_in_qu_id", entity.getINQU_ID());
            intent.putExtra("intent_key_active_name", entity.getINQU_NAME());
            intent.putExtra("intent_key_dis_survey_id", disSurveyId);
            intent.putExtra("intent_key_dis_survey_name", disSurveyName);
            intent.putExtra("intent_key_handicapped_age", age);
            intent.putExtra("intent_key_survey_way", surveyWay);
            startActivity(intent);
        }
    }

    private void jumpToTakePictureActivity(String disSurveyId) {
        Intent intent = new Intent(getActivity(), TakePhotoActivity.class);
        intent.putExtra("intent_key_handicapped_id", disSurveyId);
        // The value 2 matches the id that the SubmitTakePictureMessage handler requires.
        intent.putExtra("intent_key_take_picture_id", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Handles the cancel-download response. What 0 shows msg.obj as a toast, what 1 parses the
     * JSON on a new thread, and any other value only dismisses progress.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissProgress();
                    showToast((String) msg.obj);
                    break;

                case 1:
                    final JSONObject jsonResponse = (JSONObject) msg.obj;
                    // 解析取消下载的返回结果
                    Thread th = new Thread(new Runnable() {
                        public void run() {
                            String resultStr = jsonResponse.toString();
                            if (Utils.isValidString(resultStr)) {
                                try {
                                    // The response is parsed again from its string form, and its
                                    // "code" is read with optInt.
                                    final JSONObject jsonResult = new JSONObject(resultStr);
                                    final int successFail = jsonResult.optInt("code");
                                    // On success it posts CancelDownloadStatusMsg with the ids
                                    // joined by cancelDownloadStatus, asks mHandler to leave
                                    // search mode, and resets the id string. Other codes and parse
                                    // errors only dismiss progress.
                                    if (successFail == Constants.SUCCESS_CODE) {
                                        //更新取消状态消息
                                        CancelDownloadStatusMsg cancelDownloadStatusMsg = new CancelDownloadStatusMsg();
                                        cancelDownloadStatusMsg.setCanceledHandicappedIdStr(mSelectedHandicappedIdStr);
                                        EventBusWrapper.getInstance().getEventBus()
                                                .post(cancelDownloadStatusMsg);
                                        //界面刷新
                                        Message message = new Message();
                                        message.what = 10;
                                        mHandler.sendMessage(message);
                                        mSelectedHandicappedIdStr = "";
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            dismissProgress();
                        }
                    });
                    th.start();
                    break;

                default:
                    dismissProgress();
                    break;
            }
        }

    }

    private void cancelDownloadStatus(LookEntity entity) {
        if (entity != null) {
            // Wraps the single record in a set for the batch overload.
            HashSet<LookEntity> LookEntitySet = new HashSet<>();
            LookEntitySet.add(entity);
            cancelDownloadStatus(LookEntitySet);
        }
    }

    /**
     * Builds one SyncStatusJsonListEntity per record with HAS_DOWNLOAD "N" and joins the ids,
     * dropping the trailing comma; for example, a single id X7 gives "X7," and then "X7". HashSet
     * iteration decides the id order. The Gson array string is sent with type 1.
     */
    private void cancelDownloadStatus(HashSet<LookEntity> LookEntitySet) {
        if (LookEntitySet != null && !LookEntitySet.isEmpty()) {
            ArrayList<SyncStatusJsonListEntity> list = new ArrayList<>();
            mSelectedHandicappedIdStr = "";
            for (LookEntity entity : LookEntitySet) {
                SyncStatusJsonListEntity syncStatusEntity = new SyncStatusJsonListEntity();
                syncStatusEntity.setKEY_ID(entity.getDIS_SURVEY_ID());
                syncStatusEntity.setHAS_DOWNLOAD("N");
                list.add(syncStatusEntity);
                mSelectedHandicappedIdStr += entity.getDIS_SURVEY_ID() + ",";
            }
            if (Utils.isValidString(mSelectedHandicappedIdStr)
                    && mSelectedHandicappedIdStr.contains(",")) {
                mSelectedHandicappedIdStr = mSelectedHandicappedIdStr
                        .substring(0, mSelectedHandicappedIdStr.length() - 1);
            }
            LogUtil.d(TAG, "mSelectedHandicappedIdStr: " + mSelectedHandicappedIdStr);
            Gson gson = new Gson();
            String jsonStr = gson.toJsonTree(list).getAsJsonArray().toString().trim();
            if (Utils.isValidString(jsonStr)) {
                syncStatus(jsonStr, 1);
            }
        }
    }

    /**
     * Shows a progress indicator tied to a RequestHandlerHolder and sends the synDownStatus
     * request with the user token. Its results come back to mMyHandler.
     */
    private void syncStatus(String jsonStr, int type) {
        LogUtil.d(TAG, "jsonStr:" + jsonStr + "; type:" + type);
        final RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        SynDownStatusRequest synDownStatusRequest = new SynDownStatusRequest(getActivity(), mMyHandler,
                "synDownStatus");
        synDownStatusRequest.setToken(UserUtil.getToken());
        synDownStatusRequest.setTtype(type);
        synDownStatusRequest.setJsonStr(jsonStr);
        synDownStatusRequest.sendRequest();
    }

    private void clearSearchBox() {
        // Changing the text fires afterTextChanged, which leaves search mode and shows the main
        // list once the text is rejected as invalid.
        mSearchInputBox.setText("");
    }
}
