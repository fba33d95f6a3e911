// Stand-in for youth Banner 1.4.x (not served by any registry): the indicator styles and
// gravities Banner understands.
package com.youth.banner;

public class BannerConfig {

    /** Banner styles: dots, or a "2/5" page number. */
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;

    /** Indicator gravities along the banner's bottom edge. */
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
