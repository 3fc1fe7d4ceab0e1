/*
 * Fetches a profile on a background thread from a URL built from string resources and copies six
 * fields into the event's shared preferences under keys prefixed "login_linkedin_". On success it
 * finishes with RESULT_OK; when anything fails it shows a toast and finishes with RESULT_CANCELED.
 * The activity shows no layout of its own.
 */
package net.lanranor.appgrade.login.linkedin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.lanranor.R;
import net.lanranor.contentmanager.ContentManager;
import net.lanranor.util.ResourceManager;
import net.lanranor.views.Toast;

/**
 * Imports the member's LinkedIn profile into the preferences of the event named by the
 * "event_slug" extra, where the register form picks it up.
 */
public class LinkedInAuthActivity extends Activity {
    private static final String[] FIELDS = {"name", "info", "company", "job_title", "email", "profileurl"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences preferences = getSharedPreferences(ResourceManager.getString(getIntent().getStringExtra("event_slug")), MODE_PRIVATE);
        final String url = getString(R.string.linkedin_api_url) + "?api_key=" + getString(R.string.linkedin_api_key)
                + "&secret_key=" + getString(R.string.linkedin_secret_key);
        new Thread(() -> {
            try {
                // Any failure lands in the catch, including a missing field whose get returns
                // null. The editor is therefore applied only when all six fields were read.
                final JsonObject profile = JsonParser.parseString(ContentManager.request("GET", url, null)).getAsJsonObject();
                final SharedPreferences.Editor editor = preferences.edit();
                for (String field : FIELDS) {
                    editor.putString("login_linkedin_" + field, profile.get(field).getAsString());
                }
                editor.apply();
                setResult(RESULT_OK);
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
                runOnUiThread(() -> Toast.makeText(this, getString(R.string.no_connection_alt), android.widget.Toast.LENGTH_SHORT).show());
            }
            // finish runs after either outcome and is queued behind the toast when there is one.
            runOnUiThread(this::finish);
        }).start();
    }
}
