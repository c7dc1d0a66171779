package com.softkeys.nav.util.common;

/**
 * Values shared by the settings screens and the bar service.
 */
public class ThemeConstants {
    /**
     * Alpha byte as two hex digits for each step of the transparency seek bar (progress 0 to 15),
     * from fully transparent to opaque.
     */
    public static final String[] ALPHA_HEX = {
            "00", "11", "22", "33", "44", "55", "66", "77",
            "88", "99", "AA", "BB", "CC", "DD", "EE", "FF"
    };

    /** Long-press action when none is stored: 0, "None". The bar service reads it. */
    public static final int DEFAULT_LONG_ACTION = 0;

    /** The same default as the main screen reads it. */
    public static final int TOTAL_ACTIONS = DEFAULT_LONG_ACTION;
}
