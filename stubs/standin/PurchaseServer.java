package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's purchase and promo server, on this machine's loopback only: the four
 * endpoints FlashlightApi posts to. Bodies are the query strings UrlQueryBuilder makes; the status
 * goes back in the x-flashlight-statusCode header, the data as JSON. It knows no paid device and
 * no promo code until addPaidUser records one or a test calls {@link #addPromoCode}.
 * Alone: java -cp target/classes standin.PurchaseServer [port]
 */
public final class PurchaseServer implements HttpHandler {

    private final HttpServer server;
    private final Map<String, Integer> paidUsers = new HashMap<>();
    /** code -> {campaignName, promoMsg, "ended" / "used" / ""} */
    private final Map<String, String[]> promoCodes = new HashMap<>();

    public PurchaseServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/api/flashlight/", this);
        server.start();
    }

    /** What FlashlightApi is pointed at, through the flashlight.api.url system property. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/api/flashlight";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addPromoCode(String code, String campaignName, String promoMsg, boolean ended) {
        promoCodes.put(code, new String[] {campaignName, promoMsg, ended ? "ended" : ""});
    }

    /** The recorded purchase state of a device, or null. */
    public synchronized Integer purchaseStateOf(String deviceId) {
        return paidUsers.get(deviceId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(read(exchange.getRequestBody()));
        String path = exchange.getRequestURI().getPath();
        String json = "{}";
        int code;
        synchronized (this) {
            String deviceId = params.get("deviceId");
            if (path.endsWith("/verifyPaidUser.php")) {
                Integer state = paidUsers.get(deviceId);
                code = (state != null) ? 20000 : 20001;
                if (state != null) {
                    json = "{\"purchaseState\":" + state + "}";
                }
            } else if (path.endsWith("/verifyPromoCode.php")) {
                String[] promo = promoCodes.get(params.get("promoCode"));
                if (promo == null) {
                    code = 40000;
                } else if (promo[2].equals("used")) {
                    code = 40001;
                } else if (promo[2].equals("ended")) {
                    code = 40002;
                } else {
                    promo[2] = "used";
                    code = 30000;
                    json = "{\"campaignName\":" + quote(promo[0]) + ",\"promoMsg\":" + quote(promo[1]) + "}";
                }
            } else if (path.endsWith("/addPaidUser.php")) {
                paidUsers.put(deviceId, Integer.parseInt(params.get("purchaseState")));
                code = 20000;
            } else if (path.endsWith("/updatePaidUser.php")) {
                code = paidUsers.containsKey(deviceId) ? 20000 : 20001;
                if (code == 20000) {
                    paidUsers.put(deviceId, Integer.parseInt(params.get("purchaseState")));
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        byte[] body = json.getBytes("UTF-8");
        exchange.getResponseHeaders().add("x-flashlight-statusCode", String.valueOf(code));
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("ISO-8859-1");
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                        URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        PurchaseServer server = new PurchaseServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Purchase server stand-in: -Dflashlight.api.url=" + server.getBaseUrl());
    }
}
