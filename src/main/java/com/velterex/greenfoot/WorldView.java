/*
 * Turns touches into Greenfoot mouse events and drives the act loop. onTouchEvent fixes the actor
 * under the finger at ACTION_DOWN and queues event bits for it. Each run of cycle copies the
 * queued bits, target and position into Greenfoot's statics, calls act on the actors in list
 * order, clears the bits, asks for a redraw and posts itself again. Attach, detach and visibility
 * changes start or stop that posting through run. Drawing and hit-testing share bounds, so an
 * actor is touched where it is drawn.
 */
package com.velterex.greenfoot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Shows a world and runs it: an act cycle every CYCLE_MS on the main thread while the view is
 * attached and its window is not hidden. Touches become the mouse events of the next cycle, for
 * the topmost actor under the finger.
 */
public class WorldView extends View {
    /**
     * Delay from one cycle's end to the next; with act time added, cycles run at most 50 times a
     * second.
     */
    static final long CYCLE_MS = 20;
    private World world;
    /**
     * Fixed at ACTION_DOWN for the whole gesture, so a drag keeps reporting to that actor after
     * the finger leaves it; null when the press hit no image.
     */
    private Actor pressed;
    private float downX, downY;
    private boolean dragging;
    /**
     * Events gathered since the last cycle, as OR-ed bits, so a drag and its end within one
     * interval both reach the same act.
     */
    private int pendingEvents;
    private Object pendingTarget;
    private MouseInfo pendingMouse;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            Greenfoot.events = pendingEvents;
            Greenfoot.target = pendingTarget;
            Greenfoot.mouse = pendingMouse;
            // Only the bits are cleared; target and position stay, so getMouseInfo keeps answering
            // the last queued position in cycles without events.
            pendingEvents = 0;
            // Indexing and re-reading size on each pass lets an actor added during act take part
            // in this same cycle, where an iterator would throw ConcurrentModificationException.
            for (int i = 0; world != null && i < world.actors.size(); i++) {
                world.actors.get(i).act();
            }
            Greenfoot.events = 0;
            invalidate();
            postDelayed(this, CYCLE_MS);
        }
    };

    public WorldView(Context context) {
        super(context);
        Greenfoot.assets = context.getAssets();
    }

    public void setWorld(World world) {
        this.world = world;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        run(true);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        run(visibility == VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        run(false);
        super.onDetachedFromWindow();
    }

    private void run(boolean running) {
        // Removing first means an attach followed by a visibility change to VISIBLE still leaves
        // only one cycle queued.
        removeCallbacks(cycle);
        if (running) postDelayed(cycle, CYCLE_MS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (world == null) return;
        canvas.drawColor(world.color.argb);
        // Actors wholly outside the view, such as those parked at x -1000, are not drawn.
        for (Actor actor : world.actors) {
            Rect bounds = bounds(actor);
            if (bounds != null && bounds.intersects(0, 0, getWidth(), getHeight())) {
                canvas.drawBitmap(actor.image.bitmap, bounds.left, bounds.top, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (world == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = actorAt(x, y);
                downX = x;
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger that stays within the touch slop still taps.
                if (dragging || Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    queue(Greenfoot.DRAGGED, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                queue(dragging ? Greenfoot.DRAG_ENDED : Greenfoot.CLICKED, x, y);
                pressed = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) queue(Greenfoot.DRAG_ENDED, x, y);
                pressed = null;
                break;
        }
        return true;
    }

    private void queue(int event, float x, float y) {
        if (pressed == null) return;
        // A new target drops bits not yet consumed for the previous actor: a tap on A followed by
        // a tap on B within one 20 ms interval leaves only B's CLICKED.
        if (pendingTarget != pressed) pendingEvents = 0;
        pendingTarget = pressed;
        pendingEvents |= event;
        // The cast binds to x before dividing: x 600.7 with cellSize 1 gives cell 600.
        pendingMouse = new MouseInfo((int) x / world.cellSize, (int) y / world.cellSize);
    }

    private Actor actorAt(float x, float y) {
        for (int i = world.actors.size() - 1; i >= 0; i--) {
            Actor actor = world.actors.get(i);
            Rect bounds = bounds(actor);
            if (bounds != null && bounds.contains((int) x, (int) y)) return actor;
        }
        return null;
    }

    /** Where the actor's image is drawn, centred on its cell, or null when it has none. */
    private Rect bounds(Actor actor) {
        if (actor.image == null) return null;
        // With cellSize 1 the cell terms are 0: an actor at x 110 with a 40 px image spans 90 to
        // 130, and with a 41 px image it spans 90 to 131, so the spare pixel falls on the right.
        int left = actor.getX() * world.cellSize + world.cellSize / 2 - actor.image.getWidth() / 2;
        int top = actor.getY() * world.cellSize + world.cellSize / 2 - actor.image.getHeight() / 2;
        return new Rect(left, top, left + actor.image.getWidth(), top + actor.image.getHeight());
    }
}
