/*
 * Stand-in for the SDK's server, which belongs to the game's operator and is not part of this
 * project. It serves the three paths of ApiUrls for one game, checks every request's sign the way
 * the SDK makes it, and answers the envelope the SDK reads: {"code":"1","message":...,"data":...}
 * with data as Base64 of UTF-8 JSON. Other codes: 1001 unknown appid, 1002 bad sign, 1003 missing
 * field.
 *
 * Start: java stubs/SdkServer.java <port, 0 for any free one> <game id> <game key> <pay key>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SdkServer {
    static String gameId, gameKey, payKey;

    public static void main(String[] args) throws IOException {
        gameId = args[1];
        gameKey = args[2];
        payKey = args[3];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/sdk/config", exchange -> answer(exchange, new String[]{"appid", "author", "time"}, gameKey));
        server.createContext("/sdk/login", exchange -> answer(exchange, new String[]{"appid", "token", "time"}, gameKey));
        server.createContext("/sdk/pay", exchange -> answer(exchange, new String[]{"appid", "product_id", "amount", "time"}, payKey));
        server.start();
        System.out.println("SDK stand-in server on port " + server.getAddress().getPort());
    }

    /** Checks the fields and the sign: MD5 hex of the fields' values in order, then the key. */
    static void answer(HttpExchange exchange, String[] fields, String key) throws IOException {
        String form = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        StringBuilder signed = new StringBuilder();
        String code = "1", message = "ok", data = null;
        for (String field : fields) {
            if (params.get(field) == null || params.get(field).isEmpty()) {
                code = "1003";
                message = "missing " + field;
            }
            signed.append(params.get(field));
        }
        if (code.equals("1") && !gameId.equals(params.get("appid"))) {
            code = "1001";
            message = "unknown appid";
        } else if (code.equals("1") && !md5(signed + key).equals(params.get("sign"))) {
            code = "1002";
            message = "bad sign";
        } else if (code.equals("1")) {
            data = encode(payload(exchange.getHttpContext().getPath(), params));
        }
        byte[] body = ("{\"code\":\"" + code + "\",\"message\":" + quote(message) + ",\"data\":"
                + (data == null ? "null" : quote(data)) + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON payload of a request that passed its checks. */
    static String payload(String path, Map<String, String> params) {
        if (path.endsWith("config"))
            return "{\"appid\":" + quote(gameId) + ",\"login_key\":" + quote(gameKey) + ",\"pay_key\":"
                    + quote(payKey) + ",\"is_login\":\"1\",\"is_pay\":\"1\"}";
        if (path.endsWith("login")) {
            String uid = md5(params.get("token")).substring(0, 12);
            return "{\"user_uid\":\"" + uid + "\",\"name\":\"player-" + uid.substring(0, 6) + "\",\"token\":\""
                    + md5(uid + params.get("time")) + "\",\"pi\":\"pi-" + uid + "\",\"idcard\":\"id-" + uid + "\"}";
        }
        return "{\"oid\":\"" + UUID.randomUUID() + "\"}";
    }

    static String encode(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
