/*
 * Tests of the server calls made through RestUtils.createApi, each blocking for the first reply of
 * the returned observable. Replies carry a code: 1 for success, -1 for a refused check code or
 * registration, 1003 for a wrong password and 1001 for a token that has been replaced. Calls that
 * need a user pick up the token saved with dataCenter().saveUserToken, so a test saves a token
 * before its contact calls. Each test registers fresh numbers from newMobile, so tests do not
 * share accounts.
 */
package com.zenlanor.uping.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.AppTestCase;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.model.contact.Contact;
import com.zenlanor.uping.model.contact.ContactsList;
import com.zenlanor.uping.rest.api.AccuntApi;
import com.zenlanor.uping.rest.api.ContactApi;

import org.junit.Test;

import java.net.URLEncoder;

/** The app's server calls through RestUtils and its api interfaces, against the stand-in server. */
public class RestUtilsTest extends AppTestCase {

    @Test
    public void registerWithTheSentCodeThenLoginGivesTheUsersToken() throws Exception {
        String mobile = newMobile();
        AccuntApi api = RestUtils.createApi(AccuntApi.class);
        // Asking for a code with type byte 1 for an unregistered number succeeds with code 1.
        assertEquals(1, api.getCheckCode(mobile, (byte) 1).toBlocking().first().getCode());
        // Any code other than the issued one is refused with -1, and the number stays unregistered
        // for the next call.
        assertEquals(-1, api.register(mobile, "secret1", "000000x").toBlocking().first().getCode());
        // server("checkCode", mobile) reads back the code issued for this number, so registration
        // can use the real one.
        UserToken registered = api.register(mobile, "secret1", (String) server("checkCode", mobile)).toBlocking().first();
        assertEquals(1, registered.getCode());

        UserToken login = api.login(mobile, "secret1").toBlocking().first();
        assertEquals(1, login.getCode());
        // Login must return the same user id as registration, together with a token.
        assertEquals(registered.getUserId(), login.getUserId());
        assertNotNull(login.getUserToken());
        // A second code for a registered number is refused.
        assertEquals(-1, api.getCheckCode(mobile, (byte) 1).toBlocking().first().getCode());
    }

    @Test
    public void wrongPasswordAnswersTheCodeThatOffersAReset() throws Exception {
        String mobile = newMobile();
        signUp(mobile, "secret1");
        UserToken reply = RestUtils.createApi(AccuntApi.class).login(mobile, "wrong").toBlocking().first();
        // Besides 1003, the message text is checked exactly.
        assertEquals(1003, reply.getCode());
        assertEquals("密码错误", reply.getMessage());
    }

    @Test
    public void aTokenReplacedByANewLoginIsNoLongerValid() throws Exception {
        String mobile = newMobile();
        UserToken first = signUp(mobile, "secret1");
        // From here on, contact calls carry this first token; the first getFriends returns 1 with
        // it.
        AppProvide.dataCenter().saveUserToken(first);
        ContactApi contacts = RestUtils.createApi(ContactApi.class);
        assertEquals(1, contacts.getFriends("0").toBlocking().first().getCode());

        // The new login's token is not saved, so the next call still sends the first token and is
        // answered with 1001.
        RestUtils.createApi(AccuntApi.class).login(mobile, "secret1").toBlocking().first();
        BaseModel stale = contacts.getFriends("0").toBlocking().first();
        assertEquals(1001, stale.getCode());
    }

    @Test
    public void syncedContactWithAnAccountIsListedAsRegistered() throws Exception {
        String friendMobile = newMobile();
        UserToken friend = signUp(friendMobile, "secret1");
        String strangerMobile = newMobile();
        // The signed-in user is a third fresh number that syncs both contacts; the stranger's
        // number never gets an account.
        AppProvide.dataCenter().saveUserToken(signUp(newMobile(), "secret1"));
        ContactApi api = RestUtils.createApi(ContactApi.class);
        // Each contact is "number$url-encoded name" followed by a comma; the first argument adds
        // contacts, and the second removes them by remote id, as done below.
        String add = friendMobile + "$" + URLEncoder.encode("小明", "UTF-8") + "," + strangerMobile + "$" + URLEncoder.encode("Bob", "UTF-8") + ",";
        api.syncFriends(add, "").toBlocking().first();

        ContactsList list = api.getFriends("0").toBlocking().first();
        assertEquals(2, list.getContacts().size());
        for (Contact contact : list.getContacts()) {
            // The registered friend comes back with the decoded name, its user id as remote id and
            // no invite flag; the stranger is marked for invite and then removed.
            if (contact.getNumber().equals(friendMobile)) {
                assertEquals("小明", contact.getName());
                assertEquals(friend.getUserId(), contact.getRemoteId());
                assertTrue(!contact.getIsInvite());
            } else {
                assertTrue(contact.getIsInvite());
                api.syncFriends("", contact.getRemoteId() + ",").toBlocking().first();
            }
        }
        // After removing the stranger, one contact is left, and the intimate-friends list also
        // holds one.
        assertEquals(1, api.getFriends("0").toBlocking().first().getContacts().size());
        assertEquals(1, api.getIntimateFriends("0").toBlocking().first().getContacts().size());
    }
}
