/*
 * Collects a deposit application, fills it in according to the screen's type and sends it to the
 * back end. onCreate reads the type, has loadForm choose the starting form and showForm copy it
 * into the views. Clicks all go through onClick. apply reads the views back into the shared form
 * field, and send picks the API call, whose reply SendSubscriber handles. In TYPE_EDIT the
 * customer's form arrives by loadCustomerForm, which replaces form and refills the screen. The
 * area is picked level by level through AreaDataLoader callbacks or filled from one LocationHelper
 * fix.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import util.LoadingDialog;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.elvino.jiumao.R;
import com.elvino.jiumao.YabeiApp;
import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.bean.DispatchOrderBean;
import com.elvino.jiumao.bean.MemberAdviserBean;
import com.elvino.jiumao.bean.UserInfoBean;
import com.elvino.jiumao.bean.common.UserFormBean;
import com.elvino.jiumao.custom.AreaDataLoader;
import com.elvino.jiumao.custom.LocationHelper;
import com.example.liangmutian.mypicker.DataPickerDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import region.RegionReceiver;
import regionmodel.RegionItem;
import rx.Subscriber;

/**
 * The deposit application: product name and type, deposit days, amount, area (picked level by
 * level, or from the current location), street address, remark and the user's phone; "apply now"
 * checks the required fields and sends the form. Extras: "type" (TYPE_NEW, TYPE_PREFILLED with
 * the "userform" UserFormBean, TYPE_EDIT with the "formid" of a customer's form) and "productType",
 * which presets the type. The type decides the starting values (loadForm) and where the form goes
 * (send): a further type adds a case to each.
 */
public class ApplyV2Activity extends BaseActivity {

    /** An empty application. */
    public static final int TYPE_NEW = 0;
    /** An application prefilled from the "userform" extra. */
    public static final int TYPE_PREFILLED = 1;
    /** A customer's form (extra "formid") loaded with getCustomerDetail, edited by the service role and saved with updateForm. */
    public static final int TYPE_EDIT = 3;

    /** The form's kind sent with addDepositForm: a deposit application. */
    private static final int FORM_KIND_DEPOSIT = 1;

    /**
     * The category picker's choices. The picked string is written into etSelectType unchanged and
     * sent as the product type.
     */
    static final List<String> PRODUCT_TYPES = Arrays.asList("手机", "平板", "笔记本", "相机", "奢侈品", "黄金");
    /**
     * The day picker's choices. apply strips "天", so "7天" is sent as "7", and withDays puts the
     * suffix back when a form is shown.
     */
    static final List<String> DEPOSIT_DAYS = Arrays.asList("3天", "7天", "15天", "30天");

