/*
 * Static helpers for the voice-pack screens and for timing. A voice-pack label from Name is the
 * key that getImage, getNameJson and getNameNumber each switch on to pick an icon resource, a JSON
 * file name and a numeric string, with a fallback for any label they do not list. getGapCountTime
 * tests whether a timestamp lies within the last four hours, and getRawFileVoiceTime reads an
 * audio file's length through MediaPlayer and formats it as seconds.
 */
package com.raldator.livevoicechange.utils;

import android.media.MediaPlayer;
import android.util.Log;

import com.raldator.livevoicechange.R;

import java.util.Calendar;
import java.util.Date;

public class CommonUtils {

    /**
     * Returns true only when time, in epoch milliseconds, is not later than now and at most 4
     * hours (14400 s) earlier, with both instants cut to whole seconds first. Example: three hours
     * ago gives a gap of 10800 s and true, five hours ago gives 18000 s and false, and a time in
     * any later second gives a negative gap and false.
     */
    public static boolean getGapCountTime(long time) {
        boolean isTime = false;
        // Zero or negative timestamps count as unset and yield false.
        if (time <= 0) return isTime;
        Date endDate = new Date(time);
        Date nowDate = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(endDate);
        // Dropping milliseconds on both sides means a time later within the same wall-clock second
        // as now still gives a gap of 0 and passes.
        cal.set(Calendar.MILLISECOND, 0);
        Calendar cnow = Calendar.getInstance();
        cnow.setTime(nowDate);
        cnow.set(Calendar.MILLISECOND, 0);
        Date nowSecond = cnow.getTime();
        Date endSecond = cal.getTime();
        long gapMillis = nowSecond.getTime() - endSecond.getTime();
        int gapSeconds = (int) (gapMillis / 1000);
        if (gapSeconds < 0) {
            return isTime;
        } else {
            // The bound is inclusive, so a gap of exactly 14400 s still returns true.
            if (gapSeconds <= 4 * 60 * 60) {
                return true;
            } else {
                return isTime;
            }
        }
    }

    /**
     * Display labels for the 20 voice packs; the lookup switches below match these exact strings,
     * so changing one here without changing its cases sends it to their defaults.
     */
    public static final String[] Name = {
            "暖男语音包","萌妹语音包","游戏-萌妹子","游戏-开场","游戏-外挂模仿","温柔男声","游戏-小仙女","游戏-小哥哥",
            "超A御姐","撩妹必备","霸气怼人","萝莉专属","土味情话","搞怪小姐姐","自恋小哥哥","女生方言","古风撩妹","毒鸡汤",
            "粘人软妹","女友语音包"
    };
    /**
     * Maps a label to its icon resource id by exact string match. Labels with no case, 游戏-外挂模仿
     * among them, keep the icon_waigua default; a null label throws NullPointerException, as any
     * switch on a String does.
     */
    public static int getImage(String moduleName) {
        int image = R.mipmap.icon_waigua;
        switch (moduleName) {
            case "暖男语音包" :
                image = R.mipmap.icon_nuannan;
                break;
            case "萌妹语音包" :
                image = R.mipmap.icon_mengmei;
                break;
            case "游戏-萌妹子" :
                image = R.mipmap.icon_youximengmeizi;
                break;
            case "游戏-开场" :
                image = R.mipmap.icon_kaichang;
                break;
            case "温柔男声" :
                image = R.mipmap.icon_nanshneg;
                break;
            case "游戏-小仙女" :
                image = R.mipmap.icon_xiaoxiannv;
                break;
            case "游戏-小哥哥" :
                image = R.mipmap.icon_xiaogege;
                break;
            case "超A御姐" :
                image = R.mipmap.icon_yujie;
                break;
            case "撩妹必备" :
                image = R.mipmap.icon_liaomei;
                break;
            case "霸气怼人" :
                image = R.mipmap.icon_duiren;
                break;
            case "萝莉专属" :
                image = R.mipmap.icon_luoli;
                break;
            case "土味情话" :
                image = R.mipmap.icon_tuwei;
                break;
            case "搞怪小姐姐" :
                image = R.mipmap.icon_gaoguai;
                break;
            case "自恋小哥哥" :
                image = R.mipmap.icon_zilian;
                break;
            case "女生方言" :
                image = R.mipmap.icon_fangyan;
                break;
            case "古风撩妹" :
                image = R.mipmap.icon_gufeng;
                break;
            case "毒鸡汤" :
                image = R.mipmap.icon_dujitang;
                break;
            case "粘人软妹" :
                image = R.mipmap.icon_nianren;
                break;
            case "女友语音包" :
                image = R.mipmap.icon_nvyou;
                break;
        }
        return image;
    }


