/*
 * Plain holder for a count and two strings named add and del; it has no Gson annotations, and its
 * public fields can change after construction.
 */
package com.zenlanor.uping.model.contact;

public class CompareResult {

    public int count;

    public String add;

    public String del;

    public CompareResult(int count, String add, String del) {
        this.count = count;
        this.add = add;
        this.del = del;
    }

    @Override
    public String toString() {
        return "CompareResult{" +
                "count=" + count +
                ", add='" + add + '\'' +
                ", del='" + del + '\'' +
                '}';
    }
}
