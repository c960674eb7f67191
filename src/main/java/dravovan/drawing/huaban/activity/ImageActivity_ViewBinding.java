/*
 * Finds the grid list and top bar by id in the root view and assigns them to the activity's
 * fields; a missing or mistyped view fails at lookup.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImageActivity_ViewBinding implements Unbinder {
	@UiThread
	public ImageActivity_ViewBinding(ImageActivity target, View source) {
		target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
		target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
	}

	@Override
	public void unbind() {
	}
}
