/*
 * Looks up the filing record for a name and shows it in the result view. The name starts as the
 * "provider" extra and is replaced by the trimmed search text when the search button is pressed.
 * Each lookup posts the name as a form request and parses the reply into ProviderModel. On success
 * the result text shows five record fields in blue; otherwise it shows a red not-filed message.
 * Network errors re-run the same query from the error callback, counted in retryCount.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import dravovan.drawing.huaban.ad.AdActivity;
import dravovan.drawing.huaban.entity.ProviderModel;

public class ProviderActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;
    /**
     * Name sent in each query; initView sets it first and each search click sets it again.
     */
    private String keyword = "";
    /**
     * Counts attempts on the error path. Starting at 1, the first and second errors each retry,
     * and the third (3 > 2) gives up with a toast.
     */
    private int retryCount = 1;

    private void queryIcp() {
        showLoading("正在查询");
        // Uri.encode percent-escapes the name so spaces and non-ASCII text stay inside the one
        // query parameter.
        RxHttp request = RxHttp.postForm("https://api.leafone.cn/api/icp?type=6&&name=" + Uri.encode(keyword));
        // RxLife.toMain delivers the callbacks on the main thread, where they touch the views, and
        // ends the subscription with the activity's lifecycle.
        request.asClass(ProviderModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<ProviderModel>() {

                @Override
                public void onNext(ProviderModel content) {
                    hideLoading();
                    // Only code 200 with a data map can show a record; any other reply falls
                    // through to the red message below.
                    if (content.getCode() == 200) {
                        Map<String, String> data = content.getData();
                        if (data != null) {
                            try {
                                // Removing every bracket turns a one-element list into a single
                                // JSON object. A list that doesn't parse so, or lacks a field,
                                // ends in the JSONException branch and shows as not filed.
                                String record = data.get("list");
                                record = record.replace("[", "");
                                record = record.replace("]", "");
                                JSONObject obj = new JSONObject(record);
                                String serviceName = obj.getString("serviceName");
                                String serviceLicence = obj.getString("serviceLicence");
                                String unitName = obj.getString("unitName");
                                String updateData = obj.getString("updateRecordTime");
                                String natureName = obj.getString("natureName");
                                result.setText("App名称: " + serviceName + "\n\n网站备案/许可证号:" + serviceLicence + "\n\n主办单位名称:" + unitName + "\n\n审核日期:" + updateData + "\n\n主办单位性质:" + natureName);
                                result.setTextColor(Color.parseColor("#2E00E5"));
                                // Returning here skips the failure message after the try block
                                // once a record has been shown.
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reached for a non-200 code, a missing data map or an unreadable list; the
                    // result turns red with the not-filed message.
                    showToast("查询失败，请稍候再试");
                    result.setText("App未备案/备案号填写错误");
                    result.setTextColor(Color.parseColor("#FF0606"));
                }

                @Override
                public void onError(Throwable throwable) {
                    hideLoading();
                    // Loading is hidden first because a retry calls queryIcp, which shows it
                    // again.
                    if (retryCount > 2) {
                        showToast("查询失败，请稍候再试");
                    } else {
                        retryCount++;
                        queryIcp();
                    }
                }

                @Override
                public void onComplete() {

                }
            }
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_provider;
    }

    @Override
    protected void initView() {
        // Puts the incoming name in the search box so it can be edited, then runs the first query
        // at once.
        keyword = getIntent().getStringExtra("provider");
        search.setText(keyword);
        topBar.setTitle("备案查询");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        qibSearch.setOnClickListener(this::onSearchClick);
        queryIcp();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSearchClick(View v) {
        // The trimmed box text becomes the keyword before the query runs from a new thread; if
        // queryIcp throws, the catch hides loading and shows an error tip on the top bar.
        keyword = search.getText().toString().trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    queryIcp();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                    showErrorTip(topBar, "查询失败，请重试！");
                }
            }
        }).start();
    }
}
