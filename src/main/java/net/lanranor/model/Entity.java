package net.lanranor.model;

import java.util.Map;

import net.lanranor.database.AppgradeDatabase;

/**
 * Something the server sends with an id and a name, that the user can bookmark.
 */
public class Entity {
    protected long id;
    protected String name;
    private transient Map<String, Integer> bookmarks;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Bookmarks by type, such as "favorite" or "follow": 1 when on, 0 when off.
     */
    public Map<String, Integer> getBookmarks() {
        if (bookmarks == null) {
            bookmarks = AppgradeDatabase.getInstance().getBookmarks(id);
        }
        return bookmarks;
    }

    public void save() {
        AppgradeDatabase.getInstance().saveBookmarks(id, getBookmarks());
    }
}
