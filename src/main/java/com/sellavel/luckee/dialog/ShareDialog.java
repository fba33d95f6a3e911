/*
 * Builds a bottom sheet that shares one web link to social platforms. The constructor wraps the
 * ShareInfo in a web media object with title, description and thumbnail, and attaches it to one
 * ShareAction. init then adds one row per platform. Tapping a row logs an event with the platform
 * and the info id, sets that platform and the listener on the shared action, starts the share and
 * closes the dialog. The cancel button and the dismiss area only close it.
 */
package com.sellavel.luckee.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sellavel.luckee.R;
import com.sellavel.luckee.bean.ShareInfo;
import com.sellavel.luckee.uitls.ActivityInfoStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * A null value makes init use four default platforms.
     */
    SHARE_MEDIA[] shareMedias;
    ShareAction shareAction;
    UMWeb umWeb;
    LinearLayout layContent;//内容
    List<ShareItem> shareList = new ArrayList<>();
    Button btnCancle;
    View vDismiss;
    private Activity activity;
    private String id;
    private UMShareListener umShareListener;

    public ShareDialog(Activity context, @NonNull ShareInfo info, @Nullable SHARE_MEDIA[] shareMedias, UMShareListener umShareListener) {
        super(context, R.style.bottomDialog);
        // activity must be set before init runs, because ShareItem and createItemView use it for
        // strings and inflation.
        this.activity = context;
        this.umShareListener = umShareListener;
        this.shareMedias = shareMedias;
        shareAction = new ShareAction(context);
        id = info.id;
        umWeb = new UMWeb(info.targetUrl);
        // A null or empty title falls back to the app name, so the shared card always has a title.
        umWeb.setTitle(TextUtils.isEmpty(info.title) ? context.getString(R.string.app_name) : info.title);
        umWeb.setDescription(info.text);
        //设置分享图片，参数2为图片的url地址
        UMImage thumb = new UMImage(context, info.imgUrl);
        umWeb.setThumb(thumb);
        // The media is attached once here, and every platform row reuses this action with it.
        shareAction.withMedia(umWeb);
        init();
    }

    /**
     * 初始化dialog
     */
    private void init() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        layContent = (LinearLayout) view.findViewById(R.id.lay_content);
        btnCancle = (Button) view.findViewById(R.id.btn_cancle);
        vDismiss = view.findViewById(R.id.v_dismiss);
        vDismiss.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        // The root also uses this listener, but onClick closes the dialog only when the clicked id
        // is the cancel button or the dismiss area.
        view.setOnClickListener(this);
        // With no explicit list, the four defaults are added in this fixed order.
        if (shareMedias == null) {
            shareList.add(new ShareItem(SHARE_MEDIA.QQ));
            shareList.add(new ShareItem(SHARE_MEDIA.WEIXIN));
            shareList.add(new ShareItem(SHARE_MEDIA.WEIXIN_CIRCLE));
            shareList.add(new ShareItem(SHARE_MEDIA.QZONE));
        }else {
            // An empty array gives a dialog with no platform rows.
            for (SHARE_MEDIA shareMedia:shareMedias){
                shareList.add(new ShareItem(shareMedia));
            }
        }
        // Rows are added in list order, so the order of shareMedias is the order on screen.
        for (ShareItem shareItem : shareList) {
            layContent.addView(createItemView(shareItem));
        }
        setContentView(view);
    }

    private View createItemView(final ShareItem shareItem) {
        // Inflated against layContent with attachToRoot false, so layout params come from the
        // parent and the caller adds the row itself.
        View paymentView = LayoutInflater.from(activity).inflate(R.layout.item_share, layContent, false);
        ImageView ivIcon = (ImageView) paymentView.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) paymentView.findViewById(R.id.tv_name);
        ivIcon.setBackgroundResource(shareItem.resId);
        tvName.setText(shareItem.name);
        paymentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                Properties properties = new Properties();
                // Properties is a Hashtable, so setProperty throws NullPointerException on a null
                // value. A null info.id therefore fails here, before any sharing starts.
                properties.setProperty("type",shareItem.shareMedia.toString());
                properties.setProperty("id",id);
                ActivityInfoStrings.sendNormalEvent("share_type",properties);
                // Platform and callback are set on the shared action at each tap, so the last
                // tapped platform is the one used. The dialog closes right after share() is
                // called.
                shareAction.setPlatform(shareItem.shareMedia).setCallback(umShareListener).share();
                ShareDialog.this.dismiss();
            }
        });
        return paymentView;
    }


    /**
     * Maps a platform to its label and icon. It is an inner class because it needs activity for
     * string lookup.
     */
    class ShareItem {
        String name;
        int resId;
        SHARE_MEDIA shareMedia;

        ShareItem(SHARE_MEDIA shareMedia) {
            this.shareMedia = shareMedia;
            // A platform outside these four cases leaves name null and resId 0.
            // setBackgroundResource(0) then clears the icon background.
            switch (shareMedia) {
                case WEIXIN:
                    name = activity.getString(R.string.wechat);
                    resId = R.drawable.umeng_socialize_wechat;
                    break;
                case QQ:
                    name = activity.getString(R.string.qq);
                    resId = R.drawable.umeng_socialize_qq;
                    break;
                case QZONE:
                    name = activity.getString(R.string.qzone);
                    resId = R.drawable.umeng_socialize_qzone;
                    break;
                case WEIXIN_CIRCLE:
                    name = activity.getString(R.string.wechat_circle);
                    resId = R.drawable.umeng_socialize_wxcircle;
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.v_dismiss:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
