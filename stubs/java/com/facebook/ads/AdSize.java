/*
 * Plain stand-in for the Audience Network ad SDK (not rebuilt): no ad ever loads and nothing
 * calls back.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, RECTANGLE_HEIGHT_250
}
