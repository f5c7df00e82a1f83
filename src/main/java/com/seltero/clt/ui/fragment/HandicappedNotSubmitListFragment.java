/*
 * Shows handicapped survey entities loaded from the local database by status and grouped by
 * community through a spinner. It also offers a pinyin keyword search and, on each row, edit,
 * submit and cancel-download actions. refreshDataFromDB rebuilds a map from each community to its
 * entities, plus an all-communities entry, which feeds both the spinner list and the displayed
 * list. Two ListViews share one empty view, and setAdapter and setSearchResultAdapter switch which
 * of them is visible. A row click resolves the entity from whichever list is showing and keeps it
 * in mCurrentHandicappedEntity. The submit flow chains the sign, photo and submit screens through
 * EventBus messages tagged 3, and cancel-download sends a sync request whose reply arrives in
 * MyHandler.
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
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.SurveyModeEntity;
import com.seltero.clt.entity.SyncStatusJsonListEntity;
import com.seltero.clt.entity.eventmsg.BaseHandicappedUpdateMsg;
import com.seltero.clt.entity.eventmsg.CancelDownloadStatusMsg;
import com.seltero.clt.entity.eventmsg.HandicappedFirstRefreshMsg;
import com.seltero.clt.entity.eventmsg.SubmitSignImgMessage;
import com.seltero.clt.entity.eventmsg.SubmitTakePictureMessage;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.webservicenet.requestentity.SynDownStatusRequest;
import com.seltero.clt.ui.activity.GestureVerifyActivity;
import com.seltero.clt.ui.activity.HandicappedBaseInfoActivity;
import com.seltero.clt.ui.activity.HandicappedSubmitActivity;
import com.seltero.clt.ui.activity.LoginActivity;
import com.seltero.clt.ui.activity.TakePhotoActivity;
import com.seltero.clt.ui.activity.WriteSignActivity;
import com.seltero.clt.ui.adapter.HandicappedAllListAdapter;
import com.seltero.clt.ui.adapter.HandicappedNotSubmitListAdapter;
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

public class HandicappedNotSubmitListFragment extends BaseFragment implements TabFragment, HandicappedAllListAdapter.HandicappedAllListBtnClickCallBack, View.OnClickListener {

    public static final String TAG = HandicappedNotSubmitListFragment.class.getSimpleName();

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
     * Created lazily over mHandicappedByCommunityList and nulled in onDestroyView, so a recreated
     * view gets a fresh adapter attached to its new ListView.
     */
    private HandicappedNotSubmitListAdapter mAdapter;
    /**
     * Same adapter class as mAdapter, but backed by mSearchResultList and attached to the search
     * result list.
     */
    private HandicappedNotSubmitListAdapter mSearchResultAdapter;
    private SearchSpinnerAdapter mSpinnerAdapter;

    /**
     * Maps each community to its entities, with the mAllCommunity key mapping to every loaded
     * entity. It stays null until the first non-empty load, and its lookups depend on
     * CommunityEntity's equals and hashCode.
     */
    private HashMap<CommunityEntity, List<HandicappedEntity>> mAllDataHashMap;
    /**
     * Synthetic all-communities entry built in initData; it is only a map key and spinner item,
     * never derived from an entity.
     */
    private CommunityEntity mAllCommunity;
    /**
     * Backing list of the spinner adapter, holding the sorted keys of mAllDataHashMap. Because the
     * adapter keeps this same instance, the list is cleared and refilled rather than replaced.
     */
    private ArrayList<CommunityEntity> mCommunityNameList = new ArrayList<>();
    /**
     * Backing list of mAdapter, so it is likewise changed in place. It holds either every loaded
     * entity or the entities of the community chosen in the spinner.
     */
    private ArrayList<HandicappedEntity> mHandicappedByCommunityList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_handicapped_list, container, false);
        // Must run before the init calls, because refreshDataFromDB inside initData already uses
        // the bound list, text and spinner views.
        ButterKnife.bind(this, view);
        // initData reaches refreshDataFromDB, which creates both adapters, so the setAdapter call
        // below only notifies the adapter and reapplies visibility and the count.
        initData();
        initView();
        initListener();
        setAdapter();
        return view;
    }

    private void initData() {
        mAllCommunity = new CommunityEntity();
        // Code and id "0" are fixed placeholder values for the all-communities entry.
        mAllCommunity.setOUNAME(getString(R.string.all_community));
        mAllCommunity.setOUCODE("0");
        mAllCommunity.setINQU_ID("0");
        refreshDataFromDB();
    }

    private void initView() {
        // Both lists point at the same empty view.
        mListView.setEmptyView(mEmptyView);
        mSearchResultListView.setEmptyView(mEmptyView);
    }

    private void initListener() {
        EventBusWrapper.getInstance().getEventBus().register(this);
        mCleanBtn.setOnClickListener(this);

        // Returning true consumes every editor action, so the keyboard's action button does
        // nothing further.
        mSearchInputBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        mSearchInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mKey follows the box text; it is the key the clear button passes to doSearch.
                mKey = s.toString();
                // When the text is no longer valid, for example after being emptied, search mode
                // ends. The community list is restored only if a search result was on screen.
                if (!Utils.isValidString(mKey)) {
                    if (isInSearchMode) {
                        setAdapter();
                    }
                    isInSearchMode = false;
                }
            }
        });

        // 添加按键监听，按回车后隐藏键盘
        mSearchInputBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter hides the soft keyboard. Returning false lets the key event continue
                // to its default handling.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    if (getActivity().getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

                return false;
            }
        });

        mSearchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mCommunityNameList, which is the same list the spinner
                // adapter displays.
                CommunityEntity communityEntity = mCommunityNameList.get(position);
                LogUtil.d(TAG, "communityName: " + communityEntity.getOUNAME());
                mHandicappedByCommunityList.clear();
                // Each entry of mCommunityNameList was taken from mAllDataHashMap's key set, so
                // this lookup finds the list for the chosen community.
                mHandicappedByCommunityList.addAll(mAllDataHashMap.get(communityEntity));
                setAdapter();
                // Emptying the box fires afterTextChanged, which ends search mode.
                mSearchInputBox.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mHandicappedByCommunityList.clear();
                // Falls back to the all-communities list. The guard is needed because the map is
                // null until a non-empty load has happened.
                if (mAllDataHashMap != null && !mAllDataHashMap.isEmpty() && mAllDataHashMap.get(mAllCommunity) != null) {
                    mHandicappedByCommunityList.addAll(mAllDataHashMap.get(mAllCommunity));
                }
                setAdapter();
                mSearchInputBox.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_clear_btn:
                // isFastClick throttles repeated taps; a tap that gets through searches the
                // current text in mKey.
                if (!NoFastClickUtils.isFastClick()) {
                    doSearch(mKey);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first call creates the adapter over mHandicappedByCommunityList and registers this
     * fragment for row clicks; later calls only notify. Every call shows the main list, hides the
     * search list and writes the current list's size, for example 12, into the total text.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new HandicappedNotSubmitListAdapter(getActivity(), mHandicappedByCommunityList);
            mListView.setAdapter(mAdapter);
            mAdapter.setClickCallBack(this);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mListView.setVisibility(View.VISIBLE);
        mSearchResultListView.setVisibility(View.GONE);
        mTotalComNumTextView.setText(getString(R.string.total_community_num, mHandicappedByCommunityList.size()));
    }

    /**
     * Same lazy pattern as setAdapter, applied to the spinner over mCommunityNameList.
     */
    private void setSpinnerAdapter() {
        if (mSpinnerAdapter == null) {
            mSpinnerAdapter = new SearchSpinnerAdapter(getActivity(), mCommunityNameList);
            mSearchSpinner.setAdapter(mSpinnerAdapter);
        } else {
            mSpinnerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Any update message reloads the whole list from the database.
     */
    public void onEventMainThread(BaseHandicappedUpdateMsg message) {
        if (message != null) {
            refreshDataFromDB();
        }
    }

    /**
     * The first-refresh message triggers the same full reload.
     */
    public void onEventMainThread(HandicappedFirstRefreshMsg message) {
        if (message != null) {
            refreshDataFromDB();
        }
    }

    /**
     * Clears all three collections in place, loads the entities whose status is "100" and regroups
     * them through processHandicappedStatus. It then leaves search mode and refreshes both
     * adapters.
     */
    private void refreshDataFromDB() {
        mHandicappedByCommunityList.clear();
        mCommunityNameList.clear();
        if(mAllDataHashMap != null) {
            mAllDataHashMap.clear();
        }
        List<HandicappedEntity> list = HandicappedEntity.findByStatus(getActivity(), "100");
        if (list != null && !list.isEmpty()) {
            // processHandicappedStatus returns the list it was given, so after a reload the
            // displayed list holds every loaded entity rather than one community's entities.
            mHandicappedByCommunityList.addAll(processHandicappedStatus(list));
        }
        // setAdapter below switches the view back to the main list, so stale search results are
        // hidden after a reload.
        isInSearchMode = false;
        setAdapter();
        setSpinnerAdapter();
    }

    /**
     * For each entity, copies SURVEY_STATUS from the database row with the same DIS_SURVEY_ID, or
     * sets "0" when no row is found. It then files the entity under its community and returns
     * result unchanged. On null or empty input it returns at once, leaving the map and the names
     * as refreshDataFromDB cleared them.
     */
    private List<HandicappedEntity> processHandicappedStatus(List<HandicappedEntity> result) {
        if (result == null || result.isEmpty()) {
            return result;
        }

        if (mAllDataHashMap == null) {
            mAllDataHashMap = new HashMap<CommunityEntity, List<HandicappedEntity>>();
        } else {
            mAllDataHashMap.clear();
        }
        // The all-communities key maps to the same list being walked below, so it holds every
        // entity.
        mAllDataHashMap.put(mAllCommunity, result);
        for (HandicappedEntity entity : result) {
            // One database lookup is made per entity.
            HandicappedEntity dbEntity = DBManager.getInstance(getActivity()).getEntityByColumn(HandicappedEntity.class, "DIS_SURVEY_ID", entity.getDIS_SURVEY_ID());
            if (dbEntity != null) {
                entity.setSURVEY_STATUS(dbEntity.getSURVEY_STATUS());
            } else {
                entity.setSURVEY_STATUS("0");
            }

            // Equal communities share one bucket. For example, three entities from communities A,
            // A and B give three keys: all with 3 entities, A with 2 and B with 1.
            CommunityEntity communityEntity = CommunityEntity.initFromHandicappedEntity(entity);
            if (mAllDataHashMap.keySet().contains(communityEntity)) {
                List<HandicappedEntity> entities = mAllDataHashMap.get(communityEntity);
                entities.add(entity);
            } else {
                ArrayList<HandicappedEntity> entities = new ArrayList<>();
                entities.add(entity);
                mAllDataHashMap.put(communityEntity, entities);
            }
        }

        if (mAllDataHashMap != null) {
            mCommunityNameList.clear();
            mCommunityNameList.addAll(mAllDataHashMap.keySet());
            // The spinner's positions follow the order set by CommunityEntity.CommunityCompare.
            Collections.sort(mCommunityNameList, new CommunityEntity.CommunityCompare());
        }

        return result;
    }

    @Override
    public String getFragmentName() {
        // Title shown for this fragment's tab.
        return "未上传";
    }

    /**
     * Unregistration is in onDestroyView to match the registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Matches the registration made in initListener from onCreateView. Without it, events
        // posted after the view is destroyed would reach fields that ButterKnife.unbind sets to
        // null.
        EventBusWrapper.getInstance().getEventBus().unregister(this);
        // Nulling the adapters makes the next onCreateView build new ones; otherwise setAdapter
        // would only notify an adapter tied to the old ListView.
        mAdapter = null;
        mSearchResultAdapter = null;
        mSpinnerAdapter = null;
        super.onDestroyView();
        // After this call the bound view fields are null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onHandItemBtnClick(HandicappedAllListAdapter.HandicappedBtnEventType eventType, int position) {
        LogUtil.d(TAG, "eventType: " + eventType.toString() + " position: " + position);
        // Yields null for an out-of-range position, in which case the click is ignored.
        HandicappedEntity entity = getClickItem(position);
        if (entity != null) {
            // Remembered so the later sign and photo result events, and jumpToSubmitActivity, know
            // which entity to act on.
            mCurrentHandicappedEntity = entity;
            switch (eventType) {
                case EVENT_EDIT:
                    // With network and the Constants.WithouNetWorkLogin flag set, the user is sent
                    // to log in again instead of editing. In every other case the base info screen
                    // opens with isNeedLoad false.
                    if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                        // 网络正常的情况下 并且是通过本方式登录的用户 跳转到登录界面  否则直接进行测试
                        if (Constants.WithouNetWorkLogin) {
                            jumpToLoginActivity();
                        } else {
                            jumpToBaseInfoActivity(entity, false);
                        }
                    } else {
                        // 没有网络的时候
                        jumpToBaseInfoActivity(entity, false);
                    }
                    break;
                case EVENT_SUBMIT:
                    // Submit checks completeness first, then asks for a signature if required,
                    // else a photo if required, else submits directly. After signing, the
                    // SubmitSignImgMessage handler continues the chain.
                    if (isAnsweredCompletely(entity)) {
                        if (isNeedSign(entity)) {
                            jumpToSignActivity(entity.getDIS_SURVEY_ID());
                        } else if (isNeedPhoto(entity)) {
                            jumpToTakePictureActivity(entity.getDIS_SURVEY_ID());
                        } else {
                            jumpToSubmitActivity();
                        }
                    } else {
                        showToast(R.string.please_finish_survey);
                    }
                    break;
                case EVENT_CANCEL_DOWNLOAD:
                    // Offline, the tap only refreshes the main list and sends no request.
                    if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                        // 网络正常的情况下 并且是通过本方式登录的用户 跳转到登录界面  否则取消下载状态
                        if (Constants.WithouNetWorkLogin) {
                            jumpToLoginActivity();
                        } else {
                            cancelDownloadStatus(entity);
                        }
                    } else {
                        // 没有网络的时候
                        setAdapter();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes the entity's id, name, survey way, way name, age, R2_DIS_NO and lost-visit reason as
     * extras to the base info screen.
     */
    private void jumpToBaseInfoActivity(HandicappedEntity entity, boolean isNeedLoad) {
        Intent intent = new Intent(getActivity(), HandicappedBaseInfoActivity.class);
        intent.putExtra("intent_key_dis_survey_id", entity.getDIS_SURVEY_ID());
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        intent.putExtra("intent_key_dis_survey_name", entity.getR1_NAME());
        intent.putExtra("intent_key_survey_way", entity.getSURVEY_WAY());
        String lost_visit_reason_name = entity.getKEEP_PARAMS_TWO();
        if (Utils.isValidString(lost_visit_reason_name)) {
            // Keeps the text before the first ';', so "A;B" becomes "A"; limit -1 only keeps
            // trailing empty pieces.
            lost_visit_reason_name = lost_visit_reason_name.split(";", -1)[0];
        }
        // Any value that Utils.isValidString rejects, before or after the split, is sent as an
        // empty string.
        if (!Utils.isValidString(lost_visit_reason_name)) {
            lost_visit_reason_name = "";
        }
        intent.putExtra("intent_key_lost_visit_reason_name", lost_visit_reason_name);
        intent.putExtra("intent_key_survey_way_name", entity.getSURVEY_WAY_NAME());
        intent.putExtra("AGE", entity.getAGE());
        intent.putExtra("R2_DIS_NO", entity.getR2_DIS_NO());
        startActivity(intent);
    }

    @NonNull
    private String jumpToLoginActivity() {
        String errorMessage = getString(R.string.login_token_invalidate);
        String username = ConfigManager.getStringSharedPreferences("user_name", MyApplication.getInstance());
        // The saved user name itself serves as the preference key for the password.
        String password = ConfigManager.getStringSharedPreferences(username, MyApplication.getInstance());
        // 跳转到登录界面
        if (password.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin", true);
            intent.setClass(MyApplication.getInstance(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // 跳转到手势密码界面
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin", true);
            intent.setClass(MyApplication.getInstance(), GestureVerifyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return errorMessage;
    }

    /**
     * Reads from the search results while in search mode and from the community list otherwise.
     * The size check turns a position beyond the shown list into null.
     */
    private HandicappedEntity getClickItem(int position) {
        HandicappedEntity entity = null;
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
     * Set on each row click; read by the sign and photo result handlers and by
     * jumpToSubmitActivity.
     */
    private HandicappedEntity mCurrentHandicappedEntity;

    /**
     * True only when the survey mode found by the entity's SURVEY_WAY has IS_SIGN_PHOTO exactly
     * "Y". A missing way or mode gives false.
     */
    private boolean isNeedSign(HandicappedEntity entity) {
        String survey_way = entity.getSURVEY_WAY();
        if (Utils.isValidString(survey_way)) {
            SurveyModeEntity surveyModeEntity = SurveyModeEntity.findById(mContext, survey_way);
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
     * Same lookup as isNeedSign, but reads IS_TAKE_PICTURE.
     */
    private boolean isNeedPhoto(HandicappedEntity entity) {
        String survey_way = entity.getSURVEY_WAY();
        if (Utils.isValidString(survey_way)) {
            SurveyModeEntity surveyModeEntity = SurveyModeEntity.findById(mContext, survey_way);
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
        // Origin tag 3; the SubmitSignImgMessage handler acts only on messages carrying id 3.
        intent.putExtra("intent_key_sign_from_id", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void jumpToTakePictureActivity(String disSurveyId) {
        Intent intent = new Intent(getActivity(), TakePhotoActivity.class);
        intent.putExtra("intent_key_handicapped_id", disSurveyId);
        // Same origin tag 3, which the SubmitTakePictureMessage handler checks.
        intent.putExtra("intent_key_take_picture_id", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onEventMainThread(SubmitSignImgMessage message) {
        // Stores the signature path on the current entity, then goes on to the photo screen if
        // needed, else to submit.
        if (message != null && message.getId() == 3) {
            String signPictureFilePath = message.getFilePath();
            LogUtil.d(TAG, "signPictureFilePath:" + signPictureFilePath);
            if (mCurrentHandicappedEntity != null) {
                mCurrentHandicappedEntity.setSignPicturePath(signPictureFilePath);
                String disSurveyId = message.getDisSurveyId();
                if (isNeedPhoto(mCurrentHandicappedEntity)) {
                    // The photo screen receives the id carried in the message rather than one read
                    // from mCurrentHandicappedEntity.
                    jumpToTakePictureActivity(disSurveyId);
                } else {
                    jumpToSubmitActivity();
                }
            }
        }
    }

    public void onEventMainThread(SubmitTakePictureMessage message) {
        if (message != null && message.getId() == 3) {
            String takePhotoFilePath = message.getFilePath();
            LogUtil.d(TAG, "takePhotoFilePath:" + takePhotoFilePath);
            if (mCurrentHandicappedEntity != null) {
                mCurrentHandicappedEntity.setTakePhotoPath(takePhotoFilePath);
            }
            // Unlike the sign handler, this always calls jumpToSubmitActivity, which itself does
            // nothing when no current entity is set.
            jumpToSubmitActivity();
        }
    }

    /**
     * Gives false when SURVEY_WAY is invalid and true when no mode is found. It gives false only
     * when the mode's IS_FILL_FORM is "Y" and getIsAnsweredCompletely() returns 0.
     */
    private boolean isAnsweredCompletely(HandicappedEntity entity) {
        String survey_way = entity.getSURVEY_WAY();
        boolean result = false;
        if (Utils.isValidString(survey_way)) {
            result = true;
            SurveyModeEntity surveyModeEntity = SurveyModeEntity.findById(mContext, survey_way);
            if (surveyModeEntity != null) {
                // 检查fill_form字段
                String is_fill_form = surveyModeEntity.getIS_FILL_FORM();
                if (Utils.isValidString(is_fill_form) && is_fill_form.equals("Y")) {
                    if (entity.getIsAnsweredCompletely() == 0) {
                        result = false;
                    }
                }
            }
        } else {
            LogUtil.d(TAG, "Survey way is empty! ");
        }
        return result;
    }

    /**
     * Overload taking separate values; it sends only the id, load flag, way and name extras.
     */
    private void jumpToBaseInfoActivity(String disSurveyId, String disSurveyName, boolean isNeedLoad, String surveyWay) {
        Intent intent = new Intent(getActivity(), HandicappedBaseInfoActivity.class);
        intent.putExtra("intent_key_dis_survey_id", disSurveyId);
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        intent.putExtra("intent_key_survey_way", surveyWay);
        intent.putExtra("intent_key_dis_survey_name", disSurveyName);
        startActivity(intent);
    }

    /**
     * Builds the submit intent from mCurrentHandicappedEntity. The photo and sign paths are added
     * only when set, so the submit screen lacks those extras when the steps were skipped.
     */
    private void jumpToSubmitActivity() {
        if (mCurrentHandicappedEntity != null) {
            Intent intent = new Intent(getActivity(), HandicappedSubmitActivity.class);
            intent.putExtra("intent_key_dis_survey_id", mCurrentHandicappedEntity.getDIS_SURVEY_ID());
            intent.putExtra("intent_key_survey_way", mCurrentHandicappedEntity.getSURVEY_WAY());
            intent.putExtra("intent_key_survey_way_name", mCurrentHandicappedEntity.getSURVEY_WAY_NAME());
            if (Utils.isValidString(mCurrentHandicappedEntity.getTakePhotoPath())) {
                intent.putExtra("intent_key_take_photo_path", mCurrentHandicappedEntity.getTakePhotoPath());
            }
            if (Utils.isValidString(mCurrentHandicappedEntity.getSignPicturePath())) {
                intent.putExtra("intent_key_sign_file_path", mCurrentHandicappedEntity.getSignPicturePath());
            }
            startActivity(intent);
        }
    }

    /*
  搜索
   */
    private String mKey = "";
    /**
     * Decides which list getClickItem reads, and whether clearing the text restores the main list.
     */
    private boolean isInSearchMode = false;
    /**
     * Backing list of mSearchResultAdapter; it is refilled only inside mHandler.
     */
    private ArrayList<HandicappedEntity> mSearchResultList = new ArrayList<>();
    /**
     * An invalid key only shows a hint. Otherwise the key is matched against the name, CERT_NO and
     * R2_DIS_NO of each entity on a worker thread, and the outcome is posted to mHandler.
     */
    private void doSearch(final String key) {
        Log.e(TAG, "doSearch key = " + key);
        if (!Utils.isValidString(key)) {
            showToast(R.string.please_input_key_str);
        } else {

            showProgress("");
            // A copy is taken so the worker walks a list the main thread does not change.
            final ArrayList<HandicappedEntity> source = new ArrayList<>(mHandicappedByCommunityList);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The key and each field both go through Utils.getPinYin, and contains is a
                    // substring test. For example, a converted key "zh" matches any field whose
                    // converted form includes "zh".
                    String keyStr = Utils.getPinYin(key);
                    Log.e(TAG, "doSearch getPinYin key = " + keyStr);
                    if (getActivity().getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Results are collected into a new list; search mode is set on the main
                    // thread when they are shown.
                    ArrayList<HandicappedEntity> resultList = new ArrayList<>();
                    if (!source.isEmpty()) {
                        for (HandicappedEntity entity : source) {
                            String title = entity.getR1_NAME();
                            String cert_no = entity.getCERT_NO();
                            String r2_dis_no = entity.getR2_DIS_NO();
                            if ((Utils.isValidString(title) && Utils.getPinYin(title).contains(keyStr)) ||
                                    (Utils.isValidString(cert_no) && Utils.getPinYin(cert_no).contains(keyStr)) ||
                                    (Utils.isValidString(r2_dis_no) && Utils.getPinYin(r2_dis_no).contains(keyStr))) {
                                resultList.add(entity);
                            }
                        }

                        Message message = new Message();
                        // what 1 carries the result list even when it is empty, so an empty match
                        // still switches to the search view.
                        message.what = 1;
                        message.obj = resultList;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        // Sent when the snapshot has no entities; mHandler then only closes the
                        // progress dialog and leaves the current list shown.
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        }
    }


    /**
     * Closes the progress dialog for every message, and only for what 1 shows the search results.
     * It also receives what 10 from MyHandler, which therefore only closes the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            if (msg.what == 1) {
                mSearchResultList.clear();
                // Copies into the list the search adapter holds, and sets search mode before
                // showing it so that row clicks resolve against these results.
                mSearchResultList.addAll((ArrayList<HandicappedEntity>) msg.obj);
                isInSearchMode = true;
                setSearchResultAdapter();
            }
        }
    };

    /**
     * Mirrors setAdapter for the search list: it creates the adapter lazily, then shows the search
     * list, hides the main list and shows the number of results.
     */
    private void setSearchResultAdapter() {
        if (mSearchResultAdapter == null) {
            mSearchResultAdapter = new HandicappedNotSubmitListAdapter(getActivity(), mSearchResultList);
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
     * Comma-joined DIS_SURVEY_IDs of the entities in a cancel request. It is read when the success
     * reply posts CancelDownloadStatusMsg and reset to "" there.
     */
    private String mSelectedHandicappedIdStr = "";
    private void cancelDownloadStatus(HandicappedEntity entity) {
        if (entity != null) {
            // Wraps the single entity in a set so it can reuse the set-based request builder.
            HashSet<HandicappedEntity> set = new HashSet<>();
            set.add(entity);
            cancelDownloadStatus(set);
        }
    }

    /**
     * Builds one sync entry per entity with HAS_DOWNLOAD "N" and appends each id plus a comma. For
     * example, ids 11 and 12 give "11,12," which is trimmed to "11,12".
     */
    private void cancelDownloadStatus(HashSet<HandicappedEntity> handicappedEntitySet) {
        if (handicappedEntitySet != null && !handicappedEntitySet.isEmpty()) {
            ArrayList<SyncStatusJsonListEntity> list = new ArrayList<>();
            for (HandicappedEntity entity : handicappedEntitySet) {
                SyncStatusJsonListEntity syncStatusEntity = new SyncStatusJsonListEntity();
                syncStatusEntity.setKEY_ID(entity.getDIS_SURVEY_ID());
                syncStatusEntity.setHAS_DOWNLOAD("N");
                list.add(syncStatusEntity);

                mSelectedHandicappedIdStr += entity.getDIS_SURVEY_ID() + ",";
            }

            if (Utils.isValidString(mSelectedHandicappedIdStr) && mSelectedHandicappedIdStr.contains(",")) {
                // Drops only the final character, which is the trailing comma.
                mSelectedHandicappedIdStr = mSelectedHandicappedIdStr.substring(0, mSelectedHandicappedIdStr.length() - 1);
            }
            LogUtil.d(TAG, "mSelectedHandicappedIdStr: " + mSelectedHandicappedIdStr);
            Gson gson = new Gson();
            // The entries are serialized with Gson into a JSON array string that becomes the
            // request payload.
            String jsonStr = gson.toJsonTree(list).getAsJsonArray().toString().trim();
            if (Utils.isValidString(jsonStr)) {
                // Type 1 is passed to the request as its Ttype.
                syncStatus(jsonStr, 1);
            }
        }
    }

    private MyHandler mMyHandler = new MyHandler();
    /**
     * Shows progress with a request holder, then sends a synDownStatus request carrying the token,
     * type and JSON. The reply goes to mMyHandler.
     */
    private void syncStatus(String jsonStr, int type) {
        LogUtil.d(TAG, "jsonStr:" + jsonStr + "; type:" + type);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        SynDownStatusRequest synDownStatusRequest = new SynDownStatusRequest(getActivity(), mMyHandler, "synDownStatus");
        synDownStatusRequest.setToken(UserUtil.getToken());
        synDownStatusRequest.setTtype(type);
        synDownStatusRequest.setJsonStr(jsonStr);
        synDownStatusRequest.sendRequest();
    }

    /**
     * Receives the sync reply: what 0 carries error text to show, what 1 a JSONObject to parse,
     * and any other value only closes the progress dialog.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissProgress();
                    String errorMessage = (String) msg.obj;
                    showToast(errorMessage);
                    break;
                case 1:
                    final JSONObject jsonResponse = (JSONObject) msg.obj;
                    // The response is parsed on a new thread; the progress dialog is closed only
                    // at the end of that thread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            String resultStr = jsonResponse.toString();
                            if (Utils.isValidString(resultStr)) {
                                JSONObject result = null;
                                try {
                                    result = new JSONObject(resultStr);
                                    // optInt yields 0 when "code" is absent, and the result is
                                    // compared with Constants.SUCCESS_CODE.
                                    int code = result.optInt("code");
                                    if (code == Constants.SUCCESS_CODE) {
                                        CancelDownloadStatusMsg cancelDownloadStatusMsg = new CancelDownloadStatusMsg();
                                        cancelDownloadStatusMsg.setCanceledHandicappedIdStr(mSelectedHandicappedIdStr);
                                        // Tells subscribers which ids were cancelled, then sends
                                        // what 10 to mHandler, which only closes the progress
                                        // dialog.
                                        EventBusWrapper.getInstance().getEventBus().post(cancelDownloadStatusMsg);
                                        Message message = new Message();
                                        message.what = 10;
                                        mHandler.sendMessage(message);
                                        // Reset after posting, so the next cancel request starts
                                        // from an empty id string.
                                        mSelectedHandicappedIdStr = "";
                                    } else {
                                        // On a non-success code, the server's msg text is shown
                                        // when present.
                                        String msgString = result.optString("msg");
                                        if (Utils.isValidString(msgString)) {
                                            showToast(msgString);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs after either branch and after a JSON parse error, so progress
                            // is always closed once a what-1 reply has been handled.
                            dismissProgress();
                        }
                    }).start();
                    break;
                default:
                    dismissProgress();
                    break;
            }
        }
    }

}
