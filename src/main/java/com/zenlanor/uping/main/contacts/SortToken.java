/*
 * Serializable holder of three public string fields, each starting as an empty string, so toString
 * prints empty quotes rather than null for fields never assigned.
 */
package com.zenlanor.uping.main.contacts;

import java.io.Serializable;

public class SortToken implements Serializable {
    public String simpleSpell="";

    public String wholeSpell="";

    public String chName="";

    @Override
    public String toString() {
        return "SortToken{" +
                "simpleSpell='" + simpleSpell + '\'' +
                ", wholeSpell='" + wholeSpell + '\'' +
                ", chName='" + chName + '\'' +
                '}';
    }
}
