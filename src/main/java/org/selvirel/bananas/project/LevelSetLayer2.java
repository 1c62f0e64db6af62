/*
 * Shows the second page of level select, holding levels 21 to 25 (array indexes 20 to 24). The
 * constructor builds one image button per level, shown locked unless its index is below
 * G.g_nGameLevel. onSelect maps a tapped button back to its level through its position in
 * _levelBtns. Back leads to MenuLayer, while the previous button and the back key return to
 * LevelSetLayer.
 */
package org.selvirel.bananas.project;

import java.util.ArrayList;

import org.selvirel.bananas.R;
import org.selvirel.bananas.layers.CCLayer;
import org.selvirel.bananas.layers.CCScene;
import org.selvirel.bananas.menus.CCMenu;
import org.selvirel.bananas.menus.CCMenuItem;
import org.selvirel.bananas.menus.CCMenuItemImage;
import org.selvirel.bananas.nodes.CCDirector;
import org.selvirel.bananas.nodes.CCSprite;
import org.selvirel.bananas.transitions.CCFadeDownTransition;
import org.selvirel.bananas.transitions.CCFadeTransition;

public class LevelSetLayer2 extends KeyLayer
{
	/**
	 * Holds only the level buttons, in level order, so a button's list index plus 20 is its level
	 * index; the back and previous items are kept out of it.
	 */
	ArrayList<CCMenuItem> _levelBtns = new ArrayList<CCMenuItem>();
	
	LevelSetLayer2()
	{
		CCSprite bg = CCSprite.sprite("image/levelselect/levelselect.png");
		bg.setPosition(G.WIN_W*0.5f, G.WIN_H*0.5f);
		addChild(bg, 0);
		
		for (int i=20; i<25; i++)
		{
			String name;
			// Unlocked levels show a one-based number image, so index 20 shows l21.png.
			if (i < G.g_nGameLevel)
				name = String.format("image/levelselect/l%02d.png", (i+1));
			else
				name = "image/levelselect/level_locked.png";
			// onSelect is bound by name, so renaming that method silently breaks every level
			// button.
			CCMenuItemImage menuItem = CCMenuItemImage.item(name,name,this,"onSelect");
			// Buttons sit on a four-column grid. For i=24, x = (4%4)*160+160 = 160 and y =
			// 920-1*150 = 770, both divided by G.g_Rate, so the fifth button starts a second row.
			menuItem.setPosition(((i-20)%4*160+160)/G.g_Rate, (920-(i-20)/4*150)/G.g_Rate);
			_levelBtns.add(menuItem);
			// The score image name comes from the level's stored score, so each possible value of
			// G.g_nLevelScore[i] needs a matching scoreN.png.
			CCSprite levelScore = CCSprite.sprite(String.format("image/levelselect/score%d.png", G.g_nLevelScore[i]));
			levelScore.setPosition(85/G.g_Rate, 10/G.g_Rate);
			menuItem.addChild(levelScore);
		}

		CCMenuItem[] menus = new CCMenuItem[_levelBtns.size()];
		
		for (int i=0; i<_levelBtns.size(); i++)
		{
			menus[i] = _levelBtns.get(i);
		}
		// The menu is added to the background sprite rather than the layer, so it and its item
		// positions live in the background's own space.
		CCMenu mainMenu = CCMenu.menu(menus);
		mainMenu.setPosition(0,0);	
		bg.addChild(mainMenu);

		CCMenuItemImage backItem = CCMenuItemImage.item("image/play/acceuil1.png","image/play/acceuil2.png" , this, "onBack");
		backItem.setPosition(G.WIN_W*0.91f,G.WIN_H*0.95f);
		backItem.setScale(1.0f);
		mainMenu.addChild(backItem);

		CCMenuItemImage previousItem = CCMenuItemImage.item("image/play/previous1.png","image/play/previous2.png" , this, "onPrevious");
		previousItem.setPosition(650/G.g_Rate,180/G.g_Rate);
		previousItem.setScale(0.8f);
		mainMenu.addChild(previousItem);
	}
		
	public void onSelect(Object item)
	{		
		// A tap on a locked button fails the check below and does nothing. GameLayer.scene takes
		// the one-based level number.
		int index = _levelBtns.indexOf(item) + 20;
		if (index < G.g_nGameLevel) {
			SoundManager.playEffect(R.raw.buttonclick);
			CCScene pScene = GameLayer.scene(index+1);
			pScene = CCFadeTransition.transition(0.5f, pScene);
			CCDirector.sharedDirector().replaceScene(pScene);
		}
	}
	 
	public void onBack(Object item)
	{
		SoundManager.playEffect(R.raw.buttonclick);
    	CCScene pScene = MenuLayer.scene();
    	pScene = CCFadeDownTransition.transition(0.5f, pScene);
    	CCDirector.sharedDirector().replaceScene(pScene);		
	}
	public void onPrevious(Object item)
	{
		SoundManager.playEffect(R.raw.buttonclick);
		keyBackClicked();
	}
	/**
	 * Also reached from onPrevious, and it leads to the first level page, not to the main menu.
	 */
	void keyBackClicked()
	{
		CCScene pScene = LevelSetLayer.scene();
    	pScene = CCFadeDownTransition.transition(0.5f, pScene);
    	CCDirector.sharedDirector().replaceScene(pScene);		
	}

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new LevelSetLayer2();
		scene.addChild(layer);
		return scene;
	}
}
