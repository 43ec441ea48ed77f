/*
 * Inserts five rows around a window start of 1,000,000 and checks that getCount matches sender,
 * receiver and time, and that delete purges only the rows before the start.
 */
package com.zenlanor.leanchat.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.zenlanor.leanchat.model.SendMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat room's daily limit (job 45) counts the rows of this log. */
@RunWith(RobolectricTestRunner.class)
public class SendMessageDbTest {

    private static SendMessageModel row(String from, String to, long time) {
        SendMessageModel model = new SendMessageModel();
        model.setSendUserId(from);
        model.setReceiveUserId(to);
        model.setMessage("hi");
        model.setTime(time);
        return model;
    }

    @Test
    public void countsOnlyThisPairAfterTheWindowStartAndPurgesOlderRows() {
        SendMessageDb db = SendMessageDb.getSendMessageDb(RuntimeEnvironment.getApplication());
        long dayStart = 1_000_000L;
        // Of these, 1 to 2 has one row before the start and two after; 2 to 1 and 1 to 3 have one
        // each after.
        assertTrue(db.insert(row("1", "2", dayStart - 10)));
        assertTrue(db.insert(row("1", "2", dayStart + 10)));
        assertTrue(db.insert(row("1", "2", dayStart + 20)));
        assertTrue(db.insert(row("2", "1", dayStart + 30)));
        assertTrue(db.insert(row("1", "3", dayStart + 40)));

        // Direction counts: the 1 to 2 rows give 2 and the 2 to 1 row gives 1, while the early row
        // and the row to 3 are left out.
        assertEquals(2, db.getCount("1", "2", dayStart));
        assertEquals(1, db.getCount("2", "1", dayStart));

        // delete returns true when it removes the early row and false when nothing older is left;
        // counting from 0 then finds only the two later 1 to 2 rows.
        assertTrue(db.delete(dayStart));
        assertFalse(db.delete(dayStart));
        assertEquals(2, db.getCount("1", "2", 0));
        db.closeDb();
    }
}