    @BindView(R.id.et_select_day)
    EditText etSelectDay;
    @BindView(R.id.et_select_type)
    EditText etSelectType;
    @BindView(R.id.et_current_location)
    EditText etCurrentLocation;
    @BindView(R.id.iv_select_location)
    ImageView ivSelectLocation;
    @BindView(R.id.btn_apply_now)
    Button btnApplyNow;
    @BindView(R.id.et_fee)
    EditText etFee;
    @BindView(R.id.et_location_street)
    EditText etLocationStreet;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.et_product_name)
    EditText etProductName;
    @BindView(R.id.tv_user_tel)
    TextView tvUserTel;
    @BindView(R.id.rl_tel)
    RelativeLayout rlTel;
    @BindView(R.id.rl_tel_line)
    View rlTelLine;

    /**
     * Read once in onCreate; loadForm and send both switch on it. Any value other than
     * TYPE_PREFILLED or TYPE_EDIT takes the TYPE_NEW path in both.
     */
    private int type;
    /** The form edited in TYPE_EDIT. */
    private String formId;
    /** The values shown; the ones without a field of their own (brand, model, ...) are sent as they came. */
    private UserFormBean form;
    /**
     * Created on the first tap of the location icon and destroyed in onDestroy; null until then.
     */
    private LocationHelper locationHelper;
    /**
     * Supplies each area level through a callback; pickProvince chains these calls with the id of
     * the item picked at the level above.
     */
    private final AreaDataLoader areaLoader = new AreaDataLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_v2);
        // Without the extra the screen acts as TYPE_NEW.
        type = getIntent().getIntExtra("type", TYPE_NEW);
        // loadForm changes bound views (the button text and the disabled fields), so it has to run
        // after setContentView.
        form = loadForm();
        showForm(form);
        // Set after showForm, so a passed product type takes the place of the prefilled one. In
        // TYPE_EDIT, showing the customer's form sets this field again.
        String productType = getIntent().getStringExtra("productType");
        if (!TextUtils.isEmpty(productType)) {
            etSelectType.setText(productType);
        }
        UserInfoBean info = YabeiApp.getUserInfo();
        // If any link in the user-info chain is missing, the phone row is hidden instead of
        // throwing.
        boolean hasUser = info != null && info.getData() != null && info.getData().getUser() != null;
        // TYPE_EDIT passes null, which hides the row until loadCustomerForm shows the customer's
        // phone.
        showUserTel(type != TYPE_EDIT && hasUser ? info.getData().getUser().getPhone() : null);
    }

    @Override
    protected void onDestroy() {
        // Non-null only after locate has run at least once.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        super.onDestroy();
    }

    /** The starting values for the screen's type. */
    private UserFormBean loadForm() {
        switch (type) {
            case TYPE_PREFILLED:
                // A missing extra, or one of another type, falls back to an empty form instead of
                // failing the cast.
                Object extra = getIntent().getSerializableExtra("userform");
                if (extra instanceof UserFormBean) {
                    return (UserFormBean) extra;
                }
                return new UserFormBean();
            case TYPE_EDIT:
                formId = getIntent().getStringExtra("formid");
                btnApplyNow.setText("保存修改");
                // updateForm carries no product name, area or street: shown, not changeable.
                for (View field : new View[]{etProductName, etCurrentLocation, ivSelectLocation, etLocationStreet}) {
                    field.setEnabled(false);
                }
                // The empty form returned below only covers the wait; the reply replaces form and
                // fills the screen again.
                loadCustomerForm();
                return new UserFormBean();
            default:
                return new UserFormBean();
        }
    }

    /** Sends the checked form for the screen's type. */
    private void send(UserFormBean form) {
        switch (type) {
            case TYPE_EDIT:
                LoadingDialog.show(this, "正在保存...");
                // onSent is overridden here: an edit ends with a toast and RESULT_OK for the
                // caller, instead of the confirmation dialog and the return to the main screen.
                ApiClient.getInstance().updateForm(formId, form, new SendSubscriber() {
                    @Override
                    void onSent() {
                        ToastUtil.show(ApplyV2Activity.this, "保存成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
            default:
                LoadingDialog.show(this, "正在提交...");
                // TYPE_NEW, TYPE_PREFILLED and any other value add a new deposit form.
                ApiClient.getInstance().addDepositForm(form, FORM_KIND_DEPOSIT, new SendSubscriber());
                break;
        }
    }

    /** The customer's form, shown once it comes; it has the keys of a UserFormBean. */
    private void loadCustomerForm() {
        ApiClient.getInstance().getCustomerDetail(formId, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ApplyV2Activity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                // The reply comes as Object; the cast expects getCustomerDetail to emit a
                // DispatchOrderBean.
                DispatchOrderBean detail = (DispatchOrderBean) o;
                if (detail.getData() == null || detail.getData().getServicerForm() == null) {
                    ToastUtil.show(ApplyV2Activity.this, "无法获取表单", Toast.LENGTH_LONG);
                    return;
                }
                Gson gson = new Gson();
                // Round-tripping through JSON copies the servicer form into a UserFormBean by
                // matching keys. Gson skips keys UserFormBean lacks and leaves its unmatched
                // fields at their defaults.
                form = gson.fromJson(gson.toJson(detail.getData().getServicerForm()), UserFormBean.class);
                showForm(form);
                // The customer's phone, read from the servicer form, not the signed-in user's.
                showUserTel(detail.getData().getServicerForm().getMemberPhone());
            }
        });
    }

    /**
     * Copies form into the views. joinArea leaves out empty area parts, and withDays adds the "天"
     * suffix, so the texts match what apply expects to parse back.
     */
    private void showForm(UserFormBean form) {
        etProductName.setText(form.getProductName());
        etSelectType.setText(form.getProductType());
        etSelectDay.setText(withDays(form.getDepositDay()));
        etFee.setText(form.getDepositAmount());
        etCurrentLocation.setText(joinArea(form.getProvinceName(), form.getCityName(), form.getAreaName()));
        etLocationStreet.setText(form.getFullAddress());
        tvRemark.setText(form.getRemark());
    }

    /**
     * The phone row shows the signed-in user's phone, in TYPE_EDIT the form's customer's; without
     * one it is hidden.
     */
    private void showUserTel(String phone) {
        tvUserTel.setText(phone);
        rlTel.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        // The divider line follows the row, so neither shows without a phone.
        rlTelLine.setVisibility(rlTel.getVisibility());
    }

    @OnClick({R.id.et_select_day, R.id.et_select_type, R.id.et_current_location, R.id.iv_select_location,
            R.id.btn_apply_now, R.id.btn_back, R.id.iv_tel, R.id.tv_add_remark})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.et_select_type:
                // Through picked(), the chosen item's text goes straight into the field.
                LoadingDialog.showList(this, "物品类别", PRODUCT_TYPES, picked(etSelectType));
                break;
            case R.id.et_select_day:
                LoadingDialog.showList(this, "寄存天数", DEPOSIT_DAYS, picked(etSelectDay));
                break;
            case R.id.et_current_location:
                pickProvince();
                break;
            case R.id.iv_select_location:
                locate();
                break;
            case R.id.tv_add_remark:
                editRemark();
                break;
            case R.id.iv_tel:
                callAdviser();
                break;
            case R.id.btn_apply_now:
                apply();
                break;
        }
    }

    /** Checks the required fields in screen order, then sends the form with the values shown. */
    private void apply() {
        // Each pair holds a value and the toast shown when that value is blank. Values are
        // trimmed, so whitespace alone counts as blank, and the remark is not required.
        String[][] required = {
                {etProductName.getText().toString(), "请输入物品名称"},
                {etSelectType.getText().toString(), "请选择物品类别"},
                {etSelectDay.getText().toString(), "请选择寄存天数"},
                {etFee.getText().toString(), "请输入寄存金额"},
                {etCurrentLocation.getText().toString(), "请选择所在地区"},
                {etLocationStreet.getText().toString(), "请输入详细地址"}};
        for (String[] field : required) {
            if (TextUtils.isEmpty(field[0].trim())) {
                ToastUtil.show(this, field[1], Toast.LENGTH_SHORT);
                return;
            }
        }
        form.setProductName(etProductName.getText().toString().trim());
        form.setProductType(etSelectType.getText().toString().trim());
        // "15天" is sent as "15"; a value without the suffix passes unchanged.
        form.setDepositDay(etSelectDay.getText().toString().replace("天", "").trim());
        form.setDepositAmount(etFee.getText().toString().trim());
        // "省 市 区" as picked; a shorter text fills the area from the end.
        String[] area = etCurrentLocation.getText().toString().trim().split("\\s+");
        // The field was checked as non-blank, so the split gives at least one part and area[n - 1]
        // exists. For example, "A B" gives n = 2: province "", city "A", area "B".
        int n = area.length;
        form.setProvinceName(n >= 3 ? area[n - 3] : "");
        form.setCityName(n >= 2 ? area[n - 2] : "");
        form.setAreaName(area[n - 1]);
        form.setFullAddress(etLocationStreet.getText().toString().trim());
        // The remark may be empty and is sent as it is.
        form.setRemark(tvRemark.getText().toString().trim());
        // The same form object is sent, so fields the screen does not show keep the values they
        // had from loadForm or from the customer's form.
        send(form);
    }

    /**
     * Handles the reply for both kinds of send. The loading dialog is dismissed on completion or
     * on error. Code "200" calls onSent; any other code shows the back end's message.
     */
    private class SendSubscriber extends Subscriber<Object> {
        @Override
        public void onCompleted() {
            LoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            LoadingDialog.dismiss();
            ToastUtil.show(ApplyV2Activity.this, e.getMessage(), Toast.LENGTH_LONG);
        }

        @Override
        public void onNext(Object o) {
            BaseBean reply = (BaseBean) o;
            // The code is compared as a string, so a missing code counts as a failure.
            if ("200".equals(reply.getCode())) {
                onSent();
            } else {
                ToastUtil.show(ApplyV2Activity.this, reply.getMsg(), Toast.LENGTH_LONG);
            }
        }

        /** The back-end took the form: confirm, then back to the main screen. */
        void onSent() {
            // The callback passed to showTips returns to the main screen and closes this one.
            LoadingDialog.showTips(ApplyV2Activity.this, "申请已提交，顾问会尽快与您联系", () -> {
                backToMain();
                finish();
            });
        }
    }

    /**
     * Returns a listener that writes the picked text into target; cancelling leaves the field as
     * it was.
     */
    private DataPickerDialog.OnDataSelectedListener picked(EditText target) {
        return new DataPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String itemValue, int position) {
                target.setText(itemValue);
            }

            @Override
            public void onCancel() {
            }
        };
    }

    /** Province, city and county in turn, then the street, which starts the street address. */
    private void pickProvince() {
        // Each loader callback opens the next picker with the id of the item just picked. The area
        // text is written once the county is picked, before the street picker opens, so backing
        // out of the street choice keeps province, city and county.
        areaLoader.provideProvinces(items -> pickArea("选择省份", items, province ->
                areaLoader.provideCities(province.id, cities -> pickArea("选择城市", cities, city ->
                        areaLoader.provideCounties(city.id, counties -> pickArea("选择区县", counties, county -> {
                            etCurrentLocation.setText(joinArea(province.name, city.name, county.name));
                            areaLoader.provideStreets(county.id, streets -> pickArea("选择街道", streets,
                                    street -> etLocationStreet.setText(street.name)));
                        }))))));
    }

    private interface AreaPicked {
        void onPicked(RegionItem item);
    }

    private void pickArea(String title, List<RegionItem> items, AreaPicked next) {
        // An empty level ends the chain without a dialog. A callback that comes while the activity
        // is finishing opens nothing.
        if (items.isEmpty() || isFinishing()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (RegionItem item : items) {
            names.add(item.name);
        }
        LoadingDialog.showList(this, title, names, new DataPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String itemValue, int position) {
                // position indexes items directly, because names was built in the same order.
                next.onPicked(items.get(position));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** One location fix fills the area and the street address; without a fix both stay as they are. */
    private void locate() {
        if (locationHelper == null) {
            // The helper sends each fix to onLocation.
            locationHelper = new LocationHelper(this, this::onLocation);
        }
        locationHelper.locate();
    }

    private void onLocation(AMapLocation location) {
        // A null location or a non-zero AMap error code counts as a failed fix, and the fields
        // stay unchanged.
        if (location == null || location.getErrorCode() != 0) {
            ToastUtil.show(this, "定位失败，请手动选择地区", Toast.LENGTH_SHORT);
            return;
        }
        etCurrentLocation.setText(joinArea(location.getProvince(), location.getCity(), location.getDistrict()));
        // Street and street number are joined with no separator.
        etLocationStreet.setText(location.getStreet() + location.getStreetNum());
    }

    private void editRemark() {
        // The dialog edits a copy of the remark; tvRemark changes only when "确定" is pressed, and
        // then trimmed.
        EditText input = new EditText(this);
        input.setText(tvRemark.getText());
        new AlertDialog.Builder(this)
                .setTitle("备注")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> tvRemark.setText(input.getText().toString().trim()))
                .show();
    }

    private void callAdviser() {
        // The adviser is fetched on every tap; the phone is not kept between taps.
        ApiClient.getInstance().getMemberAdviser(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(ApplyV2Activity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(Object o) {
                MemberAdviserBean adviser = (MemberAdviserBean) o;
                if (adviser.getData() != null && adviser.getData().getUser() != null) {
                    YabeiApp.callPhone(ApplyV2Activity.this, adviser.getData().getUser().getPhone());
                } else {
                    ToastUtil.show(ApplyV2Activity.this, "暂无顾问电话", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Joins the non-empty parts with single spaces: ("A", "", "C") gives "A C", and all-empty
     * parts give "". apply splits this text back on whitespace.
     */
    private static String joinArea(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        return text.toString();
    }

    /** "3" and "3天" both show as "3天". */
    private static String withDays(String days) {
        // Null or empty gives "", which leaves the day field blank so that apply asks for it.
        if (TextUtils.isEmpty(days)) {
            return "";
        }
        return days.endsWith("天") ? days : days + "天";
    }
}
