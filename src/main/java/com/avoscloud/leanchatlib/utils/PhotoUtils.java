package com.avoscloud.leanchatlib.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PhotoUtils {

    /**
     * How chat avatars are loaded: kept in memory and on disk once fetched.
     */
    public static DisplayImageOptions avatarImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
