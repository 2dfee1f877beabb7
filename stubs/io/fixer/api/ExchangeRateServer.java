/*
 * Small replacement of the exchange-rate web service (api.fixer.io) that InAppPurchases reads:
 * GET /latest?base=B&symbols=X,Y answers one JSON line {"base":B,"date":...,"rates":{B:1.0,X:..}}
 * computed from a table of units per euro that a test puts in it (empty by default); an unknown
 * currency answers 422. The test run maps api.fixer.io to 127.0.0.1 (-Djdk.net.hosts.file).
 */
package io.fixer.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class ExchangeRateServer {
    private static final Map<String, Double> unitsPerEuro = new TreeMap<>();
    private static HttpServer server;

    private ExchangeRateServer() {}

    /** Test control: starts serving on 127.0.0.1:port (0 = any free port); returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ExchangeRateServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** Test control: stops serving. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Test control: replaces the rate table (currency code -> units per euro, each positive). */
    public static synchronized void setRates(Map<String, Double> rates) {
        for (Map.Entry<String, Double> e : rates.entrySet()) {
            if (e.getValue() == null || !(e.getValue() > 0) || e.getValue().isInfinite()) {
                throw new IllegalArgumentException("bad rate for " + e.getKey() + ": " + e.getValue());
            }
        }
        unitsPerEuro.clear();
        unitsPerEuro.putAll(rates);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, error("Method not allowed"));
            } else if (!"/latest".equals(ex.getRequestURI().getPath())) {
                send(ex, 404, error("Not found"));
            } else {
                Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
                String base = query.getOrDefault("base", "EUR").trim().toUpperCase();
                String symbols = query.getOrDefault("symbols", "");
                String body = latest(base, symbols);
                send(ex, body == null ? 422 : 200, body == null ? error("Invalid base or symbols") : body);
            }
        } finally {
            ex.close();
        }
    }

    /** The answer for base and the asked symbols (all known ones when none), or null if one is unknown. */
    private static synchronized String latest(String base, String symbols) {
        Set<String> asked = new LinkedHashSet<>();
        asked.add(base);
        for (String s : symbols.split(",")) {
            if (!s.trim().isEmpty()) {
                asked.add(s.trim().toUpperCase());
            }
        }
        if (asked.size() == 1) {
            asked.addAll(unitsPerEuro.keySet());
        }
        Double baseUnits = unitsPerEuro.get(base);
        List<String> rates = new ArrayList<>();
        for (String cur : asked) {
            Double units = unitsPerEuro.get(cur);
            if (units == null || baseUnits == null) {
                return null;
            }
            rates.add(quote(cur) + ":" + Double.toString(units / baseUnits));
        }
        return "{\"base\":" + quote(base) + ",\"date\":\"" + LocalDate.now(ZoneOffset.UTC)
                + "\",\"rates\":{" + String.join(",", rates) + "}}";
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    private static String error(String message) {
        return "{\"error\":" + quote(message) + "}";
    }

    /** A JSON string literal for plain text (codes and messages: only quotes and backslashes escaped). */
    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\');
            }
            if (c >= 0x20) {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = (body + "\n").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
