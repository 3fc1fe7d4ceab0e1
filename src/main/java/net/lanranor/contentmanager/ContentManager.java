package net.lanranor.contentmanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.model.User;
import net.lanranor.util.ResourceManager;

/**
 * Every call to the server for one event, each off the main thread.
 */
public class ContentManager {
    private static final String TAG = "ContentManager";

    /**
     * Gets the server's user, or the reason why not, on the main thread.
     */
    public interface UserCallback {
        void onResult(User user, String error);
    }

    private final String mEventSlug;

    public ContentManager(String eventSlug) {
        mEventSlug = eventSlug;
    }

    /**
     * Fetches and stores the event's entity called name, then sends the local broadcast
     * "name_broadcast".
     */
    public void updateEntity(String name) {
        update(name + "_broadcast", name);
    }

    /**
     * Fetches and stores each of names in turn, then sends the broadcast, even when one failed.
     */
    public void update(final String broadcast, final String... names) {
        new Thread(() -> {
            for (String name : names) {
                try {
                    AppgradeDatabase.getInstance().put(mEventSlug, name, request("GET", url(name), null));
                } catch (IOException e) {
                    Log.w(TAG, "Could not update " + name + " of " + mEventSlug, e);
                }
            }
            LocalBroadcastManager.getInstance(AppgradeApplication.getContext()).sendBroadcast(new Intent(broadcast));
        }).start();
    }

    /**
     * Signs the user up, or saves the profile when the user has an id.
     */
    public void saveUser(User user, UserCallback callback) {
        sendUser("PUT", "user", user, callback);
    }

    public void login(User user, UserCallback callback) {
        sendUser("POST", "login", user, callback);
    }

    private void sendUser(final String method, final String name, final User user, final UserCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Gson gson = new Gson();
        new Thread(() -> {
            try {
                final User answer = gson.fromJson(request(method, url(name), gson.toJson(user)), User.class);
                handler.post(() -> callback.onResult(answer, null));
            } catch (IOException e) {
                handler.post(() -> callback.onResult(null, e.getMessage()));
            }
        }).start();
    }

    private String url(String name) {
        return ResourceManager.getString(R.string.api_url) + mEventSlug + "/" + name;
    }

    /**
     * Sends body, if any, as JSON and returns the answer. An error status throws an IOException
     * with the server's message.
     */
    public static String request(String method, String url, String body) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(body.getBytes("UTF-8"));
        }
        final boolean failed = connection.getResponseCode() >= 400;
        final InputStream input = failed ? connection.getErrorStream() : connection.getInputStream();
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int count; (count = input.read(buffer)) > 0; ) {
            output.write(buffer, 0, count);
        }
        connection.disconnect();
        if (failed) {
            throw new IOException(JsonParser.parseString(output.toString("UTF-8")).getAsJsonObject().get("message").getAsString());
        }
        return output.toString("UTF-8");
    }
}
