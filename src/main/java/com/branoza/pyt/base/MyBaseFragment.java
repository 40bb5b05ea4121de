/*
 * Base fragment that gets its view from the subclass, binds ButterKnife fields to that view, and
 * then runs data and listener setup. onCreate stores the host activity and the application context
 * before onCreateView runs. So initData and initListener can use those two fields along with the
 * bound views.
 */
package com.branoza.pyt.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * 基类fragment
 */
public abstract class MyBaseFragment extends Fragment {

    private View contentView; // 实例化碎片布局

    public LayoutInflater inflater;

    protected Context context; // 上下文

    protected MyBaseActivity activity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must be a MyBaseActivity, or this cast throws.
        activity = (MyBaseActivity) getActivity();
        context = getActivity().getApplicationContext();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before createView so that subclasses can inflate their layout with it.
        this.inflater = inflater;
        contentView = createView();

        butterknife.ButterKnife.bind(this, contentView);

        initData();
        initListener();

        return contentView;
    }

    protected abstract View createView();

    protected abstract void initData();

    protected abstract void initListener();

    public void alert(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void alert(int id) {
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
