/*
 * Shows one statistics category as a pie chart plus a grid of titled counts, chosen by a "model"
 * extra from the launching Intent. onCreate binds the views and picks the grid matching the model.
 * It then sends a stats request for the "oucode" area and draws an empty chart. When the response
 * succeeds, the parseModel method for that model turns each count in the JSON body into a grid
 * entry and a pie slice through insertData. It then calls setAdapter with the total, which
 * refreshes the grid and rebuilds the chart. mDateList and mSliceValues are shared by every step
 * and only ever grow.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.R;
import com.seltero.clt.entity.AreaEntity;
import com.seltero.clt.entity.StatsChartInfoEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetStatsRequest;
import com.seltero.clt.ui.adapter.StatsChartInfoGridViewAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.LogUtil;

import java.util.ArrayList;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计分析饼图页面
 */
public class StatsInfoChartActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = StatsInfoChartActivity.class.getSimpleName();

    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;

    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;

    /**
     * 页面展示数据的标题
     */
    @Bind(R.id.date_title)
    TextView mDateTitleTextView;

    /**
     * Grid rows. The adapter is built over this same list, so entries added later show up after
     * notifyDataSetChanged.
     */
    private ArrayList<StatsChartInfoEntity> mDateList = new ArrayList<StatsChartInfoEntity>();

    private Bundle mBundle;
    private GridView mGridView;
    private StatsChartInfoGridViewAdapter mAdapter;

    private PieChartView chart;
    private PieChartData data;
    /**
     * Pie slices. Each generateData call wraps this list in a new PieChartData, so it must be
     * filled before setAdapter runs.
     */
    private ArrayList<SliceValue> mSliceValues = new ArrayList<>();

    /**
     * Display switches that generateData reads on every rebuild of the chart data.
     */
    private boolean hasLabels = true;
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = true;
    private boolean hasCenterText1 = true;
    private boolean hasCenterText2 = true;

    private boolean isExploded = false;
    private boolean hasLabelForSelected = false;

    // 图标的title
    private String mTitle;
    // 请求参数的model模式
    private String mModel;
    // 请求参数的行政区划标识
    private String mOucode;

    /**
     * 初始化Activity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_info_chart);
        // The @Bind fields are null until this runs, so the toolbar setup below must come after
        // it.
        ButterKnife.bind(this);

        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        // initView must run before initData, because initData ends with setAdapter(0), which draws
        // on the chart found here.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        chart = (PieChartView) findViewById(R.id.chart);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // The launching Intent must carry extras with a non-null "title" and "model". Otherwise
        // getString or the equals calls below fail.
        mBundle = intent.getExtras();
        mTitle = mBundle.getString("title");
        mModel = mBundle.getString("model");
        // Each model reveals one of the layout's grid views. Models 3 to 6 share grid_view3, and
        // any value other than 1 to 9 falls through to grid_view10.
        if (mModel.equals("1")) {
            mGridView = (GridView) findViewById(R.id.grid_view1);
            mGridView.setVisibility(View.VISIBLE);
        } else if (mModel.equals("2")) {
            mGridView = (GridView) findViewById(R.id.grid_view2);
            mGridView.setVisibility(View.VISIBLE);
        } else if (mModel.equals("3")) {
            mGridView = (GridView) findViewById(R.id.grid_view3);
            mGridView.setVisibility(View.VISIBLE);
        } else if (mModel.equals("4")) {
            mGridView = (GridView) findViewById(R.id.grid_view3);
            mGridView.setVisibility(View.VISIBLE);
        } else if (mModel.equals("5")) {
            mGridView = (GridView) findViewById(R.id.grid_view3);
            mGridView.setVisibility(View.VISIBLE);
        } else if (mModel.equals("6")) {
            mGridView = (GridView) findViewById(R.id.grid_view3);
            mGridView.setVisibility(View.VISIBLE);
        } else if (mModel.equals("7")) {
            mGridView = (GridView) findViewById(R.id.grid_view7);
            mGridView.setVisibility(View.VISIBLE);
        } else if (mModel.equals("8")) {
            mGridView = (GridView) findViewById(R.id.grid_view8);
            mGridView.setVisibility(View.VISIBLE);
        } else if (mModel.equals("9")) {
            mGridView = (GridView) findViewById(R.id.grid_view9);
            mGridView.setVisibility(View.VISIBLE);
        } else {
            mGridView = (GridView) findViewById(R.id.grid_view10);
            mGridView.setVisibility(View.VISIBLE);
        }
        // A missing "oucode" is passed on as null to the request.
        mOucode = mBundle.getString("oucode");
        mCenterTitleTextView.setText(mTitle);
        mDateTitleTextView.setText(mTitle);
        // 发送统计分析的数据请求
        sendGetStatsRequest(mOucode, mModel);
        // This builds the adapter over the still-empty list and draws an empty pie whose center
        // reads "合计：0". Later calls from the parse methods reuse this adapter.
        setAdapter(0);
    }


    /**
     * 给GridView设置适配器
     *
     * @param num
     */
    private void setAdapter(int num) {
        // The first call creates the adapter and attaches it to the grid chosen in initData.
        // mGridView must already be set, or this fails.
        if (mAdapter == null) {
            mAdapter = new StatsChartInfoGridViewAdapter(this, mDateList);
            mGridView.setAdapter(mAdapter);
        } else {
            // The adapter already holds mDateList, so a notify is enough to show the newly added
            // entries.
            mAdapter.notifyDataSetChanged();
        }

        // The chart is rebuilt on every call, with num as the center total.
        generateData(mSliceValues, num);
    }

    /**
     * 初始化Listener
     */
    private void initListener() {
        // The back arrow set in onCreate closes the page.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * View的点击事件的监听器
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 生成饼图
     */
    private void generateData(ArrayList<SliceValue> sliceValues, int num) {
        // A new PieChartData replaces the previous one each time. Any text set on the old object,
        // such as in parseModel2, is discarded.
        data = new PieChartData(sliceValues);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data.setHasLabelsOutside(hasLabelsOutside);
        data.setHasCenterCircle(hasCenterCircle);

        // isExploded starts false, so the 24 spacing is applied only if that field is changed.
        if (isExploded) {
            // 饼图的图块之间的空隙
            data.setSlicesSpacing(24);
        }

        if (hasCenterText1) {
            // The center reads "合计：" plus num, for example "合计：120" after setAdapter(120).
            data.setCenterText1("合计：" + num);

            // 饼图中间文字大小
            data.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.dp_16)));
        }

        if (hasCenterText2) {
            // The second center line is set to an empty string.
            data.setCenterText2("");

            // The dp_16 dimension is read in pixels and converted back to sp using the screen's
            // scaled density, which is the unit these font-size setters take.
            data.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.dp_16)));
        }
        // Passing the new data object to the chart is what makes the changes visible.
        chart.setPieChartData(data);

    }

    /**
     * 发送获取统计数据的请求
     *
     * @param oucode 行政区划标识
     * @param model  统计分析模式，1残疾人信息统计分析，2残疾人分类统计分析，3残疾人视力分级统计分析，4残疾人听力分级统计分析，5残疾人肢体分级统计分析，6残疾人语言分级统计分析，
     *               7劳动年龄段生活自理人数统计分析，8低保统计分析，9参保统计分析，10医保统计分析
     */
    private void sendGetStatsRequest(final String oucode, final String model) {
        // The holder receives the HTTP handler below and is passed to showProgress along with it.
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        // Only the String form of onSuccess does any work. The list form and onGetOrgResponse are
        // left empty.
        rhh.mHttpHandler = BusinessManager.getInstance(this).getStats(new GetStatsRequest(oucode, model), new MyCallback<ArrayList<AreaEntity>>() {
            @Override
            public void onSuccess(ArrayList<AreaEntity> result, String message) {
            }

            @Override
            public void onSuccess(String text, String message) {
                try {
                    String json = text;
                    LogUtil.i("stats.dev", "result = " + json);
                    JSONObject response = new JSONObject(json);
                    // getInt throws if "code" is missing, which the catch below absorbs. In that
                    // case nothing is parsed, but onFinished still runs.
                    int code = response.getInt("code");
                    // Only the success code leads to parsing. Any other code leaves the grid and
                    // chart as they were, with no message shown.
                    if (code == Constants.SUCCESS_CODE) {
                        JSONObject body = response.getJSONObject("body");
                        if (null != body) {
                            // The branch is chosen by the model captured when the request was
                            // sent, matching the grid chosen in initData.
                            if (model.equals("1")) {
                                parseModel1(body);
                            } else if (model.equals("2")) {
                                parseModel2(body);
                            } else if (model.equals("3")) {
                                parseModel3(body);
                            } else if (model.equals("4")) {
                                parseModel4(body);
                            } else if (model.equals("5")) {
                                parseModel5(body);
                            } else if (model.equals("6")) {
                                parseModel6(body);
                            } else if (model.equals("7")) {
                                parseModel7(body);
                            } else if (model.equals("8")) {
                                parseModel8(body);
                            } else if (model.equals("9")) {
                                parseModel9(body);
                            } else {
                                // Any model other than 1 to 9 is parsed as model 10, just as
                                // initData falls back to grid_view10.
                                parseModel10(body);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is reached after parsing or after a caught JSONException, so the progress
                // indicator is dismissed in both cases.
                onFinished();
            }

            @Override
            public void onError(String errorCode, String message) {
                // The server's message is shown as a toast.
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
     * 解析 model 为1 时的响应数据
     *
     * @param body
     */
    private void parseModel1(JSONObject body) {
        try {
            int totalsum = body.getInt("totalSum");
            int czsum = body.getInt("czSum");
            // The non-certified count is derived rather than read. For example, totalSum 100 and
            // czSum 30 give 70.
            int num = totalsum - czsum;
            StatsChartInfoEntity entity1 = new StatsChartInfoEntity();
            entity1.setTitle("非持证数");
            // The grid entry is always added, even when the count is zero or negative.
            entity1.setContent(String.valueOf(num));
            entity1.setColor(R.color.action_bar_color);
            mDateList.add(entity1);
            // A slice is added only for a positive count. With totalSum equal to czSum, the chart
            // shows only the certified slice.
            if (num > 0) {
                SliceValue sliceValue1 = new SliceValue(num, getResources().getColor(R.color.action_bar_color));
                sliceValue1.setLabel(String.valueOf(num));
                mSliceValues.add(sliceValue1);
            }

            // insertData adds the certified count as both a grid entry and a slice. If "czSum" is
            // missing, the getInt above has already thrown, and nothing past it runs.
            insertData(body, "czSum", "持证数", R.color.yellow);
            // The center total is totalSum itself, for example 100 for the 70 and 30 slices.
            setAdapter(totalsum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析 model 为2 时的响应数据
     *
     * @param body
     */
    private void parseModel2(JSONObject body) {
        int totalsum = 0;
        // This text lands on the previous chart data object. setAdapter below replaces that
        // object, so the center ends up showing "合计：" and the computed sum.
        data.setCenterText1("总计：" + totalsum);

        // Each insertData call stands alone. A missing key skips only that entry, and the other
        // categories are still added.
        insertData(body, "mutilNum", "多重残疾人数", R.color.action_bar_color);
        insertData(body, "languageNum", "语言残疾人数", R.color.yellow);
        insertData(body, "intellectNum", "智力残疾人数", R.color.status_green);
        insertData(body, "earNUm", "听力残疾人数", R.color.orange);
        insertData(body, "visionNum", "视力残疾人数", R.color.magenta);
        insertData(body, "severeNum", "重度残疾人数", R.color.olive);
        insertData(body, "bodyNum", "肢体残疾人数", R.color.orange900);
        insertData(body, "mentalNum", "精神残疾人数", R.color.slateblue);
        try {
            // This sum stops at the first missing key and keeps what it has added so far. For
            // example, if "visionNum" is absent, the total counts only the four keys before it.
            totalsum += body.getInt("mutilNum");
            totalsum += body.getInt("languageNum");
            totalsum += body.getInt("intellectNum");
            totalsum += body.getInt("earNUm");
            totalsum += body.getInt("visionNum");
            totalsum += body.getInt("severeNum");
            totalsum += body.getInt("bodyNum");
            totalsum += body.getInt("mentalNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setAdapter(totalsum);
    }

    /**
     * 解析 model 为3 时的响应数据
     *
     * @param body
     */
    private void parseModel3(JSONObject body) {
        int totalsum = 0;
        // Models 3 to 6 follow one pattern: five grade counts, colored in the same order, and a
        // total summed from the same five keys.
        insertData(body, "visionFourNum", "视力残疾四级人数", R.color.action_bar_color);
        insertData(body, "visionThreeNum", "视力残疾三级人数", R.color.yellow);
        insertData(body, "visionTwoNum", "视力残疾二级人数", R.color.status_green);
        insertData(body, "visionANum", "视力残疾一级人数", R.color.orange);
        insertData(body, "visionUnratedNum", "视力残疾未定级人数", R.color.magenta);

        try {
            totalsum += body.getInt("visionFourNum");
            totalsum += body.getInt("visionThreeNum");
            totalsum += body.getInt("visionTwoNum");
            totalsum += body.getInt("visionANum");
            totalsum += body.getInt("visionUnratedNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For example, grade counts of 10, 20, 30, 40 and 0 give a center of "合计：100". The zero
        // count still gets a grid entry and a slice.
        setAdapter(totalsum);
    }

    /**
     * 解析 model 为4 时的响应数据
     *
     * @param body
     */
    private void parseModel4(JSONObject body) {
        int totalsum = 0;
        insertData(body, "earFourNum", "听力残疾四级人数", R.color.action_bar_color);
        insertData(body, "earThreeNum", "听力残疾三级人数", R.color.yellow);
        insertData(body, "earTwoNum", "听力残疾二级人数", R.color.status_green);
        insertData(body, "earANum", "听力残疾一级人数", R.color.orange);
        insertData(body, "earUnratedNum", "听力残疾未定级人数", R.color.magenta);

        try {
            totalsum += body.getInt("earFourNum");
            totalsum += body.getInt("earThreeNum");
            totalsum += body.getInt("earTwoNum");
            totalsum += body.getInt("earANum");
            totalsum += body.getInt("earUnratedNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setAdapter(totalsum);
    }

    /**
     * 解析 model 为5 时的响应数据
     *
     * @param body
     */
    private void parseModel5(JSONObject body) {
        int totalsum = 0;
        insertData(body, "bodyFourNum", "肢体残疾四级人数", R.color.action_bar_color);
        insertData(body, "bodyThreeNum", "肢体残疾三级人数", R.color.yellow);
        insertData(body, "bodyTwoNum", "肢体残疾二级人数", R.color.status_green);
        insertData(body, "bodyANum", "肢体残疾一级人数", R.color.orange);
        insertData(body, "bodyUnratedNum", "肢体残疾未定级人数", R.color.magenta);

        try {
            totalsum += body.getInt("bodyFourNum");
            totalsum += body.getInt("bodyThreeNum");
            totalsum += body.getInt("bodyTwoNum");
            totalsum += body.getInt("bodyANum");
            totalsum += body.getInt("bodyUnratedNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setAdapter(totalsum);
    }

    /**
     * 解析 model 为6 时的响应数据
     *
     * @param body
     */
    private void parseModel6(JSONObject body) {
        int totalsum = 0;
        insertData(body, "languageFourNum", "语言残疾四级人数", R.color.action_bar_color);
        insertData(body, "languageThreeNum", "语言残疾三级人数", R.color.yellow);
        insertData(body, "languageTwoNum", "语言残疾二级人数", R.color.status_green);
        insertData(body, "languageANum", "语言残疾一级人数", R.color.orange);
        insertData(body, "languageUnratedNum", "语言残疾未定级人数", R.color.magenta);

        try {
            totalsum += body.getInt("languageFourNum");
            totalsum += body.getInt("languageThreeNum");
            totalsum += body.getInt("languageTwoNum");
            totalsum += body.getInt("languageANum");
            totalsum += body.getInt("languageUnratedNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setAdapter(totalsum);
    }

    /**
     * 解析 model 为7 时的响应数据
     *
     * @param body
     */
    private void parseModel7(JSONObject body) {
        int totalsum = 0;
        // Model 7 has two slices, one for men and one for women in the working-age ranges given in
        // the titles.
        insertData(body, "manLifeCanTakeCareNUm", "男16到59且生活能够自理人数", R.color.action_bar_color);
        insertData(body, "womanLifeCanTakeCareNUm", "女16到54且生活能够自理人数", R.color.yellow);

        try {
            totalsum += body.getInt("manLifeCanTakeCareNUm");
            totalsum += body.getInt("womanLifeCanTakeCareNUm");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setAdapter(totalsum);
    }

    /**
     * 解析 model 为8 时的响应数据
     *
     * @param body
     */
    private void parseModel8(JSONObject body) {
        int totalsum = 0;
        // Model 8 splits the count by whether the household registration is rural or not.
        insertData(body, "countryLowNum", "农村户籍低保人数", R.color.action_bar_color);
        insertData(body, "nonCountryLowNum", "非农村户籍低保人数", R.color.yellow);

        try {
            totalsum += body.getInt("countryLowNum");
            totalsum += body.getInt("nonCountryLowNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setAdapter(totalsum);
    }

    /**
     * 解析 model 为9 时的响应数据
     *
     * @param body
     */
    private void parseModel9(JSONObject body) {
        int totalsum = 0;
        // Model 9 shows seven insurance categories as slices.
        insertData(body, "otherInsuranceNum", "参加其它商业保险人数", R.color.action_bar_color);
        insertData(body, "medicalInsuranceNum", "参加基本医疗保险人数", R.color.yellow);
        insertData(body, "accidentInsuranceNum", "参加意外伤害保险人数", R.color.status_green);
        insertData(body, "injuryInsuranceNum", "参加工伤保险人数", R.color.orange);
        insertData(body, "unemployInsuranceNum", "参加失业保险人数", R.color.magenta);
        insertData(body, "meternityInsuranceNum", "参加生育保险人数", R.color.orange900);
        insertData(body, "oldAgeInsuranceNum", "参加基本养老保险人数", R.color.slateblue);

        try {
            // Model 9's center total is read from "socialInsuranceSum" and is not the sum of the
            // seven slices above. If that key is absent, the total stays 0.
            totalsum += body.getInt("socialInsuranceSum");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setAdapter(totalsum);
    }

    /**
     * 解析 model 为10 时的响应数据
     *
     * @param body
     */
    private void parseModel10(JSONObject body) {
        int totalsum = 0;
        // The keys must match the server's spelling exactly, including "ohterMedicalInsuranceNum".
        insertData(body, "ohterMedicalInsuranceNum", "参加其他医疗保险人数", R.color.action_bar_color);
        insertData(body, "urbanWorkerMedInsurNum", "参加城镇职工基本医疗保险人数", R.color.yellow);
        insertData(body, "medicalAssistanceNum", "参加医疗救助人数", R.color.status_green);
        insertData(body, "countryMedicalInsuranceNum", "参加农村合作医疗人数", R.color.orange);
        insertData(body, "urbanResidentsMedInsurNum", "参加城镇居民基本医疗保险人数", R.color.magenta);

        try {
            totalsum += body.getInt("ohterMedicalInsuranceNum");
            totalsum += body.getInt("urbanWorkerMedInsurNum");
            totalsum += body.getInt("medicalAssistanceNum");
            totalsum += body.getInt("countryMedicalInsuranceNum");
            totalsum += body.getInt("urbanResidentsMedInsurNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setAdapter(totalsum);
    }

    /**
     * 给GridView和圆饼图表插入数据
     *
     * @param body JSONObject数据实体
     * @param key  JSON数据的key值
     * @param title Grid view 的的title
     * @param color 颜色的索引值
     */
    private void insertData(JSONObject body, String key, String title, int color) {
        try {
            // A missing or non-integer key throws here, before anything is added, so the grid and
            // the chart stay in step for that key.
            int num = body.getInt(key);
            StatsChartInfoEntity entity = new StatsChartInfoEntity();
            // The slice gets the resolved color value, while the grid entry below stores the color
            // resource id itself.
            SliceValue sliceValue = new SliceValue(num, getResources().getColor(color));
            entity.setTitle(title);
            entity.setContent(String.valueOf(num));
            entity.setColor(color);
            mDateList.add(entity);
            sliceValue.setLabel(String.valueOf(num));
            // A zero count still adds a slice, which the chart draws with no visible area.
            mSliceValues.add(sliceValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
