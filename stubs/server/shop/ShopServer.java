/*
 * Replacement for the shop's server, which can't be had: a small working server written from the
 * app's own calls. It answers every host and path prefix the app names (the hosts file beside it
 * points them at this machine), routes on the path after the first segment, keeps its state in
 * memory while it runs, and seeds its catalogue from shop-data.json.
 */
package shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {

    /** Answers one request; what it returns becomes the envelope's result. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The seed catalogue, read once at start. */
    public static JsonObject data;
    /** Every user by token, and by phone. */
    public static final Map<String, User> usersByToken = new HashMap<>();
    public static final Map<String, User> usersByPhone = new LinkedHashMap<>();
    /**
     * Group-buy orders that are still open for others to join, in the shape of the app's
     * ModelAssortOrder (id, ptId, goodsId, userId, nickName, userLogo, mobile, createTime,
     * countDown, orderId): orders add and close them, a goods detail lists them.
     */
    public static final List<JsonObject> openGroups = new ArrayList<>();
    /**
     * Each user's cart by userId, its rows in the shape of the app's ShoppingCarGoodsInfo (id,
     * goodsId, standardId, standardName, goodsName, goodsPrice, goodsScore, goodsCount,
     * attachmentId, discountAmount, createTime, userId): a goods detail adds to it, the cart
     * screens list, change and remove its rows, and an order takes them.
     */
    public static final Map<String, List<JsonObject>> carts = new HashMap<>();
    private static final Map<String, Handler> routes = new LinkedHashMap<>();
    private static Path inbox;
    private static long nextId = 1000;

    public static void main(String[] args) throws Exception {
        String address = System.getProperty("stub.addr", "127.0.0.1");
        Path home = Paths.get(System.getProperty("stub.home", "stubs/server"));
        Path work = Paths.get(System.getProperty("stub.work", "target/stub-server"));
        try (InputStreamReader reader = new InputStreamReader(
                new FileInputStream(home.resolve("shop-data.json").toFile()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        inbox = work.resolve("inbox.txt");
        Files.write(inbox, new byte[0]);

        SignIn.register();
        AccountApi.register();
        CatalogApi.register();
        OrderApi.register();
        CollageApi.register();
        MessageApi.register();

        // Both servers answer on one thread, so no two requests touch the state at once.
        Executor oneAtATime = Executors.newSingleThreadExecutor();
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
        http.createContext("/", ShopServer::serve);
        http.setExecutor(oneAtATime);
        http.start();

        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(work.resolve("server.p12").toFile())) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", ShopServer::serve);
        https.setExecutor(oneAtATime);
        https.start();
        System.out.println("shop server listening on " + address + ":80 and :443");
    }

    /**
     * Registers a handler for a method ("GET", or several as "GET|POST") and a path after the
     * first segment, whose {name} parts match any one segment.
     */
    public static void route(String methods, String path, Handler handler) {
        for (String method : methods.split("\\|")) {
            routes.put(method + " " + path, handler);
        }
    }

    /** A refused request: its code and message go back in the envelope. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static long nextId() {
        return ++nextId;
    }

    /** The time as the app's models read it. */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String now() {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }

    /** Writes a line that a person reads on the console and a test reads in the inbox file. */
    public static void tell(String line) {
        System.out.println(line);
        try {
            Files.write(inbox, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getPath().split("/", 3);
            String first = parts.length > 1 ? parts[1] : "";
            String rest = parts.length > 2 ? parts[2] : "";
            if (first.equals("images")) {
                send(exchange, 200, "image/png", image(rest));
            } else if (rest.endsWith(".html")) {
                Path file = Paths.get(System.getProperty("stub.home", "stubs/server"), "pages", rest);
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                Object answer = answer(new Req(exchange, rest));
                if (answer instanceof byte[]) {
                    send(exchange, 200, rest.endsWith(".apk") ? "application/vnd.android.package-archive"
                            : "application/octet-stream", (byte[]) answer);
                } else {
                    send(exchange, 200, "application/json; charset=utf-8",
                            GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The envelope of the handler's answer, or the bytes a handler returns, as they are. */
    private static Object answer(Req req) throws Exception {
        Map<String, Object> envelope = new LinkedHashMap<>();
        Handler handler = find(req);
        try {
            if (handler == null) {
                throw new Refusal(404, "没有这个接口: " + req.method + " " + req.path);
            }
            Object result = handler.handle(req);
            if (result instanceof byte[]) {
                return result;
            }
            envelope.put("code", "200");
            envelope.put("message", req.message);
            envelope.put("result", result);
        } catch (Refusal refusal) {
            envelope.put("code", String.valueOf(refusal.code));
            envelope.put("message", refusal.getMessage());
            envelope.put("result", null);
        }
        System.out.println(req.method + " " + req.path + " -> " + envelope.get("code"));
        return envelope;
    }

    /** Finds the route for the request, literal segments before {name} ones, and fills its vars. */
    private static Handler find(Req req) {
        String[] segments = req.path.split("/");
        Handler best = null;
        int bestLiterals = -1;
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] key = route.getKey().split(" ", 2);
            String[] pattern = key[1].split("/");
            if (!key[0].equals(req.method) || pattern.length != segments.length) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            int literals = 0;
            boolean matches = true;
            for (int i = 0; i < pattern.length && matches; i++) {
                if (pattern[i].startsWith("{")) {
                    vars.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                } else if (pattern[i].equals(segments[i])) {
                    literals++;
                } else {
                    matches = false;
                }
            }
            if (matches && literals > bestLiterals) {
                best = route.getValue();
                bestLiterals = literals;
                req.vars = vars;
            }
        }
        return best;
    }

    /** A plain placeholder: a solid square in the colour the name gives, e.g. "e53935.png". */
    static byte[] image(String name) throws IOException {
        String hex = name.replaceAll("\\..*", "");
        Color color = hex.matches("[0-9a-fA-F]{6}") ? new Color(Integer.parseInt(hex, 16)) : Color.GRAY;
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 120, 120);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The items of a list section of the seed data. */
    public static List<JsonObject> list(String section) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray(section)) {
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    /** A goods item of the catalogue by its goodsId; refused when there is none. */
    public static JsonObject goods(String goodsId) throws Refusal {
        for (JsonObject goods : list("goods")) {
            if (goods.get("goodsId").getAsString().equals(goodsId)) {
                return goods;
            }
        }
        throw new Refusal(300, "商品不存在");
    }

    /** A standard of the given goods by its standardId; refused when there is none. */
    public static JsonObject standard(JsonObject goods, String standardId) throws Refusal {
        for (JsonElement standard : goods.getAsJsonArray("goodsStandards")) {
            if (standard.getAsJsonObject().get("standardId").getAsString().equals(standardId)) {
                return standard.getAsJsonObject();
            }
        }
        throw new Refusal(300, "商品规格不存在");
    }

    /** One page of a list, in the shape the app's paged wrappers read. */
    public static Map<String, Object> page(List<?> all, int pageNum, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(all.size(), from + pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("current", pageNum);
        page.put("size", pageSize);
        page.put("total", all.size());
        page.put("pages", (all.size() + pageSize - 1) / pageSize);
        page.put("records", new ArrayList<>(all.subList(from, to)));
        return page;
    }
}
