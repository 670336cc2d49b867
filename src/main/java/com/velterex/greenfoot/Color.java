package com.velterex.greenfoot;

/**
 * An opaque colour from its red, green and blue parts, 0 to 255 each.
 */
public class Color {
    final int argb;

    public Color(int r, int g, int b) {
        argb = android.graphics.Color.rgb(r, g, b);
    }
}
