/*
 * Runs one level of a rope-cutting physics puzzle in which a banana must reach a monkey. The
 * constructor builds the HUD and sprites, creates the Box2D world and banana, and then loadLevel
 * places the level's pieces from a per-level table in a 320x480 design space mapped to the screen.
 * The scheduled update steps the physics, advances banana, monkey, ropes and obstacles, and while
 * _run is set tests circle-distance hits against obstacles, items, bubble, mover and monkey.
 * Touches pop the bubble and cut ropes. A failure reloads the level after a delay, and a success
 * saves the score and switches scene.
 */
package org.selvirel.bananas.project;

import static org.selvirel.bananas.types.CGPoint.ccp;
import static org.selvirel.bananas.types.CGPoint.ccpDistance;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.selvirel.bananas.R;
import org.selvirel.bananas.actions.base.CCAction;
import org.selvirel.bananas.actions.base.CCFiniteTimeAction;
import org.selvirel.bananas.actions.base.CCRepeatForever;
import org.selvirel.bananas.actions.instant.CCCallFunc;
import org.selvirel.bananas.actions.interval.CCAnimate;
import org.selvirel.bananas.actions.interval.CCDelayTime;
import org.selvirel.bananas.actions.interval.CCSequence;
import org.selvirel.bananas.layers.CCLayer;
import org.selvirel.bananas.layers.CCScene;
import org.selvirel.bananas.menus.CCMenu;
import org.selvirel.bananas.menus.CCMenuItemImage;
import org.selvirel.bananas.menus.CCMenuItemToggle;
import org.selvirel.bananas.nodes.CCAnimation;
import org.selvirel.bananas.nodes.CCDirector;
import org.selvirel.bananas.nodes.CCSprite;
import org.selvirel.bananas.nodes.CCSpriteFrame;
import org.selvirel.bananas.nodes.CCSpriteFrameCache;
import org.selvirel.bananas.nodes.CCTextureCache;
import org.selvirel.bananas.opengl.CCTexture2D;
import org.selvirel.bananas.particlesystem.CCParticleSystem;
import org.selvirel.bananas.transitions.CCFadeTransition;
import org.selvirel.bananas.types.CGPoint;
import org.selvirel.bananas.types.CGRect;

public class GameLayer extends KeyLayer {

	/**
	 * Created in initPhysics and stepped in update. Its gravity sign is flipped by picking up or
	 * popping the bubble, and it is disposed when the layer leaves through gameCompleted or
	 * keyBackClicked.
	 */
	World _world;
	
	Banana _banana;
	Monkey _monkey;
	
	/**
	 * Collectibles whose visibility doubles as the "not yet collected" flag: update tests only
	 * visible items and gotItem hides them.
	 */
	CCSprite _item1, _item2, _item3;
	CCSprite _score1, _score2, _score3;
	/**
	 * Unlit and lit score slot frames. They share one rect size, so swapping them with
	 * setDisplayFrame never changes the slot's size.
	 */
	CCSpriteFrame _scoreFrame0, _scoreFrame1;
	CCSprite _ropeContainer;
	/**
	 * Visible means the pickup is present in this level and still untaken. initGame hides both,
	 * and setBubblePos or setMoverPos shows them.
	 */
	CCSprite _bubble, _mover;
	
	/**
	 * Kept so initGame and onPause can restart the same repeat-forever animations after
	 * stopAllActions.
	 */
	CCAction _itemAction1, _itemAction2, _itemAction3;
	
	/**
	 * Rebuilt on every loadLevel. initGame detaches and clears the previous level's entries first.
	 */
	ArrayList<Obstacle> _obstacles = new ArrayList<Obstacle>();
	ArrayList<Rope> _ropes = new ArrayList<Rope>();
	
	CCMenuItemToggle _pauseItem;
	/**
	 * Gates collision checks and touch input. It is cleared on success, failure or pause, so a
	 * finished round cannot trigger its outcome a second time.
	 */
	boolean _run;
	
	int _currentLevel;
	/**
	 * Number of items collected in this attempt, from 0 to 3. It selects which score slot gotItem
	 * lights and is saved by gameCompleted.
	 */
	int _score;
	/**
	 * Uniform factor fitting the 320x480 design space into the window, taken from the smaller axis
	 * ratio so the whole layout fits. For example, a 480x800 window gives min(1.5, 1.667) = 1.5.
	 */
	float _scale;

	/**
	 * The order matters: createScreen makes the sprites and initPhysics makes the world and
	 * banana, and loadLevel's initGame needs all of them before it resets them.
	 */
	GameLayer(int level) {
		SoundManager.playBackgroundMusic(R.raw.play);
		
		_currentLevel=level;
		
		_scale=MIN(G.WIN_W/320f, G.WIN_H/480f);
		
		createScreen();
		initPhysics();
		
		loadLevel();
		
		setIsTouchEnabled( true );
	}
	
	/**
	 * Collision radii in design units times _scale. update compares centre distances with sums of
	 * these values. With scale 1.5, banana plus item gives 30 + 30 = 60 pixels.
	 */
	float BANANA_R() {return 20*_scale;};
	float ITEM_R() {return 20*_scale;};
	float OBSTACLE_R() {return 30*_scale;};
	float MONKEY_R() {return 30*_scale;};
	float MIN(float x, float y){return x>y?y:x;}
	
	/**
	 * The angle is reset so the banana starts each attempt upright.
	 */
	public void setBananaPos(float posX, float posY) {
		_banana.setSpritePosition(ccp(posX, posY));
		_banana.setSpriteAngle(0);
	}
	
