/*
 * Shows a customer's form for the service role and assigns it to a clerk. onCreate reads "id" and
 * calls load(), which stores the form and preselects any servicer already on it. Tapping the clerk
 * line runs pickClerk(). That fetches the clerks for the form's province, city and area and lets
 * the user choose one by position. submit() sends the stored form with the chosen clerkId. It ends
 * the screen with RESULT_OK when the server answers "200".
 */
package com.elvino.jiumao.ui.service;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.bean.ClerkListBean;
import com.elvino.jiumao.bean.DispatchOrderBean;
import com.elvino.jiumao.bean.common.ServicerFormBean;
import com.elvino.jiumao.ui.BaseActivity;
import com.elvino.jiumao.view.BlueHeaderView;
import com.example.liangmutian.mypicker.DataPickerDialog;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import rx.Subscriber;
import util.LoadingDialog;
import util.ToastUtil;

/**
 * A customer's form as the service role sees it (extra "id"); it is given to a clerk picked from
 * the clerks of its area and saved with updateDepositForm.
 */
public class ServiceDispatchOrderDetailActivity extends BaseActivity {

    private String id;
    /**
     * Null until load() succeeds. pickClerk and submit return silently while it is null.
     */
    private ServicerFormBean form;
    /**
     * An empty string means no clerk is chosen, and submit stops on it. A null servicer id from
     * the server is turned into "" here.
     */
    private String clerkId = "";
    private TextView tvClerk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_dispatch_order_detail);
        BlueHeaderView header = findViewById(R.id.header);
        header.bind(this);
        header.setTitle("表单详情");
        id = getIntent().getStringExtra("id");
        tvClerk = findViewById(R.id.tv_clerk);
        tvClerk.setOnClickListener(v -> pickClerk());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        load();
    }

    /**
     * Each target id must be a TextView in this layout.
     */
    private void show(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    private void load() {
        ApiClient.getInstance().getCustomerDetail(id, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ServiceDispatchOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                DispatchOrderBean detail = (DispatchOrderBean) o;
                // A missing form leaves form null, so the clerk line and submit stay inert.
                if (detail.getData() == null || detail.getData().getServicerForm() == null) {
                    ToastUtil.show(ServiceDispatchOrderDetailActivity.this, "无法获取表单", Toast.LENGTH_LONG);
                    return;
                }
                form = detail.getData().getServicerForm();
                show(R.id.tv_member, "客户: " + form.getMemberName() + " " + form.getMemberPhone());
                // Null parts are printed as "null" by concatenation.
                show(R.id.tv_product_name, "物品: " + form.getProductType() + "/" + form.getProductBrand() + "/"
                        + form.getProductModel() + "/" + form.getProductColor() + "/" + form.getProductSize());
                show(R.id.tv_deposit, "寄存金额: " + form.getDepositAmount() + "元  寄存天数: " + form.getDepositDay() + "天");
                show(R.id.tv_address, "地址: " + form.getProvinceName() + form.getCityName() + form.getAreaName()
                        + form.getFullAddress());
                // A servicer already on the form counts as chosen, so submit can go through
                // without a new pick.
                clerkId = form.getServicerId() == null ? "" : form.getServicerId();
                // The name is shown only when an id exists; otherwise the line asks the user to
                // choose.
                tvClerk.setText("店员: " + (clerkId.isEmpty() ? "请选择" : form.getServicerName()));
            }
        });
    }

    private void pickClerk() {
        if (form == null) {
            return;
        }
        // The clerk list is filtered by the form's own area ids, not by anything the user enters.
        ApiClient.getInstance().getServicers(form.getProvinceId(), form.getCityId(), form.getAreaId(), new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ServiceDispatchOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                ClerkListBean clerks = (ClerkListBean) o;
                // An empty or missing list shows a toast and opens no picker.
                if (clerks.getData() == null || clerks.getData().isEmpty()) {
                    ToastUtil.show(ServiceDispatchOrderDetailActivity.this, "该地区暂无店员", Toast.LENGTH_LONG);
                    return;
                }
                List<String> names = new ArrayList<>();
                // Labels are added in data order, so picker position i is data entry i.
                clerks.getData().forEach(clerk -> names.add(clerk.getRealName() + " " + clerk.getPhone()));
                LoadingDialog.showList(ServiceDispatchOrderDetailActivity.this, "选择店员", names,
                        new DataPickerDialog.OnDataSelectedListener() {
                            @Override
                            public void onDataSelected(String itemValue, int position) {
                                // Picks by index into the same list the labels came from, so the
                                // id and name shown belong to the same clerk.
                                clerkId = clerks.getData().get(position).getId();
                                tvClerk.setText("店员: " + clerks.getData().get(position).getRealName());
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
    }

    private void submit() {
        if (form == null) {
            return;
        }
        if (clerkId.isEmpty()) {
            ToastUtil.show(this, "请选择店员", Toast.LENGTH_SHORT);
            return;
        }
        // The form is sent as loaded; this screen edits none of its fields, only the clerk id
        // passed beside it.
        ApiClient.getInstance().updateDepositForm(form, clerkId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ServiceDispatchOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                BaseBean result = (BaseBean) o;
                if ("200".equals(result.getCode())) {
                    ToastUtil.show(ServiceDispatchOrderDetailActivity.this, "派单成功", Toast.LENGTH_SHORT);
                    // RESULT_OK is set before finish() so the caller can react to the assignment.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(ServiceDispatchOrderDetailActivity.this, result.getMsg(), Toast.LENGTH_LONG);
                }
            }
        });
    }
}
