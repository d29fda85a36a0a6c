// Part of the stub server (see StubServer): BaseUrl2's medicationReminder and medicationReminderSlot.
// It stands in for the reminder API: reminders kept per patient, their slot times worked out on
// create, and the slots the app adds, edits and deletes with their alarm ids.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ReminderApi {
    /** The fields a create must carry; the list answers them all, with reminderId. */
    static final String[] FIELDS = {"medicationFrequency", "medicationName", "medicationRoutine", "medicationUnit",
            "medicationTimeZone", "medicationId", "medicationStartDate", "medicationEndDate", "medicationDoseForm",
            "patientId", "medicationCodingSystem"};
    /** Hours between doses the app sends; 168 (a week) and 720 (a month) ring once a day they fall on. */
    static final List<Integer> HOURS = Arrays.asList(24, 12, 8, 6, 4, 3, 2, 1, 168, 720);

    private final Map<Integer, JSONObject> reminders = new TreeMap<>();
    private final Map<Integer, JSONObject> slots = new TreeMap<>();
    private int lastId = 100;

    void register(HttpServer server) {
        server.createContext("/api2/medicationReminder", this::reminder);
        server.createContext("/api2/medicationReminderSlot", this::slot);
    }

    private static void message(HttpExchange exchange, int status, String message) throws IOException {
        StubServer.reply(exchange, status, "application/json", "{\"message\":" + JSONObject.quote(message) + "}");
    }

    private synchronized void reminder(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = StubServer.query(exchange);
            switch (exchange.getRequestMethod()) {
                case "GET": {
                    String patientId = query.get("patientId");
                    if (patientId == null) {
                        message(exchange, 400, "patientId required");
                        return;
                    }
                    JSONArray list = new JSONArray();
                    for (JSONObject reminder : reminders.values()) {
                        if (patientId.equals(reminder.getString("patientId"))) {
                            list.put(reminder);
                        }
                    }
                    StubServer.json(exchange, 200, list);
                    return;
                }
                case "POST": {
                    JSONObject body = new JSONObject(StubServer.body(exchange));
                    JSONObject reminder = new JSONObject();
                    for (String field : FIELDS) {
                        reminder.put(field, body.getString(field));
                    }
                    int hours = Integer.parseInt(body.getString("medicationFrequency"));
                    int hour = Integer.parseInt(body.getString("startTimeHour"));
                    int minute = Integer.parseInt(body.getString("startTimeMinute"));
                    if (!HOURS.contains(hours) || hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                        message(exchange, 400, "bad frequency or start time");
                        return;
                    }
                    JSONArray times = new JSONArray();
                    int count = hours >= 24 ? 1 : 24 / hours;
                    for (int i = 0; i < count; i++) {
                        times.put(String.format("%02d:%02d", (hour + i * hours) % 24, minute));
                    }
                    int id = ++lastId;
                    reminder.put("reminderId", id);
                    reminder.put("slots", times);
                    reminders.put(id, reminder);
                    StubServer.json(exchange, 200, new JSONObject().put("nid", String.valueOf(id)).put("slots", times));
                    return;
                }
                case "DELETE": {
                    Integer id = Integer.valueOf(query.get("reminderId"));
                    if (reminders.remove(id) == null) {
                        message(exchange, 404, "no such reminder");
                        return;
                    }
                    for (Iterator<JSONObject> it = slots.values().iterator(); it.hasNext(); ) {
                        if (it.next().getInt("reminderId") == id) {
                            it.remove();
                        }
                    }
                    message(exchange, 200, "deleted");
                    return;
                }
                default:
                    StubServer.reply(exchange, 405, "text/plain", "");
            }
        } catch (JSONException | RuntimeException e) {
            message(exchange, 400, String.valueOf(e.getMessage()));
        }
    }

    private synchronized void slot(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = StubServer.query(exchange);
            switch (exchange.getRequestMethod()) {
                case "GET": {
                    int reminderId = Integer.parseInt(query.get("reminderId"));
                    JSONArray list = new JSONArray();
                    for (Map.Entry<Integer, JSONObject> slot : slots.entrySet()) {
                        if (slot.getValue().getInt("reminderId") == reminderId) {
                            list.put(new JSONObject().put("timing", slot.getValue().getString("timing"))
                                    .put("systemReminderId", slot.getValue().getInt("systemReminderId"))
                                    .put("slotId", String.valueOf(slot.getKey())));
                        }
                    }
                    StubServer.json(exchange, 200, list);
                    return;
                }
                case "POST":
                case "PUT": {
                    JSONObject body = new JSONObject(StubServer.body(exchange));
                    int reminderId = Integer.parseInt(body.getString("reminderId"));
                    String timing = body.getString("timing");
                    if (!reminders.containsKey(reminderId) || !timing.matches("([01]?\\d|2[0-3]):[0-5]\\d")) {
                        message(exchange, 404, "no such reminder or bad timing");
                        return;
                    }
                    int id;
                    if (exchange.getRequestMethod().equals("POST")) {
                        id = ++lastId;
                    } else {
                        id = Integer.parseInt(body.getString("slotId"));
                        if (!slots.containsKey(id)) {
                            message(exchange, 404, "no such slot");
                            return;
                        }
                    }
                    slots.put(id, new JSONObject().put("reminderId", reminderId).put("timing", timing)
                            .put("systemReminderId", Integer.parseInt(body.getString("systemReminderId")))
                            .put("patientId", body.getString("patientId")));
                    StubServer.json(exchange, 200, new JSONObject().put("nid", String.valueOf(id)));
                    return;
                }
                case "DELETE": {
                    if (slots.remove(Integer.valueOf(query.get("slotId"))) == null) {
                        message(exchange, 404, "no such slot");
                        return;
                    }
                    message(exchange, 200, "deleted");
                    return;
                }
                default:
                    StubServer.reply(exchange, 405, "text/plain", "");
            }
        } catch (JSONException | RuntimeException e) {
            message(exchange, 400, String.valueOf(e.getMessage()));
        }
    }
}
