package com.velterex.greenfoot;

/**
 * Where the finger was in world coordinates during this act cycle.
 */
public class MouseInfo {
    private final int x, y;

    MouseInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
