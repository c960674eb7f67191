/*
 * Looks up the pager, tab bar and banner container by id in the given root view and assigns them
 * to the activity's fields. A missing id or a view of another type fails at lookup; unbind leaves
 * the fields set.
 */
package dravovan.drawing.huaban;

import alm.fbqqwy.dbkwyh.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MainActivity_ViewBinding implements Unbinder {
	@UiThread
	public MainActivity_ViewBinding(MainActivity target, View source) {
		target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", QMUIViewPager.class);
		target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", QMUITabSegment.class);
		target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
	}

	@Override
	public void unbind() {
	}
}
