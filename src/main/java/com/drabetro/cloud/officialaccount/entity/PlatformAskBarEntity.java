/*
 * A page of questions with answers, plus the next-page flag.
 */
package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.entities.PageEntity;

public class PlatformAskBarEntity extends PageEntity<PlatformQAEntity> {
}
