package backend;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

/**
 * Back-end stand-in (see BackendServer): the clerk's ("S") side: the orders, forms and
 * settlements assigned to the clerk (servicerId), their counts, the printer address and print
 * records. Settlement status "1" waits for settling, "2" for review, "3" is settled, "4" not
 * passed.
 */
final class ClerkApi {

    static void register(BackendServer server) {
        server.api("servicer/getMemberOrder", true, r -> OrderApi.withOrder(r, order -> ok(OrderApi.view(r.store, order))));
        server.api("servicer/getMemberOrders", true,
                r -> Reply.page(OrderApi.orders(r, "servicerId", r.str("keyword"), r.str("orderStatus")), r));
        server.api("servicer/getMemberForms", true, r -> Reply.page(FormApi.forms(r, "servicerId", r.str("keyword"), ""), r));
        server.api("servicer/getFormCount", true, r -> ok(counts(r.store.where("forms", "servicerId", r.userId()))));
        server.api("servicer/getOrderCount", true, r -> ok(counts(r.store.where("orders", "servicerId", r.userId()))));
        server.api("servicer/getPrinterAddr", true, r -> ok(Store.str(r.user, "printerAddr")));
        server.api("servicer/updateRecordPrint", true, ClerkApi::recordPrint);
        server.api("servicer/getVerifyUrl", true,
                r -> OrderApi.withOrder(r, order -> ok(r.apiBase + "h5/verify.html?orderId=" + r.str("orderId"))));
        server.api("Settlement/getSettlementOrders", true, r -> Reply.page(Store.filter(
                r.store.where("settlements", "servicerId", r.userId()), "settlementStatus", r.str("status"), r.str("keyword")), r));
        server.api("Settlement/getSettlementCount", true, ClerkApi::settlementCount);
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
