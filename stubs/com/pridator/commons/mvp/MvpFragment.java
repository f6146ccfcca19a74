// Stand-in for the platform's MVP fragment base.
package com.pridator.commons.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class MvpFragment<V extends IView, P extends Presenter<V>> extends Fragment {
    protected P mPresenter;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }
}
