/*
 * A sprite that moves back and forth along a straight line. setMoving splits the path into whole
 * steps of about OBSTACLE_V / G.g_Rate, and each update call moves one step, reversing after
 * _cycle steps.
 */
package org.selvirel.bananas.project;

import org.selvirel.bananas.nodes.CCSprite;
import org.selvirel.bananas.nodes.CCTextureCache;
import org.selvirel.bananas.opengl.CCTexture2D;
import org.selvirel.bananas.types.CGPoint;
import org.selvirel.bananas.types.CGRect;

public class Obstacle extends CCSprite {
	Obstacle()
	{
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("image/play/obstacle.png");
		init(tex, CGRect.make(0, 0, tex.getContentSize().width, tex.getContentSize().height));
	}
	
	CGPoint _v = new CGPoint();
	float OBSTACLE_V = 5;
	int _cycle;
	int _cur;
	
	void setMoving(CGPoint from, CGPoint to)
	{
		setPosition(from);
		// A distance of 100 with G.g_Rate 1 gives _cycle 20 and a step of 5. Truncation makes
		// steps slightly longer than OBSTACLE_V.
		_cycle = (int) (CGPoint.ccpDistance(to, from)/(OBSTACLE_V/G.g_Rate));
		_v.x = (to.x-from.x)/_cycle;
		_v.y = (to.y-from.y)/_cycle;
		_cur = 0;
	}
	public void update(float dt)
	{
		if (_cycle != 0)
		{
			setPosition(getPosition().x + _v.x, getPosition().y + _v.y);
			_cur++;
			if (_cur == _cycle)
			{
				_v.x *= -1;
				_v.y *= -1;
				_cur = 0;
			}
		}
	}
	Obstacle create()
	{
		return new Obstacle();
	}
}
