/*
 * Base for fragments hosted in a BaseActivity. onCreate caches the host and the application
 * context and reads the saved login. onCreateView asks the subclass for its view, binds it with
 * ButterKnife, and then runs initData and initOperation. Async tasks registered with addAsync are
 * cancelled in onDetach if they are still unfinished, and launches add the right-side animation
 * unless noAnimation is set.
 */
package com.branoza.pyt.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.branoza.pyt.config.SharedPreTag;
import com.branoza.pyt.ui.UserLogin;
import com.branoza.pyt.util.AnimationUtil;
import com.branoza.pyt.util.JSONHelper;

import java.lang.reflect.Field;
import java.util.LinkedList;

public abstract class BaseFragment extends Fragment {

	public UserLogin userLogin;
	protected BaseActivity activity;

	private String bundleKey;//标识BundleKey

	private LinkedList<AsyncTask> asyncTaskLinkedList;

	public Bundle savedState;
	public LayoutInflater inflater;

	public Context mContext;
	protected boolean noAnimation = false;

	public View contentView;

	/**
	 * 是否在缓存加载
	 */
	public boolean cacheFlag = true;

	/**
	 * 返回该Fragment对应的Fragment实例
	 * 
	 * @return
	 */
	public abstract Fragment getInstance();

	/**
	 * 设置fragment不同state的title
	 */
	public abstract CharSequence getTitle();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a BaseActivity; any other host throws
		// ClassCastException here. isLogin and the animations use this cached activity.
		activity = (BaseActivity) getActivity();
		mContext = getActivity().getApplicationContext();
		// The list is created once and emptied on a repeated onCreate, so tasks from an earlier
		// creation are dropped from it, not cancelled.
		if (asyncTaskLinkedList == null) {
			asyncTaskLinkedList = new LinkedList<>();
		} else {
			asyncTaskLinkedList.clear();
		}
		isLogin();
	}


	/**
	 * 初始化内容view，生成布局
	 * 
	 * @return
	 */
	public abstract View initContentView();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		this.inflater = inflater;
		// initContentView can use the inflater stored above and must return the view, because
		// ButterKnife binds against it before initData and initOperation run.
		contentView = initContentView();
		ButterKnife.bind(this,contentView);
		initData();
		initOperation();
		return contentView;
	}

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	/**
	 * 初始化监听器等操作
	 */
	public abstract void initOperation();


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		if (!noAnimation) {
			AnimationUtil.setAnimationOfRight(activity);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		if (!noAnimation) {
			AnimationUtil.setAnimationOfRight(activity);
		}
	}

	/**
	 * toast提醒
	 * @param stringID
	 */
	public void alert(int stringID) {
		Toast.makeText(mContext, stringID, Toast.LENGTH_SHORT).show();
	}

	public void alert(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 添加异步任务，统一在onDetach回收
	 * 
	 * @param asyncTask
	 */
	public void addAsync(AsyncTask asyncTask) {
		// Works only after onCreate, which creates the list.
		asyncTaskLinkedList.add(asyncTask);
	}

	public boolean isLogin() {
		// Reads the same preferences file and MEMBER key as BaseActivity, so both see one saved
		// login.
		SharedPreferences preferences = activity.getSharedPreferences("BS_QQERSHOU",Context.MODE_PRIVATE);
		String member = preferences.getString(SharedPreTag.MEMBER,"");
		try {
			userLogin = JSONHelper.fromJSONObject(member,UserLogin.class);
		} catch (Exception e) {
			userLogin = null;
		}
		return userLogin != null;
	}

	/**
	 * 关闭fragment时回收异步任务，避免内存泄露
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		// Returning early when there are no tasks also skips the child-manager reset below.
		if (asyncTaskLinkedList == null || asyncTaskLinkedList.size() <= 0) {
			return;
		}
		for (AsyncTask asyncTask : asyncTaskLinkedList) {
			// Finished tasks are skipped; the others get cancel(true), which may interrupt a
			// running background thread.
			if (asyncTask.getStatus() == AsyncTask.Status.FINISHED) {
				continue;
			}
			asyncTask.cancel(true);
		}
		asyncTaskLinkedList.clear();

		try {
			// Sets the support Fragment's private mChildFragmentManager field to null by
			// reflection. If no field has that name, or access fails, onDetach throws a
			// RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
