/*
 * Maps the int conversation kind, 0 for single and 1 for group, to an enum, and holds string keys
 * for conversation attributes.
 */
package com.avoscloud.leanchatlib.model;

/**
 * 会话种类 有两种，一种是单聊，一种是群聊
 */
public enum ConversationType {
  Single(0), Group(1);

  /**
   * Values below 2 index values() by position, so 0 gives Single and 1 gives Group; 5 falls to
   * Group.
   */
  public static ConversationType fromInt(int value) {
    // currently only support 0&1
    return (value < 2) ? ConversationType.values()[value] : Group;
  }

  public int getValue() {
    return value;
  }

  int value;

  private ConversationType(int value) {
    this.value = value;
  }

  public static final String OBJECT_ID_KEY = "objectId";
  public static final String TYPE_KEY = "type";
  public static final String TOKEN_KEY = "token";
  public static final String ATTR_TYPE_KEY = "attr." + TYPE_KEY;
  public static final String ATTR_TOKEN_KEY = "attr." + TOKEN_KEY;
}
