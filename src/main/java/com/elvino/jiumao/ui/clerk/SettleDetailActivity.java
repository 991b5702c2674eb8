/*
 * Shows one order's settlement and lets the clerk settle it. onCreate reads "orderid", fills the
 * settle-type spinner from SETTLE_TYPES and calls load(). load() shows the details and decides
 * whether the settle panel is visible. Picking a voucher goes through onActivityResult to
 * upload(), which stores the returned URL in voucherUrl. settle() needs that URL and sends the
 * chosen type as a 1-based code. On success it sets RESULT_OK and reloads rather than finishing.
 */
package com.elvino.jiumao.ui.clerk;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.bean.SettleDetailBean;
import com.elvino.jiumao.bean.UploadImageBean;
import com.elvino.jiumao.custom.CustomSpinner;
import com.elvino.jiumao.ui.BaseActivity;
import com.elvino.jiumao.view.BlueHeaderView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import adapter.SettleListAdapter;
import api.ApiClient;
import rx.Subscriber;
import util.LoadingDialog;
import util.ToastUtil;

/**
 * One order's settlement (extra "orderid"). While it waits for settling or was not passed, the
 * clerk picks the voucher image (uploaded at once) and the settlement type and settles it; the
 * screen then answers RESULT_OK.
 */
public class SettleDetailActivity extends BaseActivity {

    /**
     * Position defines the numeric type code, code = index + 1. The server's "1" is the first
     * entry and "3" the third. Reordering this list changes the codes that are sent and shown.
     */
    static final List<String> SETTLE_TYPES = Arrays.asList("微信", "支付宝", "银行转账");

    /**
     * Request code that routes the picker's answer to upload().
     */
    private static final int PICK_VOUCHER = 1;

    private String orderId;
    /**
     * Empty until an upload answers "200". settle() refuses to run while it is empty.
     */
    private String voucherUrl = "";
    private ImageView ivVoucher;
    private CustomSpinner spSettleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_detail);
        BlueHeaderView header = findViewById(R.id.header);
        header.bind(this);
        header.setTitle("结算详情");
        orderId = getIntent().getStringExtra("orderid");
        ivVoucher = findViewById(R.id.iv_voucher);
        spSettleType = findViewById(R.id.sp_settle_type);
        spSettleType.setItems(SETTLE_TYPES);
        // ACTION_GET_CONTENT with an image type; the picked URI comes back in onActivityResult.
        findViewById(R.id.btn_pick_voucher).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_VOUCHER));
        findViewById(R.id.btn_settle).setOnClickListener(v -> settle());
        load();
    }

    /**
     * Each target id must be a TextView in activity_settle_detail.
     */
    private void show(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    private void load() {
        ApiClient.getInstance().getSettleDetail(orderId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(SettleDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                SettleDetailBean detail = (SettleDetailBean) o;
                // On any code other than "200", only the message is shown and the screen keeps its
                // previous content.
                if (!"200".equals(detail.getCode())) {
                    ToastUtil.show(SettleDetailActivity.this, detail.getMsg(), Toast.LENGTH_LONG);
                    return;
                }
                SettleDetailBean.DataBean data = detail.getData();
                show(R.id.tv_order_id, "订单号: " + data.getOrderId());
                show(R.id.tv_status, SettleListAdapter.statusLabel(data.getSettlementStatus()));
                show(R.id.tv_product_name, "物品: " + data.getProductName());
                show(R.id.tv_user_name, "客户: " + data.getMemberName());
                show(R.id.tv_amount, "结算金额: " + data.getSettlementAmount() + "元");
                String type = data.getSettlementType();
                // An empty type leaves the line blank. Otherwise the code must be 1 to 3: "2" is
                // looked up as SETTLE_TYPES.get(1).
                show(R.id.tv_settle_type, TextUtils.isEmpty(type) ? "" : "结算方式: "
                        + SETTLE_TYPES.get(Integer.parseInt(type) - 1) + "  " + data.getSettlementTime());
                // Status "1" or "4" shows the settle panel. Any other status hides it and shows
                // the stored voucher image, if there is one.
                boolean open = "1".equals(data.getSettlementStatus()) || "4".equals(data.getSettlementStatus());
                findViewById(R.id.ll_settle).setVisibility(open ? View.VISIBLE : View.GONE);
                if (!open && !TextUtils.isEmpty(data.getImg())) {
                    Glide.with(SettleDetailActivity.this).load(data.getImg()).into(ivVoucher);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored when the picker was cancelled or returned no URI.
        if (requestCode == PICK_VOUCHER && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(data.getData());
        }
    }

    private void upload(Uri image) {
        byte[] bytes;
        // try-with-resources closes the stream. A null stream from openInputStream throws on read
        // and is caught by the RuntimeException branch.
        try (InputStream in = getContentResolver().openInputStream(image)) {
            bytes = in.readAllBytes();
        } catch (IOException | RuntimeException e) {
            ToastUtil.show(this, "无法读取图片", Toast.LENGTH_LONG);
            return;
        }
        // The preview is shown before the upload. If the upload fails, the screen shows the new
        // image while voucherUrl keeps its earlier value.
        ivVoucher.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        // Closed in onCompleted or onError; a subscriber receives exactly one of these terminal
        // calls.
        LoadingDialog.show(this, "正在上传...");
        ApiClient.getInstance().uploadImage("settlement", "voucher.jpg", bytes, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                ToastUtil.show(SettleDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                UploadImageBean result = (UploadImageBean) o;
                if ("200".equals(result.getCode())) {
                    // The only place voucherUrl is set. The last successful upload wins.
                    voucherUrl = result.getData();
                } else {
                    ToastUtil.show(SettleDetailActivity.this, result.getMsg(), Toast.LENGTH_LONG);
                }
            }
        });
    }

    private void settle() {
        if (TextUtils.isEmpty(voucherUrl)) {
            ToastUtil.show(this, "请上传结算凭证", Toast.LENGTH_SHORT);
            return;
        }
        // Turns the spinner text back into a code. The second entry gives "2", and a value not in
        // the list gives indexOf -1, which becomes "0".
        String type = String.valueOf(SETTLE_TYPES.indexOf(spSettleType.getValue()) + 1);
        ApiClient.getInstance().settleOrder(orderId, voucherUrl, type, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(SettleDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                BaseBean result = (BaseBean) o;
                if ("200".equals(result.getCode())) {
                    ToastUtil.show(SettleDetailActivity.this, "已提交结算", Toast.LENGTH_SHORT);
                    // The result is set but the screen stays open. load() runs again so the status
                    // and panel match what the server now holds.
                    setResult(RESULT_OK);
                    load();
                } else {
                    ToastUtil.show(SettleDetailActivity.this, result.getMsg(), Toast.LENGTH_LONG);
                }
            }
        });
    }
}
