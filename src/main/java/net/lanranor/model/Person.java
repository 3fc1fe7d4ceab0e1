/*
 * Holds a person's profile as Gson parses it, with retrieveMyData reading the event's stored
 * "user" entry and parsing only its "person" member. The company name lives in the nested meta
 * object rather than on the person. Hyperlinks are never returned as null.
 */
package net.lanranor.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import net.lanranor.contentmanager.callback.put.jsonbody.PersonBody;
import net.lanranor.database.AppgradeDatabase;

/**
 * A person as the server sends it.
 */
public class Person {
    private String name;
    private String info;
    private String jobTitle;
    private String phone;
    private String email;
    private PersonBody.Meta meta;
    private List<Hyperlink> hyperlink;

    /**
     * The signed-in user's person for the event, as stored with the user; personId is its id.
     */
    public static Person retrieveMyData(Long personId, String eventSlug) {
        final JsonElement user = AppgradeDatabase.getInstance().get(eventSlug, "user");
        return new Gson().fromJson(user.getAsJsonObject().get("person"), Person.class);
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getCompanyName() {
        // Null when the JSON had no meta object.
        return meta == null ? null : meta.getCompanyName();
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return email;
    }

    public List<Hyperlink> getHyperlinks() {
        // When no links were parsed, each call returns a new empty list, so callers can loop
        // without a null check, but anything added to it is not kept.
        return hyperlink == null ? new ArrayList<Hyperlink>() : hyperlink;
    }
}
