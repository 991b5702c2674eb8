/*
 * Shows one of the clerk's dispatch forms and saves the edits. onCreate reads the "id" extra and
 * starts load(). On success, load() shows the customer and hands the form to FormFields.show. The
 * save button's save() builds a form from the current field text with FormFields.read and the same
 * id. It closes with RESULT_OK only when the server answers code "200".
 */
package com.elvino.jiumao.ui.clerk;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.bean.DispatchOrderBean;
import com.elvino.jiumao.bean.common.ServicerFormBean;
import com.elvino.jiumao.ui.BaseActivity;
import com.elvino.jiumao.view.BlueHeaderView;

import api.ApiClient;
import rx.Subscriber;
import util.ToastUtil;

/** One of the clerk's dispatch forms (extra "id"), its fields editable and saved with saveFormInfo. */
public class ClerkDispatchOrderDetailActivity extends BaseActivity {

    /**
     * Both the lookup key for load() and the id written into the saved form.
     */
    private String id;
    private TextView tvMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk_dispatch_order_detail);
        BlueHeaderView header = findViewById(R.id.header);
        header.bind(this);
        header.setTitle("派单详情");
        id = getIntent().getStringExtra("id");
        tvMember = findViewById(R.id.tv_member);
        // Save can be pressed before load() answers. It then sends whatever the fields hold at
        // that moment.
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        load();
    }

    private void load() {
        ApiClient.getInstance().getDispatchOrderDetail(id, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ClerkDispatchOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                DispatchOrderBean detail = (DispatchOrderBean) o;
                // A missing data block or form leaves the fields untouched and only shows a toast.
                if (detail.getData() == null || detail.getData().getServicerForm() == null) {
                    ToastUtil.show(ClerkDispatchOrderDetailActivity.this, "无法获取表单", Toast.LENGTH_LONG);
                    return;
                }
                ServicerFormBean form = detail.getData().getServicerForm();
                // A null name or phone is printed as the text "null" by string concatenation.
                tvMember.setText("客户: " + form.getMemberName() + " " + form.getMemberPhone());
                FormFields.show(ClerkDispatchOrderDetailActivity.this, form);
            }
        });
    }

    private void save() {
        // FormFields.read trims every field, so values with surrounding spaces are saved without
        // them.
        ApiClient.getInstance().saveFormInfo(FormFields.read(this, id), new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ClerkDispatchOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                BaseBean result = (BaseBean) o;
                // The code is compared as a string. Any other value, null included, counts as
                // failure and shows the server's message.
                if ("200".equals(result.getCode())) {
                    ToastUtil.show(ClerkDispatchOrderDetailActivity.this, "保存成功", Toast.LENGTH_SHORT);
                    // Set before finish() so the caller's onActivityResult sees RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(ClerkDispatchOrderDetailActivity.this, result.getMsg(), Toast.LENGTH_LONG);
                }
            }
        });
    }
}
