/*
 * Builds the end screen shown for a level: it plays the completion music and draws the level
 * title, three stars filled up to the given count, and a menu with retry and main-menu buttons.
 * Retry rebuilds GameLayer for the same stored level with a fade. The menu button and the back key
 * both go through keyBackClicked to MenuLayer with a zoom-flip.
 */
package org.selvirel.bananas.project;

import org.selvirel.bananas.R;
import org.selvirel.bananas.layers.CCLayer;
import org.selvirel.bananas.layers.CCScene;
import org.selvirel.bananas.menus.CCMenu;
import org.selvirel.bananas.menus.CCMenuItemImage;
import org.selvirel.bananas.nodes.CCDirector;
import org.selvirel.bananas.nodes.CCSprite;
import org.selvirel.bananas.transitions.CCFadeTransition;
import org.selvirel.bananas.transitions.CCZoomFlipAngularTransition;
import org.selvirel.bananas.types.CGPoint;

public class GameCompletedLayer extends KeyLayer{
    int _currentLevel;

    GameCompletedLayer(int level, int star){
        SoundManager.playBackgroundMusic(R.raw.levelcompletion);

        //当前关卡（用于重新开始）
        _currentLevel = level;

        //背景图
        CCSprite background = CCSprite.sprite("image/menu/bg_gamecompleted.png");
        background.setPosition(CGPoint.ccp(G.WIN_W * 0.5f, G.WIN_H * 0.5f));
        addChild(background, 0);

        //文字标题
        String name = String.format("image/gameover/level%02d.png" , _currentLevel);
        CCSprite title = CCSprite.sprite(name);
        title.setPosition(CGPoint.ccp(G.WIN_W / 2,  G.WIN_H * 4.5f / 5));
        addChild(title,1);
        
        //获得的星星数量
        for( int i = 0; i<3; i++ ){
            // Star slot i is filled when star is at least i+1, so with star 2 slots 0 and 1 are
            // filled and slot 2 is empty. The x factor 0.5 + (i-1)/6 puts the three slots at 1/3,
            // 1/2 and 2/3 of WIN_W, about 267, 400 and 533 on an 800-wide screen.
            if(star < i+1){
                title = CCSprite.sprite("image/play/score0.png");
            }else{
                title = CCSprite.sprite("image/play/score1.png");
            }
            title.setPosition(CGPoint.ccp((float) (G.WIN_W * (0.5 + (i-1)/6.0)),  G.WIN_H * 3.8f / 5));
            addChild(title);
        }

        
        //重试
        CCMenuItemImage retryItem = CCMenuItemImage.item("image/gameover/retry1.png", "image/gameover/retry2.png", this, "onRetry");
        retryItem.setPosition(CGPoint.ccp( G.WIN_W * 0.225f,  G.WIN_H*2.2f/5 ));

        //退出
        CCMenuItemImage menuItem = CCMenuItemImage.item("image/gameover/menu1.png", "image/gameover/menu2.png",  this, "onMenu");
        menuItem.setPosition(CGPoint.ccp(G.WIN_W*0.225f, G.WIN_H*1.7f/5));
        
        //菜单
        CCMenu mainMenu = CCMenu.menu(retryItem, menuItem);
        // With the menu at the origin, the fractions of WIN_W and WIN_H given to the items act as
        // screen positions.
        mainMenu.setPosition(CGPoint.ccp(0, 0));
        addChild(mainMenu, 1);
    }

    public void onRetry(Object sender){
        SoundManager.playEffect(R.raw.buttonclick);
        
        // 返回要重播的游戏
        CCScene pScene = GameLayer.scene(_currentLevel);
        
        // 转移场景
        pScene = CCFadeTransition.transition(0.5f, pScene);
        
        // 重载当前场景
        CCDirector.sharedDirector().replaceScene(pScene);
    }
    
    public void onMenu(Object sender){
        SoundManager.playEffect(R.raw.buttonclick);
        keyBackClicked();
    }

    /** 返回键 */
    void keyBackClicked(){
        // 返回游戏主菜单
        CCScene pScene = MenuLayer.scene();
        
        // 转移场景
        pScene = CCZoomFlipAngularTransition.transition(0.5f, pScene, 0);
        
        // 重载当前场景
        CCDirector.sharedDirector().replaceScene(pScene);
    }
    
    // 创建场景
    public static CCScene scene(int level, int score) {
        CCScene scene = CCScene.node();
        // The second argument lands in the constructor's star parameter, which decides how many
        // stars are filled.
        CCLayer layer = new GameCompletedLayer(level, score);
        scene.addChild(layer);
        return scene;
        
    }
}
