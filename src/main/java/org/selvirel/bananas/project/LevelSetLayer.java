/*
 * Shows the first level-select page: 20 level buttons in a four-by-five grid over a background,
 * each with a score badge, plus back and next-page buttons that share one menu. A button shows its
 * numbered image only when its index is below G.g_nGameLevel, and onSelect checks the same bound
 * before loading GameLayer for that level. Back goes to MenuLayer, and next page goes to
 * LevelSetLayer2.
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
import org.selvirel.bananas.transitions.CCFadeUpTransition;

//关卡选择界面
public class LevelSetLayer extends KeyLayer{
    ArrayList<CCMenuItem> _levelBtns = new ArrayList<CCMenuItem>();
    
    LevelSetLayer(){
        CCSprite sprite;

        //背景图
        sprite = CCSprite.sprite("image/levelselect/levelselect.png");
        sprite.setPosition(G.WIN_W*0.5f, G.WIN_H*0.5f);
        addChild(sprite, 0);

        //「关卡数量」个菜单按钮
        String name;
        for( int i = 0; i < 20; i++ ){
            //按钮图标
            if( i < G.g_nGameLevel ){
                name = String.format("image/levelselect/l%02d.png", i + 1);
            }else{
                name = "image/levelselect/level_locked.png";
            }
            
            CCMenuItemImage button = CCMenuItemImage.item(name, name, this, "onSelect");
            // The column is i%4 and the row is i/4: x is 160, 320, 480 or 640, and y steps down
            // from 920 by 150 per row. So i = 5 lands at (320, 770) before the division by g_Rate.
            button.setPosition((i%4*160+160)/G.g_Rate, (920-i/4*150)/G.g_Rate);
            
            _levelBtns.add(button);
            
            
            // The badge image is chosen by that level's saved score. The badge is added to the
            // button, so its position is measured from the button.
            CCSprite score = CCSprite.sprite(String.format("image/levelselect/score%d.png", G.g_nLevelScore[i]));
            score.setPosition(85/G.g_Rate, 10/G.g_Rate);
            button.addChild(score);
        }

        // The list is copied into an array because CCMenu.menu takes an array of items.
        CCMenuItem[] menus = new CCMenuItem[_levelBtns.size()];
        for( int i = 0; i < _levelBtns.size(); i++ ){
            menus[i] = _levelBtns.get(i);
        }
        CCMenu mainMenu = CCMenu.menu(menus);
        mainMenu.setPosition(0, 0);
        // The menu is a child of the background sprite, so its item positions are in that sprite's
        // coordinates.
        sprite.addChild(mainMenu);

        //返回键
        {
            CCMenuItemImage backItem = CCMenuItemImage.item("image/play/acceuil1.png", "image/play/acceuil2.png", this, "onBack");
            backItem.setPosition(G.WIN_W*0.91f, G.WIN_H*0.95f);
            backItem.setScale(1.0f);
            mainMenu.addChild(backItem);
        }

        //下一页
        {
            CCMenuItemImage surfItem = CCMenuItemImage.item("image/play/next1.png", "image/play/next2.png", this, "onSurf");
            surfItem.setPosition(650/G.g_Rate, 180/G.g_Rate);
            surfItem.setScale(0.8f);
            mainMenu.addChild(surfItem);
        }
    }

    //选择关卡
    public void onSelect(Object item){
        // The index in _levelBtns maps straight to the level, so index 0 is level 1. Locked
        // buttons can still be tapped, but they fail this check and nothing happens, not even the
        // click sound.
        int selectedItem = _levelBtns.indexOf(item);
        
        //判断所选关是否已解锁
        if( selectedItem < G.g_nGameLevel ){
            SoundManager.playEffect(R.raw.buttonclick);
            
            // 进入所选关卡
            CCScene pScene = GameLayer.scene(selectedItem+1);

            // 转移场景
            pScene = CCFadeTransition.transition(0.5f, pScene);

            // 重载当前场景
            CCDirector.sharedDirector().replaceScene(pScene);
        }
    }
    
    //返回
    public void onBack(Object sender){
        SoundManager.playEffect(R.raw.buttonclick);
        keyBackClicked();
    }
    
    void keyBackClicked(){
        //返回主菜单
        CCScene pScene = MenuLayer.scene();
        
        // 转移场景
        pScene = CCFadeDownTransition.transition(0.5f, pScene);
        
        // 重载当前场景
        CCDirector.sharedDirector().replaceScene(pScene);
    }
    
    //切换关卡选择面版2
    public void onSurf(Object sender){
        SoundManager.playEffect(R.raw.buttonclick);
        
        CCScene pScene = LevelSetLayer2.scene();
        
        // 转移场景
        pScene = CCFadeUpTransition.transition(0.5f, pScene);
        
        // 重载当前场景
        CCDirector.sharedDirector().replaceScene(pScene);
    }
    
    //创建场景
    public static CCScene scene(){
        CCScene scene = CCScene.node();
        CCLayer layer = new LevelSetLayer();
        scene.addChild(layer);
        return scene;
    }
}
