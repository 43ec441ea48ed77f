package com.zenlanor.uping.util;

public class FileUtil {

    /**
     * The path with a trailing "/", added when missing.
     */
    public static String addSlash(String path) {
        return path.endsWith("/") ? path : path + "/";
    }
}
