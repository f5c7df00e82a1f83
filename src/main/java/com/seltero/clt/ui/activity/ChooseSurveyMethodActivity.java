/*
 * Lets the user pick a survey method for one survey record and opens the matching next screen.
 * onCreate binds the views, then initData reads the Intent extras and fills mMenuList, either from
 * the server through getMenuList or offline from the local database, and setAdapter shows it. A
 * click sends methods whose IS_FILL_FORM is "Y" to HandicappedSurveyListActivity and all others to
 * ChooseReasonActivity. From initListener until onDestroy the activity is registered on the event
 * bus, and it finishes when either handicapped update message arrives.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.SurveyModeEntity;
import com.seltero.clt.entity.eventmsg.HandicappedNotSubmitUpdateMsg;
import com.seltero.clt.entity.eventmsg.HandicappedSubmittedUpdateMsg;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetMenuListRequest;
import com.seltero.clt.ui.adapter.SurveyModeDialogAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;

/**
 * 选择家庭调查失访方式页面
 *
 */

public class ChooseSurveyMethodActivity extends BaseActivity {

    public static final String TAG = ChooseSurveyMethodActivity.class.getSimpleName();
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_list_view)
    ListView mListView;
    @Bind(R.id.m_empty_view)
    TextView mEmptyView;
    /**
     * Online, results are appended to this same object; offline, the field is replaced before the
     * adapter is created.
     */
    private ArrayList<SurveyModeEntity> mMenuList = new ArrayList<SurveyModeEntity>();//失访方式列表,初始化工作扩展菜单表数据
    private SurveyModeDialogAdapter mAdapter;
    private String mDisSurveyId;//入户调查信息主键
    private String mDisSurveyName;//入户调查姓名
    private String mHandicappedAge;
    /**
     * Only read from the Intent and forwarded to HandicappedSurveyListActivity; it stays false
     * when the extra is absent.
     */
    private boolean isNeedLoad;//是否需要重新加载列表
    private HandicappedEntity Myentity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_survey_method);
        // Must run before mToolBar or any other @Bind field is used, because those fields stay
        // null until then.
        ButterKnife.bind(this);
        // The toolbar's own title is blanked so that only mCenterTitleTextView shows the screen
        // title.
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.survey_method));
        // When there is no adapter or the adapter is empty, the ListView shows mEmptyView instead
        // of rows.
        mListView.setEmptyView(mEmptyView);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Each extra is read only when it is present; a missing one leaves its field null, or
        // false for isNeedLoad, and that value is passed on to the next screen.
        if (intent != null && intent.hasExtra("intent_key_dis_survey_id")) {
            mDisSurveyId = intent.getStringExtra("intent_key_dis_survey_id");
        }
        if (intent != null && intent.hasExtra("intent_key_dis_survey_name")) {
            mDisSurveyName = intent.getStringExtra("intent_key_dis_survey_name");
        }

        if (intent != null && intent.hasExtra("entity")) {
            Myentity = (HandicappedEntity) intent.getSerializableExtra("entity");
        }
        if (intent != null && intent.hasExtra("intent_key_handicapped_age")) {
            mHandicappedAge = intent.getStringExtra("intent_key_handicapped_age");
        }
        if (intent != null && intent.hasExtra("intent_key_is_need_load")) {
            isNeedLoad = intent.getBooleanExtra("intent_key_is_need_load", false);
        }
        initMenuList();
    }

    /**
     * 初始化菜单列表
     */
    private void initMenuList() {
        // Online, setAdapter runs as soon as the request has been started, so the list first shows
        // the current mMenuList and is refreshed again from onSuccess.
        if (Utils.isNetworkConnected(this)) {
            getMenuList();
            setAdapter();
        } else {
            // Offline, the stored SurveyModeEntity rows are loaded and entries whose
            // SURVEY_WAY_NAME is 失访 are removed. A null result leaves the adapter unset.
            mMenuList = (ArrayList) DBManager.getInstance(this).getALL(SurveyModeEntity.class);
            if (mMenuList != null) {
                for (int i = 0; i < mMenuList.size(); i++) {
                    if (mMenuList.get(i).getSURVEY_WAY_NAME().equals("失访")) {
                        mMenuList.remove(i);
                    }

                }
                setAdapter();
            }
        }
    }

    private void initListener() {
        //返回键点击监听
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Paired with the unregister in onDestroy; without this call the two onEventMainThread
        // handlers receive nothing.
        EventBusWrapper.getInstance().getEventBus().register(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                SurveyModeEntity entity = mMenuList.get(position);
                String SURVEY_WAY = entity.getSURVEY_WAY();
                String IS_FILL_FORM = entity.getIS_FILL_FORM();

                // Items without a valid SURVEY_WAY do nothing. For example, with IS_FILL_FORM "N"
                // and no network the user only sees the offline toast, while with IS_FILL_FORM "Y"
                // the form list opens even offline.
                if (Utils.isValidString(SURVEY_WAY)) {
                    if (Utils.isValidString(IS_FILL_FORM) && IS_FILL_FORM.equals("Y")) {
                        jumpToSurveyListActivity(mDisSurveyId, isNeedLoad, entity, mDisSurveyName);//进入填写表单列表页面
                    } else {

                        if (Utils.isNetworkConnected(ChooseSurveyMethodActivity.this)) {
                            jumpToChooseReasonActivity(mDisSurveyId, false, entity);//进入失访原因选择页面
                        } else {
                            showToast("离线模式下，无法提交失访原因");
                        }
                    }

                }

            }
        });
    }

    /**
     * 进入涉残表单列表页面
     */
    private void jumpToSurveyListActivity(String surveyId, boolean isNeedLoad, SurveyModeEntity entity, String disSurveyName) {
        Intent intent = new Intent(ChooseSurveyMethodActivity.this, HandicappedSurveyListActivity.class);
        // Forwards the values this screen received plus the chosen method's code and name;
        // Myentity goes along as a Serializable in a Bundle under the key entity.
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        intent.putExtra("intent_key_dis_survey_id", surveyId);
        intent.putExtra("intent_key_dis_survey_name", disSurveyName);
        intent.putExtra("intent_key_survey_way", entity.getSURVEY_WAY());
        intent.putExtra("intent_key_survey_way_name", entity.getSURVEY_WAY_NAME());
        intent.putExtra("intent_key_handicapped_age", mHandicappedAge);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", Myentity);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 进入选择失访外出缺省好的原因页面
     *
     * @param disSurveyId   入户调查信息主键
     * @param isModifyState 是否修改状态
     */
    private void jumpToChooseReasonActivity(String disSurveyId, boolean isModifyState, SurveyModeEntity entity) {
        Intent intent = new Intent(ChooseSurveyMethodActivity.this, ChooseReasonActivity.class);
        // Here intent_key_is_need_load carries isModifyState, which the only caller sets to false.
        // The name, the age and Myentity are not forwarded to this screen.
        intent.putExtra("intent_key_is_need_load", isModifyState);
        intent.putExtra("intent_key_dis_survey_id", disSurveyId);
        intent.putExtra("intent_key_survey_way", entity.getSURVEY_WAY());
        intent.putExtra("intent_key_survey_way_name", entity.getSURVEY_WAY_NAME());
        startActivity(intent);
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The adapter is created once with the current mMenuList. Later calls only run
        // notifyDataSetChanged and never pass the list again, so reassigning the field afterwards
        // would not reach the adapter.
        if (mAdapter == null) {
            mAdapter = new SurveyModeDialogAdapter(this, mMenuList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Either update message, submitted or not submitted, closes this screen; a null message is
     * ignored.
     */
    public void onEventMainThread(HandicappedSubmittedUpdateMsg msg) {
        if (msg != null) {
            finish();//关闭当前界面
        }
    }


    public void onEventMainThread(HandicappedNotSubmitUpdateMsg msg) {
        if (msg != null) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

    /**
     * 获取菜单列表
     */
    private void getMenuList() {
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        // The holder goes to showProgress before its mHttpHandler is filled in at the end of this
        // method, so both refer to the same holder object once the request has started.
        showProgress("", rhh);
        GetMenuListRequest request = new GetMenuListRequest();
        MyCallback<ArrayList<SurveyModeEntity>> myCallback = new MyCallback<ArrayList<SurveyModeEntity>>() {

            @Override
            public void onGetOrgResponse(ResponseInfo<String> responseInfo) {

            }

            @Override
            public void onSuccess(ArrayList<SurveyModeEntity> result, String message) {
                ArrayList<SurveyModeEntity> list = processResult(result);//数据处理
                if (list != null) {
                    // addAll keeps mMenuList as the same object the adapter was created with; a
                    // null processed result adds nothing.
                    mMenuList.addAll(list);
                }
                // Saves the whole list locally, where the offline branch of initMenuList reads
                // SurveyModeEntity rows back through DBManager.
                SurveyModeEntity.saveOrUpdateAll(ChooseSurveyMethodActivity.this, mMenuList);
                setAdapter();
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
        };
        rhh.mHttpHandler = BusinessManager.getInstance(this).getMenuList(request, myCallback);
    }

    /**
     * 数据处理,为每项设置当前激活信息的INQU_ID
     */
    private ArrayList<SurveyModeEntity> processResult(ArrayList<SurveyModeEntity> list) {
        // Null or empty input is returned untouched. Otherwise each entity is stamped with the
        // active info's INQU_ID, and when there is no active info the list comes back unchanged.
        if (list != null && !list.isEmpty()) {
            ActiveInfoEntity activeInfoEntity = ConfigManager.getActiveInfoEntity(this);
            if (activeInfoEntity != null) {
                for (SurveyModeEntity entity : list) {
                    entity.setINQU_ID(activeInfoEntity.getINQU_ID());
                }
            }
        }
        return list;
    }
}
