/*
 * Shows the resale valuation result for a product described by spec choices passed in the Intent,
 * and lets the user go on to an application form. onCreate turns the spec rows into two request
 * beans, shows the specs as tags and the product name, and draws two placeholder price charts.
 * requestPrice asks the server for a price; a valid answer triggers loadPriceTrend, which rebuilds
 * the shared chart arrays and viewport bounds and redraws both charts. The apply button's text
 * acts as state: once it reads "确定", a click goes back to the main screen instead of opening the
 * form.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import util.JsonUtil;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.jaeger.library.StatusBarUtil;
import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.CalBrandCateFeeBean;
import com.elvino.jiumao.bean.InsuredServiceCalcPriceRequestBean;
import com.elvino.jiumao.bean.InsuredServiceGetSkuSpecRequestBean;
import com.elvino.jiumao.bean.PriceTreandBean;
import com.elvino.jiumao.bean.SkuCateBean;
import com.elvino.jiumao.bean.common.UserFormBean;
import com.elvino.jiumao.view.LineChartMarkerView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import rx.Subscriber;

import androidx.core.content.ContextCompat;

public class GujiaResultActivity extends BaseActivity {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_fee) TextView tvFee;
    @BindView(R.id.flowlayout) TagFlowLayout flowlayout;
    @BindView(R.id.line_chart) LineChartView lineChart;
    @BindView(R.id.line_chart_mp) LineChart mpLineChart;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.btn_apply_now) TextView btnApplyNow;

    /**
     * Content of every spec row, SKU rows first and then the "otherdata" entries; used for the
     * tags and joined into the form remark.
     */
    private String[] specValues = null;

    /**
     * monthLabels, prices and gridValues hold the initial chart data for the first draw;
     * loadPriceTrend replaces all three before redrawing.
     */
    String[] monthLabels = {"7月", "8月", "9月", "10月"};//x轴lables
    float[] prices = {8200, 7800, 7500, 6500, 5000};
    float[] gridValues = {6000, 6500, 7000, 7500, 8000, 8500, 9000, 9500};
    private List<PointValue> chartPoints = new ArrayList<>();
    private List<AxisValue> xAxisLabels = new ArrayList<>();

    /**
     * Bottom and top of the hellocharts viewport; loadPriceTrend rounds them to multiples of 50.
     */
    private float minPrice = 6000, maxPrice = 9000;

    /**
     * Shared by the border, grid and axis lines of the chart set up in setupMpChart.
     */
    private float borderWidth = 1f;
    private int borderColor = Color.BLACK;

    private List<SkuCateBean.DataBean.ListBean> skuList = null;
    private String productName = "";
    private int categoryId = 0;
    /**
     * Extra spec entries: each key is added as a category id and each value as a tag, so keys must
     * be Integers and values Strings.
     */
    private Map<Object, Object> extraData = null;

    private String model = "";
    private String imei = "";
    private String brand = "";
    private String memory = "";
    private String color = "";
    private String typeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gujia_result);
        StatusBarUtil.setTransparentForImageView(this, null);

        // The "data" extra must be a JSON list; if parsing gives null, skuList.size() below
        // throws.
        skuList = JsonUtil.parseList(getIntent().getStringExtra("data"), SkuCateBean.DataBean.ListBean.class);
        productName = getIntent().getStringExtra("name");
        categoryId = getIntent().getIntExtra("categoryId", 0);
        typeName = getIntent().getStringExtra("typeName");
        String otherData = getIntent().getStringExtra("otherdata");
        int otherCount = 0;
        // An empty or missing "otherdata" leaves extraData null and adds no extra slots to
        // specValues.
        if (!TextUtils.isEmpty(otherData)) {
            extraData = JsonUtil.parseMap(otherData);
            otherCount = extraData.size();
        }
        // One slot per SKU row plus one per extra entry, filled in that order.
        specValues = new String[skuList.size() + otherCount];
        InsuredServiceGetSkuSpecRequestBean skuSpecRequest = new InsuredServiceGetSkuSpecRequestBean();
        InsuredServiceCalcPriceRequestBean calcPriceRequest = new InsuredServiceCalcPriceRequestBean();
        calcPriceRequest.setSkuCategoryIds(new ArrayList<Integer>());
        // pos is declared outside the loop so the extras loop below keeps writing after the last
        // SKU slot.
        int pos = 0;
        for (; pos < skuList.size(); pos++) {
            SkuCateBean.DataBean.ListBean listBean = skuList.get(pos);
            // Each row is matched by its display name; six known names fill a spec field of the
            // spec request, and the model, capacity and colour text are also kept for the form.
            if (TextUtils.equals("购买渠道", listBean.getName())) {
                skuSpecRequest.setChannel(listBean.getContentId());
            } else if (TextUtils.equals("型号", listBean.getName())) {
                model = listBean.getContent();
                skuSpecRequest.setModel(listBean.getContentId());
            } else if (TextUtils.equals("存储容量", listBean.getName())) {
                memory = listBean.getContent();
                skuSpecRequest.setMemory(listBean.getContentId());
            } else if (TextUtils.equals("机身颜色", listBean.getName())) {
                color = listBean.getContent();
                skuSpecRequest.setColor(listBean.getContentId());
            } else if (TextUtils.equals("国内保修情况", listBean.getName())) {
                skuSpecRequest.setRepair(listBean.getContentId());
            } else if (TextUtils.equals("网络制式", listBean.getName())) {
                skuSpecRequest.setGsm(listBean.getContentId());
            } else {
                // Any row with an unknown name goes into the price request's category id list, so
                // that list must be created first.
                calcPriceRequest.getSkuCategoryIds().add(Integer.valueOf(listBean.getContentId()));
            }
            specValues[pos] = listBean.getContent();
        }
        skuSpecRequest.setCategoryId(categoryId);
        if (extraData != null) {
            for (Map.Entry<Object, Object> entry : extraData.entrySet()) {
                // Example: with 5 SKU rows and 2 extras, the extras land in specValues[5] and
                // specValues[6].
                calcPriceRequest.getSkuCategoryIds().add((Integer) entry.getKey());
                specValues[pos++] = (String) entry.getValue();
            }
        }

        flowlayout.setAdapter(new TagAdapter<String>(specValues) {
            @Override
            public View getView(FlowLayout parent, int position, String spec) {
                TextView tvTag = (TextView) LayoutInflater.from(GujiaResultActivity.this).inflate(R.layout.gujia_tag_item, flowlayout, false);
                tvTag.setText(spec);
                return tvTag;
            }
        });
        tvName.setText(productName);
        // The product name doubles as the brand sent to the application form.
        brand = productName;
        //draw in the LineChartView

        fillAxisLabels();
        fillChartPoints();
        drawLineChart();

        //use the MPAndroidLineChart
        setupMpChart();
        // Placeholder points on months 9 to 12 until the trend call returns; x values are month
        // numbers shown through the month formatter.
        List<Entry> entries = new ArrayList<>();
        entries.add(new Entry(9, 7500));
        entries.add(new Entry(10, 7000));
        entries.add(new Entry(11, 6500));
        entries.add(new Entry(12, 6000));
        showMpChartData(entries);
        // Runs last, after both charts exist, because its callbacks redraw them.
        requestPrice(skuSpecRequest, calcPriceRequest);
    }

    /**
     * Sends both request beans in one calcPrice call and shows the result in tvFee.
     */
    private void requestPrice(InsuredServiceGetSkuSpecRequestBean skuSpecRequest, InsuredServiceCalcPriceRequestBean calcPriceRequest) {
        ApiClient.getInstance().calcPrice(calcPriceRequest, skuSpecRequest, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(GujiaResultActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                // Changing the text to "确定" makes the apply button return to the main screen
                // instead of opening the form.
                btnApplyNow.setText("确定");
            }

            @Override
            public void onNext(Object o) {
                CalBrandCateFeeBean bean = (CalBrandCateFeeBean) o;
                // Only status 200 is read as a result; other statuses just show a toast and leave
                // the button unchanged.
                if (bean.getStatus() == 200) {
                    tvFee.setText(String.valueOf(bean.getData().getPrice()));
                    // The trend request is sent with the returned price before the zero check, so
                    // charts still refresh for a price of 0 or less.
                    loadPriceTrend(bean.getData().getPrice());
                    // A price of 0 or less means the spec choice was rejected: the fee shows "0"
                    // and the button switches to going back.
                    if (bean.getData().getPrice() <= 0) {
                        tvFee.setText("0");
                        ToastUtil.show(GujiaResultActivity.this, "您选择信息有误，请重新选择", Toast.LENGTH_LONG);
                        btnApplyNow.setText("确定");
                    }
                } else {
                    ToastUtil.show(GujiaResultActivity.this, "估值失败...", Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Maps prices[i] to x = i, so point indexes line up with the month label indexes from
     * fillAxisLabels.
     */
    private void fillChartPoints() {
        chartPoints.clear();
        for (int i = 0; i < prices.length; i++) {
            chartPoints.add(new PointValue(i, prices[i]));
        }
    }

    /**
     * Label i sits at x = i, matching the point indexes from fillChartPoints.
     */
    private void fillAxisLabels() {
        xAxisLabels.clear(); // 清空 lables
        //构造x轴的 lables
        for (int i = 0; i < monthLabels.length; i++) {
            AxisValue value = new AxisValue(i); // 坐标从0开始
            value.setLabel(monthLabels[i]); // 设置坐标的显示文字
            xAxisLabels.add(value);
        }
    }

    /**
     * Largest of four ints by pairwise comparison; the starting 0 is always overwritten by a or b,
     * so negative inputs still work.
     */
    private int maxOf(int a, int b, int c, int d) {
        int max = 0;
        if (a >= b) {
            max = a;
        } else {
            max = b;
        }
        if (max >= c) {
            // max
        } else {
            max = c;
        }
        if (max >= d) {
            // max
        } else {
            max = d;
        }
        return max;
    }

    /**
     * Smallest of four ints, the mirror of maxOf.
     */
    private int minOf(int a, int b, int c, int d) {
        int min = 0;
        if (a <= b) {
            min = a;
        } else {
            min = b;
        }
        if (min <= c) {
            // min
        } else {
            min = c;
        }
        if (min <= d) {
            // min
        } else {
            min = d;
        }
        return min;
    }

    /**
     * Fetches four monthly prices for the given valuation and rebuilds both charts from them;
     * errors are ignored and the old charts stay.
     */
    private void loadPriceTrend(int price) {
        ApiClient.getInstance().getPriceTrend(price, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                PriceTreandBean bean = (PriceTreandBean) o;
                // Bounds of the four prices feed the y range and grid lines below.
                int max = maxOf(bean.getPrice(), bean.getPrice1(), bean.getPrice2(), bean.getPrice3());
                int min = minOf(bean.getPrice(), bean.getPrice1(), bean.getPrice2(), bean.getPrice3());

                //reset prices
                prices = new float[]{bean.getPrice3(), bean.getPrice2(), bean.getPrice1(), bean.getPrice()};

                // Integer division happens before the float assignment, so this floors to a
                // multiple of 50 and adds 50. Example: prices 7320, 7100, 6890, 6700 give max
                // 7320, which becomes 146 and then 7350.
                maxPrice = max / 50;
                maxPrice = maxPrice * 50 + 50;
                // Floors the minimum to a multiple of 50; in the example 6700 stays 6700.
                minPrice = min / 50;
                minPrice = minPrice * 50;
                // The cast applies before the division, so this is integer division by 4. Example:
                // (int)650.0 / 4 = 162.
                int split = (int) (maxPrice - minPrice) / 4;
                // Steps under 200 round down to a multiple of 10, larger ones to a multiple of 50;
                // 162 becomes 160.
                if (split < 200) {
                    split = split / 10;
                    split = split * 10;
                } else {
                    split = split / 50;
                    split = split * 50;
                }
                // Makes the top reach at least four steps; in the example 6700 + 640 = 7340 is
                // below 7350, so the top stays.
                if (maxPrice < minPrice + split * 4) {
                    maxPrice = minPrice + split * 4;
                }
                // Six grid values from the minimum in equal steps; in the example 6700, 6860,
                // 7020, 7180, 7340, 7500.
                gridValues = new float[]{minPrice, minPrice + split, minPrice + split * 2, minPrice + split * 3, minPrice + split * 4, minPrice + split * 5};

                Calendar now = Calendar.getInstance();
                // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
                int curMonth = now.get(Calendar.MONTH) + 1;
                // Each earlier month wraps from 1 back to 12. Example: in month 2 the months
                // before are 1, 12 and 11.
                int front_m1 = (curMonth - 1 == 0 ? 12 : curMonth - 1);
                int front_m2 = ((front_m1 - 1) == 0 ? 12 : front_m1 - 1);
                int front_m3 = ((front_m2 - 1) == 0 ? 12 : front_m2 - 1);
                // Labels run from three months back to the current month, matching the order of
                // prices.
                monthLabels = new String[]{front_m3 + "月", front_m2 + "月", front_m1 + "月", curMonth + "月"};

                List<Entry> pts = new ArrayList<>();
                // x values may be 0 or negative early in the year; the x axis formatter wraps
                // them. Example: in month 2 the x values are -1, 0, 1, 2 and show as 11月, 12月, 1月,
                // 2月.
                pts.add(new Entry(curMonth - 3, bean.getPrice3()));
                pts.add(new Entry(curMonth - 2, bean.getPrice2()));
                pts.add(new Entry(curMonth - 1, bean.getPrice1()));
                pts.add(new Entry(curMonth, bean.getPrice()));
                showMpChartData(pts);

                // Labels and points must be rebuilt from the new arrays before drawLineChart reads
                // the fields.
                fillAxisLabels();
                fillChartPoints();
                drawLineChart();
            }
        });
    }

    /**
     * Draws the hellocharts chart from xAxisLabels, chartPoints, gridValues and the min/max price,
     * so those must be filled first.
     */
    private void drawLineChart() {
        Line chartLine = new Line(chartPoints).setColor(ContextCompat.getColor(this, R.color.app_main));

        List<Line> chartLines = new ArrayList<>();
        chartLine.setShape(ValueShape.CIRCLE);
        chartLine.setCubic(true);
        chartLine.setFilled(false);
        chartLine.setHasLabels(true);
        chartLine.setHasLines(true);

        chartLine.setHasPoints(true);
        chartLines.add(chartLine);

        LineChartData data = new LineChartData();
        data.setValueLabelBackgroundColor(Color.parseColor("#FF493C"));
        data.setValueLabelsTextColor(Color.WHITE);

        data.setLines(chartLines);
        //图表的X轴
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);//设置x轴文字“是”否斜着显示
        axisX.setTextColor(Color.parseColor("#000000")); // 设置x轴字体颜色
        axisX.setTextSize(13);    //设置字体大小
        axisX.setMaxLabelChars(0);
        axisX.setValues(xAxisLabels);//设置底部下端的内容
        axisX.setTypeface(Typeface.DEFAULT_BOLD);

        data.setAxisXBottom(axisX);//将坐标轴导入图表中

        axisX.setHasLines(true); // 背景网格线
        //图表的y轴
        Axis axisY = new Axis();
        axisY.setName("");
        axisY.setTextColor(Color.parseColor("#000000")); // 设置Y轴字体颜色
        axisY.setTextSize(13); //字体大小
        axisY.setMaxLabelChars(7);
        axisY.setTypeface(Typeface.DEFAULT_BOLD);
        axisY.setHasLines(true); // 背景网格线
        //设置Y轴的数据

        List<AxisValue> yAxisValuesLeft = new ArrayList<>();
        // Only the values in gridValues get y axis labels and grid lines.
        for (int i = 0; i < gridValues.length; i++) {
            yAxisValuesLeft.add(new AxisValue(gridValues[i]));
        }
        axisY.setValues(yAxisValuesLeft);
        data.setAxisYLeft(axisY);//将Y轴封装到总图表中

        lineChart.setInteractive(false);//设置图表是否可以与用户互动
        lineChart.setZoomType(ZoomType.HORIZONTAL); // 测试只能横向滚动
        lineChart.setMaxZoom(3);// 最大方法比例
        lineChart.setLineChartData(data);//将数据导入LineChart

        /**下面设置x轴和y轴的范围*/
        Viewport port = new Viewport(lineChart.getMaximumViewport());
        port.bottom = this.minPrice;//下部点
        port.top = this.maxPrice;//上部点
        lineChart.setMaximumViewport(port);
        //设置当前显示范围
        port.left = 0; //左部点
        port.right = 3.5f; //右部点
        lineChart.setCurrentViewport(port);
    }

    /**
     * Shared style for the chart's data sets; a null mode falls back to cubic Bezier.
     */
    private void styleDataSet(LineDataSet ds, LineDataSet.Mode mode) {
        ds.setDrawIcons(false);
        ds.setColor(ContextCompat.getColor(this, R.color.app_main));//// lines and points
        ds.setCircleColor(ContextCompat.getColor(this, R.color.app_main));

        ds.setLineWidth(1.5f); // 线宽
        ds.setCircleRadius(6.0f);//原点大小
        ds.setHighlightLineWidth(1.0f); // 点周围的圈圈
        ds.setDrawValues(true); //画点上数字值
        // Colour 0 is fully transparent, so the highlight line is not visible.
        ds.setHighLightColor(0);
        ds.setDrawCircleHole(false);

        ds.setValueTextSize(10f);

        ds.setDrawFilled(true);//是否填充
        ds.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.bg_chart_fill));//填充drawable
        ds.setFormLineWidth(1f);
        ds.setFormSize(15f);
        ds.setMode(mode == null ? LineDataSet.Mode.CUBIC_BEZIER : mode);
    }


    /**
     * Configures the chart's look once; data comes later through showMpChartData.
     */
    private void setupMpChart() {
        mpLineChart.setBackgroundColor(Color.TRANSPARENT);
        mpLineChart.setDrawGridBackground(false);
        mpLineChart.setDrawBorders(true);
        mpLineChart.setBorderColor(borderColor);
        mpLineChart.setBorderWidth(borderWidth);
        // Touch stays on so a tap can highlight an entry and show the marker, while dragging and
        // zooming are off.
        mpLineChart.setTouchEnabled(true);
        mpLineChart.setDragEnabled(false);
        mpLineChart.setScaleEnabled(false);
        mpLineChart.setDoubleTapToZoomEnabled(false);

        //axis setup
        XAxis xAxis = mpLineChart.getXAxis();
        YAxis leftAxis = mpLineChart.getAxisLeft();
        YAxis rightAxis = mpLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(13f);
        xAxis.setTypeface(Typeface.DEFAULT_BOLD);
        xAxis.setGridLineWidth(borderWidth);
        xAxis.setGridColor(borderColor);
        xAxis.setAxisLineColor(borderColor);
        xAxis.setAxisLineWidth(borderWidth);
        xAxis.setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                // Wraps x values into 1 to 12. Example: 14 shows as 2月, 0 as 12月, -1 as 11月.
                return ((int) value > 12 ? ((int) value - 12) : ((int) value <= 0) ? ((int) value + 12) : ((int) value)) + "月";
            }
        });

        leftAxis.setGridLineWidth(borderWidth);
        leftAxis.setGridColor(borderColor);
        leftAxis.setAxisLineColor(borderColor);
        leftAxis.setAxisLineWidth(borderWidth);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setTextSize(13f);
        leftAxis.setTypeface(Typeface.DEFAULT_BOLD);
        // Y labels drop the decimals by truncating to int.
        leftAxis.setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "";
            }
        });

        Legend legend = mpLineChart.getLegend();
        legend.setForm(Legend.LegendForm.EMPTY);
        legend.setTextSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        // The legend styling above has no visible effect while the legend is disabled.
        legend.setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        mpLineChart.setDescription(description);

        // Marker shown on tapped points, bound to the chart it draws on.
        LineChartMarkerView markerView = new LineChartMarkerView(this);
        markerView.setChartView(mpLineChart);
        mpLineChart.setMarker(markerView);
    }

    /**
     * Replaces the whole chart data with one linear data set and forces a redraw.
     */
    public void showMpChartData(List<Entry> pts) {
        LineDataSet ds1 = new LineDataSet(pts, "");
        styleDataSet(ds1, LineDataSet.Mode.LINEAR);
        LineData data = new LineData(ds1);
        mpLineChart.setData(data);
        mpLineChart.invalidate();
    }

    @OnClick({R.id.iv_back, R.id.btn_apply_now})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_apply_now:
                // The button text is the switch: "确定" is set only after a failed or zero
                // valuation.
                if (btnApplyNow.getText().equals("确定")) {
                    backToMain();
                } else {
                    // Logs the apply click as an analytics event before opening the form.
                    Map<String, Object> eventData = new HashMap<>();
                    eventData.put("click", "apply-now");
                    MobclickAgent.onEventObject(this, "event-apply-now-click", eventData);

                    Intent applyIntent = new Intent(this, ApplyV2Activity.class);
                    applyIntent.putExtra("type", ApplyV2Activity.TYPE_PREFILLED);
                    applyIntent.putExtra("productType", typeName);

                    UserFormBean bean = new UserFormBean();
                    // Name built from type, brand, model, colour and capacity joined by "/"; any
                    // field not found in the spec rows stays empty.
                    bean.setProductName(typeName + "/" + brand + "/" + model + "/" + color + "/" + memory);
                    bean.setProductModel(model);
                    bean.setProductImei(imei);
                    bean.setProductBrand(brand);
                    bean.setProductSize(memory);
                    bean.setProductColor(color);
                    bean.setProductType(typeName);
                    bean.setFullAddress("");
                    // The shown valuation becomes the deposit amount, so the price must have
                    // arrived before the click.
                    bean.setDepositAmount(tvFee.getText().toString());
                    bean.setDepositDay("3天");
                    bean.setProvinceName("");
                    bean.setCityName("");
                    bean.setAreaName("");
                    bean.setFullAddress("");
                    String remark = "";
                    // Every spec value is joined with a trailing space into the remark.
                    for (String str : specValues) {
                        remark += str + " ";
                    }
                    bean.setRemark(remark);
                    applyIntent.putExtra("userform", bean);
                    startActivity(applyIntent);
                }
                break;
        }
    }
}
