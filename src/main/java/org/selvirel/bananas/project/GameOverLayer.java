/*
 * Builds the result screen on a game-over background with the level title, up to three filled
 * stars, and retry, next-level and main-menu buttons. Each button plays the click effect and then
 * replaces the running scene. Retry rebuilds the same level with a fade, and next advances
 * _currentLevel and loads that level with a zoom-flip. The menu button and the back key both
 * return to MenuLayer through keyBackClicked.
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

public class GameOverLayer  extends KeyLayer{
    
    int _currentLevel;
    
    GameOverLayer(int level, int star){
        SoundManager.playBackgroundMusic(R.raw.levelcompletion);

        //当前关卡（用于重新开始/下一关）
        _currentLevel = level;

        //背景图
        CCSprite background = CCSprite.sprite("image/gameover/gameover.png");
        background.setPosition(CGPoint.ccp(G.WIN_W * 0.5f, G.WIN_H * 0.5f));
        addChild(background, 0);

        //文字标题
        String name = String.format("image/gameover/level%02d.png" , _currentLevel);
        CCSprite title = CCSprite.sprite(name);
        title.setPosition(CGPoint.ccp(G.WIN_W / 2,  G.WIN_H * 4.0f / 5));
        addChild(title,1);
        
        //获得的星星数量
        for( int i = 0; i<3; i++ ){
            // Slot i shows score1 when star >= i+1, so star 0 shows three empty slots and star 3
            // shows three filled ones. The row sits at 3.3/5 of the height, below the title at
            // 4/5.
            if(star < i+1){
                title = CCSprite.sprite("image/play/score0.png");
            }else{
                title = CCSprite.sprite("image/play/score1.png");
            }
            title.setPosition(CGPoint.ccp((float) (G.WIN_W * (0.5 + (i-1)/6.0)),  G.WIN_H * 3.3f / 5));
            addChild(title);
        }

        //重试
        CCMenuItemImage retryItem = CCMenuItemImage.item("image/gameover/retry1.png", "image/gameover/retry2.png", this, "onRetry");
        retryItem.setPosition(CGPoint.ccp( G.WIN_W*0.68f,  G.WIN_H*2.6f/5 ));

        //下一关
        CCMenuItemImage nextItem = CCMenuItemImage.item("image/gameover/next1.png", "image/gameover/next2.png",  this, "onNext");
        nextItem.setPosition(CGPoint.ccp(G.WIN_W*0.67f, G.WIN_H*1.8f/5));
        
        //退出
        CCMenuItemImage menuItem = CCMenuItemImage.item("image/gameover/menu1.png", "image/gameover/menu2.png",  this, "onMenu");
        menuItem.setPosition(CGPoint.ccp(G.WIN_W*0.425f, G.WIN_H*1.3f/5));
        
        //菜单
        CCMenu mainMenu = CCMenu.menu(retryItem, nextItem, menuItem);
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
    
    public void onNext(Object sender){
        SoundManager.playEffect(R.raw.buttonclick);
        
        // 下一关，最后一关之后回到第一关
        _currentLevel++;
        // Levels run 1 to 25, so next on level 25 wraps to level 1. The field is changed in place,
        // so a later retry on this layer would also use the new level.
        if(_currentLevel>25){
            _currentLevel = 1;
        }
        CCScene pScene = GameLayer.scene(_currentLevel);
        
        // 转移场景
        pScene = CCZoomFlipAngularTransition.transition(0.5f, pScene, 0);
        
        // 重载当前场景
        CCDirector.sharedDirector().replaceScene(pScene);
    }
    
    public void onMenu(Object sender){
        SoundManager.playEffect(R.raw.buttonclick);
        // Shares the back-key path, so the button and the key leave for the main menu the same
        // way.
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
        // The second argument is passed on as the star count that sets how many stars are filled.
        CCLayer layer = new GameOverLayer(level, score);
        scene.addChild(layer);
        return scene;
        
    }
}
