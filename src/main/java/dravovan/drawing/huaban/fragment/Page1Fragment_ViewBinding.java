/*
 * Binds Page1Fragment's flFeed and qibStart fields to their views and attaches no listeners; each
 * lookup throws if its id is missing or the view has another type.
 */
package dravovan.drawing.huaban.fragment;

import alm.fbqqwy.dbkwyh.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Page1Fragment_ViewBinding implements Unbinder {
  @UiThread
  public Page1Fragment_ViewBinding(Page1Fragment target, View source) {
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.qibStart = Utils.findRequiredViewAsType(source, R.id.qib_start, "field 'qibStart'", QMUIAlphaImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
