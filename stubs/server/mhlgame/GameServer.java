/*
 * Stand-in for the MHLGAME game server behind ApiConstants.BASE_URL: a small HTTP server on the JDK
 * serving the app's eight calls under /MHLGAME/, each answering a KmResult (errorCode, msg, content,
 * token). Games and their watches come from a data file (stubs/games.json by default); users,
 * tokens and game records live in memory. A finished record's image is the placeholder
 * record.png beside the data file.
 * Start: GameServer <port> [games file]
 */
package mhlgame;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameServer {

    private static final String ROOT = "/MHLGAME/";
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonArray games;
    private final byte[] recordImage;
    private final Map<String, JsonObject> usersByEmail = new HashMap<>();
    /** Live login tokens and the user each belongs to. */
    private final Map<String, Integer> tokens = new HashMap<>();
    private final JsonArray records = new JsonArray();

    public GameServer(int port, File gamesFile) throws IOException {
        games = JsonParser.parseString(new String(Files.readAllBytes(gamesFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonArray();
        recordImage = Files.readAllBytes(new File(gamesFile.getAbsoluteFile().getParentFile(), "record.png").toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/games.json"));
        System.out.println("Game server at " + server.getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(ROOT.length()).split("/");
        if (path[0].equals("images")) {
            send(exchange, "image/png", recordImage);
            return;
        }
        JsonObject body = null;
        if (exchange.getRequestMethod().equals("POST")) {
            body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
        JsonObject result = answer(path, exchange.getRequestHeaders().getFirst("Authorization"), body);
        send(exchange, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String[] path, String token, JsonObject body) {
        switch (path[1]) {
            case "user":
                return register(body);
            case "login":
                return login(body);
        }
        if (token == null || !tokens.containsKey(token)) {
            return result(9, "Your login has expired, please log in again", null);
        }
        switch (path[1]) {
            case "changeTokenStatus":
                tokens.remove(token);
                return result(0, "Logged out", null);
            case "findGameList":
                JsonArray list = new JsonArray();
                for (JsonElement game : games) {
                    JsonObject item = game.getAsJsonObject().deepCopy();
                    item.remove("code");
                    item.remove("watch");
                    list.add(item);
                }
                return result(0, null, page(list, number(path[2]), number(path[3])));
            case "gameRecordSaveAndUpdate":
                record(body.get("userId").getAsInt(), body.get("gameId").getAsInt());
                return result(0, "Game record saved", null);
            case "gameRecord":
                return stopRecord(number(path[5]), body.get("id").getAsString());
            case "findGameRecordByUserId":
                return result(0, null, page(recordsOf(number(path[2])), number(path[3]), number(path[4])));
            case "getPosition":
                for (JsonElement game : games) {
                    if (path[2].equals(string(game.getAsJsonObject(), "imei"))) {
                        return result(0, null, game.getAsJsonObject().get("watch"));
                    }
                }
                return result(2, "No watch has this IMEI", null);
            default:
                return result(4, "No such call", null);
        }
    }

    private JsonObject register(JsonObject user) {
        String email = user.get("email").getAsString();
        if (usersByEmail.containsKey(email)) {
            return result(1, "This user already exists", null);
        }
        user.addProperty("id", usersByEmail.size() + 1);
        usersByEmail.put(email, user);
        return result(0, "Registered", null);
    }

    /**
     * Logs in by e-mail (the account) and phone (the password).
     */
    private JsonObject login(JsonObject login) {
        JsonObject user = usersByEmail.get(string(login, "email"));
        if (user == null) {
            return result(3, "this user does not exist", null);
        }
        if (!user.get("password").getAsString().equals(string(login, "phone"))) {
            return result(1, "wrong password", null);
        }
        JsonObject content = new JsonObject();
        for (String field : new String[]{"name", "email", "phone", "id"}) {
            content.add(field, user.get(field));
        }
        JsonObject result = result(0, "Logged in", content);
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("id").getAsInt());
        result.addProperty("token", token);
        return result;
    }


    /**
     * Finishes the user's record of the game whose finish has this QR code; the ranking is the
     * order of finishing.
     */
    private JsonObject stopRecord(int userId, String codeId) {
        for (JsonElement game : games) {
            if (!codeId.equals(string(game.getAsJsonObject(), "code"))) {
                continue;
            }
            int gameId = game.getAsJsonObject().get("id").getAsInt();
            JsonObject record = record(userId, gameId);
            if (record.get("status").getAsInt() == 0) {
                int finished = 0;
                for (JsonElement other : records) {
                    JsonObject o = other.getAsJsonObject();
                    if (o.get("gameId").getAsInt() == gameId && o.get("status").getAsInt() == 1) {
                        finished++;
                    }
                }
                record.addProperty("status", 1);
                record.addProperty("winDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                record.addProperty("ranking", finished + 1);
                record.addProperty("url", getBaseUrl() + "images/record-" + gameId + "-" + userId + ".png");
            }
            return result(0, "Game over", record);
        }
        return result(2, "This QR code does not belong to any game", null);
    }

    /**
     * The user's record of the game, started (status 0) when there is none yet.
     */
    private JsonObject record(int userId, int gameId) {
        for (JsonElement record : records) {
            JsonObject r = record.getAsJsonObject();
            if (r.get("userId").getAsInt() == userId && r.get("gameId").getAsInt() == gameId) {
                return r;
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("gameId", gameId);
        record.addProperty("status", 0);
        records.add(record);
        return record;
    }

    private JsonArray recordsOf(int userId) {
        JsonArray mine = new JsonArray();
        for (JsonElement record : records) {
            if (record.getAsJsonObject().get("userId").getAsInt() == userId) {
                mine.add(record);
            }
        }
        return mine;
    }

    /**
     * Page number offset, from 1, of pageSize items.
     */
    private static JsonArray page(JsonArray all, int pageSize, int offset) {
        JsonArray page = new JsonArray();
        for (int i = (offset - 1) * pageSize; i >= 0 && i < Math.min(all.size(), offset * pageSize); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonObject result(int errorCode, String msg, JsonElement content) {
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", errorCode);
        result.addProperty("msg", msg);
        result.add("content", content);
        return result;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int number(String text) {
        return Integer.parseInt(text);
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
