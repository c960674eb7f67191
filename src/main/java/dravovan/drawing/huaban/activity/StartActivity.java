/*
 * Gates launch on the protocol dialog. Agreeing opens SplashActivity, refusing only closes, and
 * when showIfNeeded reports no dialog the splash opens at once; this screen finishes in every
 * case.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.content.Intent;

import dravovan.drawing.huaban.base.BaseActivity;
import dravovan.drawing.huaban.view.ProtocolDialog;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {

        boolean shouldShowProtocol = ProtocolDialog.showIfNeeded(this, new ProtocolDialog.Listener() {
            @Override
            public void onRefuse() {
                finish();
            }

            @Override
            public void onAgree() {
                startActivity(new Intent(mContext, SplashActivity.class));
                finish();
            }
        });
        // A false result skips the dialog and proceeds as if the user had agreed.
        if (!shouldShowProtocol) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }
}
