package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Assigns the three EditText and top bar fields, then sends clicks on btnSubmit to onViewClick.
 * Every id used must exist in activity_advice.
 */
public class AdviceActivity_ViewBinding implements Unbinder {
	@UiThread
	public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
		target.topBar = c.c(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
		target.etContent = c.c(source, R.id.etContent, "field 'etContent'", EditText.class);
		target.etContent2 = c.c(source, R.id.etContent2, "field 'etContent2'", EditText.class);
		View view;
		view = c.b(source, R.id.btnSubmit, "method 'onViewClick'");
		view.setOnClickListener(new b() {
			@Override
			public void a(View clicked) {
				target.onViewClick(clicked);
			}
		});
	}
}
