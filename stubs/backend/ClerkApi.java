package backend;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Back-end stand-in (see BackendServer): the clerk's ("S") side: the orders, forms and
 * settlements assigned to the clerk (servicerId), their counts, the printer address and print
 * records; a form's detail and saving it, a customer looked up by phone, the fee of a deposit, a
 * new order, a settlement's detail and settling it. Settlement status "1" waits for settling, "2"
 * for review, "3" is settled, "4" not passed; a settlement's id is its order's id.
 */
final class ClerkApi {

    static void register(BackendServer server) {
        server.api("servicer/getMemberOrder", true, r -> OrderApi.withOrder(r, order -> ok(OrderApi.view(r.store, order))));
        server.api("servicer/getMemberOrders", true,
                r -> Reply.page(OrderApi.orders(r, "servicerId", r.str("keyword"), r.str("orderStatus")), r));
        server.api("servicer/getMemberForms", true, r -> Reply.page(Store.filter(
                formViews(r.store, r.store.where("forms", "servicerId", r.userId())), "status", "", r.str("keyword")), r));
        server.api("servicer/getFormCount", true, r -> ok(counts(r.store.where("forms", "servicerId", r.userId()))));
        server.api("servicer/getOrderCount", true, r -> ok(counts(r.store.where("orders", "servicerId", r.userId()))));
        server.api("servicer/getPrinterAddr", true, r -> ok(Store.str(r.user, "printerAddr")));
        server.api("servicer/updateRecordPrint", true, ClerkApi::recordPrint);
        server.api("servicer/getVerifyUrl", true,
                r -> OrderApi.withOrder(r, order -> ok(r.apiBase + "h5/verify.html?orderId=" + r.str("orderId"))));
        server.api("Settlement/getSettlementOrders", true, r -> Reply.page(Store.filter(
                r.store.where("settlements", "servicerId", r.userId()), "settlementStatus", r.str("status"), r.str("keyword")), r));
        server.api("Settlement/getSettlementCount", true, ClerkApi::settlementCount);
        server.api("Settlement/getSettlementOrderDetail", true, r -> withSettlement(r, settlement -> ok(settlement)));
        server.api("Settlement/settlementOrder", true, r -> withSettlement(r, settlement -> settle(r, settlement)));
        server.api("servicer/getMemberInfo", true, ClerkApi::memberInfo);
        server.api("order/calFee", true, ClerkApi::calFee);
        server.api("servicer/createOrder", true, ClerkApi::createOrder);
        server.api("servicer/getCustomerDetail", true, r -> withForm(r, form -> ok(obj("servicerForm", formView(r.store, form)))));
        server.api("servicer/saveFormInfo", true, r -> withForm(r, form -> saveForm(r, form)));
    }

    /** The fields of a form the clerk and the service role edit. */
    static final String[] FORM_FIELDS = {"productType", "productBrand", "productModel", "productColor", "productSize",
            "productImei", "depositAmount", "depositDay", "depositFee", "remark", "provinceName", "cityName",
            "areaName", "fullAddress"};

    /**
     * A form as the beans read it: with its customer (userName: the customer's phone), its clerk and
     * the ids of its province, city and district (from areas, by name).
     */
    static JsonObject formView(Store store, JsonObject form) {
        JsonObject view = form.deepCopy();
        JsonObject member = store.user(Store.str(form, "memberId"));
        JsonObject servicer = store.user(Store.str(form, "servicerId"));
        String provinceId = areaId(store, "", Store.str(form, "provinceName"));
        String cityId = areaId(store, provinceId, Store.str(form, "cityName"));
        return Reply.put(view, "memberName", Store.str(member, "realName"), "memberPhone", Store.str(member, "phone"),
                "userName", Store.str(member, "phone"), "servicerName", Store.str(servicer, "realName"),
                "provinceId", provinceId, "cityId", cityId, "areaId", areaId(store, cityId, Store.str(form, "areaName")));
    }

