/*
 * A sprite for the monkey that can walk back and forth along x and play one of three animations.
 * The constructor prebuilds the idle, get and fail actions from frames in the shared sprite frame
 * cache. setAni swaps between these actions, and setMoving sets the walking step that update
 * applies on each call. Both the get and the fail animation stop the walk.
 */
package org.selvirel.bananas.project;

import org.selvirel.bananas.actions.base.CCAction;
import org.selvirel.bananas.actions.base.CCRepeatForever;
import org.selvirel.bananas.actions.instant.CCCallFunc;
import org.selvirel.bananas.actions.interval.CCAnimate;
import org.selvirel.bananas.actions.interval.CCSequence;
import org.selvirel.bananas.nodes.CCAnimation;
import org.selvirel.bananas.nodes.CCSprite;
import org.selvirel.bananas.nodes.CCSpriteFrame;
import org.selvirel.bananas.nodes.CCSpriteFrameCache;
import org.selvirel.bananas.types.CGPoint;

public class Monkey extends CCSprite {

	public final static float MONKEY_V = 6.0f;
	public final static int aniMonkeyIdle = 0;
	public final static int aniMonkeyGet = 1;
	public final static int aniMonkeyFail = 2;
	
	/**
	 * Horizontal step per update call; its sign is the walking direction and zero means standing
	 * still.
	 */
	float _v = 0;
	CCAction _aniIdle;
	CCAction _aniGet ;
	CCAction _aniFail;
	int _ani;
	
	Monkey()
	{
		// Frames are looked up by name, so their sheet must already be in the shared cache. Idle
		// is 14 frames at 0.25 s each, a 3.5 s loop.
		CCAnimation animation = CCAnimation.animation("1", 0.25f);
		for (int i=0; i<14; i++)
		{
			String name = String.format("monkey_idle%d.png", i);
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(name);
            animation.addFrame(frame);  
		}
		_aniIdle = CCRepeatForever.action(CCAnimate.action(animation));
		
		animation = CCAnimation.animation("2", 0.1f);
		for (int i=0; i<16; i++)
		{
			String name = String.format("monkey_get%d.png", i);
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(name);
            animation.addFrame(frame);  
		}
		_aniGet = CCAnimate.action(animation);

		
		animation = CCAnimation.animation("3", 0.1f);
		for (int i=0; i<6; i++)
		{
			String name = String.format("monkey_fail%d.png", i);
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(name);
            animation.addFrame(frame);  
		}
		// Fail plays its six frames over 0.6 s, then calls Rot by name to leave the monkey lying
		// on its side.
		_aniFail = CCSequence.actions(CCAnimate.action(animation),CCCallFunc.action(this,"Rot"));
	}
	
	/**
	 * Invoked through the CCCallFunc in the fail sequence, which finds it by this exact name.
	 */
	public void Rot()
	{
		setRotation(-90.0f);
	}

	void setMoving(boolean bMoving)
	{
		if (bMoving)
			_v = MONKEY_V / G.g_Rate;
		else
			_v = 0;
	}
	
	void setAni(int ani)
	{
		stopAllActions();
		// Passing -1 replays the current animation. stopAllActions runs first so only one
		// animation plays at a time.
		if (ani != -1)
			_ani = ani;
		switch(_ani)
		{
		case aniMonkeyIdle:
			runAction(_aniIdle);
			break;
		case aniMonkeyGet:
			setMoving(false);
			runAction(_aniGet);
			break;
		case aniMonkeyFail:
			setMoving(false);
			runAction(_aniFail);
			break;
		}
	}
	
	public void update(float dt)
	{
		// The direction turns inward once x goes past 0 or WIN_W, so the monkey can move a step
		// beyond the edge before turning back. Movement is per call, not scaled by dt.
		if (_v != 0)
		{
			CGPoint pos = getPosition();
			if ((pos.x < 0 && _v < 0) || (pos.x > G.WIN_W && _v > 0))
			{
				_v *= -1;
			}
			setPosition(pos.x+_v, pos.y);
		}
	}	
}
