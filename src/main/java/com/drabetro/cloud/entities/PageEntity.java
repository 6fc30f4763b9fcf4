package com.drabetro.cloud.entities;

import java.util.ArrayList;

/**
 * One page of a list answer: its rows and whether the server has a next page.
 */
public class PageEntity<T> {
    private ArrayList<T> data;
    private boolean nextpage;

    public ArrayList<T> getData() {
        return data;
    }

    public boolean isNextpage() {
        return nextpage;
    }
}
