/*
 * Checks small rules directly: the angles G.watchAngle gives, how an Obstacle moves, how a walking
 * Monkey turns at the screen edge, and where a Rope counts as cut.
 */
package org.selvirel.bananas.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.selvirel.bananas.types.CGPoint.ccp;

import org.junit.Test;

public class RulesTest extends GameTestBase {
    @Test
    public void watchAngleCoversEveryDirection() {
        // watchAngle gives counter-clockwise degrees from +x in [0, 360). (1, −1) gives 315, not
        // −45, and two equal points give 0.
        assertEquals(45, G.watchAngle(ccp(0, 0), ccp(1, 1)), 1e-3);
        assertEquals(135, G.watchAngle(ccp(0, 0), ccp(-1, 1)), 1e-3);
        assertEquals(225, G.watchAngle(ccp(0, 0), ccp(-1, -1)), 1e-3);
        assertEquals(315, G.watchAngle(ccp(0, 0), ccp(1, -1)), 1e-3);
        assertEquals(90, G.watchAngle(ccp(0, 0), ccp(0, 1)), 0);
        assertEquals(270, G.watchAngle(ccp(0, 0), ccp(0, -1)), 0);
        assertEquals(0, G.watchAngle(ccp(2, 2), ccp(2, 2)), 0);
    }

    @Test
    public void obstacleSwingsBetweenItsEndsAndAFixedOneStays() {
        start();
        Obstacle moving = new Obstacle();
        moving.setMoving(ccp(0, 0), ccp(100, 0));
        // Even with update(0) an Obstacle moves, so its pace is per call: 20 calls take it from
        // (0, 0) to (100, 0) and 20 more bring it back.
        for (int i = 0; i < 20; i++) moving.update(0);
        assertEquals(100, moving.getPosition().x, 1e-3);
        for (int i = 0; i < 20; i++) moving.update(0);
        assertEquals(0, moving.getPosition().x, 1e-3);
        Obstacle fixed = new Obstacle();
        // An Obstacle without setMoving stays where it was put.
        fixed.setPosition(50, 50);
        fixed.update(0);
        assertEquals(50, fixed.getPosition().x, 0);
    }

    @Test
    public void walkingMonkeyTurnsBackPastTheEdge() {
        Monkey monkey = play(1, 1)._monkey;
        // A walking monkey moves 6 px per update(0). From 798 it goes to 804, past the 800 px
        // edge, then turns and comes back to 798; while aniMonkeyGet is set it stays still.
        monkey.setPosition(798, 100);
        monkey.setMoving(true);
        monkey.update(0);
        assertEquals(804, monkey.getPosition().x, 0);
        monkey.update(0);
        assertEquals(798, monkey.getPosition().x, 0);
        monkey.setAni(Monkey.aniMonkeyGet);
        monkey.update(0);
        assertEquals(798, monkey.getPosition().x, 0);
    }

    @Test
    public void ropeIsCutOnlyOnItsLineWhileTheLevelRuns() {
        GameLayer game = play(6, 6);
        Rope left = game._ropes.get(0), right = game._ropes.get(1);
        assertFalse(left.cutRope(ccp(300, 850)));
        // While paused, a swipe cuts nothing. After resuming, a swipe at x 300 cuts only the left
        // rope, which then reports no hits and has left its parent.
        tap(520, 1216);
        swipe(890, 300, 500);
        assertNotNull(left._joint);
        assertNotNull(right._joint);
        tap(520, 1216);
        swipe(890, 300);
        assertNull(left._joint);
        assertNotNull(right._joint);
        assertFalse(left.cutRope(ccp(300, 890)));
        assertNull(left.getParent());
        assertTrue(right.cutRope(ccp(500, 890)));
    }
}