	public void setMonkeyPos(float posX, float posY) {
		_monkey.setPosition(posX, posY);
	}
	
	public void setItemPos1(float posX, float posY) {
		_item1.setPosition(posX, posY);
	}
	public void setItemPos2(float posX, float posY) {
		_item2.setPosition(posX, posY);
	}
	public void setItemPos3(float posX, float posY) {
		_item3.setPosition(posX, posY);
	}
	
	/**
	 * Maps a design x (0..320, centre 160) to screen pixels around the window centre, leaving
	 * equal margins on the longer axis. With WIN_W 480 and scale 1.5: CONVX(160) = 240 and
	 * CONVX(0) = 0.
	 */
	float CONVX(float x) {
		return G.WIN_W*0.5f+_scale*(x-160);
	}
	/**
	 * Same mapping for y around design 240. With WIN_H 800 and scale 1.5: CONVY(240) = 400 and
	 * CONVY(30) = 400 + 1.5 * (-210) = 85.
	 */
	float CONVY(float y) {
		return G.WIN_H*0.5f+_scale*(y-240);
	}
	
	
	/**
	 * Builds the nodes that persist across restarts. The z order is background 0, rope container
	 * 1, bubble and obstacles 3, items, score slots and mover 4, menu and monkey container 5,
	 * banana 6, and particles 10.
	 */
	public void createScreen() {
		CCSprite bgSprite = CCSprite.sprite("image/play/game_bg.png");
		bgSprite.setPosition(G.WIN_W*0.5f, G.WIN_H*0.5f);
		addChild(bgSprite, 0);
		
		// Index 0 shows the pause images and index 1 shows the resume images. onPause reads the
		// index after each tap to decide which way to go.
		_pauseItem = CCMenuItemToggle.item(
				this, 
				"onPause", 
				CCMenuItemImage.item("image/play/pause1.png", "image/play/pause2.png"),
				CCMenuItemImage.item("image/play/resume1.png", "image/play/resume2.png"));
		_pauseItem.setPosition(G.WIN_W*0.65f, G.WIN_H*0.95f);
		
		CCMenuItemImage restartItem = CCMenuItemImage.item("image/play/restart1.png", "image/play/restart2.png",  this,  "onRestart");
		restartItem.setPosition(G.WIN_W*0.78f, G.WIN_H*0.95f);
		
		CCMenuItemImage homeItem = CCMenuItemImage.item("image/play/home1.png", "image/play/home2.png",  this,  "onHome");
		homeItem.setPosition(G.WIN_W*0.91f, G.WIN_H*0.95f);
		
		CCMenu mainMenu = CCMenu.menu(_pauseItem, restartItem, homeItem);
		mainMenu.setPosition(0, 0);	
		addChild(mainMenu,5);
		
		
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("image/play/score0.png"); 
		_scoreFrame0 = CCSpriteFrame.frame(tex, CGRect.make(0, 0, 87/G.g_Rate, 95/G.g_Rate),CGPoint.zero());
		CCTexture2D tex1 = CCTextureCache.sharedTextureCache().addImage("image/play/score1.png"); 
		_scoreFrame1 = CCSpriteFrame.frame(tex1, CGRect.make(0, 0, 87/G.g_Rate, 95/G.g_Rate),CGPoint.zero());
		_score1 = CCSprite.sprite(_scoreFrame0);
		_score1.setPosition(G.WIN_W*0.06f, G.WIN_H*0.95f);
		addChild(_score1, 4);
		_score2 = CCSprite.sprite(_scoreFrame0);
		_score2.setPosition(G.WIN_W*0.16f, G.WIN_H*0.95f);
		addChild(_score2, 4);
		_score3 = CCSprite.sprite(_scoreFrame0);
		_score3.setPosition(G.WIN_W*0.26f, G.WIN_H*0.95f);
		addChild(_score3, 4);		
		
		// item
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("image/play/item_ani.png"); 
		ArrayList<CCSpriteFrame>spArray = new ArrayList<CCSpriteFrame>();
		// The strip holds four 118-wide frames side by side, so frame i starts at x = i*118 and
		// every frame is 118 square, each value divided by G.g_Rate.
		for(int i=0;i<4;i++)
		{
			CCSpriteFrame sp = CCSpriteFrame.frame(texture, CGRect.make(i*118/G.g_Rate, 0, 118/G.g_Rate, 118/G.g_Rate),CGPoint.zero());
			spArray.add(sp);
		}
        // The three items use delays of 0.23, 0.24 and 0.25 over the same frames, so they cycle at
        // different rates and drift out of phase.
        CCAnimation animation = CCAnimation.animation("11",0.23f, spArray);
        // Starts from a placeholder image; the running animation supplies the visible frames.
        _item1 = CCSprite.sprite("null.png");
        addChild(_item1,4);
        _itemAction1 = CCRepeatForever.action(CCAnimate.action(animation));
        _item1.runAction(_itemAction1);
        
        animation = CCAnimation.animation("22",0.24f, spArray);
        _item2 = CCSprite.sprite("null.png");
        addChild(_item2,4);
        _itemAction2 = CCRepeatForever.action(CCAnimate.action(animation));
        _item2.runAction(_itemAction2);
        
        _item3 = CCSprite.sprite("null.png");
        addChild(_item3,4);
        animation = CCAnimation.animation("33",0.25f, spArray);
        _itemAction3 = CCRepeatForever.action(CCAnimate.action(animation));
        _item3.runAction(_itemAction3);
		
		
		// invisible container sprite holding the monkey
       	CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("image/play/monkey.plist");
		// Anchored at the origin at its default position, so coordinates given to the child monkey
		// through setMonkeyPos line up with layer coordinates. That alignment lets update compare
		// _monkey.getPosition() directly with the banana's position.
		CCSprite monkeyContainer = CCSprite.sprite("image/play/monkey.png");
		addChild(monkeyContainer, 5); 
		monkeyContainer.setAnchorPoint(0, 0);
		monkeyContainer.setOpacity(0);
		
		_monkey = new Monkey();
		// The monkey's texture comes from the idle frame, and its rect covers that texture's full
		// size.
		CCSpriteFrame sp = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("monkey_idle0.png");
        tex = sp.getTexture();
        _monkey.setTexture(sp.getTexture());
		_monkey.setTextureRect(CGRect.make(0, 0, tex.getContentSize().width, tex.getContentSize().height));
		monkeyContainer.addChild(_monkey);
		
		_mover = CCSprite.sprite("image/play/mover.png");
		addChild(_mover, 4);
		
		_bubble = CCSprite.sprite("image/play/bubble.png");
		addChild(_bubble, 3);		
		
		_ropeContainer = CCSprite.sprite("image/play/rope.png");
		_ropeContainer.setAnchorPoint(0, 0);
		_ropeContainer.setOpacity(0);
		addChild(_ropeContainer, 1);
	}

