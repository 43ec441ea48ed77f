package com.avoscloud.leanchatlib.model;

/**
 * Posted when a chat message arrives, so screens can update their unread marks.
 */
public class MessageEvent {
}
