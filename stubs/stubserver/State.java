// Part of the canteen server's stand-in (stubs/stubserver), not the real server: see CanteenServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The stand-in's data, in memory. Seeded from every *.json file of the seed directory: each file is
 * one JSON object whose top-level keys become named entries here (a key may appear in one file only).
 * Requests are handled one at a time, so endpoints read and change the entries without locking.
 */
public class State {
    private final JsonObject data = new JsonObject();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private long lastId = 1000;

    public State(Path seedDir) throws IOException {
        List<Path> files;
        try (Stream<Path> list = Files.list(seedDir)) {
            files = list.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            JsonObject seed = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (data.has(e.getKey())) {
                    throw new IllegalStateException(file + ": key already seeded by another file: " + e.getKey());
                }
                data.add(e.getKey(), e.getValue());
            }
        }
    }

    /** The seeded entry as an array (an empty one is added when missing). */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The seeded entry as an object (an empty one is added when missing). */
    public JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The seeded entry as it is (e.g. a string), or null. */
    public JsonElement value(String name) {
        return data.get(name);
    }

    /** The first element of list name whose field equals value (compared as strings), or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** A new id, unique in this state. */
    public long nextId() {
        return ++lastId;
    }

    /** The seeded company (entry "company"). */
    public JsonObject company() {
        return object("company");
    }

    /** Issues a new token for the user (entry "users", field "userId"). */
    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("userId").getAsString());
        return token;
    }

    /** Makes the token stale: later calls carrying it are answered 401. */
    public void dropToken(String token) {
        tokens.remove(token);
    }

    /** The user that a live token names, or null. */
    public JsonObject userByToken(String token) {
        String userId = tokens.get(token);
        return userId == null ? null : find("users", "userId", userId);
    }

    /** Makes and keeps a new six-digit SMS code for the mobile number (the text message itself goes nowhere). */
    public String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The last SMS code made for the mobile number, or null: what a test reads instead of the phone. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Takes the code: true when it is the one made for the number (it is then used up). */
    public boolean takeSmsCode(String mobile, String code) {
        if (code != null && code.equals(smsCodes.get(mobile))) {
            smsCodes.remove(mobile);
            return true;
        }
        return false;
    }
}
