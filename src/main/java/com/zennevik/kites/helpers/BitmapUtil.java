/*
 * Blurs a bitmap with a separable box blur. blur copies it to a mutable ARGB_8888 bitmap and reads
 * its pixels into one row-major int array. boxBlur then averages every row and afterwards every
 * column of that array in place, and the array is written back.
 */
package com.zennevik.kites.helpers;

import android.graphics.Bitmap;

public class BitmapUtil {
    /**
     * Each output pixel averages 2 * 12 + 1 = 25 pixels along one line.
     */
    private static final int BLUR_RADIUS = 12;

    /**
     * Returns a blurred copy of the bitmap; the bitmap itself is left as it is. A box blur runs
     * over the rows and then over the columns, each pixel taking the mean of the pixels within
     * BLUR_RADIUS of it (edge pixels repeat past the border).
     */
    public static Bitmap blur(Bitmap bitmap) {
        Bitmap blurred = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = blurred.getWidth();
        int height = blurred.getHeight();
        int[] pixels = new int[width * height];
        blurred.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rows: height lines, each width long, starting width apart, with neighbouring pixels 1
        // apart.
        boxBlur(pixels, height, width, width, 1);
        // Columns: width lines, each height long, starting 1 apart, with neighbouring pixels width
        // apart.
        boxBlur(pixels, width, height, 1, width);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Blurs lineCount lines of lineLength pixels each; a line starts at index line * lineStep and
     * its pixels are pixelStep apart.
     */
    private static void boxBlur(int[] pixels, int lineCount, int lineLength, int lineStep, int pixelStep) {
        int window = 2 * BLUR_RADIUS + 1;
        // Results go to a separate buffer so the sliding sums keep reading the line's unblurred
        // pixels; they are copied back only after the whole line is done.
        int[] out = new int[lineLength];
        for (int line = 0; line < lineCount; line++) {
            int start = line * lineStep;
            // Each channel is summed on its own; a sum is at most 25 * 255 = 6375, far from
            // overflowing an int.
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -BLUR_RADIUS; i <= BLUR_RADIUS; i++) {
                int pixel = pixels[start + clamp(i, lineLength) * pixelStep];
                // The unsigned shift keeps alpha positive; a signed shift would turn alpha above
                // 127 negative.
                a += pixel >>> 24;
                r += (pixel >> 16) & 0xFF;
                g += (pixel >> 8) & 0xFF;
                b += pixel & 0xFF;
            }
            for (int i = 0; i < lineLength; i++) {
                // Integer division rounds each mean down, e.g. an alpha sum of 6374 gives 254.
                out[i] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                // Slides the window one step: the pixel at i - 12 drops out and the one at i + 13
                // comes in, both clamped to the line. At i = 0 of a 100-pixel line, index -12
                // reads pixel 0 and index 13 reads pixel 13.
                int leaving = pixels[start + clamp(i - BLUR_RADIUS, lineLength) * pixelStep];
                int entering = pixels[start + clamp(i + BLUR_RADIUS + 1, lineLength) * pixelStep];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
            for (int i = 0; i < lineLength; i++) {
                pixels[start + i * pixelStep] = out[i];
            }
        }
    }

    private static int clamp(int index, int length) {
        // For example, an index of -3 gives 0 and one of length + 5 gives length - 1.
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
