// Part of the stub server (see StubServer): BaseUrl2's medicationReminder and medicationReminderSlot.
package stubserver;

import com.sun.net.httpserver.HttpServer;

public class ReminderApi {

    void register(HttpServer server) {
    }
}
