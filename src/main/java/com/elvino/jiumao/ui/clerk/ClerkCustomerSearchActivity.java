/*
 * Searches one of five order lists by keyword and shows the results in one RecyclerView. The list
 * kind comes once from the "type" intent extra. A first-page load starts from the search button,
 * pull-to-refresh, onResume or the status spinner, and pull-up asks for the next page. Each loader
 * cancels its previous request by tag, clears its list on page one, appends later pages and stores
 * the page it reached; onDestroy cancels all four tags. Row callbacks from the three adapters open
 * detail screens, dial or copy phone numbers, copy a deposit into a new dispatch form, or print a
 * deposit receipt over Bluetooth.
 */
package com.elvino.jiumao.ui.clerk;

import api.ApiClient;
import api.RequestManager;

import callback.Action;

import adapter.DepositOrderAdapter;
import adapter.FormListAdapter;
import adapter.SettleListAdapter;

import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.elvino.jiumao.bean.FormOrderBean;
import com.elvino.jiumao.bean.PrintInfoBean;
import com.elvino.jiumao.bean.SettleOrderListBean;
import com.elvino.jiumao.bean.common.ServicerFormBean;
import com.elvino.jiumao.custom.CustomSpinner;
import com.elvino.jiumao.ui.ApplyV2Activity;
import com.elvino.jiumao.ui.BaseActivity;
import com.elvino.jiumao.ui.service.ServiceDispatchOrderDetailActivity;
import com.elvino.jiumao.view.BlueHeaderView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import printer.PrinterManager;

import refresh.RefreshCallback;