	/**
	 * The initial gravity of -10 is replaced by initGame with -G.GRAVITY_RATE before the first
	 * step. The banana gets the layer, which exposes the world through getWorld.
	 */
	public void initPhysics() {
		Vector2 gravity = new Vector2(0, -10);
		_world = new World(gravity, true);
		_world.setContinuousPhysics(true);
		
		_banana = new Banana(this);
		addChild(_banana, 6); 
	}

	/**
	 * Resets every piece of per-attempt state; loadLevel calls it first, so failure reloads and
	 * restarts pass through here. unscheduleAllSelectors stops update while the level is rebuilt,
	 * and loadLevel schedules it again at the end.
	 */
	public void initGame() {
		_run = true;		
		unscheduleAllSelectors();
		
		_pauseItem.setSelectedIndex(0);
		
		// score, item
		_score = 0;
		_score1.setDisplayFrame(_scoreFrame0);
		_score2.setDisplayFrame(_scoreFrame0);
		_score3.setDisplayFrame(_scoreFrame0);
		
		_item1.setVisible(true);
		_item2.setVisible(true);
		_item3.setVisible(true);
		
		// Stopping first means each item runs its stored animation once when it is started again.
		_item1.stopAllActions();
		_item2.stopAllActions();
		_item3.stopAllActions();
		
		_item1.runAction(_itemAction1);
		_item2.runAction(_itemAction2);
		_item3.runAction(_itemAction3);
		
		// Undoes the -90 rotation that gameCompleted applies.
		_monkey.setRotation(0);
		_monkey.setMoving(false);
		_monkey.setAni(Monkey.aniMonkeyIdle);
		
	
		_banana.reset();
		
		_bubble.setVisible(false);	
		_mover.setVisible(false);
		
		// rope
		for (int i=0; i<_ropes.size(); i++){
			Rope rope = _ropes.get(i);
			rope.remove();
			removeChild(rope, true);
		}
		_ropes.clear();
		
		// obstacle
		for (int i=0; i<_obstacles.size(); i++){
			Obstacle obstacle = _obstacles.get(i);
			removeChild(obstacle, true);
		}
		_obstacles.clear();
		
		// world
		_world.setGravity(new Vector2(0, -G.GRAVITY_RATE));
	}
	
