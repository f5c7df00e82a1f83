/*
 * Lets the user narrow a region down a five-level chain (province, city, area, street, community),
 * then opens StatsInfoChartActivity with the chosen code and a composed title. initData reads the
 * intent's "type" extra: type 1 fills and locks the levels UserUtil already holds, and type 2
 * builds a fixed province and locks city and area from a passed entity. Tapping a level row asks
 * the server for the children of the level above through sendGetAreasRequest, which shows them in
 * a dialog built by selectDialog. The five level fields are the shared state: each select method
 * clears the deeper ones, and jumpToNextPage reads the deepest one still set.
 */
package com.seltero.clt.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.entity.AreaEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetAreasRequest;
import com.seltero.clt.ui.adapter.AreaSelectDialogAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;

public class StatsInfoAreaDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = StatsInfoAreaDetailActivity.class.getSimpleName();
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.filter_parameters_linearLayout)
    LinearLayout mFilter_parameters_linearLayout;
    @Bind(R.id.province_relativeLayout)
    RelativeLayout mProvince_relativeLayout;
    @Bind(R.id.province)
    TextView mProvince;
    @Bind(R.id.city_relativeLayout)
    RelativeLayout mCity_relativeLayout;
    @Bind(R.id.city)
    TextView mCity;
    @Bind(R.id.area_relativeLayout)
    RelativeLayout mArea_relativeLayout;
    @Bind(R.id.area)
    TextView mArea;
    @Bind(R.id.street_relativeLayout)
    RelativeLayout mStreet_relativeLayout;
    @Bind(R.id.street)
    TextView mStreet;
    @Bind(R.id.community_relativeLayout)
    RelativeLayout mCommunity_relativeLayout;
    @Bind(R.id.community)
    TextView mCommunity;
    @Bind(R.id.edit_btn)
    TextView mEdit_btn;
    /**
     * Either 1 or 2 from the "type" extra. Any other value skips all setup, so every level stays
     * null and the edit button sends code "32" with an empty title.
     */
    private int mType;
    private Bundle mBundle;
    private String mTitle;
    private String mModel;
    /**
     * Name of the synthetic first entry in every choice list. Picking it stores null for that
     * level, while the label still shows this text.
     */
    private String mAll = "全部";
    private AreaEntity mProvinceEntity;
    private AreaEntity mCityEntity;
    private AreaEntity mAreaEntity;
    private AreaEntity mStreetEntity;
    private AreaEntity mCommunityEntity;
    /**
     * Entity passed under "entity" in type 2. It supplies the model, the centre title, the area
     * label, the code for street lookups and the fallback code in jumpToNextPage.
     */
    private AreaEntity mDefaulEntity;
    /**
     * City label from the "OUNAME" extra in type 2. It is only displayed; no city entity is built
     * from it, so mCityEntity stays null in that mode.
     */
    private String mOuname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_info_area_detail);
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        // initData must run after ButterKnife.bind because it writes to the bound views.
        initData();
        initView();
        initListener();
    }

    private void initView() {
    }

    private void initData() {
        Intent intent = getIntent();
        mBundle = intent.getExtras();
        mType = mBundle.getInt("type");
        // Each level UserUtil returns is shown and its row disabled, so only the rows for levels
        // it left null can still be tapped.
        if (mType == 1) {
            mTitle = mBundle.getString("title");
            mModel = mBundle.getString("model");
            mProvinceEntity = UserUtil.getProvince(this);
            mCityEntity = UserUtil.getCity(this);
            mAreaEntity = UserUtil.getArea(this);
            mStreetEntity = UserUtil.getStreet(this);
            mCommunityEntity = UserUtil.getCommunity(this);
            if (mProvinceEntity != null) {
                mProvince.setText(mProvinceEntity.getOUNAME());
                mProvince_relativeLayout.setClickable(false);
                mProvince_relativeLayout.setEnabled(false);
            }
            if (mCityEntity != null) {
                mCity.setText(mCityEntity.getOUNAME());
                mCity_relativeLayout.setClickable(false);
                mCity_relativeLayout.setEnabled(false);
            }
            if (mAreaEntity != null) {
                mArea.setText(mAreaEntity.getOUNAME());
                mArea_relativeLayout.setClickable(false);
                mArea_relativeLayout.setEnabled(false);
            }
            if (mStreetEntity != null) {
                mStreet.setText(mStreetEntity.getOUNAME());
                mStreet_relativeLayout.setClickable(false);
                mStreet_relativeLayout.setEnabled(false);
            }
            if (mCommunityEntity != null) {
                mCommunity.setText(mCommunityEntity.getOUNAME());
                mCommunity_relativeLayout.setClickable(false);
                mCommunity_relativeLayout.setEnabled(false);
            }
        } else if (mType == 2) {
            mOuname = mBundle.getString("OUNAME");
            mDefaulEntity = (AreaEntity) mBundle.getSerializable("entity");
            mModel = mDefaulEntity.getModel();
            mTitle = mDefaulEntity.getOUNAME();
            mCenterTitleTextView.setText(mTitle);
            //省
            mProvinceEntity = new AreaEntity();
            mProvinceEntity.setOUNAME("江苏");
            mProvinceEntity.setOUCODE("32");
            //市区
            if (Utils.isValidString(mOuname)) {
                mCity.setText(mOuname);
                mCity_relativeLayout.setClickable(false);
                mCity_relativeLayout.setEnabled(false);
            }
            // The area row shows the entity's description but mAreaEntity stays null, which is why
            // streetSelect and jumpToNextPage branch on mType.
            if (mDefaulEntity != null) {
                mArea.setText(mDefaulEntity.getDescription());
                mArea_relativeLayout.setClickable(false);
                mArea_relativeLayout.setEnabled(false);
            }
            mProvince.setText(mProvinceEntity.getOUNAME());
        }

    }

    private void initListener() {
        // The navigation icon set in onCreate closes this screen.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mProvince_relativeLayout.setOnClickListener(this);
        mCity_relativeLayout.setOnClickListener(this);
        mArea_relativeLayout.setOnClickListener(this);
        mStreet_relativeLayout.setOnClickListener(this);
        mCommunity_relativeLayout.setOnClickListener(this);
        mEdit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row passes its own id as the type, and selectDialog later uses that id to decide
        // which level field the pick goes into.
        switch (v.getId()) {
            case R.id.edit_btn:
                jumpToNextPage();
                break;
            case R.id.city_relativeLayout: {
                citySelect(R.id.city_relativeLayout);
                break;
            }
            case R.id.area_relativeLayout: {
                areaSelect(R.id.area_relativeLayout);
                break;
            }
            case R.id.street_relativeLayout: {
                streetSelect(R.id.street_relativeLayout);
                break;
            }
            case R.id.community_relativeLayout: {
                communitySelect(R.id.community_relativeLayout);
                break;
            }
        }
    }

    /**
     * 省的选择
     */
    private void provinceSelect(int type) {
        sendGetAreasRequest("32", type);
    }

    /**
     * Asks for the cities under the current province. Area, street and community are cleared
     * because they belonged to the previous city. The clearing runs right after the request is
     * sent, whether or not a pick follows.
     */
    private void citySelect(int type) {
        if (mProvinceEntity != null) {
            sendGetAreasRequest(mProvinceEntity.getOUCODE(), type);
            if (mAreaEntity != null) {
                mAreaEntity = null;
                // Labels go back to their placeholder string resources.
                mArea.setText(R.string.area_text);
            }
            if (mStreetEntity != null) {
                mStreetEntity = null;
                mStreet.setText(R.string.street_text);
            }
            if (mCommunityEntity != null) {
                mCommunityEntity = null;
                mCommunity.setText(R.string.community_text);
            }
        } else {
            showToast(R.string.is_not_select_province_toast_text);
        }
    }

    /**
     * Requires a city entity. Type 2 never sets one, so there only the toast can appear.
     */
    private void areaSelect(int type) {
        if (mCityEntity != null) {
            sendGetAreasRequest(mCityEntity.getOUCODE(), type);
            if (mStreetEntity != null) {
                mStreetEntity = null;
                mStreet.setText(R.string.street_text);
            }
            if (mCommunityEntity != null) {
                mCommunityEntity = null;
                mCommunity.setText(R.string.community_text);
            }
        } else {
            showToast(R.string.is_not_select_city_toast_text);
        }
    }

    /**
     * Mode 2 has no mAreaEntity, so streets are fetched under the passed entity's code without any
     * check; the community, which belongs to the old street, is still reset.
     */
    private void streetSelect(int type) {
        if (mType == 2) {
            sendGetAreasRequest(mDefaulEntity.getOUCODE(), type);
            if (mCommunityEntity != null) {
                mCommunityEntity = null;
                mCommunity.setText(R.string.community_text);
            }
        } else {
            if (mAreaEntity != null) {
                sendGetAreasRequest(mAreaEntity.getOUCODE(), type);
                if (mCommunityEntity != null) {
                    mCommunityEntity = null;
                    mCommunity.setText(R.string.community_text);
                }
            } else {
                showToast(R.string.is_not_select_area_toast_text);
            }
        }
    }

    /**
     * Community is the last level, so nothing below it needs clearing.
     */
    private void communitySelect(int type) {
        if (mStreetEntity != null) {
            sendGetAreasRequest(mStreetEntity.getOUCODE(), type);
        } else {
            showToast(R.string.is_not_select_street_toast_text);
        }
    }

    /**
     * Shows the choice list in an AlertDialog. The item listener is attached after builder.show()
     * so that it can capture the returned dialog and dismiss it once an item is picked.
     */
    private void selectDialog(Context context, final AreaSelectDialogAdapter adapter, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(this).inflate(R.layout.area_select_dialog_layout, null);
        builder.setView(view);
        ListView listView = (ListView) view.findViewById(R.id.m_list_view);
        listView.setAdapter(adapter);
        final Dialog dialog = builder.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter passed in, which holds the mAll entry followed
                // by the server's entries.
                AreaEntity areaEntity = (AreaEntity) adapter.getItem(position);
                AreaEntity entity = areaEntity;
                // Picking the mAll row stores null, so jumpToNextPage falls back to a higher
                // level. For example, in type 2 picking it in the street dialog with no community
                // leaves street, area and city null, so the province branch sends mDefaulEntity's
                // code.
                if (areaEntity.getOUNAME().equals(mAll)) {
                    entity = null;
                }
                // type is the row id from onClick. An id outside these cases changes nothing, but
                // the dialog is still dismissed.
                switch (type) {
                    case R.id.province_relativeLayout: {
                        mProvinceEntity = entity;
                        mProvince.setText(areaEntity.getOUNAME());
                        break;
                    }
                    case R.id.city_relativeLayout: {
                        mCityEntity = entity;
                        mCity.setText(areaEntity.getOUNAME());
                        break;
                    }
                    case R.id.area_relativeLayout: {
                        mAreaEntity = entity;
                        mArea.setText(areaEntity.getOUNAME());
                        break;
                    }
                    case R.id.street_relativeLayout: {
                        mStreetEntity = entity;
                        mStreet.setText(areaEntity.getOUNAME());
                        break;
                    }
                    case R.id.community_relativeLayout: {
                        mCommunityEntity = entity;
                        mCommunity.setText(areaEntity.getOUNAME());
                        break;
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks the levels from community upward and uses the first non-null one. The title is that
     * level's name followed by mTitle, or the parent level's name when the entity's name equals
     * mAll.
     */
    private void jumpToNextPage() {
        // This default is sent only when every level is null, together with an empty title.
        String oucode = "32";
        String title = "";
        if (mCommunityEntity != null) {
            oucode = mCommunityEntity.getOUCODE();
            if (mCommunityEntity.getOUNAME().equals(mAll)) {
                title = mStreetEntity.getOUNAME() + mTitle;
            } else {
                title = mCommunityEntity.getOUNAME() + mTitle;
            }
        } else if (mStreetEntity != null) {
            oucode = mStreetEntity.getOUCODE();
            if (mStreetEntity.getOUNAME().equals(mAll)) {
                if (mType == 2) {
                    title = mDefaulEntity.getDescription() + mTitle;
                } else {
                    title = mAreaEntity.getOUNAME() + mTitle;
                }
            } else {
                title = mStreetEntity.getOUNAME() + mTitle;
            }
        } else if (mAreaEntity != null) {
            oucode = mAreaEntity.getOUCODE();
            if (mAreaEntity.getOUNAME().equals(mAll)) {
                title = mCityEntity.getOUNAME() + mTitle;
            } else {
                title = mAreaEntity.getOUNAME() + mTitle;
            }
        } else if (mCityEntity != null) {
            oucode = mCityEntity.getOUCODE();
            if (mCityEntity.getOUNAME().equals(mAll)) {
                title = mProvinceEntity.getOUNAME() + mTitle;
            } else {
                title = mCityEntity.getOUNAME() + mTitle;
            }
        } else if (mProvinceEntity != null) {
            // In type 2 the locally built province is always present, so this branch sends the
            // passed entity's code and description rather than "32".
            if (mType == 2) {
                oucode = mDefaulEntity.getOUCODE();
                title = mDefaulEntity.getDescription() + mTitle;
            } else {
                oucode = mProvinceEntity.getOUCODE();
                title = mProvinceEntity.getOUNAME() + mTitle;
            }
        }
        // The chart screen receives three string extras: title, model and oucode.
        Intent intent = new Intent(this, StatsInfoChartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("model", mModel);
        bundle.putString("oucode", oucode);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * zcode is the parent code and the response lists its children. type is only carried through
     * to selectDialog so that the pick lands in the right level.
     */
    private void sendGetAreasRequest(final String zcode, final int type) {
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        // The holder is handed to showProgress before the request starts, and its mHttpHandler is
        // filled with the running request right after.
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this).getAreaInfo(new GetAreasRequest(zcode), new MyCallback<ArrayList<AreaEntity>>() {
            @Override
            public void onSuccess(ArrayList<AreaEntity> result, String message) {
                // The list always starts with a synthetic mAll entry carrying the parent code,
                // followed by the server's entries in order. For example, three streets give a
                // four-row dialog.
                ArrayList<AreaEntity> areaEntitys = new ArrayList<AreaEntity>();
                AreaEntity areaEntity = new AreaEntity();
                areaEntity.setOUNAME(mAll);
                areaEntity.setOUCODE(zcode);
                areaEntitys.add(areaEntity);
                areaEntitys.addAll(result);
                AreaSelectDialogAdapter adapter = new AreaSelectDialogAdapter(StatsInfoAreaDetailActivity.this, areaEntitys);
                selectDialog(StatsInfoAreaDetailActivity.this, adapter, type);
            }

            @Override
            public void onSuccess(String result, String message) {

            }

            @Override
            public void onError(String errorCode, String message) {
                // Only the message is shown: no dialog opens, and any levels the caller already
                // cleared stay cleared.
                showToast(message);
            }

            @Override
            public void onGetOrgResponse(ResponseInfo<String> response) {

            }

            @Override
            public void onFinished() {
                // Closes the progress indicator opened before the request.
                dismissProgress();
            }
        });
    }

}