    /**
     * Same keys as getImage, giving a pack's JSON file name; unmatched labels, 游戏-外挂模仿 included,
     * return waigua.json, and null throws.
     */
    public static String getNameJson(String moduleName) {
        String nameJson = "waigua.json";
        switch (moduleName) {
            case "暖男语音包" :
                nameJson = "nuannan.json";
                break;
            case "萌妹语音包" :
                nameJson = "mengmei.json";
                break;
            case "游戏-萌妹子" :
                nameJson = "youximengmei.json";
                break;
            case "游戏-开场" :
                nameJson = "kaichang.json";
                break;
            case "温柔男声" :
                nameJson = "nansheng.json";
                break;
            case "游戏-小仙女" :
                nameJson = "xiaoxiannv.json";
                break;
            case "游戏-小哥哥" :
                nameJson = "xiaogege.json";
                break;
            case "超A御姐" :
                nameJson = "yujie.json";
                break;
            case "撩妹必备" :
                nameJson = "liaomei.json";
                break;
            case "霸气怼人" :
                nameJson = "duiren.json";
                break;
            case "萝莉专属" :
                nameJson = "luoli.json";
                break;
            case "土味情话" :
                nameJson = "tuwei.json";
                break;
            case "搞怪小姐姐" :
                nameJson = "gaoguai.json";
                break;
            case "自恋小哥哥" :
                nameJson = "zilian.json";
                break;
            case "女生方言" :
                nameJson = "fangyan.json";
                break;
            case "古风撩妹" :
                nameJson = "gufeng.json";
                break;
            case "毒鸡汤" :
                nameJson = "dujitang.json";
                break;
            case "粘人软妹" :
                nameJson = "nianren.json";
                break;
            case "女友语音包" :
                nameJson = "nvyou.json";
                break;
        }
        return nameJson;
    }


    /**
     * Only two labels differ from the default "10": 土味情话 gives "13" and 自恋小哥哥 gives "11". Every
     * other label, listed or unknown, returns "10", as text rather than a number.
     */
    public static String getNameNumber(String moduleName) {
        String type = "10";
        switch (moduleName) {
            case "女生方言" :
                type = "10";
                break;
            case "古风撩妹" :
                type = "10";
                break;
            case "毒鸡汤" :
                type = "10";
                break;
            case "粘人软妹" :
                type = "10";
                break;
            case "女友语音包" :
                type = "10";
                break;
            case "霸气怼人" :
                type = "10";
                break;
            case "萝莉专属" :
                type = "10";
                break;
            case "土味情话" :
                type = "13";
                break;
            case "搞怪小姐姐" :
                type = "10";
                break;
            case "自恋小哥哥" :
                type = "11";
                break;
            case "温柔男声" :
                type = "10";
                break;
            case "游戏-小仙女" :
                type = "10";
                break;
            case "游戏-小哥哥" :
                type = "10";
                break;
            case "超A御姐" :
                type = "10";
                break;
            case "撩妹必备" :
                type = "10";
                break;
            case "暖男语音包" :
                type = "10";
                break;
            case "萌妹语音包" :
                type = "10";
                break;
            case "游戏-萌妹子" :
                type = "10";
                break;
            case "游戏-开场" :
                type = "10";
                break;
        }
        return type;
    }

    /**
     * Loads path into a throwaway MediaPlayer and returns its length as whole seconds plus one,
     * followed by a space and a closing quote mark. Example: 2500 ms gives 2500 / 1000 = 2, then
     * 3, so "3 ”"; a load failure leaves duration 0 and yields "1 ”".
     */
    public static String getRawFileVoiceTime(String path) {
        MediaPlayer mp = new MediaPlayer();
        long duration = 0;
        try {
            mp.setDataSource(path);
            // prepare() blocks the calling thread until the source is ready, and getDuration only
            // gives a length after it.
            mp.prepare();
            duration = mp.getDuration();
        } catch (Exception e) {
            Log.e("414141421", "getRawFileVoiceTime: eeeeeee" );
        }
        // The player is stopped, reset and released before returning so the native player does not
        // outlive the call.
        mp.stop();
        mp.reset();
        mp.release();
        Log.e("414141421", "getRawFileVoiceTime: "+duration / 1000 );
        // The arithmetic runs first, as a long, and the space and quote mark are appended after
        // it.
        return duration / 1000+1 + " ”";
    }
}
