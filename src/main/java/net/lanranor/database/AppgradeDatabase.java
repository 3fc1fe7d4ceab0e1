/*
 * Keeps two SQLite tables. content holds one JSON text per event slug and name, and bookmark holds
 * one integer per entity id and bookmark type. Writers replace whole rows, so a later put for the
 * same slug and name overwrites the earlier JSON. Readers parse the JSON back with Gson, and
 * getLoginOptionCategories picks out the category entries flagged for sign-up.
 */
package net.lanranor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanranor.model.Entity;

/**
 * What the server sent for each event (config, category, subevent, the signed-in user), as JSON
 * under the event's slug and that name, and the user's bookmarks.
 */
public class AppgradeDatabase extends SQLiteOpenHelper {
    private static AppgradeDatabase sInstance;

    private AppgradeDatabase(Context context) {
        super(context, "appgrade.db", null, 1);
    }

    public static void init(Context context) {
        sInstance = new AppgradeDatabase(context);
    }

    public static AppgradeDatabase getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary keys make replace act as an upsert: a second put for the same slug
        // and name deletes the old row and inserts the new one.
        db.execSQL("CREATE TABLE content (slug TEXT, name TEXT, json TEXT, PRIMARY KEY (slug, name))");
        // Keyed only by entity id and type, with no slug, so entities that share an id also share
        // their bookmark rows.
        db.execSQL("CREATE TABLE bookmark (entity_id INTEGER, type TEXT, value INTEGER, PRIMARY KEY (entity_id, type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void put(String eventSlug, String name, String json) {
        final ContentValues values = new ContentValues();
        values.put("slug", eventSlug);
        values.put("name", name);
        values.put("json", json);
        getWritableDatabase().replace("content", null, values);
    }

    /**
     * The stored JSON, or JsonNull when there is none.
     */
    public JsonElement get(String eventSlug, String name) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM content WHERE slug = ? AND name = ?",
                new String[]{eventSlug, name})) {
            // The primary key allows at most one row, so reading only the first is enough.
            return cursor.moveToFirst() ? JsonParser.parseString(cursor.getString(0)) : JsonNull.INSTANCE;
        }
    }

    /**
     * The stored JSON read as type, or null when there is none.
     */
    public <T> T get(String eventSlug, String name, Type type) {
        return new Gson().fromJson(get(eventSlug, name), type);
    }

    public Map<String, Integer> getBookmarks(long entityId) {
        final Map<String, Integer> bookmarks = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT type, value FROM bookmark WHERE entity_id = ?",
                new String[]{String.valueOf(entityId)})) {
            while (cursor.moveToNext()) {
                // An entity with no rows gets an empty map, not null, and the map is a fresh one
                // the caller may change.
                bookmarks.put(cursor.getString(0), cursor.getInt(1));
            }
        }
        return bookmarks;
    }

    public void saveBookmarks(long entityId, Map<String, Integer> bookmarks) {
        // An empty map writes nothing. Types left out of the map keep their stored rows, because
        // nothing is deleted.
        for (Map.Entry<String, Integer> bookmark : bookmarks.entrySet()) {
            final ContentValues values = new ContentValues();
            values.put("entity_id", entityId);
            values.put("type", bookmark.getKey());
            values.put("value", bookmark.getValue());
            getWritableDatabase().replace("bookmark", null, values);
        }
    }

    /**
     * The event's categories that are offered at sign-up (loginOption 1).
     */
    public List<Entity> getLoginOptionCategories(String eventSlug) {
        final List<Entity> categories = new ArrayList<>();
        final JsonElement json = get(eventSlug, "category");
        // A missing row (JsonNull) or JSON that is not an array yields an empty list.
        if (json.isJsonArray()) {
            for (JsonElement category : json.getAsJsonArray()) {
                // Each entry must be an object with a numeric loginOption. Only exactly 1 keeps
                // the entry, so 0 or 2 leave it out.
                if (category.getAsJsonObject().get("loginOption").getAsInt() == 1) {
                    categories.add(new Gson().fromJson(category, Entity.class));
                }
            }
        }
        return categories;
    }

    public boolean hasLoginOptionCategories(String eventSlug) {
        return !getLoginOptionCategories(eventSlug).isEmpty();
    }
}
