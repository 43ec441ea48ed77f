/*
 * Declares an empty class that has no fields or methods.
 */
package com.zenlanor.uping.main;

public class MainPresenter{

}
