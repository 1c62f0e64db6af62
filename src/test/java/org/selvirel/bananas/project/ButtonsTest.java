/*
 * Checks the in-game pause, restart and home buttons and the buttons of the result screens, all
 * tapped at fixed design coordinates. play opens a level through level select, and win ends it
 * without playing.
 */
package org.selvirel.bananas.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.selvirel.bananas.nodes.CCDirector;

public class ButtonsTest extends GameTestBase {
    @Test
    public void pauseFreezesTheLevelAndResumeContinuesIt() {
        GameLayer game = play(1, 1);
        // This swipe at height 940 cuts level 1's only rope.
        swipe(940, 300, 400, 500);
        idle(0.2);
        tap(520, 1216);
        // Pause has to stop both physics and animation: over half a second neither the banana's
        // height nor item3's frame may change.
        float y = game._banana.getPosition().y;
        Object frame = game._item3.displayedFrame();
        idle(0.5);
        assertEquals(y, game._banana.getPosition().y, 0);
        assertSame(frame, game._item3.displayedFrame());
        tap(520, 1216);
        idle(0.3);
        assertTrue(game._banana.getPosition().y < y);
        assertNotSame(frame, game._item3.displayedFrame());
    }

    @Test
    public void restartReloadsTheLevel() {
        GameLayer game = play(1, 1);
        swipe(940, 300, 400, 500);
        idle(0.6);
        tap(624, 1216);
        assertEquals(0, game._score);
        assertEquals(790, game._banana.getPosition().y, 0);
        assertEquals(1, game._ropes.size());
        assertTrue(game._ropes.get(0)._joint != null);
        assertTrue(game._item1.getVisible());
        swipe(940, 300, 400, 500);
        idle(1.6);
        // By 1.6 s the level has ended. Restart must still work from there, and it reuses the same
        // layer instead of making a new scene.
        assertFalse(game._run);
        tap(624, 1216);
        idle(1.6);
        assertSame(game, layer());
        assertTrue(game._run);
    }

    @Test
    public void homeOpensTheLevelSelectPageOfTheLevel() {
        play(1, 1);
        // Home returns to the page that holds the level: page 1 for levels 1 to 20, LevelSetLayer2
        // from 21 on.
        tap(728, 1216);
        assertTrue(layer() instanceof LevelSetLayer);
        play(21, 21);
        tap(728, 1216);
        assertTrue(layer() instanceof LevelSetLayer2);
    }

    @Test
    public void resultScreenRetriesGoesNextAndToMenu() {
        win(play(1, 1));
        // On the result screen, (544, 665.6) retries the same level, (536, 460.8) opens the next
        // one and (340, 332.8) goes to the menu.
        tap(544, 665.6f);
        assertEquals(1, ((GameLayer) layer())._currentLevel);
        win((GameLayer) layer());
        tap(536, 460.8f);
        assertEquals(2, ((GameLayer) layer())._currentLevel);
        win((GameLayer) layer());
        tap(340, 332.8f);
        assertTrue(layer() instanceof MenuLayer);
        // A result screen made directly with scene(25, 3): its next button wraps round to level 1.
        CCDirector.sharedDirector().replaceScene(GameOverLayer.scene(25, 3));
        tap(536, 460.8f);
        assertEquals(1, ((GameLayer) layer())._currentLevel);
    }

    @Test
    public void clearingLevel25OpensTheFinalScreen() {
        // Winning level 25 shows GameCompletedLayer instead. There, (180, 563.2) replays level 25
        // and (180, 435.2) goes to the menu.
        win(play(25, 25));
        assertTrue(layer() instanceof GameCompletedLayer);
        tap(180, 563.2f);
        assertEquals(25, ((GameLayer) layer())._currentLevel);
        win((GameLayer) layer());
        tap(180, 435.2f);
        assertTrue(layer() instanceof MenuLayer);
    }

    @Test
    public void replayingAnEarlierLevelUnlocksNothing() {
        // Winning a level below the highest open one leaves GameLevel unchanged: 3 after level 1,
        // and 25 after level 24.
        win(play(1, 3));
        assertTrue(layer() instanceof GameOverLayer);
        assertEquals(3, prefs().getInt("GameLevel", 0));
        win(play(24, 25));
        assertTrue(layer() instanceof GameOverLayer);
        assertEquals(25, prefs().getInt("GameLevel", 0));
    }
}