	/**
	 * A level number outside 1 to 25 matches no case, so only initGame's reset applies before
	 * update is scheduled.
	 */
	public void loadLevel() {
		initGame();
		// Each case gives positions in design units through CONVX and CONVY. addRope receives an
		// anchor point, and the bubble and mover appear only in the levels that call their
		// setters. In levels 8 and 19 the monkey sits near the top (design y 440 and 432), so the
		// banana must be carried upward by the bubble.
		switch (_currentLevel) {
		case 1:
			setBananaPos(CONVX(160), CONVY(300));
			addRope(CONVX(160), CONVY(420));
			setItemPos1(CONVX(160), CONVY(230));
			setItemPos2(CONVX(160), CONVY(180));
			setItemPos3(CONVX(160), CONVY(130));
			setMonkeyPos(CONVX(160), CONVY(30));
			break;
		case 2:
			setBananaPos(CONVX(250), CONVY(340));
			setItemPos1(CONVX(100), CONVY(290));
			setItemPos2(CONVX(100), CONVY(210));
			setItemPos3(CONVX(200), CONVY(65));
			addRope(CONVX(128), CONVY(405));
			addRope(CONVX(256), CONVY(405));
			addRope(CONVX(192), CONVY(210));
			setMonkeyPos(CONVX(280), CONVY(30));
			break;
		case 3:
			setBananaPos(CONVX(160), CONVY(360));
			setItemPos1(CONVX(160), CONVY(260));
			setItemPos2(CONVX(160), CONVY(90));
			setItemPos3(CONVX(85), CONVY(200));
			addRope(CONVX(160), CONVY(455));
			addRope(CONVX(40), CONVY(350));
			addRope(CONVX(280), CONVY(350));
			addRope(CONVX(176), CONVY(250));
			setMonkeyPos(CONVX(220), CONVY(30));
			break;
		case 4:
			setBananaPos(CONVX(50), CONVY(300));
			setItemPos1(CONVX(90), CONVY(220));
			setItemPos2(CONVX(240), CONVY(260));
			setItemPos3(CONVX(240), CONVY(110));
			addRope(CONVX(64), CONVY(405));
			addRope(CONVX(160), CONVY(405));
			addRope(CONVX(256), CONVY(405));
			addMovingObstacle(ccp(0, CONVY(90)), ccp(CONVX(320), CONVY(90)));
			setMonkeyPos(CONVX(180), CONVY(30));
			break;
		case 5:
			setBananaPos(CONVX(70), CONVY(230));
			setItemPos1(CONVX(80), CONVY(180));
			setItemPos2(CONVX(240), CONVY(280));
			setItemPos3(CONVX(240), CONVY(110));
			addRope(CONVX(80), CONVY(440));
			addRope(CONVX(208), CONVY(230));
			setBubblePos(CONVX(80), CONVY(130));
			setMonkeyPos(CONVX(224), CONVY(36));
			break;
		case 6:
			setBananaPos(CONVX(160), CONVY(320));
			setItemPos1(CONVX(160), CONVY(420));
			setItemPos2(CONVX(160), CONVY(200));
			setItemPos3(CONVX(160), CONVY(120));
			addRope(CONVX(80), CONVY(360));
			addRope(CONVX(240), CONVY(360));
			setBubblePos(CONVX(160), CONVY(200));
			setMonkeyPos(CONVX(160), CONVY(36));
			break;
		case 7:
			setBananaPos(CONVX(266), CONVY(350));
			setItemPos1(CONVX(200), CONVY(420));
			setItemPos2(CONVX(125), CONVY(280));
			setItemPos3(CONVX(160), CONVY(140));
			addRope(CONVX(160), CONVY(470));
			addRope(CONVX(274), CONVY(420));
			addRope(CONVX(80), CONVY(300));
			addRope(CONVX(228), CONVY(200));
			setBubblePos(CONVX(160), CONVY(140));
			setMonkeyPos(CONVX(192), CONVY(40));
			break;
		case 8:
			setBananaPos(CONVX(145), CONVY(140));
			setItemPos1(CONVX(170), CONVY(70));
			setItemPos2(CONVX(170), CONVY(340));
			setItemPos3(CONVX(90), CONVY(200));
			addRope(CONVX(128), CONVY(380));
			addRope(CONVX(274), CONVY(200));
			addRope(CONVX(64), CONVY(70));			
			setBubblePos(CONVX(170), CONVY(70));
			setMonkeyPos(CONVX(190), CONVY(440));
			break;
		case 9:
			setBananaPos(CONVX(160), CONVY(320));
			setItemPos1(CONVX(160), CONVY(420));
			setItemPos2(CONVX(53), CONVY(280));
			setItemPos3(CONVX(160), CONVY(120));
			addRope(CONVX(80), CONVY(360));
			addRope(CONVX(240), CONVY(360));
			addMovingObstacle(ccp(0, CONVY(240)), ccp(CONVX(320), CONVY(240)));
			setBubblePos(CONVX(53), CONVY(280));
			setMonkeyPos(CONVX(160), CONVY(36));
			break;
		case 10:
			setBananaPos(CONVX(50), CONVY(300));
			setItemPos1(CONVX(185), CONVY(220));
			setItemPos2(CONVX(140), CONVY(260));
			setItemPos3(CONVX(250), CONVY(160));
			addRope(CONVX(64), CONVY(420));
			addRope(CONVX(182), CONVY(420));
			addRope(CONVX(274), CONVY(420));
			addRope(CONVX(64), CONVY(160));
			addObstacle(CONVX(64), CONVY(120));
			addObstacle(CONVX(256), CONVY(260));
			setMonkeyPos(CONVX(280), CONVY(80));
			break;
		case 11:
			setBananaPos(CONVX(100), CONVY(390));
			setItemPos1(CONVX(90), CONVY(260));
			setItemPos2(CONVX(90), CONVY(200));
			setItemPos3(CONVX(255), CONVY(350));
			addRope(CONVX(32), CONVY(460));
			addRope(CONVX(160), CONVY(460));
			addRope(CONVX(160), CONVY(300));
			addObstacle(CONVX(32), CONVY(370));
			addObstacle(CONVX(160), CONVY(370));
			// Six small obstacles at scale 1/G.g_Rate, spaced 19.2 design units apart from x 192
			// to 288. update multiplies OBSTACLE_R by getScale, so their hit circles shrink with
			// them.
			addObstacle(CONVX(192), CONVY(420), 1/G.g_Rate);
			addObstacle(CONVX(211.2f), CONVY(420), 1/G.g_Rate);
			addObstacle(CONVX(230.4f), CONVY(420), 1/G.g_Rate);
			addObstacle(CONVX(249.6f), CONVY(420), 1/G.g_Rate);
			addObstacle(CONVX(268.8f), CONVY(420), 1/G.g_Rate);
			addObstacle(CONVX(288), CONVY(420), 1/G.g_Rate);
			setBubblePos(CONVX(250), CONVY(160));
			setMonkeyPos(CONVX(250), CONVY(30));			
			break;
		case 12:
			setBananaPos(CONVX(140), CONVY(300));
			setItemPos1(CONVX(190), CONVY(250));
			setItemPos2(CONVX(160), CONVY(450));
			setItemPos3(CONVX(160), CONVY(100));
			addRope(CONVX(32), CONVY(380));
			addRope(CONVX(192), CONVY(380));
			addRope(CONVX(96), CONVY(200));
			addRope(CONVX(268.8f), CONVY(160));
			addObstacle(CONVX(35), CONVY(280));
			setBubblePos(CONVX(190), CONVY(250));
			setMonkeyPos(CONVX(180), CONVY(30));
			break;
		case 13:
			setBananaPos(CONVX(160), CONVY(280));
			setItemPos1(CONVX(100), CONVY(220));
			setItemPos2(CONVX(25), CONVY(170));
			setItemPos3(CONVX(140), CONVY(170));
			addRope(CONVX(32), CONVY(320));
			addRope(CONVX(288), CONVY(320));
			setMoverPos(CONVX(140), CONVY(240));
			setMonkeyPos(CONVX(160), CONVY(30));
			break;
		case 14:
			setBananaPos(CONVX(220), CONVY(380));
			setItemPos1(CONVX(260), CONVY(400));
			setItemPos2(CONVX(160), CONVY(160));
			setItemPos3(CONVX(260), CONVY(140));
			addRope(CONVX(140), CONVY(440));
			addRope(CONVX(220), CONVY(280));
			addObstacle(CONVX(80), CONVY(280));
			setBubblePos(CONVX(160), CONVY(160));
			setMoverPos(CONVX(160), CONVY(240));
			setMonkeyPos(CONVX(160), CONVY(30));
			break;
		case 15:
			setBananaPos(CONVX(220), CONVY(350));
			setItemPos1(CONVX(280), CONVY(230));
			setItemPos2(CONVX(170), CONVY(130));
			setItemPos3(CONVX(80), CONVY(340));
			addRope(CONVX(160), CONVY(440));
			addRope(CONVX(160), CONVY(260));
			addRope(CONVX(290), CONVY(380));
			setBubblePos(CONVX(80), CONVY(160));
			setMonkeyPos(CONVX(60), CONVY(30));
			break;
		case 16:
			setBananaPos(CONVX(150), CONVY(340));
			setItemPos1(CONVX(70), CONVY(270));
			setItemPos2(CONVX(260), CONVY(360));
			setItemPos3(CONVX(40), CONVY(130));
			addRope(CONVX(32), CONVY(400));
			addRope(CONVX(256), CONVY(440));
			addRope(CONVX(192), CONVY(200));
			setBubblePos(CONVX(40), CONVY(130));
			setMonkeyPos(CONVX(30), CONVY(30));
			break;
		case 17:			
			setBananaPos(CONVX(160), CONVY(320));
			setItemPos1(CONVX(160), CONVY(440));
			setItemPos2(CONVX(160), CONVY(230));
			setItemPos3(CONVX(160), CONVY(160));
			addRope(CONVX(32), CONVY(400));
			addRope(CONVX(32), CONVY(270));
			addRope(CONVX(288), CONVY(400));
			addRope(CONVX(288), CONVY(270));
			addObstacle(CONVX(80), CONVY(320));
			addObstacle(CONVX(80), CONVY(220));
			addObstacle(CONVX(240), CONVY(320));
			addObstacle(CONVX(240), CONVY(220));
			setBubblePos(CONVX(160), CONVY(160));
			setMonkeyPos(CONVX(160), CONVY(30));			
			break;
		case 18:
			setBananaPos(CONVX(260), CONVY(290));
			setItemPos1(CONVX(130), CONVY(240));
			setItemPos2(CONVX(100), CONVY(160));
			setItemPos3(CONVX(100), CONVY(330));
			addRope(CONVX(176), CONVY(300));
			addRope(CONVX(274), CONVY(400));
			addObstacle(CONVX(40), CONVY(140));
			setMoverPos(CONVX(200), CONVY(240));
			setBubblePos(CONVX(100), CONVY(160));
			setMonkeyPos(CONVX(160), CONVY(24));
			break;
		case 19:
			setBananaPos(CONVX(160), CONVY(300));
			setItemPos1(CONVX(160), CONVY(250));
			setItemPos2(CONVX(160), CONVY(170));
			setItemPos3(CONVX(160), CONVY(80));
			addRope(CONVX(32), CONVY(400));
			addRope(CONVX(32), CONVY(300));
			addRope(CONVX(32), CONVY(200));
			addRope(CONVX(288), CONVY(400));
			addRope(CONVX(288), CONVY(300));
			addRope(CONVX(288), CONVY(200));
			addMovingObstacle(ccp(0, CONVY(380)), ccp(CONVX(320), CONVY(380)));
			addObstacle(CONVX(80), CONVY(280));
			addObstacle(CONVX(80), CONVY(180));
			addObstacle(CONVX(240), CONVY(280));
			addObstacle(CONVX(240), CONVY(180));
			setBubblePos(CONVX(160), CONVY(80));	
			setMonkeyPos(CONVX(160), CONVY(432));			
			break;
		case 20:
			setBananaPos(CONVX(160), CONVY(300));
			setItemPos1(CONVX(160), CONVY(400));
			setItemPos2(CONVX(160), CONVY(170));
			setItemPos3(CONVX(160), CONVY(100));
			addRope(CONVX(32), CONVY(400));
			addRope(CONVX(32), CONVY(300));
			addRope(CONVX(32), CONVY(200));
			addRope(CONVX(288), CONVY(400));
			addRope(CONVX(288), CONVY(300));
			addRope(CONVX(288), CONVY(200));
			addObstacle(CONVX(80), CONVY(380));
			addObstacle(CONVX(80), CONVY(280));
			addObstacle(CONVX(80), CONVY(180));
			addObstacle(CONVX(240), CONVY(380));
			addObstacle(CONVX(240), CONVY(280));
			addObstacle(CONVX(240), CONVY(180));
			setBubblePos(CONVX(160), CONVY(170));
			setMoverPos(CONVX(160), CONVY(240));	
			setMonkeyPos(CONVX(160), CONVY(24));			
			break;
		case 21:
			setBananaPos(CONVX(160), CONVY(300));
			setItemPos1(CONVX(288), CONVY(240));
			setItemPos2(CONVX(160), CONVY(170));
			setItemPos3(CONVX(160), CONVY(100));
			addRope(CONVX(32), CONVY(400));
			addRope(CONVX(32), CONVY(200));
			addRope(CONVX(288), CONVY(400));
			addRope(CONVX(288), CONVY(200));
			addObstacle(CONVX(80), CONVY(380));
			addObstacle(CONVX(240), CONVY(380));
			addMovingObstacle(ccp(320, CONVY(260)), ccp(CONVX(0), CONVY(260)));
			addMovingObstacle(ccp(0, CONVY(180)), ccp(CONVX(320), CONVY(180)));
			setBubblePos(CONVX(160), CONVY(170));
			setMoverPos(CONVX(160), CONVY(240));	
			setMonkeyPos(CONVX(160), CONVY(24));			
			break;
		case 22:
			setBananaPos(CONVX(150), CONVY(340));
			setItemPos1(CONVX(70), CONVY(280));
			setItemPos2(CONVX(280), CONVY(360));
			setItemPos3(CONVX(300), CONVY(160));
			addRope(CONVX(256), CONVY(400));
			addRope(CONVX(32), CONVY(440));
			addRope(CONVX(192), CONVY(240));
			setBubblePos(CONVX(300), CONVY(160));
			setMoverPos(CONVX(40), CONVY(160));
			addMovingObstacle(ccp(0, CONVY(100)), ccp(CONVX(320), CONVY(100)));
			setMonkeyPos(CONVX(30), CONVY(30));
			break;
		case 23:
			setBananaPos(CONVX(160), CONVY(320));
			setItemPos1(CONVX(280), CONVY(230));
			setItemPos2(CONVX(260), CONVY(400));
			setItemPos3(CONVX(80), CONVY(160));
			addRope(CONVX(160), CONVY(440));
			addRope(CONVX(60), CONVY(360));
			addRope(CONVX(290), CONVY(340));
			setBubblePos(CONVX(160), CONVY(260));
			addMovingObstacle(ccp(0, CONVY(340)), ccp(CONVX(320), CONVY(130)));
			addMovingObstacle(ccp(0, CONVY(100)), ccp(CONVX(320), CONVY(100)));
			setMoverPos(CONVX(160), CONVY(260));
			setMonkeyPos(CONVX(60), CONVY(30));			
			break;
		case 24:
			setBananaPos(CONVX(100), CONVY(390));
			setItemPos1(CONVX(255), CONVY(350));
			setItemPos2(CONVX(90), CONVY(200));
			setItemPos3(CONVX(250), CONVY(160));
			addRope(CONVX(32), CONVY(460));
			addRope(CONVX(160), CONVY(460));
			addRope(CONVX(160), CONVY(300));
			addObstacle(CONVX(160), CONVY(350));
			addMovingObstacle(ccp(32, CONVY(320)), ccp(CONVX(150), CONVY(50)));
			addMovingObstacle(ccp(20, CONVY(240)), ccp(CONVX(300), CONVY(240)));
			addMovingObstacle(ccp(CONVX(320), CONVY(420)), ccp(CONVX(160), CONVY(420)));
			setBubblePos(CONVX(250), CONVY(160));
			setMoverPos(CONVX(90), CONVY(260));
			setMonkeyPos(CONVX(250), CONVY(30));			
			break;
		case 25:
			setBananaPos(CONVX(140), CONVY(300));
			setItemPos1(CONVX(190), CONVY(250));
			setItemPos2(CONVX(64), CONVY(200));
			setItemPos3(CONVX(160), CONVY(100));
			addRope(CONVX(32), CONVY(380));
			addRope(CONVX(192), CONVY(380));
			addRope(CONVX(96), CONVY(200));
			addRope(CONVX(268.8f), CONVY(160));
			addObstacle(CONVX(288), CONVY(280));
			setBubblePos(CONVX(190), CONVY(250));
			addMovingObstacle(ccp(0, CONVY(280)), ccp(CONVX(320), CONVY(130)));
			addMovingObstacle(ccp(288, CONVY(140)), ccp(CONVX(204.8f), CONVY(140)));
			setMoverPos(CONVX(190), CONVY(290));
			setMonkeyPos(CONVX(180), CONVY(30));
			break;
		}
		
		// Scheduled only after the layout is placed, so the first step already sees the level's
		// ropes and obstacles.
		schedule( "update");
	}
	
