/*
 * Holds the game's shared static state (screen size, scale rate, sound flags, unlocked level count
 * and 25 per-level scores) and mirrors it to the private SharedPreferences file "PickingMonkey".
 * loadGameInfo fills the fields from that file and saveGameInfo writes them all back in one
 * commit, while saveGameLevel and saveLevelScore each update one field and its key. watchAngle is
 * a standalone helper that turns the vector between two points into a direction in degrees.
 */
package org.selvirel.bananas.project;

import android.app.Activity;
import android.content.SharedPreferences;

import org.selvirel.bananas.nodes.CCDirector;
import org.selvirel.bananas.types.CGPoint;

public class G {
    //程序ID
    public static final String APP_ID = "YOUR_APP_ID";

    
    //游戏设备屏幕宽
    public static float WIN_W = 800;

    //游戏设备屏幕高
    public static float WIN_H = 1280;

    //关卡序号
    public static int g_nGameNumber = 0;
    
    //关卡得分
    public static int g_nGameScore = 0;
    
    //已解锁的关卡数
    public static int g_nGameLevel = 0;
    
    //是否打开背景音乐：0:no 1:yes
    public static int g_nMusicFlag = 1;
    
    //是否打开点击音效：0:no 1:yes
    public static int g_nSoundFlag = 1;
    
    //是否赢
    public static boolean g_fIsWin = false;
    
    //关卡得分记录
    public static int[] g_nLevelScore = new int[25];
    
    //分辨率转换比例
    public static int g_Rate = 1;
    
    //重力比例
    public static float GRAVITY_RATE = 20;
    
    //返回键处理
    public static KeyLayer keyLayer = null;
    
    //加载游戏记录
    public static void loadGameInfo(){
        SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("PickingMonkey", Activity.MODE_PRIVATE);

        g_nMusicFlag = settings.getInt("MusicFlag", 1);
        g_nSoundFlag = settings.getInt("SoundFlag", 1);

        // A missing key defaults to 1, so a fresh install starts with the first level unlocked,
        // unlike the field's initial 0.
        g_nGameLevel = settings.getInt("GameLevel", 1);
        
        for( int i = 0; i < 25; i++ ){
            // Keys are 1-based, so g_nLevelScore[0] is stored as "LevelScore1".
            String key = String.format("LevelScore%d", i+1);
            g_nLevelScore[i] = settings.getInt(key, 0);
        }
    }

    //保存游戏记录
    public static void saveGameInfo(){
        SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("PickingMonkey", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("MusicFlag", g_nMusicFlag);
        editor.putInt("SoundFlag", g_nSoundFlag);
        editor.putInt("GameLevel", g_nGameLevel);
        
        for( int i = 0; i < 25; i++ ){
            String key = String.format("LevelScore%d", i+1);
            editor.putInt(key, g_nLevelScore[i]);
        }
        
        editor.commit();
    }
    
    //保存关卡级别
    public static void saveGameLevel(int level, boolean commit){
        SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("PickingMonkey", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        g_nGameLevel = level;
        editor.putInt("GameLevel", g_nGameLevel);
        
        // The field changes either way; the stored value is written only when commit is true.
        if( commit ){
            editor.commit();
        }
    }
    
    //保存关卡得分
    public static void saveLevelScore(int level, int score, boolean commit){
        SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("PickingMonkey", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // level is 1-based: level 3 sets g_nLevelScore[2] and key "LevelScore3", while 0 or
        // anything above 25 throws ArrayIndexOutOfBoundsException.
        g_nLevelScore[level-1] = score;
        String key = String.format("LevelScore%d", level);
        editor.putInt(key, score);
        
        if( commit ){
            editor.commit();
        }
    }
    
    //计算角度
    public static float watchAngle(CGPoint start, CGPoint end){
        CGPoint delta = CGPoint.ccp(end.x-start.x, end.y-start.y);
        
        // atan alone covers only -90 to 90 degrees, so the checks below shift the result into 0 to
        // 360: for delta (-1, 1) atan gives -45, plus 180 gives 135; for (1, -1) it gives -45,
        // plus 360 gives 315. When delta.x is 0 the division yields an infinity or NaN, which the
        // later zero-x cases overwrite with 90, 270 or 0.
        float angle = (float) (Math.atan(delta.y/delta.x)*180.0/3.1415927);
        
        if( delta.x < 0 ){
            angle += 180; 
        }
        
        if( delta.x == 0 && delta.y > 0 ){
            angle = 90;
        }
        
        if( delta.x == 0 && delta.y < 0 ){
            angle = 270;
        }
        
        if( delta.x > 0 && delta.y < 0 ){
            angle += 360;
        }
        
        if( delta.x == 0 && delta.y == 0){
            angle = 0;
        }
        
        return angle;
    }
}
