/*
 * Checks the main menu. It opens with the menu music and G.g_nGameLevel 1 when nothing is preset.
 * (400, 896) opens level select with a click, and (400, 704) opens options.
 */
package org.selvirel.bananas.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.selvirel.bananas.R;

public class MenuTest extends GameTestBase {
    @Test
    public void startShowsMainMenuWithMusic() {
        start();
        assertTrue(layer() instanceof MenuLayer);
        assertEquals(R.raw.menu, musicPlaying());
        assertEquals(1, G.g_nGameLevel);
    }

    @Test
    public void playOpensLevelSelectAndOptionsOpensOptions() {
        start();
        tap(400, 896);
        assertTrue(layer() instanceof LevelSetLayer);
        assertTrue(effectPlayed(R.raw.buttonclick));
        restart();
        tap(400, 704);
        assertTrue(layer() instanceof OptionLayer);
    }
}
