package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The hot account ranking and the time range it covers.
 */
public class PlatformHotEntity {
    private String range;
    private List<PlatformHotListEntity> list;

    public String getRange() {
        return range;
    }

    public List<PlatformHotListEntity> getList() {
        return list;
    }
}
