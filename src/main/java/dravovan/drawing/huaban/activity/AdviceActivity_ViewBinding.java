/*
 * Binds the top bar and both text fields by id, then wires the submit button to onViewClick
 * through a debouncing listener, so a second tap right after the first is dropped.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AdviceActivity_ViewBinding implements Unbinder {
	@UiThread
	public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
		target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
		target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
		target.etContent2 = Utils.findRequiredViewAsType(source, R.id.etContent2, "field 'etContent2'", EditText.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
		// The clicked view is passed on so the switch in onViewClick matches it by its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClick(clicked);
			}
		});
	}

	@Override
	public void unbind() {
	}
}
