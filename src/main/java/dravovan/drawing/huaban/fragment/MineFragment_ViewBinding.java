/*
 * Binds MineFragment's annotated fields to views in the inflated layout and attaches click
 * listeners that forward to viewClick. Every lookup is required: a missing id or a view of the
 * wrong type throws, and the quoted field or method text appears in the error message.
 */
package dravovan.drawing.huaban.fragment;

import alm.fbqqwy.dbkwyh.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineFragment_ViewBinding implements Unbinder {
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    // qib_user_notice is both a bound field and a click target, so it is looked up once and cast
    // for the field, and then that same view gets the listener; tv_provider follows the same
    // pattern.
    view = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = Utils.castView(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    // ButterKnife's debouncing listener ignores further clicks on any bound view until the main
    // thread has moved past the current one, so a quick double tap calls viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.viewClick(p1);
      }
    });
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_provider, "field 'tvProvider' and method 'viewClick'");
    target.tvProvider = Utils.castView(view, R.id.tv_provider, "field 'tvProvider'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.viewClick(p1);
      }
    });
    // These last three ids have no field, so they are looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.qib_advice, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.viewClick(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.viewClick(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_user, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.viewClick(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
