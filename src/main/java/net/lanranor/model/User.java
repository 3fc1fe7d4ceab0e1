package net.lanranor.model;

import com.google.gson.Gson;

import net.lanranor.contentmanager.callback.put.jsonbody.PersonBody;
import net.lanranor.database.AppgradeDatabase;

/**
 * An account, sent to the server to sign up, save the profile or log in. The server's answer is
 * stored per event: its id and its person's id are that event's user and participant ids.
 */
public class User {
    private String id;
    private String name;
    private String password;
    private PersonBody person;

    public static String getUserId(String eventSlug) {
        final User user = retrieve(eventSlug);
        return user == null ? null : user.id;
    }

    public static Long getParticipantId(String eventSlug) {
        final User user = retrieve(eventSlug);
        return user == null ? null : user.person.getId();
    }

    private static User retrieve(String eventSlug) {
        return AppgradeDatabase.getInstance().get(eventSlug, "user", User.class);
    }

    public void save(String eventSlug) {
        AppgradeDatabase.getInstance().put(eventSlug, "user", new Gson().toJson(this));
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPerson(PersonBody person) {
        this.person = person;
    }
}
