/*
 * Holds an Android bitmap that is read from assets, copied, or rendered from a line of text.
 * WorldView places the image by its width and height and draws its pixels unscaled.
 */
package com.velterex.greenfoot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image drawn centred on its actor.
 */
public class GreenfootImage {
    Bitmap bitmap;

    /** Reads images/FILE from the app's assets. */
    public GreenfootImage(String file) {
        // Greenfoot.assets is set by the WorldView constructor, so loading an image before any
        // WorldView exists throws a NullPointerException.
        try (InputStream in = Greenfoot.assets.open("images/" + file)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not load image from: " + file, e);
        }
    }

    /** An independent copy. */
    public GreenfootImage(GreenfootImage image) {
        bitmap = image.bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** A line of text of the given size in pixels, on its background colour. */
    public GreenfootImage(String text, int size, Color foreground, Color background) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
        paint.setColor(foreground.argb);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // createBitmap rejects a zero size, so empty text still gets a 1 px wide image; the height
        // spans ascent to descent.
        bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(text))),
                Math.max(1, metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background.argb);
        // Ascent is negative, so an ascent of -59 puts the baseline at y 59 and the tallest glyphs
        // touch the top edge.
        canvas.drawText(text, 0, -metrics.ascent, paint);
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public void scale(int width, int height) {
        // The image takes the new size, so WorldView's bounds for its actor grow or shrink with
        // it.
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
