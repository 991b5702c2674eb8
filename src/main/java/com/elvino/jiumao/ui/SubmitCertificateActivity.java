/*
 * The flow runs in three steps. A tap on the image opens the system picker, and onActivityResult
 * reads the picked content into memory and previews it. The submit button then uploads those bytes
 * and records the returned URL with the order. One loading dialog spans both requests.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import util.LoadingDialog;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.bean.UploadImageBean;
import com.elvino.jiumao.view.BlueHeaderView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.Subscriber;

/**
 * Sends the transfer voucher of a buy-back (extras "orderid", "payType" 0 Alipay / 1 WeChat / 2
 * bank, "redeemType" 0 delivery / 1 face to face / 2 city-wide): the image picked is uploaded
 * (upload/image) and its URL sent with order/addRedeem; RESULT_OK once recorded. The redeem type
 * is sent shifted up by one, as the WeChat path of BuyBackPayActivity sends it.
 */
public class SubmitCertificateActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int PICK_IMAGE = 1;

    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.iv_voucher)
    ImageView ivVoucher;

    /**
     * Raw bytes of the last image read successfully, or null until one is read; submit is refused
     * while it is null.
     */
    private byte[] voucher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_certificate);
        header.bind(this);
        header.setTitle("上传转账凭证");
    }

    @OnClick({R.id.iv_voucher, R.id.btn_submit})
    public void onClick(View view) {
        // Any other id, that is btn_submit, falls to the submit branch.
        if (view.getId() == R.id.iv_voucher) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        } else if (voucher == null) {
            ToastUtil.show(this, "请先选择转账凭证", Toast.LENGTH_SHORT);
        } else {
            upload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a content URI is ignored, keeping any voucher
        // already chosen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read stops returning bytes; a 20 KB image takes
                // reads of 8, 8 and 4 KB.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // voucher is replaced only after the whole stream was read, so a failed read
                // leaves the earlier choice intact.
                voucher = bytes.toByteArray();
                ivVoucher.setImageBitmap(BitmapFactory.decodeByteArray(voucher, 0, voucher.length));
            } catch (IOException | RuntimeException e) {
                ToastUtil.show(this, "图片读取失败", Toast.LENGTH_SHORT);
            }
        }
    }

    private void upload() {
        // The dialog stays up across upload and addRedeem and is dismissed on each path that ends
        // the flow: either error, a refused upload, or the addRedeem reply.
        LoadingDialog.show(this, "正在提交");
        ApiClient.getInstance().uploadImage("voucher", "voucher.jpg", voucher, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
                ToastUtil.show(SubmitCertificateActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                UploadImageBean result = (UploadImageBean) o;
                if ("200".equals(result.getCode())) {
                    // Only a "200" upload passes its URL on, and the dialog is left open for the
                    // second request.
                    addRedeem(result.getData());
                } else {
                    LoadingDialog.dismiss();
                    ToastUtil.show(SubmitCertificateActivity.this, result.getMsg(), Toast.LENGTH_LONG);
                }
            }
        });
    }

    private void addRedeem(String voucherUrl) {
        Intent extras = getIntent();
        // redeemType defaults to 1 and is sent plus one, so face to face (1) or a missing extra
        // both send "2". payType defaults to 0 and is sent unchanged.
        ApiClient.getInstance().addRedeem(extras.getStringExtra("orderid"),
                String.valueOf(extras.getIntExtra("redeemType", 1) + 1), voucherUrl,
                String.valueOf(extras.getIntExtra("payType", 0)), new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.dismiss();
                        ToastUtil.show(SubmitCertificateActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onNext(Object o) {
                        LoadingDialog.dismiss();
                        BaseBean result = (BaseBean) o;
                        if ("200".equals(result.getCode())) {
                            ToastUtil.show(SubmitCertificateActivity.this, "提交成功", Toast.LENGTH_SHORT);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(SubmitCertificateActivity.this, result.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                });
    }
}
