/*
 * Stand-in for the event platform's server and for LinkedIn's profile service, which can't be had
 * here. It serves stubs/data.json and keeps users in memory:
 *   GET  /<slug>/<name>     an event's config, category or subevent (404 when unknown)
 *   PUT  /<slug>/user       no id: a new user (name unique, else 409) and person; with an id: its
 *                           person is updated (404 when unknown). Answers the user without password.
 *   POST /<slug>/login      name and password of a stored user (else 401)
 *   GET  /linkedin/profile  the LinkedIn profile of the data file
 *   GET  /<file>            a file of stubs/, such as an image that the data names
 */
package net.lanranor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    private final JsonObject mData;
    private final Map<String, JsonObject> mUsersByName = new HashMap<>();
    private final HttpServer mServer;
    private int mLastId = 0;

    public StubServer(int port) throws IOException {
        mData = JsonParser.parseString(Files.readString(new File("stubs/data.json").toPath())).getAsJsonObject();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 400, message(e.toString()));
            }
        });
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        final String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        final String method = exchange.getRequestMethod();
        final File file = new File("stubs", path[0]);
        if (path.length == 1 && file.isFile()) {
            final byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        } else if (path[0].equals("linkedin")) {
            reply(exchange, 200, mData.get("linkedin"));
        } else if (path.length != 2) {
            reply(exchange, 404, message("Not found"));
        } else if (method.equals("GET")) {
            final JsonObject event = mData.getAsJsonObject("events").getAsJsonObject(path[0]);
            final JsonElement entity = event == null ? null : event.get(path[1]);
            reply(exchange, entity == null ? 404 : 200, entity == null ? message("Not found") : entity);
        } else {
            final JsonObject user = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (path[1].equals("login")) {
                login(exchange, user);
            } else {
                saveUser(exchange, user);
            }
        }
    }

    private void saveUser(HttpExchange exchange, JsonObject user) throws IOException {
        final JsonObject person = user.getAsJsonObject("person");
        if (user.has("id")) {
            for (JsonObject stored : mUsersByName.values()) {
                if (stored.get("id").equals(user.get("id"))) {
                    person.add("id", stored.getAsJsonObject("person").get("id"));
                    stored.add("person", person);
                    reply(exchange, 200, withoutPassword(stored));
                    return;
                }
            }
            reply(exchange, 404, message("Unknown user"));
        } else if (mUsersByName.containsKey(user.get("name").getAsString())) {
            reply(exchange, 409, message("This e-mail is already registered."));
        } else {
            user.addProperty("id", "user-" + ++mLastId);
            person.addProperty("id", ++mLastId);
            mUsersByName.put(user.get("name").getAsString(), user);
            reply(exchange, 200, withoutPassword(user));
        }
    }

    private void login(HttpExchange exchange, JsonObject credentials) throws IOException {
        final JsonObject user = mUsersByName.get(credentials.get("name").getAsString());
        if (user != null && user.get("password").equals(credentials.get("password"))) {
            reply(exchange, 200, withoutPassword(user));
        } else {
            reply(exchange, 401, message("Wrong e-mail or password."));
        }
    }

    private static JsonObject withoutPassword(JsonObject user) {
        final JsonObject answer = user.deepCopy();
        answer.remove("password");
        return answer;
    }

    private static JsonObject message(String text) {
        final JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        final byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }
}
