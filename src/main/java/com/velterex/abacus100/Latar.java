/*
 * The abacus world: ten rows of ten beads between two rods and two posts, with a title showing the
 * bead total. prepare adds every actor off-screen, choosing bead colours by mode, then calls
 * setToTengah. setToTengah lays everything out around the centre, links neighbouring beads within
 * each row, sets the bead step and records each bead's start limit. updateValue sums the beads' 0
 * or 1 values into the title, and beads call it when a drag ends.
 */
package com.velterex.abacus100;

import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.World;

public class Latar extends World {
    /**
     * Static, so the second constructor overwrites the size seen by all code that reads these
     * fields.
     */
    public static int WIDTHSCREEN = 720, HEIGHTSCREEN = 1280;
    public static boolean SHOWNUMBER = true;

    private BtnHide btnHide;
    /**
     * Bead i sits in row i / 10 and column i % 10.
     */
    private Beads beads[] = new Beads[100];
    private HTiang htiang[] = new HTiang[2];
    private VTiang vtiang[] = new VTiang[2];
    private Besi besi[] = new Besi[10];
    private Title title = new Title("Test");

    /**
     * Constructor for objects of class Latar.
     */
    public Latar() {
        super(WIDTHSCREEN, HEIGHTSCREEN, 1, false);
        setColor(new Color(11, 163, 183));
    }

    public Latar(int w, int h) {
        super(w, h, 1, false);
        Latar.WIDTHSCREEN = w;
        Latar.HEIGHTSCREEN = h;
        setColor(new Color(11, 163, 183));
    }

    /**
     * Modes 1 to 4 colour columns 0 to 4 differently from columns 5 to 9: bead 37 is in column 7,
     * so it takes the second colour. Mode 5 colours whole rows and repeats every five rows: bead
     * 63 gives 63 % 50 / 10 = 1, the mode-1 image. Any other mode uses the plain bead.
     */
    public void prepare(int mode) {
        // Actors are added at x -1000 so they are in the world before setToTengah moves them.
        addObject(title, -1000, 0);

        for (int i = 0; i < besi.length; i++) {
            besi[i] = new Besi();
            addObject(besi[i], -1000, 0);
        }
        htiang[0] = new HTiang();
        htiang[1] = new HTiang();
        addObject(htiang[0], -1000, 0);
        addObject(htiang[1], -1000, 0);
        vtiang[0] = new VTiang();
        vtiang[1] = new VTiang();
        addObject(vtiang[0], -1000, 0);
        addObject(vtiang[1], -1000, 0);
        for (int i = 0; i < beads.length; i++) {
            if (mode == 1) {
                if ((i % 10) / 5 < 1) beads[i] = new Beads();
                else beads[i] = new Beads(1);
                addObject(beads[i], -1000, 0);
            } else if (mode == 2) {
                if ((i % 10) / 5 < 1) beads[i] = new Beads();
                else beads[i] = new Beads(3);
                addObject(beads[i], -1000, 0);
            } else if (mode == 3) {
                if ((i % 10) / 5 < 1) beads[i] = new Beads(2);
                else beads[i] = new Beads(3);
                addObject(beads[i], -1000, 0);
            } else if (mode == 4) {
                if ((i % 10) / 5 < 1) beads[i] = new Beads(4);
                else beads[i] = new Beads(3);
                addObject(beads[i], -1000, 0);
            } else if (mode == 5) {
                if (i % 50 / 10 == 0) beads[i] = new Beads();
                if (i % 50 / 10 == 1) beads[i] = new Beads(1);
                if (i % 50 / 10 == 2) beads[i] = new Beads(4);
                if (i % 50 / 10 == 3) beads[i] = new Beads(2);
                if (i % 50 / 10 == 4) beads[i] = new Beads(3);
                addObject(beads[i], -1000, 0);
            } else {
                beads[i] = new Beads();
                addObject(beads[i], -1000, 0);
            }
        }

        // Must come after every array is filled, since the layout reaches each element.
        setToTengah();
    }

    public void addBtnHide() {
        if (btnHide == null) btnHide = new BtnHide();
        // The button is created once and re-added at the height of the top rod on later calls.
        addObject(btnHide, (int) (getWidth() * 0.5), (int) (getHeight() * 0.5 - 480));
    }

    /**
     * Example with width 720: column 0 sits at 110 and column 9 at 506, each row lines up with its
     * matching besi rail 90 pixels apart, and the 44-pixel column spacing equals STEP. When
     * SHOWNUMBER is false the title stays off-screen.
     */
    public void setToTengah() {
        int w = getWidth(), h = getHeight();
        if (SHOWNUMBER) title.setLocation((int) (w * 0.5), (int) (h * 0.5 - 580));
        vtiang[0].setLocation((int) (w * 0.5 - 300), (int) (h * 0.5));
        vtiang[1].setLocation((int) (w * 0.5 + 300), (int) (h * 0.5));
        htiang[0].setLocation((int) (w * 0.5), (int) (h * 0.5 - 480));
        htiang[1].setLocation((int) (w * 0.5), (int) (h * 0.5 + 480));
        Beads.STEP = 44;
        for (int i = 0; i < besi.length; i++) {
            besi[i].setLocation((int) (w * 0.5), (int) (h * 0.5 - 400 + i * 90));
        }
        for (int i = 0; i < beads.length; i++) {
            int x = i % 10;
            int y = i / 10;
            // Links are made only within a row, so column 0 has no left neighbour and column 9 no
            // right one.
            if (x > 0) {
                beads[i].beadkiri = beads[i - 1];
                beads[i - 1].beadkanan = beads[i];
            }


            beads[i].setLocation((int) (w * 0.5 - (250 - (x * 44))), (int) (h * 0.5 - (400 - (y * 90))));
            // Called right after placement because it reads the current x as the bead's left
            // limit.
            beads[i].setMinValue();

        }
        updateValue();
    }

    /**
     * Restores start positions but does not call updateValue, so the title keeps the old total
     * until it is called.
     */
    public void resetBeads() {
        for (int i = 0; i < beads.length; i++) {
            int x = i % 10;
            int y = i / 10;
            beads[i].setLocation((int) (getWidth() * 0.5 - (250 - (x * 44))), (int) (getHeight() * 0.5 - (400 - (y * 90))));
        }
    }

    /**
     * Each bead adds 0 or 1, so the shown total ranges from 0 to 100.
     */
    public void updateValue() {
        int val = 0;
        for (int i = 0; i < beads.length; i++) {
            val += beads[i].getValue();
        }
        title.setTulisan(val + "");
    }

    public void playVideo() {
    }
}
