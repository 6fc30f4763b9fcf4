package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * An article as lists and slides show it.
 */
public class NewItem implements Serializable {
    private String contentid;
    private String title;
    private String thumb;

    public String getContentId() {
        return contentid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
