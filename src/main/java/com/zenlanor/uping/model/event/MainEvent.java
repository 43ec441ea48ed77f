/*
 * Event holding one public int type; three static fields give the codes 101, 102 and 103.
 */
package com.zenlanor.uping.model.event;

public class MainEvent {
    public static int QUXUAN_EVERYDAY_CLOSE = 101;
    public static int QUXUAN_EVERYDAY_SHOW = 102;
    public static int EXIT_MAINACTIVITY_FINISH = 103;

    public int type;

    public MainEvent(int type) {
        this.type = type;
    }
}
