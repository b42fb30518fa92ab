/*
 * A mutable holder with public int fields for a region's four sides and its unit flag. The
 * no-argument constructor leaves every field 0, so the sides count as pixels.
 */
package com.talreren.dce;

/**
 * A scan region; regionMeasuredByPercentage 1 = the sides are percentages of the frame, 0 = pixels.
 */
public class RegionDefinition {
    public int regionLeft;
    public int regionTop;
    public int regionRight;
    public int regionBottom;
    public int regionMeasuredByPercentage;

    public RegionDefinition() {
    }

    public RegionDefinition(int regionLeft, int regionTop, int regionRight, int regionBottom, int regionMeasuredByPercentage) {
        this.regionLeft = regionLeft;
        this.regionTop = regionTop;
        this.regionRight = regionRight;
        this.regionBottom = regionBottom;
        this.regionMeasuredByPercentage = regionMeasuredByPercentage;
    }
}
