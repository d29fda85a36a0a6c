// Stand-in for the app's three servers (the MedTour API, the reminder API on BaseUrl2 and the
// symptom search on BaseUrl): one small HTTP server on 127.0.0.1, state in memory, data from the
// files in stubs/server/data. start() points ApiUrls' base URL settings at it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    public final HttpServer server;
    public final AuthApi auth = new AuthApi();
    public final ReminderApi reminders = new ReminderApi();
    public final SymptomApi symptoms = new SymptomApi();
    public final HospitalApi hospitals = new HospitalApi();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        auth.register(server);
        reminders.register(server);
        symptoms.register(server);
        hospitals.register(server);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("MedTourbaseUrl", base + "/medtour/");
        System.setProperty("BaseUrl2", base + "/api2/");
        System.setProperty("BaseUrl", base + "/legacy/index.php?");
    }

    /** Starts a server on a free port of 127.0.0.1 and points the app's settings at it. */
    public static StubServer start() throws IOException {
        return new StubServer(0);
    }

    public void stop() {
        server.stop(0);
    }

    static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The query's name=value pairs, decoded. */
    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    static void reply(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void json(HttpExchange exchange, int status, Object json) throws IOException {
        reply(exchange, status, "application/json", json.toString());
    }
}
