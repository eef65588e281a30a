/*
 * Holds app-wide state reached through a static instance set in onCreate: a balance string cached
 * from the last server reply, a Volley queue made on first use, and helpers for the request
 * format. Outgoing data is a JSON object with the username from preferences added, turned into
 * UTF-8 bytes and Base64 without line breaks; replies are unwrapped the other way from their data
 * field.
 */
package app.obvinor.mobi.app;

import android.app.Application;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application: the signed-in user, the last balance the server gave, the encoding of request
 * data and the one request queue.
 */
public class App extends Application {

    /** Preferences where the sign-in service, outside this code, keeps the user's name. */
    public static final String PREFERENCES = "app";
    public static final String USERNAME = "username";

    /**
     * Set once the application is created, before any activity runs; until then getInstance
     * returns null.
     */
    private static App instance;
    private RequestQueue requestQueue;
    /**
     * Kept as text; it stays "0" until a balance reply arrives.
     */
    private String balance = "0";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public String getUsername() {
        // Gives an empty name when none has been stored, and that is sent as is.
        return getSharedPreferences(PREFERENCES, MODE_PRIVATE).getString(USERNAME, "");
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /** Base64 of {"username": ...}, the data field of a request. */
    public String getData() {
        return encode(new JSONObject());
    }

    /** Base64 of {"username": ..., "points": ..., "type": ...}. */
    public String getDataCustom(String points, String type) {
        try {
            // Values go in as strings, so points "50" is encoded as the text "50", not a number;
            // encode then adds the username as a third key.
            return encode(new JSONObject().put("points", points).put("type", type));
        } catch (JSONException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    private String encode(JSONObject data) {
        try {
            // Put last, so it overwrites any username key a caller set.
            data.put("username", getUsername());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // NO_WRAP keeps the Base64 on one line so it travels as a single form field.
        return Base64.encodeToString(data.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The reply text carried Base64-encoded in the "data" field of a server reply. */
    public String deData(String json) throws JSONException {
        // The outer reply must be JSON with a data field, or the JSONException reaches the caller,
        // whose catch opens the server error dialog.
        byte[] reply = Base64.decode(new JSONObject(json).getString("data"), Base64.DEFAULT);
        return new String(reply, StandardCharsets.UTF_8);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Made from the application context, so the queue outlives any activity that first used
        // it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