	/**
	 * Only the list is kept here. initGame and ccTouchesMoved reach ropes through it.
	 */
	public void addRope(float posX, float posY){
		Rope rope = new Rope(this, ccp(posX, posY));
		_ropes.add(rope);
	}

	/**
	 * Keeps the default scale, so update uses the full OBSTACLE_R for its hit circle.
	 */
	Obstacle addObstacle(float posX, float posY) {
		Obstacle obstacle = new Obstacle();
		obstacle.setPosition(posX, posY);
		addChild( obstacle, 3 );
		_obstacles.add(obstacle);
		return obstacle;
	}
	Obstacle addObstacle(float posX, float posY, float scale) {
		Obstacle obstacle = addObstacle(posX, posY);
		obstacle.setScale(scale);
		return obstacle;
	}
	
	/**
	 * The obstacle's position comes from setMoving between the two points rather than from
	 * setPosition.
	 */
	Obstacle addMovingObstacle(CGPoint p1, CGPoint p2) {
		Obstacle obstacle = new Obstacle();
		obstacle.setMoving(p1, p2);
		addChild( obstacle, 3 );
		_obstacles.add(obstacle);
		return obstacle;
	}
	
	Obstacle addMovingObstacle(CGPoint p1, CGPoint p2, float scale) {
		Obstacle obstacle = addMovingObstacle(p1, p2);
		obstacle.setScale(scale);
		return obstacle;
	}
	
	
	/**
	 * Making the mover visible is what arms its pickup test in update.
	 */
	public void setMoverPos(float posX, float posY) {
		_mover.setVisible(true);
		_mover.setPosition(posX, posY);
	}
	
