package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Back-end stand-in: the app's back-end does not exist here, so this small HTTP server answers the
 * endpoints the app calls, computing each answer from the state in Store (seed: backend/seed.json)
 * and the request: the API under /api/ (ApiService's paths), the valuation service under
 * /valuation/, plain pages under /api/h5/. Each *Api class registers the routes of one area; a
 * route ApiService declares with @Header("token") is registered with token = true, and a missing
 * or unknown token gets {"code":"401","msg":"登录已过期，请重新登录"} (public content, banners and
 * articles, is registered with token = false). One request at a time.
 * By hand: BackendServer.main, port 18080 or the first argument (README).
 */
public class BackendServer {

    /** Computes the answer (serialized as JSON) of one request. */
    public interface Handler {
        Object handle(Request request);
    }

    private static final String[][] PAGES = {
            {"agreement", "用户协议", "使用本应用即表示您同意本协议。"},
            {"privacy", "隐私政策", "我们只收集提供服务所需的信息，不会向第三方出售。"},
            {"sign", "合同签署", "请核对合同后签署。"},
            {"verify", "身份认证", "请按提示完成身份认证。"},
            {"alipay", "支付宝支付", "请在支付宝中完成支付。"},
            {"contract", "合同", "寄存合同全文。"},
    };

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> tokenRoutes = new HashMap<>();
    private final Store store = new Store();
    private HttpServer http;
    private ExecutorService executor;

    BackendServer() {
        AccountApi.register(this);
        AreaApi.register(this);
        ContentApi.register(this);
        OrderApi.register(this);
        FormApi.register(this);
        ClerkApi.register(this);
        ServiceApi.register(this);
        ValuationApi.register(this);
    }

    /** Starts a server on the port (0: a free one) and returns it running. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Back-end stand-in: API " + server.apiUrl() + ", valuation " + server.valuationUrl());
    }

    /** Registers an API path (as in ApiService, e.g. "member/getAddress"). */
    public void api(String path, boolean token, Handler handler) {
        routes.put("/api/" + path, handler);
        tokenRoutes.put("/api/" + path, token);
    }

    /** Registers a path of the valuation service (the @Url endpoints). */
    public void valuation(String path, Handler handler) {
        routes.put("/valuation/" + path, handler);
        tokenRoutes.put("/valuation/" + path, false);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Reloads the seed and forgets tokens and codes. */
    public void reset() {
        store.reset();
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public String valuationUrl() {
        return "http://127.0.0.1:" + port() + "/valuation/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/h5/")) {
                page(exchange, path.substring(8).replace(".html", ""));
                return;
            }
            if (path.startsWith("/api/img/")) {
                picture(exchange, path);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                send(exchange, 404, "application/json", Reply.GSON.toJson(Reply.fail("404", "没有这个接口")));
                return;
            }
            Request request = new Request(exchange, store);
            Object answer;
            synchronized (store) {
                request.user = store.userByToken(request.header("token"));
                if (tokenRoutes.get(path) && request.user == null) {
                    answer = Reply.fail("401", "登录已过期，请重新登录");
                } else {
                    answer = handler.handle(request);
                }
            }
            // Pictures and pages of the seed are written "@/..." and served here.
            send(exchange, 200, "application/json", Reply.GSON.toJson(answer).replace("@/", request.apiBase));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", Reply.GSON.toJson(Reply.fail("500", String.valueOf(e))));
        }
    }

    private void page(HttpExchange exchange, String name) throws IOException {
        for (String[] page : PAGES) {
            if (page[0].equals(name)) {
                send(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[1]
                        + "</title></head><body><h1>" + page[1] + "</h1><p>" + page[2] + "</p></body></html>");
                return;
            }
        }
        send(exchange, 404, "text/html", "<html><body>404</body></html>");
    }

    /** A placeholder picture: one solid block whose colour follows the path, so pictures differ. */
    private static void picture(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(360, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 360, 180);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
