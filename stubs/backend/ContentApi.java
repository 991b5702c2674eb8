package backend;

/**
 * Back-end stand-in (see BackendServer): the member's messages (enable 0 unread, 1 read), banners
 * and articles.
 */
final class ContentApi {

    static void register(BackendServer server) {
        server.api("member/getMessages", true, ContentApi::messages);
    }

    /** enable 0 or 1 lists the unread or read messages, any other value all of them. */
    static Object messages(Request r) {
        String enable = r.str("enable");
        return Reply.page(Store.filter(r.store.where("messages", "memberId", r.userId()), "enable",
                enable.equals("0") || enable.equals("1") ? enable : "", ""), r);
    }
}
