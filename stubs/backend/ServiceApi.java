package backend;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.Function;

/**
 * Back-end stand-in (see BackendServer): the service role's ("C") side under customer/*: all
 * customers' forms and orders, with keyword and status filters; a form's detail, the clerks of an
 * area (users "S" with their provinceId, cityId, areaId) and giving a form to one of them.
 * Also the service user's on-duty status (dutyStatus "1" on duty, "0" off duty) and a
 * customer's form edited.
 */
final class ServiceApi {

    static void register(BackendServer server) {
        server.api("customer/getMemberOrder", true, r -> OrderApi.withOrder(r, order -> ok(OrderApi.view(r.store, order))));
        server.api("customer/getMemberOrders", true,
                r -> Reply.page(OrderApi.orders(r, null, r.str("keyword"), r.str("orderStatus")), r));
        server.api("customer/getMemberForms", true,
                r -> Reply.page(FormApi.forms(r, null, r.str("keyword"), r.str("status")), r));
        server.api("customer/getCustomerDetail", true, r -> withForm(r, form -> ok(obj("servicerForm", ClerkApi.formView(r.store, form)))));
        server.api("customer/getServicers", true, ServiceApi::servicers);
        server.api("customer/updateDepositForm", true, r -> withForm(r, form -> updateDepositForm(r, form)));
        server.api("customer/getStatus", true, r -> ok(Store.str(r.user, "dutyStatus")));
        server.api("customer/updateStatus", true, ServiceApi::updateStatus);
        server.api("customer/updateForm", true, r -> withForm(r, form -> updateForm(r, form)));
    }

    static Object withForm(Request r, Function<JsonObject, Object> handler) {
        JsonObject form = r.store.find("forms", "id", r.str("id"));
        return form == null ? fail("404", "表单不存在") : handler.apply(form);
    }

    /** The clerks whose area matches each id given. */
    static Object servicers(Request r) {
        JsonArray clerks = new JsonArray();
        for (JsonObject user : r.store.where("users", "userType", "S")) {
            boolean matches = true;
            for (String key : new String[]{"provinceId", "cityId", "areaId"}) {
                matches &= r.str(key).isEmpty() || r.str(key).equals(Store.str(user, key));
            }
            if (matches) {
                clerks.add(obj("id", Store.str(user, "id"), "realName", Store.str(user, "realName"), "phone", Store.str(user, "phone")));
            }
        }
        return ok(clerks);
    }

    /** Gives the form to the clerk businessId, with the fields sent (those left empty keep their value). */
    static Object updateDepositForm(Request r, JsonObject form) {
        JsonObject clerk = r.store.user(r.str("businessId"));
        if (clerk == null || !Store.str(clerk, "userType").equals("S")) {
            return fail("500", "请选择店员");
        }
        for (String field : ClerkApi.FORM_FIELDS) {
            if (!r.str(field).trim().isEmpty()) {
                form.addProperty(field, r.str(field).trim());
            }
        }
        form.addProperty("servicerId", Store.str(clerk, "id"));
        return ok();
    }

    static Object updateStatus(Request r) {
        String status = r.str("status").trim();
        if (!status.equals("0") && !status.equals("1")) {
            return fail("500", "状态不正确");
        }
        r.user.addProperty("dutyStatus", status);
        return ok(status);
    }

    /** The fields customer/updateForm sends; a required one left empty refuses the edit, an empty fee keeps the form's. */
    static final String[] EDIT_FIELDS = {"productType", "productBrand", "productModel", "productColor", "productSize",
            "productImei", "depositDay", "depositAmount", "depositFee", "remark"};

    static Object updateForm(Request r, JsonObject form) {
        String[][] required = {{"productType", "物品类别"}, {"depositDay", "寄存天数"}, {"depositAmount", "寄存金额"}};
        for (String[] field : required) {
            if (r.str(field[0]).trim().isEmpty()) {
                return fail("500", "请填写" + field[1]);
            }
        }
        for (String field : EDIT_FIELDS) {
            if (!field.equals("depositFee") || !r.str(field).trim().isEmpty()) {
                form.addProperty(field, r.str(field).trim());
            }
        }
        return ok(obj("id", Store.str(form, "id")));
    }
}
