/*
 * Lets the user narrow a five-level region chain (province, city, area, street, community) and
 * then opens a statistics detail screen for the deepest level chosen. Levels that UserUtil already
 * holds for the user are filled in at startup and their rows are locked. Tapping an open row
 * fetches the children of the level above by that level's code. It shows them in a dialog that
 * starts with an entry named by mAll and stores the pick. Opening the city, area or street picker
 * clears the levels below it. The five AreaEntity fields are the state shared by every picker and
 * by jumpToNextPage.
 */
package com.seltero.clt.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.seltero.clt.ui.activity.StatsInfoTypeDetailActivity;
import com.seltero.clt.ui.adapter.AreaSelectDialogAdapter;
import com.seltero.clt.ui.base.BaseFragment;
import com.seltero.clt.utils.UserUtil;

import java.util.ArrayList;

public class StatsInfoAreaFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = StatsInfoAreaFragment.class.getSimpleName();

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
     * Current choice per level. Null means either nothing chosen or the mAll entry picked, and the
     * pickers and jumpToNextPage treat both cases the same.
     */
    private AreaEntity mProvinceEntity;
    private AreaEntity mCityEntity;
    private AreaEntity mStreetEntity;
    private AreaEntity mAreaEntity;
    private AreaEntity mCommunityEntity;
    private AreaEntity mDefaulEntity;
    /**
     * Name of the synthetic first row in every picker list; selectDialog compares item names
     * against it to turn that row into a null choice.
     */
    private String mAll = "全部";

    private int mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stats_info_area_fragment,
                container, false);
        // Binding must come before initData, which writes text into the bound views and would
        // otherwise hit null fields.
        ButterKnife.bind(this, view);
        initData();
        initView();
        initListener();
        return view;
    }

    private void initView() {

    }

    private void initData() {
        // Each getter can return null, and a row is locked only when UserUtil has a value for it.
        // So a user with a preset province and city can still pick area, street and community.
        mProvinceEntity = UserUtil.getProvince(getActivity());
        mCityEntity = UserUtil.getCity(getActivity());
        mAreaEntity = UserUtil.getArea(getActivity());
        mStreetEntity = UserUtil.getStreet(getActivity());
        mCommunityEntity = UserUtil.getCommunity(getActivity());
        if (mProvinceEntity != null) {
            mProvince.setText(mProvinceEntity.getOUNAME());
            // A disabled row does not fire its click listener, so a preset level cannot be
            // replaced even though initListener still attaches the listener.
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

    }

    private void initListener() {
        // All five rows and the edit button share this fragment as listener; onClick tells them
        // apart by view id.
        mProvince_relativeLayout.setOnClickListener(this);
        mCity_relativeLayout.setOnClickListener(this);
        mArea_relativeLayout.setOnClickListener(this);
        mStreet_relativeLayout.setOnClickListener(this);
        mCommunity_relativeLayout.setOnClickListener(this);
        mEdit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The province row opens provinceSelect, which loads the top-level list.
        switch (v.getId()) {
            case R.id.province_relativeLayout:
                // Each picker receives its own row id as type, which selectDialog later uses to
                // decide which level field to fill.
                provinceSelect(R.id.province_relativeLayout);
                break;
            case R.id.edit_btn:
                jumpToNextPage();
                break;
            case R.id.city_relativeLayout:
                citySelect(R.id.city_relativeLayout);
                break;
            case R.id.area_relativeLayout:
                areaSelect(R.id.area_relativeLayout);
                break;
            case R.id.street_relativeLayout:
                streetSelect(R.id.street_relativeLayout);
                break;
            case R.id.community_relativeLayout:
                communitySelect(R.id.community_relativeLayout);
                break;
        }
    }

    private void provinceSelect(int type) {
        // The province list is fetched under the fixed parent code "32", the same code
        // jumpToNextPage falls back to when nothing is chosen.
        sendGetAreasRequest("32", type);
    }

    private void citySelect(int type) {
        // A city list needs a chosen province to supply the parent code; without one the user only
        // gets a toast and no request is sent.
        if (mProvinceEntity != null) {
            sendGetAreasRequest(mProvinceEntity.getOUCODE(), type);
            // Deeper levels are reset to their placeholder text as soon as the request is sent,
            // before any dialog appears. They stay cleared even if the request fails or the user
            // leaves the dialog without a pick.
            if (mAreaEntity != null) {
                mAreaEntity = null;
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

    private void areaSelect(int type) {
        // Same pattern one level down: the chosen city's code is the parent, only street and
        // community are reset, and province and city stay as they are.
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

    private void streetSelect(int type) {
        // Needs a chosen area; community is the only level below a street, so it is the single
        // field reset here.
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

    private void communitySelect(int type) {
        // Community is the deepest level, so nothing below it needs resetting.
        if (mStreetEntity != null) {
            sendGetAreasRequest(mStreetEntity.getOUCODE(), type);
        } else {
            showToast(R.string.is_not_select_street_toast_text);
        }
    }

    private void selectDialog(Context context, final AreaSelectDialogAdapter adapter, final int type) {
        // Builds and shows a list dialog over the fetched children; type is a row id passed on
        // from onClick and selects which level a tap writes to.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.area_select_dialog_layout, null);
        builder.setView(view);
        ListView listView = (ListView) view.findViewById(R.id.m_list_view);
        listView.setAdapter(adapter);
        // The dialog is shown before the item listener is attached and is kept in a final local so
        // the listener can dismiss it after a pick.
        final Dialog dialog = builder.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaEntity areaEntity = (AreaEntity) adapter.getItem(position);
                AreaEntity entity = areaEntity;
                // Picking the mAll row stores null for the level but still shows its name in the
                // row. For example, choosing it in the city list leaves mCityEntity null, so
                // jumpToNextPage skips the city and falls back to the province.
                if (areaEntity.getOUNAME().equals(mAll)) {
                    entity = null;
                }
                // Only the five row ids are handled; any other type would close the dialog without
                // storing anything.
                switch (type) {
                    case R.id.province_relativeLayout:
                        mProvinceEntity = entity;
                        mProvince.setText(areaEntity.getOUNAME());
                        break;
                    case R.id.city_relativeLayout:
                        mCityEntity = entity;
                        mCity.setText(areaEntity.getOUNAME());
                        break;
                    case R.id.area_relativeLayout:
                        mAreaEntity = entity;
                        mArea.setText(areaEntity.getOUNAME());
                        break;
                    case R.id.street_relativeLayout:
                        mStreetEntity = entity;
                        mStreet.setText(areaEntity.getOUNAME());
                        break;
                    case R.id.community_relativeLayout:
                        mCommunityEntity = entity;
                        mCommunity.setText(areaEntity.getOUNAME());
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    private void jumpToNextPage() {
        String oucode = "32";
        String ouname = "";
        // Takes the deepest non-null level, checking community first and province last. Example:
        // province and city chosen, area left at mAll, street and community null, so the city's
        // code and name are sent. With no level chosen, the defaults "32" and an empty name go
        // out.
        if (mCommunityEntity != null) {
            oucode = mCommunityEntity.getOUCODE();
            ouname = mCommunityEntity.getOUNAME();
        } else if (mStreetEntity != null) {
            oucode = mStreetEntity.getOUCODE();
            ouname = mStreetEntity.getOUNAME();
        } else if (mAreaEntity != null) {
            oucode = mAreaEntity.getOUCODE();
            ouname = mAreaEntity.getOUNAME();
        } else if (mCityEntity != null) {
            oucode = mCityEntity.getOUCODE();
            ouname = mCityEntity.getOUNAME();
        } else if (mProvinceEntity != null) {
            oucode = mProvinceEntity.getOUCODE();
            ouname = mProvinceEntity.getOUNAME();
        }
        Intent intent = new Intent(getActivity(), StatsInfoTypeDetailActivity.class);
        Bundle bundle = new Bundle();
        // The two keys differ in case, "oucode" and "OUNAME", and StatsInfoTypeDetailActivity has
        // to read them with exactly this spelling.
        bundle.putString("oucode", oucode);
        bundle.putString("OUNAME", ouname);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 行政区划树
     *
     * @param zcode
     */
    private void sendGetAreasRequest(String zcode, final int type) {
        // The holder is passed to showProgress and then receives the HTTP handler returned by
        // getAreaInfo, linking the pending request to the progress display.
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(getActivity())
                .getAreaInfo(new GetAreasRequest(zcode), new MyCallback<ArrayList<AreaEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<AreaEntity> result, String message) {
                        // The list opens with a synthetic mAll entry carrying the parent code
                        // zcode, followed by the server's children in their given order; for the
                        // province list that entry's code is "32".
                        ArrayList<AreaEntity> areaEntitys = new ArrayList<>();
                        AreaEntity areaEntity = new AreaEntity();
                        areaEntity.setOUNAME(mAll);
                        areaEntity.setOUCODE(zcode);
                        areaEntitys.add(areaEntity);
                        areaEntitys.addAll(result);
                        AreaSelectDialogAdapter adapter = new AreaSelectDialogAdapter(getActivity(), areaEntitys);
                        // Each successful response builds a new adapter and a new dialog; earlier
                        // dialogs are not reused.
                        selectDialog(getActivity(), adapter, type);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // On failure only the server message is shown and no dialog opens, but any
                        // deeper levels the picker already reset stay cleared.
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String result, String message) {

                    }

                    @Override
                    public void onGetOrgResponse(ResponseInfo<String> response) {

                    }

                    @Override
                    public void onFinished() {
                        // Closes the progress indicator that this method opened, once the request
                        // has ended.
                        dismissProgress();
                    }
                });
    }
}
