/*
 * Declares one operation, like(), for types that can receive a like.
 */
package com.zenlanor.uping.model;

public interface Likeable {
    public void like();
}
