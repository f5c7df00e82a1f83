/*
 * Shows the user's favourite contacts as an A-Z list, with a letter side bar and a search box.
 * initData fetches the favourites from the server when a network is available; otherwise it loads
 * the copy kept in the local ContactEntity store, which each successful fetch overwrites.
 * setAdapter sorts mContactsList by head and shows it, while doSearch fills mSearchResultList and
 * setSearchResultAdapter swaps the A-Z frame for the result list. Tapping a contact in either list
 * opens ContactDetailActivity. When that screen returns result code 5002, the list is cleared and
 * fetched again.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.entity.ContactEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetFavoriteContactsRequest;
import com.seltero.clt.ui.adapter.AZContactsAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.ui.view.contactsbar.AZContactSideBar;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.NetUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用于收藏通讯录
 */
public class FavoriteContactActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SectionIndexer {

    public static final String TAG = FavoriteContactActivity.class.getSimpleName();
    private TextView mActionBarTitleTextView;
    private ImageView mBackBtn;
    private ImageView mMenuBtn;
    private PullToRefreshListView mAZContactsListView;
    private ListView mActualListView;
    private FrameLayout mAZContactsFrameLayout;
    /**
     * Backing list for mAdapter; it is sorted in place, so the adapter keeps seeing the same list
     * object.
     */
    private ArrayList<ContactEntity> mContactsList = new ArrayList<>();
    /**
     * Reset only by the pull-down callback and never read in the shown code.
     */
    private int mPageNum = 0;
    private AZContactSideBar mAZContactSideBar;
    private TextView mAZToastDialog;
    private AZContactsAdapter mAdapter;
    private ImageView mCleanBtn;
    private EditText mSearchEditText;
    private ListView mSearchResultListView;
    /**
     * Reused across searches: doSearch clears and refills it, and mSearchResultAdapter keeps a
     * reference to it.
     */
    private ArrayList<ContactEntity> mSearchResultList = new ArrayList<>();
    private AZContactsAdapter mSearchResultAdapter;
    private TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_contact_activity);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mActionBarTitleTextView = (TextView) findViewById(R.id.actionbarTitle);
        mActionBarTitleTextView.setText(R.string.favorite_text);
        mBackBtn = (ImageView) findViewById(R.id.actionbarBackBtn);
        mMenuBtn = (ImageView) findViewById(R.id.actionbarMenu);
        mMenuBtn.setVisibility(View.INVISIBLE);
        mEmptyView = (TextView) findViewById(R.id.m_empty_view);
        mAZContactsFrameLayout = (FrameLayout) findViewById(R.id.az_contacts_frameLayout);
        mAZContactSideBar = (AZContactSideBar) findViewById(R.id.az_contacts_sidrbar);
        mAZToastDialog = (TextView) findViewById(R.id.az_contacts_toast_dialog);
        mAZContactSideBar.setTextView(mAZToastDialog);
        mAZContactsListView = (PullToRefreshListView) findViewById(R.id.az_contacts_list);
        // With the disabled mode, pulling does nothing, so the listener below only resets mPageNum
        // if the mode is changed.
        mAZContactsListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mAZContactsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum = 0;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mActualListView = mAZContactsListView.getRefreshableView();
        mActualListView.setOnItemClickListener(this);
        mAZContactSideBar.setOnTouchingLetterChangedListener(new AZContactSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter's first char is the section; the adapter returns -1 when no
                // contact starts with it, and then the list is not moved.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Header views come before the data rows, so the header count is added; with
                    // one header, a contact at data index 4 is selected at list position 5.
                    mActualListView.setSelection(position + mActualListView.getHeaderViewsCount());
                }
            }
        });
        mCleanBtn = (ImageView) findViewById(R.id.write_clean);
        mCleanBtn.setOnClickListener(this);
        mSearchEditText = (EditText) findViewById(R.id.m_search_input_box);
        mSearchEditText.setHint(R.string.search_hint_text);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // Any non-empty text is converted to pinyin and searched; clearing the box falls
                // back to the full sorted list and hides the results.
                if (Utils.isValidString(key)) {
                    doSearch(Utils.getPinYin(key));
                } else {
                    setAdapter();
                }
            }
        });
        mSearchResultListView = (ListView) findViewById(R.id.search_result_list);
        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search list has no header, so the click position indexes mSearchResultList
                // directly, unlike onItemClick below.
                ContactEntity contactEntity = mSearchResultList.get(position);
                LogUtil.i(TAG, "position = " + position);
                if (contactEntity != null) {
                    // 直接启动联系人界面
                    jumpToNextPage(contactEntity, position);
                }
            }
        });
        setAdapter();
    }

    /**
     * Sorts, then creates the adapter once and only notifies it after that; it then always hides
     * search results and shows either the A-Z frame or the empty view, depending on whether
     * mContactsList has entries.
     */
    private void setAdapter() {
        if (mContactsList != null) {
            // 根据a-z进行排序
            Collections.sort(mContactsList, new Comparator<ContactEntity>() {
                @Override
                public int compare(ContactEntity lhs, ContactEntity rhs) {
                    // Plain String.compareTo, so ordering is case-sensitive and by char code, e.g.
                    // "Li" sorts before "li".
                    return lhs.getHead().compareTo(rhs.getHead());
                }
            });
            if (mAdapter == null) {
                mAdapter = new AZContactsAdapter(this, mContactsList);
                mActualListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
        mSearchResultListView.setVisibility(View.GONE);
        if (mContactsList != null && mContactsList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mAZContactsFrameLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mAZContactsFrameLayout.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Offline, the local store replaces the list and the screen renders at once; online,
        // rendering waits for the request callback.
        if (NetUtil.isNetworkAvailable(this)) {
            getContacts();
        } else {
            mContactsList.clear();
            List<ContactEntity> all = ContactEntity.getALL(this);
            if (all != null) {
                mContactsList.addAll(all);
            }
            setAdapter();
        }
    }

    private void initListener() {
        mBackBtn.setOnClickListener(this);
        mMenuBtn.setOnClickListener(this);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting one skips a single header row: tapping position 1 reads index 0. The same
        // shifted index is passed as POSITION to the detail screen.
        ContactEntity contactEntity = mContactsList.get(position - 1);
        LogUtil.i(TAG, "position = " + position);
        if (contactEntity != null) {
            // 直接启动联系人界面
            jumpToNextPage(contactEntity, position - 1);
        }
    }

    private void jumpToNextPage(ContactEntity contactEntity, int position) {
        if (contactEntity != null) {
            Intent intent = new Intent(this, ContactDetailActivity.class);
            Bundle bundle = new Bundle();
            // The type value and the request code are both 5002; onActivityResult, however,
            // switches on resultCode, not requestCode.
            bundle.putInt("type", 5002);
            bundle.putInt("POSITION", position);
            bundle.putString("USER_NAME", contactEntity.getUSER_NAME());
            bundle.putString("coll_user_id", contactEntity.getUSER_ID());
            bundle.putString("ORG_NAME", contactEntity.getORG_NAME());
            bundle.putString("POST", contactEntity.getPOST());
            bundle.putString("PHONE", contactEntity.getPHONE());
            bundle.putString("MOBILE", contactEntity.getMOBILE());
            bundle.putString("EMAIL", contactEntity.getEMAIL());
            intent.putExtras(bundle);
            startActivityForResult(intent, 5002);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbarBackBtn:
                this.finish();
                break;
            case R.id.write_clean:
                // setText("") fires afterTextChanged, which already calls setAdapter for empty
                // text, so the full list is restored before the explicit call repeats it.
                mSearchEditText.setText("");
                setAdapter();
                break;
            default:
                break;
        }
    }

    private void jumpToNextPage() {
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the head's first char as it is, without the upper-casing that
        // getPositionForSection applies.
        return mContactsList.get(position).getHead().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first index whose head starts with the section letter once
        // upper-cased; e.g. head "wang" gives 'W' (87), which matches section 87, and -1 means no
        // match.
        for (int i = 0; i < mContactsList.size(); i++) {
            String l = mContactsList.get(i).getHead();
            char firstChar = l.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    private void getContacts() {
        // The holder is given to showProgress before mHttpHandler is set; the same object receives
        // the handler once getFavoriteContacts returns it.
        final RequestHandlerHolder holder = new RequestHandlerHolder();
        showProgress("", holder);
        holder.mHttpHandler = BusinessManager.getInstance(this).getFavoriteContacts(
                new GetFavoriteContactsRequest(UserUtil.getUserId(this)),
                new MyCallback<ArrayList<ContactEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<ContactEntity> result, String message) {
                        // Results are appended, not swapped in; initData reaches here with the
                        // list still empty, and onActivityResult clears it first. The full list is
                        // then saved, which the offline path later reads back.
                        mContactsList.addAll(result);
                        ContactEntity.saveOrUpdateAll(FavoriteContactActivity.this, mContactsList);
                        setAdapter();
                    }

                    @Override
                    public void onSuccess(String resultData, String msg) {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // Only a toast is shown on error; the list and views keep their previous
                        // state.
                        showToast(message);
                    }

                    @Override
                    public void onGetOrgResponse(ResponseInfo<String> responseInfo) {
                    }

                    @Override
                    public void onFinished() {
                        // The progress dialog is dismissed here, so it closes after either success
                        // or error.
                        dismissProgress();
                    }
                });
    }

    /**
     * The key arrives already converted by getPinYin; each contact's name and mobile are converted
     * the same way and matched by substring, so a contact appears once even if both fields match.
     */
    private void doSearch(String key) {
        Log.e(TAG, "doSearch key = " + key);
        mSearchResultList.clear();
        int length = mContactsList.size();
        // With no contacts, the result adapter is not touched, so the views stay as they were
        // before the search.
        if (length > 0) {
            String name, mobile;
            for (int index = 0; index < length; index++) {
                ContactEntity entity = mContactsList.get(index);
                name = entity.getUSER_NAME();
                mobile = entity.getMOBILE();
                Log.e(TAG, "name = " + name);
                Log.e(TAG, "mobile = " + mobile);
                if ((Utils.isValidString(name) && Utils.getPinYin(name).contains(key))
                        || (Utils.isValidString(mobile) && Utils.getPinYin(mobile).contains(key))) {
                    Log.e(TAG, "Result name = " + name);
                    mSearchResultList.add(entity);
                }
            }
            setSearchResultAdapter();
        }
    }

    /**
     * Builds the adapter on the first search and then only notifies it. The A-Z frame is always
     * hidden, and an empty result shows the empty view instead of the list.
     */
    private void setSearchResultAdapter() {
        if (mSearchResultAdapter == null) {
            mSearchResultAdapter = new AZContactsAdapter(this, mSearchResultList);
            mSearchResultListView.setAdapter(mSearchResultAdapter);
        } else {
            mSearchResultAdapter.notifyDataSetChanged();
        }
        mAZContactsFrameLayout.setVisibility(View.GONE);
        if (mSearchResultList != null && mSearchResultList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mSearchResultListView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mSearchResultListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult resultCode = " + resultCode);
        // Any screen started from here that returns 5002 causes a full reload: the list is
        // cleared, the search is reset (its watcher calls setAdapter on the now-empty list), and
        // getContacts runs without a network check.
        switch (resultCode) {
            case 5002:
                mContactsList.clear();
                mSearchEditText.setText("");
                getContacts();
                break;

            default:
                break;
        }
    }
}
