package com.velterex.greenfoot;

import android.content.res.AssetManager;

/**
 * The mouse events of the current act cycle, each for the actor that the finger pressed, and the
 * assets that images are read from. WorldView fills both.
 */
public class Greenfoot {
    static final int CLICKED = 1, DRAGGED = 2, DRAG_ENDED = 4;
    static AssetManager assets;
    static int events;
    static Object target;
    static MouseInfo mouse;

    public static boolean mouseClicked(Object obj) {
        return happened(CLICKED, obj);
    }

    public static boolean mouseDragged(Object obj) {
        return happened(DRAGGED, obj);
    }

    public static boolean mouseDragEnded(Object obj) {
        return happened(DRAG_ENDED, obj);
    }

    public static MouseInfo getMouseInfo() {
        return mouse;
    }

    private static boolean happened(int event, Object obj) {
        return (events & event) != 0 && target == obj;
    }
}
