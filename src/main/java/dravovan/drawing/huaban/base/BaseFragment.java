/*
 * Fragment counterpart of BaseActivity. onAttach stores the context and host activity.
 * onCreateView inflates getLayoutId without attaching it, binds ButterKnife to the new view and
 * runs initView before returning it. lazyLoad is empty here.
 */
package dravovan.drawing.huaban.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the tab pages: inflates the layout, binds the views, then runs initView.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Both are set in onAttach, so they are null before attach; initView can use them because
     * onCreateView comes after attach.
     */
    protected Activity activity;
    protected Context context;

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Hook that subclasses fill in; AdFragment.showAd runs it once its ad is over.
     */
    protected void lazyLoad() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // initView runs before the view is returned, so getView() is still null inside it; it has
        // to work through the bound fields.
        initView();
        return view;
    }
}
