/*
 * Collects a delivery address and posts it through ApiClient.addAddress. Picking a region is a
 * chain. A tap on the area text asks AreaDataLoader for provinces. Each pick stores an id and a
 * name at its level, clears the deeper levels and requests the next level's children, and the
 * chain ends after counties. areaIds and areaNames are parallel three-slot arrays shared by the
 * picker chain, showArea and save. Names that come in as extras carry no ids, so saving a
 * prefilled form without picking again sends empty region ids.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import util.LoadingDialog;
import util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.custom.AreaDataLoader;
import com.elvino.jiumao.view.BlueHeaderView;
import com.example.liangmutian.mypicker.DataPickerDialog;

import java.util.ArrayList;
import java.util.List;

import region.RegionReceiver;
import regionmodel.RegionItem;

import rx.Subscriber;

/**
 * The customer's delivery address: name, phone, province / city / county picked level by level
 * through AreaDataLoader, and the full address, sent to member/addAddress; RESULT_OK once saved.
 * The extras name, tel, provinceName, cityName, areaName and fullAddress prefill the form.
 */
public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_full_address)
    EditText etFullAddress;

    /**
     * Each tap on tv_area starts a fresh chain from the province level with this same loader.
     */
    private final AreaDataLoader areaLoader = new AreaDataLoader();
    /** Province, city and county picked: ids and names. */
    private final String[] areaIds = {"", "", ""};
    /**
     * Indexed like areaIds. Prefilled names fill only this array, and the matching areaIds slots
     * stay "".
     */
    private final String[] areaNames = {"", "", ""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        header.bind(this);
        header.setTitle("收货地址");
        etName.setText(getIntent().getStringExtra("name"));
        etPhone.setText(getIntent().getStringExtra("tel"));
        etFullAddress.setText(getIntent().getStringExtra("fullAddress"));
        String[] keys = {"provinceName", "cityName", "areaName"};
        for (int i = 0; i < keys.length; i++) {
            String name = getIntent().getStringExtra(keys[i]);
            // Missing extras become "", so showArea and save can test emptiness without null
            // checks.
            areaNames[i] = name == null ? "" : name;
        }
        showArea();
    }

    @OnClick({R.id.tv_area, R.id.btn_save})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_area) {
            areaLoader.provideProvinces(items -> pick(0, items));
        } else {
            save();
        }
    }

    /** Shows the items of one level; the one picked is kept and its children are shown next. */
    private void pick(final int level, final List<RegionItem> items) {
        // An empty list ends the chain with no dialog. If a city has no counties, areaNames[2]
        // stays "" and save then refuses the form.
        if (items.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (RegionItem item : items) {
            names.add(item.name);
        }
        // Level is always 0, 1 or 2: it starts at 0 and only levels 0 and 1 request a further
        // level.
        String[] titles = {"选择省份", "选择城市", "选择区县"};
        LoadingDialog.showList(this, titles[level], names, new DataPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String itemValue, int position) {
                // position indexes items directly, because names was built from items in the same
                // order.
                areaIds[level] = items.get(position).id;
                areaNames[level] = itemValue;
                // Picking again at a level clears everything below it. For example, changing the
                // province at level 0 empties the city and county slots, so an old county never
                // stays with a new province.
                for (int i = level + 1; i < areaIds.length; i++) {
                    areaIds[i] = "";
                    areaNames[i] = "";
                }
                showArea();
                RegionReceiver next = children -> pick(level + 1, children);
                // Level 2 requests nothing, so a county pick ends the chain.
                if (level == 0) {
                    areaLoader.provideCities(areaIds[0], next);
                } else if (level == 1) {
                    areaLoader.provideCounties(areaIds[1], next);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showArea() {
        // With no province the text is empty. With only a province P picked it reads "P" followed
        // by two spaces, because city and county are "".
        tvArea.setText(TextUtils.isEmpty(areaNames[0]) ? "" : areaNames[0] + " " + areaNames[1] + " " + areaNames[2]);
    }

    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String fullAddress = etFullAddress.getText().toString().trim();
        // Requiring the county name means all three levels must be picked or prefilled. The
        // province and city are not checked separately.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(areaNames[2])
                || TextUtils.isEmpty(fullAddress)) {
            ToastUtil.show(this, "请填写完整的收货地址", Toast.LENGTH_SHORT);
            return;
        }
        ApiClient.getInstance().addAddress(name, phone, areaNames[0], areaNames[1], areaNames[2], fullAddress,
                areaIds[0], areaIds[1], areaIds[2], new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(AddAddressActivity.this, e.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onNext(Object o) {
                        BaseBean result = (BaseBean) o;
                        // Only the string code "200" counts as saved. Any other code shows the
                        // server's message and keeps the form open.
                        if ("200".equals(result.getCode())) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(AddAddressActivity.this, result.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                });
    }
}
