/*
 * Retrofit callback base whose failure handler prints the stack trace and posts a
 * NetworkChangeEvent(false) on the default EventBus, leaving onResponse to subclasses.
 */
package com.teldevia.serve.presenter.net;

import com.teldevia.serve.view.event.NetworkChangeEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class NetworkErrorCallback<T> implements Callback<T> {
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        NetworkChangeEvent networkEvent = new NetworkChangeEvent(false);
        EventBus.getDefault().post(networkEvent);
    }
}
