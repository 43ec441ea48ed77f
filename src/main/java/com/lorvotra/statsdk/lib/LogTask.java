/*
 * Base for log Runnables: holds payload text, extra text and an uploaded flag, and requires a
 * category name.
 */
package com.lorvotra.statsdk.lib;

/**
 * Base log task
 */
public abstract class LogTask implements Runnable {
    public static String defaultValue = "";
    public boolean uploaded = false;
    public String payload = "";
    public String extra = "";

    public abstract String getCategory();
}
