// Part of the stub server (see StubServer): POST api-auth-token/, signup/, logout/ on the MedTour base; POST logout on BaseUrl2.
package stubserver;

import com.sun.net.httpserver.HttpServer;

public class AuthApi {

    void register(HttpServer server) {
    }
}
