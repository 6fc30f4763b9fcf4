/*
 * A page of official accounts, each as the hot ranking shows it.
 */
package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.entities.PageEntity;
import com.drabetro.cloud.entities.PlatformHotListEntity;

public class PlatformListEntity extends PageEntity<PlatformHotListEntity> {
}
