// Stand-in for JMessage's cn.jpush.im.api.BasicCallback (the IM SDK is not served): the answer of
// an IM call, 0 meaning success.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
