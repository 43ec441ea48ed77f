package com.zenlanor.uping;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.Picasso;
import com.zenlanor.uping.model.DataCenter;
import com.zenlanor.uping.model.account.UserToken;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.AccuntApi;
import com.zenlanor.uping.util.IntentStarter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import de.greenrobot.event.EventBus;

/**
 * Runs a test in a new process of the real app, against the stand-in server that the test run
 * started (StandInServerListener).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static final AtomicLong MOBILES = new AtomicLong(System.currentTimeMillis() % 100000000L);

    /** Robolectric keeps the classes of earlier tests; a process would start with none of their state. */
    @Before
    public void freshProcess() throws Exception {
        for (Field field : AppProvide.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()
                    && !field.getName().startsWith("application")) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        IntentStarter.sIsExited = false;
        // Some screens set layout params on every layout pass; frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(Picasso.class, "singleton");
        // The chat keeps the address book's names and the open conversation for the process.
        clearStatic(com.avoscloud.leanchatlib.utils.ContactUtils.class, "mAllContactsList");
        com.avoscloud.leanchatlib.controller.ChatManager.getInstance().setCurrentAVIMConversation(null);
        // ButterKnife's click debounce is re-enabled by a post that an earlier test may not have run.
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /**
     * Lets the requests this test started come back within it: a process would not see another's
     * answers, and Robolectric keeps the main thread that they post to.
     */
    @org.junit.After
    public void drain() throws Exception {
        settle(1000);
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Calls a static method of the stand-in server, which runs outside Robolectric's sandbox. */
    public static Object server(String method, Object... args) throws Exception {
        Class<?> server = ClassLoader.getSystemClassLoader().loadClass("com.zenlanor.stubs.server.StandInServer");
        for (Method m : server.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    public static String newMobile() {
        return String.format("139%08d", MOBILES.incrementAndGet() % 100000000L);
    }

    /** A new account on the server, made through the app's own api. */
    public static UserToken signUp(String mobile, String password) throws Exception {
        AccuntApi api = RestUtils.createApi(AccuntApi.class);
        api.getCheckCode(mobile, (byte) 1).toBlocking().first();
        return api.register(mobile, password, (String) server("checkCode", mobile)).toBlocking().first();
    }

    /** A new account whose session the app keeps, as after signing in. */
    public static UserToken signedIn() throws Exception {
        String mobile = newMobile();
        UserToken token = signUp(mobile, "secret1");
        AppProvide.dataCenter().saveUserToken(token);
        AppProvide.dataCenter().saveUserMobile(mobile);
        return token;
    }

    /** Does what the user with that session does on their own phone: the app's api calls carry their session. */
    public static <T> T as(UserToken user, Callable<T> action) throws Exception {
        DataCenter data = AppProvide.dataCenter();
        UserToken mine = new UserToken(data.getUserID(), data.getUserToken(), data.getUserAvatar() == null ? "" : data.getUserAvatar());
        data.saveUserToken(user);
        try {
            return action.call();
        } finally {
            data.saveUserToken(mine);
        }
    }

    /** The screen that the activity started, as the host would start it. */
    public static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The screen as the host brings it back after ending the app's process in the background: the
     * old one saves its state and goes, and a new one for the same intent is made from that state.
     */
    public static <T extends android.app.Activity> T restored(T shown) {
        android.os.Bundle state = new android.os.Bundle();
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(shown);
        host.callActivityOnSaveInstanceState(shown, state);
        host.callActivityOnStop(shown);
        host.callActivityOnDestroy(shown);
        @SuppressWarnings("unchecked") Class<T> type = (Class<T>) shown.getClass();
        return org.robolectric.Robolectric.buildActivity(type, shown.getIntent()).setup(state).get();
    }

    /** The view of the activity that shows this text, once it does. */
    public static android.view.View shown(android.app.Activity activity, String text) throws Exception {
        final android.view.View root = activity.getWindow().getDecorView();
        waitUntil(() -> findText(root, text) != null);
        return findText(root, text);
    }

    /** The first view below root that shows this text, or null. */
    public static android.view.View findText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Friends with accounts, in the phone's address book under these names, synced and kept as at
     * an earlier start of the app.
     */
    public static java.util.List<UserToken> friends(String... names) throws Exception {
        java.util.List<UserToken> friends = new java.util.ArrayList<>();
        String[] book = new String[names.length * 2];
        for (int i = 0; i < names.length; i++) {
            book[2 * i] = names[i];
            book[2 * i + 1] = newMobile();
            friends.add(signUp(book[2 * i + 1], "secret1"));
        }
        synced(book);
        return friends;
    }

    /** The phone's address book (name, number, name, number …), synced and kept as at an earlier start of the app. */
    public static com.zenlanor.stubs.host.PhoneBook synced(String... book) throws Exception {
        com.zenlanor.stubs.host.PhoneBook phone = com.zenlanor.stubs.host.PhoneBook.install();
        StringBuilder add = new StringBuilder();
        for (int i = 0; i < book.length; i += 2) {
            phone.add(book[i], book[i + 1]);
            add.append(book[i + 1]).append('$').append(java.net.URLEncoder.encode(book[i], "utf-8")).append(',');
        }
        com.zenlanor.uping.rest.api.ContactApi contacts = RestUtils.createApi(com.zenlanor.uping.rest.api.ContactApi.class);
        contacts.syncFriends(add.toString(), "").toBlocking().first();
        AppProvide.dataCenter().setContacts(contacts.getFriends("0").toBlocking().first().getContacts(), true);
        return phone;
    }

    /** Runs the main looper a frame at a time until the condition holds, while background work goes on. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            frame();
            Thread.sleep(10);
        }
    }

    /**
     * One frame of the main looper: 16 ms of its clock, a millisecond at a time. A task that posts
     * itself again at once (a scroller running on the clock) runs on as the clock moves, as on a
     * device, instead of holding the clock still.
     */
    public static void frame() {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int ms = 0; ms < 16; ms++) {
            for (int tasks = 0; tasks < 50 && !looper.isIdle(); tasks++) {
                looper.runOneTask();
            }
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
    }

    /** Runs the main looper for that much real time, a frame at a time, as background work comes back. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frame();
            Thread.sleep(10);
        }
    }
}
