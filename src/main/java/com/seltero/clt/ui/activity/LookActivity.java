/*
 * Shows the current sampling survey and lets the user open its list screen. On create, it requests
 * active survey info of type 1 and keeps the first entry in shared preferences. It shows that
 * entry's name, or shows the empty view and hides the add button. The activity is registered with
 * EventBus: a selection message sends a "downloaded" status for each chosen entity to the server,
 * through SynDownStatusRequest. The request answers through SyncStatusHandler, and a success is
 * turned into LookRefreshPageMsg. That message saves the selected entities on a background thread
 * and then posts LookFirstReFreshMsg back on the main thread. mHandicappedEntitySet carries the
 * selection across these steps, so the selection message must arrive before the refresh message.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.LookEntity;
import com.seltero.clt.entity.SyncStatusJsonListEntity;
import com.seltero.clt.entity.eventmsg.LookFirstReFreshMsg;
import com.seltero.clt.entity.eventmsg.LookRefreshPageMsg;
import com.seltero.clt.entity.eventmsg.LookselectedMsg;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetActiveInfoRequest;
import com.seltero.clt.http.webservicenet.requestentity.SynDownStatusRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * 盲情查看
 */

public class LookActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = LookActivity.class.getSimpleName();

    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_right_add_btn)
    TextView mRightAddBtn;
    @Bind(R.id.m_survey_name_text_view)
    TextView mSurveyNameTextView;
    @Bind(R.id.m_empty_view)
    TextView mEmptyView;
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;

    /**
     * Last selection received in onEventMainThread(LookselectedMsg), later read by refreshData;
     * null until the first such message.
     */
    private HashSet<LookEntity> mHandicappedEntitySet;

    /**
     * Created while the activity is constructed on the main thread, so its messages run on the
     * main looper. It is handed to SynDownStatusRequest, which replies through it.
     */
    private SyncStatusHandler mSyncStatusHandler = new SyncStatusHandler(this);
    /**
     * Kept apart from the what codes 0 and 1 that handleMessage treats as request results.
     */
    private static final int REFRESH_PAGE = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_look);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // before this every bound field is null.
        ButterKnife.bind(this);

        // The toolbar title is blanked because the centred text view shows the title instead.
        mToolBar.setTitle("");
        mCenterTitleTextView.setText("查看");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        // initData only starts an asynchronous request, so initView makes the button visible
        // first, and the response later keeps it shown or hides it.
        initData();
        initView();
        initListener();

    }

    private void initData() {
        getActiveInfoList(1);
    }

    private void initView() {
        mRightAddBtn.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        EventBusWrapper.getInstance().getEventBus().register(this);

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRightAddBtn.setOnClickListener(this);
    }

    /**
     * Progress is shown before the request and is dismissed in onFinished. A null or empty result
     * list is handled like a failure but shows no toast.
     */
    private void getActiveInfoList(int ttype) {
        LogUtil.d(TAG, "type: " + ttype);
        RequestHandlerHolder holder = new RequestHandlerHolder();
        showProgress("", holder);
        GetActiveInfoRequest request = new GetActiveInfoRequest(UserUtil.getToken(), ttype);
        holder.mHttpHandler = BusinessManager.getInstance(this).getActiveInfoList(request, new MyCallback<ArrayList<ActiveInfoEntity>>() {
            @Override
            public void onSuccess(ArrayList<ActiveInfoEntity> entityList, String responseString) {
                if (entityList == null || entityList.isEmpty()) {
                    clearCurrentActiveData();
                } else {
                    LogUtil.d(TAG, "result.size: " + entityList.size());
                    mEmptyView.setVisibility(View.GONE);
                    // Only the first entry is used. If it is null, the empty view stays hidden,
                    // nothing is saved and the button keeps its current state.
                    ActiveInfoEntity result = entityList.get(0);
                    if (result != null) {
                        //保存到sp文件中
                        ConfigManager.saveCurActiveInfo(LookActivity.this, result);
                        // 抽样调查名称设置
                        setSurveyData(result);
                        mRightAddBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(String responseString, String responseMessage) {

            }

            @Override
            public void onError(String code, String msg) {
                // On error, the server message is shown and the stored survey is removed, so the
                // add button is hidden.
                showToast(msg);
                clearCurrentActiveData();
            }

            @Override
            public void onGetOrgResponse(ResponseInfo<String> responseInfo) {

            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Hides the add button, so the user cannot reach the list screen without a survey.
     */
    private void clearCurrentActiveData() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRightAddBtn.setVisibility(View.GONE);
        //清除存进sp文件的当前活动数据
        ConfigManager.removePropertyValue("current_active_info_json", this);
    }

    private void setSurveyData(ActiveInfoEntity result) {
        if (result != null) {
            mSurveyNameTextView.setText(result.getINQU_NAME());

            // Looks up local HandicappedEntity rows whose META_INQU_ID equals this survey's id.
            // The refresh event is posted only when at least one row exists.
            List<HandicappedEntity> handicappedEntityList = DBManager.getInstance(this).
                    getEntitiesByColumn(HandicappedEntity.class, "META_INQU_ID", result.getINQU_ID());
            if(handicappedEntityList != null && !handicappedEntityList.isEmpty()) {
                EventBusWrapper.getInstance().getEventBus().post(new LookFirstReFreshMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_right_add_btn:
                // When this flag is set, the button leads to a login check instead of the list
                // screen.
                if (Constants.WithouNetWorkLogin) {
                    jumpToLoginActivity();
                }else {
                    jumpToNextPage();
                }

                break;
        }
    }

    /**
     * The stored user name is used as a key for a second stored value. An empty value opens
     * LoginActivity; otherwise GestureVerifyActivity opens. Both intents carry
     * isFromCheckLogin=true. onClick ignores the returned message.
     */
    @NonNull
    private String jumpToLoginActivity ()
    {
        String errorMsg = getString(R.string.login_token_invalidate);

        String currentAccount = ConfigManager.getStringSharedPreferences("user_name",this);
        String currentDevicedAccount = ConfigManager.getStringSharedPreferences(currentAccount,this);
        if (currentDevicedAccount.equals("")){
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin",true);
            intent.setClass(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin",true);
            intent.setClass(this, GestureVerifyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return errorMsg;
    }
    private void jumpToNextPage() {
        // Reads the survey saved by getActiveInfoList. When none is found, a toast appears instead
        // of the list screen.
        ActiveInfoEntity activeInfoEntity = ConfigManager.getActiveInfoEntity(this);
        if(activeInfoEntity != null){
            Intent intent = new Intent(this,LookListActivity.class);
            intent.putExtra("intent_key_in_qu_id", activeInfoEntity.getINQU_ID());
            startActivity(intent);
        }else {
            showToast(R.string.current_no_survey);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the register call in initListener, so the bus stops delivering to a finished
        // activity.
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. The set is kept for refreshData, then its status
     * is sent.
     */
    public void onEventMainThread(LookselectedMsg lookselectedMsg){
        if(lookselectedMsg != null){
            mHandicappedEntitySet = lookselectedMsg.getSelectedHandicappedSet();
            syncStatus(mHandicappedEntitySet);
        }
    }

    public void onEventMainThread(LookFirstReFreshMsg lookRefreshMsg) { }

    /**
     * Builds one status entry per entity, with KEY_ID taken from DIS_SURVEY_ID and HAS_DOWNLOAD
     * set to "Y". Gson then turns the list into a JSON array string; two selected entities give an
     * array of two objects. A null or empty set sends nothing.
     */
    private void syncStatus(HashSet<LookEntity> set) {
        if(set != null && !set.isEmpty()){
            ArrayList<SyncStatusJsonListEntity> syncStatusJsonListEntityList = new ArrayList<>();
            for (LookEntity lookEntity : set) {
                SyncStatusJsonListEntity syncStatusJsonListEntity = new SyncStatusJsonListEntity();
                syncStatusJsonListEntity.setKEY_ID(lookEntity.getDIS_SURVEY_ID());
                syncStatusJsonListEntity.setHAS_DOWNLOAD("Y");
                syncStatusJsonListEntityList.add(syncStatusJsonListEntity);
            }

            Gson gson = new Gson();
            JsonArray lookEntityArray = gson.toJsonTree(syncStatusJsonListEntityList).getAsJsonArray();
            String jsonStr = lookEntityArray.toString().trim();

            if(Utils.isValidString(jsonStr)){
                syncStatus(jsonStr,1);
            }
        }
    }

    /**
     * Runs on a background thread, so the database write below stays off the main thread.
     */
    public void onEventBackgroundThread(LookRefreshPageMsg refreshPageMsg) {
        refreshData();
    }

    /**
     * Sets each selected entity's INQU_ID to the stored survey id, then saves the whole set. If no
     * survey is stored, the entities are saved unchanged. Nothing happens for a null or empty
     * selection.
     */
    private void refreshData() {
        if(mHandicappedEntitySet != null && !mHandicappedEntitySet.isEmpty()){
            ActiveInfoEntity activeInfoEntity = ConfigManager.getActiveInfoEntity(this);
            for (LookEntity selectedEntity : mHandicappedEntitySet) {
                if(selectedEntity != null && activeInfoEntity != null){
                    selectedEntity.setINQU_ID(activeInfoEntity.getINQU_ID());
                }
            }
            DBManager.getInstance(this).saveOrUpdateAll(new ArrayList<LookEntity>(mHandicappedEntitySet));

            sendRefreshPageMsg();
        }
    }

    /**
     * Passes control back to the main thread through the handler, because this is reached from the
     * background event.
     */
    private void sendRefreshPageMsg() {
        if(mSyncStatusHandler != null) {
            mSyncStatusHandler.sendEmptyMessage(REFRESH_PAGE);
        }
    }

    /**
     * SynDownStatusRequest receives the handler and the method name "synDownStatus". Its results
     * come back as what 0 or 1, not as a return value.
     */
    private void syncStatus(String str, int ttype) {
        LogUtil.d(TAG, "jsonStr:" + str + "; type:" + ttype);
        RequestHandlerHolder holder = new RequestHandlerHolder();
        showProgress("", holder);
        SynDownStatusRequest request = new SynDownStatusRequest(this, mSyncStatusHandler, "synDownStatus");
        request.setToken(UserUtil.getToken());
        request.setTtype(ttype);
        request.setJsonStr(str);
        request.sendRequest();
    }
    
    /**
     * Static, and holding the activity only weakly, so queued messages do not keep a destroyed
     * activity in memory.
     */
    static class SyncStatusHandler extends Handler{
        private WeakReference<LookActivity> reference;
        public SyncStatusHandler(LookActivity activity) {
            reference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            LookActivity activity = reference.get();
            // the activity may already have been destroyed
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // An error reply: the message object is the text to show.
                case 0:
                    activity.dismissProgress();
                    activity.showToast((String)msg.obj);
                    break;
                // A JSON reply. A missing code reads as 0 through optInt and is compared with
                // SUCCESS_CODE like any other code.
                case 1:
                    activity.dismissProgress();
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if(jsonObject != null){
                         int code = jsonObject.optInt("code");
                        if(code != Constants.SUCCESS_CODE){
                            String message = jsonObject.optString("msg");
                            if(Utils.isValidString(message)){
                                activity.showToast(message);
                            }
                            // Leaves the switch early, so a failed reply never posts the refresh.
                            break;
                        }
                        // Success starts the save in onEventBackgroundThread, which later comes
                        // back here as REFRESH_PAGE.
                        EventBusWrapper.getInstance().getEventBus().post(new LookRefreshPageMsg());
                    }
                    break;
                // Reached after refreshData has saved the selection.
                case REFRESH_PAGE:
                    EventBusWrapper.getInstance().getEventBus().post(new LookFirstReFreshMsg());
                    break;
            }
        }
    }

}
