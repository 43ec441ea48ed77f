/*
 * Checks the contact sort from contactUtils: Chinese and Latin names interleave by pinyin initial,
 * and a name starting with a digit goes last under "#". The same list is reordered in place, and
 * each contact gets a sort letter and a sort token.
 */
package com.zenlanor.uping.main.contacts;

import static org.junit.Assert.assertEquals;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.model.contact.Contact;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The contact list's order: by pinyin, Chinese and Latin names together, the others ("#") last. */
public class PinyinComparatorTest extends AppTestCase {

    @Test
    public void chineseAndLatinNamesInterleaveByPinyinWithOthersLast() {
        List<Contact> contacts = new ArrayList<>();
        for (String name : new String[]{"1号", "张三", "Bob", "李四", "阿宝", "david"}) {
            contacts.add(new Contact(name, "138"));
        }
        List<String> names = new ArrayList<>();
        for (Contact contact : AppProvide.contactUtils().sort(contacts)) {
            names.add(contact.getName());
        }
        assertEquals(Arrays.asList("阿宝", "Bob", "david", "李四", "张三", "1号"), names);
        // Index 4 of the original list now holds 张三, which shows the sort reordered the list in
        // place; its letter is "Z" and its simple spell is "ZS".
        assertEquals("Z", contacts.get(4).getSortLetters());
        assertEquals("ZS", contacts.get(4).getSortToken().simpleSpell);
        assertEquals("#", contacts.get(5).getSortLetters());
    }
}
