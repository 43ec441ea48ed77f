package com.lorvotra.statsdk.lib;

import android.content.Context;

import com.lorvotra.statsdk.constant.StatisticConstant;

/**
 * Where the SDK keeps its log files and their zips.
 */
public class StatPathUtil {

    public static String getStatDir(Context context) {
        return StatisticConstant.getOutPutDir();
    }
}
