/*
 * Shows the user's organization and its contacts in an expandable list, with a keyword filter over
 * organization names and a tap-through to a contact detail screen. onCreate builds the views, then
 * getOrganizations fetches the organization data. A response of type 1 holds organizations, and
 * one contacts request is then made per organization; any other type holds a contact list that is
 * wrapped into a single organization. Both paths append to mOrganizationList, which the main
 * adapter holds by reference, so setAdapter only has to notify it. Typing in the search box
 * filters that list into mSearchResultList and swaps to a second list view; clearing the box swaps
 * back.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.entity.ContactEntity;
import com.seltero.clt.entity.OrganizationEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetContactsRequest;
import com.seltero.clt.http.request.impl.GetOrganizationRequest;
import com.seltero.clt.ui.adapter.OrganizationContactsAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the back button, the menu button and the clear-search button through onClick.
 */
public class OrganizationContactActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = OrganizationContactActivity.class.getSimpleName();

    //控件的声明

    private TextView mActionBarTitleTextView;

    private ImageView mBackBtn;
    private ImageView mMenuBtn;

    /**
     * Shown in place of whichever list is active when that list has no items.
     */
    private TextView mEmptyView;    //暂无数据视图

    private PullToRefreshExpandableListView mOrganizationContactsExpandableListView;   //联系单位下拉刷新控件
    private ExpandableListView mActualListView;     //联系单位下拉刷新控件的实际视图
    /**
     * Created on the first setAdapter call and bound to the mOrganizationList instance itself, so
     * later changes to that list appear after notifyDataSetChanged.
     */
    private OrganizationContactsAdapter mAdapter;   //联系单位列表的适配器

    private EditText mSearchEditText;       //搜索关键字的EditText
    private ImageView mCleanBtn;

    private ExpandableListView mSearchResultListView;   //搜索结果显示的控件
    /**
     * Created on the first setSearchResultAdapter call and bound to the mSearchResultList
     * instance.
     */
    private OrganizationContactsAdapter mSearchResultAdapter;   //搜索结果列表的适配器

    //数据的声明
    private ArrayList<OrganizationEntity> mOrganizationList = new ArrayList<>();   //存放机构列表的数据

    private int mPageNum = 0;   //页码

    /**
     * Holds references to the same OrganizationEntity objects as mOrganizationList. It is cleared
     * and refilled on each search rather than replaced, because the search adapter keeps this
     * instance.
     */
    private ArrayList<OrganizationEntity> mSearchResultList = new ArrayList<>();   //搜索结果的数据集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_contact_activity);
        // initView runs first because setAdapter touches the list views and the empty view, and it
        // is reached both from initView and from the request callbacks started in initData.
        initView();
        initData();
        initListener();
    }

    private void initView(){
        //标题
        mActionBarTitleTextView = (TextView)findViewById(R.id.actionbarTitle);
        mActionBarTitleTextView.setText(R.string.organization);
        //后退键
        mBackBtn = (ImageView)findViewById(R.id.actionbarBackBtn);

        //右侧按键
        mMenuBtn = (ImageView)findViewById(R.id.actionbarMenu);
        //隐藏右侧按键
        mMenuBtn.setVisibility(View.INVISIBLE);

        //暂无数据视图
        mEmptyView = (TextView)findViewById(R.id.m_empty_view);

        //联系单位下拉刷新控件
        mOrganizationContactsExpandableListView = (PullToRefreshExpandableListView)findViewById(R.id.organization_contacts_list);
        //设置下拉刷新模式
        mOrganizationContactsExpandableListView.setMode(PullToRefreshBase.Mode.DISABLED);
        //设置下拉刷新监听器
        mOrganizationContactsExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                mPageNum = 0;   //初始化页码为0
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
            }
        });

        //得到下拉刷新的实际视图
        mActualListView = mOrganizationContactsExpandableListView.getRefreshableView();
        //初始化分组指示标志为null
        mActualListView.setGroupIndicator(null);
        //设置子项的分割线
        mActualListView.setChildDivider(getResources().getDrawable(R.drawable.list_divider));

        //设置监听器
        mActualListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition and childPosition index mOrganizationList directly, which lines up
                // with the rows because the main adapter shows that same list.
                ContactEntity entity = mOrganizationList.get(groupPosition).getContactsList().get(childPosition);
                jumpToNextPage(entity, groupPosition, childPosition);
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        //清除按钮
        mCleanBtn = (ImageView)findViewById(R.id.write_clean);
        mCleanBtn.setOnClickListener(this);

        //搜索的关键字输入框
        mSearchEditText = (EditText)findViewById(R.id.m_search_input_box);
        //设置提示信息
        mSearchEditText.setHint(R.string.search_hint_text);
        //设置输入变化监听器
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reruns the filter. A key that Utils.isValidString accepts is converted
                // with Utils.getPinYin and handed to doSearch; otherwise setAdapter shows the full
                // list again and hides the search results.
                String key = s.toString();
                if (Utils.isValidString(key)) {
                    doSearch(Utils.getPinYin(key));
                } else {
                    setAdapter();
                }
            }
        });

        //搜索结果显示的控件
        mSearchResultListView = (ExpandableListView)findViewById(R.id.search_result_expandable_list);
        mSearchResultListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Indexes mSearchResultList, the data of the search adapter, so the group position
                // passed on is the position within the search results, not within the full list.
                ContactEntity entity = mSearchResultList.get(groupPosition).getContactsList().get(childPosition);
                jumpToNextPage(entity, groupPosition, childPosition);
                return false;
            }
        });

        // At this point mOrganizationList is still empty, so the empty view is shown until a
        // response arrives.
        setAdapter();
    }

    /**
     * Switches the screen back to the full organization list. It creates the adapter on the first
     * call and only notifies it after that, then hides the search results and shows either the
     * list or the empty view depending on whether mOrganizationList has items. For example, with 0
     * organizations the empty view is visible and both lists are gone.
     */
    private void setAdapter(){
        if (mOrganizationList != null) {
            //设置适配器
            if (mAdapter == null) {
                mAdapter = new OrganizationContactsAdapter(this, mOrganizationList);
                mActualListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
        mSearchResultListView.setVisibility(View.GONE);
        // The null check covers both visibility branches; with a null list the empty view is
        // shown.
        if (mOrganizationList != null && mOrganizationList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mOrganizationContactsExpandableListView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mOrganizationContactsExpandableListView.setVisibility(View.GONE);
        }
    }

    //初始化数据
    private void initData(){
        //获取机构联系人信息列表
        getOrganizations();
    }

    //初始化监听器
    private void initListener(){
        //注册后退键的监听器
        mBackBtn.setOnClickListener(this);
        //注册右侧按键的监听器
        mMenuBtn.setOnClickListener(this);
    }

    /**
     * Opens ContactDetailActivity for the tapped contact, passing the contact's fields and the
     * group and child positions in a Bundle; a null entity opens nothing. The same value 5001 is
     * sent as the "type" extra and as the request code.
     */
    private void jumpToNextPage(ContactEntity entity,int group_position,int position) {
        if(entity!=null) {
            Intent intent = new Intent(this, ContactDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 5001);
            bundle.putInt("GROUP_POSITION", group_position);
            bundle.putInt("POSITION", position);
            bundle.putString("USER_NAME", entity.getUSER_NAME());
            bundle.putString("coll_user_id", entity.getUSER_ID());
            bundle.putString("ORG_NAME", entity.getORG_NAME());
            bundle.putString("POST", entity.getPOST());
            bundle.putString("PHONE", entity.getPHONE());
            bundle.putString("MOBILE", entity.getMOBILE());
            bundle.putString("EMAIL", entity.getEMAIL());
            intent.putExtras(bundle);
            startActivityForResult(intent, 5001);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbarBackBtn: //后退键
                finish();
                break;
            case R.id.write_clean:  //清除按钮
                // Clearing the text also triggers the TextWatcher; the setAdapter call below makes
                // sure the full list is shown either way.
                mSearchEditText.setText("");  //清空编辑框
                setAdapter();
                break;
        }
    }

    /**
     * @name getOrganizations
     * @description 获取机构列表
     **/
    private void getOrganizations(){

        // Without an org code from UserUtil no request is made, and the empty view set up by
        // initView stays in place.
        String orgCode = UserUtil.getUserOrg_code(this);
        if (Utils.isValidString(orgCode)) {
            final RequestHandlerHolder rhh = new RequestHandlerHolder();
            showProgress("", rhh);
            // The request carries the user's org code and user name. Its handler is stored in the
            // holder that was handed to showProgress.
            rhh.mHttpHandler = BusinessManager.getInstance(this).getOrganization(new GetOrganizationRequest(UserUtil
                            .getUserOrg_code(this), UserUtil.getUserName(this)), new MyCallback<ArrayList<OrganizationEntity>>() {
                        @Override
                        public void onSuccess(ArrayList<OrganizationEntity> result, String message) {

                        }

                        @Override
                        public void onSuccess(String result, String message) {
                            try {
                                JSONObject response = new JSONObject(result);
                                int type = response.getInt("type");
                                if(1 == type){
                                    parseOrganizationsResult(response.getString("body"));
                                }
                                else{
                                    parseOrganizationsType2Result(response.getString("body"));
                                    // Only this branch calls onFinished itself to dismiss the
                                    // progress view; the type 1 branch goes on to start the
                                    // contact requests, each of which shows its own progress view.
                                    onFinished();
                                }
                            } catch (JSONException e) {
                                // A malformed response is only logged, and the list stays as it
                                // was.
                                e.printStackTrace();
                            }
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
    }

    /**
     * Appends the decoded organizations, shows them, then starts one contacts request per
     * organization. Only the request for the last organization gets isLast true, so only its
     * success refreshes the list. With 3 organizations, i = 0 and i = 1 pass false, and i = 2 (j =
     * 3 = size) passes true. The other requests still store contacts into their entities, and
     * these appear at the next refresh.
     */
    private void parseOrganizationsResult(String data){
        Gson resultGson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds OrganizationEntity objects
        // rather than maps.
        ArrayList<OrganizationEntity> result = resultGson.fromJson(data, new TypeToken<ArrayList<OrganizationEntity>>(){}.getType());
        mOrganizationList.addAll(result);
        setAdapter();
        int size = mOrganizationList.size();
        for(int i = 0;i < size;i++){
            int j = i+1;
            if(size == j){
                getContacts(mOrganizationList.get(i),true);
            }
            else{
                getContacts(mOrganizationList.get(i),false);
            }
        }
    }

    /**
     * Builds a single group from a flat contact array, taking the group's name and code from the
     * first contact. An empty array adds nothing, so the empty view stays.
     */
    private void parseOrganizationsType2Result(String data){
        Gson resultGson = new Gson();
        ArrayList<ContactEntity> result = resultGson.fromJson(data,new TypeToken<ArrayList<ContactEntity>>(){}.getType());
        if(result.size() > 0){
            ContactEntity contactEntity = result.get(0);
            OrganizationEntity organizationEntity = new OrganizationEntity();
            organizationEntity.setORG_NAME(contactEntity.getORG_NAME());
            organizationEntity.setORG_CODE(contactEntity.getORG_CODE());
            organizationEntity.setContactsList(result);
            ArrayList<OrganizationEntity> resultOrganizationEntity = new ArrayList<>();
            resultOrganizationEntity.add(organizationEntity);
            mOrganizationList.addAll(resultOrganizationEntity);
            setAdapter();
        }
    }

    /**
     * Fetches contacts for one organization by its org code. Each call opens its own progress view
     * and dismisses it in onFinished.
     */
    private void getContacts(final OrganizationEntity organizationEntity, final boolean isLast){
        final RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this).getContacts(new GetContactsRequest(organizationEntity.getORG_CODE()), new MyCallback<ArrayList<ContactEntity>>() {
            @Override
            public void onSuccess(ArrayList<ContactEntity> result, String message) {
                // Writes into the entity that mOrganizationList and the adapter already hold, so
                // no list copy is needed; only the adapter refresh is deferred to the last
                // request.
                organizationEntity.setContactsList(result);
                if(isLast){
                    setAdapter();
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
     * Rebuilds mSearchResultList with each organization whose name, converted by Utils.getPinYin,
     * contains the key, which the caller has already converted the same way. Only organization
     * names are matched, not contact names. When mOrganizationList is empty, the loop and the view
     * switch are skipped, and only the clearing of the results takes place.
     */
    private void doSearch(String key) {
        Log.e(TAG, "doSearch key = " + key);
        mSearchResultList.clear();
        int size = mOrganizationList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                OrganizationEntity entity = mOrganizationList.get(i);
                String name = entity.getORG_NAME();
                Log.e(TAG, "name = " + name);
                if (Utils.isValidString(name) && Utils.getPinYin(name).contains(key)) {
                    Log.e(TAG, "Result name = " + name);
                    mSearchResultList.add(entity);
                }
            }
            setSearchResultAdapter();
        }
    }

    /**
     * Shows the search results in place of the main list. It creates the adapter once over
     * mSearchResultList and only notifies it after that; with no matches it shows the empty view
     * instead.
     */
    private void setSearchResultAdapter() {
        //设置适配器
        if (mSearchResultAdapter == null) {
            mSearchResultAdapter = new OrganizationContactsAdapter(this, mSearchResultList);
            mSearchResultListView.setAdapter(mSearchResultAdapter);
        } else {
            mSearchResultAdapter.notifyDataSetChanged();
        }

        mOrganizationContactsExpandableListView.setVisibility(View.GONE);
        if (mSearchResultList != null && mSearchResultList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mSearchResultListView.setVisibility(View.VISIBLE);
            Log.e(TAG, "setSearchResultAdapter size = " + mSearchResultList.size());
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mSearchResultListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No result code has a case, so returning from the detail screen changes nothing here.
        switch(resultCode){

        }
    }

}
