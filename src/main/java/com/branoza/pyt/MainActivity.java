/*
 * Hosts the main screen: a bottom radio group whose buttons switch between cached fragments inside
 * one FrameLayout. Each tab creates its fragment once, on first selection, and stores it in
 * fragmentHashMap under a fixed key. The shared check-change listener hides the fragment on
 * screen, adds or shows the chosen one, and records it in currentFragment. The activity also
 * registers itself with ApplicationContext, schedules an update check three seconds after setup,
 * requests any missing runtime permissions, and finishes when back is pressed twice within three
 * seconds.
 */
package com.branoza.pyt;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.ui.IndexFragment;
import com.branoza.pyt.ui.MainFragment;
import com.branoza.pyt.ui.MeFragment;
import com.branoza.pyt.ui.MessageFragment;
import com.branoza.pyt.util.ScreenUtil;
import com.branoza.pyt.util.update.UpdateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends MyBaseActivity {
    /**
     * Value of msg.what that makes uiHandler run the update check.
     */
    public final int Update=0;
    /**
     * Request code sent with the permission request; onRequestPermissionsResult does not read it.
     */
    private final static int RequestCodePermission = 0;

    /**
     * Tab index from the most recent onNewIntent extra; onRestart sends a user-info refresh
     * broadcast only when it is 4.
     */
    private int index=0;
    private Fragment baseFragment;
    private Fragment currentFragment;
    private IndexFragment indexFragment;
    /**
     * Fragment cache keyed by tab: 0 main, 1 zone, 2 message, 3 work, 4 me. A fragment is created
     * on first selection and reused after that.
     */
    private HashMap<Integer, Fragment> fragmentHashMap = new HashMap<>();

    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.main)
    RadioButton main;
    @BindView(R.id.zone)
    RadioButton zone;
    @BindView(R.id.message)
    RadioButton message;
    @BindView(R.id.work)
    RadioButton work;
    @BindView(R.id.me)
    RadioButton me;
    @BindView(R.id.tab_radio_group)
    RadioGroup tab_radio_group;
    /**
     * Time of the previous back press that showed the exit hint; it starts at 0, so the first
     * press always shows the hint.
     */
    private long timeLast;
    private long timeClick;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        // Posts Update with a 3000 ms delay, so the update check runs three seconds after the
        // layout is set.
        uiHandler.sendEmptyMessageDelayed(Update,3000);
        ApplicationContext.setActivity(this);
    }
    @Override
    protected void initData() {
        getIntent();
        checkPermission();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            index = intent.getIntExtra(IntentFlag.INDEX, 0);
            // Checking the work button fires the tab listener, which switches to the fragment
            // under key 3 unless that tab is already selected.
            work.setChecked(true);
        }
    }
    @Override
    protected void initListener() {
        // The listener is attached before main is checked so that this first check adds the main
        // fragment. In the reverse order no fragment would be shown until the user taps a tab.
        tab_radio_group.setOnCheckedChangeListener(checkedChangeListener);
        main.setChecked(true);//预先设定默认的按钮
    }
    Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case Update:
                    // Runs the UpdateUtil check on the main thread, using the base class's
                    // activity field.
                    new UpdateUtil(MainActivity.this.activity,false).isUpdate();
                    break;
            }
        }
    };
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.main:
                    // Key 0 holds an IndexFragment, and setPosition(0) is applied every time this
                    // tab is chosen.
                    baseFragment = fragmentHashMap.get(0);
                    if (baseFragment == null) {
                        baseFragment = new IndexFragment();
                        fragmentHashMap.put(0, baseFragment);
                    }
                    indexFragment = (IndexFragment) baseFragment;
                    indexFragment.setPosition(0);

                    // The white tabs use a white status bar with dark icons; only the me tab
                    // changes to red with light icons.
                    ScreenUtil.setStatusBarColor(activity, Color.WHITE);//设置状态栏颜色
                    //设置深色图标
                    ScreenUtil.setAndroidNativeLightStatusBar(activity, true);
                    break;
                case R.id.zone:
                    baseFragment = fragmentHashMap.get(1);
                    if (baseFragment == null) {
                        baseFragment = SearchFragment.newInstance();
                        fragmentHashMap.put(1, baseFragment);
                    }
                    homePageExit();
                    ScreenUtil.setStatusBarColor(activity, Color.WHITE);//设置状态栏颜色
                    //设置深色图标
                    ScreenUtil.setAndroidNativeLightStatusBar(activity, true);
                    break;
                case R.id.message:
                    baseFragment = fragmentHashMap.get(2);
                    if (baseFragment == null) {
                        baseFragment = MessageFragment.newInstance(null);
                        fragmentHashMap.put(2, baseFragment);
                    }
                    homePageExit();
                    ScreenUtil.setStatusBarColor(activity, Color.WHITE);//设置状态栏颜色
                    //设置深色图标
                    ScreenUtil.setAndroidNativeLightStatusBar(activity, true);
                    break;
                case R.id.me:
                    baseFragment = fragmentHashMap.get(4);
                    if (baseFragment == null) {
                        baseFragment = new MeFragment();
                        fragmentHashMap.put(4, baseFragment);
                    }

                    // The me fragment is asked to reload user info every time its tab is selected,
                    // not only when it is created.
                    if (baseFragment instanceof MeFragment){
                        ((MeFragment) baseFragment).requestInfo();
                    }
                    homePageExit();
                    ScreenUtil.setStatusBarColor(activity, activity.getResources().getColor(R.color.red_normal));//设置状态栏颜色
                    //设置浅色图标
                    ScreenUtil.setAndroidNativeLightStatusBar(activity, false);
                    break;
                case R.id.work:
                    baseFragment = fragmentHashMap.get(3);
                    if (baseFragment == null) {
                        baseFragment = ShoppingCartFragment.newInstance();
                        fragmentHashMap.put(3, baseFragment);
                    }
                    homePageExit();
                    ScreenUtil.setStatusBarColor(activity, Color.WHITE);//设置状态栏颜色
                    //设置深色图标
                    ScreenUtil.setAndroidNativeLightStatusBar(activity, true);
                    break;
                default:
                    // Any other id falls back to the fragment stored under key 0.
                    baseFragment = fragmentHashMap.get(0);
                    if (baseFragment == null) {
                        baseFragment = new MainFragment();
                        baseFragment = new IndexFragment();
                        fragmentHashMap.put(0, baseFragment);
                    }
                    homePageExit();
                    break;
            }
            // Each switch uses a new transaction. commitAllowingStateLoss lets it commit even
            // after the activity state has been saved, where commit would throw.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // 先判断是否被add过
            if (currentFragment != null) {
                if (baseFragment == null) {
                    return;
                }
                // A fragment that is not yet in the container is added while the current one is
                // hidden; a cached fragment that is already added is only shown, so its view and
                // state are kept.
                if (!baseFragment.isAdded()) {
                    // 隐藏当前的fragment，add下一个到Activity中
                    fragmentTransaction.hide(currentFragment)
                            .add(R.id.frame, baseFragment)
                            .commitAllowingStateLoss();
                } else {
                    fragmentTransaction.hide(currentFragment)
                            .show(baseFragment)
                            .commitAllowingStateLoss();
                }
            } else {
                // First selection: nothing is showing yet, so the fragment is only added.
                fragmentTransaction.add(R.id.frame, baseFragment)
                        .commitAllowingStateLoss();
            }
            // 把当前显示的fragment记录下来
            currentFragment = baseFragment;
        }
    };
    private void homePageExit() {
    }

    /**
     * 连续点击2次退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode ==KeyEvent.KEYCODE_BACK) {
            timeClick = System.currentTimeMillis();
           // Example: a press at time t shows the hint and stores t. A second press before t +
           // 3000 ms clears animationEnabled and finishes the activity; a later press shows the
           // hint again.
           if((timeClick - timeLast) < 3000) {
               animationEnabled = false;
               finish();
           }else{
               alert(getString(R.string.double_click_out)+getString(R.string.app_name));
               timeLast = timeClick;
           }
        }
        return false;
    }

    /**
     * 检查并申请所需权限
     */
    private void checkPermission() {
        //检测所有需要的权限是否都有
        String[] permissions = {android.Manifest.permission.READ_PHONE_STATE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.REQUEST_INSTALL_PACKAGES,android.Manifest.permission.CALL_PHONE
        };
        // Collects only the permissions not yet granted and asks for all of them in one request;
        // nothing is requested when all four are already granted.
        List<String> mPermissionList = new ArrayList<>();
        for(int i=0;i<permissions.length;i++){
            if(ActivityCompat.checkSelfPermission(this, permissions[i])!= PackageManager.PERMISSION_GRANTED){
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(activity, mPermissionList.toArray(new String[mPermissionList.size()]), RequestCodePermission);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only passes the result to the base class; grants and denials are not acted on here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // index is set only in onNewIntent, so this broadcast happens only after an intent
        // carrying index 4 has arrived.
        if (index==4) {
            Intent intent = new Intent();
            intent.setAction("refreshUserInfo");
            sendBroadcast(intent);
        }
    }
}