	public void setBubblePos(float posX, float posY) {
		_bubble.setVisible(true);
		_bubble.setPosition(posX, posY);
	}
	
	/**
	 * Hides the item so later frames skip it, then lights the slot matching the new count. Slots
	 * therefore fill left to right whatever the order of pickup: a second item collected sets
	 * _score to 2 and lights _score2.
	 */
	public void gotItem(CCSprite item) {

		SoundManager.playEffect(R.raw.itemcollect);
		
		CCParticleSystem emitter = new Particles(60);
		emitter.setPosition(item.getPosition());
		addChild(emitter, 10);
		
		item.setVisible(false);
		_score++;
		switch (_score) {
		case 1:
			_score1.setDisplayFrame(_scoreFrame1);
			break;
		case 2:
			_score2.setDisplayFrame(_scoreFrame1);
			break;
		case 3:
			_score3.setDisplayFrame(_scoreFrame1);
			break;
		}
		
	}
	
	public void draw() {
		// not to draw primitives!!
	}
	
	/**
	 * Physics and node updates run even when _run is false, so after a success or failure the
	 * banana keeps moving during the delay before the next scene or reload. The arguments are the
	 * time step and the velocity and position iteration counts.
	 */
	public void update( float dt ) {
		_world.step(dt, 10, 20);
		_banana.update(dt);
		
		_monkey.update(dt);
		
		for (int i=0; i<_ropes.size(); i++){
			Rope rope = _ropes.get(i);
			rope.update(dt);
		}
		for (int i=0; i<_obstacles.size(); i++){
			Obstacle obstacle = _obstacles.get(i);
			obstacle.update(dt);
		}
		
		if (_run) {
	        CGPoint bananaPoint = _banana.getPosition();
	        // The upper limit of 1.25 * WIN_H lets a bubble-lifted banana rise somewhat past the
	        // top before counting as lost. For example, WIN_H 800 gives a limit of 1000. This path
	        // leaves the banana visible, while an obstacle hit hides it.
	        if (bananaPoint.y<0 || (bananaPoint.y>(1.25*G.WIN_H))) {
	        	gameFailed();
	        	return;
	        }
	        
	        // obstacle
			for (int i=0; i<_obstacles.size(); i++){
				Obstacle obstacle = _obstacles.get(i);
				// The hit distance is 20s + 30s * scale. With _scale 1.5 and an obstacle at scale
				// 1, that is 30 + 45 = 75 pixels. The return stops any further checks in this
				// frame.
				if (ccpDistance(bananaPoint, obstacle.getPosition())<BANANA_R()+OBSTACLE_R()*obstacle.getScale()) {
		        	_banana.setVisible(false);
					gameFailed();
		        	return;
		        }
			}
			
			// item
			if (_item1.getVisible()) {
				if (ccpDistance(bananaPoint, _item1.getPosition())<BANANA_R()+ITEM_R()) {
					gotItem(_item1);
				}
			}
			if (_item2.getVisible()) {
				if (ccpDistance(bananaPoint, _item2.getPosition())<BANANA_R()+ITEM_R()) {
					gotItem(_item2);
				}
			}
			if (_item3.getVisible()) {
				if (ccpDistance(bananaPoint, _item3.getPosition())<BANANA_R()+ITEM_R()) {
					gotItem(_item3);
				}
			}
			
			// bubble
			if (_bubble.getVisible()) {
				// The bubble uses the item radius. Picking it up points gravity upward, and
				// ccTouchesBegan flips it back when the banana is tapped.
				if (ccpDistance(bananaPoint, _bubble.getPosition())<BANANA_R()+ITEM_R()) {
					SoundManager.playEffect(R.raw.bubblegot);
					
					_world.setGravity(new Vector2(0, G.GRAVITY_RATE));
					_banana.setBubble(true);
					_bubble.setVisible(false);
				}
			}
			
			// mover
			if (_mover.getVisible()) {
				// After this pickup, update's call to _monkey.update sees the monkey set to move.
				if (ccpDistance(bananaPoint, _mover.getPosition())<BANANA_R()+ITEM_R()) {
					SoundManager.playEffect(R.raw.movergot);
					
					_mover.setVisible(false);
					_monkey.setMoving(true);
				}
			}
			
			// monkey
			if (ccpDistance(bananaPoint, _monkey.getPosition())<BANANA_R()+MONKEY_R()) {
	        	SoundManager.playEffect(R.raw.bananagot);
	        	
	        	_run = false;
				_banana.setVisible(false);
				_monkey.setAni(Monkey.aniMonkeyGet);
				CCFiniteTimeAction action = CCSequence.actions(
						CCDelayTime.action(1.5f),
						CCCallFunc.action(this, "gameCompleted"));
				runAction(action);
	        }
		}

	}
	
