/*
 * Shows one order's details to a clerk and lets them act on it. The order id and a type come from
 * the intent. onResume loads the order on every return: the deposit order for types 0 and 2, the
 * recovery order for type 1. bindOrder then fills the views and keeps state that later handlers
 * read: clerk name and phone, deposit id, isOld, the contract data, the member's identity status
 * and the contract links. Remarks load once in onCreate and reload after each successful submit.
 * Child screens start with request codes, and onActivityResult acts only on 99 (Bluetooth enable)
 * and 3 (settle).
 */
package com.elvino.jiumao.ui.clerk;

import api.ApiClient;

import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DepositRecordAdapter;
import adapter.ReMarkAdapter;

import util.AsyncUtils;
import util.CommonUtils;
import util.LoadingDialog;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.bean.DepositInfoBean;
import com.elvino.jiumao.bean.DepositOrderBean;
import com.elvino.jiumao.bean.DepositRecordBean;
import com.elvino.jiumao.bean.PrintInfoBean;
import com.elvino.jiumao.bean.ReMarkBean;
import com.elvino.jiumao.bean.ReMarkListBean;
import com.elvino.jiumao.bean.RedeemCodeBean;
import com.elvino.jiumao.bean.StringBean;
import com.elvino.jiumao.bean.common.FadadaBean;
import com.elvino.jiumao.ui.BaseActivity;
import com.elvino.jiumao.ui.BuyBackPayActivity;
import com.elvino.jiumao.ui.RenewalActivity;
import com.elvino.jiumao.ui.WebActivity;
import com.elvino.jiumao.view.BlueHeaderView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import printer.PrinterManager;

import androidx.core.content.ContextCompat;

