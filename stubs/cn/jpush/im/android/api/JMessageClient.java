// Stand-in for JMessage's cn.jpush.im.android.api.JMessageClient (the IM SDK and its server are not
// served). Everything stays in this process: login succeeds for any non-empty user and password and
// is remembered, conversations are kept in memory per user, and a sent message reaches the
// registered event receivers when its target is the logged-in user. Receivers declare
// onEvent(SomeEvent) / onEventMainThread(SomeEvent) and are called by name and parameter type on
// the main thread; callbacks run there too.
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_INVALID_PARAMETERS = 871301;

    private static final String PREFS = "cn.jpush.im.prefs";
    private static final String KEY_USER = "user_name";

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    // owner -> peer -> messages, oldest first
    private static final Map<String, Map<String, List<Message>>> conversations = new HashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static Context context;
    private static UserInfo myInfo;
    private static boolean debugMode;
    private static int notificationFlag;

    /**
     * msgRoaming is ignored here; in the real SDK it makes earlier messages sync from the server
     * after login.
     */
    public static void init(Context context, boolean msgRoaming) {
        JMessageClient.context = context.getApplicationContext();
        String user = prefs().getString(KEY_USER, null);
        if (user != null) {
            myInfo = new UserInfo(user);
        }
    }

    /**
     * Stored but read nowhere here; the real SDK uses it to turn its own logging on or off.
     */
    public static void setDebugMode(boolean debugMode) {
        JMessageClient.debugMode = debugMode;
    }

    /**
     * Stored but read nowhere here, so it changes nothing; the real SDK uses the flag to choose
     * how incoming-message notifications are shown.
     */
    public static void setNotificationFlag(int flag) {
        notificationFlag = flag;
    }

    public static void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    public static void login(final String userName, String password, final BasicCallback callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            answer(callback, CODE_INVALID_PARAMETERS, "invalid user name or password");
            return;
        }
        myInfo = new UserInfo(userName);
        if (context != null) {
            prefs().edit().putString(KEY_USER, userName).apply();
        }
        answer(callback, CODE_SUCCESS, "Success");
    }

    public static void logout() {
        UserInfo me = myInfo;
        if (me == null) {
            return;
        }
        myInfo = null;
        if (context != null) {
            prefs().edit().remove(KEY_USER).apply();
        }
        post(new LoginStateChangeEvent(me, LoginStateChangeEvent.Reason.user_logout));
    }

    /**
     * @throws IllegalStateException when no user is logged in
     */
    public static Message createSingleTextMessage(String userName, String text) {
        if (myInfo == null) {
            throw new IllegalStateException("not logged in");
        }
        return new Message(nextId.getAndIncrement(), myInfo, new UserInfo(userName), ContentType.text, new TextContent(text));
    }

    /**
     * options are ignored here and the send callback always gets CODE_SUCCESS; the real SDK sends
     * over the network and can report a failure.
     */
    public static void sendMessage(final Message message, MessageSendingOptions options) {
        String from = message.getFromUser().getUserName();
        String to = message.getTargetUser().getUserName();
        synchronized (conversations) {
            conversation(from, to).add(message);
            if (!from.equals(to)) {
                conversation(to, from).add(message);
            }
        }
        // later on the main thread, so a callback set right after this call still gets the answer
        handler.post(new Runnable() {
            @Override
            public void run() {
                BasicCallback callback = message.getOnSendCompleteCallback();
                if (callback != null) {
                    callback.gotResult(CODE_SUCCESS, "Success");
                }
            }
        });
        if (myInfo != null && myInfo.getUserName().equals(to)) {
            post(new MessageEvent(message));
        }
    }

    private static List<Message> conversation(String owner, String peer) {
        Map<String, List<Message>> byPeer = conversations.get(owner);
        if (byPeer == null) {
            byPeer = new HashMap<>();
            conversations.put(owner, byPeer);
        }
        List<Message> messages = byPeer.get(peer);
        if (messages == null) {
            messages = new ArrayList<>();
            byPeer.put(peer, messages);
        }
        return messages;
    }

    private static void answer(final BasicCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, desc);
            }
        });
    }

    /** Calls onEvent / onEventMainThread of every registered receiver that takes this event's type. */
    private static void post(final Object event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Object receiver : receivers) {
                    for (Method method : receiver.getClass().getMethods()) {
                        String name = method.getName();
                        Class<?>[] types = method.getParameterTypes();
                        // onEvent also runs on the main thread here; the real SDK calls onEvent on
                        // a background thread and only onEventMainThread on the main thread.
                        if ((name.equals("onEvent") || name.equals("onEventMainThread"))
                                && types.length == 1 && types[0].isInstance(event)) {
                            try {
                                method.invoke(receiver, event);
                            } catch (IllegalAccessException e) {
                                throw new IllegalStateException(e);
                            } catch (InvocationTargetException e) {
                                Throwable cause = e.getCause();
                                if (cause instanceof RuntimeException) {
                                    throw (RuntimeException) cause;
                                }
                                throw new IllegalStateException(cause);
                            }
                        }
                    }
                }
            }
        });
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
