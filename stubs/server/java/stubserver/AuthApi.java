// Part of the stub server (see StubServer): POST api-auth-token/, signup/, logout/ on the MedTour base; POST logout on BaseUrl2.
// Stands in for the MedTour account server: users and their tokens live in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AuthApi {
    static class User {
        int id;
        String username, firstName, lastName, email, password;
    }

    final List<User> users = new ArrayList<>();
    /** Live tokens and the user each belongs to. */
    final Map<String, User> tokens = new HashMap<>();

    void register(HttpServer server) {
        server.createContext("/medtour/signup/", post(this::signup));
        server.createContext("/medtour/api-auth-token/", post(this::login));
        server.createContext("/medtour/logout/", post(this::logout));
        server.createContext("/api2/logout", post(this::legacyLogout));
    }

    /** firstName, lastName, email, password: stores the user and signs it in. */
    synchronized void signup(HttpExchange exchange, JSONObject in) throws IOException {
        String email = in.optString("email").trim();
        String password = in.optString("password");
        JSONObject out = new JSONObject();
        try {
            if (email.isEmpty() || password.isEmpty() || in.optString("firstName").isEmpty() || in.optString("lastName").isEmpty()) {
                StubServer.json(exchange, 200, out.put("status", 0).put("message", "firstName, lastName, email and password are required"));
                return;
            }
            String username = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
            if (find(email) != null || find(username) != null) {
                StubServer.json(exchange, 200, out.put("status", 0).put("message", "A user with this email already exists"));
                return;
            }
            User user = new User();
            user.id = users.size() + 1;
            user.username = username;
            user.firstName = in.optString("firstName");
            user.lastName = in.optString("lastName");
            user.email = email;
            user.password = password;
            users.add(user);
            out.put("status", 1).put("message", "Registration successful");
            out.put("token", newToken(user)).put("user", new JSONObject().put("id", user.id));
            StubServer.json(exchange, 200, out);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** email_or_username, password: a new token and the user, or HTTP 400 for wrong credentials. */
    synchronized void login(HttpExchange exchange, JSONObject in) throws IOException {
        User user = find(in.optString("email_or_username").trim());
        try {
            if (user == null || !user.password.equals(in.optString("password"))) {
                StubServer.json(exchange, 400, new JSONObject().put("non_field_errors", "Unable to log in with provided credentials."));
                return;
            }
            JSONObject json = new JSONObject().put("id", user.id).put("username", user.username)
                    .put("first_name", user.firstName).put("last_name", user.lastName).put("email", user.email);
            StubServer.json(exchange, 200, new JSONObject().put("token", newToken(user)).put("user", json));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** token: dropped (status 1), or status -10 when it is not a live token. */
    synchronized void logout(HttpExchange exchange, JSONObject in) throws IOException {
        boolean known = tokens.remove(in.optString("token")) != null;
        try {
            StubServer.json(exchange, 200, new JSONObject().put("status", known ? 1 : -10)
                    .put("message", known ? "Logged out successfully" : "Invalid token"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** BaseUrl2's logout, username (and password): drops that user's tokens; loginStatus tells if it had any. */
    synchronized void legacyLogout(HttpExchange exchange, JSONObject in) throws IOException {
        User user = find(in.optString("username"));
        boolean loggedIn = false;
        for (Iterator<User> it = tokens.values().iterator(); it.hasNext(); ) {
            if (it.next() == user) {
                it.remove();
                loggedIn = true;
            }
        }
        try {
            StubServer.json(exchange, 200, new JSONObject().put("loginStatus", loggedIn)
                    .put("message", loggedIn ? "Logged out successfully" : "User is not logged in"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    User find(String emailOrUsername) {
        for (User user : users) {
            if (user.email.equalsIgnoreCase(emailOrUsername) || user.username.equals(emailOrUsername)) {
                return user;
            }
        }
        return null;
    }

    String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    interface JsonHandler {
        void handle(HttpExchange exchange, JSONObject in) throws IOException;
    }

    /** Only POST with a JSON body; anything else is 405, a body that is not JSON 400. */
    static HttpHandler post(final JsonHandler handler) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    StubServer.reply(exchange, 405, "text/plain", "POST only");
                    return;
                }
                JSONObject in;
                try {
                    in = new JSONObject(StubServer.body(exchange));
                } catch (JSONException e) {
                    StubServer.reply(exchange, 400, "text/plain", "JSON body expected");
                    return;
                }
                handler.handle(exchange, in);
            }
        };
    }
}
