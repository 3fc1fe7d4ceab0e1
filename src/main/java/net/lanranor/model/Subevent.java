/*
 * Models a subevent parsed from the JSON list stored under "subevent" for an event slug.
 * retrieveList reads that list and turns a missing one into an empty list. retrieveData searches
 * the current event's list by the id inherited from Entity, returning the first match. Attachment
 * holds image entries and, like the list, never hands back null.
 */
package net.lanranor.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.lanranor.AppgradeApplication;
import net.lanranor.database.AppgradeDatabase;

/**
 * A part of an event, itself an event under its own slug. Times are in seconds.
 */
public class Subevent extends Entity {
    private String type;
    private String info;
    private String slug;
    private int restricted;
    /**
     * Seconds, per the class comment, while DateFormatter.format takes milliseconds, so callers
     * must multiply by 1000 first.
     */
    private long startTime;
    private long endTime;
    private String timezone;
    private String address;
    private Attachment attachment;

    public static class Attachment {
        private List<String> image;

        public List<String> getImage() {
            return image == null ? new ArrayList<String>() : image;
        }
    }

    public static List<Subevent> retrieveList(String eventSlug) {
        final List<Subevent> subevents = AppgradeDatabase.getInstance().get(eventSlug, "subevent",
                TypeToken.getParameterized(List.class, Subevent.class).getType());
        // With nothing stored for the slug the result is a new empty list, so retrieveData loops
        // zero times and returns null.
        return subevents == null ? new ArrayList<Subevent>() : subevents;
    }

    /**
     * The current event's subevent with that id, or null.
     */
    public static Subevent retrieveData(long id) {
        for (Subevent subevent : retrieveList(AppgradeApplication.getCurrentEventSlug())) {
            if (subevent.getId() == id) {
                return subevent;
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    public String getSlug() {
        return slug;
    }

    public int getRestricted() {
        return restricted;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getAddress() {
        return address;
    }

    public Attachment getAttachment() {
        return attachment;
    }
}
