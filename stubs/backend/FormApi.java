package backend;

import static backend.Reply.fail;
import static backend.Reply.ok;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Back-end stand-in (see BackendServer): deposit forms (dispatch forms), the member's own list, a
 * new application and the courier number the member adds; also the form lists the clerk and service areas answer with.
 * A form's status "1" is unhandled, "2" to "4" handled.
 */
final class FormApi {

    static void register(BackendServer server) {
        server.api("depositForm/getAliMemberForms", true, r -> Reply.page(forms(r, "memberId", "", ""), r));
        server.api("depositForm/addExpressNo", true, FormApi::addExpressNo);
        server.api("depositForm/addDepositForm", true, FormApi::addDepositForm);
    }

    static final String[] FORM_FIELDS = {"productName", "productType", "productBrand", "productModel", "productColor",
            "productSize", "productImei", "depositAmount", "depositDay", "provinceName", "cityName", "areaName",
            "fullAddress", "remark", "type"};

    /** A new unhandled form of the member, for the member's adviser; the required fields must be there. */
    static Object addDepositForm(Request r) {
        String[][] required = {{"productName", "物品名称"}, {"productType", "物品类别"}, {"depositDay", "寄存天数"},
                {"depositAmount", "寄存金额"}, {"areaName", "所在地区"}, {"fullAddress", "详细地址"}};
        for (String[] field : required) {
            if (r.str(field[0]).trim().isEmpty()) {
                return fail("500", "请填写" + field[1]);
            }
        }
        JsonObject form = Reply.obj("id", r.store.newId("F"), "memberId", r.userId(),
                "servicerId", Store.str(r.user, "adviserId"), "status", "1", "createTime", Store.now());
        for (String field : FORM_FIELDS) {
            form.addProperty(field, r.str(field).trim());
        }
        r.store.array("forms").add(form);
        return ok(form);
    }

    /** The forms whose ownerKey (memberId, servicerId; null: any) is the user, filtered (Store.filter). */
    static List<JsonObject> forms(Request r, String ownerKey, String keyword, String status) {
        return Store.filter(r.store.where("forms", ownerKey, r.userId()), "status", status, keyword);
    }

    static Object addExpressNo(Request r) {
        JsonObject form = r.store.find("forms", "id", r.str("id"));
        if (form == null) {
            return fail("404", "表单不存在");
        }
        if (r.str("expressNo").trim().isEmpty() || r.str("expressCompany").trim().isEmpty()) {
            return fail("500", "请填写快递公司和快递单号");
        }
        form.addProperty("expressNo", r.str("expressNo").trim());
        form.addProperty("expressCompany", r.str("expressCompany").trim());
        form.addProperty("expressTime", Store.now());
        return ok();
    }
}
