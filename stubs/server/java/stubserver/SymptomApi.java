// Part of the stub server (see StubServer): the symptom search on BaseUrl. BaseUrl ends in
// "index.php?", so GET ".../legacy/index.php?/symptoms/searchSymtoms/<term>" carries the route in
// its query ("+" for a space). The reply is XML, one "document" per symptom of data/symptoms.json
// whose title, groups or summary (tags aside) contain the term, case ignored; each document holds
// "content" elements named organizationName, title, groupName (one per group) and FullSummary.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Scanner;

public class SymptomApi {
    static final String SEARCH = "/symptoms/searchSymtoms/";

    /** The symptoms searched, from data/symptoms.json on the class path. */
    final JSONArray symptoms;

    public SymptomApi() {
        try (InputStream in = SymptomApi.class.getResourceAsStream("/symptoms.json")) {
            symptoms = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read symptoms.json", e);
        }
    }

    void register(HttpServer server) {
        server.createContext("/legacy/index.php", exchange -> {
            String route = exchange.getRequestURI().getRawQuery();
            if (!"GET".equals(exchange.getRequestMethod()) || route == null || !route.startsWith(SEARCH)) {
                StubServer.reply(exchange, 404, "text/plain", "no such route");
                return;
            }
            String term = URLDecoder.decode(route.substring(SEARCH.length()), "UTF-8");
            try {
                StubServer.reply(exchange, 200, "text/xml", search(term));
            } catch (JSONException e) {
                StubServer.reply(exchange, 500, "text/plain", e.toString());
            }
        });
    }

    /** The XML reply listing the symptoms that match term. */
    String search(String term) throws JSONException {
        String needle = term.trim().toLowerCase(Locale.ROOT);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response><result>\n");
        for (int i = 0; i < symptoms.length(); i++) {
            JSONObject symptom = symptoms.getJSONObject(i);
            JSONArray groups = symptom.getJSONArray("groupName");
            StringBuilder text = new StringBuilder(symptom.getString("title"));
            for (int g = 0; g < groups.length(); g++) {
                text.append('\n').append(groups.getString(g));
            }
            text.append('\n').append(symptom.getString("FullSummary").replaceAll("<[^>]*>", " "));
            if (needle.isEmpty() || !text.toString().toLowerCase(Locale.ROOT).contains(needle)) {
                continue;
            }
            xml.append("<document>\n");
            content(xml, "organizationName", symptom.getString("organizationName"));
            content(xml, "title", symptom.getString("title"));
            for (int g = 0; g < groups.length(); g++) {
                content(xml, "groupName", groups.getString(g));
            }
            content(xml, "FullSummary", symptom.getString("FullSummary"));
            xml.append("</document>\n");
        }
        return xml.append("</result></response>\n").toString();
    }

    private static void content(StringBuilder xml, String name, String value) {
        xml.append("  <content name=\"").append(name).append("\">")
                .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</content>\n");
    }
}
