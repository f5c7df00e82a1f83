/*
 * Shows a read-only detail screen for one QueryEntity passed in the starting Intent and lets the
 * user open the dialer with its mobile number. onCreate inflates the layout, binds the view fields
 * through ButterKnife and installs the toolbar. initData then fills the text views from the
 * entity, and initView and initListener set the title and listeners. The photo is loaded
 * asynchronously by Universal Image Loader, with a default avatar while loading, for an empty URI
 * and on failure. Tapping the dail view opens the dialer, and the toolbar back arrow finishes the
 * activity.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltero.clt.R;
import com.seltero.clt.entity.QueryEntity;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.TimeUtil;
import com.seltero.clt.utils.Utils;

public class BaseInfoDetailActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;

    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;

    @Bind(R.id.my_photo)
    ImageView mMyPhoto;

    @Bind(R.id.name)
    TextView mName;

    @Bind(R.id.id_num)
    TextView mId_num;

    @Bind(R.id.tel_num)
    TextView mTel_num;

    @Bind(R.id.dail)
    TextView mDail;

    /**
     * Universal Image Loader must be initialised with a configuration before displayImage is
     * called on this shared instance.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Uses ic_default_avatar while loading, when the URI is empty and when loading fails. Images
     * are cached in memory and on disc, so reopening a record with the same URL can skip a second
     * download.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default_avatar)
            .showImageForEmptyUri(R.drawable.ic_default_avatar)
            .showImageOnFail(R.drawable.ic_default_avatar)
            .cacheInMemory(true).cacheOnDisc(true).build();

    @Bind(R.id.birth)
    TextView mBirth;

    @Bind(R.id.registered_type)
    TextView mRegistered_type;

    @Bind(R.id.address)
    TextView mAddress;

    @Bind(R.id.mobile)
    TextView mMobile;

    @Bind(R.id.deformity_num)
    TextView mDeformity_num;

    @Bind(R.id.type)
    TextView mTypeTxt;

    @Bind(R.id.level)
    TextView mLevel;

    @Bind(R.id.is_work)
    TextView mIs_work;

    @Bind(R.id.work_address)
    TextView mWork_address;

    @Bind(R.id.social_security_type)
    TextView mSocial_security_type;


    private QueryEntity mQueryEntity;
    private Bundle mBundle;


    private static final String TAG = BaseInfoDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_info_detail);
        // Must run before any view field is used, because every field stays null until bind fills
        // it.
        ButterKnife.bind(this);
        // The empty toolbar title leaves the visible title to mCenterTitleTextView, which initView
        // sets.
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        initData();
        initView();
        initListener();
    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.app_name));
    }

    private void initData() {
        Intent intent = getIntent();
        mBundle = intent.getExtras();
        // Precondition: the Intent must carry extras with a Serializable QueryEntity under the key
        // BaseInfoEntity, since every line below dereferences mQueryEntity directly.
        mQueryEntity = (QueryEntity) mBundle.getSerializable("BaseInfoEntity");
        mName.setText(mQueryEntity.getNAME());
        mId_num.setText(mQueryEntity.getCRET_NO());
        mTel_num.setText(mQueryEntity.getMOBILE());
        // The birth value is passed with a source pattern that includes a time part and a target
        // pattern that holds only the date.
        mBirth.setText(TimeUtil.formatDate(mQueryEntity.getBIRTH_DAY(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
        // The coded fields arrive as strings and go through Integer.valueOf before the Utils
        // lookup, so a null or non-numeric value throws NumberFormatException here.
        mRegistered_type.setText(Utils.getRegisteredType(Integer.valueOf(mQueryEntity.getHJ_SORT())));
        mAddress.setText(mQueryEntity.getADDRESS());
        mMobile.setText(mQueryEntity.getTEL());
        mDeformity_num.setText(mQueryEntity.getDIS_NO());
        mTypeTxt.setText(Utils.getDIS_SORT(Integer.valueOf(mQueryEntity.getDIS_SORT())));
        mLevel.setText(Utils.getDIS_LEVEL(Integer.valueOf(mQueryEntity.getDIS_LEVEL())));
        mIs_work.setText(Utils.getIsWork(Integer.valueOf(mQueryEntity.getIS_WORK())));
        mWork_address.setText(mQueryEntity.getWORK_ORG());
        // Unlike the other coded fields, SOC_INSU goes to Utils as it is, with no integer
        // conversion.
        mSocial_security_type.setText(Utils.getSOC_INSU(mQueryEntity.getSOC_INSU()));

        String imgUrl = mQueryEntity.getDISABLED_HEAD_URL();
        // The loader runs only for a URL that Utils.isValidString accepts. Otherwise the ImageView
        // keeps what the layout gives it, and the empty-URI fallback in mOptions is never reached.
        if(Utils.isValidString(imgUrl)) {
            mImageLoader.displayImage(imgUrl, mMyPhoto, mOptions);
        }
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the dail view is routed to this activity's onClick; the back arrow has its own
        // listener above.
        mDail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, and any id other than dail is ignored.
        switch (v.getId()) {
            case R.id.dail:
                doDail();
                break;
            default:
                break;

        }

    }

    private void doDail() {
        // Dials the getMOBILE value, which is what mTel_num shows, not the getTEL value shown in
        // mMobile. ACTION_DIAL only opens the dialer with the number filled in, so it needs no
        // call permission.
        Uri uri = Uri.parse("tel:" + mQueryEntity.getMOBILE());
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);

    }
}
