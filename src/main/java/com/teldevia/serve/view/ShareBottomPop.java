/*
 * Bottom popup that offers WeChat chat, WeChat timeline and copy-link sharing for one
 * ShareInfoBean. The constructor builds a single WechatShareModel from the bean, and every
 * option's click handler first dismisses the popup and then acts on that shared model. The two
 * WeChat handlers set the model's scene. They then either pass it to BUtils.downLoadImage when a
 * thumbnail value is present, or build and send a web page share at once. The copy handler puts
 * the model's URL on the clipboard. showDialog wraps a popup in an ImageLoaderBuilder that closes
 * on an outside touch or the back key.
 */
package com.teldevia.serve.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.teldevia.serve.R;
import com.teldevia.serve.erp.bean.ShareInfoBean;
import com.teldevia.serve.model.WechatShareModel;
import com.teldevia.serve.view.utils.BUtils;
import com.teldevia.serve.view.utils.ToastUtil;
import com.teldevia.serve.wxapi.share.WechatShareTools;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import dialog.popup.builder.ImageLoaderBuilder;

public class ShareBottomPop extends BottomPopupView {
    private LinearLayout wechatLL;
    private LinearLayout pyqLL;
    private LinearLayout copyLinkLL;
    private TextView cancelTxt;

    private Context mContext;
    private ShareInfoBean shareInfoBean;
    /**
     * Stays null when the constructor gets a null info. Every handler checks it, so with no info
     * the options only dismiss the popup, after the install check for the WeChat options.
     */
    private WechatShareModel shareModel;

    public ShareBottomPop(Context context, ShareInfoBean info) {
        super(context);
        this.mContext = context;
        this.shareInfoBean = info;
        if (info != null) {
            shareModel = new WechatShareModel(shareInfoBean.getLink(),
                    shareInfoBean.getTitle(), shareInfoBean.getDesc(), shareInfoBean.getThumbData());
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        wechatLL = findViewById(R.id.wechatLL);
        pyqLL = findViewById(R.id.pyqLL);
        copyLinkLL = findViewById(R.id.copyLinkLL);
        cancelTxt = findViewById(R.id.cancelTxt);
        wechatLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The install check runs after dismiss, so the popup is already closing when the
                // toast appears; without WeChat nothing else happens.
                if (!CustomerApplication.instance.mWxApi.isWXAppInstalled()) {
                    ToastUtil.INSTANCE.showShortToast("微信未安装", mContext);
                    return;
                }
                if (shareModel != null) {
                    // scene is a mutable field on the one shared model, so each tap overwrites it
                    // before sending and the option tapped last decides where the share goes.
                    shareModel.scene = SendMessageToWX.Req.WXSceneSession;
                    // A non-empty thumbnail value goes through BUtils.downLoadImage. An empty or
                    // null one sends right away, with null as creatShareModel's third argument.
                    if (!TextUtils.isEmpty(shareModel.getThumbData())) {
                        //网络请求
                        BUtils.INSTANCE.downLoadImage(mContext, shareInfoBean.getThumbData(), shareModel);
                    } else {
                        WechatShareTools.shareWebPage(BUtils.INSTANCE.creatShareModel(mContext, shareModel, null));
                    }
                }
            }
        });
        pyqLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!CustomerApplication.instance.mWxApi.isWXAppInstalled()) {
                    ToastUtil.INSTANCE.showShortToast("微信未安装", mContext);
                    return;
                }
                if (shareModel != null) {
                    // Same flow as the wechatLL handler; only the timeline scene differs.
                    shareModel.scene = SendMessageToWX.Req.WXSceneTimeline;
                    if (!TextUtils.isEmpty(shareModel.getThumbData())) {
                        //网络请求
                        BUtils.INSTANCE.downLoadImage(mContext, shareInfoBean.getThumbData(), shareModel);
                    } else {
                        WechatShareTools.shareWebPage(BUtils.INSTANCE.creatShareModel(mContext, shareModel, null));
                    }
                }
            }
        });
        copyLinkLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (shareModel != null) {
                    BUtils.INSTANCE.copyContentToClipboard(shareModel.getUrl(), mContext);
                }
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows the popup passed in, not necessarily this instance. The builder is created from this
     * instance's context.
     */
    public void showDialog(ShareBottomPop dialog) {
        ImageLoaderBuilder b = ImageLoaderBuilder.create(mContext);

        b.dismissOnTouchOutside(true);
        b.dismissOnBackPressed(true);
        b.popup(dialog);
        b.show();
    }
}