    static List<JsonObject> formViews(Store store, List<JsonObject> forms) {
        List<JsonObject> views = new ArrayList<>();
        forms.forEach(form -> views.add(formView(store, form)));
        return views;
    }

    /** The id of the area under parentId with the name, "" when none. */
    static String areaId(Store store, String parentId, String name) {
        for (JsonObject area : store.where("areas", "parentId", parentId)) {
            if (Store.str(area, "name").equals(name)) {
                return Store.str(area, "id");
            }
        }
        return "";
    }

    /** Runs the handler on the signed-in clerk's form named by the id parameter, or answers 404. */
    static Object withForm(Request r, Function<JsonObject, Object> handler) {
        JsonObject form = r.store.find("forms", "id", r.str("id"));
        return form == null || !Store.str(form, "servicerId").equals(r.userId())
                ? fail("404", "表单不存在") : handler.apply(form);
    }

    /** The settlement of the order named by orderId (a settlement's id is its order's), the clerk's own. */
    static Object withSettlement(Request r, Function<JsonObject, Object> handler) {
        JsonObject settlement = r.store.find("settlements", "id", r.str("orderId"));
        return settlement == null || !Store.str(settlement, "servicerId").equals(r.userId())
                ? fail("404", "结算订单不存在") : handler.apply(settlement);
    }

    /** Settling waits for settling ("1") or was not passed ("4"); it then waits for review ("2"). */
    static Object settle(Request r, JsonObject settlement) {
        String status = Store.str(settlement, "settlementStatus");
        if (!status.equals("1") && !status.equals("4")) {
            return fail("500", "该订单不能结算");
        }
        if (r.str("img").trim().isEmpty()) {
            return fail("500", "请上传结算凭证");
        }
        if (r.str("settlementType").trim().isEmpty()) {
            return fail("500", "请选择结算方式");
        }
        Reply.put(settlement, "settlementStatus", "2", "img", r.str("img").trim(),
                "settlementType", r.str("settlementType").trim(), "settlementTime", Store.now());
        return ok();
    }

    static JsonObject member(Request r, String phone) {
        JsonObject user = r.store.find("users", "phone", phone.trim());
        return user != null && Store.str(user, "userType").equals("M") ? user : null;
    }

    static Object memberInfo(Request r) {
        JsonObject member = member(r, r.str("memberPhone"));
        return member == null ? fail("404", "该手机号未注册")
                : ok(obj("id", Store.str(member, "id"), "realName", Store.str(member, "realName"), "phone", Store.str(member, "phone")));
    }

