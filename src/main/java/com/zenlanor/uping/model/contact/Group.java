package com.zenlanor.uping.model.contact;

/**
 * A group of contacts. DataCenter keeps a list of them; nothing fills it yet.
 */
public class Group {
}
