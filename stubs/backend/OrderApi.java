package backend;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Back-end stand-in (see BackendServer): deposit orders, fees, remarks, return codes and redeem
 * payments, and the order view the clerk and service areas answer with too.
 *
 * An order's "deposits" are the first deposit and its renewals, each starting when the one before
 * expires. From config: depositFee = amount x dayRate x days, orderAmount = amount + depositFee;
 * once the last deposit has expired (order status 1 to 4) expireFee = amount x overdueRate x days
 * overdue. A redeem costs allFee = amount + expireFee, by WeChat plus wxFee = allFee x wxRate (the
 * app shows wxFee as the charge and allFee + wxFee as the total). Payments are
 * recorded unpaid (payStatus "0"); nothing here marks one paid.
 */
final class OrderApi {

    static void register(BackendServer server) {
        server.api("order/getMemberOrders", true, r -> Reply.page(orders(r, "memberId", "", ""), r));
        server.api("order/getRedeemFee", true, r -> withOrder(r, order -> ok(redeemFee(r.store, order))));
        server.api("order/addRedeemByWx", true, r -> withOrder(r, order -> redeemByWx(r, order)));
        server.api("order/sendRedeemCode", true, r -> withOrder(r, order -> {
            String phone = Store.str(r.store.user(Store.str(order, "memberId")), "phone");
            r.store.sendCode("redeem:" + Store.str(order, "orderId"), phone, "订单 " + Store.str(order, "orderId") + " 赎回确认码");
            return ok("true");
        }));
        server.api("order/remark/getList", true, r -> withOrder(r, order -> Reply.page(list(order.getAsJsonArray("remarks")), 100, 1)));
        server.api("order/remark/add", true, r -> withOrder(r, order -> addRemark(r, order)));
        server.api("fadada/extsign", true, r -> withOrder(r, order -> ok(r.apiBase + "h5/sign.html?orderId=" + r.str("orderId"))));
        server.api("order/getMemberOrder", true, r -> withOrder(r, order -> ok(view(r.store, order))));
        server.api("order/getRenewalFee", true, r -> withOrder(r, order -> renewal(r, order, fee -> ok(fee))));
        server.api("pay/isNeedTip", true, r -> withOrder(r, order -> renewal(r, order, fee -> ok(renewalTip(fee)))));
        server.api("pay/toWxPay", true, r -> withOrder(r, order -> renewal(r, order, fee ->
                wxPrepay(r, renewalPayment(r, order, fee, "wx")))));
        server.api("pay/toAliPay", true, r -> withOrder(r, order -> renewal(r, order, fee ->
                ok(r.apiBase + "h5/alipay.html?id=" + renewalPayment(r, order, fee, "ali")))));
        server.api("order/addRedeem", true, r -> withOrder(r, order -> addRedeem(r, order)));
        server.api("upload/image", true, OrderApi::upload);
        server.api("fadada/getOrderContracts", true, r -> Reply.page(contracts(r), r));
    }

    /** Runs the handler on the order named by the orderId parameter, or answers 404. */
    static Object withOrder(Request r, Function<JsonObject, Object> handler) {
        JsonObject order = r.store.find("orders", "orderId", r.str("orderId"));
        return order == null ? fail("404", "订单不存在") : handler.apply(order);
    }