	/**
	 * _run is already cleared when the 3 s delayed loadLevel fires, so no second failure is raised
	 * during the wait. The reload itself resets everything through initGame.
	 */
	public void gameFailed() {

		SoundManager.playEffect(R.raw.destroy);
		
		_run = false;
		_monkey.setAni(Monkey.aniMonkeyFail);
		CCFiniteTimeAction action = CCSequence.actions(
				CCDelayTime.action(3.0f),
				CCCallFunc.action(this, "loadLevel"));
		runAction(action);
		PickingMonkey.app.showInterstitialAds();
	}
	
	
	/**
	 * Saves this attempt's score, then unlocks the next level only when this level is the furthest
	 * reached and below 25. For example, with furthest level 7 and level 7 cleared, level 8 is
	 * saved, while replaying level 5 changes nothing.
	 */
	public void gameCompleted() {
		G.saveLevelScore(_currentLevel, _score, true);
		_monkey.setRotation(-90);
		if ((G.g_nGameLevel < 25) && (G.g_nGameLevel == _currentLevel)) {
			G.saveGameLevel(_currentLevel+1, false);
		}
		
		CCScene pScene = null;
		
		// The final-result screen needs both the furthest level and the current level to be 25.
		// Every other success goes to GameOverLayer.
		if((G.g_nGameLevel == 25) && (G.g_nGameLevel == _currentLevel))
		{
			// the last level has just been cleared
			pScene = GameCompletedLayer.scene(_currentLevel, _score);
			pScene = CCFadeTransition.transition(0.5f, pScene);
			CCDirector.sharedDirector().replaceScene(pScene);
		}
		else
		{
			pScene = GameOverLayer.scene(_currentLevel, _score);
			pScene = CCFadeTransition.transition(0.5f, pScene);
			CCDirector.sharedDirector().replaceScene(pScene);
		}
		G.saveGameInfo();
		// Disposed after the scene change is requested; the layer is not used again.
		_world.dispose();
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (_run) {
			CGPoint point = CGPoint.ccp(event.getX(), event.getY());
			point = CCDirector.sharedDirector().convertToGL(point);
			if (_banana.isBubble()) {
				if (_banana.getBoundingBox().contains(point.x, point.y)) {
					SoundManager.playEffect(R.raw.bubbledestroy);
					
					_banana.setBubble(false);
					_world.setGravity(new Vector2(0, -G.GRAVITY_RATE));
				}
			}
			return true;
		}
		return false;

	}
	@Override
	@SuppressLint("NewApi")
	public boolean ccTouchesMoved(MotionEvent event) {
		if (_run) {
			// Every active pointer is tested. For each pointer, the first rope whose cutRope
			// accepts the point is removed, and the break limits it to one rope per pointer per
			// event. Cut ropes stay in _ropes until the next initGame.
			for (int j=0; j<event.getPointerCount(); j++) {
				CGPoint point = CGPoint.ccp(event.getX(j), event.getY(j));
				point = CCDirector.sharedDirector().convertToGL(point);
				
				for (int i=0; i<_ropes.size(); i++) {
					Rope rope = _ropes.get(i);
					if (rope.cutRope(point)) {
						rope.remove();
						SoundManager.playEffect(R.raw.ropecut);
						break;
					}
				}
			}
			return true;
		}
		return false;

	}
	
