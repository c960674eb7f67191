package dravovan.drawing.huaban;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.g_2;
import com.quexin.pickmedialib.h_2;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;
import org.litepal.R;

import dravovan.drawing.huaban.ad.AdConfig;
import dravovan.drawing.huaban.util.HttpClientConfig;

/**
 * Application subclass. onCreate stores the single instance here, so getInstance returns null
 * until onCreate has run.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Public Downloads folder plus the app name, for example ".../Download/<app name>". Nothing
     * here creates the directory.
     */
    public String getDownloadPath() {
        String downloadPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        System.out.println(h_2.b(downloadPath));
        return downloadPath;
    }

    /**
     * Same layout as getDownloadPath, but under the public Pictures folder.
     */
    public String getPicturesPath() {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        System.out.println(h_2.b(path));
        return path;
    }

    public String getRingtonesPath() {
        // The trailing "/" lets callers append a file name directly.
        String path = getExternalFilesDir("ringtones").getPath() + "/";
        return path;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before any class from a secondary dex
        // file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initializers below, so anything they trigger can already reach
        // App.getInstance().
        instance = this;
        LitePal.initialize(this);

        g_2.d(this);

        HttpClientConfig.initHttp(this);

        // 预初始化
        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(alm.fbqqwy.dbkwyh.R.string.channel));
    }

}