    /** Views of the orders whose ownerKey (null: any) is the user, filtered (Store.filter). */
    static List<JsonObject> orders(Request r, String ownerKey, String keyword, String status) {
        List<JsonObject> views = new ArrayList<>();
        r.store.where("orders", ownerKey, r.userId()).forEach(order -> views.add(view(r.store, order)));
        return Store.filter(views, "orderStatus", status, keyword);
    }

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> items = new ArrayList<>();
        array.forEach(item -> items.add(item.getAsJsonObject()));
        return items;
    }

    /**
     * An order as the beans read it: depositInfo (the last deposit, absent without one),
     * depositRecords, people (member, servicer the clerk, customer the customer-service user).
     */
    static JsonObject view(Store store, JsonObject order) {
        JsonObject view = order.deepCopy();
        view.remove("deposits");
        view.remove("remarks");
        JsonArray records = records(store, order);
        JsonObject current = records.size() == 0 ? new JsonObject() : records.get(records.size() - 1).getAsJsonObject();
        JsonObject member = store.user(Store.str(order, "memberId"));
        JsonObject servicer = store.user(Store.str(order, "servicerId"));
        JsonObject customerService = store.user(Store.str(order, "customerId"));
        JsonObject bank = store.find("bankAccounts", "memberId", Store.str(order, "memberId"));
        view.add("depositRecords", records);
        view.add("depositInfo", records.size() == 0 ? null : current);
        view.add("otherInfo", obj("depositAmount", current.get("depositAmount"), "orderAmount", current.get("orderAmount"),
                "depositDay", current.get("depositDay")));
        return Reply.put(view, "expiryTime", current.get("expireTime"),
                "memberName", Store.str(member, "realName"), "memberPhone", Store.str(member, "phone"),
                "customerName", Store.str(customerService, "realName"), "customerPhone", Store.str(customerService, "phone"),
                "servicerName", Store.str(servicer, "realName"), "servicerPhone", Store.str(servicer, "phone"),
                "bankAccountName", Store.str(bank, "accountName"), "bankName", Store.str(bank, "bankName"));
    }

    /** The deposits with their dates and fees computed. */
    static JsonArray records(Store store, JsonObject order) {
        BigDecimal dayRate = store.config().get("dayRate").getAsBigDecimal();
        BigDecimal overdueRate = store.config().get("overdueRate").getAsBigDecimal();
        boolean open = !Store.filter(List.of(order), "orderStatus", "-4", "").isEmpty();
        JsonArray deposits = order.getAsJsonArray("deposits");
        JsonArray records = new JsonArray();
        String start = null;
        for (int i = 0; i < deposits.size(); i++) {
            JsonObject record = deposits.get(i).getAsJsonObject().deepCopy();
            if (!record.has("startTime")) {
                record.addProperty("startTime", start);
            }
            BigDecimal amount = new BigDecimal(Store.str(record, "depositAmount"));
            int days = Integer.parseInt(Store.str(record, "depositDay"));
            LocalDateTime expire = LocalDateTime.parse(Store.str(record, "startTime"), Store.TIME).plusDays(days);
            long overdue = i < deposits.size() - 1 || !open ? 0
                    : Math.max(0, ChronoUnit.DAYS.between(expire.toLocalDate(), LocalDate.now()));
            BigDecimal fee = amount.multiply(dayRate).multiply(BigDecimal.valueOf(days));
            String expireFee = money(amount.multiply(overdueRate).multiply(BigDecimal.valueOf(overdue)));
            start = Store.TIME.format(expire);
            records.add(Reply.put(record, "expireTime", start, "depositFee", money(fee), "renewalPrice", money(fee),
                    "orderAmount", money(amount.add(fee)), "overdueDays", overdue, "expireFee", expireFee, "overdueFee", expireFee));
        }
        return records;
    }

    /** Two decimals at most, no trailing zeros: 3000, 12.5. */
    static String money(BigDecimal value) {
        BigDecimal rounded = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return rounded.scale() < 0 ? rounded.setScale(0).toPlainString() : rounded.toPlainString();
    }

    static JsonObject redeemFee(Store store, JsonObject order) {
        JsonObject current = view(store, order).getAsJsonObject("depositInfo");
        BigDecimal all = new BigDecimal(Store.str(current, "depositAmount")).add(new BigDecimal(Store.str(current, "expireFee")));
        BigDecimal wx = all.multiply(store.config().get("wxRate").getAsBigDecimal());
        JsonObject data = obj("allExpireFee", current.get("expireFee"), "allFee", money(all), "wxFee", money(wx),
                "newPayMode", store.config().get("newPayMode"), "payeeAccount", store.config().get("payee"));
        for (String key : new String[]{"depositAmount", "orderAmount", "startTime", "expireTime", "expireFee", "depositDay"}) {
            data.add(key, current.get(key));
        }
        return data;
    }

    /** Records an unpaid redeem payment and answers the WeChat prepay data for it. */
    static Object redeemByWx(Request r, JsonObject order) {
        String id = r.store.newId("P");
        r.store.array("payments").add(obj("id", id, "orderId", Store.str(order, "orderId"), "memberId", r.userId(),
                "kind", "redeem", "redeemType", r.str("redeemType"), "amount", wxTotal(redeemFee(r.store, order)),
                "payStatus", "0", "createTime", Store.now()));
        return wxPrepay(r, id);
    }

    static String wxTotal(JsonObject fee) {
        return money(new BigDecimal(Store.str(fee, "allFee")).add(new BigDecimal(Store.str(fee, "wxFee"))));
    }

    /** The WeChat prepay data (a PayReq's fields) for the recorded payment id. */
    static JsonObject wxPrepay(Request r, String id) {
        return ok(obj("appid", r.store.config().get("wxAppId"), "partnerid", "1900000109", "prepayid", "wx" + id,
                "package", "Sign=WXPay", "noncestr", Long.toHexString(System.nanoTime()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in"));
    }

    static Object addRemark(Request r, JsonObject order) {
        if (r.str("remark").trim().isEmpty()) {
            return fail("500", "请输入备注");
        }
        order.getAsJsonArray("remarks").add(obj("id", r.store.newId("K"), "orderId", Store.str(order, "orderId"),
                "remark", r.str("remark").trim(), "type", r.str("type"), "userName", Store.str(r.user, "realName"),
                "createTime", Store.now()));
        return ok();
    }

    /**
     * The renewal of an open order (status 1 to 4) by depositDay days, handed to then: it starts
     * when the last deposit expires; renewalFee = amount x dayRate x days, plus the overdue fee
     * owed now.
     */
    static Object renewal(Request r, JsonObject order, Function<JsonObject, Object> then) {
        int days = r.num("depositDay", 0);
        if (Store.filter(List.of(order), "orderStatus", "-4", "").isEmpty()) {
            return fail("500", "该订单不能续期");
        }
        if (days <= 0) {
            return fail("500", "请选择续期天数");
        }
        JsonObject current = view(r.store, order).getAsJsonObject("depositInfo");
        BigDecimal amount = new BigDecimal(Store.str(current, "depositAmount"));
        BigDecimal renewal = amount.multiply(r.store.config().get("dayRate").getAsBigDecimal()).multiply(BigDecimal.valueOf(days));
        BigDecimal overdue = new BigDecimal(Store.str(current, "expireFee"));
        String start = Store.str(current, "expireTime");
        return then.apply(obj("orderId", Store.str(order, "orderId"), "depositDay", String.valueOf(days),
                "depositAmount", Store.str(current, "depositAmount"), "renewalFee", money(renewal),
                "overdueFee", money(overdue), "overdueDays", current.get("overdueDays"), "allFee", money(renewal.add(overdue)),
                "startTime", start, "expireTime", Store.TIME.format(LocalDateTime.parse(start, Store.TIME).plusDays(days))));
    }

    /** An overdue order's renewal carries the overdue fee: the customer is told first. */
    static JsonObject renewalTip(JsonObject fee) {
        boolean overdue = fee.get("overdueDays").getAsLong() > 0;
        return obj("needTip", overdue, "tip", overdue ? "该订单已逾期" + fee.get("overdueDays").getAsLong()
                + "天，续期需一并支付逾期费" + Store.str(fee, "overdueFee") + "元" : "");
    }

    /** Records an unpaid renewal payment and returns its id. */
    static String renewalPayment(Request r, JsonObject order, JsonObject fee, String payType) {
        String id = r.store.newId("P");
        r.store.array("payments").add(obj("id", id, "orderId", Store.str(order, "orderId"), "memberId", r.userId(),
                "kind", "renewal", "payType", payType, "depositDay", Store.str(fee, "depositDay"),
                "amount", Store.str(fee, "allFee"), "payStatus", "0", "createTime", Store.now()));
        return id;
    }

    /**
     * A redeem paid by transfer: the voucher image is recorded with an unpaid payment (the clerk
     * checks it) and the order goes to 赎回中 (5). redeemType 1 delivery, 2 face to face, 3 city-wide;
     * payType 0 Alipay, 1 WeChat, 2 bank.
     */
    static Object addRedeem(Request r, JsonObject order) {
        if (r.str("payVoucher").trim().isEmpty()) {
            return fail("500", "请上传转账凭证");
        }
        r.store.array("payments").add(obj("id", r.store.newId("P"), "orderId", Store.str(order, "orderId"),
                "memberId", r.userId(), "kind", "redeem", "redeemType", r.str("redeemType"), "payType", r.str("payType"),
                "payVoucher", r.str("payVoucher").trim(), "amount", redeemFee(r.store, order).get("allFee"),
                "payStatus", "0", "createTime", Store.now()));
        order.addProperty("orderStatus", "5");
        return ok();
    }

    /** Keeps a record of the uploaded file (part "file") and answers its URL. */
    static Object upload(Request r) {
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            return fail("500", "请选择图片");
        }
        String id = r.store.newId("U");
        String name = r.str("file").replaceAll("[^A-Za-z0-9._-]", "_");
        r.store.array("uploads").add(obj("id", id, "memberId", r.userId(), "namespace", r.str("namespace"),
                "fileName", name, "size", file.length, "createTime", Store.now()));
        return ok(r.apiBase + "upload/" + id + "/" + name);
    }

    /** The contracts the member has signed: one per order whose fadada status is "1", newest first. */
    static List<JsonObject> contracts(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : Store.filter(r.store.where("orders", "memberId", r.userId()), "orderStatus", "", "")) {
            JsonObject fadada = order.getAsJsonObject("fadada");
            if (fadada != null && "1".equals(Store.str(fadada, "fadadaStatus"))) {
                rows.add(obj("orderId", Store.str(order, "orderId"), "fadadaContractId", Store.str(fadada, "fadadaContractId"),
                        "productName", Store.str(order, "productBrand") + " " + Store.str(order, "productModel"),
                        "fadadaDateTime", Store.str(order, "createTime"), "viewpdf_url", Store.str(fadada, "viewpdf_url")));
            }
        }
        return rows;
    }
}
