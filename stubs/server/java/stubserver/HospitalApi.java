// Part of the stub server (see StubServer): GET medicalTourism/api/hospital on the MedTour base, the
// hospital list that NearByHospital shows. It answers every hospital of data/hospitals.json (on the
// class path) as {"practice_details": [{hospital_name, hospital_distance, hospital_address, latitude,
// longitude}, ...]}, the shape NearByHospital.data() reads.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class HospitalApi {
    private static final String[] FIELDS = {"hospital_name", "hospital_distance", "hospital_address", "latitude", "longitude"};

    void register(HttpServer server) {
        server.createContext("/medtour/medicalTourism/api/hospital", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    if (!"GET".equals(exchange.getRequestMethod())) {
                        StubServer.json(exchange, 405, new JSONObject().put("detail", "Method not allowed"));
                        return;
                    }
                    StubServer.json(exchange, 200, new JSONObject().put("practice_details", hospitals()));
                } catch (Exception e) {
                    StubServer.reply(exchange, 500, "text/plain", String.valueOf(e));
                }
            }
        });
    }

    /** The hospitals of the data file, each with the five fields the app reads. */
    JSONArray hospitals() throws Exception {
        JSONArray data = new JSONArray(read("/hospitals.json"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < data.length(); i++) {
            JSONObject hospital = new JSONObject();
            for (String field : FIELDS) {
                hospital.put(field, data.getJSONObject(i).get(field));
            }
            list.put(hospital);
        }
        return list;
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = HospitalApi.class.getResourceAsStream(resource)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
