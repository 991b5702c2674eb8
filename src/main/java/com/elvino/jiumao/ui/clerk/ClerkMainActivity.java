/*
 * Runs a clerk's main screen with three tabs: dispatch orders, deposit orders and settlement
 * orders. Each tab has a paged list inside a pull-to-refresh layout and a row of count summaries.
 * The radio groups pick the visible tab and its filter. A reload resets the tab's page to 1 and
 * fetches page 1 plus the counts, while load-more asks for the stored page plus one. Each list
 * request is tagged in RequestManager and cancelled before a newer one under the same tag. Deposit
 * rows can also be printed over Bluetooth or copied into a new dispatch form.
 */
package com.elvino.jiumao.ui.clerk;

import api.ApiClient;
import api.RequestManager;

import callback.Action;

import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AsyncUtils;
import util.CommonUtils;
import util.LoadingDialog;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.DepositInfoBean;
import com.elvino.jiumao.bean.DepositOrderBean;
import com.elvino.jiumao.bean.DepositOrderListBean;
import com.elvino.jiumao.bean.DispatchOrderBean;
import com.elvino.jiumao.bean.DispatchOrderListBean;
import com.elvino.jiumao.bean.FormCountBean;
import com.elvino.jiumao.bean.FormOrderBean;
import com.elvino.jiumao.bean.PrintAddressBean;
import com.elvino.jiumao.bean.PrintInfoBean;
import com.elvino.jiumao.bean.SettleCountBean;
import com.elvino.jiumao.bean.SettleOrderListBean;
import com.elvino.jiumao.bean.common.ServicerFormBean;
import com.elvino.jiumao.custom.CustomSpinner;
import com.elvino.jiumao.ui.BaseActivity;
import com.elvino.jiumao.ui.CalculatorActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import adapter.DepositOrderAdapter;
import adapter.FormListAdapter;
import adapter.SettleListAdapter;

import printer.PrinterManager;

import refresh.RefreshCallback;

/**
 * The activity is its own listener for both radio groups and for the item callbacks of all three
 * list adapters, so every row action routes back to a method here.
 */
