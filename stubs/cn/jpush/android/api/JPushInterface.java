// Stand-in for JPush's cn.jpush.android.api.JPushInterface (the push SDK and its service are not
// served). The registration id is a stable random id kept in SharedPreferences; alias operations are
// kept there too and answered, as the real service does, by a broadcast to the app's
// JPushMessageReceiver (manifest action cn.jpush.android.intent.RECEIVE_MESSAGE).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OPERATION = "cn.jpush.android.OPERATION";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String OPERATION_REGISTER = "register";
    public static final String OPERATION_ALIAS = "alias";

    private static final String PREFS = "cn.jpush.android.prefs";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    /**
     * The id is made here on first call and kept locally; the real SDK gets it from the JPush
     * server and gives an empty string until that registration completes.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
            Intent intent = intent(context, OPERATION_REGISTER);
            intent.putExtra(EXTRA_REGISTRATION_ID, id);
            context.sendBroadcast(intent);
        }
        return id;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        sendAliasResult(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        sendAliasResult(context, sequence, null);
    }

    private static void sendAliasResult(Context context, int sequence, String alias) {
        Intent intent = intent(context, OPERATION_ALIAS);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        // The error code is always 0 here, so every alias operation succeeds; the real service can
        // answer with a failure code.
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        intent.putExtra(EXTRA_ALIAS, alias);
        context.sendBroadcast(intent);
    }

    private static Intent intent(Context context, String operation) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OPERATION, operation);
        return intent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
