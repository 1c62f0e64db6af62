/*
 * Checks the options screen. The music toggle at (400, 896) stops and restarts the menu music and
 * stores MusicFlag. Muting with (552, 672) is stored and survives a restart. Reset at (552, 467)
 * clears scores and locks and opens level select. Back at (336, 314) returns to the menu.
 */
package org.selvirel.bananas.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.selvirel.bananas.R;
import org.selvirel.bananas.menus.CCMenuItemToggle;

public class OptionsTest extends GameTestBase {
    @Test
    public void musicSwitchStopsAndRestartsMusicAndIsStored() {
        start();
        tap(400, 704);
        tap(400, 896);
        assertEquals(0, musicPlaying());
        assertEquals(0, prefs().getInt("MusicFlag", 1));
        tap(400, 896);
        assertEquals(R.raw.menu, musicPlaying());
        assertEquals(1, prefs().getInt("MusicFlag", 0));
    }

    @Test
    public void soundSwitchMutesEffectsAcrossRestart() {
        start();
        tap(400, 704);
        tap(552, 672);
        restart();
        tap(400, 704);
        // The sound toggle is the second child of the layer's second child; after muting and
        // restarting it reads back index 0.
        CCMenuItemToggle sound = (CCMenuItemToggle) layer().getChildren().get(1).getChildren().get(1);
        assertEquals(0, sound.selectedIndex());
        // The tap that opened options after the restart made no click, since effects stay muted.
        assertFalse(effectPlayed(R.raw.buttonclick));
        tap(552, 672);
        tap(336, 314);
        assertTrue(effectPlayed(R.raw.buttonclick));
    }

    @Test
    public void resetClearsScoresAndLocksAcrossRestart() {
        // GameLevel 3, with scores 3 and 2 saved for levels 1 and 2.
        preset(3, 3, 2);
        start();
        tap(400, 704);
        tap(552, 467);
        assertTrue(layer() instanceof LevelSetLayer);
        restart();
        tap(400, 896);
        for (int i = 0; i < 20; i++) {
            assertEquals("image/levelselect/score0.png", buttonImage(i, 2));
            assertEquals(i == 0 ? "image/levelselect/l01.png" : "image/levelselect/level_locked.png", buttonImage(i, 0));
        }
    }

    @Test
    public void backReturnsToMainMenu() {
        start();
        tap(400, 704);
        tap(336, 314);
        assertTrue(layer() instanceof MenuLayer);
    }
}
