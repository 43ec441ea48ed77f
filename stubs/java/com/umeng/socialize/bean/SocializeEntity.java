package com.umeng.socialize.bean;

/**
 * STAND-IN for Umeng's share record (see com.umeng.socialize.controller.UMServiceFactory).
 */
public class SocializeEntity {
}
