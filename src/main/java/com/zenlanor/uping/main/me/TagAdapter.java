/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenlanor.uping.main.me;

public class TagAdapter {
}
