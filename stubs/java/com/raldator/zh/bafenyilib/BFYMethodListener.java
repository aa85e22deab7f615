/*
 * Stand-in for the maker's SDK callback interfaces.
 */
package com.raldator.zh.bafenyilib;

import com.raldator.zh.bafenyilib.util.Enum;

public class BFYMethodListener {
    public interface ITenseCityCallback {
        void onShowResult(boolean isForeign, boolean gidCache, String countryCode, String idfa);
    }

    public interface GetParamsCallback {
        void onResult(boolean success);
    }

    public interface GetUpdateTypeCallback {
        void onResult(Enum.ShowUpdateType showUpdateType);
    }
}
