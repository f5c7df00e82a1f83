/*
 * Shows the disabled people surveyed in one area as an expandable list grouped by community, and
 * lets the user search that list. The area id and name arrive in the starting Intent. initData
 * reads the year from the first four characters of the name and fetches the list.
 * processHandicappedStatus groups the entries into mAllDataHashMap, with the keys sorted in
 * mCommunityNameList for the main adapter. A search scans that map on a worker thread and posts
 * the matches through mHandler to the main thread, which fills a separate map and list shown by a
 * second adapter; only one of the two lists is visible at a time.
 */
package com.seltero.clt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetHandicappedListRequest;
import com.seltero.clt.ui.adapter.ExpandableListViewAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史调查过的残疾人列表页
 *
 */
public class HistoryHandicappedListActivity extends BaseActivity implements View.OnClickListener
{
	public static final String TAG = HistoryHandicappedListActivity.class.getSimpleName();

	private TextView mCenterTitleTextView;
	private ImageView mBackBtn;
	private ImageView mMenuBtn;
	private PullToRefreshExpandableListView mHandicappedExpandableListView;// 列表下拉刷新控件
	private ExpandableListView mActualListView;// 列表控件
	private ExpandableListViewAdapter mAdapter;

	/**
	 * Groups people by community. It stays null until a non-empty result has been grouped, and
	 * both the main adapter and the search thread read it.
	 */
	private HashMap<CommunityEntity, List<HandicappedEntity>> mAllDataHashMap;
	/**
	 * Group keys in display order for the main list, sorted by CommunityEntity.CommunityCompare;
	 * groupPosition from the list view indexes into this list.
	 */
	private ArrayList<CommunityEntity> mCommunityNameList = new ArrayList<>();

	private EditText mSearchEditText;
	/**
	 * Search results, keyed like mAllDataHashMap. The same instance is cleared and refilled so
	 * that the search adapter, created once, keeps working on it.
	 */
	private HashMap<CommunityEntity, List<HandicappedEntity>> mSearchDataHashMap = new HashMap<>();
	private ArrayList<CommunityEntity> mSearchCommunityNameList = new ArrayList<>();

	private PullToRefreshExpandableListView mSearchResultExpandableListView;// 列表下拉刷新控件
	private ExpandableListView mSearchResultListView;
	private ExpandableListViewAdapter mSearchResultAdapter;

