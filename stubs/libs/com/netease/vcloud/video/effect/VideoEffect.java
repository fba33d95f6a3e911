// Stand-in for the capture filters: the filter names the live screen offers.
package com.netease.vcloud.video.effect;

public class VideoEffect {

    public enum FilterType {
        clean,
        healthy,
        nature,
        pixar,
        tender,
        whiten,
        brooklyn
    }
}
