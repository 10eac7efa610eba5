/*
 * Builds a color filter that paints every pixel in one fixed RGB color while keeping that pixel's
 * own alpha.
 */
package com.telbetra.food.utils;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils {

    public static ColorFilter getColorFilter(int masknum) {
        // Splits a 0xRRGGBB value into channel values; for example, 0x800000 gives red 8388608 /
        // 65535 = 128.
        int[] rgbmask = { (masknum & 0xff0000) / 0xffff,
                (masknum & 0xff00) / 0xff, (masknum & 0xff) };
        // The R, G and B rows have zero weights and only an offset, so the source color is
        // dropped; the alpha row copies the source alpha.
        ColorFilter colorFilter = new ColorMatrixColorFilter(new float[] { 0, 0, 0, 0, rgbmask[0], 0, 0, 0, 0,
                rgbmask[1], 0, 0, 0, 0, rgbmask[2], 0, 0, 0, 1, 0 });
        return colorFilter;
    }

}
