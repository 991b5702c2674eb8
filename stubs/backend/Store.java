package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Back-end stand-in (see BackendServer): the state, in memory: backend/seed.json's top-level arrays
 * (users, orders, ...) of JSON objects named as the app's beans read them, where a seed field
 * "xDaysAgo": n becomes "x", the time n days before loading; plus issued tokens and the SMS and
 * return codes sent (tests read them with smsCode / redeemCode).
 */
public class Store {

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> tokens = new HashMap<>();
    /** Codes sent, under "sms:" + phone and "redeem:" + orderId. */
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private JsonObject data;
    private int nextId;

    Store() {
        reset();
    }

    public synchronized void reset() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend/seed.json not readable", e);
        }
        resolveDaysAgo(data);
        tokens.clear();
        codes.clear();
        verifiedPhones.clear();
        nextId = 1000;
    }

    private static void resolveDaysAgo(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(Store::resolveDaysAgo);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String key : new ArrayList<>(object.keySet())) {
                if (key.endsWith("DaysAgo")) {
                    int days = object.remove(key).getAsInt();
                    object.addProperty(key.substring(0, key.length() - 7), TIME.format(LocalDateTime.now().minusDays(days)));
                } else {
                    resolveDaysAgo(object.get(key));
                }
            }
        }
    }

    /** A top-level array (created empty when absent). */
    public synchronized JsonArray array(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The objects of an array whose field key equals value (all when key is null). */
    public synchronized List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array(name)) {
            JsonObject object = element.getAsJsonObject();
            if (key == null || value.equals(str(object, key))) {
                found.add(object);
            }
        }
        return found;
    }

    /** The first of those, or null. */
    public synchronized JsonObject find(String name, String key, String value) {
        List<JsonObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JsonObject config() {
        return data.getAsJsonObject("config");
    }

    public synchronized JsonObject user(String id) {
        return find("users", "id", id);
    }

    /** The user whose userName or phone is account, or null. */
    public synchronized JsonObject userByAccount(String account) {
        JsonObject user = find("users", "userName", account);
        return user != null ? user : find("users", "phone", account);
    }

    public synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    public synchronized String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "id"));
        return token;
    }

    /** The user the token was issued to, or null for a missing or unknown token. */
    public synchronized JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    /** Issues a code under the key and prints the SMS carrying it (the SMS gateway's stand-in). */
    synchronized void sendCode(String key, String phone, String text) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key, code);
        System.out.println("[backend] SMS to " + phone + ": " + text + " " + code);
    }

    /** The last SMS code sent to the phone (sendMsg), or null. */
    public synchronized String smsCode(String phone) {
        return codes.get("sms:" + phone);
    }

    /** The last return code sent for the order (order/sendRedeemCode), or null. */
    public synchronized String redeemCode(String orderId) {
        return codes.get("redeem:" + orderId);
    }

    /** True when the code is the one sent to the phone, which uses it up. */
    synchronized boolean useSmsCode(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCode(phone)) && codes.remove("sms:" + phone) != null;
    }

    /** Phones getMobile vouched for, each allowed one autoLogin. */
    synchronized Set<String> verifiedPhones() {
        return verifiedPhones;
    }

    public static String now() {
        return TIME.format(LocalDateTime.now());
    }

    /** A field as text, "" when absent or null. */
    public static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * Newest first, the items whose statusKey field matches status ("" any, "-N" 1 to N, else
     * equal) and that match the keyword.
     */
    public static List<JsonObject> filter(List<JsonObject> items, String statusKey, String status, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            String value = str(item, statusKey);
            boolean statusMatches = status.startsWith("-")
                    ? value.matches("\\d+") && Integer.parseInt(value) >= 1 && Integer.parseInt(value) <= Integer.parseInt(status.substring(1))
                    : status.isEmpty() || status.equals(value);
            if (statusMatches && matches(item, keyword)) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JsonObject item) -> str(item, "createTime")).reversed());
        return found;
    }

    /** True when the keyword is empty or some text field of the object contains it. */
    public static boolean matches(JsonObject object, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, JsonElement> field : object.entrySet()) {
            if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
