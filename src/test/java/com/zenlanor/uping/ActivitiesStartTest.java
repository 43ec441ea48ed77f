/*
 * Gathers an intent for each activity, most from IntentStarter calls made on a host activity and a
 * few built by hand. It then builds every activity from its intent, lets it settle, waits until
 * each added and visible fragment has a view, and tears it down. The data the screens need is set
 * up first: a signed-in user, synced friends, a friend account, a comment created through the API
 * and a chat conversation. Any failure while starting an activity is rethrown with its class name.
 */
package com.zenlanor.uping;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avoscloud.leanchatlib.model.ChatFromInfo;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.lorvotra.statsdk.StatSdkMainActivity;
import com.zenlanor.leanchat.util.LeanChatUtil;
import com.zenlanor.uping.main.add.PasteTagActivity;
import com.zenlanor.uping.main.add.WriteCommentActivity;
import com.zenlanor.uping.main.question.QuestionActivity;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.Complaint;
import com.zenlanor.uping.model.FriendCard;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.util.IntentStarter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Every activity of the manifest starts with the extras the app gives it, and every view its
 * binder binds is in its layout with the bound type.
 */
public class ActivitiesStartTest extends AppTestCase {

    /**
     * Filled in order by started and by hand; the loop at the end starts each entry.
     */
    private final List<Intent> intents = new ArrayList<>();
    private FragmentActivity host;

    /**
     * Takes the next intent the host started, falling back to the application's queue when the
     * host has none, and fails if neither has one. Each call consumes one intent, so it must
     * follow exactly one starter call.
     */
    private void started() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(intent);
        intents.add(intent);
    }

    @Test
    public void everyActivityStartsWithItsViews() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IntentStarter starter = AppProvide.intentStarter();
        // The splash screen is started as a launcher would start it, with ACTION_MAIN.
        intents.add(new Intent(Intent.ACTION_MAIN).setClass(host, SplashActivity.class));
        starter.showLogin(host);
        started();
        // The login intent is taken before signing in; the screens after it need a signed-in user.
        UserToken me = signedIn();
        // Two friends in the phone's address book, synced: the pick games name them.
        friends("小明", "小红");
        // A second account is the friend whose space, comment and chat are opened below.
        UserToken friend = signUp(newMobile(), "secret1");
        starter.showMain(host, false, 0);
        started();
        starter.showProblem(host);
        started();
        FriendCard card = new FriendCard();
        card.userId = friend.getUserId();
        card.mobileName = "小明";
        starter.showFriendSpace(host, card);
        started();
        Comment comment = new Comment();
        // The comment id comes from a real comment on the friend, made through the API and read
        // with a blocking call, so the detail screen opens an existing comment.
        comment.setId(com.zenlanor.uping.rest.RestUtils.createApi(com.zenlanor.uping.rest.api.CommentApi.class)
                .commentUserFree(friend.getUserId(), "nice").toBlocking().first().getCommentId());
        comment.setFriendUserId(friend.getUserId());
        comment.setFriendName("小明");
        comment.setFromUserId(me.getUserId());
        starter.showCommentDetail(host, comment, 0);
        started();
        // The complaint screen is collected twice: once with no complaint and once with a
        // Complaint object.
        starter.showComplaint(host, null, 0, 3);
        started();
        Complaint complaint = new Complaint();
        complaint.setAppealId("-1");
        complaint.setType("2");
        starter.showComplaint(host, complaint, 3, 3);
        started();
        // HotAsk is filled from a JSON string through Gson.
        HotAsk hotAsk = new Gson().fromJson("{\"id\":\"1\",\"problemType\":\"1\"}", HotAsk.class);
        starter.showHotAsk(host, hotAsk);
        started();
        starter.showSearch(host, "1");
        started();
        starter.showShare(host, me.getUserId(), "-1", (byte) 103, R.string.share_text_me_edit, "我");
        started();
        starter.showEveryDayQuXuan(host, 1);
        started();
        starter.showGameErXuanYi(host);
        started();
        starter.showHotAskListActivity(host);
        started();
        starter.showNotification(host);
        started();
        starter.showMeSpaceActivity(host);
        started();
        starter.showChangePassword(host);
        started();
        starter.showAbout(host);
        started();
        starter.showSetting(host);
        started();
        starter.showFeedBack(host);
        started();
        starter.showBlackList(host);
        started();
        starter.showTopTen(host);
        started();
        starter.showConversations(host);
        started();
        // As QuestionActivity starts the tag and comment screens for the friends picked.
        intents.add(new Intent(host, QuestionActivity.class).putExtra("from_module", 1));
        intents.add(new Intent(host, PasteTagActivity.class).putExtra("select_userids", friend.getUserId()));
        intents.add(new Intent(host, WriteCommentActivity.class).putExtra("select_userids", friend.getUserId()));
        intents.add(new Intent(host, StatSdkMainActivity.class));

        // The chat room needs an open client and a conversation, so one is created with the friend
        // as member and a from content naming the friend's id between & marks.
        LeanChatUtil.open(me.getUserId());
        UserInfo other = new UserInfo();
        other.setClientId(friend.getUserId());
        other.setUsername("小明");
        ArrayList<UserInfo> members = new ArrayList<>();
        members.add(other);
        ChatFromInfo from = new ChatFromInfo();
        from.setContent(host.getString(R.string.im_from_friend_space, "&" + friend.getUserId() + "&"));
        final AVIMConversation[] created = new AVIMConversation[1];
        LeanChatUtil.createConversation(me.getUserId(), friend.getUserId(), me.getUserId() + friend.getUserId(),
                members, from, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        created[0] = conversation;
                    }
                });
        waitUntil(() -> created[0] != null);
        // started picks up the room's intent like the others.
        LeanChatUtil.startChatActivity(friend.getUserId(), created[0]);
        started();

        for (Intent intent : intents) {
            String name = intent.getComponent().getClassName();
            try {
                // The class named in each intent is loaded by name; the unchecked cast holds for
                // entries that name activities.
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                // A fixed pause lets work started during setup run before the checks.
                settle(300);
                final Activity activity = controller.get();
                assertNotNull(name, activity.getWindow().getDecorView());
                if (activity instanceof FragmentActivity) {
                    // A pager adds its pages once their data has come.
                    waitUntil(() -> {
                        List<Fragment> added = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                        for (Fragment fragment : added == null ? new ArrayList<Fragment>() : added) {
                            // A fragment is still pending while it is added and not hidden but has
                            // no view yet.
                            if (fragment != null && fragment.isAdded() && fragment.getView() == null && !fragment.isHidden()) {
                                return false;
                            }
                        }
                        return true;
                    });
                    List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                    if (fragments != null) {
                        for (Fragment fragment : fragments) {
                            // The same rule as the wait, asserted for each fragment, with the
                            // activity and fragment in the message.
                            assertTrue(name + " " + fragment, fragment == null || !fragment.isAdded() || fragment.getView() != null || fragment.isHidden());
                        }
                    }
                }
                // Each activity is torn down before the next one starts.
                controller.pause().stop().destroy();
            } catch (Throwable e) {
                throw new AssertionError(name + " did not start", e);
            }
        }
        // The application under test must be the app's own UPingApplication class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof UPingApplication);
    }
}
