/*
 * Shows HandicappedEntity rows loaded from the local database, grouped by community, and lets the
 * user filter by community, search, select rows and ask the server to mark records as not
 * downloaded. refreshDataFromDB rebuilds mAllDataHashMap, which holds one entry for all rows plus
 * one per community, and mCommunityNameList for the spinner. The chosen community's rows are
 * copied into mHandicappedByCommunityList, which backs mAdapter. A search runs on a worker thread,
 * switches to search mode and hands its matches to mHandler, which shows them in the second list
 * view. Selections from both lists share mSelectedHandicappedSet; a cancel request turns them into
 * JSON and MyHandler handles the reply. On success the handler drops them from the set and posts a
 * CancelDownloadStatusMsg, while event-bus update messages reload everything from the database.
 */
package com.seltero.clt.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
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
import com.seltero.clt.entity.SyncStatusJsonListEntity;
import com.seltero.clt.entity.eventmsg.BaseHandicappedUpdateMsg;
import com.seltero.clt.entity.eventmsg.CancelDownloadStatusMsg;
import com.seltero.clt.entity.eventmsg.HandicappedFirstRefreshMsg;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.webservicenet.requestentity.SynDownStatusRequest;
import com.seltero.clt.ui.activity.GestureVerifyActivity;
import com.seltero.clt.ui.activity.HandicappedBaseInfoActivity;
import com.seltero.clt.ui.activity.LoginActivity;
import com.seltero.clt.ui.adapter.HandicappedAllListAdapter;
import com.seltero.clt.ui.adapter.HandicappedNotSurveyListAdapter;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the click callback for both list adapters, and the view click listener for the
 * search button and the three top buttons.
 */
