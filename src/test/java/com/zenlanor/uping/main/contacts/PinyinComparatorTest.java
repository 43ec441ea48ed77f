package com.zenlanor.uping.main.contacts;

import static org.junit.Assert.assertEquals;

import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.util.CharacterParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PinyinComparatorTest {

    /** The sort key and letter as the contact list gives them: pinyin upper-cased, "#" unless it starts with A to Z. */
    private static Contact contact(String name) {
        Contact contact = new Contact(name, "138");
        String key = CharacterParser.getInstance().getSelling(name).toUpperCase();
        contact.setSortKey(key);
        contact.setSortLetters(key.substring(0, 1).matches("[A-Z]") ? key.substring(0, 1) : "#");
        return contact;
    }

    @Test
    public void chineseAndLatinNamesInterleaveByPinyinWithOthersLast() {
        List<Contact> contacts = new ArrayList<>();
        for (String name : new String[]{"1号", "张三", "Bob", "李四", "阿宝", "#友", "zoe"}) {
            contacts.add(contact(name));
        }
        Collections.sort(contacts, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (Contact c : contacts) {
            names.add(c.getName());
        }
        assertEquals("zhangsan", CharacterParser.getInstance().convert("张三"));
        assertEquals(Arrays.asList("阿宝", "Bob", "李四", "张三", "zoe", "#友", "1号"), names);
    }
}