public class ClerkCustomerSearchActivity extends BaseActivity implements FormListAdapter.FormItemListener, DepositOrderAdapter.OnDepositOrderActionListener, SettleListAdapter.SettleItemListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Built only for search types 0 and 2; both show formList, with the third constructor argument
     * true for type 0 and false for type 2.
     */
    private FormListAdapter formAdapter;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    /**
     * Backs formAdapter; the dispatch loader (type 0) and the form loader (type 2) both clear and
     * refill this same list.
     */
    private List<FormOrderBean> formList = new ArrayList<>();
    /**
     * Backs depositAdapter for types 1 and 3; loadSearchDeposits and loadDepositsPage both write
     * here.
     */
    private List<DepositOrderListBean.RowsBean> depositList = new ArrayList<>();
    /**
     * Backs settleAdapter for type 5 and is paged by settlePage rather than page.
     */
    private List<SettleOrderListBean.RowsBean> settleList = new ArrayList<>();
    @BindView(R.id.order_spinner)
    CustomSpinner orderSpinner;

    @BindView(R.id.header)
    BlueHeaderView header;
    private DepositOrderAdapter depositAdapter;
    private SettleListAdapter settleAdapter;
    /**
     * onCreate handles the values 0, 1, 2, 3 and 5: 0 and 2 use formAdapter, 1 and 3 use
     * depositAdapter, and 5 uses settleAdapter. Any other value sets no adapter and no title.
     */
    private int searchType = 0;//0：搜索派单 1：搜索订单
    @BindView(R.id.ll_status_layout)
    LinearLayout ll_status_layout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_nomore_data)
    TextView tvNomoreData;
    /**
     * Shared between printDepositOrder and its print callback; each print resets it before reading
     * the new detail.
     */
    private String depositId = "";
    /**
     * Last settle page shown. Only loadSearchSettleOrders updates it, and only when the page was
     * the first or returned rows.
     */
    private int settlePage = 1;
    /**
     * Row chosen by onPrint, kept so printSelectedDeposit can print it after the Bluetooth enable
     * request returns.
     */
    private DepositOrderListBean.RowsBean selectedDeposit;
    /**
     * Last page shown by whichever dispatch, form or deposit loader ran last. The search methods
     * set it to 1 before loading, and a reply that is a first page or has rows sets it to the
     * requested number. Example: page is 2 and load more asks for 3; an empty reply shows the
     * no-more text and page stays 2.
     */
    private int page = 1;

    /**
     * Fetches the full deposit order for the row and opens AddDispatchOrderActivity with its
     * fields copied into a new ServicerFormBean, flagged by isCopy. This request is not registered
     * with RequestManager, and an error only shows a toast.
     */
    private void copyDepositToDispatch(DepositOrderListBean.RowsBean depositOrderListBean) {
        ApiClient.getInstance().getDepositOrder(depositOrderListBean.getOrderId(), new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ClerkCustomerSearchActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object result) {
                // Every field starts as "", so a reply without data, or without deposit info,
                // still opens the add screen with those fields blank.
                String fullAddress = "", provinceName = "", cityName = "";
                String areaName = "", productModel = "", productImei = "", productBrand = "";
                String productSize = "", productColor = "", remark = "";
                String depositDay = "", depositAmount = "", depositFee = "", userName = "", productType = "";
                String order_remark = "";
                DepositOrderBean depositOrderBean = (DepositOrderBean) result;
                if (depositOrderBean.getData() != null) {
                    fullAddress = depositOrderBean.getData().getFullAddress();
                    provinceName = depositOrderBean.getData().getProvinceName();
                    cityName = depositOrderBean.getData().getCityName();
                    areaName = depositOrderBean.getData().getAreaName();
                    productModel = depositOrderBean.getData().getProductModel();
                    productImei = depositOrderBean.getData().getProductImei();
                    productBrand = depositOrderBean.getData().getProductBrand();
                    productSize = depositOrderBean.getData().getProductSize();
                    productColor = depositOrderBean.getData().getProductColor();
                    productType = depositOrderBean.getData().getProductType();
                    remark = depositOrderBean.getData().getRemark();
                    order_remark = depositOrderBean.getData().getOrderRemark();
                    // userName is taken from the list row's member phone, not from the loaded
                    // detail.
                    userName = depositOrderListBean.getMemberPhone();
                    DepositInfoBean depositInfo = depositOrderBean.getData().getDepositInfo();
                    if (depositInfo != null) {
                        depositDay = depositInfo.getDepositDay();
                        depositAmount = depositInfo.getDepositAmount();
                        depositFee = depositInfo.getDepositFee();
                    }
                }
                DispatchOrderBean dispatchOrderBean = new DispatchOrderBean();
                dispatchOrderBean.setData(new DispatchOrderBean.DataBean());
                ServicerFormBean formBean = new ServicerFormBean();
                // The id is cleared, so the deposit order's id is not carried into the copied
                // form.
                formBean.setId("");
                formBean.setFullAddress(fullAddress);
                // The currency suffix is stripped from the amount and the fee, so "200元" becomes
                // "200"; depositDay is passed as received.
                formBean.setDepositAmount(depositAmount.replace("元", ""));
                formBean.setDepositDay(depositDay);
                formBean.setDepositFee(depositFee.replace("元", ""));
                formBean.setUserName(userName);
                formBean.setProductBrand(productBrand);
                formBean.setProductColor(productColor);
                formBean.setProductImei(productImei);
                formBean.setProductModel(productModel);
                formBean.setProductSize(productSize);
                formBean.setProductType(productType);
                formBean.setRemark(remark);
                formBean.setProvinceName(provinceName);
                formBean.setCityName(cityName);
                formBean.setAreaName(areaName);
                dispatchOrderBean.getData().setServicerForm(formBean);
                // The copied form travels as the "form" extra with isCopy true. The order remark
                // goes as its own extra rather than inside formBean.
                Intent intent = new Intent(ClerkCustomerSearchActivity.this, AddDispatchOrderActivity.class);
                intent.putExtra("form", dispatchOrderBean);
                intent.putExtra("isCopy", true);
                intent.putExtra("orderRemark", order_remark);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the order detail, builds the receipt fields, prints them and then reports a successful
     * print. An error while loading the detail is shown as a toast; a detail without data prints
     * nothing.
     */
    private void printDepositOrder(String orderId) {
        ApiClient.getInstance().getDepositOrder(orderId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ClerkCustomerSearchActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object result) {

                // printInfoBean is filled here and captured by the print task below, so every
                // field must be set before runAsync starts.
                PrintInfoBean printInfoBean = new PrintInfoBean();
                int status = 0;
                DepositOrderBean depositOrderBean = (DepositOrderBean) result;
                if (depositOrderBean.getData() != null) {
                    DepositOrderBean.DataBean data = depositOrderBean.getData();
                    // orderStatus arrives as text and is shifted down by one, so an orderStatus of
                    // "5" gives status 4. Only the check below reads this value.
                    status = Integer.parseInt(data.getOrderStatus()) - 1;
                    printInfoBean.setOrderid(orderId);
                    printInfoBean.setDepositName(data.getMemberName());
                    printInfoBean.setDepositTel(data.getMemberPhone());
                    // The product line joins type, brand, model, color and size with "/", giving
                    // for example "a/b/c/d/e".
                    printInfoBean.setProduct(data.getProductType() + "/" + data.getProductBrand() + "/" + data.getProductModel() + "/" + data.getProductColor() + "/" + data.getProductSize());
                    printInfoBean.setRemark(CommonUtils.formatText(data.getRemark()));
                    printInfoBean.setImei(data.getProductImei());
                    printInfoBean.setCustomer(data.getServicerName());
                    printInfoBean.setCustomerTel(data.getServicerPhone());
                    printInfoBean.setClerk(data.getCustomerName());
                    printInfoBean.setClerkTel(data.getCustomerPhone());
                    printInfoBean.setOrderRemark(data.getOrderRemark());
                } else {
                    // A reply without data returns before the loading dialog is shown, so nothing
                    // is printed and no toast appears.
                    return;
                }
                // Cleared first so that an order without deposit info does not reuse the id left
                // by a previously printed order.
                depositId = "";
                DepositInfoBean depositInfoBean = depositOrderBean.getData().getDepositInfo();
                if (depositInfoBean != null) {
                    // The deposit id is kept in a field because the print callback further down
                    // reads it to call recordPrint; it is "" for an order without deposit info.
                    depositId = depositInfoBean.getId();
                    // Day count and money fields get the 天 and 元 suffixes here, the reverse of
                    // what copyDepositToDispatch strips.
                    printInfoBean.setDepositDay(depositInfoBean.getDepositDay() + "天");
                    printInfoBean.setExpiretime(depositInfoBean.getExpireTime());
                    printInfoBean.setDepositAmount(depositInfoBean.getDepositAmount() + "元");
                    printInfoBean.setDepositFee(depositInfoBean.getDepositFee() + "元");
                    printInfoBean.setOrderAmount(depositInfoBean.getOrderAmount() + "元");
                    printInfoBean.setIsOld(depositOrderBean.getData().getIsOld());
                    // For orderStatus "5" or "6" (status 4 or 5) the printed fee is replaced by
                    // the sum of the absolute expire fee and overdue fee. For example, an expire
                    // fee of "-3.5" and an overdue fee of "2" give 3.5 + 2.0 = 5.5, printed as
                    // "5.5元". The float sum is computed before "元" is appended.
                    if (status == 4 || status == 5) {
                        printInfoBean.setDepositFee(Math.abs(Float.parseFloat(depositInfoBean.getExpireFee())) + Math.abs(Float.parseFloat(depositInfoBean.getOverdueFee())) + "元");
                    }
                    printInfoBean.setDealTime(depositInfoBean.getStartTime());
                }
                // The dialog is dismissed in the print callback, which also shows the printer's
                // returned text as a toast.
                LoadingDialog.show(ClerkCustomerSearchActivity.this, "开始打印...");
                // The printer call runs inside the OnSubscribe handed to AsyncUtils.runAsync; the
                // string it emits arrives as arg in the Action below.
                AsyncUtils.runAsync(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        String result = PrinterManager.getInstance().print(printInfoBean);  //返回的是String
                        subscriber.onNext(result);
                    }
                }, new Action<Object>() {
                    @Override
                    public void call(Object arg) {
                        LoadingDialog.dismiss();
                        ToastUtil.show(ClerkCustomerSearchActivity.this, (String) arg, Toast.LENGTH_LONG);
                        // recordPrint runs only when the printer returned "打印成功". Its result
                        // and errors are ignored.
                        if ("打印成功".equals(arg)) ApiClient.getInstance().recordPrint(depositId, new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Object result) {

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Configures the shared RecyclerView, picks the title and adapter from the "type" extra, fills
     * the status spinner and wires pull-to-refresh. onCreate itself starts no request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_man_search);
        header.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        recycler.setAnimation(null);
        recycler.setHasFixedSize(true);
        // Nested scrolling is off. After a first page, the loaders reset scrollView, not the
        // RecyclerView, to the top.
        recycler.setNestedScrollingEnabled(false);
        // The extra is read only here, so the search kind stays fixed for the life of the
        // activity.
        searchType = getIntent().getIntExtra("type", 0);
        switch (searchType) {
            case 0:
                header.setTitle("我的派单搜索");
                formAdapter = new FormListAdapter(formList, this, true);
                formAdapter.setOnFormItemListener(this);
                recycler.setAdapter(formAdapter);
                break;
            case 3:
                header.setTitle("搜索订单");
                // Only the deposit types 3 and 1 show the status layout. The third adapter
                // argument is false for type 3 and true for type 1.
                ll_status_layout.setVisibility(View.VISIBLE);
                depositAdapter = new DepositOrderAdapter(depositList, this, false);
                depositAdapter.setOnDepositOrderActionListener(this);
                recycler.setAdapter(depositAdapter);
                break;
            case 1:
                header.setTitle("订单列表搜索");
                ll_status_layout.setVisibility(View.VISIBLE);
                depositAdapter = new DepositOrderAdapter(depositList, this, true);
                depositAdapter.setOnDepositOrderActionListener(this);
                recycler.setAdapter(depositAdapter);
                break;
            case 2:
                header.setTitle("搜索表单");
                formAdapter = new FormListAdapter(formList, this, false);
                formAdapter.setOnFormItemListener(this);
                recycler.setAdapter(formAdapter);
                break;
            case 5:
                header.setTitle("结算列表搜索");
                settleAdapter = new SettleListAdapter(settleList, this, true);
                settleAdapter.setOnSettleItemListener(this);
                recycler.setAdapter(settleAdapter);
                break;
        }
        // These labels must match the strings that loadSearchDeposits and loadDepositsPage map to
        // status codes. A label missing from those chains would be sent to the server unchanged.
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("退款期内");
        list.add("逾期中");
        list.add("退款退货中");
        list.add("已过期");
        list.add("已退款");
        orderSpinner.setItems(list);
        orderSpinner.setOnItemSelectedListener((text, index) -> onOrderStatusSelected(text, index));
        refresh.setMaterialRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh repeats the search only when a keyword is entered. With an empty
                // box it only calls refresh.finishRefresh() and sends no request.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    btnSearch.performClick();
                } else {
                    refresh.finishRefresh();
                }
            }

            // Load more uses the same loader per type as the search button and asks for the page
            // after the stored one: settlePage + 1 for type 5, page + 1 otherwise. Type 1 goes
            // through loadSearchDeposits and type 3 through loadDepositsPage.
            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onLoadMore(materialRefreshLayout);
                if (searchType == 0) {
                    loadMoreDispatchOrders(etSearch.getText().toString().trim());
                } else if (searchType == 1) {
                    loadMoreDepositsByStatus(etSearch.getText().toString().trim(), orderSpinner.getValue());
                } else if (searchType == 2) {
                    loadMoreForms(etSearch.getText().toString().trim());
                } else if (searchType == 3) {
                    loadMoreDeposits(etSearch.getText().toString().trim(), orderSpinner.getValue());
                } else if (searchType == 5) {
                    loadMoreSettleOrders(etSearch.getText().toString().trim());
                }
            }

            @Override
            public void onRefreshFinished() {
                super.onRefreshFinished();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the four list request tags. The detail and recordPrint calls are never
        // registered with RequestManager, so they are not cancelled here.
        super.onDestroy();
        RequestManager.getInstance().cancel("TAG_GET_DEPOSI");
        RequestManager.getInstance().cancel("TAG_GET_DISPATCH");
        RequestManager.getInstance().cancel("TAG_GET_FORM");
        RequestManager.getInstance().cancel("TAG_GET_SETTLE");
    }

    @Override
    protected void onResume() {
        // With a keyword present, this search runs again at page 1 each time the activity resumes,
        // including on return from a screen opened from the list.
        super.onResume();
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            btnSearch.performClick();
        }
    }

    /**
     * Settle paging reads settlePage, so it is independent of the page counter shared by the other
     * lists.
     */
    public void loadMoreSettleOrders(String key) {
        loadSearchSettleOrders(key, settlePage + 1);
    }


    @Override
    public void onDial(String phone) {
        YabeiApp.callPhone(this, phone);
    }

    /**
     * Type 3 first-page search: resets page, then loads through getDepositOrders.
     */
    public void searchDepositsFirstPage(String key, String status) {
        page = 1;
        loadDepositsPage(key, status, page);
    }

    public void loadMoreDeposits(String key, String status) {
        loadDepositsPage(key, status, page + 1);
    }

    @Override
    public void onPrint(DepositOrderListBean.RowsBean rowsBean) {
        // The row is stored first so that, if Bluetooth must be enabled, onActivityResult can
        // print the same row.
        selectedDeposit = rowsBean;
        printSelectedDeposit();
    }

    public void searchFormsFirstPage(String key) {
        page = 1;
        getFormList(key, page);
    }

    public void loadMoreForms(String key) {
        getFormList(key, page + 1);
    }

    /**
     * Type 1 search. Unlike searchDepositsFirstPage, it goes through loadSearchDeposits, which
     * calls getDepositOrderList and hides the keyboard on each reply.
     */
    public void searchDeposits(String keyword, String status) {
        page = 1;
        loadSearchDeposits(keyword, status, 1);
    }

    public void loadMoreDepositsByStatus(final String keyword, String status) {
        loadSearchDeposits(keyword, status, page + 1);
    }

    public void searchDispatchOrders(String keyword) {
        page = 1;
        loadDispatchOrders(keyword, page);
    }

    public void loadMoreDispatchOrders(String keyword) {
        loadDispatchOrders(keyword, page + 1);
    }


    /**
     * The settle search resets only settlePage and leaves page untouched.
     */
    public void searchSettleOrders(String keyword) {
        settlePage = 1;
        loadSearchSettleOrders(keyword, settlePage);
    }


    /**
     * Only types 0 and 2 open a screen. Any other type returns without starting an activity.
     */
    @Override
    public void onFormClick(FormOrderBean formBean) {
        Intent intent;
        if (searchType == 0) {
            intent = new Intent(this, ClerkDispatchOrderDetailActivity.class);
            intent.putExtra("id", formBean.getId());
        } else if (searchType == 2) {
            // A form with status "1" opens ApplyV2Activity with type 3 and the form id. Any other
            // status opens the dispatch order detail screen.
            if (Integer.parseInt(formBean.getStatus()) == 1) {
                intent = new Intent(this, ApplyV2Activity.class);
                intent.putExtra("type", ApplyV2Activity.TYPE_EDIT);
                intent.putExtra("formid", formBean.getId());
            } else {
                intent = new Intent(this, ServiceDispatchOrderDetailActivity.class);
                intent.putExtra("id", formBean.getId());
            }
        } else {
            return;
        }
        startActivity(intent);
    }

    /**
     * Runs a first-page search of the current type with the trimmed keyword. Pull-to-refresh and
     * onResume reach here through performClick only when a keyword is present, but a direct button
     * press also sends an empty keyword.
     */
    @OnClick(R.id.btn_search)
    public void onClick(View view) {
        if (searchType == 0) {
            searchDispatchOrders(etSearch.getText().toString().trim());
        } else if (searchType == 1) {
            searchDeposits(etSearch.getText().toString().trim(), orderSpinner.getValue());
        } else if (searchType == 2) {
            searchFormsFirstPage(etSearch.getText().toString().trim());
        } else if (searchType == 3) {
            searchDepositsFirstPage(etSearch.getText().toString().trim(), orderSpinner.getValue());
        } else if (searchType == 5) {
            searchSettleOrders(etSearch.getText().toString().trim());
        }
    }

    /**
     * Copies the long-pressed number to the system clipboard and confirms with a toast.
     */
    @Override
    public void onPhoneLongClick(String phone) {
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(phone);
        ToastUtil.show(this, "已添加到剪贴板", Toast.LENGTH_LONG);
    }

    /**
     * Type 2 loader. Its results are DispatchOrderListBean rows kept in formList, the same list
     * type 0 uses, under its own tag TAG_GET_FORM.
     */
    private void getFormList(String keyword, int page) {
        // Cancelling the previous form request first means only the newest keyword and page can
        // fill the list.
        RequestManager.getInstance().cancel("TAG_GET_FORM");
        Subscription subscription = ApiClient.getInstance().getFormList(keyword, "", page, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // The form loader waits 1000 ms before calling finishRefresh() and finishRefreshLoadMore(), both
                // after success and after an error. The other loaders call them at once.
                AsyncUtils.delay(1000L, new Action<Object>() {
                    @Override
                    public void call(Object arg) {
                        refresh.finishRefresh();
                        refresh.finishRefreshLoadMore();
                    }
                });

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.show(ClerkCustomerSearchActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                AsyncUtils.delay(1000L, new Action<Object>() {
                    @Override
                    public void call(Object arg) {
                        refresh.finishRefresh();
                        refresh.finishRefreshLoadMore();
                    }
                });
            }

            @Override
            public void onNext(Object result) {
                // The parameter page, not the field, decides whether to clear. The field is
                // updated only after this reply is accepted.
                if (page == 1) {
                    formList.clear();
                }
                DispatchOrderListBean dispatchOrderListBean = (DispatchOrderListBean) result;
                // An empty reply for a later page shows the no-more text and keeps the stored
                // page, so the next load-more asks for the same page again. An empty first page
                // falls into the else branch, which leaves the cleared list empty and hides the
                // no-more text.
                if (dispatchOrderListBean.getRows().size() == 0 && page != 1) {
                    //提示没有更多
                    tvNomoreData.setVisibility(View.VISIBLE);
                } else {
                    formList.addAll(dispatchOrderListBean.getRows());
                    formAdapter.refreshData();
                    // Stored only here, so a failed request leaves the page counter where it was.
                    ClerkCustomerSearchActivity.this.page = page;
                    tvNomoreData.setVisibility(View.GONE);
                    if (page == 1) {
                        scrollView.smoothScrollTo(0, 0);
                    }
                }
            }
        });
        RequestManager.getInstance().add("TAG_GET_FORM", subscription);
    }

    @Override
    public void onCopyOrderId(DepositOrderListBean.RowsBean rowsBean) {
        copyDepositToDispatch(rowsBean);
    }

    @Override
    public void onCall(String phone) {
        YabeiApp.callPhone(this, phone);
    }

    /**
     * The type extra is 0 when the search type is 1 and 1 for every other type, including 3.
     */
    @Override
    public void onDetail(DepositOrderListBean.RowsBean rowsBean) {
        Intent intent = new Intent(this, DepositOrderDetailActivity.class);
        intent.putExtra("orderid", rowsBean.getOrderId());
        intent.putExtra("type", searchType == 1 ? 0 : 1);
        startActivity(intent);
    }

    /**
     * Type 1 loader built on getDepositOrderList. It shares the TAG_GET_DEPOSI tag with
     * loadDepositsPage, so starting either one cancels a pending request of the other.
     */
    private void loadSearchDeposits(final String keyword, String status, int page) {
        RequestManager.getInstance().cancel("TAG_GET_DEPOSI");
        // map the spinner label to the status code sent to the server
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
        // The mapped status goes to getDepositOrderList. For example, picking "逾期中" sends "3" and
        // picking "全部" sends an empty status.
        Subscription subscription = ApiClient.getInstance().getDepositOrderList(keyword, status, page, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                refresh.finishRefresh();
                refresh.finishRefreshLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.show(ClerkCustomerSearchActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                refresh.finishRefresh();
                refresh.finishRefreshLoadMore();
            }

            @Override
            public void onNext(Object result) {
                DepositOrderListBean orderListBean = (DepositOrderListBean) result;
                // The keyboard is hidden on every reply, load-more pages included.
                CommonUtils.hideKeyboard(ClerkCustomerSearchActivity.this);
                if (page == 1) {
                    depositList.clear();
                }
                if (orderListBean.getRows().size() == 0 && page != 1) {
                    //提示没有更多
                    tvNomoreData.setVisibility(View.VISIBLE);
                } else {
                    depositList.addAll(orderListBean.getRows());
                    depositAdapter.refreshData();
                    ClerkCustomerSearchActivity.this.page = page;
                    tvNomoreData.setVisibility(View.GONE);
                    if (page == 1) {
                        scrollView.smoothScrollTo(0, 0);
                    }
                }
            }
        });
        RequestManager.getInstance().add("TAG_GET_DEPOSI", subscription);
    }

    /**
     * Type 3 loader. Its status mapping matches loadSearchDeposits, but the request goes to
     * getDepositOrders and the keyboard is not hidden.
     */
    private void loadDepositsPage(final String keyword, String status, int page) {
        RequestManager.getInstance().cancel("TAG_GET_DEPOSI");
        // map the spinner label to the status code sent to the server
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
        Subscription subscription = ApiClient.getInstance().getDepositOrders(keyword, status, page, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                refresh.finishRefresh();
                refresh.finishRefreshLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.show(ClerkCustomerSearchActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                refresh.finishRefresh();
                refresh.finishRefreshLoadMore();
            }

            @Override
            public void onNext(Object result) {
                if (page == 1) {
                    depositList.clear();
                }
                DepositOrderListBean orderListBean = (DepositOrderListBean) result;
                if (orderListBean.getRows().size() == 0 && page != 1) {
                    //提示没有更多
                    tvNomoreData.setVisibility(View.VISIBLE);
                } else {
                    depositList.addAll(orderListBean.getRows());
                    depositAdapter.refreshData();
                    ClerkCustomerSearchActivity.this.page = page;
                    tvNomoreData.setVisibility(View.GONE);
                    if (page == 1) {
                        scrollView.smoothScrollTo(0, 0);
                    }
                }
            }
        });
        RequestManager.getInstance().add("TAG_GET_DEPOSI", subscription);
    }

    /**
     * Type 0 loader. It fills formList, the list the type 2 form loader also uses, under its own
     * tag TAG_GET_DISPATCH.
     */
    private void loadDispatchOrders(String keyword, int page) {
        RequestManager.getInstance().cancel("TAG_GET_DISPATCH");
        Subscription subscription = ApiClient.getInstance().getDispatchOrderList(keyword, page, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                refresh.finishRefresh();
                refresh.finishRefreshLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.show(ClerkCustomerSearchActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                refresh.finishRefresh();
                refresh.finishRefreshLoadMore();
            }

            @Override
            public void onNext(Object result) {
                DispatchOrderListBean orderListBean = (DispatchOrderListBean) result;
                CommonUtils.hideKeyboard(ClerkCustomerSearchActivity.this);
                if (page == 1) {
                    formList.clear();
                }
                if (orderListBean.getRows().size() == 0 && page != 1) {
                    //提示没有更多
                    tvNomoreData.setVisibility(View.VISIBLE);
                } else {
                    formList.addAll(orderListBean.getRows());
                    formAdapter.refreshData();
                    ClerkCustomerSearchActivity.this.page = page;
                    tvNomoreData.setVisibility(View.GONE);
                    if (page == 1) {
                        scrollView.smoothScrollTo(0, 0);
                    }
                }
            }
        });
        RequestManager.getInstance().add("TAG_GET_DISPATCH", subscription);
    }

    /**
     * Type 5 loader. It writes settlePage instead of page, so settle paging and the other lists'
     * paging do not interfere. The second argument to getSettleOrderList is always empty here.
     */
    private void loadSearchSettleOrders(String keyword, int page) {
        RequestManager.getInstance().cancel("TAG_GET_SETTLE");
        Subscription subscription = ApiClient.getInstance().getSettleOrderList(keyword, "", page, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                refresh.finishRefresh();
                refresh.finishRefreshLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.show(ClerkCustomerSearchActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                refresh.finishRefresh();
                refresh.finishRefreshLoadMore();
            }

            @Override
            public void onNext(Object result) {
                SettleOrderListBean listBean = (SettleOrderListBean) result;
                if (page == 1) {
                    settleList.clear();
                }
                if (listBean.getRows().size() == 0 && page != 1) {
                    //提示没有更多
                    tvNomoreData.setVisibility(View.VISIBLE);
                } else {
                    settleList.addAll(listBean.getRows());
                    settleAdapter.refreshData();
                    ClerkCustomerSearchActivity.this.settlePage = page;
                    tvNomoreData.setVisibility(View.GONE);
                    if (page == 1) {
                        scrollView.smoothScrollTo(0, 0);
                    }
                }
            }
        });
        RequestManager.getInstance().add("TAG_GET_SETTLE", subscription);
    }

    /**
     * Opens the deposit detail screen with type 2, passing the settle row id as orderid together
     * with its settlement status.
     */
    @Override
    public void onSettleClick(SettleOrderListBean.RowsBean rowsBean) {
        Intent intent = new Intent(this, DepositOrderDetailActivity.class);
        intent.putExtra("orderid", rowsBean.getId());
        intent.putExtra("settleStatus", rowsBean.getSettlementStatus());
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public void onSettleLongClick(SettleOrderListBean.RowsBean rowsBean) {

    }

    @Override
    public void openSettleDetail(SettleOrderListBean.RowsBean rowsBean) {
        // Opens the settle detail screen, passing the settle row id as orderid.
        Intent intent = new Intent(this, SettleDetailActivity.class);
        intent.putExtra("orderid", rowsBean.getId());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99: Bluetooth enable request made before printing
        if (requestCode==99){
            // Only an accepted enable request retries the print. A refusal keeps selectedDeposit
            // but prints nothing.
            if (resultCode==RESULT_OK){
                printSelectedDeposit();
            }
        }
    }

    /**
     * Every selection first runs a type 1 search with the chosen text, whatever the search type.
     * Type 1 then searches again, and type 3 runs its own first-page search. Both deposit loaders
     * cancel TAG_GET_DEPOSI before starting, so the second request cancels the first if it is
     * still pending.
     */
    private void onOrderStatusSelected(String text, int index) {
        searchDeposits(etSearch.getText().toString().trim(), text);
        switch (searchType) {
            case 0:
                break;
            case 1:
                searchDeposits(etSearch.getText().toString().trim(), orderSpinner.getValue());
                break;
            case 2:
                break;
            case 3:
                searchDepositsFirstPage(etSearch.getText().toString().trim(), orderSpinner.getValue());
                break;
        }
    }

    /**
     * When Bluetooth is off, this asks to enable it with request code 99 and returns; the retry
     * happens in onActivityResult. With Bluetooth on and no row selected, nothing happens.
     */
    private void printSelectedDeposit() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()){
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 99);
            return;
        }
        if (selectedDeposit!=null) {
            printDepositOrder(selectedDeposit.getOrderId());
        }
    }
}
