package com.zenlanor.uping.main.contacts;

/**
 * 通讯录的事件
 */
public class AllContactsEvent {
}
