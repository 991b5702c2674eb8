package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Back-end stand-in (see BackendServer): one request, its parameters gathered from the query
 * string and from a form-urlencoded or multipart body (files of a multipart body go to files).
 */
public class Request {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    public final Store store;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** The API base URL as the client reached it, e.g. http://127.0.0.1:18080/api/. */
    public final String apiBase;
    private final HttpExchange exchange;
    /** The signed-in user on routes that check the token. */
    public JsonObject user;

    Request(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.apiBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api/";
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = header("Content-Type");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    /** A header's value, "" when absent. */
    public String header(String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    /** A parameter's value, "" when absent. */
    public String str(String name) {
        return params.getOrDefault(name, "");
    }

    public int num(String name, int missing) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return missing;
        }
    }

    /** The signed-in user's id. */
    public String userId() {
        return Store.str(user, "id");
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher filename = FILENAME.matcher(part.substring(0, split));
            if (filename.find()) {
                files.put(name.group(1), bytes);
                params.put(name.group(1), filename.group(1));
            } else {
                // A String part sent through a JSON converter arrives quoted.
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8).replaceAll("^\"|\"$", ""));
            }
        }
    }
}