public class DepositOrderDetailActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_static_order_tel)
    TextView tvStaticOrderTel;
    @BindView(R.id.tv_order_tel)
    TextView tvOrderTel;
    @BindView(R.id.tv_static_customer_tel)
    TextView tvStaticCustomerTel;
    @BindView(R.id.tv_customer_tel)
    TextView tvCustomerTel;
    @BindView(R.id.tv_static_customer)
    TextView tvStaticCustomer;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.tv_deposit_day)
    TextView tvDepositDay;
    @BindView(R.id.tv_deposit_day_title)
    TextView tvDepositDayTitle;
    @BindView(R.id.rl_deposit_amount)
    RelativeLayout rlDepositAmount;
    @BindView(R.id.tv_deposit_amount)
    TextView tvDepositAmount;
    @BindView(R.id.rl_deposit_fee)
    RelativeLayout rlDepositFee;
    @BindView(R.id.tv_deposit_fee)
    TextView tvDepositFee;
    @BindView(R.id.rl_contract_layout)
    RelativeLayout rl_contract_layout;
    @BindView(R.id.tv_contract_id)
    TextView tv_contract_id;
    @BindView(R.id.btn_check_contract)
    TextView btn_check_contract;
    @BindView(R.id.tv_contract_status)
    TextView tv_contract_status;
    @BindView(R.id.btn_download_contract)
    TextView btn_download_contract;
    @BindView(R.id.rl_contract_id)
    RelativeLayout rl_contract_id;
    @BindView(R.id.contract_border)
    View contract_border;
    @BindView(R.id.mark_recycler)
    RecyclerView markRecycler;
    @BindView(R.id.ll_markrecycler)
    RelativeLayout llMarkrecycler;
    @BindView(R.id.btn_renewal)
    FrameLayout btnRenewal;
    @BindView(R.id.btn_buyback)
    FrameLayout btnBuyback;
    @BindView(R.id.tv_order_print)
    TextView tvOrderPrint;

    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_deal_type)
    TextView tvDealType;
    @BindView(R.id.iv_icon_status)
    ImageView ivIconStatus;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_expire_time)
    TextView tvExpireTime;
    @BindView(R.id.iv_icon_address)
    ImageView ivIconAddress;
    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @BindView(R.id.tv_order_handler)
    TextView tvOrderHandler;
    @BindView(R.id.tv_static_order_handler)
    TextView tvStaticOrderHandler;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_tel)
    TextView tvUserTel;
    @BindView(R.id.iv_user_tel)
    ImageView ivUserTel;
    @BindView(R.id.iv_user_tel2)
    ImageView ivUserTel2;
    @BindView(R.id.tv_user_account)
    TextView tvUserAccount;
    @BindView(R.id.tv_user_bank_name)
    TextView tvUserBankName;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.et_product_remark)
    TextView tvProductRemark;
    @BindView(R.id.et_product_serial_number)
    TextView tvProductSerialNumber;
    @BindView(R.id.et_order_remark)
    EditText etOrderRemark;
    @BindView(R.id.bt_settle)
    TextView btSettle;

    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.rl_order_amount)
    RelativeLayout rlOrderAmount;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.tv_product_name_title)
    TextView tvProductNameTitle;
    @BindView(R.id.tv_static_product_title)
    TextView tvStaticProductTitle;
    @BindView(R.id.tv_static_product_title_userinfo)
    TextView tvStaticProductTitleUserinfo;
    @BindView(R.id.tv_static_jicun_title)
    TextView tvStaticJicunTitle;
    @BindView(R.id.tv_static_order_status)
    TextView tvStaticOrderStatus;
    @BindView(R.id.tv_static_order_address)
    TextView tvStaticOrderAddress;
    @BindView(R.id.tv_static_title_remark)
    TextView tvStaticTitleRemark;

    /**
     * Adapter over depositRecords; bindOrder refills the list in place and switches the adapter's
     * mode to isOld.
     */
    private DepositRecordAdapter depositAdapter;
    private List<DepositRecordBean> depositRecords = new ArrayList<>();

    /**
     * Adapter over remarks; loadRemarks replaces the list contents only on a "200" reply.
     */
    private ReMarkAdapter remarkAdapter;
    private List<ReMarkBean> remarks = new ArrayList<>();

    /**
     * "1" selects the deposit wording and fee row; any other value selects the refund/return
     * wording and order-amount row. bindOrder changes it only when the order has deposit info, and
     * it is passed on to renewal, buyback, printing and the record adapter.
     */
    private String isOld = "1";

    /**
     * Indexed by the server order status minus one, so it covers server statuses 1 through 7. For
     * example, status "3" gives index 2, shown as 逾期中.
     */
    final String[] depositStatusNames = {"寄存中","寄存中", "逾期中", "未赎回", "赎回中", "已赎回","取消"};
    /**
     * Used instead of depositStatusNames when isOld is not "1"; it uses the same index and has the
     * same seven entries.
     */
    final String[] returnStatusNames = {"退款期内","退款期内", "逾期中", "已过期", "退款退货中", "已退款","取消"};
    /**
     * Indexed by the order's own type string minus one: "1" gives 当面办理 and "2" gives 邮寄. This type
     * is separate from the activity's orderType field.
     */
    final String[] dealTypeNames = {"当面办理", "邮寄"};
    /**
     * Indexed directly by the contract status string, so "0", "1" and "2" are the only usable
     * values; "1" is the signed state that enables the contract links.
     */
    final String[] contractStatusNames = {"未签署", "签署成功", "签署失败"};

    /**
     * Taken from the "orderid" extra. It is null if the extra is absent, which sendRefundCode
     * catches with TextUtils.isEmpty.
     */
    private String orderId = "";
    /**
     * Taken from the "type" extra, default 0. Types 0 and 2 load a deposit order, 1 loads a
     * recovery order, and type 2 also shows the settle button.
     */
    private int orderType = 0;
    /**
     * Filled from the order's customer name and phone in bindOrder. While both are empty,
     * startPrint treats the order as not loaded and refuses to print.
     */
    private String clerkName = "";
    private String clerkTel = "";
    /**
     * Id of the order's deposit info, sent to recordPrint after a successful print. It stays empty
     * if the order has no deposit info.
     */
    private String depositId = "";
    /**
     * Read from the intent only for type 2, and "2" once the settle screen answers OK. "1" labels
     * the settle button 结算; any other value labels it 查看结算.
     */
    private String settleStatus = "1";

    /**
     * Reset to null on every bind and set only when the contract status is "1" and the server URL
     * is non-empty. The click handlers test them with TextUtils.isEmpty, which treats null and ""
     * the same.
     */
    private String downloadUrl = "";
    private String viewUrl = "";

    /*fadada*/
    private FadadaBean fadadaInfo = null;
    //(1未认证2认证成功3认证中)
    private String memberFadadaStatus = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_order_detail);
        header.bind(this);
        header.setTitle("订单详情");

        // Both lists get the same setup. Nested scrolling is turned off so that a list does not
        // scroll on its own inside the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_light_line));
        recycler.addItemDecoration(divider);
        recycler.setLayoutManager(layoutManager);
        recycler.setAnimation(null);
        depositAdapter = new DepositRecordAdapter(depositRecords, "2", this);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(depositAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        DividerItemDecoration divider2 = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        divider2.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_light_line));
        markRecycler.addItemDecoration(divider2);
        markRecycler.setLayoutManager(layoutManager2);
        markRecycler.setAnimation(null);
        remarkAdapter = new ReMarkAdapter(remarks, this);
        markRecycler.setHasFixedSize(true);
        markRecycler.setNestedScrollingEnabled(false);
        markRecycler.setAdapter(remarkAdapter);

        orderId = getIntent().getStringExtra("orderid");
        orderType = getIntent().getIntExtra("type", 0);

        // For type 2 the caller must pass a "settleStatus" extra, because its value is compared
        // right away to choose the button label.
        if (orderType == 2) {
            settleStatus = getIntent().getStringExtra("settleStatus");
            btSettle.setVisibility(View.VISIBLE);
            btSettle.setText(settleStatus.equals("1") ? "结算" : "查看结算");
        }

        // Types 0 and 2 add a 退货码 button to the header. Type 1 adds nothing. Any other type hides
        // the whole contract section, and onResume loads no order for it.
        switch (orderType) {
            case 0:
            case 2:
                header.setBtnText("退货码");
                header.setBtnOnClickListener(this::sendRefundCode);
                break;
            case 1:
                break;
            default:
                contract_border.setVisibility(View.GONE);
                rl_contract_layout.setVisibility(View.GONE);
                break;
        }

        // Remarks are fetched only here and after a successful submit, not in onResume, so
        // returning from another screen does not refresh them.
        loadRemarks();

        // A long press on the member phone copies it.
        tvUserTel.setOnLongClickListener(this::copyUserTel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still showing from printing or from the contract and identity
        // requests, so it does not outlive the activity.
        LoadingDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes changes made in the renewal, buyback, settle or web
        // screens appear on return, because those results are otherwise not handled.
        switch (orderType) {
            case 0:
            case 2:
                loadDepositOrder();
                break;
            case 1:
                loadRecoveryOrder();
                break;
        }
    }

    /**
     * Empty text is ignored. The "1" argument is passed to the server as given. On code "200" the
     * input is cleared and the list is fetched again; any other code shows the server message.
     * Network errors are silent.
     */
    private void submitRemark(String text) {
        if (TextUtils.isEmpty(text))
            return;

        ApiClient.getInstance().addOrderRemark(orderId, "1", text, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                BaseBean result = (BaseBean)o;
                if (result.getCode().equals("200")) {
                    etOrderRemark.setText("");
                    loadRemarks();
                } else {
                    ToastUtil.show(DepositOrderDetailActivity.this, result.getMsg() , Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Deposit and recovery orders share the DepositOrderBean shape, so both loaders end in
     * bindOrder. Only a network error is reported, as a long toast.
     */
    private void loadDepositOrder() {
        ApiClient.getInstance().getDepositOrder(orderId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(DepositOrderDetailActivity.this, e.getMessage() , Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                DepositOrderBean result = (DepositOrderBean)o;
                bindOrder(result);
            }
        });
    }

    private void loadRecoveryOrder() {
        ApiClient.getInstance().getRecoveryOrder(orderId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(DepositOrderDetailActivity.this, e.getMessage() , Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                DepositOrderBean result = (DepositOrderBean)o;
                bindOrder(result);
            }
        });
    }

    /**
     * The list is cleared and refilled as a whole, so the same rows never appear twice. A reply
     * with another code leaves the shown remarks unchanged.
     */
    private void loadRemarks() {
        ApiClient.getInstance().getOrderRemarks(orderId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                ReMarkListBean result = (ReMarkListBean)o;
                if (result.getCode().equals("200")) {
                    remarks.clear();
                    remarks.addAll(result.getRows());
                    remarkAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Header-button handler for order types 0 and 2. The server answer's data string "true" shows
     * 已发送; anything else shows 发送失败.
     */
    private void sendRefundCode(View v) {
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.show(this, "无法获取订单，请重试!" , Toast.LENGTH_LONG);
            return;
        }

        ApiClient.getInstance().sendReturnCode(orderId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(DepositOrderDetailActivity.this, "发送失败:" + e.getMessage() , Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                RedeemCodeBean result = (RedeemCodeBean)o;
                ToastUtil.show(DepositOrderDetailActivity.this, result.getData().equals("true") ? "已发送": "发送失败" , Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Returning true marks the long click as consumed, so no normal click follows it.
     */
    private boolean copyUserTel(View v) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(tvUserTel.getText());
        ToastUtil.show(this, "已添加到剪贴板" , Toast.LENGTH_LONG);
        return true;
    }

    private void startPrint() {
        // Both values being empty means bindOrder has not yet stored the order's clerk data, so
        // there is nothing reliable to print.
        if (TextUtils.isEmpty(clerkName) && TextUtils.isEmpty(clerkTel)) {
            ToastUtil.show(this, "订单数据未加载，请稍后", Toast.LENGTH_LONG);
            return;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off, the system is asked to enable it under request 99. onActivityResult
        // calls startPrint again only if the user accepts.
        if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 99);
            return;
        }

        LoadingDialog.show(this, "开始打印...");

        // The print record is built from the texts currently on screen, not from the server reply.
        // It therefore prints what the clerk sees, including unsaved text in the remark box.
        PrintInfoBean info = new PrintInfoBean();
        info.setOrderid(orderId);
        info.setDepositName(tvUserName.getText().toString());
        info.setDepositTel(tvUserTel.getText().toString());
        info.setProduct(tvProductName.getText().toString());
        info.setRemark(tvProductRemark.getText().toString());
        info.setDepositDay(tvDepositDay.getText().toString());
        info.setExpiretime(tvExpireTime.getText().toString());
        info.setDepositAmount(tvDepositAmount.getText().toString());
        info.setDepositFee(tvDepositFee.getText().toString());
        info.setClerk(clerkName);
        info.setDealTime(tvStartTime.getText().toString());
        info.setCustomerTel(tvOrderTel.getText().toString().trim());
        info.setCustomer(tvOrderHandler.getText().toString());
        info.setOrderRemark(etOrderRemark.getText().toString().trim());
        info.setClerkTel(clerkTel);
        info.setImei(tvProductSerialNumber.getText().toString().trim());
        info.setOrderAmount(tvOrderAmount.getText().toString());
        info.setIsOld(isOld);

        // The first lambda runs the printer call and passes on its result message. The second
        // shows that message, and only the exact message 打印成功 triggers recordPrint for depositId.
        // Any reply or error from recordPrint is ignored.
        AsyncUtils.run(
                subscriber -> {
                    subscriber.onNext(PrinterManager.getInstance().print(info));
                },
                data -> {
                    String message = (String) data;
                    LoadingDialog.dismiss();
                    ToastUtil.show(DepositOrderDetailActivity.this, message, Toast.LENGTH_LONG);

                    // 记录打印信息
                    if (message.equals("打印成功")) {
                        ApiClient.getInstance().recordPrint(depositId, new Subscriber<Object>() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1, 2 and 4 are not handled here; onResume reloads the order after those
        // screens instead.
        if (requestCode == 99) { // 开启蓝牙
            if (resultCode == RESULT_OK) {
                startPrint();
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // The button label is changed locally without reloading, because settleStatus is
                // not part of the order reply that bindOrder reads.
                settleStatus = "2"; // 待审核: the settle screen answers OK once it has settled
                btSettle.setText(settleStatus.equals("1") ? "结算" : "查看结算");
            }
        }
    }

    /**
     * Click handler for all buttons bound through the annotation. Each case reads state left by
     * bindOrder, such as the contract links, the identity status and the fadadaInfo contract
     * status.
     */
    @OnClick({R.id.iv_user_tel, R.id.iv_user_tel2, R.id.tv_order_print, R.id.btn_renewal, R.id.btn_buyback,
            R.id.btn_check_contract, R.id.btn_download_contract, R.id.btn_remark, R.id.bt_settle,
            R.id.btn_copy_contract, R.id.btn_copy_verify, R.id.btn_verify})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_user_tel:
                // The first icon dials the member phone; the second dials the servicer phone shown
                // in tvOrderTel.
                YabeiApp.callPhone(this, tvUserTel.getText().toString().trim());
                break;
            case R.id.iv_user_tel2:
                YabeiApp.callPhone(this, tvOrderTel.getText().toString().trim());
                break;
            case R.id.tv_order_print:
                startPrint();
                break;
            // Renewal and buyback get the same three extras. Their results are not handled, so the
            // page is refreshed only by onResume.
            case R.id.btn_renewal:
                intent = new Intent(this, RenewalActivity.class);
                intent.putExtra("orderid", orderId);
                intent.putExtra("isOld", isOld);
                intent.putExtra("type", orderType);
                startActivityForResult(intent, 2);
                break;
            case R.id.btn_buyback:
                intent = new Intent(this, BuyBackPayActivity.class);
                intent.putExtra("type", orderType);
                intent.putExtra("isOld", isOld);
                intent.putExtra("orderid", orderId);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_check_contract:
                if (TextUtils.isEmpty(viewUrl)) {
                    ToastUtil.show(this, "暂未有合同", Toast.LENGTH_SHORT);
                } else {
                    intent = new Intent(this, WebActivity.class);
                    intent.putExtra("title", "寄存回收合同");
                    intent.putExtra("url", viewUrl);
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.btn_download_contract:
                if (TextUtils.isEmpty(downloadUrl)) {
                    ToastUtil.show(this, "暂未有合同", Toast.LENGTH_SHORT);
                } else {
                    // The download link opens outside the app through an ACTION_VIEW intent, while
                    // the view link opens in WebActivity.
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    intent2.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent2);
                }
                break;
            case R.id.btn_remark:
                submitRemark(etOrderRemark.getText().toString());
                break;
            case R.id.bt_settle:
                intent = new Intent(this, SettleDetailActivity.class);
                intent.putExtra("orderid", orderId);
                startActivityForResult(intent, 3);
                break;
            // The signing link is copied only for a verified member ("2") whose contract is not
            // yet signed. A missing fadadaInfo counts as unsigned. Status "3" reports the review
            // in progress, and any other value asks for verification first.
            case R.id.btn_copy_contract:  //复制合同签署链接
                if (TextUtils.isEmpty(memberFadadaStatus)) {
                    ToastUtil.show(DepositOrderDetailActivity.this, "无法获取实名状态", Toast.LENGTH_SHORT);
                } else {
                    if (memberFadadaStatus.equals("2")) {
                        if (fadadaInfo == null || !fadadaInfo.getFadadaStatus().equals("1")) {
                            openContract(orderId, true);
                        } else {
                            ToastUtil.show(DepositOrderDetailActivity.this, "已签署合同", Toast.LENGTH_SHORT);
                        }
                    } else if (memberFadadaStatus.equals("3")) {
                        ToastUtil.show(DepositOrderDetailActivity.this, "实名认证正在审核", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.show(DepositOrderDetailActivity.this, "还未实名认证，请先认证", Toast.LENGTH_SHORT);
                    }
                }
                break;
            // The verification link is copied for any status other than "2" (already verified) and
            // "3" (under review), including the initial "0".
            case R.id.btn_copy_verify:  //复制实名认证链接
                if (TextUtils.isEmpty(memberFadadaStatus)) {
                    ToastUtil.show(DepositOrderDetailActivity.this, "无法获取实名状态", Toast.LENGTH_SHORT);
                } else {
                    if (memberFadadaStatus.equals("2")) {
                        ToastUtil.show(DepositOrderDetailActivity.this, "已实名认证，无需再认证", Toast.LENGTH_SHORT);
                    } else if (memberFadadaStatus.equals("3")) {
                        ToastUtil.show(DepositOrderDetailActivity.this, "实名认证正在审核", Toast.LENGTH_SHORT);
                    } else {
                        openIdentityAuth(orderId, true);
                    }
                }
                break;
            // Unlike the copy buttons, this opens the pages in the app. "3" only reports the
            // review. "2" opens contract signing unless the contract is already signed, and any
            // other value opens identity verification. For example, "1" leads to
            // openIdentityAuth(orderId, false).
            case R.id.btn_verify:  //用当前用户签署合同
                if (TextUtils.isEmpty(memberFadadaStatus)) {
                    ToastUtil.show(DepositOrderDetailActivity.this, "无法获取实名状态", Toast.LENGTH_SHORT);
                } else {
                    if (memberFadadaStatus.equals("3")) {
                        ToastUtil.show(DepositOrderDetailActivity.this, "实名认证已提交审核", Toast.LENGTH_SHORT);
                    } else {
                        if (memberFadadaStatus.equals("2")) {
                            if (fadadaInfo == null || !fadadaInfo.getFadadaStatus().equals("1")) {
                                openContract(orderId, false);
                            } else {
                                ToastUtil.show(DepositOrderDetailActivity.this, "已签署合同", Toast.LENGTH_SHORT);
                            }
                        } else {
                            openIdentityAuth(orderId, false);
                        }
                    }
                }
                break;
        }
    }

    private void bindOrder(DepositOrderBean data) {
        // A reply without data changes nothing, so the views and stored state keep their previous
        // values.
        if (data == null || data.getData() == null)
            return;

        fadadaInfo = data.getData().getFadada();

        DepositOrderBean.DataBean order = data.getData();
        DepositInfoBean info = order.getDepositInfo();

        // Server statuses start at 1 and the name arrays at 0. For example, "2" becomes 1, which
        // shows the print button for type 0 and uses the second name entry.
        final int orderStatus = Integer.parseInt(order.getOrderStatus()) - 1;
        // The bottom bar is shown for server statuses 1 to 4. It is only ever made visible here,
        // so once shown it stays visible through later reloads.
        if (orderStatus == 0 || orderStatus == 1 || orderStatus == 2 || orderStatus ==3) {
            llBottom.setVisibility(View.VISIBLE);
        }

        memberFadadaStatus = order.getMemberFadadaStatus();

        // A server order type outside "1" or "2" falls outside dealTypeNames.
        tvDealType.setText(dealTypeNames[Integer.parseInt(order.getOrderType()) - 1]);

        // 寄存信息
        tvOrderAddress.setText(order.getSaveAddress());
        tvOrderTel.setText(order.getServicerPhone());
        tvOrderHandler.setText(order.getServicerName());

        // 寄存人信息
        tvUserName.setText(order.getMemberName());
        tvUserTel.setText(order.getMemberPhone());
        tvUserAccount.setText(order.getBankAccountName());
        tvUserBankName.setText(order.getBankName());

        // 商品信息
        tvProductName.setText(order.getProductType() + "/" + order.getProductBrand() + "/" + order.getProductModel() + "/" + order.getProductColor() + "/" + order.getProductSize());
        tvProductRemark.setText(order.getRemark());
        tvProductSerialNumber.setText(order.getProductImei());
        clerkName = order.getCustomerName();
        clerkTel = order.getCustomerPhone();

        // Printing is offered only for deposit orders (type 0) in the first two statuses; type 2
        // orders never show it.
        if (orderType == 0 && orderStatus < 2) {
            tvOrderPrint.setVisibility(View.VISIBLE);
        } else {
            tvOrderPrint.setVisibility(View.GONE);
        }

        // 备注/说明
        etOrderRemark.setText(CommonUtils.formatText(order.getOrderRemark()));

        // 寄存信息
        if (info != null) {
            depositId = info.getId();

            isOld = data.getData().getIsOld();

            // isOld decides both which status array names the same index and which of the two
            // amount rows is visible.
            if (isOld.equals("1")) {
                tvOrderStatus.setText(depositStatusNames[orderStatus]);
                tvProductNameTitle.setText("寄存物品:");
                tvStaticJicunTitle.setText("寄存信息");
                tvDepositDayTitle.setText("寄存天数:");
                rlDepositFee.setVisibility(View.VISIBLE);
                rlOrderAmount.setVisibility(View.GONE);
            } else {
                tvOrderStatus.setText(returnStatusNames[orderStatus]);
                tvProductNameTitle.setText("回收物品:");
                tvStaticJicunTitle.setText("退款退货信息");
                tvDepositDayTitle.setText("退款期限:");
                rlDepositFee.setVisibility(View.GONE);
                rlOrderAmount.setVisibility(View.VISIBLE);
            }

            rlDepositAmount.setVisibility(View.VISIBLE);
            tvDepositAmount.setText(info.getDepositAmount() + "元");
            tvOrderAmount.setText(info.getOrderAmount() + "元");
            tvDepositFee.setText(info.getDepositFee() + "元");

            // 赎回 或 退货退款，寄存费 = 延期费 + 逾期费
            if (orderStatus == 4 || orderStatus == 5) {
                float depositFee = Math.abs(Float.parseFloat(info.getExpireFee())) + Math.abs(Float.parseFloat(info.getOverdueFee()));
                tvDepositFee.setText(String.valueOf(depositFee) + "元");
            }

            tvDepositDay.setText(info.getDepositDay() + "天");
            tvStartTime.setText(info.getStartTime());
            tvExpireTime.setText(info.getExpireTime());
        }

        // fadada info
        viewUrl = null;
        downloadUrl = null;
        // With no contract id, the id row is hidden and the status shows 未签署, whatever the
        // contract status field says.
        if (fadadaInfo == null || TextUtils.isEmpty(fadadaInfo.getFadadaContractId())) {
            rl_contract_id.setVisibility(View.GONE);
            tv_contract_status.setText(contractStatusNames[0]);
        } else {
            rl_contract_id.setVisibility(View.VISIBLE);
            tv_contract_id.setText(fadadaInfo.getFadadaContractId());
            tv_contract_status.setText(contractStatusNames[Integer.parseInt(fadadaInfo.getFadadaStatus())]);

            if (fadadaInfo.getFadadaStatus().equals("1")) {
                if (!TextUtils.isEmpty(fadadaInfo.getViewpdf_url())) {
                    viewUrl = fadadaInfo.getViewpdf_url();
                }

                if (!TextUtils.isEmpty(fadadaInfo.getDownload_url())) {
                    downloadUrl = fadadaInfo.getDownload_url();
                }
            }
        }

        // 寄存记录
        if (data.getData().getDepositRecords() != null) {
            depositRecords.clear();
            depositRecords.addAll(data.getData().getDepositRecords());
            // The mode is set before notifying, so the rows are drawn with the wording for this
            // order's isOld.
            depositAdapter.setMode(isOld);
            depositAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The loading dialog is dismissed in both onCompleted and onError, so either way of ending
     * closes it. With copy true the returned URL goes to the clipboard; otherwise it opens in
     * WebActivity under request 4, which onActivityResult ignores.
     */
    public void openContract(String orderId, boolean copy) {
        LoadingDialog.show(this, "正在打开合同...");
        ApiClient.getInstance().getContractSignUrl(orderId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                ToastUtil.show(DepositOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                StringBean data = (StringBean)o;
                if (copy) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(data.getData());
                    ToastUtil.show(DepositOrderDetailActivity.this, "已复制合同签署链接到剪贴板", Toast.LENGTH_LONG);
                } else {
                    Intent intent =  new Intent(DepositOrderDetailActivity.this, WebActivity.class);
                    intent.putExtra("title", "合同签署");
                    intent.putExtra("url", data.getData());
                    startActivityForResult(intent, 4);
                }
            }
        });
    }

    /**
     * Follows the same dialog, copy and open pattern as openContract, but fetches the identity
     * verification URL and uses the 身份认证 title.
     */
    public void openIdentityAuth(String orderId, boolean copy) {
        LoadingDialog.show(this, "正在加载中...");
        ApiClient.getInstance().getIdentityAuthUrl(orderId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                ToastUtil.show(DepositOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                StringBean data = (StringBean)o;
                if (copy) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(data.getData());
                    ToastUtil.show(DepositOrderDetailActivity.this, "已复制身份认证链接到剪贴板", Toast.LENGTH_LONG);
                } else {
                    Intent intent =  new Intent(DepositOrderDetailActivity.this, WebActivity.class);
                    intent.putExtra("title", "身份认证");
                    intent.putExtra("url", data.getData());
                    startActivityForResult(intent, 4);
                }
            }
        });
    }
}
