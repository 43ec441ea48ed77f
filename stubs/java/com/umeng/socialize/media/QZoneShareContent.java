package com.umeng.socialize.media;

/**
 * STAND-IN for Umeng's share content (see BaseShareContent).
 */
public class QZoneShareContent extends BaseShareContent {
}
