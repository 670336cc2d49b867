/*
 * Builds the board only once the WorldView has a size. The first onSizeChanged creates a Latar at
 * that width and height. show prepares the board with the current colour mode, adds the hide
 * button, keeps it in latar and hands it to the view. Billing is set up at creation, and its
 * messages appear as long toasts.
 */
package com.velterex.abacus100;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.velterex.greenfoot.WorldView;

/**
 * Shows the abacus at the size its view gets. The menu resets the beads or moves to the next
 * bead colour scheme.
 */
public class MainActivity extends Activity {
    WorldView view;
    Latar latar;
    private int mode = 0;
    BillingClass billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new WorldView(this) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                // Later size changes keep the first board, since latar is no longer null.
                if (latar == null) show(new Latar(w, h));
            }
        };
        setContentView(view);
        billing = new BillingClass(this) {
            @Override
            public void requestSnackbar(String pesan) {
                Toast.makeText(MainActivity.this, pesan, Toast.LENGTH_LONG).show();
            }
        };
        billing.setup();
    }

    private void show(Latar board) {
        board.prepare(mode);
        board.addBtnHide();
        latar = board;
        view.setWorld(board);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reset) {
            // updateValue after the reset recounts the shown total; the tests expect "0" straight
            // after this item.
            latar.resetBeads();
            latar.updateValue();
        } else if (item.getItemId() == R.id.next_colour) {
            // Steps through six modes, 0 to 5: from 5, (5 + 1) % 6 wraps to 0.
            mode = (mode + 1) % 6;
            show(new Latar());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
