/*
 * Shows the payment step for a buy-back or refund order and sends the user on to pay. onCreate
 * reads the order id and flags from the Intent, sets the default choices and asks the server for
 * the fee. The fee callback fills the totals and the payee accounts that the copy buttons and the
 * QR images then use. The two radio groups share one listener, which sets payType and redeemType.
 * Submit may check the address first, then starts WeChat SDK payment or opens the voucher-upload
 * screen, and onActivityResult closes this screen once a follow-up screen reports success.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import util.CommonUtils;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.AddressBean;
import com.elvino.jiumao.bean.RedeemFeeBean;
import com.elvino.jiumao.bean.WxPayInfoBean;
import com.elvino.jiumao.view.BlueHeaderView;

import pay.PayCallback;

import pay.WxPayManager;

import rx.Subscriber;

/**
 * Listens to both the pay-method group and the redeem-type group through the one onCheckedChanged
 * callback, which tells them apart only by the checked button id.
 */
public class BuyBackPayActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.rb_zhifubao)
    RadioButton rbZhifubao;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.iv_wx_qrcode)
    ImageView ivWxQrcode;
    @BindView(R.id.ll_wx_qr_pay)
    LinearLayout llWxQrPay;
    @BindView(R.id.iv_ali_qrcode)
    ImageView ivAliQrcode;
    @BindView(R.id.ll_ali_pay)
    LinearLayout llAliPay;
    @BindView(R.id.ll_wx_pay)
    LinearLayout llWxPay;
    @BindView(R.id.ll_bank_info)
    LinearLayout llBankInfo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.tv_account_number)
    TextView tvAccountNumber;
    @BindView(R.id.btn_copy_account_name)
    TextView btnCopyAccountName;
    @BindView(R.id.btn_copy_account_number)
    TextView btnCopyAccountNumber;
    @BindView(R.id.btn_copy_wx)
    TextView btnCopyWx;
    @BindView(R.id.btn_copy_bank)
    TextView btnCopyBank;
    @BindView(R.id.btn_copy_ali)
    TextView btnCopyAli;
    @BindView(R.id.rb_bank)
    RadioButton rbBank;
    @BindView(R.id.tv_pay_tips)
    TextView tvPayTips;
    @BindView(R.id.rl_pay_tips)
    RelativeLayout rlPayTips;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_wx_total)
    TextView tvWxTotalFee;
    @BindView(R.id.tv_illustration)
    TextView tvIllustration;
    @BindView(R.id.tv_process_title2)
    TextView tvProcessTitle2;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_buyback_type)
    LinearLayout llBuybackType;
    @BindView(R.id.rb_city_wide)
    RadioButton rbCityWide;
    @BindView(R.id.rg_redeem_tpye)
    RadioGroup rgRedeemTpye;
    @BindView(R.id.rb_face_to_face)
    RadioButton rbFaceToFace;
    @BindView(R.id.rb_delivery)
    RadioButton rbDelivery;
    @BindView(R.id.rl_deposit_amount)
    RelativeLayout rlDepositAmount;
    @BindView(R.id.tv_process_title3)
    TextView tvProcessTitle3;
    @BindView(R.id.tv_deposit_amount)
    TextView tvDepositAmount;
    @BindView(R.id.tv_process_title4)
    TextView tvProcessTitle4;
    @BindView(R.id.rl_deposit_feetv_deposit_fee)
    RelativeLayout rlDepositFeetvDepositFee;
    @BindView(R.id.tv_deposit_fee)
    TextView tvDepositFee;
    @BindView(R.id.tv_expire_fee)
    TextView tvExpireFee;
    @BindView(R.id.rl_order_amount)
    RelativeLayout rlOrderAmount;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.btn_zflc)
    TextView btnZflc;
    @BindView(R.id.tv_wx_expire_fee)
    TextView tvWxExpireFee;
    @BindView(R.id.tv_wx_charge_fee)
    TextView tvWxChargeFee;
    @BindView(R.id.tv_wx_order_amount)
    TextView tvWxOrderAmount;
    @BindView(R.id.tv_renewal_process_title)
    TextView tvRenewalProcessTitle;
    @BindView(R.id.tv_deposit_day)
    TextView tvDepositDay;
    @BindView(R.id.rl_deposit_day)
    RelativeLayout rlDepositDay;
    @BindView(R.id.tv_maihuifangshi_1)
    TextView tvMaihuifangshi1;

    /**
     * Comes from the "orderid" extra and is null when that extra is missing. It is sent with the
     * fee request, the WeChat pay-info request and the voucher screen, and it starts the text
     * copied for WeChat and Alipay.
     */
    private String orderId = "";
    /**
     * Stays null until the fee callback's onNext runs, and stays null if that request fails. Every
     * reader outside that callback checks it for null first.
     */
    private RedeemFeeBean redeemFee;
    /**
     * Sent to the voucher screen as "payType". The default 0 matches the Alipay button that
     * onCreate checks.
     */
    private int payType = 0;//0:支付宝,1:微信,2:银行
    /**
     * The default 1 matches the face-to-face button that onCreate checks. Values 0 and 2 make
     * submit check the address first, and the WeChat pay-info request sends this value plus one.
     */
    private int redeemType = 1;//0:快递上门;1:当面交割;2:同城上门
    /**
     * Comes from the "type" extra, and -1 when it is missing, so only an explicit 0 hides
     * anything.
     */
    private int type = -1;//为0时隐藏提交按钮、赎回方式和支付流程
    /**
     * Replaced by the "isOld" extra in onCreate. A missing extra gives null, and null takes the
     * new-order branch of the fee callback.
     */
    private String isOld = "1";
    /**
     * The fields from here through accountName hold the payee accounts. They are empty
     * (alipayQrcodeUrl is null) until the fee arrives, then get the plain accounts, or the
     * business accounts in new pay mode.
     */
    private String wxQrcodeUrl = "";
    private String alipayQrcodeUrl;
    private String wxAccount = "";
    private String alipayAccount = "";
    private String bankNum = "";
    private String bankName = "";
    private String accountName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_back_pay);
        header.bind(this);
        header.setTitle("退款支付");

        // With the default -1, a caller that sends no "type" keeps the submit button and the
        // redeem-type rows.
        type = getIntent().getIntExtra("type", -1);
        orderId = getIntent().getStringExtra("orderid");
        isOld = getIntent().getStringExtra("isOld");
        // Both defaults are checked before the listeners are attached, so onCheckedChanged does
        // not run here. The Alipay check also makes the fee callback load the Alipay QR code.
        rbZhifubao.setChecked(true);
        rbFaceToFace.setChecked(true);
        // The request is asynchronous, so the listeners below are attached before the fee arrives.
        // A pick made in the meantime runs with redeemFee still null.
        loadRedeemFee(orderId);
        rgType.setOnCheckedChangeListener(this);
        rgRedeemTpye.setOnCheckedChangeListener(this);
        // Hides only the submit and flow buttons and the redeem-type row. The illustration text
        // still opens the flow page.
        if (type == 0) {
            btnSubmit.setVisibility(View.GONE);
            llBuybackType.setVisibility(View.GONE);
            btnZflc.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the fee for the order and fills the view from it. The layout depends on isOld, and
     * the payee accounts depend on getNewPayMode. It then renders the pay method that is checked
     * at that moment.
     */
    private void loadRedeemFee(String orderid) {
        ApiClient.getInstance().getRedeemFee(orderid, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // After a failure redeemFee stays null, so the totals stay blank, the copy buttons
                // do nothing and submit takes the voucher path.
                ToastUtil.show(BuyBackPayActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                redeemFee = (RedeemFeeBean) o;
                // Only the exact string "1" counts as an old order. Old orders show the deposit
                // amount and deposit-fee rows, and new orders show the order-amount row, each with
                // its own labels.
                if (!TextUtils.isEmpty(isOld) && isOld.equals("1")) {
                    //老订单
                    rlDepositAmount.setVisibility(View.VISIBLE);
                    tvDepositAmount.setText(redeemFee.getData().getDepositAmount() + "元");
                    rlDepositFeetvDepositFee.setVisibility(View.VISIBLE);
                    tvRenewalProcessTitle.setText("赎回流程");
                    tvProcessTitle3.setText("赎回方式");
                    tvMaihuifangshi1.setText("赎回方式");
                    tvDepositDay.setText("寄存天数");
                } else {
                    //新订单
                    rlOrderAmount.setVisibility(View.VISIBLE);
                    tvOrderAmount.setText(redeemFee.getData().getOrderAmount() + "元");
                    tvRenewalProcessTitle.setText("退货流程");
                    tvProcessTitle3.setText("退货方式");
                    tvMaihuifangshi1.setText("退货方式");
                    tvDepositDay.setText("退款周期");
                }

                tvStartTime.setText(redeemFee.getData().getStartTime());
                tvEndTime.setText(redeemFee.getData().getExpireTime());
                tvDepositFee.setText(redeemFee.getData().getExpireFee() + "元");
                if (redeemFee.getData().getNewPayMode()) {
                    // In new pay mode the total adds the WeChat fee to allFee as floats. For
                    // example, "100" and "2" give "102.0元", because Float's string form keeps the
                    // ".0". Text that is not a number makes parseFloat throw.
                    tvTotalFee.setText((Float.parseFloat(redeemFee.getData().getAllFee()) + Float.parseFloat(redeemFee.getData().getWxFee())) + "元");
                } else {
                    tvTotalFee.setText(redeemFee.getData().getAllFee() + "元");
                }
                // The absolute value is shown, so an allExpireFee of "-30" displays as "30.0元".
                tvExpireFee.setText(Math.abs(Float.parseFloat(redeemFee.getData().getAllExpireFee())) + "元");
                tvDepositDay.setText(redeemFee.getData().getDepositDay() + "天");

                // The plain accounts are read first. In new pay mode the block below replaces all
                // seven fields with the business accounts.
                wxQrcodeUrl = redeemFee.getData().getPayeeAccount().getWxQrcode();
                alipayQrcodeUrl = redeemFee.getData().getPayeeAccount().getAlipayQrcode();
                wxAccount = redeemFee.getData().getPayeeAccount().getWxAccount();
                alipayAccount = redeemFee.getData().getPayeeAccount().getAlipayAccount();
                bankNum = redeemFee.getData().getPayeeAccount().getBankNum();
                bankName = redeemFee.getData().getPayeeAccount().getBankName();
                accountName = redeemFee.getData().getPayeeAccount().getAccountName();
                if (redeemFee.getData().getNewPayMode()) {

                    wxQrcodeUrl = redeemFee.getData().getPayeeAccount().getBusinessWxQrcode();
                    alipayQrcodeUrl = redeemFee.getData().getPayeeAccount().getBusinessAliqrcode();
                    wxAccount = redeemFee.getData().getPayeeAccount().getBusinessWxAccount();
                    alipayAccount = redeemFee.getData().getPayeeAccount().getBusinessAliaccount();
                    bankNum = redeemFee.getData().getPayeeAccount().getBusinessBankNum();
                    bankName = redeemFee.getData().getPayeeAccount().getBusinessBankName();
                    accountName = redeemFee.getData().getPayeeAccount().getBusinessBankAccountName();
                    // This is the same sum as the new-mode total above, but written without the
                    // unit suffix, for the WeChat breakdown panel.
                    tvWxTotalFee.setText(String.valueOf(Float.parseFloat(redeemFee.getData().getAllFee()) + Float.parseFloat(redeemFee.getData().getWxFee())));
                    tvWxOrderAmount.setText(redeemFee.getData().getOrderAmount() + "元");
                    tvWxExpireFee.setText(Math.abs(Float.parseFloat(redeemFee.getData().getAllExpireFee())) + "元");
                    tvWxChargeFee.setText(redeemFee.getData().getWxFee() + "元");
                }

                // Only the QR for the checked method is loaded. A later switch loads the other one
                // in onCheckedChanged.
                if (rbWeixin.isChecked()) {
                    Glide.with(BuyBackPayActivity.this).load(wxQrcodeUrl).into(ivWxQrcode);

                } else if (rbZhifubao.isChecked()) {
                    Glide.with(BuyBackPayActivity.this).load(alipayQrcodeUrl).into(ivAliQrcode);

                }
                // A pay method picked before the fee arrived is applied again with it.
                if (!rbZhifubao.isChecked()) {
                    // The re-run fills the bank texts, which were empty before, and in new pay
                    // mode it swaps the WeChat QR panel for the fee breakdown.
                    onCheckedChanged(rgType, rgType.getCheckedRadioButtonId());
                }
            }
        });
    }

    /**
     * Pay-method ids set payType and switch which panels are visible. Redeem-type ids only set
     * redeemType and change nothing on screen.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_zhifubao:
                tvPayTips.setText("支付宝收款二维码");
                payType = 0;
                rlPayTips.setVisibility(View.VISIBLE);
                llAliPay.setVisibility(View.VISIBLE);
                llWxQrPay.setVisibility(View.GONE);
                llWxPay.setVisibility(View.GONE);
                btnCopyBank.setVisibility(View.GONE);
                llBankInfo.setVisibility(View.GONE);
                btnSubmit.setText("上传转账凭证");
                // Alipay and bank totals show allFee alone. Only WeChat in new pay mode adds
                // wxFee. Without the fee (not yet arrived, or failed) no total is shown.
                if (redeemFee != null) {
                    tvTotalFee.setText(redeemFee.getData().getAllFee() + "元");
                }
                // The image reloads on every switch to Alipay. Before the fee arrives the URL is
                // still null.
                Glide.with(this).load(alipayQrcodeUrl).into(ivAliQrcode);
                break;
            case R.id.rb_weixin:
                payType = 1;
                btnCopyBank.setVisibility(View.GONE);
                llBankInfo.setVisibility(View.GONE);
                llAliPay.setVisibility(View.GONE);
                // The SDK path hides both QR panels and the tips row and shows the fee breakdown
                // instead. Without the fee the QR panel shows.
                if (redeemFee != null && redeemFee.getData().getNewPayMode()) {
                    //从微信sdk直接拉起支付
                    rlPayTips.setVisibility(View.GONE);
                    llWxQrPay.setVisibility(View.GONE);
                    llWxPay.setVisibility(View.VISIBLE);
                    tvTotalFee.setText((Float.parseFloat(redeemFee.getData().getAllFee()) + Float.parseFloat(redeemFee.getData().getWxFee())) + "元");
                    btnSubmit.setText("确认支付");
                } else {
                    tvPayTips.setText("微信收款二维码");
                    rlPayTips.setVisibility(View.VISIBLE);
                    llWxPay.setVisibility(View.GONE);
                    llWxQrPay.setVisibility(View.VISIBLE);
                    if (redeemFee != null) {
                        tvTotalFee.setText(redeemFee.getData().getAllFee() + "元");
                    }
                    btnSubmit.setText("上传转账凭证");
                    Glide.with(this).load(wxQrcodeUrl).into(ivWxQrcode);
                }
                break;
            // Before the fee arrives the bank fields are empty strings. The fee callback calls
            // this method again to fill them.
            case R.id.rb_bank:
                rlPayTips.setVisibility(View.VISIBLE);
                tvPayTips.setText("银联卡支付");
                llAliPay.setVisibility(View.GONE);
                llWxQrPay.setVisibility(View.GONE);
                llWxPay.setVisibility(View.GONE);
                llBankInfo.setVisibility(View.VISIBLE);
                btnCopyBank.setVisibility(View.VISIBLE);
                btnSubmit.setText("上传转账凭证");
                //根据后台返回的数据改变
                tvBankName.setText(bankName);
                tvAccountNumber.setText(bankNum);
                tvAccountName.setText(accountName);
                if (redeemFee != null) {
                    tvTotalFee.setText(redeemFee.getData().getAllFee() + "元");
                }

                // payType is set last here, but the switch changes nothing that reads it, so the
                // order of these steps does not matter.
                payType = 2;
                break;
            // These three cases map the redeem-type buttons as described on redeemType: city-wide
            // 2, face-to-face 1, delivery 0.
            case R.id.rb_city_wide:
                redeemType = 2;
                break;
            case R.id.rb_face_to_face:
                redeemType = 1;
                break;
            case R.id.rb_delivery:
                redeemType = 0;
                break;
        }
    }

    /**
     * Request code 1 is the voucher screen and 2 is the address form. Both act only on RESULT_OK.
     * Code 11, the success screen, finishes this screen whatever its result. Any other result
     * leaves the user here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // A saved address leads straight to payment without fetching the address again.
            submitPayment();
        } else if (requestCode == 11) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The copy buttons do nothing until the fee has loaded, because the account fields are only
     * filled then.
     */
    @OnClick({R.id.btn_copy_wx, R.id.btn_copy_ali, R.id.btn_copy_bank, R.id.btn_copy_account_number, R.id.btn_copy_account_name, R.id.btn_submit, R.id.btn_zflc, R.id.tv_illustration, R.id.iv_ali_qrcode})
    public void onClick(View view) {
        ClipboardManager clipboardManager;
        switch (view.getId()) {
            case R.id.btn_copy_wx:
                if (redeemFee != null) {
                    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Joins the order id, the account name and the WeChat account with spaces, for
                    // example "123 name wxid".
                    clipboardManager.setText(orderId + " " + accountName + " " + wxAccount);
                    ToastUtil.show(this, "已添加到剪贴板", Toast.LENGTH_LONG);
                }
                break;
            case R.id.btn_copy_ali:
                if (redeemFee != null) {
                    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(orderId + " " + accountName + " " + alipayAccount);
                    ToastUtil.show(this, "已添加到剪贴板", Toast.LENGTH_LONG);
                }
                break;
            case R.id.btn_copy_bank:
                if (redeemFee != null) {
                    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the account name and the amount, allFee. The card number has its own
                    // copy button below.
                    clipboardManager.setText(accountName + " " + redeemFee.getData().getAllFee());
                    Log.d("HLD", clipboardManager.getText().toString());
                    ToastUtil.show(this, "已添加到剪贴板", Toast.LENGTH_LONG);
                }
                break;
            case R.id.btn_copy_account_number:
                if (redeemFee != null) {
                    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(bankNum);
                    ToastUtil.show(this, "已添加到剪贴板", Toast.LENGTH_LONG);
                }
                break;
            case R.id.btn_copy_account_name:
                if (redeemFee != null) {
                    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(accountName);
                    ToastUtil.show(this, "已添加到剪贴板", Toast.LENGTH_LONG);
                }
                break;
            // Delivery (0) and city-wide (2) need a saved address before payment. Face-to-face
            // goes straight to submitPayment.
            case R.id.btn_submit:
                if (redeemType == 0 || redeemType == 2) {
                    checkAddressAndSubmit();
                } else {
                    submitPayment();
                }
                break;
            // Both views open the same web page. Type 0 hides only the button.
            case R.id.tv_illustration:
            case R.id.btn_zflc:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "支付流程");
                intent.putExtra("url", "https://api.store.example/flow/index.html#/flow?type=refund");
                startActivity(intent);
                break;
            // A tap only shows a hint. The long-press handler saves the image.
            case R.id.iv_ali_qrcode:
                ToastUtil.show(this, "长按保存支付二维码", Toast.LENGTH_SHORT);
                break;

        }
    }

    /**
     * Fetches the saved address. If it has data, payment goes ahead. If not, it opens an empty
     * address form for request code 2, and onActivityResult resumes payment when that form returns
     * RESULT_OK.
     */
    public void checkAddressAndSubmit() {
        ApiClient.getInstance().getAddress(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            // On failure nothing is submitted and the error is shown.
            @Override
            public void onError(Throwable e) {
                ToastUtil.show(BuyBackPayActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                AddressBean address = (AddressBean) o;
                if (address != null && address.getData() != null) {
                    submitPayment();
                } else {
                    ToastUtil.show(BuyBackPayActivity.this, "您还未填写收货地址，请先填写收货地址", Toast.LENGTH_LONG);
                    Intent intent = new Intent(BuyBackPayActivity.this, AddAddressActivity.class);
                    // Sends the blank extras so the address form opens empty.
                    intent.putExtra("name", "");
                    intent.putExtra("tel", "");
                    intent.putExtra("provinceName", "");
                    intent.putExtra("cityName", "");
                    intent.putExtra("areaName", "");
                    intent.putExtra("fullAddress", "");
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    private void submitPayment() {
        // Only WeChat in new pay mode goes through the WeChat SDK; every other combination,
        // including WeChat in old mode or without the fee, opens the transfer-voucher upload
        // screen with request code 1.
        if (rbWeixin.isChecked() && redeemFee != null && redeemFee.getData().getNewPayMode()) {
            //直接微信支付
            requestWxPayInfo();
        } else {
            Intent intent = new Intent(BuyBackPayActivity.this, SubmitCertificateActivity.class);
            // payType and redeemType come from the radio choices at this moment. They are sent as
            // ints, unlike the string sent in the WeChat request.
            intent.putExtra("payType", payType);
            intent.putExtra("redeemType", redeemType);
            intent.putExtra("orderid", orderId);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Asks the server for WeChat payment parameters. The redeem type is sent one higher as a
     * string: 0 becomes "1", 1 becomes "2" and 2 becomes "3". A successful reply goes to
     * startWxPay, and a failure only shows its message.
     */
    private void requestWxPayInfo() {
        ApiClient.getInstance().getWxPayInfo(orderId, String.valueOf(redeemType + 1), new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(BuyBackPayActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                WxPayInfoBean bean = (WxPayInfoBean) o;
                startWxPay(bean);
            }
        });
    }

    private void startWxPay(WxPayInfoBean bean) {
        // If WeChat is not installed, only a toast is shown and the order stays on this screen.
        if (CommonUtils.isWxInstalled(this)) {
            WxPayManager.getInstance().pay(BuyBackPayActivity.this, bean, payCallback);
        } else {
            ToastUtil.show(BuyBackPayActivity.this, "请先安装微信客户端", Toast.LENGTH_LONG);
        }
    }

    /**
     * Gets the outcome of a WeChat SDK payment. Success opens the success screen with request code
     * 11, whose return closes this screen. Failure and cancel only show a toast, so the user can
     * submit again.
     */
    private PayCallback payCallback = new PayCallback() {

        @Override
        public void onSuccess() {
            Intent intent = new Intent(BuyBackPayActivity.this, BuyBackSuccessActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 11);
        }

        @Override
        public void onFailure() {
            ToastUtil.show(BuyBackPayActivity.this, "支付失败", Toast.LENGTH_LONG);
        }

        @Override
        public void onCancel() {
            ToastUtil.show(BuyBackPayActivity.this, "支付已取消", Toast.LENGTH_LONG);
        }
    };

    /**
     * Saves the pressed QR image. Returning true uses up the long press, so the Alipay QR's click
     * hint does not also appear.
     */
    @OnLongClick({R.id.iv_wx_qrcode, R.id.iv_ali_qrcode})
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.iv_wx_qrcode) {
            YabeiApp.saveImage(this, ivWxQrcode);
            return true;
        } else if (view.getId() == R.id.iv_ali_qrcode) {
            YabeiApp.saveImage(this, ivAliQrcode);
            return true;
        }
        return true;
    }
}
