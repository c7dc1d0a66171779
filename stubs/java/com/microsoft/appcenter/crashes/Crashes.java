/*
 * Plain stand-in for the App Center SDK (not rebuilt): the start call is accepted and does nothing.
 */
package com.microsoft.appcenter.crashes;

public class Crashes {
}
