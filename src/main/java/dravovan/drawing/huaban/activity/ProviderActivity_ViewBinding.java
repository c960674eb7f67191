/*
 * Connects ProviderActivity's four view fields to its layout. The constructor finds each view in
 * the source by id and type and stores it on the target, and unbind leaves the fields as they are.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ProviderActivity_ViewBinding implements Unbinder {
    @UiThread
    public ProviderActivity_ViewBinding(ProviderActivity target, View source) {
        // findRequiredViewAsType fails when the id is absent or its view has another type, naming
        // the quoted field in the message.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.qibSearch = Utils.findRequiredViewAsType(source, R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
    }

    @Override
    public void unbind() {
    }
}
