/*
 * Builds the options screen with music and sound toggles, a progress reset and a back button. The
 * toggles start from G.g_nMusicFlag and G.g_nSoundFlag, and their handlers flip the same flags and
 * store them at once. Reset clears every level score and sets progress to level 1 before showing
 * LevelSetLayer. Back returns to MenuLayer.
 */
package org.selvirel.bananas.project;

import android.content.Context;
import android.content.SharedPreferences;

import org.selvirel.bananas.R;
import org.selvirel.bananas.layers.CCLayer;
import org.selvirel.bananas.layers.CCScene;
import org.selvirel.bananas.menus.CCMenu;
import org.selvirel.bananas.menus.CCMenuItemImage;
import org.selvirel.bananas.menus.CCMenuItemToggle;
import org.selvirel.bananas.nodes.CCDirector;
import org.selvirel.bananas.nodes.CCSprite;
import org.selvirel.bananas.transitions.CCZoomFlipAngularTransition;

public class OptionLayer  extends KeyLayer{
	public OptionLayer()
	{ 
		CCSprite bg = CCSprite.sprite("image/menu/option_bg.png");
		bg.setPosition(G.WIN_W*0.5f, G.WIN_H*0.5f);
		addChild(bg,0);
		
		// Sub-item 0 is the off image and 1 is the on image, so the flags must be 0 or 1 to index
		// the toggle.
		CCMenuItemToggle musicOnItem = CCMenuItemToggle.item(this, "onMusicOn", 
				CCMenuItemImage.item("image/menu/music_off.png","image/menu/music_off.png"),
		        CCMenuItemImage.item("image/menu/music_on.png","image/menu/music_on.png")
		);
		musicOnItem.setSelectedIndex(G.g_nMusicFlag);
		musicOnItem.setPosition(G.WIN_W*0.50f, G.WIN_H*0.70f);

		CCMenuItemToggle soundOnItem = CCMenuItemToggle.item(this, "onSoundOn", 
				CCMenuItemImage.item("image/menu/sound_off.png","image/menu/sound_off.png"),
				CCMenuItemImage.item("image/menu/sound_on.png","image/menu/sound_on.png")
			);
		soundOnItem.setSelectedIndex(G.g_nSoundFlag);
		soundOnItem.setPosition(G.WIN_W*0.69f, G.WIN_H*0.525f);
		

		CCMenuItemImage resetItem = CCMenuItemImage.item("image/menu/reset1.png","image/menu/reset2.png", this, "onReset");
		resetItem.setPosition(G.WIN_W*0.69f,G.WIN_H*0.365f);
		CCMenuItemImage backItem = CCMenuItemImage.item("image/menu/back1.png","image/menu/back2.png", this, "onBack");
		backItem.setPosition(G.WIN_W*0.42f, G.WIN_H*0.245f);
		CCMenu mainMenu = CCMenu.menu(musicOnItem, soundOnItem, resetItem, backItem);
		mainMenu.setPosition(0,0);		
		addChild(mainMenu,1);
	}

	public void onMusicOn(Object item)
	{
		SoundManager.playEffect(R.raw.buttonclick);
		// Music starts or stops here at once. commit writes synchronously, so the new setting is
		// on disk before the method returns.
		if (G.g_nMusicFlag == 0)
		{
			G.g_nMusicFlag = 1;
			SoundManager.playBackgroundMusic(R.raw.menu);
		}
		else
		{
			G.g_nMusicFlag = 0;
			SoundManager.stopBackgroundMusic();
		}		   		
		
		SharedPreferences setting = CCDirector.sharedDirector().getActivity().
			getSharedPreferences("PickingMonkey", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putInt("MusicFlag", G.g_nMusicFlag);
		editor.commit();
	}
	

	/**
	 * Flips the sound flag and stores it at once, as the music flag is stored.
	 */
	public void onSoundOn(Object item)
	{
		SoundManager.playEffect(R.raw.buttonclick);
		if (G.g_nSoundFlag == 0)
		{
			G.g_nSoundFlag = 1;
		}
		else
		{
			G.g_nSoundFlag = 0;
		}		   		
		G.saveGameInfo();
	}
	public void onReset(Object item)
	{
		SoundManager.playEffect(R.raw.buttonclick);
		// Level scores are keyed one-based, so i+1 covers levels 1 to 25.
		for (int i=0; i<25; i++)
		{
			G.saveLevelScore(i+1, 0, true);			
		}
		G.saveGameLevel(1, true);
    	CCScene pScene = LevelSetLayer.scene();
    	pScene = CCZoomFlipAngularTransition.transition(0.5f, pScene, 0);
    	CCDirector.sharedDirector().replaceScene(pScene);		
	}

	public void onBack(Object item)
	{
		SoundManager.playEffect(R.raw.buttonclick);
		keyBackClicked();
	}
	
	/**
	 * Also reached from onBack. Returning builds a new MenuLayer, whose constructor starts the
	 * menu music again.
	 */
	public  void keyBackClicked()
	{
    	CCScene pScene = MenuLayer.scene();
    	pScene = CCZoomFlipAngularTransition.transition(0.5f, pScene, 0);
    	CCDirector.sharedDirector().replaceScene(pScene);		
	}

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new OptionLayer();
		scene.addChild(layer);
		return scene;
	}

}
