/*
 * Base for the app's screens. onCreate reads a shared app status: it closes the screen when the
 * status is -1 and runs initBase only when it is 2. initBase loads the saved login, area and
 * phone/password from one private preferences file, calls the subclass hooks, and registers the
 * activity with AppManager; onDestroy removes it again. The class also adds slide animations when
 * screens start and finish, drops presses that come within 500 ms of the last one, and offers
 * toast and preference helpers.
 */
package com.branoza.pyt.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.branoza.pyt.config.AppManager;
import com.branoza.pyt.config.AppStatusManager;
import com.branoza.pyt.config.SharedPreTag;
import com.branoza.pyt.ui.UserLogin;
import com.branoza.pyt.util.AnimationUtil;
import com.branoza.pyt.util.JSONHelper;

public abstract class BaseActivity extends AppCompatActivity {

	private static long lastClickTime; //双击
	protected boolean resumed;
	public boolean animation = true;

	private AppManager appManager;
	public Context mContext;
	public SharedPreferences preferences;
	public UserLogin userLogin;//用户登录信息
	public String mPassword;//密码
	public String mPhone;//手机

	public String areaName;//区
	public String areaID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// For status -1 the saved state is cleared before super.onCreate, so nothing is restored
		// into a screen that is being closed.
		int status = AppStatusManager.getInstance().getAppStatus();
		if (-1 == status) {
			savedInstanceState = null;
			//应用状态异常时关闭当前Activity
			exitActivity();
		}
		super.onCreate(savedInstanceState);

		if (2 == status) {
			initBaseAfterCreate();
		}
	}

	protected void initBaseAfterCreate() {
		initBase();
	}

	public void initBase() {
		mContext = this.getApplicationContext();
		preferences = getSharedPreferences("BS_QQERSHOU",Context.MODE_PRIVATE);
		isLogin();//导入了用户信息
		loadArea();
		loadPhonePassword();//导入了曾经用过的手机号码和密码

		// initView runs first so the layout exists when ButterKnife.bind looks up the annotated
		// views; initListener and initData then work on bound fields.
		initView();
		ButterKnife.bind(this);
		initListener();
		initData();

		// The manager is fetched once per activity, and onDestroy uses this same reference to
		// remove the screen.
		if (appManager == null) {
			appManager = AppManager.getAppManager();
		}
		appManager.addActivity(this);

		initSwipeBack();
	}

	/**
	 * 初始化布局
	 */
	protected abstract void initView();


	protected abstract void initListener();


	protected abstract void initData();
	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;

	}

	@Override
	protected void onPause() {
		super.onPause();

	}


	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// AnimationUtil is called just after the launch, and only while animation is true.
		if (animation) {
			AnimationUtil.setAnimationOfRight(this);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		if (animation) {
			AnimationUtil.setAnimationOfRight(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (appManager != null) {
			appManager.finishActivity(this);
		}
		super.onDestroy();
	}


	/**
	 * 关闭Activity
	 */
	@Override
	public void finish() {
		super.finish();
		if (animation) {
			AnimationUtil.setAnimationOfLeft(this);
		}
	}

	/**
	 * 直接关闭，不带动画效果
	 */
	public void defaultFinish() {
		// Calls the parent finish directly, which skips this class's finish and its left-side
		// animation.
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back goes through this class's finish, so it uses the same left animation as other
		// closes.
		finish();
	}

	/**
	 * 吐丝
	 * @param stringId
	 */

	public void showWarning(int stringId) {
		Toast toast = Toast.makeText(mContext, stringId, Toast.LENGTH_SHORT);
		// showWarning places the toast at the bottom centre, lifted 80 pixels; alert uses the
		// default toast position.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 80);
		toast.show();
	}

	public void showWarning(String msg) {
		Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 80);
		toast.show();
	}


	/**
	 * 判断是否登录
	 * @return
	 */
	public boolean isLogin() {
		String member = preferences.getString(SharedPreTag.MEMBER,"");
		// Any exception while parsing the stored member string leaves userLogin null. The result
		// is whether a user object was obtained, and that object is also kept in userLogin.
		try {
			userLogin = JSONHelper.fromJSONObject(member,UserLogin.class);
		} catch (Exception e) {
			userLogin = null;
		}
		return userLogin != null;
	}

	/**
	 * 判断是否看过指导页
	 */
	public boolean isGuide()
	{
		boolean guide = preferences.getBoolean(SharedPreTag.IS_GUIDE,false);
		return true;
	}
	public void saveLogin(UserLogin userLogin){
		// Stores the user as JSON under MEMBER, which isLogin reads back; commit writes
		// synchronously.
		preferences.edit().putString(SharedPreTag.MEMBER,JSONHelper.toJSONString(userLogin)).commit();
	}

	public void saveArea(String id,String name){
		// Each value is written in its own committed edit; loadArea reads both back on the next
		// initBase.
		preferences.edit().putString(SharedPreTag.AREA_ID,id).commit();
		preferences.edit().putString(SharedPreTag.AREA_NAME,name).commit();
	}

	public void savePhonePassword(String phone,String password)
	{
		preferences.edit().putString(SharedPreTag.PHONE,phone).commit();
		preferences.edit().putString(SharedPreTag.PASSWORD,password).commit();
	}

	public void saveThirdId(String id)
	{
		preferences.edit().putString("third",id).commit();
	}
	public void loadPhonePassword()
	{
		mPhone =  preferences.getString(SharedPreTag.PHONE,"");
		mPassword = preferences.getString(SharedPreTag.PASSWORD,"");
	}

	public void loadArea()
	{
		areaName = preferences.getString(SharedPreTag.AREA_NAME,"");
		areaID = preferences.getString(SharedPreTag.AREA_ID,"");
	}

	public void clearLogin() {
		// Overwrites the member JSON and the third-party id and type with empty strings rather
		// than removing the keys.
		preferences.edit().putString(SharedPreTag.MEMBER,"").commit();
		preferences.edit().putString(SharedPreTag.THIRD_PARTY_ID,"").commit();
		preferences.edit().putString(SharedPreTag.THIRDTYPE,"").commit();
	}

	public void cleanPhonePassword()
	{
		preferences.edit().putString(SharedPreTag.PHONE,"").commit();
		preferences.edit().putString(SharedPreTag.PASSWORD,"").commit();
	}

	public void alert(int stringId) {
		Toast.makeText(mContext, stringId, Toast.LENGTH_SHORT).show();
	}

	public void alert(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the press event is checked. A press within 500 ms of the last accepted one is
		// consumed and not passed to the window.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (isFastDoubleClick()) {
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 防抖：500毫秒内的重复点击返回true
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		// lastClickTime is static, so one window is shared by every screen. For example, a press
		// accepted at 1000 ms followed by one at 1300 ms gives an elapsed time of 300 and is
		// dropped without updating the time; a press at 1600 gives 600 and is saved. An elapsed
		// time of 0 or less is accepted.
		long time = System.currentTimeMillis();
		long elapsed = time - lastClickTime;
		if (0 < elapsed && elapsed < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	protected void exitActivity(){
		// Goes through finish, so the left animation applies when animation is true.
		finish();
	}

	private void initSwipeBack() {


	}
}
