/*
 * Base for activities whose content sits inside a custom title layout run by IActivityImpl.
 * onCreate registers with ActivityStack, then initActivity creates titleImpl and routes the
 * subclass layout into it, binds views and caches context fields. After that come initData,
 * initViews and loadData. The title, back button, menu and background setters, and both
 * setContentView overrides, go through titleImpl, so none of them may run before initActivity.
 * onDestroy leaves the stack, and resume and pause report the session to MobclickAgent.
 */
package cn.com.alvobex.bayuwen.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;

import com.umeng.analytics.MobclickAgent;

import uniform.custom.cache.ActivityStack;

import java.util.HashMap;

public abstract class BasicActivityWithTitle extends AppCompatActivity {

	public Activity activity;
	public MyApplication app;
	public Context appContext;
	public IActivityImpl titleImpl;
	public Resources resources;
	public HashMap<String, String> values;
	/**
	 * Stays -1 until setMenuResId is called. onCreateOptionsMenu hands the value to
	 * showMenuAction, so it must be set before the menu is created.
	 */
	public int menuResId = -1;

	/**
	 * Every setter below calls titleImpl directly and throws NullPointerException if called before
	 * initActivity has created it.
	 */
	public void setTitleVisible(boolean visible) {
		titleImpl.showCustomTitle(visible);
	}

	public void setBackVisible(boolean visible) {
		titleImpl.showBackButton(visible);
	}

	public void setMenuVisible(boolean visible) {
		titleImpl.setMenuVisible(visible);
	}

	public void setBackgroundColor(int bgColor) {
		titleImpl.setBackgroundColor(bgColor);
	}

	public void setMenuResId(int menuResId) {
		this.menuResId = menuResId;
	}

	public void hideSoftInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
		        0);
	}

	public void initActivity() {
		// titleImpl must exist first because the setContentView on the next line is overridden to
		// delegate to it.
		titleImpl = new IActivityImpl(this);
		setContentView(getLayoutId());
		setTitleVisible(true);
		values = new HashMap<>();
		// Runs after the layout has been placed in the title container, so the bound views can be
		// found inside it.
		ButterKnife.bind(this);
		activity = this;
		appContext = this.getApplicationContext();
		// The running Application is the Tinker one; MyApplication.attach keeps this app's instance.
		app = MyApplication.instance;
		resources = getResources();
	}

	public abstract int getLayoutId();

	public abstract void initData();

	public abstract void initViews();

	public abstract void loadData();

	public abstract void onClick(View v);

	/**
	 * Defaults for subclasses to override: no back button, and nothing happens on a back click or
	 * on close.
	 */
	public boolean shouldShowBack() {
		return false;
	}

	public void onBackClick(int count) {};

	public void close() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance();
		ActivityStack.getInstance().pushActivity(this);
		// initData runs before initViews here, the reverse of BasicActivity, so data setup must
		// not touch views that initViews prepares.
		initActivity();
		initData();
		initViews();
		loadData();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// menu_base is inflated each time the menu is built, and titleImpl then shows the action
		// for menuResId; returning true lets the menu be displayed.
		getMenuInflater().inflate(R.menu.menu_base, menu);
		titleImpl.showMenuAction(menuResId);
		return true;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance();
		ActivityStack.getInstance().finishActivity(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		//禁止横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		// Puts the layout into the title wrapper instead of replacing the whole window content, so
		// the custom title stays above it.
		titleImpl.setContentLayout(layoutResID);
	}

	public void setTitleText(CharSequence title) {
		titleImpl.setTitle(title);
	}

	public void setTitleRes(int resId) {
		titleImpl.setTitleResource(resId);
	}

	@Override
	public void setContentView(View view) {
		titleImpl.addContentView(view);
	}
}