	/**
	 * The toggle has already switched when this runs, so index 1 means the player just paused.
	 * Unscheduling update also freezes the physics.
	 */
	public void onPause(Object item) {
		SoundManager.playEffect(R.raw.buttonclick);
		if (((CCMenuItemToggle)item).selectedIndex() == 1) {
			unschedule("update");
			_run = false;
			_item1.stopAllActions();
			_item2.stopAllActions();
			_item3.stopAllActions();
			_monkey.stopAllActions();
		} else {
			schedule("update");
			_run = true;
			_item1.runAction(_itemAction1);
			_item2.runAction(_itemAction2);
			_item3.runAction(_itemAction3);
			_monkey.setAni(-1);
		}
	}
	
	public void onRestart(Object item) {
		SoundManager.playEffect(R.raw.buttonclick);
		
		// The current update and a pending reload or result screen are stopped before reloading.
		// initGame also clears all scheduled selectors.
		unschedule("update");
		stopAllActions();
		loadLevel();
	}
	
	/**
	 * Switches the music back to the menu track, then leaves through the same path as the back
	 * key.
	 */
	public void onHome(Object item) {
		SoundManager.playEffect(R.raw.buttonclick);
		SoundManager.playBackgroundMusic(R.raw.menu);
		keyBackClicked();
		
	}
	
	/**
	 * Levels below 21 return to LevelSetLayer and levels 21 and up return to LevelSetLayer2. The
	 * world is disposed because the layer is being replaced.
	 */
	public void keyBackClicked() {
		CCScene pScene = null;
		
		if(_currentLevel < 21)
		{
			pScene = LevelSetLayer.scene();
			pScene = CCFadeTransition.transition(0.5f, pScene);
			CCDirector.sharedDirector().replaceScene(pScene);
		}
		else
		{
			pScene = LevelSetLayer2.scene();
			pScene = CCFadeTransition.transition(0.5f, pScene);
			CCDirector.sharedDirector().replaceScene(pScene);
		}
		_world.dispose();
	}
	
	/**
	 * Building the layer starts the music and loads the level immediately; the scene just wraps
	 * it.
	 */
	public static CCScene scene(int level) {
        CCScene scene = CCScene.node();

        CCLayer layer = new GameLayer(level);
        scene.addChild(layer);

        return scene;
	}	
	
	/**
	 * Exposes the world and banana to other classes.
	 */
	public World getWorld() {
		return _world;
	}
	
	public Banana getBanana() {
		return _banana;
	}
}
