/*
 * Base for presenters: it holds the screen activity and its typed view so subclasses can call back
 * into them.
 */
package cn.com.alvobex.bayuwen.cc.base.presenter;

import android.app.Activity;

import cn.com.alvobex.bayuwen.cc.base.contract.BaseContract;

public class BasePresenter<T extends BaseContract.View> implements
		BaseContract.Presenter {

	/**
	 * T ties the presenter to one view contract, so subclasses call its methods without casting.
	 */
	protected T mView;
	protected Activity mContext;

	public BasePresenter(Activity context, T view) {
		this.mContext = context;
		this.mView = view;
	}
}
