/*
 * Shows a two-row menu of community surveys, current and history, and opens the matching survey
 * screen when a row is tapped. onCreate binds the views, then fills mList with two locally built
 * entries, wires the listeners and attaches the adapter, in that order. The item listener indexes
 * mList by the clicked position, so the list handed to the adapter and the list read on a click
 * are the same object.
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

import com.seltero.clt.R;
import com.seltero.clt.entity.CommunitySurveyEntity;
import com.seltero.clt.ui.adapter.CommunitySurveyListAdapter;
import com.seltero.clt.ui.base.BaseActivity;

import java.util.ArrayList;

public class CommunitySurveyActivity extends BaseActivity {
	private static final String TAG = CommunitySurveyActivity.class
			.getSimpleName();

	@Bind(R.id.m_center_title_text_view)
	TextView mCenterTitleTextView;
	@Bind(R.id.m_tool_bar)
	Toolbar mToolBar;
	@Bind(R.id.m_list_view)
	ListView mListView;
	@Bind(R.id.m_empty_view)
	TextView mEmptyView;

	private CommunitySurveyListAdapter mAdapter;
	/**
	 * Passed by reference to the adapter, so row position n maps to mList.get(n); for example,
	 * position 1 is the history entry, which is added second.
	 */
	private ArrayList<CommunitySurveyEntity> mList = new ArrayList<CommunitySurveyEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_survey);
		// Binding must follow setContentView because the ids are looked up in the inflated layout;
		// the toolbar calls below need the bound field.
		ButterKnife.bind(this);
		mToolBar.setTitle("");
		mToolBar.setNavigationIcon(R.drawable.ic_back);
		setSupportActionBar(mToolBar);

		initView();
		initData();
		initListener();
		setAdapter();
	}

	private void initView()
	{
		mCenterTitleTextView
				.setText(getString(R.string.home_menu_community_survey));
		// When the adapter reports no rows, the list view hides itself and shows mEmptyView in its
		// place.
		mListView.setEmptyView(mEmptyView);
	}

	private void initData()
	{
		CommunitySurveyEntity currentSurvey = new CommunitySurveyEntity();
		currentSurvey.setTitle(getString(R.string.survey_current));
		currentSurvey.setType(CommunitySurveyEntity.COMMUNITY_SURVEY_TYPE.SURVEY_CURRENT);
		mList.add(currentSurvey);

		CommunitySurveyEntity historySurvey = new CommunitySurveyEntity();
		historySurvey.setTitle(getString(R.string.survey_history));
		historySurvey
				.setType(CommunitySurveyEntity.COMMUNITY_SURVEY_TYPE.HISTORY_SURVEY);
		mList.add(historySurvey);
	}

	private void initListener()
	{
		mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CommunitySurveyEntity entity = mList.get(position);
				if (entity != null) {
					jumpToSurveyActivity(entity);
				}
			}
		});
	}

	private void jumpToSurveyActivity(CommunitySurveyEntity entity)
	{
		if (entity != null) {
			Intent intent = null;
			// The entity type picks the target: SURVEY_CURRENT opens ComCurrentSurveyActivity and
			// HISTORY_SURVEY opens ComHistorySurveyActivity.
			switch (entity.getType()) {
			case SURVEY_CURRENT:
				intent = new Intent(this, ComCurrentSurveyActivity.class);
				break;
			case HISTORY_SURVEY:
				intent = new Intent(this, ComHistorySurveyActivity.class);
			default:
				break;
			}
			startActivity(intent);
		}
	}

	private void setAdapter()
	{
		// The first call creates the adapter over mList. A later call only asks the existing
		// adapter to redraw from that same list, so any change to mList has to be made before
		// calling this.
		if (mAdapter == null) {
			mAdapter = new CommunitySurveyListAdapter(this, mList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
}
