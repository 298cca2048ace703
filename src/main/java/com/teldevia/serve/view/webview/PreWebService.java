/*
 * An Android Service that adds no behavior; onBind returns null, so binding yields no interface.
 */
package com.teldevia.serve.view.webview;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PreWebService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
