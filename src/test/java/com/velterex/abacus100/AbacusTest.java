/*
 * Robolectric tests that drive the real launcher activity. touch sends synthetic MotionEvents to
 * the view, and cycles advances the paused main looper by 20 ms per act cycle. pixel renders the
 * whole view and reads one pixel. field reaches Latar's private title and beads by reflection.
 * Assertions compare raw ARGB values and bead centres in pixels, so they hold only at the
 * configured screen size.
 */
package com.velterex.abacus100;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The board as the launcher activity shows it, at 720 x 1216 px: rows at y 208 + 90 * row, bead k
 * of a row starting at x 110 + 44 * k, the hide button at (360, 128).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class AbacusTest {
    private static final int RED = 0xffc81e1e, YELLOW = 0xfffad200, ROD = 0xffd2d2d2, FRAME = 0xff282828,
            BUTTON = 0xff14285a;
    private Intent launch;
    private MainActivity activity;

    @Before
    public void start() {
        // SHOWNUMBER is static and outlives each test in this JVM, so a total hidden by one test
        // would leak into the next.
        Latar.SHOWNUMBER = true;
        Context context = RuntimeEnvironment.getApplication();
        launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheBoard() {
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(activity.view.getHeight(), activity.latar.getHeight());
        assertEquals("0", title().tulisan);
        assertEquals(360, title().getX());
        // Bead 0 of row 0, and bead 9 of row 9 at 110 + 44 * 9 = 506 and 208 + 90 * 9 = 1018, both
        // start red.
        assertEquals(RED, pixel(110, 208));
        assertEquals(RED, pixel(506, 1018));
        assertEquals(ROD, pixel(580, 208));
        assertEquals(FRAME, pixel(60, 608));
        assertEquals(FRAME, pixel(360, 1088));
        assertEquals(BUTTON, pixel(262, 80));
    }

    @Test
    public void draggingABeadPushesTheBeadsAheadAndCountsOnRelease() {
        touch(ACTION_DOWN, 330, 208);
        touch(ACTION_MOVE, 350, 208);
        cycles(1);
        assertEquals(330, bead(5).getX());
        touch(ACTION_MOVE, 600, 208);
        cycles(1);
        // After the press on bead 5 (330 = 110 + 44 * 5) and the long move, bead 5 is expected to
        // gain 44 px in one cycle and push bead 6 one spacing ahead.
        assertEquals(374, bead(5).getX());
        assertEquals(418, bead(6).getX());
        for (int i = 0; i < 2; i++) {
            touch(ACTION_MOVE, 600, 208);
            cycles(1);
        }
        // Bead 9 stops at the right end, 610, and the beads behind it pack at 44 px: bead 5 sits
        // at 610 - 4 * 44 = 434.
        assertEquals(434, bead(5).getX());
        assertEquals(610, bead(9).getX());
        assertEquals("0", title().tulisan);
        touch(ACTION_UP, 600, 208);
        cycles(1);
        // Five beads, 5 to 9, now count, but the total changes only after the release.
        assertEquals("5", title().tulisan);
    }

    @Test
    public void hideButtonHidesTheTotalAfterItsCountdownAndShowsItAgain() {
        bead(9).rePosition(610);
        touch(ACTION_DOWN, 360, 128);
        // A 4 px move is meant to stay a tap, so the release queues CLICKED rather than
        // DRAG_ENDED.
        touch(ACTION_MOVE, 364, 128);
        touch(ACTION_UP, 364, 128);
        cycles(1);
        assertNotEquals(BUTTON, pixel(262, 80));
        assertEquals(BUTTON, pixel(360, 100));
        cycles(18);
        // After 19 cycles the total is still shown; it is expected to be hidden within the next
        // two.
        assertTrue(Latar.SHOWNUMBER);
        cycles(2);
        assertEquals(-1000, title().getX());
        assertEquals(BUTTON, pixel(262, 80));
        touch(ACTION_DOWN, 360, 128);
        touch(ACTION_UP, 360, 128);
        cycles(10);
        touch(ACTION_DOWN, 360, 128);
        touch(ACTION_UP, 360, 128);
        // The total returns about 20 cycles after the later tap, not after the earlier one 10
        // cycles before it.
        cycles(19);
        assertEquals(-1000, title().getX());
        cycles(2);
        assertEquals(360, title().getX());
        assertEquals(610, bead(9).getX());
    }

    @Test
    public void aBeadStaysOnItsTrackAndCountsOnlyNearItsRightEnd() {
        bead(9).rePosition(0);
        // rePosition keeps a bead on its track: 0 is pulled up to bead 9's start, 506, and 999
        // down to the end, 610.
        assertEquals(506, bead(9).getX());
        bead(9).rePosition(602);
        assertEquals(0, bead(9).getValue());
        bead(9).rePosition(603);
        // A bead counts only within 7 px of 610: 602 gives 0 and 603 gives 1.
        assertEquals(1, bead(9).getValue());
        bead(9).rePosition(999);
        assertEquals(610, bead(9).getX());
        bead(8).rePosition(600);
        // Bead 9 at 610 blocks bead 8, which stops at 610 - 44 = 566.
        assertEquals(566, bead(8).getX());
        bead(1).rePosition(110);
        assertEquals(110, bead(0).getX());
        // Bead 0 at 110 blocks bead 1, which stops one spacing to the right at 154.
        assertEquals(154, bead(1).getX());
    }

    @Test
    public void resetPutsEveryBeadBackAndShowsTheTotal() {
        bead(9).rePosition(610);
        // rePosition alone leaves the total as it was; updateValue recounts it.
        activity.latar.updateValue();
        assertEquals("1", title().tulisan);
        shadowOf(activity).clickMenuItem(R.id.reset);
        assertEquals(506, bead(9).getX());
        assertEquals("0", title().tulisan);
    }

    @Test
    public void nextColoursMakeAFreshBoardForEachOfTheSixModes() {
        Latar first = activity.latar;
        shadowOf(activity).clickMenuItem(R.id.next_colour);
        assertNotSame(first, activity.latar);
        assertEquals(first.getWidth(), activity.latar.getWidth());
        assertEquals(RED, pixel(110, 208));
        // Mode 1 is expected to colour bead 9 yellow while bead 0 stays red.
        assertEquals(YELLOW, pixel(506, 208));
        // Six more clicks take the mode through 2, 3, 4, 5, 0 and back to 1, so bead 9 is yellow
        // again.
        for (int mode = 2; mode <= 7; mode++) {
            shadowOf(activity).clickMenuItem(R.id.next_colour);
        }
        assertEquals(YELLOW, pixel(506, 208));
    }

    private void touch(int action, int x, int y) {
        activity.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void cycles(int count) {
        // Runs every posted cycle that falls due within 20 ms per count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20 * count));
    }

    private int pixel(int x, int y) {
        Bitmap frame = Bitmap.createBitmap(activity.view.getWidth(), activity.view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws through onDraw each time, so the pixel reflects the world as it is now.
        activity.view.draw(new Canvas(frame));
        return frame.getPixel(x, y);
    }

    private Title title() {
        return (Title) field("title");
    }

    private Beads bead(int index) {
        return ((Beads[]) field("beads"))[index];
    }

    private Object field(String name) {
        try {
            Field field = Latar.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(activity.latar);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
