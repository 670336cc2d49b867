package com.velterex.greenfoot;

/**
 * Something in a world, at a location given in cells, shown by its image.
 */
public class Actor {
    private int x, y;
    GreenfootImage image;
    World world;

    /** Called once addObject has placed this actor in the world. */
    public void addedToWorld(World world) {
    }

    /** Called once each act cycle. */
    public void act() {
    }

    public void setImage(GreenfootImage image) {
        this.image = image;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /** A bounded world keeps the actor inside it; an unbounded one lets it stand anywhere. */
    public void setLocation(int x, int y) {
        if (world != null && world.bounded) {
            x = Math.max(0, Math.min(x, world.getWidth() - 1));
            y = Math.max(0, Math.min(y, world.getHeight() - 1));
        }
        this.x = x;
        this.y = y;
    }

    public World getWorld() {
        return world;
    }
}
