/*
 * Walks the screens with the back key. Options, the result screen and the final screen return to
 * the menu. A level returns to its own select page, page 2 returns to page 1, page 1 returns to
 * the menu, and on the menu back finishes the activity. Preset 25 opens every level.
 */
package org.selvirel.bananas.project;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BackKeyTest extends GameTestBase {
    @Test
    public void backKeyDoesWhatEachScreenSays() {
        preset(25);
        start();
        tap(400, 704);
        back();
        assertTrue(layer() instanceof MenuLayer);
        tap(400, 896);
        tap(160, 920);
        back();
        assertTrue(layer() instanceof LevelSetLayer);
        back();
        assertTrue(layer() instanceof MenuLayer);
        tap(400, 896);
        tap(650, 180);
        tap(160, 920);
        back();
        assertTrue(layer() instanceof LevelSetLayer2);
        tap(160, 920);
        win((GameLayer) layer());
        assertTrue(layer() instanceof GameOverLayer);
        back();
        assertTrue(layer() instanceof MenuLayer);
        tap(400, 896);
        tap(650, 180);
        back();
        assertTrue(layer() instanceof LevelSetLayer);
        tap(650, 180);
        // Page 2, second row, first column: level 25.
        tap(160, 770);
        win((GameLayer) layer());
        assertTrue(layer() instanceof GameCompletedLayer);
        back();
        assertTrue(layer() instanceof MenuLayer);
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }
}
