/*
 * Plain stand-in for the Audience Network ad SDK (not rebuilt): no ad ever loads and nothing
 * calls back.
 */
package com.facebook.ads;

public class AdError {
}
