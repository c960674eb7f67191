/*
 * Feedback form with two text fields. Submit shows a success toast and closes the screen when
 * either field has non-blank text. If both are blank it shows a toast and stays open.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import dravovan.drawing.huaban.ad.AdActivity;

public class AdviceActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etContent2)
    EditText etContent2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void initView() {
        topBar.setTitle("意见反馈")
                .setTextColor(Color.BLACK);
        // The left top-bar button only finishes the activity.
        topBar.addLeftImageButton(R.mipmap.icon_black_back, R.id.top_bar_left_image).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }


    @OnClick(R.id.btnSubmit)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                String content = etContent.getText().toString();
                String content2 = etContent2.getText().toString();
                // Whitespace counts as empty: spaces only in both fields block submit, while text
                // in either one is enough.
                if (content.trim().isEmpty() && content2.trim().isEmpty()) {
                    Toast.makeText(mContext, "未输入内容", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }
}