public class HandicappedNotSurveyListFragment extends BaseFragment implements TabFragment,
		HandicappedAllListAdapter.HandicappedAllListBtnClickCallBack, View.OnClickListener {
	public final static String TAG = HandicappedNotSurveyListFragment.class.getSimpleName();

	/**
	 * The generated binder fills these fields, so they must stay package-visible and non-private.
	 * They are null after onDestroyView.
	 */
	@Bind(R.id.m_list_view) ListView mListView;
	@Bind(R.id.m_search_result_list_view) ListView mSearchResultListView;
	@Bind(R.id.m_empty_view) TextView mEmptyView;
	@Bind(R.id.m_search_spinner) Spinner mSearchSpinner;
	@Bind(R.id.m_clear_btn) ImageView mCleanBtn;
	@Bind(R.id.m_search_input_box) EditText mSearchInputBox;
	@Bind(R.id.m_total_com_num_text_view) TextView mTotalComNumTextView;

	/**
	 * This layout holds the select-all, unselect-all and cancel-download buttons. It is visible
	 * only while a network connection is present, which is checked in initView and again on every
	 * setAdapter.
	 */
	@Bind(R.id.m_btn_layout) RelativeLayout mTopThreeBtnLayout;
	@Bind(R.id.m_select_all_btn) TextView mTopSelectAllBtn;
	@Bind(R.id.m_cancel_select_all_btn) TextView mTopUnSelectAllBtn;
	@Bind(R.id.m_cancel_download_btn) TextView mTopAllCancelDownloadBtn;

	/**
	 * mAdapter wraps mHandicappedByCommunityList and mSearchResultAdapter wraps mSearchResultList.
	 * Both lists are changed in place and the adapters notified, so the list objects themselves
	 * are never replaced.
	 */
	private HandicappedNotSurveyListAdapter mAdapter;
	private HandicappedNotSurveyListAdapter mSearchResultAdapter;
	private ArrayList<HandicappedEntity> mSearchResultList = new ArrayList<>();
	/**
	 * Becomes true when a search starts. It turns false when the search box becomes empty or the
	 * data reloads. It decides which list selectAll, cancelSelectAll and getClickItem work on.
	 */
	private boolean isInSearchMode =false;

	/**
	 * Stays null until the first non-empty database load. mAllCommunity maps to every loaded row,
	 * and each other key maps to the rows of one community.
	 */
	private HashMap<CommunityEntity, List<HandicappedEntity>> mAllDataHashMap;
	/**
	 * A made-up "all communities" entry with code and id "0". It is the map key for the unfiltered
	 * rows and the fallback spinner choice.
	 */
	private CommunityEntity mAllCommunity;
	/**
	 * Spinner items in sorted order. A spinner position indexes this list directly.
	 */
	private ArrayList<CommunityEntity> mCommunityNameList = new ArrayList<>();
	private ArrayList<HandicappedEntity> mHandicappedByCommunityList = new ArrayList<>();

	/**
	 * Latest text of the search box, updated after every edit. The button bound to mCleanBtn
	 * searches for this value.
	 */
	private String mKey = "";

	/**
	 * Comma-joined DIS_SURVEY_IDs of the last cancel request; read again when the server reply
	 * arrives, and reset to "" on success and whenever a new request is built.
	 */
	private String mSelectedHandicappedIdStr = "";
	/**
	 * Selected entities from either list view. The set survives a reload because
	 * processHandicappedStatus marks reloaded entities that are equal to a member as chosen again.
	 */
	private HashSet<HandicappedEntity> mSelectedHandicappedSet = new HashSet<>();
	private SearchSpinnerAdapter mSpinnerAdapter;

	/**
	 * Binding has to come first, because initData's reload reads the spinner and fills the views.
	 * The last setAdapter finds the adapter that the reload created and only notifies it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_all_handicapped_list, container, false);
		ButterKnife.bind(this, v);
		initData();
		initView();
		initListener();
		setAdapter();
		return v;
	}

	/**
	 * mAllCommunity must exist before the load, since processHandicappedStatus uses it as a map
	 * key.
	 */
	private void initData() {
		mAllCommunity = new CommunityEntity();
		mAllCommunity.setOUNAME(getString(R.string.all_community));
		mAllCommunity.setOUCODE("0");
		mAllCommunity.setINQU_ID("0");
		refreshDataFromDB();
	}

	private void initView() {
		mListView.setEmptyView(mEmptyView);
		mSearchResultListView.setEmptyView(mEmptyView);
		if (Utils.isNetworkConnected(MyApplication.getInstance())) {
			mTopThreeBtnLayout.setVisibility(View.VISIBLE);
		} else {
			mTopThreeBtnLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Registers this fragment on the event bus; onDestroyView unregisters it.
	 */
	private void initListener() {
		EventBusWrapper.getInstance().getEventBus().register(this);
		mCleanBtn.setOnClickListener(this);
		mTopSelectAllBtn.setOnClickListener(this);
		mTopUnSelectAllBtn.setOnClickListener(this);
		mTopAllCancelDownloadBtn.setOnClickListener(this);
		// Returning true consumes every IME action, so the action key does nothing beyond this.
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
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing never searches by itself. An empty or invalid string ends search mode
				// and, if results were showing, swaps back to the community list.
				mKey = s.toString();
				if (!Utils.isValidString(mKey)) {
					if (isInSearchMode) {
						setAdapter();
					}
					isInSearchMode =false;
				}

			}
		});

		mSearchInputBox.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				//回车时隐藏键盘
				if (KeyEvent.KEYCODE_ENTER == keyCode) {
					if (getActivity().getCurrentFocus() != null) {
						InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE));
						manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				// Returning false lets the key event go on to normal handling after the keyboard
				// is hidden.
				return false;
			}
		});

		mSearchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position is valid for mCommunityNameList because the spinner adapter shows
				// that same list. Clearing the box afterwards ends any search through
				// afterTextChanged.
				CommunityEntity communityEntity = mCommunityNameList.get(position);
				LogUtil.d(TAG,"communityName: "+communityEntity.getOUNAME());
				mHandicappedByCommunityList.clear();
				mHandicappedByCommunityList.addAll(mAllDataHashMap.get(communityEntity));
				setAdapter();
				mSearchInputBox.setText("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// With no selection, it falls back to the all-communities rows when the map has
				// them, and otherwise shows an empty list.
				mHandicappedByCommunityList.clear();
				if (mAllDataHashMap!=null&&!mAllDataHashMap.isEmpty()) {
					if (mAllDataHashMap.get(mAllCommunity)!=null) {
						mHandicappedByCommunityList.addAll(mAllDataHashMap.get(mAllCommunity));
					}
				}
				setAdapter();
				mSearchInputBox.setText("");
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mHandicappedByCommunityList, the list behind mAdapter. The
				// chosen flag and set membership are toggled together so that they stay in step.
				HandicappedEntity entity = mHandicappedByCommunityList.get(position);
				LogUtil.d(TAG, "setOnItemClickListener getR1_NAME:" + entity.getR1_NAME());
				if (entity.isChosen()) {
					entity.setIsChosen(false);
					mSelectedHandicappedSet.remove(entity);
				} else {
					entity.setIsChosen(true);
					mSelectedHandicappedSet.add(entity);
				}
				LogUtil.d(TAG, "setOnItemClickListener mSelectedHandicappedSet.size; " + mSelectedHandicappedSet.size());
				setAdapter();
			}
		});

		mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same toggle as the main list, but the position indexes mSearchResultList and the
				// search view is refreshed.
				HandicappedEntity entity = mSearchResultList.get(position);
				LogUtil.d(TAG, "setOnItemClickListener getR1_NAME:" + entity.getR1_NAME());
				if (entity.isChosen()) {
					entity.setIsChosen(false);
					mSelectedHandicappedSet.remove(entity);
				} else {
					entity.setIsChosen(true);
					mSelectedHandicappedSet.add(entity);
				}
				LogUtil.d(TAG, "setOnItemClickListener mSelectedHandicappedSet.size; " + mSelectedHandicappedSet.size());
				setSearchResultAdapter();
			}
		});
	}

	/**
	 * mMyHandler receives replies to the cancel request. mHandler receives search results as what
	 * 1 or 2, and what 10, which is sent after a successful cancel.
	 */
	private MyHandler mMyHandler = new MyHandler();
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the progress dialog that doSearch or syncStatus opened.
			dismissProgress();
			// what 2 only empties the result list, leaving the current list visible.
			if (msg.what == 1 || msg.what == 2) {
				mSearchResultList.clear();
				mSearchResultList.addAll((ArrayList<HandicappedEntity>) msg.obj);
			}
			if (msg.what == 1) {
				setSearchResultAdapter();
			} else if (msg.what == 2 && mSearchResultAdapter != null) {
				mSearchResultAdapter.notifyDataSetChanged();
			}
			// Clearing the box fires afterTextChanged with an empty string, which shows the
			// community list again and leaves search mode.
			if (msg.what == 10) {
				if (isInSearchMode) {
					clearSearchBox();
				}
			}
		}
	};

	/**
	 * The m_clear_btn button starts a search for mKey rather than clearing the box.
	 * NoFastClickUtils ignores taps that come too quickly in a row.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.m_select_all_btn:
				selectAll();

				break;
			case R.id.m_cancel_select_all_btn:
				cancelSelectAll();
				break;
			case R.id.m_cancel_download_btn:
				judgeCancelDownloadStatus();
				break;
			case R.id.m_clear_btn:
				if (!NoFastClickUtils.isFastClick()) {
					doSearch(mKey);
				}
				break;
		}
	}

	/**
	 * An empty selection shows a hint toast instead of the confirmation dialog.
	 */
	private void judgeCancelDownloadStatus() {
		if (mSelectedHandicappedSet != null && !mSelectedHandicappedSet.isEmpty()) {
			showMakeSureDialog();
		} else {
			showToast(R.string.please_choose_handicapped);
		}
	}

	/**
	 * Confirming sends the whole selection set, which can include rows from both the community
	 * list and the search results.
	 */
	private void showMakeSureDialog() {
		showAlertDialog(getString(R.string.cancel_download_status),
				getString(R.string.is_sure_cancel_download),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelDownloadStatus(mSelectedHandicappedSet);
					}
				}, null);
	}

	/**
	 * 全选
	 */
	private void selectAll() {
		mSelectedHandicappedSet.clear();
		if (isInSearchMode) {
			if (mSearchResultList != null && !mSearchResultList.isEmpty()) {
				for (HandicappedEntity entity : mSearchResultList) {
					if (entity != null) {
						mSelectedHandicappedSet.add(entity);
						entity.setIsChosen(true);
					}
				}
				setSearchResultAdapter();
				LogUtil.d(TAG, "isInSearchMode checkAndSelectUnDownloadCommunity mSelectedHandicappedSet.size; " + mSelectedHandicappedSet.size());
			}
		} else {
			if (mHandicappedByCommunityList != null && !mHandicappedByCommunityList.isEmpty()) {
				for (HandicappedEntity entity : mHandicappedByCommunityList) {
					if (entity != null) {
						mSelectedHandicappedSet.add(entity);
						entity.setIsChosen(true);
					}
				}
				setAdapter();
				LogUtil.d(TAG, "isInSearchMode checkAndSelectUnDownloadCommunity mSelectedHandicappedSet.size; " + mSelectedHandicappedSet.size());
			}
		}
	}

	/**
	 * 取消全选
	 */
	private void cancelSelectAll() {
		mSelectedHandicappedSet.clear();
		if (isInSearchMode) {
			for (HandicappedEntity entity : mSearchResultList) {
				entity.setIsChosen(false);
			}
			setSearchResultAdapter();
		} else {
			for (HandicappedEntity entity : mHandicappedByCommunityList) {
				entity.setIsChosen(false);
			}
			setAdapter();
		}

	}

	/**
	 * The adapter is created once and after that only notified, so mHandicappedByCommunityList has
	 * to keep its identity. Each call also shows the main list, hides the results list, updates
	 * the count and re-checks the network for the top buttons.
	 */
	private void setAdapter() {
		if (mAdapter == null) {
			mAdapter = new HandicappedNotSurveyListAdapter(getActivity(), mHandicappedByCommunityList);
			mListView.setAdapter(mAdapter);
			mAdapter.setClickCallBack(this);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		mListView.setVisibility(View.VISIBLE);
		mSearchResultListView.setVisibility(View.GONE);
		mTotalComNumTextView.setText(getString(R.string.total_community_num, mHandicappedByCommunityList.size()));
		if (Utils.isNetworkConnected(MyApplication.getInstance())) {
			mTopThreeBtnLayout.setVisibility(View.VISIBLE);
		} else {
			mTopThreeBtnLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the same create-once, then notify pattern over mCommunityNameList.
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
	 * Returns a fixed label as this tab's name.
	 */
	@Override
	public String getFragmentName() {
		return "未登记";
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		EventBusWrapper.getInstance().getEventBus().unregister(this);
		mAdapter = null;
		mSearchResultAdapter = null;
		mSpinnerAdapter = null;
	}

	@Override
	public void onHandItemBtnClick(HandicappedAllListAdapter.HandicappedBtnEventType eventType, int position) {
		LogUtil.d(TAG,"eventType: "+eventType.toString()+" position: "+position);
		HandicappedEntity entity = getClickItem(position);
		if (entity != null) {
			switch (eventType) {
				case EVENT_SURVEY:
					if (Utils.isNetworkConnected(MyApplication.getInstance())) {
						if (Constants.WithouNetWorkLogin) {
							jumpToLoginActivity();
						} else {
							jumpToBaseInfoActivity(entity,true);
						}
					}else {
						jumpToBaseInfoActivity(entity,true);
					}
					break;
				case EVENT_CANCEL_DOWNLOAD:
					if (Utils.isNetworkConnected(MyApplication.getInstance())) {
						if (Constants.WithouNetWorkLogin) {
							jumpToLoginActivity();
						} else {
							cancelDownloadStatus(entity);
						}

					}else {
						setAdapter();
					}
					break;
			}
		}
	}

	@NonNull
	private String jumpToLoginActivity() {
		String errorMessage = getString(R.string.login_token_invalidate);
		String username = ConfigManager.getStringSharedPreferences("user_name", MyApplication.getInstance());
		if (ConfigManager.getStringSharedPreferences(username, MyApplication.getInstance()).equals("")) {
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
	 * Returns null when the position is not below the size of the list on screen.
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
	 * Passes the entity's fields as extras and the whole entity as a serializable extra. The
	 * lost-visit reason is the text before the first ';' of KEEP_PARAMS_TWO. For example, "a;b"
	 * gives "a", while ";b" gives "", which fails isValidString and stays "". Because the split
	 * uses -1, element 0 always exists.
	 */
	private void jumpToBaseInfoActivity(HandicappedEntity entity,boolean isNeedLoad) {
		Intent intent = new Intent(getActivity(), HandicappedBaseInfoActivity.class);
		intent.putExtra("intent_key_dis_survey_id", entity.getDIS_SURVEY_ID());
		intent.putExtra("intent_key_is_need_load", isNeedLoad);
		intent.putExtra("intent_key_dis_survey_name",entity.getR1_NAME());
		intent.putExtra("intent_key_survey_way",entity.getSURVEY_WAY());
		String lost_visit_reason_name = entity.getKEEP_PARAMS_TWO();
		if(Utils.isValidString(lost_visit_reason_name)){
			lost_visit_reason_name = lost_visit_reason_name.split(";", -1)[0];
		}
		if(!Utils.isValidString(lost_visit_reason_name)){
			lost_visit_reason_name = "";
		}
		intent.putExtra("intent_key_lost_visit_reason_name",lost_visit_reason_name);
		intent.putExtra("intent_key_survey_way_name",entity.getSURVEY_WAY_NAME());
		intent.putExtra("AGE",entity.getAGE());
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity",entity);
		intent.putExtras(bundle);
		intent.putExtra("R2_DIS_NO",entity.getR2_DIS_NO());
		startActivity(intent);
	}

	/**
	 * 搜索  姓名，身份证号，残疾证号
	 */
	private void doSearch(final String key) {
		Log.e(TAG,"doSearch key = "+key);
		if(!Utils.isValidString(key)){
			showToast(R.string.please_input_key_str);
		}else {
			showProgress("");
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String keyStr = Utils.getPinYin(key);
					Log.e(TAG,"doSearch getPinYin key = "+keyStr);

					//搜索时隐藏键盘
					if (getActivity().getCurrentFocus() != null) {
						InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE));
						manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					// Search mode is switched on from the worker thread, before the results are
					// posted.
					isInSearchMode =true;

					// Results are collected off the main thread into a local list; mHandler copies
					// them into the bound list and notifies the adapter.
					final ArrayList<HandicappedEntity> results = new ArrayList<>();
					if (mHandicappedByCommunityList !=null&& !mHandicappedByCommunityList.isEmpty()) {
						for (HandicappedEntity entity : mHandicappedByCommunityList) {
							String title = entity.getR1_NAME();
							String cert_no = entity.getCERT_NO();
							String r2_dis_no = entity.getR2_DIS_NO();
							if ((Utils.isValidString(title) && Utils.getPinYin(title).contains(keyStr))||
									(Utils.isValidString(cert_no) && Utils.getPinYin(cert_no).contains(keyStr))||
									(Utils.isValidString(r2_dis_no) && Utils.getPinYin(r2_dis_no).contains(keyStr))) {
								results.add(entity);
							}
						}
						// what 1 is sent even when there are zero matches, and it shows the
						// results list. what 2 is sent when the community list is empty.
						Message message = new Message();
						message.what = 1;
						message.obj = results;
						mHandler.sendMessage(message);
					}else {
						Message message = new Message();
						message.what = 2;
						message.obj = results;
						mHandler.sendMessage(message);
					}
				}
			}).start();
		}
	}

	/**
	 * Mirrors setAdapter for the results list, but leaves the top-button layout alone.
	 */
	private void setSearchResultAdapter() {
		if (mSearchResultAdapter == null) {
			mSearchResultAdapter = new HandicappedNotSurveyListAdapter(getActivity(), mSearchResultList);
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
	 * 取消已下载，提交至服务器
	 */
	private void cancelDownloadStatus(HandicappedEntity entity) {
		if (entity != null) {
			HashSet<HandicappedEntity> hashSet = new HashSet<>();
			hashSet.add(entity);
			cancelDownloadStatus(hashSet);
		}
	}

	/**
	 * 取消已下载，提交至服务器
	 */
	private void cancelDownloadStatus(HashSet<HandicappedEntity> handicappedEntitySet) {
		if (handicappedEntitySet != null && !handicappedEntitySet.isEmpty()) {
			ArrayList<SyncStatusJsonListEntity> list = new ArrayList<>();
			mSelectedHandicappedIdStr = "";
			for (HandicappedEntity entity : handicappedEntitySet) {
				SyncStatusJsonListEntity syncStatusEntity = new SyncStatusJsonListEntity();
				syncStatusEntity.setKEY_ID(entity.getDIS_SURVEY_ID());
				syncStatusEntity.setHAS_DOWNLOAD("N");
				list.add(syncStatusEntity);
				// Builds "id1,id2," and then trims the last comma below; e.g. ids 5 and 7 give
				// "5,7". The string starts empty for each request.
				mSelectedHandicappedIdStr = mSelectedHandicappedIdStr + entity.getDIS_SURVEY_ID() + ",";
			}
			// Removes the trailing comma, so "5,7," becomes "5,7".
			if (Utils.isValidString(mSelectedHandicappedIdStr) && mSelectedHandicappedIdStr.contains(",")) {
				mSelectedHandicappedIdStr = mSelectedHandicappedIdStr.substring(0, mSelectedHandicappedIdStr.length() - 1);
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
	 * 同步状态到服务器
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
	 * Resets search mode and rebuilds every list from the database rows that findByStatus returns
	 * for "0". For example, if the spinner was on community X and X still exists after the reload,
	 * X stays selected. If X is gone, the selection falls back to all communities. If there are no
	 * rows at all, the index stays -1 and the list stays empty.
	 */
	private void refreshDataFromDB() {
		// Keep the community chosen in the spinner so its filter survives the reload.
		int selectedPosition = mSearchSpinner.getSelectedItemPosition();
		CommunityEntity selectedCommunity = selectedPosition >= 0 && selectedPosition < mCommunityNameList.size()
				? mCommunityNameList.get(selectedPosition) : null;
		isInSearchMode = false;
		mHandicappedByCommunityList.clear();
		mCommunityNameList.clear();
		if (mAllDataHashMap != null) {
			mAllDataHashMap.clear();
		}
		List<HandicappedEntity> list = HandicappedEntity.findByStatus(getActivity(), "0");
		if (list != null && !list.isEmpty()) {
			processHandicappedStatus(list);
		}
		// The rows shown are those of the kept community, else of "all".
		int index = selectedCommunity == null ? -1 : mCommunityNameList.indexOf(selectedCommunity);
		if (index < 0) {
			index = mCommunityNameList.indexOf(mAllCommunity);
		}
		if (index >= 0) {
			mHandicappedByCommunityList.addAll(mAllDataHashMap.get(mCommunityNameList.get(index)));
		}
		setAdapter();
		setSpinnerAdapter();
		if (index >= 0) {
			mSearchSpinner.setSelection(index);
		}
	}

	/**
	 * Maps mAllCommunity to the result list itself, then adds each row to the list of its own
	 * community. For each row it restores the chosen flag from the selection set and copies
	 * SURVEY_STATUS from the database row with the same DIS_SURVEY_ID, or uses "0" when no such
	 * row exists. The spinner list is then rebuilt from the map keys and sorted with
	 * CommunityCompare.
	 */
	private List<HandicappedEntity> processHandicappedStatus(List<HandicappedEntity> result) {
		if (result != null && !result.isEmpty()) {
			if (mAllDataHashMap == null) {
				mAllDataHashMap = new HashMap<>();
			} else {
				mAllDataHashMap.clear();
			}
			//不区分行政区划 添加全部数据到mAllDataHashMap
			mAllDataHashMap.put(mAllCommunity, result);

			for (HandicappedEntity entity : result) {
				if (mSelectedHandicappedSet != null && !mSelectedHandicappedSet.isEmpty()) {
					for (HandicappedEntity selectedEntity : mSelectedHandicappedSet) {
						if (selectedEntity.equals(entity)) {
							entity.setIsChosen(true);
							break;
						}
					}
				}

				HandicappedEntity dbEntity = DBManager.getInstance(getActivity()).getEntityByColumn(HandicappedEntity.class,
						"DIS_SURVEY_ID", entity.getDIS_SURVEY_ID());
				if (dbEntity != null) {
					entity.setSURVEY_STATUS(dbEntity.getSURVEY_STATUS());
				} else {
					entity.setSURVEY_STATUS("0");
				}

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
				Collections.sort(mCommunityNameList, new CommunityEntity.CommunityCompare());
			}
		}


		return result;
	}

	/**
	 * Any base-info update reloads everything from the database.
	 */
	public void onEventMainThread(BaseHandicappedUpdateMsg message) {
		if (message != null) {
			refreshDataFromDB();
		}
	}

	/**
	 * The first-refresh message reloads everything from the database in the same way.
	 */
	public void onEventMainThread(HandicappedFirstRefreshMsg message) {
		if (message != null) {
			refreshDataFromDB();
		}
	}

	private void clearSearchBox(){
		mSearchInputBox.setText("");
	}
	
	/**
	 * For what 1, it parses the JSONObject reply on a worker thread. A SUCCESS_CODE reply removes
	 * the ids from the selection, posts them as a CancelDownloadStatusMsg, asks mHandler to clear
	 * the search box and resets the id string. That reset must come last, or the posted message
	 * would carry no ids. Any other code shows the server's msg. For what 0, it shows obj as an
	 * error text.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					final JSONObject jsonResponse = (JSONObject) msg.obj;
					new Thread(new Runnable() {
						@Override
						public void run() {
							String resultStr = jsonResponse.toString();
							if (Utils.isValidString(resultStr)) {
								try {
									JSONObject result = new JSONObject(resultStr);
									if (result.optInt("code") == Constants.SUCCESS_CODE) {
										clearSelectedItem(mSelectedHandicappedIdStr);
										//发送已取消下载的残疾人ID
										CancelDownloadStatusMsg cancelDownloadStatusMsg = new CancelDownloadStatusMsg();
										cancelDownloadStatusMsg.setCanceledHandicappedIdStr(mSelectedHandicappedIdStr);
										EventBusWrapper.getInstance().getEventBus().post(cancelDownloadStatusMsg);

										Message message = new Message();
										message.what = 10;
										mHandler.sendMessage(message);

										mSelectedHandicappedIdStr = "";
									} else {
										String msgString = result.optString("msg");
										if (Utils.isValidString(msgString)) {
											showToast(msgString);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							dismissProgress();
						}
					}).start();
					break;
				case 0:
					dismissProgress();
					showToast((String) msg.obj);
					break;
				default:
					dismissProgress();
					break;
			}

		}
	}

	/**
	 * The parameter hides the field of the same name. Ids are split on ',' and removed through the
	 * iterator, so the set is not changed directly while it is being iterated.
	 */
	private void clearSelectedItem(String mSelectedHandicappedIdStr) {
		if (Utils.isValidString(mSelectedHandicappedIdStr)) {
			if (mSelectedHandicappedSet != null && !mSelectedHandicappedSet.isEmpty()) {
				String[] ids = mSelectedHandicappedIdStr.split(",");
				for (String id : ids) {
					for (Iterator<HandicappedEntity> iterator = mSelectedHandicappedSet.iterator(); iterator.hasNext();) {
						HandicappedEntity entity = iterator.next();
						if (entity.getDIS_SURVEY_ID().equals(id)) {
							iterator.remove();
						}
					}
				}
			}
		}
	}

	/**
	 * This fragment is registered on the bus, so its own success post also reaches this method,
	 * along with posts from elsewhere. It removes matching ids from the selection but leaves the
	 * entities' chosen flags unchanged.
	 */
	public void onEventMainThread(CancelDownloadStatusMsg message) {
		if (message != null) {
			String idStr = message.getCanceledHandicappedIdStr();
			if (Utils.isValidString(idStr)) {
				if (mSelectedHandicappedSet != null && !mSelectedHandicappedSet.isEmpty()) {
					String[] ids = idStr.split(",");
					for (String id : ids) {
						for (Iterator<HandicappedEntity> iterator = mSelectedHandicappedSet.iterator(); iterator.hasNext();) {
							HandicappedEntity entity = iterator.next();
							if (entity.getDIS_SURVEY_ID().equals(id)) {
								iterator.remove();
							}
						}
					}
				}
			}
		}
	}

}
