package com.raldator.livevoicechange.utils;

import com.raldator.livevoicechange.Constants;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /** Formats a time given in epoch seconds. */
    public static String convertToString(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000L));
    }

    /** The end of VIP in epoch seconds: the stored buy_time plus VIP_LIMIT_DAY days. */
    public static long vipLimitTime() {
        return PreferenceUtil.getLong("buy_time", 0L) + Constants.VIP_LIMIT_DAY * 24L * 60 * 60;
    }
}
