/*
 * Builds the title screen with a play button and an options button, and starts the menu music each
 * time it is constructed. Play fades up into LevelSetLayer and options flips into OptionLayer. The
 * back key closes the activity, so this screen is the bottom of the scene chain.
 */
package org.selvirel.bananas.project;

import org.selvirel.bananas.R;
import org.selvirel.bananas.layers.CCLayer;
import org.selvirel.bananas.layers.CCScene;
import org.selvirel.bananas.menus.CCMenu;
import org.selvirel.bananas.menus.CCMenuItemImage;
import org.selvirel.bananas.nodes.CCDirector;
import org.selvirel.bananas.nodes.CCSprite;
import org.selvirel.bananas.transitions.CCFadeUpTransition;
import org.selvirel.bananas.transitions.CCZoomFlipAngularTransition;

public class MenuLayer extends KeyLayer
{

	MenuLayer()
	{
		CCSprite bg = CCSprite.sprite("image/menu/mainmenu.png");
		bg.setPosition(G.WIN_W*0.5f, G.WIN_H*0.5f);
		addChild(bg,0);
		
		CCMenuItemImage playItem = CCMenuItemImage.item("image/menu/play1.png","image/menu/play2.png", this, "onPlay");
		playItem.setPosition(G.WIN_W*0.5f,G.WIN_H*0.7f);
		CCMenuItemImage optionsItem = CCMenuItemImage.item("image/menu/option1.png","image/menu/option2.png", this, "onOption");
		optionsItem.setPosition(G.WIN_W*0.50f, G.WIN_H*0.55f);
		// Items use layer coordinates because the menu is set to (0,0). The onPlay and onOption
		// callbacks are found by name.
		CCMenu mainMenu = CCMenu.menu(playItem, optionsItem);
		mainMenu.setPosition(0,0);		
		addChild(mainMenu,1);
		
		SoundManager.playBackgroundMusic(R.raw.menu);
	}
	public void onPlay(Object item)
	{
		SoundManager.playEffect(R.raw.buttonclick);
    	CCScene pScene = LevelSetLayer.scene();
    	pScene = CCFadeUpTransition.transition(0.5f, pScene);
    	CCDirector.sharedDirector().replaceScene(pScene);
	}
	public void onOption(Object item)
	{
		SoundManager.playEffect(R.raw.buttonclick);
    	CCScene pScene = OptionLayer.scene();
    	pScene = CCZoomFlipAngularTransition.transition(0.5f, pScene, 0);
    	CCDirector.sharedDirector().replaceScene(pScene);
	}

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new MenuLayer();
		scene.addChild(layer);
		return scene;
	}
	
	void keyBackClicked()
	{
		// Ends the hosting activity instead of replacing the scene, which exits the game from the
		// main menu.
		CCDirector.sharedDirector().getActivity().finish();
	}
}
