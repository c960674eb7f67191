/*
 * Binds VideoFragment's banner, list and feed container fields to their ids, and each lookup
 * throws if its id is missing or has another type. No listeners are attached, because
 * VideoFragment registers its banner and item listeners itself.
 */
package dravovan.drawing.huaban.fragment;

import alm.fbqqwy.dbkwyh.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

public class VideoFragment_ViewBinding implements Unbinder {
  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