	private String mInQuId;
	private String mInQuName;
	/**
	 * Latest text of the search box, updated on every edit. It starts empty, so a search before
	 * any typing is refused.
	 */
	private String mKey = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_handicapped_list);

		initView();
		initData();
		initListener();
	}

	private void initView() {
		mCenterTitleTextView = (TextView) findViewById(R.id.actionbarTitle);
		mBackBtn = (ImageView) findViewById(R.id.actionbarBackBtn);
		mMenuBtn = (ImageView) findViewById(R.id.actionbarMenu);
		mMenuBtn.setVisibility(View.GONE);

		// The same empty view is given to both the main pull-to-refresh view and the search result
		// list.
		TextView emptyView = (TextView) findViewById(R.id.m_empty_view);
		mHandicappedExpandableListView = (PullToRefreshExpandableListView) findViewById(R.id.organization_contacts_list);
		mHandicappedExpandableListView.setMode(PullToRefreshBase.Mode.DISABLED);// 设置刷新模式 PULL_FROM_START  下拉   PULL_FROM_END  上拉
		mHandicappedExpandableListView.setEmptyView(emptyView);
		mActualListView = mHandicappedExpandableListView.getRefreshableView();
		mActualListView.setGroupIndicator(null);// 设置不显示箭头icon

		ImageView search_btn = (ImageView) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		mSearchEditText = (EditText) findViewById(R.id.m_search_input_box);

		mSearchResultExpandableListView = (PullToRefreshExpandableListView) findViewById(R.id.search_result_expandable_list);
		mSearchResultExpandableListView.setMode(PullToRefreshBase.Mode.DISABLED);// 设置刷新模式 PULL_FROM_START  下拉   PULL_FROM_END  上拉
		mSearchResultListView = mSearchResultExpandableListView.getRefreshableView();
		mSearchResultListView.setGroupIndicator(null);// 设置不显示箭头icon
		mSearchResultListView.setEmptyView(emptyView);
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("intent_key_in_qu_id")) {
			mInQuId = intent.getStringExtra("intent_key_in_qu_id");
		}
		if(intent != null && intent.hasExtra("intent_key_in_qu_name")){
			mInQuName = intent.getStringExtra("intent_key_in_qu_name");
			mCenterTitleTextView.setText(mInQuName);
		}
		// A request goes out only when both extras are present. The first four characters of the
		// name pick the year type: a name starting with 2016 sends 1, one starting with 2017 sends
		// 2, and any other year sends nothing, which leaves the list empty.
		if (Utils.isValidString(mInQuId) && Utils.isValidString(mInQuName)) {
			String year = mInQuName.substring(0, 4);// 从字符串中获取调查年度
			if (year.equals("2016")) {
				getHandicappedList(mInQuId, 1);
			} else if (year.equals("2017")) {
				getHandicappedList(mInQuId, 2);
			}
		}
	}

	private void initListener() {
		mBackBtn.setOnClickListener(this);
		mMenuBtn.setOnClickListener(this);

		mActualListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// groupPosition indexes mCommunityNameList and childPosition indexes the list
				// mapped to that key, so both must stay in step with what the adapter shows.
				HandicappedEntity entity = mAllDataHashMap.get(mCommunityNameList.get(groupPosition)).get(childPosition);
				jumpToNextPage(entity.getDIS_SURVEY_ID(), entity.getR1_NAME(), entity.getAGE());
				return false;
			}
		});

		// Any editor action, such as the keyboard's search key, searches with the text already
		// captured by the TextWatcher.
		mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				doSearch(mKey);
				return true;
			}
		});

		mSearchEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				mKey = s.toString();
				if (!Utils.isValidString(mKey)) {// 输入框清空时恢复原列表
					setAdapter();
				}
			}
		});

		mSearchEditText.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter hides the soft keyboard. Returning false lets the key go on to normal
				// handling, including the editor action.
				if (KeyEvent.KEYCODE_ENTER == keyCode && getCurrentFocus() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});
		mSearchResultListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				HandicappedEntity entity = mSearchDataHashMap.get(mSearchCommunityNameList.get(groupPosition)).get(childPosition);
				jumpToNextPage(entity.getDIS_SURVEY_ID(), entity.getR1_NAME(), entity.getAGE());
				return false;
			}
		});
	}

	/**
	 * Shows the full list. The adapter is built once from the field map and list, and later calls
	 * only notify it, so those fields must be refilled in place, not replaced. When no data has
	 * arrived yet, only the visibility switch happens.
	 */
	private void setAdapter(){
		if (mAllDataHashMap != null) {
			if (null == mAdapter) {
				mAdapter = new ExpandableListViewAdapter(HistoryHandicappedListActivity.this, mAllDataHashMap, mCommunityNameList);
				mActualListView.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
		}
		mSearchResultExpandableListView.setVisibility(View.GONE);
		mHandicappedExpandableListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Passes on the area id and name with the chosen person's survey id, name and age. The area
	 * name is sent under the key intent_key_active_name.
	 */
	private void jumpToNextPage(String disSurveyId, String disSurveyName, String age) {
		Intent surveyIntent = new Intent(HistoryHandicappedListActivity.this, HistoryHandicappedSurveyListActivity.class);
		surveyIntent.putExtra("intent_key_in_qu_id", mInQuId);
		surveyIntent.putExtra("intent_key_active_name", mInQuName);
		surveyIntent.putExtra("intent_key_dis_survey_id", disSurveyId);
		surveyIntent.putExtra("intent_key_dis_survey_name", disSurveyName);
		surveyIntent.putExtra("intent_key_handicapped_age", age);
		startActivity(surveyIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbarBackBtn:
				finish();
				break;
			case R.id.actionbarMenu:
				finish();
				break;
			case R.id.search_btn:
				doSearch(mKey);
				break;
			default:
				break;
		}
	}

	/**
	 * 根据调查地点获取调查残疾人名单
	 */
	private void getHandicappedList(String mInQuId, int yeartype) {
		// yeartype comes from initData as 1 or 2. The progress dialog is tied to the holder before
		// the request starts. onFinished dismisses it, so onSuccess and onError leave the dialog
		// alone.
		final RequestHandlerHolder rhh = new RequestHandlerHolder();
		showProgress("", rhh);
		rhh.mHttpHandler = BusinessManager.getInstance(HistoryHandicappedListActivity.this)
				.getHandicappedList(new GetHandicappedListRequest(0, UserUtil
								.getToken(), UserUtil.getOUCODE(HistoryHandicappedListActivity.this), mInQuId,
								"", yeartype),
						new MyCallback<ArrayList<HandicappedEntity>>()
						{
							@Override
							public void onSuccess(ArrayList<HandicappedEntity> result, String message) {
								// A null result leaves the page as it was; otherwise the entries
								// are grouped and the main list is shown.
								if (result != null) {
									LogUtil.d(TAG, "result.size: " + result.size());
									processHandicappedStatus(result);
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
	 * Groups result by community into mAllDataHashMap, then appends all keys to mCommunityNameList
	 * and sorts it; it returns the input unchanged. Example: three people whose built keys are A,
	 * B, A (A equal by equals/hashCode) end as A with two people and B with one, listed in
	 * comparator order. A null or empty result changes nothing.
	 */
	private ArrayList<HandicappedEntity> processHandicappedStatus(ArrayList<HandicappedEntity> result) {
		if (result != null && !result.isEmpty()) {
			if (mAllDataHashMap == null) {
				mAllDataHashMap = new HashMap<>();
			}
			for (HandicappedEntity entity : result) {
				CommunityEntity communityEntity = CommunityEntity.initFromHandicappedEntity
						(entity);
				// The area id is set before the lookup, so it is already in place for any part it
				// plays in key equality.
				communityEntity.setINQU_ID(mInQuId);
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
				mCommunityNameList.addAll(mAllDataHashMap.keySet());
				Collections.sort(mCommunityNameList, new CommunityEntity.CommunityCompare());
			}
		}
		return result;
	}

	/**
	 * Blank keys are refused with a toast. Otherwise the key and each person's name, certificate
	 * number and disability number go through Utils.getPinYin. A person matches if any of the
	 * three contains the converted key, and communities with no match are left out.
	 */
	private void doSearch(final String key) {
		Log.e(TAG, "doSearch key = " + key);
		if (!Utils.isValidString(key)) {
			showToast(R.string.please_input_key_str);
			return;
		}
		showProgress("");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The key is converted once here, not once per person.
				String keyStr = Utils.getPinYin(key);
				Log.e(TAG, "doSearch getPinYin key = " + keyStr);
				if (getCurrentFocus() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Matches are collected here in insertion order and handed to the main thread,
				// which fills the map and list that the search adapter reads.
				final LinkedHashMap<CommunityEntity, List<HandicappedEntity>> found = new LinkedHashMap<>();
				if (mAllDataHashMap != null) {
					for (Map.Entry<CommunityEntity, List<HandicappedEntity>> entry : mAllDataHashMap.entrySet()) {
						CommunityEntity key = entry.getKey();
						List<HandicappedEntity> valueList = entry.getValue();
						List<HandicappedEntity> resultValue = null;
						for (HandicappedEntity handicappedEntity : valueList) {
							String name = handicappedEntity.getR1_NAME();
							String cert_no = handicappedEntity.getCERT_NO();
							String dis_no = handicappedEntity.getR2_DIS_NO();
							if ((Utils.isValidString(name) && Utils.getPinYin(name).contains(keyStr))
									|| (Utils.isValidString(cert_no) && Utils.getPinYin(cert_no).contains(keyStr))
									|| (Utils.isValidString(dis_no) && Utils.getPinYin(dis_no).contains(keyStr))
									) {
								if (resultValue == null) {
									resultValue = new ArrayList<>();
								}
								resultValue.add(handicappedEntity);
							}
						}
						if (resultValue != null && resultValue.size() > 0) {
							found.put(key, resultValue);
						}
					}
				}
				// The match map travels as msg.obj. The search fields themselves are written only
				// in handleMessage.
				Message message = new Message();
				message.obj = found;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Built with the no-argument constructor while the activity is constructed, so it binds to the
	 * main thread's looper and handleMessage runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			LinkedHashMap<CommunityEntity, List<HandicappedEntity>> found = (LinkedHashMap<CommunityEntity, List<HandicappedEntity>>) msg.obj;
			// Cleared and refilled, not replaced, so the search adapter keeps the same map and
			// list. Group order follows the order in which matches were found, not the sorted
			// order of the main list.
			mSearchDataHashMap.clear();
			mSearchDataHashMap.putAll(found);
			mSearchCommunityNameList.clear();
			mSearchCommunityNameList.addAll(found.keySet());
			setSearchResultAdapter();
		}
	};

	/**
	 * Counterpart of setAdapter for search results. It creates the adapter on first use and
	 * notifies it afterward, then hides the main list and shows the results even when there are no
	 * matches.
	 */
	private void setSearchResultAdapter() {
		if (null == mSearchResultAdapter) {
			mSearchResultAdapter = new ExpandableListViewAdapter(HistoryHandicappedListActivity.this, mSearchDataHashMap, mSearchCommunityNameList);
			mSearchResultListView.setAdapter(mSearchResultAdapter);
		} else {
			mSearchResultAdapter.notifyDataSetChanged();
		}
		mHandicappedExpandableListView.setVisibility(View.GONE);
		mSearchResultExpandableListView.setVisibility(View.VISIBLE);
	}
}
