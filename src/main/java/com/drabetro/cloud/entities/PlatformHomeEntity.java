/*
 * Holds the three parts of the home answer: the hot account ranking, the slides, and one page of
 * account articles.
 */
package com.drabetro.cloud.entities;

public class PlatformHomeEntity {
    private PlatformHotEntity hotlist;
    private SlideNewsEntity slide;
    private PlatformSearchEntity list;

    public PlatformHotEntity getHotlist() {
        return hotlist;
    }

    public SlideNewsEntity getSlide() {
        return slide;
    }

    public PlatformSearchEntity getList() {
        return list;
    }
}
