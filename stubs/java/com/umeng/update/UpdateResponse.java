package com.umeng.update;

/**
 * STAND-IN for Umeng's update check (see UmengUpdateAgent): what a newer version would be.
 */
public class UpdateResponse {
}
