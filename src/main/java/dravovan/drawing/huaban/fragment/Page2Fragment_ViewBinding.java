/*
 * Binds Page2Fragment's four view fields to their ids: the search button, feed container, function
 * grid and head-make image. Each lookup throws if its id is missing or the view has another type.
 * No click listeners are bound here, because Page2Fragment sets its own in initView.
 */
package dravovan.drawing.huaban.fragment;

import alm.fbqqwy.dbkwyh.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Page2Fragment_ViewBinding implements Unbinder {
  @UiThread
  public Page2Fragment_ViewBinding(Page2Fragment target, View source) {
    target.qibSearch = Utils.findRequiredViewAsType(source, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.funList = Utils.findRequiredViewAsType(source, R.id.funList, "field 'funList'", RecyclerView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