    /** A positive number, or null. */
    static BigDecimal positive(String text) {
        try {
            BigDecimal value = new BigDecimal(text.trim());
            return value.signum() > 0 ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The fee OrderApi charges: amount x dayRate x days. */
    static Object calFee(Request r) {
        BigDecimal amount = positive(r.str("depositAmount"));
        BigDecimal days = positive(r.str("day"));
        if (amount == null || days == null) {
            return fail("500", "请输入正确的金额和天数");
        }
        BigDecimal fee = amount.multiply(r.store.config().get("dayRate").getAsBigDecimal()).multiply(days);
        return ok(obj("depositFee", OrderApi.money(fee), "orderAmount", OrderApi.money(amount.add(fee)),
                "type", r.str("type"), "typeName", r.str("typeName")));
    }

    /**
     * A new order of the clerk for the customer with memberPhone, its deposit unpaid, its customer
     * service the first service user on duty; a form named by id becomes handled ("2").
     */
    static Object createOrder(Request r) {
        JsonObject member = member(r, r.str("memberPhone"));
        if (member == null) {
            return fail("500", "该手机号未注册");
        }
        JsonObject customerService = r.store.where("users", "userType", "C").stream()
                .filter(user -> Store.str(user, "dutyStatus").equals("1")).findFirst().orElse(null);
        if (customerService == null) {
            return fail("500", "暂无接单中的客服");
        }
        for (String[] field : new String[][]{{"productType", "物品类别"}, {"productBrand", "品牌"}, {"productModel", "型号"}}) {
            if (r.str(field[0]).trim().isEmpty()) {
                return fail("500", "请填写" + field[1]);
            }
        }
        if (positive(r.str("depositAmount")) == null || positive(r.str("depositDay")) == null) {
            return fail("500", "请输入正确的金额和天数");
        }
        String orderId = r.store.newId("D");
        JsonObject order = obj("orderId", orderId, "memberId", Store.str(member, "id"), "servicerId", r.userId(),
                "customerId", Store.str(customerService, "id"), "orderType", "1", "orderStatus", "1", "isOld", "1", "createTime", Store.now(),
                "orderRemark", r.str("orderRemark").trim(), "payType", r.str("payType"), "redeemType", r.str("redeemType"),
                "saveAddress", "", "memberFadadaStatus", "1", "fadada", obj("fadadaStatus", "0"), "remarks", new JsonArray());
        for (String field : FORM_FIELDS) {
            if (!field.startsWith("deposit")) {
                order.addProperty(field, r.str(field).trim());
            }
        }
        JsonArray deposits = new JsonArray();
        deposits.add(obj("id", r.store.newId("R"), "type", "1", "depositAmount", r.str("depositAmount").trim(),
                "depositDay", r.str("depositDay").trim(), "startTime", Store.now(), "payStatus", "0", "redeemStatus", "0"));
        order.add("deposits", deposits);
        r.store.array("orders").add(order);
        JsonObject form = r.store.find("forms", "id", r.str("id"));
        if (form != null) {
            Reply.put(form, "status", "2", "orderId", orderId);
        }
        return ok(orderId);
    }

    static Object saveForm(Request r, JsonObject form) {
        if (positive(r.str("depositAmount")) == null || positive(r.str("depositDay")) == null) {
            return fail("500", "请输入正确的金额和天数");
        }
        for (String field : FORM_FIELDS) {
            form.addProperty(field, r.str(field).trim());
        }
        return ok(obj("id", Store.str(form, "id")));
    }

    /** Items created yesterday, this month and the month before. */
    static JsonObject counts(List<JsonObject> items) {
        LocalDate today = LocalDate.now();
        int[] counts = new int[3];
        for (JsonObject item : items) {
            LocalDate created = LocalDate.parse(Store.str(item, "createTime").substring(0, 10));
            counts[0] += created.equals(today.minusDays(1)) ? 1 : 0;
            counts[1] += created.withDayOfMonth(1).equals(today.withDayOfMonth(1)) ? 1 : 0;
            counts[2] += created.withDayOfMonth(1).equals(today.withDayOfMonth(1).minusMonths(1)) ? 1 : 0;
        }
        return obj("yesterDayCount", "" + counts[0], "monthCount", "" + counts[1], "preMonthCount", "" + counts[2]);
    }

    /** Counts a print of the deposit record with the id. */
    static Object recordPrint(Request r) {
        for (JsonElement order : r.store.array("orders")) {
            for (JsonElement deposit : order.getAsJsonObject().getAsJsonArray("deposits")) {
                JsonObject record = deposit.getAsJsonObject();
                if (Store.str(record, "id").equals(r.str("id"))) {
                    Reply.put(record, "printCount", (record.has("printCount") ? record.get("printCount").getAsInt() : 0) + 1,
                            "printTime", Store.now());
                    return ok();
                }
            }
        }
        return fail("404", "寄存记录不存在");
    }

    static Object settlementCount(Request r) {
        int[] counts = new int[5];
        for (JsonObject settlement : r.store.where("settlements", "servicerId", r.userId())) {
            int status = Integer.parseInt(Store.str(settlement, "settlementStatus"));
            counts[status >= 1 && status <= 4 ? status : 0]++;
        }
        return ok(obj("waitSettleCount", "" + counts[1], "waitReviewCount", "" + counts[2],
                "finishSettleCount", "" + counts[3], "notPassCount", "" + counts[4]));
    }
}
