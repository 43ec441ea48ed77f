package com.zenlanor.uping;

/**
 * 资源管理类
 */
public class ResManager {


    /**
     * 标签背景DRAWABLE
     */
    public static final int[] TAG_DRAWABLE_BGS = {2130837688, 2130837687};

    /**
     * 标签背景IMAGE
     */
    public static final int[] TAG_IMAGE_BGS = {2130903113, 2130903114, 2130903115, 2130903116, 2130903117, 2130903118};

    /**
     * 分享平台icon background
     */
    public static final int[] SHARE_PLAT_ICON = {2130903178, 2130903179, 2130903181, 2130903177, 2130903180};

    /**
     * 排行前五背景
     */
    public static final int[] RANKING_BGS = {2130837651, 2130837652, 2130837653, 2130837654, 2130837655};

    /**
     * 排行前五颜色
     */
    public static final int[] RANKING_COLORS = {2131493018, 2131493019, 2131493020, 2131493021, 2131493022};


    /**
     * 评论详情背景
     */
    public static final int[] COMMENT_DETAIL_BG = {2131492969, 2131492970, 2131492971, 2131492972, 2131492973};


}
