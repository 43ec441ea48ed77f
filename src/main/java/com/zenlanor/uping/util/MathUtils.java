/*
 * Random integer helpers; each call makes a new java.util.Random.
 */
package com.zenlanor.uping.util;

import java.util.Random;

public class MathUtils {
    public static int createRandomValue(int modular) {
        // nextInt throws IllegalArgumentException for a bound of zero or less, so such a modular
        // returns 0 here instead. Any other result lies in 0..modular-1.
        if (modular <= 0) {
            LogUtils.e(LogUtils.TAG,MathUtils.class.getName()+" RandomValue modular 必须是正整数");
            return 0;
        }
        Random r = new Random();
        int value = r.nextInt(modular);
        return value%modular;

    }

    public static int createRandomValue() {
        Random r = new Random();
        int value = Math.abs(r.nextInt());
        return value;
    }
}
