/*
 * Plays levels with the real physics and timing. Each test opens a level, cuts ropes by swiping
 * and runs the main looper for set times. It then checks the banana, the monkey, scores, stored
 * progress, effects and music.
 */
package org.selvirel.bananas.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.selvirel.bananas.R;
import org.selvirel.bananas.ads.InterstitialAds;
import org.selvirel.bananas.nodes.CCDirector;
import org.selvirel.bananas.nodes.CCSpriteFrameCache;

public class PlayTest extends GameTestBase {
    @Test
    public void everyLevelLoads() {
        start();
        for (int level = 1; level <= 25; level++) {
            // Scenes are swapped in directly so all 25 levels load without level select; each must
            // build a rope and show the banana.
            CCDirector.sharedDirector().replaceScene(GameLayer.scene(level));
            idle(0.1);
            GameLayer game = (GameLayer) layer();
            assertEquals(level, game._currentLevel);
            assertFalse(game._ropes.isEmpty());
            assertTrue(game._banana.getVisible());
        }
    }

    @Test
    public void cuttingTheRopeOfLevel1WinsThreeStars() {
        GameLayer game = play(1, 1);
        assertEquals(R.raw.play, musicPlaying());
        swipe(940, 300, 400, 500);
        assertTrue(effectPlayed(R.raw.ropecut));
        assertNull(game._ropes.get(0)._joint);
        idle(0.5);
        // Half a second after the cut, the first score slot is lit and the third is not, with a
        // pick-up sound and particles. A second later all three are lit and bananagot has played.
        assertSame(game._scoreFrame1, game._score1.displayedFrame());
        assertSame(game._scoreFrame0, game._score3.displayedFrame());
        assertTrue(effectPlayed(R.raw.itemcollect));
        assertTrue(game.getChildren().stream().anyMatch(c -> c instanceof Particles));
        idle(1.0);
        assertSame(game._scoreFrame1, game._score3.displayedFrame());
        assertTrue(effectPlayed(R.raw.bananagot));
        assertSame(game, layer());
        // The result screen comes 1.5 s later. It shows three score1 images and plays the
        // completion music, and the win stores LevelScore1 3 and opens level 2.
        idle(1.5);
        assertTrue(layer() instanceof GameOverLayer);
        assertEquals(3, shown(layer(), "image/play/score1.png"));
        assertEquals(R.raw.levelcompletion, musicPlaying());
        assertEquals(3, prefs().getInt("LevelScore1", 0));
        assertEquals(2, prefs().getInt("GameLevel", 0));
    }

    @Test
    public void bubbleLiftsBananaAndTapPopsIt() {
        GameLayer game = play(6, 6);
        // Cutting level 6's left rope lets the banana reach a bubble within a second. Inside it,
        // the upward speed grows; a tap on the banana pops it and the speed falls again.
        swipe(890, 300, 500);
        idle(1.0);
        assertTrue(game._banana.isBubble());
        assertTrue(effectPlayed(R.raw.bubblegot));
        float v = game._banana._body.getLinearVelocity().y;
        idle(0.2);
        assertTrue(game._banana._body.getLinearVelocity().y > v);
        tap(game._banana.getPosition().x, game._banana.getPosition().y);
        assertFalse(game._banana.isBubble());
        assertTrue(effectPlayed(R.raw.bubbledestroy));
        v = game._banana._body.getLinearVelocity().y;
        idle(0.2);
        assertTrue(game._banana._body.getLinearVelocity().y < v);
    }

    @Test
    public void moverSetsMonkeyWalking() {
        GameLayer game = play(13, 13);
        float x = game._monkey.getPosition().x;
        // On level 13 this cut leads to the mover being taken, which hides it, plays movergot and
        // sets the monkey walking.
        swipe(790, 200, 240);
        idle(1.5);
        assertFalse(game._mover.getVisible());
        assertTrue(effectPlayed(R.raw.movergot));
        assertTrue(game._monkey.getPosition().x != x);
        game._monkey.setMoving(false);
        // Walking is paused while the monkey is put past the left edge at x −3. Half a second
        // after it resumes, x is positive again.
        game.setMonkeyPos(-3, game._monkey.getPosition().y);
        game._monkey.setMoving(true);
        idle(0.5);
        assertTrue(game._monkey.getPosition().x > 0);
    }

    @Test
    public void obstacleFailsTheLevelWhichReloads() {
        // requests is static and counts across tests, so only the rise from this start value is
        // checked.
        int ads = InterstitialAds.requests;
        GameLayer game = play(10, 10);
        // These two cuts on level 10 lead to the banana's loss with the destroy sound and exactly
        // one ad request. The monkey then shows monkey_fail5 turned −90 degrees. After 2.1 s more
        // the level reloads with four ropes, the banana near 790 and the monkey upright.
        swipe(1000, 149.5f, 356, 517);
        swipe(600, 144);
        idle(2.0);
        assertFalse(game._banana.getVisible());
        assertTrue(effectPlayed(R.raw.destroy));
        assertEquals(ads + 1, InterstitialAds.requests);
        assertSame(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("monkey_fail5.png"), game._monkey.displayedFrame());
        assertEquals(-90, game._monkey.getRotation(), 0);
        idle(2.1);
        assertTrue(game._banana.getVisible());
        assertEquals(790, game._banana.getPosition().y, 1);
        assertEquals(4, game._ropes.size());
        assertTrue(game._run);
        assertEquals(0, game._monkey.getRotation(), 0);
    }

    @Test
    public void leavingTheScreenFailsTheLevel() {
        GameLayer game = play(6, 6);
        swipe(890, 300, 500);
        idle(4);
        assertFalse(game._run);
        // After 4 s the bubble has carried the banana above 1.25 × WIN_H, and the level has
        // stopped with the destroy sound.
        assertTrue(game._banana.getPosition().y > 1.25 * G.WIN_H);
        assertTrue(effectPlayed(R.raw.destroy));
    }
}
