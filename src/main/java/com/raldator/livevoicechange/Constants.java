/*
 * Holds shared constants and mutable globals: an ad error counter, limits, a download subpath and
 * resource arrays for the voice effects.
 */
package com.raldator.livevoicechange;

/**
 * 常量
 */
public class Constants {
    public static int mAdError = 0;//全局广告错误次数
    public static int VIP_LIMIT_DAY = 90;
    public static String DOWNLOAD_PATH = "/Records";
    public static int REWARD_TYPE = 0;
    /**
     * The icon, background and string-name arrays each list six effects in the same order, so one
     * index picks a matching icon, background and label.
     */
    public static int[] SOUND_EFFECTS_IMAGE_RES = {R.mipmap.icon_voice_original, R.mipmap.icon_voice_mengmei, R.mipmap.icon_voice_dashu, R.mipmap.icon_voice_jingsong, R.mipmap.icon_voice_gaoguai, R.mipmap.icon_voice_kongling};
    public static int[] SOUND_EFFECTS_BG_RES = {R.mipmap.bg_voice_original, R.mipmap.bg_voice_mengmei, R.mipmap.bg_voice_dashu, R.mipmap.bg_voice_jingsong, R.mipmap.bg_voice_gaoguai, R.mipmap.bg_voice_kongling};
    public static String[] SOUND_RES_NAME = {"呆萌", "萝莉", "女友", "少女", "游戏"};
    public static int[] SOUND_EFFECTS_NAME = {R.string.original,R.string.mengmei,R.string.dashu,R.string.jingsong,R.string.gaoguai,R.string.kongling};
}
