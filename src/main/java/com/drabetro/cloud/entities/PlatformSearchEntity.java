/*
 * A page of official-account articles, each as a PlatformItem.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.officialaccount.entity.PlatformItem;

public class PlatformSearchEntity extends PageEntity<PlatformItem> {
}
