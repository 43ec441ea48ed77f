/*
 * Holds three constant HTML img tag strings, each with a fixed numeric src value.
 */
package com.zenlanor.uping.main;

public class HtmlIcon {
  public static final String PROBLEM = "<img src='2130903121'/>";
  public static final String ANSWER = "<img src='2130903112'/>";
  public static final String ANSWER2 = "<img src='2130903113'/>";
}