public class ClerkMainActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener,
        FormListAdapter.FormItemListener,
        DepositOrderAdapter.OnDepositOrderActionListener,
        SettleListAdapter.SettleItemListener {


    /**
     * Dispatch-tab list; its adapter is built in onCreate over formList, and loadDispatchPage
     * fills that list.
     */
    @BindView(R.id.form_recycler)
    RecyclerView dispatchRecycler;
    private FormListAdapter formAdapter;

    /**
     * Deposit-tab list, backed by depositList through depositAdapter.
     */
    @BindView(R.id.deposit_recycler)
    RecyclerView depositRecycler;
    private DepositOrderAdapter depositAdapter;


    /**
     * Settlement-tab list, backed by settleList through settleAdapter.
     */
    @BindView(R.id.settle_recycler)
    RecyclerView settleRecycler;
    private SettleListAdapter settleAdapter;

    /**
     * Its current value is one of the six labels set in onCreate and is the deposit filter read by
     * reloadDeposits and loadMoreDeposits; loadDepositPage turns the label into a status code.
     */
    @BindView(R.id.order_spinner)
    CustomSpinner orderSpinner;
    @BindView(R.id.rb_form)
    RadioButton rbDispatch;
    @BindView(R.id.rb_deposit)
    RadioButton rbDeposit;
    @BindView(R.id.rg_menu)
    RadioGroup rgMenu;
    @BindView(R.id.rb_settle)
    RadioButton rbSettle;
    /**
     * rbSettleAllCount through rbSettleCount sit in rgSettle; getSettleStatus reads which one is
     * checked to choose the settlement filter.
     */
    @BindView(R.id.rb_settle_all_count)
    RadioButton rbSettleAllCount;
    @BindView(R.id.rb_unsettle_count)
    RadioButton rbUnsettleCount;
    @BindView(R.id.rb_settle_examine_count)
    RadioButton rbSettleExamineCount;
    @BindView(R.id.rb_settle_examine2_count)
    RadioButton rbSettleExamine2Count;
    @BindView(R.id.rb_settle_count)
    RadioButton rbSettleCount;

    @BindView(R.id.rg_settle)
    RadioGroup rgSettle;
    /**
     * Filled by loadDispatchCounts, each line with its label prefix.
     */
    @BindView(R.id.tv_dispatch_lastmonth_count)
    TextView tvDispatchLastmonthCount;
    @BindView(R.id.tv_dispatch_thismonth_count)
    TextView tvDispatchThismonthCount;
    @BindView(R.id.tv_dispatch_yesterday_count)
    TextView tvDispatchYesterdayCount;
    /**
     * Filled by loadDepositCounts from the same response shape as the dispatch counts.
     */
    @BindView(R.id.tv_deposit_lastmonth_count)
    TextView tvDepositLastmonthCount;
    @BindView(R.id.tv_deposit_thismonth_count)
    TextView tvDepositThismonthCount;
    @BindView(R.id.tv_deposit_yesterday_count)
    TextView tvDepositYesterdayCount;


    /**
     * Filled by loadSettleCounts; the all-count view shows the sum of the other four numbers.
     */
    @BindView(R.id.tv_unsettle_count)
    TextView tvUnsettleCount;
    @BindView(R.id.tv_settle_examine_count)
    TextView tvSettleExamineCount;
    @BindView(R.id.tv_settle_examine2_count)
    TextView tvSettleExamine2Count;
    @BindView(R.id.tv_settle_all_count)
    TextView tvSettleAllCount;
    @BindView(R.id.tv_settle_count)
    TextView tvSettleCount;

    /**
     * refresh drives the dispatch list, refresh2 the deposit list and refresh3 the settlement
     * list; each list request stops both the refresh and load-more animations of its layout when
     * it ends or fails.
     */
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    @BindView(R.id.refresh2)
    MaterialRefreshLayout refresh2;
    @BindView(R.id.refresh3)
    MaterialRefreshLayout refresh3;


    /**
     * tvNomoreData, tvNomoreData2 and tvNomoreData3 belong to dispatch, deposit and settlement in
     * that order. Each is shown when a later page comes back empty and hidden again when a page
     * brings rows.
     */
    @BindView(R.id.tv_nomore_data)
    TextView tvNomoreData;
    @BindView(R.id.tv_nomore_data2)
    TextView tvNomoreData2;
    @BindView(R.id.tv_nomore_data3)
    TextView tvNomoreData3;


    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    /**
     * onCheckedChanged keeps exactly one of these three visible, and a page-1 load scrolls its
     * tab's view back to the top.
     */
    @BindView(R.id.sv_form)
    ScrollView svDispatch;
    @BindView(R.id.sv_deposit)
    ScrollView svDeposit;
    @BindView(R.id.sv_settle)
    ScrollView svSettle;


    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint rather than exiting.
     */
    private long lastBackTime;

    private List<FormOrderBean> formList = new ArrayList<>(); //派单列表
    private List<DepositOrderListBean.RowsBean> depositList = new ArrayList<>(); //订单列表
    private List<SettleOrderListBean.RowsBean> settleList = new ArrayList<>(); //结算列表

    /**
     * Handed to ApiClient as its auth callback in onCreate; it ignores its argument and ends in
     * startSignIn.
     */
    private Action<Object> refreshAction = o -> onRefreshEvent(o); //刷新事件回调

    /**
     * Deposit info id of the order being printed, shared between the detail response and the print
     * result callback; printDepositOrder resets it to "" for each order before filling it.
     */
    private String depositId = "";

    /**
     * Each page field holds the last page that returned rows, or 1 after a reload. Load-more asks
     * for the value plus one, and an empty or failed page leaves it unchanged. For example, after
     * pages 1 and 2 have loaded, depositPage is 2 and load-more asks for 3. If page 3 is empty,
     * the field stays 2 and the next load-more asks for 3 again.
     */
    private int dispatchPage = 1;
    private int settlePage = 1;
    private int depositPage = 1;
    /**
     * Row picked by onPrint; it is kept so printing can resume in onActivityResult after the user
     * is asked to turn Bluetooth on.
     */
    private DepositOrderListBean.RowsBean selectedDeposit;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the subscriptions held in RequestManager, which include the three tagged list
        // requests added by the load*Page methods.
        RequestManager.getInstance().cancelAll();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_man_main);
        //注册刷新事件回调
        ApiClient.getInstance()
                .setAuthCallback(refreshAction);

        // Matches the dispatch tab, which is checked just below.
        tvHeaderTitle.setText("我的派单");

        // Both groups share one listener; onCheckedChanged tells them apart by the checked id.
        rgMenu.setOnCheckedChangeListener(this);
        rgSettle.setOnCheckedChangeListener(this);

        // The listeners are set first, so checking rbDispatch already runs onCheckedChanged, which
        // shows the dispatch tab and reloads it. Checking rbSettleAllCount also fires, but it
        // reloads nothing while rbSettle is unchecked.
        rbDispatch.setChecked(true);
        rbSettleAllCount.setChecked(true);

        // These labels must match the strings compared in loadDepositPage character for character;
        // a label with no match there would be sent to the server unchanged as the status.
        List<String> s = new ArrayList<>();
        s.add("全部");
        s.add("退款期内");
        s.add("逾期中");
        s.add("退款退货中");
        s.add("已过期");
        s.add("已退款");
        orderSpinner.setItems(s);

        // Picking a status restarts deposit paging at page 1 and refetches the deposit counts,
        // even when another tab is showing.
        orderSpinner.setOnItemSelectedListener((value, position) -> onOrderStatusSelected(value, position));

        //派单列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        dispatchRecycler.setLayoutManager(linearLayoutManager);
        dispatchRecycler.setAnimation(null);
        // The adapters hold the same list objects that the load methods fill. These lists are
        // changed in place and never reassigned, so refreshData shows the new rows.
        formAdapter = new FormListAdapter(formList, this, true);

        formAdapter.setOnFormItemListener(this);
        dispatchRecycler.setHasFixedSize(true);
        dispatchRecycler.setNestedScrollingEnabled(false);
        dispatchRecycler.setAdapter(formAdapter);

        //订单列表
        LinearLayoutManager depositManager = new LinearLayoutManager(this);
        depositRecycler.setLayoutManager(depositManager);
        depositRecycler.setAnimation(null);
        depositAdapter = new DepositOrderAdapter(depositList, this, true);
        depositAdapter.setOnDepositOrderActionListener(this);
        depositRecycler.setHasFixedSize(true);
        depositRecycler.setNestedScrollingEnabled(false);
        depositRecycler.setAdapter(depositAdapter);

        // Pull-down reloads page 1 plus counts; load-more asks for dispatchPage + 1.
        refresh.setMaterialRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                reloadDispatch();
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onLoadMore(materialRefreshLayout);
                loadMoreDispatchOrders();
            }

            // Only delegates to RefreshCallback; the list requests themselves stop the animations.
            @Override
            public void onRefreshFinished() {
                super.onRefreshFinished();
            }
        });

        //结算列表
        LinearLayoutManager settleManager = new LinearLayoutManager(this);
        settleRecycler.setLayoutManager(settleManager);
        settleRecycler.setAnimation(null);
        settleAdapter = new SettleListAdapter(settleList, this, true);
        settleAdapter.setOnSettleItemListener(this);
        settleRecycler.setHasFixedSize(true);
        settleRecycler.setNestedScrollingEnabled(false);
        settleRecycler.setAdapter(settleAdapter);

        // The settlement filter is read from the radio buttons when the gesture happens, so both
        // refresh and load-more follow the filter currently checked.
        refresh3.setMaterialRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                reloadSettle(getSettleStatus());
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onLoadMore(materialRefreshLayout);
                loadMoreSettleOrders(getSettleStatus());
            }

            @Override
            public void onRefreshFinished() {
                super.onRefreshFinished();
            }
        });

        // The deposit status is taken from the spinner when the gesture happens, so paging keeps
        // following the filter on screen.
        refresh2.setMaterialRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                reloadDeposits(orderSpinner.getValue());
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onLoadMore(materialRefreshLayout);
                loadMoreDeposits(orderSpinner.getValue());
            }

            @Override
            public void onRefreshFinished() {
                super.onRefreshFinished();
            }
        });

        //获取打印地址
        loadPrintAddress();

    }


    //订单状态改变的时候
    private void onOrderStatusSelected(String s, int position) {
        // Only the label is used; position is ignored, so the mapping in loadDepositPage depends
        // on the label text.
        reloadDeposits(s);
    }


    /**
     * 刷新事件回调
     */
    private void onRefreshEvent(Object o) {
        // Reached through refreshAction, the callback registered with ApiClient.setAuthCallback;
        // the argument is ignored.
        startSignIn();
    }


    /**
     * 获取打印地址
     */
    private void loadPrintAddress() {
        // Runs in onCreate and again in onResultOk. Errors are dropped silently, and on success
        // the address from the response is stored in the PrinterManager singleton that
        // printDepositOrder later prints through.
        ApiClient.getInstance()
                .getPrintAddress(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast relies on ApiClient emitting a PrintAddressBean for this
                        // request.
                        PrintAddressBean bean = (PrintAddressBean) o;
                        PrinterManager.getInstance().setAddress(bean.getData());
                    }
                });
    }


    /**
     * 将单子复制到派单界面
     */
    private void copyOrderToDispatch(DepositOrderListBean.RowsBean orderBean) {
        // The status is parsed from the list row before the request, and the same minus-one shift
        // is used in printDepositOrder. For example, a row status of "6" gives 5 and takes the
        // summed-fee branch below. A non-numeric status throws here, so no request is made.
        int orderStatus = Integer.parseInt(orderBean.getOrderStatus()) - 1;
        ApiClient.getInstance()
                .getDepositOrder(orderBean.getOrderId(), new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(ClerkMainActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Every field starts as an empty string, so a response with no data still
                        // opens the form with empty values.
                        DepositOrderBean.DataBean data = ((DepositOrderBean) o).getData();
                        String fillAddress = "";
                        String province = "";
                        String city = "";
                        String district = "";

                        String model = "";
                        String imei = "";
                        String brand = "";
                        String size = "";
                        String color = "";
                        String type = "";
                        String orderRemark = "";
                        String remark = "";
                        String user = "";
                        String depositDay = "";
                        String depositAmount = "";
                        String depositFee = "";
                        if (data != null) {
                            //填充用户信息
                            fillAddress = data.getFullAddress();
                            province = data.getProvinceName();
                            city = data.getCityName();
                            district = data.getAreaName();

                            model = data.getProductModel();
                            imei = data.getProductImei();
                            brand = data.getProductBrand();
                            size = data.getProductSize();
                            color = data.getProductColor();
                            type = data.getProductType();
                            remark = data.getRemark();

                            orderRemark = data.getOrderRemark();
                            // The user field comes from the list row's member phone, not from the
                            // fetched detail.
                            user = orderBean.getMemberPhone();
                            //填充金额信息
                            DepositInfoBean depositInfo = data.getDepositInfo();
                            if (depositInfo != null) {
                                depositDay = depositInfo.getDepositDay();
                                depositAmount = depositInfo.getDepositAmount();
                                // For shifted status 4 or 5 the fee is the absolute expire fee
                                // plus the absolute overdue fee. For example, expire "-10" and
                                // overdue "5.5" give 15.5, written as "15.5". Any other status
                                // keeps the deposit fee string as the server sent it.
                                switch (orderStatus) {
                                    //状态4、5取过期费用与逾期费用之和
                                    case 4:
                                    case 5:
                                        // String.valueOf of a float always keeps a decimal part,
                                        // so whole sums read like "20.0".
                                        depositFee = String.valueOf(Math.abs(Float.parseFloat(depositInfo.getExpireFee())) + Math.abs(Float.parseFloat(depositInfo.getOverdueFee())));
                                        break;
                                    default:
                                        depositFee = depositInfo.getDepositFee();
                                        break;
                                }
                            }
                        }

                        // Builds the same DispatchOrderBean shape the add-dispatch screen receives
                        // under "form". Its servicer form has an empty id instead of the deposit
                        // order's id.
                        DispatchOrderBean dispatchOrderBean = new DispatchOrderBean();
                        dispatchOrderBean.setData(new DispatchOrderBean.DataBean());
                        ServicerFormBean servicerFormBean = new ServicerFormBean();
                        servicerFormBean.setId("");
                        servicerFormBean.setFullAddress(fillAddress);
                        // The "元" suffix is stripped so the form gets a bare number, for example
                        // "100元" becomes "100"; printDepositOrder does the opposite and appends
                        // it.
                        servicerFormBean.setDepositAmount(depositAmount.replace("元", ""));//押金
                        servicerFormBean.setDepositDay(depositDay);//押金天数
                        servicerFormBean.setDepositFee(depositFee.replace("元", ""));//押金费
                        servicerFormBean.setUserName(user);
                        servicerFormBean.setProductBrand(brand);
                        servicerFormBean.setProductColor(color);
                        servicerFormBean.setProductImei(imei);
                        servicerFormBean.setProductModel(model);
                        servicerFormBean.setProductSize(size);
                        servicerFormBean.setProductType(type);
                        servicerFormBean.setRemark(remark);
                        servicerFormBean.setProvinceName(province);
                        servicerFormBean.setCityName(city);
                        servicerFormBean.setAreaName(district);
                        dispatchOrderBean.getData().setServicerForm(servicerFormBean);

                        // The same screen that iv_add opens with no extras; here it gets the
                        // prefilled form, the order remark and isCopy set to true.
                        Intent intent = new Intent(ClerkMainActivity.this, AddDispatchOrderActivity.class);
                        intent.putExtra("form", dispatchOrderBean);
                        intent.putExtra("orderRemark", orderRemark);
                        intent.putExtra("isCopy", true);
                        startActivity(intent);
                    }
                });
    }


    /**
     * 加载派单订单数统计
     */
    private void loadDispatchCounts() {
        // Fills the three dispatch count lines from one response; an error only shows a toast and
        // leaves the old texts.
        ApiClient.getInstance().getDispatchCount(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ClerkMainActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                // Assumes getData is present; the counts are shown as the server formats them.
                FormCountBean successBean = (FormCountBean) o;
                tvDispatchLastmonthCount.setText("上月订单数: " + successBean.getData().getPreMonthCount());
                tvDispatchThismonthCount.setText("本月订单数: " + successBean.getData().getMonthCount());
                tvDispatchYesterdayCount.setText("昨日订单数: " + successBean.getData().getYesterDayCount());
            }
        });
    }

    /**
     * Same flow as loadDispatchCounts but for the deposit tab's count views.
     */
    private void loadDepositCounts() {
        ApiClient.getInstance().getDepositCount(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ClerkMainActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                FormCountBean successBean = (FormCountBean) o;
                tvDepositLastmonthCount.setText("上月订单数: " + successBean.getData().getPreMonthCount());
                tvDepositThismonthCount.setText("本月订单数: " + successBean.getData().getMonthCount());
                tvDepositYesterdayCount.setText("昨日订单数: " + successBean.getData().getYesterDayCount());
            }
        });
    }

    /**
     * Fetches the order detail, builds a PrintInfoBean from it, shows a loading dialog and passes
     * printing to AsyncUtils.run. The printer's result string is toasted, and a result of "打印成功"
     * is reported to the server with depositId.
     */
    private void printDepositOrder(String orderId) {
        ApiClient.getInstance()
                .getDepositOrder(orderId, new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(ClerkMainActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onNext(Object o) {
                        PrintInfoBean bean = new PrintInfoBean();

                        // Stays 0 only when data is null, and that case returns before the switch
                        // reads it.
                        int orderStatus = 0;

                        DepositOrderBean.DataBean data = ((DepositOrderBean) o).getData();
                        if (data != null) {
                            // Same minus-one shift as copyOrderToDispatch; only shifted values 4
                            // and 5 change the fee below.
                            orderStatus = Integer.parseInt(data.getOrderStatus()) - 1;
                            bean.setOrderid(orderId);//订单编号
                            bean.setDepositName(data.getMemberName());//押金用户名
                            bean.setDepositTel(data.getMemberPhone());//押金用户电话
                            // Product line joined with "/" in the order type, brand, model, color,
                            // size.
                            bean.setProduct(data.getProductType() + "/" + data.getProductBrand() + "/" + data.getProductModel() + "/" + data.getProductColor() + "/" + data.getProductSize());//商品描述
                            bean.setImei(data.getProductImei());
                            bean.setRemark(CommonUtils.formatText(data.getRemark()));
                            bean.setCustomer(data.getServicerName());

                            bean.setCustomerTel(data.getServicerPhone());
                            bean.setClerk(data.getCustomerName());
                            bean.setClerkTel(data.getCustomerPhone());
                            bean.setOrderRemark(data.getOrderRemark());
                        } else {
                            // With no data nothing is printed, no dialog appears and depositId
                            // keeps its previous value.
                            return;
                        }
                        // Reset before reading the deposit info, so an order without deposit info
                        // reports "" when printed.
                        depositId = "";
                        DepositInfoBean depositInfo = data.getDepositInfo();
                        if (depositInfo != null) {
                            depositId = depositInfo.getId();
                            // Units are appended for the printout, for example a deposit day of
                            // "30" prints as "30天".
                            bean.setDepositDay(depositInfo.getDepositDay() + "天"); //押金天数
                            bean.setExpiretime(depositInfo.getExpireTime());
                            bean.setDepositAmount(depositInfo.getDepositAmount() + "元"); //押金
                            bean.setDepositFee(depositInfo.getDepositFee() + "元"); //押金费
                            bean.setOrderAmount(depositInfo.getOrderAmount() + "元");
                            bean.setIsOld(data.getIsOld());
                            //状态4、5取过期费用与逾期费用之和
                            switch (orderStatus) {
                                case 4:
                                case 5:
                                    bean.setDepositFee(String.valueOf(Math.abs(Float.parseFloat(depositInfo.getExpireFee())) + Math.abs(Float.parseFloat(depositInfo.getOverdueFee()))) + "元");
                                    break;
                            }
                            bean.setDealTime(depositInfo.getStartTime());
                        }
                        // Shown before printing starts and dismissed in the result callback, which
                        // also toasts the printer's message.
                        LoadingDialog.show(ClerkMainActivity.this, "开始打印...");
                        //打印代码
                        AsyncUtils.run(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                // The printer's returned string becomes the value passed to the
                                // callback below, which casts it back to String for the toast.
                                subscriber.onNext(PrinterManager.getInstance().print(bean));
                            }
                        }, new Action<Object>() {
                            @Override
                            public void call(Object o) {
                                LoadingDialog.dismiss();
                                ToastUtil.show(ClerkMainActivity.this, (String) o, Toast.LENGTH_LONG);
                                // depositId is read when this callback fires, so it holds the id
                                // stored above from this order's deposit info ("" when it has
                                // none). The print is reported only when the printer returned
                                // "打印成功".
                                if ("打印成功".equals(o)) ApiClient.getInstance().recordPrint(depositId, new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Object o) {

                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Loads the settlement counts; all four numbers must parse as integers or onNext throws before
     * any text is set.
     */
    private void loadSettleCounts() {
        ApiClient.getInstance().getSettleCount(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ClerkMainActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                SettleCountBean data = (SettleCountBean) o;
                // For example, finished 3, waiting settle 2, waiting review 5 and not passed 1
                // show as the four single lines plus an all-count of 11.
                int succeed = Integer.parseInt(data.getData().getFinishSettleCount()); //已完成结算的
                int unsettle = Integer.parseInt(data.getData().getWaitSettleCount()); //待结算订单数
                int examine = Integer.parseInt(data.getData().getWaitReviewCount()); //待审核订单数
                int notpass = Integer.parseInt(data.getData().getNotPassCount());
                tvSettleAllCount.setText("全部结算订单数: " + (succeed + examine + unsettle + notpass));
                tvUnsettleCount.setText("待结算订单数: " + unsettle);
                tvSettleExamineCount.setText("待审核订单数: " + examine);
                tvSettleExamine2Count.setText("审核不通过订单数: " + notpass);
                tvSettleCount.setText("已结算订单数: " + succeed);

            }
        });
    }


    /**
     * Maps the spinner label to the server status code: "全部" to "", "退款期内" to "-2", "逾期中" to "3",
     * "退款退货中" to "5", "已过期" to "4", "已退款" to "6". It then loads the requested page into
     * depositList.
     */
    private void loadDepositPage(String status, int page) {
        if (status.equals("全部")) {
            status = "";
        } else if (status.equals("退款期内")) {
            status = "-2";
        } else if (status.equals("逾期中")) {
            status = "3";
        } else if (status.equals("退款退货中")) {
            status = "5";
        } else if (status.equals("已过期")) {
            status = "4";
        } else if (status.equals("已退款")) {
            status = "6";
        }
        // Drops the previous deposit request so an older response, for example from the filter
        // before a quick change, cannot land after the newer one.
        RequestManager.getInstance()
                .cancel("TAG_GET_DEPOSI");
        Subscription suscription = ApiClient.getInstance()
                .getDepositOrderList("", status, page, new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Both finish calls are made because one callback serves pull-to-refresh
                        // and load-more alike.
                        refresh2.finishRefresh();
                        refresh2.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.show(ClerkMainActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                        refresh2.finishRefresh();
                        refresh2.finishRefreshLoadMore();
                    }

                    @Override
                    public void onNext(Object o) {
                        DepositOrderListBean resultBean = (DepositOrderListBean) o;
                        // Page 1 clears the list before the empty check, so an empty first page
                        // shows an empty list with no "no more" label.
                        if (page == 1) {
                            depositList.clear();
                        }
                        //判断如果返回的是空数据，并且当前页不是第一页，提示无更多数据
                        if (resultBean.getRows().size() == 0 && page != 1) {
                            tvNomoreData2.setVisibility(View.VISIBLE);
                        } else {
                            depositList.addAll(resultBean.getRows());
                            depositAdapter.refreshData();
                            // The page is recorded only once rows for it have arrived.
                            depositPage = page;
                            tvNomoreData2.setVisibility(View.GONE);
                            if (page == 1) {
                                svDeposit.smoothScrollTo(0, 0);
                            }
                        }
                    }
                });
        // Registered under the tag that the next call cancels, and it is also covered by cancelAll
        // in onDestroy.
        RequestManager.getInstance()
                .add("TAG_GET_DEPOSI", suscription);
    }

    /**
     * Same paging flow as loadDepositPage, without a status filter, feeding formList and the
     * dispatch views.
     */
    private void loadDispatchPage(int page) {
        RequestManager.getInstance()
                .cancel("TAG_GET_DISPATCH");
        Subscription suscription = ApiClient.getInstance()
                .getDispatchOrderList("", page, new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        refresh.finishRefresh();
                        refresh.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.show(ClerkMainActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                        refresh.finishRefresh();
                        refresh.finishRefreshLoadMore();
                    }

                    @Override
                    public void onNext(Object o) {
                        DispatchOrderListBean resultBean = (DispatchOrderListBean) o;
                        if (page == 1) {
                            formList.clear();
                        }
                        //判断如果返回的是空数据，并且当前页不是第一页，提示无更多数据
                        if (resultBean.getRows().size() == 0 && page != 1) {
                            tvNomoreData.setVisibility(View.VISIBLE);
                        } else {
                            formList.addAll(resultBean.getRows());
                            formAdapter.refreshData();
                            dispatchPage = page;
                            tvNomoreData.setVisibility(View.GONE);
                            if (page == 1) {
                                svDispatch.smoothScrollTo(0, 0);
                            }
                        }
                    }
                });
        RequestManager.getInstance()
                .add("TAG_GET_DISPATCH", suscription);
    }

    @Override
    public void onCall(String phone) {
        // Dials the same way as onDial.
        YabeiApp.callPhone(this, phone);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_form: //派单
                tvHeaderTitle.setText("我的派单");
                svDispatch.setVisibility(View.VISIBLE);
                svDeposit.setVisibility(View.GONE);
                svSettle.setVisibility(View.GONE);
                reloadDispatch();
                break;
            case R.id.rb_deposit: //押金单
                tvHeaderTitle.setText("订单列表");
                svDispatch.setVisibility(View.GONE);
                svDeposit.setVisibility(View.VISIBLE);
                svSettle.setVisibility(View.GONE);
                reloadDeposits(orderSpinner.getValue());
                break;
            case R.id.rb_settle:
                tvHeaderTitle.setText("结算列表");
                svSettle.setVisibility(View.VISIBLE);
                svDispatch.setVisibility(View.GONE);
                svDeposit.setVisibility(View.GONE);
                reloadSettle(getSettleStatus());
                break;
            case R.id.rb_settle_count:
            case R.id.rb_unsettle_count:
            case R.id.rb_settle_all_count:
            case R.id.rb_settle_examine2_count:
            case R.id.rb_settle_examine_count:
                if (rbSettle.isChecked()) {
                    reloadSettle(getSettleStatus());
                }
                break;

        }
    }

    /**
     * Filter codes: all "", settled "3", unsettled "1", failed review "4". Any other state,
     * including rbSettleExamineCount or nothing checked, gives "2".
     */
    private String getSettleStatus() {
        return rbSettleAllCount.isChecked() ? "" :
                rbSettleCount.isChecked() ? "3" :
                        rbUnsettleCount.isChecked() ? "1" :
                                rbSettleExamine2Count.isChecked() ? "4" : "2";
    }


    /**
     * Bound through ButterKnife to the four header icons.
     */
    @OnClick({R.id.iv_header_search, R.id.iv_calculator, R.id.iv_quit, R.id.iv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_search:
                Intent intent = new Intent(this, ClerkCustomerSearchActivity.class);
                // Search type is 0 on the dispatch tab, 1 on the deposit tab and 5 otherwise,
                // meaning the settlement tab.
                int type = 5;
                if (rbDispatch.isChecked()) {
                    type = 0;
                } else if (rbDeposit.isChecked()) {
                    type = 1;
                }
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.iv_quit:
                // Ends the session through the BaseActivity helpers and then closes this screen.
                logout();
                goHome();
                finish();
                break;
            case R.id.iv_add:
                startPage(AddDispatchOrderActivity.class);
                break;
            case R.id.iv_calculator:
                startPage(CalculatorActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rbDeposit.isChecked()) {
            reloadDeposits(orderSpinner.getValue());
        } else if (rbDispatch.isChecked()) {
            reloadDispatch();
        } else {
            reloadSettle(getSettleStatus());
        }
    }


    @Override
    protected void onResultCancelled(int requestCode) {
        super.onResultCancelled(requestCode);
        finish();
        System.exit(0);
    }

    @Override
    protected void onResultOk(int requestCode) {
        super.onResultOk(requestCode);
        //刷新打印地址
        loadPrintAddress();
        reloadDispatch();
    }


    @Override
    public void onDial(String phone) {
        YabeiApp.callPhone(this, phone);
    }

    /**
     * Opens the dispatch detail with the row's id under "id".
     */
    @Override
    public void onFormClick(FormOrderBean orderBean) {
        Intent intent = new Intent(this, ClerkDispatchOrderDetailActivity.class);
        intent.putExtra("id", orderBean.getId());
        startActivity(intent);
    }

    @Override
    public void onDetail(DepositOrderListBean.RowsBean rowsBean) {
        Intent intent = new Intent(this, DepositOrderDetailActivity.class);
        intent.putExtra("orderid", rowsBean.getOrderId());
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    public void onCopyOrderId(DepositOrderListBean.RowsBean rowsBean) {
        copyOrderToDispatch(rowsBean);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            printSelectedDeposit();
        }
    }

    @Override
    public void onPrint(DepositOrderListBean.RowsBean rowsBean) {
        // Stored first so the same row can be printed after the Bluetooth request returns.
        selectedDeposit = rowsBean;
        printSelectedDeposit();

    }

    /**
     * Prints only with Bluetooth on; otherwise it asks the system to enable it and waits for
     * onActivityResult.
     */
    private void printSelectedDeposit() {
        if (!BluetoothAdapter.getDefaultAdapter()
                .isEnabled()) {
            Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(turnOn, 99);
        } else {
            // Covers a Bluetooth result that arrives when no row has been chosen yet.
            if (selectedDeposit != null) {
                printDepositOrder(selectedDeposit.getOrderId());
            }
        }
    }

    public void loadMoreDeposits(String status) {
        // Asks for the page after the last one that returned rows.
        loadDepositPage(status, depositPage + 1);
    }

    @Override
    public void openSettleDetail(SettleOrderListBean.RowsBean rowsBean) {
        Intent intent = new Intent(this, SettleDetailActivity.class);
        intent.putExtra("orderid", rowsBean.getId());
        startActivity(intent);
    }

    @Override
    public void onSettleClick(SettleOrderListBean.RowsBean rowsBean) {
        Intent intent = new Intent(this, DepositOrderDetailActivity.class);
        intent.putExtra("orderid", rowsBean.getId());
        intent.putExtra("settleStatus", rowsBean.getSettlementStatus());
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public void onPhoneLongClick(String phone) {
        // Copies the long-pressed phone number to the clipboard and confirms with a toast.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(phone);
        ToastUtil.show(this, "已添加到剪贴板", Toast.LENGTH_LONG);
    }

    @Override
    public void onSettleLongClick(SettleOrderListBean.RowsBean rowsBean) {

    }

    public void loadMoreSettleOrders(String status) {
        // Same paging rule as loadMoreDeposits, using settlePage.
        loadSettlePage(status, settlePage + 1);
    }

    //加载更多派单数据
    public void loadMoreDispatchOrders() {
        // Same paging rule as loadMoreDeposits, using dispatchPage.
        loadDispatchPage(dispatchPage + 1);
    }

    //刷新列表
    public void reloadDeposits(String status) {
        //刷新数据
        depositPage = 1;
        // The page is already 1 before the request, so after a failed reload load-more asks for
        // page 2.
        loadDepositPage(status, 1);
        loadDepositCounts();
    }

    public void reloadDispatch() {
        // Resets paging and refetches both the first dispatch page and the dispatch counts.
        dispatchPage = 1;
        loadDispatchPage(1);
        loadDispatchCounts();
    }

    public void reloadSettle(String settleStatus) {
        // Resets paging and refetches both the first settlement page for the given filter and the
        // settlement counts.
        settlePage = 1;
        loadSettlePage(settleStatus, 1);
        loadSettleCounts();
    }

    /**
     * Same paging flow as loadDepositPage, with the status code already chosen by getSettleStatus,
     * feeding settleList and the settlement views.
     */
    private void loadSettlePage(String status, int page) {
        RequestManager.getInstance()
                .cancel("TAG_GET_SETTLE");
        Subscription suscription = ApiClient.getInstance()
                .getSettleOrderList("", status, page, new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        refresh3.finishRefresh();
                        refresh3.finishRefreshLoadMore();

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.show(ClerkMainActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                        refresh3.finishRefresh();
                        refresh3.finishRefreshLoadMore();
                    }

                    @Override
                    public void onNext(Object o) {
                        SettleOrderListBean resultBean = (SettleOrderListBean) o;
                        if (page == 1) {
                            settleList.clear();
                        }
                        //判断如果返回的是空数据，并且当前页不是第一页，提示无更多数据
                        if (resultBean.getRows().size() == 0 && page != 1) {
                            tvNomoreData3.setVisibility(View.VISIBLE);
                        } else {
                            settleList.addAll(resultBean.getRows());
                            settleAdapter.refreshData();
                            settlePage = page;
                            tvNomoreData3.setVisibility(View.GONE);
                            if (page == 1) {
                                svSettle.smoothScrollTo(0, 0);
                            }
                        }
                    }
                });
        RequestManager.getInstance()
                .add("TAG_GET_SETTLE", suscription);
    }

    public void exitApp() {
        // Exit needs two presses within 2000 ms. For example, a press at t shows the hint, and a
        // second press at t+1500 finishes and ends the process. A second press at t+2500 instead
        // shows the hint again and restarts the window.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            ToastUtil.show(this, "再按一次退出", Toast.LENGTH_SHORT);
            lastBackTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores the auto-repeats of a held key, and returning true keeps the
        // default back handling from closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
