// Replacement written from the app's callers for the shop backend (not served): a plain JDK HTTP server over the
// in-memory state of Shop, seeded from stubs/seed.json (system property shop.seed overrides the path). Every answer is
// HTTP 200 with the app's envelope {code, msg, data, ...}; code 1 is success, 2 "order already paid", 3 "not logged in".
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();
    private static ShopServer shared;

    interface H { Object run(Req r); }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A whole envelope; handlers return it when msg or top-level keys (order_id, info, list) matter. */
    static class Env extends LinkedHashMap<String, Object> {
        Env(int code, String msg, Object data) { put("code", code); put("success", code == 1); put("msg", msg); put("data", data); }
        Env with(String k, Object v) { put(k, v); return this; }
    }

    final Shop shop;
    private final Map<String, H> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "shop-server");
        t.setDaemon(true);
        return t;
    });

    private ShopServer(int port) throws IOException {
        shop = new Shop(Shop.loadSeed());
        Api.register(this);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized ShopServer shared() {
        if (shared == null) {
            // 在守护线程里启动，HTTP-Dispatcher 随之为守护线程，不拖住测试 JVM 退出
            ShopServer[] s = new ShopServer[1];
            Thread t = new Thread(() -> s[0] = start(0));
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shared = s[0];
        }
        return shared;
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server at " + s.url());
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    // 以下是App够不到的状态（短信、支付通知、发货……），由测试或启动方调用
    public String lastSmsCode(String phone) { synchronized (shop) { return shop.lastSms.get(phone); } }

    /** Signs in (creating the user when new) without SMS; returns the access-user-token. */
    public String tokenFor(String phone) { synchronized (shop) { return shop.issueToken(shop.userByPhone(phone, true)); } }

    /** The payment provider's notice for order_sn orderNo: settles the part now due. False when nothing is due. */
    public boolean markPaid(String orderNo) { synchronized (shop) { return shop.markPaid(orderNo); } }

    public boolean shipOrder(int orderId) { synchronized (shop) { return shop.ship(orderId); } }

    public boolean deliverOrder(int orderId) { synchronized (shop) { return shop.deliver(orderId); } }

    /** First call: refund requested (退款中); with done: refunded and the order closed. */
    public boolean refundOrder(int orderId, boolean done) { synchronized (shop) { return shop.refund(orderId, done); } }

    /** Makes a group's time run out, so it fails unless it is already full. */
    public boolean expireGroup(String collageNumber) { synchronized (shop) { return shop.expireGroup(collageNumber); } }

    public boolean setOnSale(int goodsId, boolean onSale) { synchronized (shop) { return shop.setOnSale(goodsId, onSale); } }

    /** Moves a seckill's start and end (epoch ms), as the backend's operators would. */
    public void setSeckillTimes(int id, long start, long end) { synchronized (shop) { shop.seckills.get(id).start = start; shop.seckills.get(id).end = end; } }

    void on(String method, String path, H h) { routes.put(method + " " + path, h); }

    private void handle(HttpExchange ex) throws IOException {
        Object body;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            H h = routes.get(ex.getRequestMethod() + " " + path);
            // 未知前缀（如 api/）逐段去掉再找
            for (int i = path.indexOf('/'); h == null && i >= 0; i = path.indexOf('/')) {
                path = path.substring(i + 1);
                h = routes.get(ex.getRequestMethod() + " " + path);
            }
            Req r = new Req(ex);
            if (h == null) {
                status = 404;
                body = new Env(404, "error 404", null);
            } else {
                synchronized (shop) {
                    shop.tick();
                    r.user = shop.tokens.get(r.token);
                    Object o = h.run(r);
                    body = o instanceof Env ? o : new Env(1, "success", o);
                }
            }
        } catch (Fail f) {
            body = new Env(f.code, f.getMessage(), null);
        } catch (NumberFormatException e) {
            body = new Env(0, "参数错误", null);
        } catch (Exception e) {
            e.printStackTrace();
            body = new Env(0, "服务器错误", null);
        }
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** Query and form fields together (POST/PUT bodies are form-encoded, DELETE uses the query). */
    static class Req {
        final Map<String, List<String>> p = new HashMap<>();
        final String token;
        Shop.User user;

        Req(HttpExchange ex) throws IOException {
            parse(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
            parse(new String(bo.toByteArray(), StandardCharsets.UTF_8));
            String t = ex.getRequestHeaders().getFirst("access-user-token");
            token = t == null ? "" : t;
        }

        private void parse(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                p.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        String s(String k) {
            List<String> v = p.get(k);
            return v == null ? null : v.get(0).trim();
        }

        boolean has(String k) { return s(k) != null && !s(k).isEmpty(); }

        double d(String k) { return has(k) ? Double.parseDouble(s(k)) : 0; }

        int i(String k) { return (int) d(k); }

        List<Integer> ints(String k) {
            List<Integer> l = new ArrayList<>();
            for (String v : p.getOrDefault(k, new ArrayList<>())) l.add(Integer.parseInt(v.trim()));
            return l;
        }

        Shop.User login() {
            if (user == null) throw new Fail(3, "请先登录");
            return user;
        }
    }
}
