/*
 * Finds the web view and top bar by id in the root view and assigns them to the activity's fields;
 * a missing or mistyped view fails at lookup.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity_ViewBinding implements Unbinder {
	@UiThread
	public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
		target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
	}

	@Override
	public void unbind() {
	}
}
