/*
 * Checks level select. Buttons sit four to a row from (160, 920), 160 apart across and 150 apart
 * down. GameLevel decides how many levels are open, and saved scores pick each badge. (650, 180)
 * moves between the two pages, and (728, 1216) returns to the menu from either.
 */
package org.selvirel.bananas.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.selvirel.bananas.nodes.CCNode;

public class LevelSelectTest extends GameTestBase {
    @Test
    public void page1ShowsNumbersScoresAndLocks() {
        // GameLevel 2 with LevelScore1 3. Level 1 shows l01 and score3, level 2 shows l02 and
        // score0 since it has no saved score, and level 3 is locked.
        preset(2, 3);
        start();
        tap(400, 896);
        assertEquals("image/levelselect/l01.png", buttonImage(0, 0));
        assertEquals("image/levelselect/score3.png", buttonImage(0, 2));
        assertEquals("image/levelselect/l02.png", buttonImage(1, 0));
        assertEquals("image/levelselect/score0.png", buttonImage(1, 2));
        assertEquals("image/levelselect/level_locked.png", buttonImage(2, 0));
    }

    @Test
    public void lockedLevelDoesNothingAndUnlockedOneOpens() {
        preset(2);
        start();
        tap(400, 896);
        CCNode page = layer();
        // The third button is level 3, locked at GameLevel 2, so the tap leaves the same page.
        tap(480, 920);
        assertSame(page, layer());
        tap(320, 920);
        assertEquals(2, ((GameLayer) layer())._currentLevel);
    }

    @Test
    public void page2OpensItsUnlockedLevels() {
        preset(22);
        start();
        tap(400, 896);
        tap(650, 180);
        assertTrue(layer() instanceof LevelSetLayer2);
        CCNode page = layer();
        // On page 2 the same spots are levels 23 (locked at 22) and 22.
        tap(480, 920);
        assertSame(page, layer());
        tap(320, 920);
        assertEquals(22, ((GameLayer) layer())._currentLevel);
    }

    @Test
    public void nextPreviousAndHomeMoveBetweenPages() {
        start();
        tap(400, 896);
        tap(650, 180);
        tap(650, 180);
        assertTrue(layer() instanceof LevelSetLayer);
        tap(728, 1216);
        assertTrue(layer() instanceof MenuLayer);
        tap(400, 896);
        tap(650, 180);
        tap(728, 1216);
        assertTrue(layer() instanceof MenuLayer);
    }
}
