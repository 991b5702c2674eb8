package com.elvino.jiumao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.elvino.jiumao.bean.UserInfoBean;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import config.AppConfig;
import config.AppSettings;
import util.ToastUtil;

/**
 * The Application. It holds the signed-in user in memory (and through AppSettings on disk) and
 * offers the app-wide actions: dialing, saving a picture, opening the online service.
 */
public class YabeiApp extends Application {

    public static final String appId = AppConfig.WX_APP_ID;

    private static YabeiApp instance;

    private static UserInfoBean userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        userInfo = AppSettings.getInstance().load();
        if (AppSettings.getInstance().isPrivacyAgreed()) {
            init();
        }
    }

    public static YabeiApp getInstance() {
        return instance;
    }

    /** Start-up work that may only run once the user has agreed to the privacy policy. */
    public static void init() {
        IWXAPI api = WXAPIFactory.createWXAPI(instance, appId, true);
        api.registerApp(appId);
    }

    public static void initAfterPrivacy() {
        init();
    }

    public static UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfoBean info) {
        userInfo = info;
    }

    public static UserInfoBean getLoginInfo() {
        return getUserInfo();
    }

    /** Keeps the user in memory and in AppSettings. */
    public static void saveUser(UserInfoBean info) {
        setUserInfo(info);
        AppSettings.getInstance().save(info);
    }

    /** Signed in means a stored user with a token. */
    public static boolean isLoggedIn() {
        return userInfo != null && userInfo.getData() != null && userInfo.getData().getUser() != null
                && !TextUtils.isEmpty(userInfo.getData().getUser().getToken());
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * The signed-in user's id. Not named getUserId: Robolectric's android-all, which the app is
     * compiled against, holds ContextWrapper's hidden instance method of that name.
     */
    public static String getLoginUserId() {
        return isLoggedIn() ? userInfo.getData().getUser().getId() : "";
    }

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Saves what the ImageView shows as a PNG in the pictures folder. */
    public static void saveImage(Context context, ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            ToastUtil.show(context, "图片未加载", Toast.LENGTH_SHORT);
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "jiumao_" + System.currentTimeMillis() + ".png");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            ToastUtil.show(context, "已保存到相册", Toast.LENGTH_SHORT);
        } catch (IOException e) {
            ToastUtil.show(context, "保存失败", Toast.LENGTH_SHORT);
        }
    }

    public static void saveImageToAlbum(Activity activity, ImageView imageView) {
        saveImage(activity, imageView);
    }

    /** Opens the WeChat customer-service chat; without WeChat the user is told so. */
    public static void openOnlineKefu(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(context, "您还未安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = AppConfig.WX_KEFU_CORP_ID;
        req.url = AppConfig.WX_KEFU_URL;
        api.sendReq(req);
    }
}
