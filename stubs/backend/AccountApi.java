package backend;

import static backend.Reply.fail;
import static backend.Reply.ok;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Back-end stand-in (see BackendServer): sign-in (account + password, phone + SMS code, one-tap),
 * SMS codes, the member's profile, address, adviser and payment accounts (list, add, edit).
 *
 * One-tap: the carrier gateway's access token is "onetap-" followed by the phone number; getMobile
 * answers that phone when a user has it and lets it sign in once with autoLogin.
 */
final class AccountApi {

    static void register(BackendServer server) {
        server.api("sendMsg", false, AccountApi::sendMsg);
        server.api("login", false, AccountApi::login);
        server.api("getMobile", false, AccountApi::getMobile);
        server.api("autoLogin", false, AccountApi::autoLogin);
        server.api("member/authentication", true, AccountApi::authenticate);
        server.api("member/getAddress", true, r -> ok(r.user.has("address") ? r.user.get("address") : JsonNull.INSTANCE));
        server.api("member/addAddress", true, AccountApi::addAddress);
        server.api("member/getMemberAdviser", true, AccountApi::adviser);
        server.api("bankAccount/getList", true, r -> Reply.page(r.store.where("bankAccounts", "memberId", r.userId()), 100, 1));
        server.api("bankAccount/addAlipay", true, r -> saveAccount(r, "1", "支付宝"));
        server.api("bankAccount/addBank", true, AccountApi::addBank);
    }

    static Object sendMsg(Request r) {
        String phone = r.str("account");
        if (!phone.matches("1\\d{10}")) {
            return fail("500", "手机号码格式不正确");
        }
        r.store.sendCode("sms:" + phone, phone, "验证码");
        return Reply.answer("200", "验证码已发送");
    }

    /** password holds the password, or the SMS code sent to the account's phone. */
    static Object login(Request r) {
        JsonObject user = r.store.userByAccount(r.str("account"));
        if (user == null) {
            return fail("500", "账号不存在");
        }
        String secret = r.str("password");
        if (!secret.equals(Store.str(user, "password")) && !r.store.useSmsCode(Store.str(user, "phone"), secret)) {
            return fail("500", "密码或验证码错误");
        }
        return signedIn(r.store, user);
    }

    static Object getMobile(Request r) {
        String token = r.str("accessToken");
        String phone = token.startsWith("onetap-") ? token.substring(7) : "";
        boolean known = !phone.isEmpty() && r.store.find("users", "phone", phone) != null;
        if (known) {
            r.store.verifiedPhones().add(phone);
        }
        return Reply.put(Reply.answer(known ? "200" : "500", known ? "成功" : "本机号码校验失败"),
                "success", known, "data", known ? phone : "");
    }

    static Object autoLogin(Request r) {
        String phone = r.str("account");
        if (!r.store.verifiedPhones().remove(phone)) {
            return fail("500", "本机号码未校验");
        }
        return signedIn(r.store, r.store.find("users", "phone", phone));
    }

    static Object authenticate(Request r) {
        if (r.str("realName").trim().isEmpty() || r.str("idCard").trim().isEmpty()) {
            return fail("500", "请填写姓名和身份证号");
        }
        r.user.addProperty("realName", r.str("realName").trim());
        r.user.addProperty("idCard", r.str("idCard").trim());
        return ok(userView(r.user, r.header("token")));
    }

    static Object addBank(Request r) {
        JsonObject bank = r.store.find("dictionary", "id", r.str("dicId"));
        if (bank == null || !"bank".equals(Store.str(bank, "type"))) {
            return fail("500", "请选择开户银行");
        }
        return saveAccount(r, "3", Store.str(bank, "codeText"));
    }

    /**
     * The member's payment account of the type ("1" Alipay, "3" bank): code is the account,
     * accountName the holder. Without id a row is added; with id that row of the member is edited.
     */
    static Object saveAccount(Request r, String type, String bankName) {
        String code = r.str("code").trim();
        String accountName = r.str("accountName").trim();
        if (code.isEmpty() || accountName.isEmpty()) {
            return fail("500", "请填写账号和户名");
        }
        JsonObject row;
        if (r.str("id").isEmpty()) {
            row = Reply.obj("id", r.store.newId("B"), "memberId", r.userId(), "type", type);
            r.store.array("bankAccounts").add(row);
        } else {
            row = r.store.find("bankAccounts", "id", r.str("id"));
            if (row == null || !r.userId().equals(Store.str(row, "memberId")) || !type.equals(Store.str(row, "type"))) {
                return fail("500", "账户不存在");
            }
        }
        row.addProperty("accountName", accountName);
        row.addProperty("code", code);
        row.addProperty("bankName", bankName);
        if ("3".equals(type)) {
            row.addProperty("dicId", r.str("dicId"));
        }
        return ok(row);
    }

    static Object adviser(Request r) {
        JsonObject adviser = r.store.user(Store.str(r.user, "adviserId"));
        if (adviser == null) {
            return ok(JsonNull.INSTANCE);
        }
        return ok(Reply.obj("user", userView(adviser, null)));
    }

    /** The login answer: a new token, the user and the role ("M" member, "S" clerk, "C" service). */
    static JsonObject signedIn(Store store, JsonObject user) {
        return ok(Reply.obj("user", userView(user, store.signIn(user)), "userType", Store.str(user, "userType")));
    }

    /** The user as the app reads it: no password or address, with the token when given. */
    static JsonObject userView(JsonObject user, String token) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("address");
        if (token != null) {
            view.addProperty("token", token);
        }
        return view;
    }

    /** Saves the member's one address (name, phone, province, city, county and full address). */
    static Object addAddress(Request r) {
        for (String key : new String[]{"name", "provinceName", "cityName", "areaName", "fullAddress"}) {
            if (r.str(key).trim().isEmpty()) {
                return fail("500", "请填写完整的收货地址");
            }
        }
        if (!r.str("phone").matches("1\\d{10}")) {
            return fail("500", "手机号码格式不正确");
        }
        JsonObject address = Reply.obj("id", r.store.newId("AD"));
        for (String key : new String[]{"name", "phone", "provinceName", "cityName", "areaName", "fullAddress",
                "provinceId", "cityId", "areaId"}) {
            address.addProperty(key, r.str(key).trim());
        }
        r.user.add("address", address);
        return ok();
    }
}
