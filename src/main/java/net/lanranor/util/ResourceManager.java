package net.lanranor.util;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.lanranor.AppgradeApplication;
import net.lanranor.database.AppgradeDatabase;

/**
 * Texts and lists of the app, where an event's config may override a string resource under the
 * same name.
 */
public class ResourceManager {

    public static String getString(int id) {
        return AppgradeApplication.getContext().getString(id);
    }

    public static String getString(int id, String eventSlug) {
        final JsonElement value = getConfig(eventSlug).get(AppgradeApplication.getContext().getResources().getResourceEntryName(id));
        return value != null && value.isJsonPrimitive() ? value.getAsString() : getString(id);
    }

    /**
     * The string resource called name, or name itself when there is none.
     */
    public static String getString(String name) {
        final Context context = AppgradeApplication.getContext();
        final int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public static List<String> getConfigList(String key) {
        return getConfigList(key, AppgradeApplication.getCurrentEventSlug());
    }

    /**
     * A new, changeable list of the config array under key; empty when the event has none.
     */
    public static List<String> getConfigList(String key, String eventSlug) {
        final List<String> list = new ArrayList<>();
        final JsonElement value = getConfig(eventSlug).get(key);
        if (value != null && value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                list.add(element.getAsString());
            }
        }
        return list;
    }

    private static JsonObject getConfig(String eventSlug) {
        final JsonElement config = AppgradeDatabase.getInstance().get(eventSlug, "config");
        return config.isJsonObject() ? config.getAsJsonObject() : new JsonObject();
    }
}
