package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The menu entry a page was opened from.
 */
public class MenuChildEntity implements Serializable {
}
