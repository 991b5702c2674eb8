package backend;

import static backend.Reply.ok;

/**
 * Back-end stand-in (see BackendServer): the service role's ("C") side under customer/*: all
 * customers' forms and orders, with keyword and status filters.
 */
final class ServiceApi {

    static void register(BackendServer server) {
        server.api("customer/getMemberOrder", true, r -> OrderApi.withOrder(r, order -> ok(OrderApi.view(r.store, order))));
        server.api("customer/getMemberOrders", true,
                r -> Reply.page(OrderApi.orders(r, null, r.str("keyword"), r.str("orderStatus")), r));
        server.api("customer/getMemberForms", true,
                r -> Reply.page(FormApi.forms(r, null, r.str("keyword"), r.str("status")), r));
    }
}
