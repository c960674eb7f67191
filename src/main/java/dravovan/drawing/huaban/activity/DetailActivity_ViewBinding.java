/*
 * Finds the top bar and progress web view by id in the root view and assigns them to the
 * activity's fields; each lookup fails if its id is absent or the view has another type.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import dravovan.drawing.huaban.view.ProgressWebView;

public class DetailActivity_ViewBinding implements Unbinder {
	@UiThread
	public DetailActivity_ViewBinding(DetailActivity target, View source) {
		target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
	}

	@Override
	public void unbind() {
	}
}
