// Part of the stub server (see StubServer): GET medicalTourism/api/hospital on the MedTour base.
package stubserver;

import com.sun.net.httpserver.HttpServer;

public class HospitalApi {

    void register(HttpServer server) {
    }
}
