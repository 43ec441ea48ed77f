package com.zenlanor.uping.games;

/**
 * 区选每一道题进行选择后触发的事情
 */
public class QuXuanEvent {

}
