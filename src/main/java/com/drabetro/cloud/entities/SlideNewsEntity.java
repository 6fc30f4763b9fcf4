package com.drabetro.cloud.entities;

import java.util.List;

/**
 * Slides and their play interval in seconds.
 */
public class SlideNewsEntity {
    private float qtime;
    private List<NewItem> lists;

    public float getQtime() {
        return qtime;
    }

    public List<NewItem> getLists() {
        return lists;
    }
}
