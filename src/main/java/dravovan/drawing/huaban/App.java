/*
 * Sets up process-wide services once and exposes the application object through a static accessor,
 * with helpers that build storage folder paths. onCreate stores the instance first, then
 * initializes the database, the swipe-back manager, the HTTP client and the analytics pre-init, so
 * getInstance returns null until onCreate has run. The two public-folder helpers create their
 * folder on every call; the ringtones helper only builds a path.
 */
package dravovan.drawing.huaban;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

import alm.fbqqwy.dbkwyh.R;

import dravovan.drawing.huaban.ad.AdConfig;
import dravovan.drawing.huaban.util.HttpClientConfig;

public class App extends Application {
    /**
     * Assigned in onCreate; null before the application object has been created.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Public Downloads folder plus the app name, for example ".../Download/<app name>". The
     * directory is created when it is missing.
     */
    public String getDownloadPath() {
        String downloadPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        // The result of createFolder is only printed, and the path is returned either way.
        System.out.println(FileUtils.createFolder(downloadPath));
        return downloadPath;
    }

    /**
     * Same as getDownloadPath but under the public Pictures folder, again named after the app.
     */
    public String getPicturesPath() {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(path));
        return path;
    }

    public String getRingtonesPath() {
        // App-specific external directory named "ringtones"; unlike the other helpers the path
        // ends with a slash so a file name can be appended directly.
        String path = getExternalFilesDir("ringtones").getPath() + "/";
        return path;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs as soon as the base context is attached, before onCreate, so classes in secondary
        // dex files can load during the setup below.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any setup call so code run by those calls can already reach this object
        // through getInstance.
        instance = this;
        LitePal.initialize(this);

        QMUISwipeBackActivityManager.init(this);

        HttpClientConfig.initHttp(this);

        // 预初始化
        UMConfigure.preInit(this, AdConfig.UMENG_KEY, getString(R.string.channel));
    }

}
