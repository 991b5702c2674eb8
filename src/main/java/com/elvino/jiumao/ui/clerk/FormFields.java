/*
 * Copies a form between a ServicerFormBean and the fourteen edit fields of the current activity,
 * in both directions. show fills the fields and read builds a new form back from them, with the id
 * passed in. Both look views up by id on the activity, so its content view must already contain
 * these fields before either is called.
 */
package com.elvino.jiumao.ui.clerk;

import android.app.Activity;
import android.widget.EditText;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.common.ServicerFormBean;

/** The form's editable fields (layout_form_fields): shows a form in them and reads them back. */
final class FormFields {

    /**
     * Private constructor: the class only has static helpers and is never instantiated.
     */
    private FormFields() {
    }

    /**
     * Needs every one of the fourteen ids in the activity's content. A missing one makes
     * findViewById return null, and the cast-and-call then throws.
     */
    static void show(Activity activity, ServicerFormBean form) {
        set(activity, R.id.et_product_type, form.getProductType());
        set(activity, R.id.et_product_brand, form.getProductBrand());
        set(activity, R.id.et_product_model, form.getProductModel());
        set(activity, R.id.et_product_color, form.getProductColor());
        set(activity, R.id.et_product_size, form.getProductSize());
        set(activity, R.id.et_product_imei, form.getProductImei());
        set(activity, R.id.et_remark, form.getRemark());
        set(activity, R.id.et_deposit_amount, form.getDepositAmount());
        set(activity, R.id.et_deposit_day, form.getDepositDay());
        set(activity, R.id.et_deposit_fee, form.getDepositFee());
        set(activity, R.id.et_province, form.getProvinceName());
        set(activity, R.id.et_city, form.getCityName());
        set(activity, R.id.et_area, form.getAreaName());
        set(activity, R.id.et_full_address, form.getFullAddress());
    }

    /** A form with the id and what the fields hold. */
    static ServicerFormBean read(Activity activity, String id) {
        // A fresh bean, so fields that read does not set (member, servicer, area ids) stay at
        // their defaults. They are not copied from any loaded form.
        ServicerFormBean form = new ServicerFormBean();
        form.setId(id);
        form.setProductType(get(activity, R.id.et_product_type));
        form.setProductBrand(get(activity, R.id.et_product_brand));
        form.setProductModel(get(activity, R.id.et_product_model));
        form.setProductColor(get(activity, R.id.et_product_color));
        form.setProductSize(get(activity, R.id.et_product_size));
        form.setProductImei(get(activity, R.id.et_product_imei));
        form.setRemark(get(activity, R.id.et_remark));
        form.setDepositAmount(get(activity, R.id.et_deposit_amount));
        form.setDepositDay(get(activity, R.id.et_deposit_day));
        form.setDepositFee(get(activity, R.id.et_deposit_fee));
        form.setProvinceName(get(activity, R.id.et_province));
        form.setCityName(get(activity, R.id.et_city));
        form.setAreaName(get(activity, R.id.et_area));
        form.setFullAddress(get(activity, R.id.et_full_address));
        return form;
    }

    /**
     * Null becomes an empty field, never the text "null".
     */
    private static void set(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value == null ? "" : value);
    }

    private static String get(Activity activity, int id) {
        // Trims the text: "  A12 " is read back as "A12", and a field of spaces alone reads as "".
        return ((EditText) activity.findViewById(id)).getText().toString().trim();
    }
}
