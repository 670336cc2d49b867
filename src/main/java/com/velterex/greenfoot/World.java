package com.velterex.greenfoot;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of width by height cells, each cellSize pixels square, holding its actors in the order
 * they were added. That order is the order they act and are drawn in.
 */
public class World {
    private final int width, height;
    final int cellSize;
    final boolean bounded;
    final List<Actor> actors = new ArrayList<>();
    Color color = new Color(255, 255, 255);

    public World(int width, int height, int cellSize, boolean bounded) {
        this.width = width;
        this.height = height;
        this.cellSize = cellSize;
        this.bounded = bounded;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void addObject(Actor actor, int x, int y) {
        actor.world = this;
        actor.setLocation(x, y);
        actors.add(actor);
        actor.addedToWorld(this);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
