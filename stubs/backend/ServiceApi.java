package backend;

import static backend.Reply.fail;
import static backend.Reply.ok;

import com.google.gson.JsonObject;

/**
 * Back-end stand-in (see BackendServer): the service role's ("C") side under customer/*: all
 * customers' forms and orders, with keyword and status filters. [service]: the service user's
 * on-duty status (dutyStatus "1" on duty, "0" off duty) and a customer's form edited.
 */
final class ServiceApi {

    static void register(BackendServer server) {
        server.api("customer/getMemberOrder", true, r -> OrderApi.withOrder(r, order -> ok(OrderApi.view(r.store, order))));
        server.api("customer/getMemberOrders", true,
                r -> Reply.page(OrderApi.orders(r, null, r.str("keyword"), r.str("orderStatus")), r));
        server.api("customer/getMemberForms", true,
                r -> Reply.page(FormApi.forms(r, null, r.str("keyword"), r.str("status")), r));
        // ---- [service] ----
        server.api("customer/getStatus", true, r -> ok(Store.str(r.user, "dutyStatus")));
        server.api("customer/updateStatus", true, ServiceApi::updateStatus);
        server.api("customer/updateForm", true, ServiceApi::updateForm);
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

    static Object updateForm(Request r) {
        JsonObject form = r.store.find("forms", "id", r.str("id"));
        if (form == null) {
            return fail("404", "表单不存在");
        }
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
        return ok(Reply.obj("id", Store.str(form, "id")));
    }
}
