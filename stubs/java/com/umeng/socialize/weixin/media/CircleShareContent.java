package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * STAND-IN for Umeng's share content (see BaseShareContent).
 */
public class CircleShareContent extends BaseShareContent {
}
