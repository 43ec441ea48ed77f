package com.zenlanor.uping.main.contacts;

import com.zenlanor.uping.model.contact.Sortable;

import java.util.Comparator;

/**
 * Orders by sort letter with "#" after every letter, then by sort key (the pinyin).
 */
public class PinyinComparator implements Comparator<Sortable> {

    @Override
    public int compare(Sortable o1, Sortable o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = o1.getSortLetters().compareTo(o2.getSortLetters());
        return byLetter != 0 ? byLetter : o1.getSortKey().compareTo(o2.getSortKey());
    }
}
