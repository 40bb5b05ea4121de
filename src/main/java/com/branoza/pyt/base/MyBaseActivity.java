package com.branoza.pyt.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.branoza.pyt.util.AnimationUtil;
import com.branoza.pyt.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity: init() calls initView, sets the status bar, then binds views, so initView must
 * set the content view first. A screen that sets its layout in setLayout or initLayout instead is
 * bound before its initView runs.
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    protected AppCompatActivity activity;
    public Context context;
    protected Resources resources;

    protected boolean animationEnabled = true; // 页面加载动画开关

    protected String message = "";
    protected String title = "";

    protected List items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        this.init();
    }

    private void init() {
        activity = this;
        // This is the application context, so toasts from alert() do not hold on to this activity.
        context = getApplicationContext();
        resources = getResources();

        // Screens with a layout hook are bound before initView. Only setContentView installs the
        // window decor, so the decor tells whether the hook set a layout.
        setLayout();
        boolean layoutFirst = getWindow().peekDecorView() != null;
        if (layoutFirst)
            butterknife.ButterKnife.bind(this);
        initView();

        ScreenUtil.setStatusBarColor(activity,Color.WHITE);
        ScreenUtil.setAndroidNativeLightStatusBar(activity,true);
        ScreenUtil.setFitSystemWindow(activity,true);

        // Otherwise binding runs after initView. Either way it runs before initData and
        // initListener, so those two can use bound fields.
        if (!layoutFirst)
            butterknife.ButterKnife.bind(this);
        initData();
        initListener();
    }

    @Override
    public void startActivity(Intent intent) {
        if(animationEnabled)
            AnimationUtil.setAnimationOfRight(this);

        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if(animationEnabled)
            AnimationUtil.setAnimationOfRight(this);
    }

    @Override
    public void finish() {
        // The exit transition is applied right after super.finish(), so it replaces the default
        // close animation.
        super.finish();
        if(animationEnabled)
            AnimationUtil.setAnimationOfLeft(this);
    }

    protected abstract void initView();
    protected abstract void initData();
    protected void initListener() {}

    /** Layout hook run before binding; setLayout is its other name and calls it by default. */
    protected void initLayout() {}
    protected void setLayout() { initLayout(); }

    public void alert(String message){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void alert(int id){
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
    }


    /**
     * Sends every result to all attached fragments, including nested child fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        /**
         * fragment中处理startActivityForResult回调问题
         */
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Each fragment gets requestCode & 0xffff, the low 16 bits. For example, 0x10005 arrives
        // as 5. Null entries, left by removed fragments, are skipped as in handleResult.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null) {
                handleResult(fragments.get(i), requestCode, resultCode, data);
            }
        }
    }

    /**
     * 递归调用，对所有子Fragement生效
     * @param fragment
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        //与startActivityForResult的request对应
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        // getFragments() may return null here, and null entries are skipped before recursing.
        if (childFragments!=null){
            for (Fragment child : childFragments) {
                if (child != null) {
                    handleResult(child, requestCode, resultCode, data);
                }
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }


}
