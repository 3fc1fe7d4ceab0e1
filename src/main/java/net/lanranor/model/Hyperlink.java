/*
 * Holds one link's url as read from JSON, exposed through getUrl.
 */
package net.lanranor.model;

public class Hyperlink {
    private String url;

    public String getUrl() {
        return url;
    }
}
