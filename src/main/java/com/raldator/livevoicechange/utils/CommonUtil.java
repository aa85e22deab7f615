package com.raldator.livevoicechange.utils;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/**
 * SDK parameters and the VIP and ad rules.
 */
public class CommonUtil {
    public interface IDaHangHaiParamsCallback {
        void onResult(boolean ret);
    }

    public static void initDaHangHaiParams(IDaHangHaiParamsCallback callback) {
        BFYMethod.getParams(callback::onResult);
    }

    public static boolean isVip() {
        return PreferenceUtil.getBoolean("is_vip", false);
    }

    /** Ads show while the SDK allows them, outside review, for users without VIP. */
    public static boolean isShowAd() {
        return BFYMethod.isShowAdState() && !BFYMethod.isReviewState() && !isVip();
    }
}
