/*
 * Shows the reports in one report category as a list and opens the chosen report in
 * RePortWebViewActivity. onCreate inflates the layout and binds the views, then runs initData,
 * initView and initListener in that order. initData reads the category string from the launching
 * intent and fills listdata with fixed name and relative path pairs. initView wraps that list in
 * an adapter and handles item taps, and initListener makes the toolbar's navigation icon close the
 * screen. listdata is the one list shared by the adapter and the tap handler, so a row's position
 * is the index of the entry it sends on.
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
import com.seltero.clt.entity.MyRePortEntity;
import com.seltero.clt.ui.adapter.RePortListAdapter;
import com.seltero.clt.ui.base.BaseActivity;

import java.util.ArrayList;

public class RePortListActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate and null before that call. The toolbar's own title is
     * set empty, so this view carries the visible heading.
     */
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Category label taken from the launching intent. It stays null when the extra is absent, and
     * initData then returns without adding entries.
     */
    private String classification;
    /**
     * Created once by setAdapter over listdata, so the adapter reads the same list that the tap
     * handler indexes.
     */
    private RePortListAdapter adapter;
    /**
     * Rows shown in the list, in the order of the add calls in initData. A row's position in the
     * list view is its index here, and the tap handler relies on that.
     */
    private ArrayList<MyRePortEntity> listdata = new ArrayList<>();
    private static final String TAG = RePortListActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportlist);
        // Must come after setContentView, because the lookups search the inflated layout. It must
        // also come before the toolbar and title calls below, because the bound fields are null
        // until it runs.
        ButterKnife.bind(this);
        // Blanks the toolbar's built-in title so that only the centered text view shows a heading.
        mToolBar.setTitle("");
        mCenterTitleTextView.setText("报表次级分类");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        // Installs the toolbar as the action bar after its title and navigation icon have been set
        // on it.
        setSupportActionBar(mToolBar);
        // initData must run before initView. setAdapter builds the adapter over listdata at that
        // point, so the entries are already in the list when the list view first draws.
        // initListener needs only the bound toolbar.
        initData();
        initView();
        initListener();
    }


    /**
     * Attaches the adapter, then registers a tap handler that passes the tapped entry to the
     * report web view screen.
     */
    private void initView() {
        setAdapter();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds an explicit intent that names RePortWebViewActivity directly rather than
                // resolving a target by action.
                Intent in=new Intent();
                in.setClass(RePortListActivity.this,RePortWebViewActivity.class);
                // position indexes listdata directly. For example, with the basic-situation
                // category, tapping the third row sends that entry's name and the path
                // basics/Basics_reports_img_2_3.action under the extra keys Name and Url. An empty
                // list has no rows, so this handler cannot fire for it.
                in.putExtra("Name",listdata.get(position).getName());
                in.putExtra("Url",listdata.get(position).getUrl());
                // Starts the report screen on top of this one. This activity stays in place, so
                // returning from the report shows the same list again.
                startActivity(in);
            }
        });
    }


    /**
     * On the first call it creates the adapter over listdata and attaches it to the list view. On
     * any later call it only tells the existing adapter that listdata has changed, so the rows are
     * redrawn from the list's current contents. In this class it runs only from initView, once per
     * onCreate.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new RePortListAdapter(this, listdata);
            listview.setAdapter(adapter);
        } else {
            // The adapter already holds listdata itself, so a refresh needs only this notification
            // and not a new adapter.
            adapter.notifyDataSetChanged();
        }


    }



    /**
     * Reads the category and appends that category's fixed entries to listdata. The if blocks are
     * separate, and each compares with equals against a different literal, so at most one block
     * runs. Matching is exact and case-sensitive, and a category that matches no literal adds
     * nothing.
     */
    private void initData() {
        Intent intent=getIntent();
        // A null intent, or one without the classification extra, leaves classification null.
        if (intent != null) {
            if (intent.hasExtra("classification")) {
                classification = intent.getStringExtra("classification");
            }
        }
        // With no category there is nothing to add. The method returns with listdata empty, and
        // initView still runs and shows an empty list.
        if (classification == null) {
            return;
        }



        // Twelve entries. Each has a display name and a relative path ending in .action, and the
        // order of the add calls is the order of the rows.
        if (classification.equals("基本情况")) {
            MyRePortEntity myRePortEntity1 = new MyRePortEntity();
            myRePortEntity1.setName("未填表人员情况统计图");
            myRePortEntity1.setUrl("basics/Basics_reports_img_2_1.action");
            listdata.add(myRePortEntity1);
            MyRePortEntity myRePortEntity2 = new MyRePortEntity();
            myRePortEntity2.setName("残疾人按年龄分布情况登记图");
            myRePortEntity2.setUrl("basics/Basics_reports_img_2_2.action");
            listdata.add(myRePortEntity2);
            MyRePortEntity myRePortEntity3 = new MyRePortEntity();
            myRePortEntity3.setName("残疾人类别情况登记图");
            myRePortEntity3.setUrl("basics/Basics_reports_img_2_3.action");
            listdata.add(myRePortEntity3);
            MyRePortEntity myRePortEntity4 = new MyRePortEntity();
            myRePortEntity4.setName("残疾人等级分布情况统计图");
            myRePortEntity4.setUrl("basics/Basics_reports_img_2_4.action");
            listdata.add(myRePortEntity4);
            MyRePortEntity myRePortEntity5 = new MyRePortEntity();
            myRePortEntity5.setName("残疾人婚姻状况登记图");
            myRePortEntity5.setUrl("basics/Basics_reports_img_2_5.action");
            listdata.add(myRePortEntity5);
            MyRePortEntity myRePortEntity6 = new MyRePortEntity();
            myRePortEntity6.setName("在集体机构居住残疾人残疾等级分户情况登记图");
            myRePortEntity6.setUrl("basics/Basics_reports_img_2_6.action");
            listdata.add(myRePortEntity6);
            MyRePortEntity myRePortEntity7 = new MyRePortEntity();
            myRePortEntity7.setName("综合服务中心内无障碍设施情况登记图");
            myRePortEntity7.setUrl("basics/Basics_reports_img_2_7.action");
            listdata.add(myRePortEntity7);
            MyRePortEntity myRePortEntity8 = new MyRePortEntity();
            myRePortEntity8.setName("医院内无障碍设施情况登记图");
            myRePortEntity8.setUrl("basics/Basics_reports_img_2_8.action");
            listdata.add(myRePortEntity8);
            MyRePortEntity myRePortEntity9 = new MyRePortEntity();
            myRePortEntity9.setName("学校、幼儿园内无障碍设施情况登记图");
            myRePortEntity9.setUrl("basics/Basics_reports_img_2_9.action");
            listdata.add(myRePortEntity9);
            MyRePortEntity myRePortEntity10 = new MyRePortEntity();
            myRePortEntity10.setName("银行网点、信用社内无障碍设施情况登记图");
            myRePortEntity10.setUrl("basics/Basics_reports_img_2_10.action");
            listdata.add(myRePortEntity10);
            MyRePortEntity myRePortEntity11 = new MyRePortEntity();
            myRePortEntity11.setName("文体活动中心内设施设备状况登记图");
            myRePortEntity11.setUrl("basics/Basics_reports_img_2_11.action");
            listdata.add(myRePortEntity11);
            MyRePortEntity myRePortEntity12 = new MyRePortEntity();
            myRePortEntity12.setName("社区残疾人服务中心设施情况登记图");
            myRePortEntity12.setUrl("basics/Basics_reports_img_2_12.action");
            listdata.add(myRePortEntity12);


        }


        // Ten entries: seven table paths, then three chart paths, so the table rows all come
        // before the chart rows.
        if (classification.equals("经济及住房登记数据分析")) {
            MyRePortEntity myRePortEntity1 = new MyRePortEntity();
            myRePortEntity1.setName("农业户口残疾人按类别按贫困状况统计表");
            myRePortEntity1.setUrl("economicsAndHousing/EconomicsAndHousing_reports_tab_3_4.action");
            listdata.add(myRePortEntity1);
            MyRePortEntity myRePortEntity2 = new MyRePortEntity();
            myRePortEntity2.setName("非农业户口残疾人按类别低收入状况统计图");
            myRePortEntity2.setUrl("economicsAndHousing/EconomicsAndHousing_reports_tab_3_5.action");
            listdata.add(myRePortEntity2);
            MyRePortEntity myRePortEntity3 = new MyRePortEntity();
            myRePortEntity3.setName("各地区非农业户口残疾人住房情况统计表");
            myRePortEntity3.setUrl("economicsAndHousing/EconomicsAndHousing_reports_tab_3_6.action");
            listdata.add(myRePortEntity3);
            MyRePortEntity myRePortEntity4 = new MyRePortEntity();
            myRePortEntity4.setName("各地区农业户口残疾人住房状况统计图");
            myRePortEntity4.setUrl("economicsAndHousing/EconomicsAndHousing_reports_tab_3_7.action");
            listdata.add(myRePortEntity4);
            MyRePortEntity myRePortEntity5 = new MyRePortEntity();
            myRePortEntity5.setName("分年龄段残疾人住房状态统计表");
            myRePortEntity5.setUrl("economicsAndHousing/EconomicsAndHousing_reports_tab_3_8.action");
            listdata.add(myRePortEntity5);
            MyRePortEntity myRePortEntity6 = new MyRePortEntity();
            myRePortEntity6.setName("不同残疾程度残疾人住房状况统计表");
            myRePortEntity6.setUrl("economicsAndHousing/EconomicsAndHousing_reports_tab_3_9.action");
            listdata.add(myRePortEntity6);
            MyRePortEntity myRePortEntity7 = new MyRePortEntity();
            myRePortEntity7.setName("不同残疾类别残疾人住房状况统计表");
            myRePortEntity7.setUrl("economicsAndHousing/EconomicsAndHousing_reports_tab_3_10.action");
            listdata.add(myRePortEntity7);
            MyRePortEntity myRePortEntity8 = new MyRePortEntity();
            myRePortEntity8.setName("非农业户口年收入情况");
            myRePortEntity8.setUrl("economicsAndHousing/EconomicsAndHousing_reports_img_3_2.action");
            listdata.add(myRePortEntity8);
            MyRePortEntity myRePortEntity9 = new MyRePortEntity();
            myRePortEntity9.setName("非农业户口残疾人住房状况");
            myRePortEntity9.setUrl("economicsAndHousing/EconomicsAndHousing_reports_img_3_3.action");
            listdata.add(myRePortEntity9);
            MyRePortEntity myRePortEntity10 = new MyRePortEntity();
            myRePortEntity10.setName("农业户口残疾人住房状况");
            myRePortEntity10.setUrl("economicsAndHousing/EconomicsAndHousing_reports_img_3_4.action");
            listdata.add(myRePortEntity10);

        }






        // Nine entries: four table paths, then five chart paths. The row count comes from the add
        // calls, not from the numbers in the variable names.
        if (classification.equals("教育登记数据分析")) {
            MyRePortEntity myRePortEntity1 = new MyRePortEntity();
            myRePortEntity1.setName("各类别残疾人受教育程度人数统计表");
            myRePortEntity1.setUrl("education/Education_reports_tab_4_1.action");
            listdata.add(myRePortEntity1);
            MyRePortEntity myRePortEntity2 = new MyRePortEntity();
            myRePortEntity2.setName("各类残疾人受教育程度比例表");
            myRePortEntity2.setUrl("education/Education_reports_tab_4_2.action");
            listdata.add(myRePortEntity2);
            MyRePortEntity myRePortEntity3 = new MyRePortEntity();
            myRePortEntity3.setName("不同残疾等级教育程度比例表");
            myRePortEntity3.setUrl("education/Education_reports_tab_4_3.action");
            listdata.add(myRePortEntity3);
            MyRePortEntity myRePortEntity4 = new MyRePortEntity();
            myRePortEntity4.setName("各地区未入学残疾儿童人数");
            myRePortEntity4.setUrl("education/Education_reports_tab_4_4.action");
            listdata.add(myRePortEntity4);
            MyRePortEntity myRePortEntity6 = new MyRePortEntity();
            myRePortEntity6.setName("残疾人识字状况(按等级)");
            myRePortEntity6.setUrl("education/Education_reports_img_4_1.action");
            listdata.add(myRePortEntity6);
            MyRePortEntity myRePortEntity7 = new MyRePortEntity();
            myRePortEntity7.setName("残疾人识字状况");
            myRePortEntity7.setUrl("education/Education_reports_img_4_2.action");
            listdata.add(myRePortEntity7);
            MyRePortEntity myRePortEntity8 = new MyRePortEntity();
            myRePortEntity8.setName("残疾人文化程度状况");
            myRePortEntity8.setUrl("education/Education_reports_img_4_3.action");
            listdata.add(myRePortEntity8);
            MyRePortEntity myRePortEntity9 = new MyRePortEntity();
            myRePortEntity9.setName("残疾学生就读学校类型");
            myRePortEntity9.setUrl("education/Education_reports_img_4_4.action");
            listdata.add(myRePortEntity9);
            MyRePortEntity myRePortEntity10 = new MyRePortEntity();
            myRePortEntity10.setName("不同残疾等级和类别残疾学生就读学校类型");
            myRePortEntity10.setUrl("education/Education_reports_img_4_5.action");
            listdata.add(myRePortEntity10);


        }




        // Ten entries under the employment prefix: seven table paths, then three chart paths.
        if (classification.equals("就业扶持登记数据分析")) {
            MyRePortEntity myRePortEntity1 = new MyRePortEntity();
            myRePortEntity1.setName("各地区残疾人就业率统计表");
            myRePortEntity1.setUrl("employment/Employment_reports_tab_5_1.action");
            listdata.add(myRePortEntity1);
            MyRePortEntity myRePortEntity2 = new MyRePortEntity();
            myRePortEntity2.setName("就业年龄段持证残疾人就业形式统计表");
            myRePortEntity2.setUrl("employment/Employment_reports_tab_5_2.action");
            listdata.add(myRePortEntity2);
            MyRePortEntity myRePortEntity3 = new MyRePortEntity();
            myRePortEntity3.setName("全部不同类别残疾人就业情况统计表");
            myRePortEntity3.setUrl("employment/Employment_reports_tab_5_3.action");
            listdata.add(myRePortEntity3);
            MyRePortEntity myRePortEntity4 = new MyRePortEntity();
            myRePortEntity4.setName("分类别残疾人已就业状况统计表");
            myRePortEntity4.setUrl("employment/Employment_reports_tab_5_4.action");
            listdata.add(myRePortEntity4);
            MyRePortEntity myRePortEntity5 = new MyRePortEntity();
            myRePortEntity5.setName("全省残疾人就业扶贫需求统计表");
            myRePortEntity5.setUrl("employment/Employment_reports_tab_5_5.action");
            listdata.add(myRePortEntity5);
            MyRePortEntity myRePortEntity6 = new MyRePortEntity();
            myRePortEntity6.setName("全省未就业残疾人主要生活来源统计表");
            myRePortEntity6.setUrl("employment/Employment_reports_tab_5_6.action");
            listdata.add(myRePortEntity6);
            MyRePortEntity myRePortEntity7 = new MyRePortEntity();
            myRePortEntity7.setName("全国残疾人未就业原因统计表");
            myRePortEntity7.setUrl("employment/Employment_reports_tab_5_7.action");
            listdata.add(myRePortEntity7);
            MyRePortEntity myRePortEntity8 = new MyRePortEntity();
            myRePortEntity8.setName("全省就业年龄段持证残疾人就业状况");
            myRePortEntity8.setUrl("employment/Employment_reports_img_5_1.action");
            listdata.add(myRePortEntity8);
            MyRePortEntity myRePortEntity9 = new MyRePortEntity();
            myRePortEntity9.setName("全省未就业残疾人生活来源分布情况");
            myRePortEntity9.setUrl("employment/Employment_reports_img_5_2.action");
            listdata.add(myRePortEntity9);
            MyRePortEntity myRePortEntity10 = new MyRePortEntity();
            myRePortEntity10.setName("全省残疾人未就业原因分布状况");
            myRePortEntity10.setUrl("employment/Employment_reports_img_5_3.action");
            listdata.add(myRePortEntity10);


        }




        // Six entries under the guarantee prefix: five table paths, then one chart path.
        if (classification.equals("社会保障登记数据分析")) {
            MyRePortEntity myRePortEntity1 = new MyRePortEntity();
            myRePortEntity1.setName("各地区居民养老保险缴费补贴统计表");
            myRePortEntity1.setUrl("guarantee/Guarantee_reports_tab_6_1.action");
            listdata.add(myRePortEntity1);
            MyRePortEntity myRePortEntity2 = new MyRePortEntity();
            myRePortEntity2.setName("各地区医疗保险缴费补贴统计表");
            myRePortEntity2.setUrl("guarantee/Guarantee_reports_tab_6_2.action");
            listdata.add(myRePortEntity2);
            MyRePortEntity myRePortEntity3 = new MyRePortEntity();
            myRePortEntity3.setName("社会救助和福利补贴统计表");
            myRePortEntity3.setUrl("guarantee/Guarantee_reports_tab_6_3.action");
            listdata.add(myRePortEntity3);
            MyRePortEntity myRePortEntity4 = new MyRePortEntity();
            myRePortEntity4.setName("各地区残疾人托养比例和托养需求状况");
            myRePortEntity4.setUrl("guarantee/Guarantee_reports_tab_6_4.action");
            listdata.add(myRePortEntity4);
            MyRePortEntity myRePortEntity5 = new MyRePortEntity();
            myRePortEntity5.setName("残疾人托养需求统计表");
            myRePortEntity5.setUrl("guarantee/Guarantee_reports_tab_6_5.action");
            listdata.add(myRePortEntity5);
            MyRePortEntity myRePortEntity6 = new MyRePortEntity();
            myRePortEntity6.setName("全省参加社会保险状况");
            myRePortEntity6.setUrl("guarantee/Guarantee_reports_img_6_1.action");
            listdata.add(myRePortEntity6);

        }




        // Eight entries under the recovery prefix: six table paths, then two chart paths.
        if (classification.equals("康复登记数据分析")) {
            MyRePortEntity myRePortEntity1 = new MyRePortEntity();
            myRePortEntity1.setName("各地区残疾人享受客服服务统计表");
            myRePortEntity1.setUrl("recovery/Recovery_reports_tab_7_1.action");
            listdata.add(myRePortEntity1);
            MyRePortEntity myRePortEntity2 = new MyRePortEntity();
            myRePortEntity2.setName("各地区残疾人康复需求情况统计表");
            myRePortEntity2.setUrl("recovery/Recovery_reports_tab_7_3.action");
            listdata.add(myRePortEntity2);
            MyRePortEntity myRePortEntity3 = new MyRePortEntity();
            myRePortEntity3.setName("不同类别残疾人享受康复服务情况");
            myRePortEntity3.setUrl("recovery/Recovery_reports_tab_7_5.action");
            listdata.add(myRePortEntity3);
            MyRePortEntity myRePortEntity4 = new MyRePortEntity();
            myRePortEntity4.setName("不同类别残疾人康复需求情况");
            myRePortEntity4.setUrl("recovery/Recovery_reports_tab_7_6.action");
            listdata.add(myRePortEntity4);
            MyRePortEntity myRePortEntity5 = new MyRePortEntity();
            myRePortEntity5.setName("不同等级残疾人享受康复服务情况");
            myRePortEntity5.setUrl("recovery/Recovery_reports_tab_7_7.action");
            listdata.add(myRePortEntity5);
            MyRePortEntity myRePortEntity6 = new MyRePortEntity();
            myRePortEntity6.setName("不同等级残疾人康复需求情况");
            myRePortEntity6.setUrl("recovery/Recovery_reports_tab_7_8.action");
            listdata.add(myRePortEntity6);
            MyRePortEntity myRePortEntity7 = new MyRePortEntity();
            myRePortEntity7.setName("残疾人享受康复服务状况");
            myRePortEntity7.setUrl("recovery/Recovery_reports_img_7_1.action");
            listdata.add(myRePortEntity7);
            MyRePortEntity myRePortEntity8 = new MyRePortEntity();
            myRePortEntity8.setName("残疾人各类康复需求状况");
            myRePortEntity8.setUrl("recovery/Recovery_reports_img_7_2.action");
            listdata.add(myRePortEntity8);

        }



        // Three entries under the access prefix: two table paths, then one chart path.
        if (classification.equals("无障碍登记数据分析")) {
            MyRePortEntity myRePortEntity1 = new MyRePortEntity();
            myRePortEntity1.setName("各地区残疾人家庭无障碍改造情况统计");
            myRePortEntity1.setUrl("access/Access_reports_tab_8_1.action");
            listdata.add(myRePortEntity1);
            MyRePortEntity myRePortEntity2 = new MyRePortEntity();
            myRePortEntity2.setName("不同等级残疾人家庭无障碍改造需求统计表");
            myRePortEntity2.setUrl("access/Access_reports_tab_8_3.action");
            listdata.add(myRePortEntity2);
            MyRePortEntity myRePortEntity3 = new MyRePortEntity();
            myRePortEntity3.setName("全省无障碍改造需求人数");
            myRePortEntity3.setUrl("access/Access_reports_img_8_1.action");
            listdata.add(myRePortEntity3);

        }




        // Three entries under the cultureAndSports prefix: two table paths, then one chart path. A
        // category that matched none of the blocks reaches the end of the method with listdata
        // unchanged.
        if (classification.equals("文化体育登记数据分析")) {
            MyRePortEntity myRePortEntity1 = new MyRePortEntity();
            myRePortEntity1.setName("各地区残疾人经常参加文化体育活动统计表");
            myRePortEntity1.setUrl("cultureAndSports/CultureAndSports_reports_tab_9_1.action");
            listdata.add(myRePortEntity1);
            MyRePortEntity myRePortEntity2 = new MyRePortEntity();
            myRePortEntity2.setName("不同年龄段残疾人认为不参加社区活动原因");
            myRePortEntity2.setUrl("cultureAndSports/CultureAndSports_reports_tab_9_2.action");
            listdata.add(myRePortEntity2);
            MyRePortEntity myRePortEntity3 = new MyRePortEntity();
            myRePortEntity3.setName("不能参加文化体育活动的原因");
            myRePortEntity3.setUrl("cultureAndSports/CultureAndSports_reports_img_9_1.action");
            listdata.add(myRePortEntity3);

        }











        }


    /**
     * Handles taps on the navigation icon set in onCreate. Such a tap finishes this activity,
     * which returns to the screen that launched it.
     */
    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RePortListActivity.this.finish();
            }
        });
    }
}
