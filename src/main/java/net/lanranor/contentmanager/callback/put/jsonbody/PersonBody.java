/*
 * Plain data holder for a person, shaped for conversion to JSON. The nested Meta carries the
 * company name, and each Hyperlink carries a name, an icon and a URL. meta and hyperlink start as
 * an empty object and an empty list, so callers can fill them through getMeta and getHyperlink
 * without creating them first. Most fields have setters but no getters.
 */
package net.lanranor.contentmanager.callback.put.jsonbody;

import java.util.ArrayList;
import java.util.List;

/**
 * The person sent with a user to sign up or save a profile.
 */
public class PersonBody {
    /**
     * Boxed, so it stays null until set, unlike the primitive isAvailableForMeeting, which stays 0
     * until setIsAvailableForMeeting is called.
     */
    private Long id;
    private String name;
    private String info;
    private String jobTitle;
    private String phone;
    private String email;
    private int isAvailableForMeeting;
    private String type;
    /**
     * setMeta replaces this object wholesale; passing null there makes getMeta return null.
     */
    private Meta meta = new Meta();
    private List<Hyperlink> hyperlink = new ArrayList<>();

    public static class Meta {
        private String companyName;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }

    public static class Hyperlink {
        private String name;
        private String icon;
        private String url;

        public void setName(String name) {
            this.name = name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Only creates the entry. The caller must add it to getHyperlink() itself, because nothing
     * here does.
     */
    public Hyperlink createHyperlink() {
        return new Hyperlink();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsAvailableForMeeting(int isAvailableForMeeting) {
        this.isAvailableForMeeting = isAvailableForMeeting;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public List<Hyperlink> getHyperlink() {
        return hyperlink;
    }
}
