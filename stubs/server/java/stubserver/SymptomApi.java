// Part of the stub server (see StubServer): the symptom search on BaseUrl.
package stubserver;

import com.sun.net.httpserver.HttpServer;

public class SymptomApi {

    void register(HttpServer server) {
    }
}
