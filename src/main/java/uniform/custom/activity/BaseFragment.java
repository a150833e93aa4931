/*
 * Base fragment for screens hosted by BaseAppCompatActivity. onCreateView inflates getLayoutId,
 * then runs initArguments, initBundleData and initListener before marking the view created. Lazy
 * loading is driven by setUserVisibleHint: loadData runs at most once per view lifetime while the
 * fragment is visible. The loaded flag is reset when the network is down and in onDestroyView.
 * Becoming invisible or hidden calls a video player's stopPlay by reflection. Attach and detach
 * are reported to the "fragmentLifeCycle" hook under the class's simple name.
 */
package uniform.custom.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import component.interfaces.ComponentManager;
import component.toolkit.utils.NetworkUtils;

import java.lang.reflect.Method;

import uniform.custom.widget.LoadingDialog2;

public abstract class BaseFragment extends Fragment{
    /**
     * Host activity, cast and stored in onAttach.
     */
    protected BaseAppCompatActivity activity;
    protected View rootView;
    /**
     * Fragment 布局是否创建
     */
    private boolean isViewCreated = false;
    /**
     * 数据是否加载完成，目的是防止重复加载数据
     */
    private boolean isDataLoaded = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not extend BaseAppCompatActivity.
        this.activity = (BaseAppCompatActivity) context;
        ComponentManager.getInstance().getFragmentLifeCycle("fragmentLifeCycle").onAttach(context, getClass().getSimpleName());


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        Bundle bundle = getArguments();
        // 初始化参数
        initArguments(bundle);
        // Both hooks receive the same arguments bundle, which is null when no arguments were set.
        initBundleData(getArguments());
        //初始化监听器
        initListener();
        // Set last, so visibility hints that arrive earlier are ignored by lazyLoad.
        isViewCreated = true;
        return rootView;
    }


    /**
     * 懒加载过程
     * 设置Fragment可见或不可见会触发此方法
     *
     * @param isVisibleToUser true，可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The load check runs before onVisible or onInvisible for the same hint.
        lazyLoad();

        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
        if (!isVisibleToUser){//不可见时停止播放
            try {
                // The class is looked up by name at run time. If it or stopPlay is absent, the
                // exception is printed and the hint still completes.
                Class<?> clazz = Class.forName("service.media.movie.view.VideoPlayerUtil");
                Method method = clazz.getDeclaredMethod("stopPlay");
                method.setAccessible(true);
                method.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 懒加载
     */
    private void lazyLoad() {
        //这里进行双重标记判断,是因为setUserVisibleHint会多次回调,
        // 并且会在onCreateView执行前回调,必须确保onCreateView加载完毕且页面可见,才加载数据
        if (!isViewCreated) {
            return;
        }
        // With two visible hints in a row, the first calls loadData and the second skips it
        // because isDataLoaded is already true.
        if (getUserVisibleHint() && !isDataLoaded) {
            loadData();
            isDataLoaded = true;
        }
        // After loading without a network, the flag goes back to false, so the next visible hint
        // calls loadData again.
        if(!NetworkUtils.isNetworkAvailable()){//如果没有网络则重置加载状态
            isDataLoaded = false;
        }
    }

    /**
     * 当fragment不可见时，子类可以不实现此方法
     */
    protected void onInvisible() {
    }

    /**
     * 当Fragment可见时，子类可以不实现此方法
     */
    protected void onVisible() {
    }

    /**
     * 当Fragment被移除的时候，重置一些数据
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are cleared so that a recreated view loads its data again.
        isViewCreated = false;
        isDataLoaded = false;
    }

    /**
     * 子类可以不实现此方法
     */
    protected void loadData() {

    }



    @Override
    public void onDetach() {
        super.onDetach();
        ComponentManager.getInstance().getFragmentLifeCycle("fragmentLifeCycle").onDetach(getContext(),getClass().getSimpleName());
    }
    protected abstract int getLayoutId();


    /**
     * 初始化bundle数据
     */
    protected void initArguments(Bundle bundle) {
    }



    protected void initListener() {
    }


    protected void initBundleData(Bundle bundle) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {//不在最前端界面显示
            // Uses the same reflective stop as an invisible hint, ignoring a missing player class.
            try {
                Class<?> clazz = Class.forName("service.media.movie.view.VideoPlayerUtil");
                Method method = clazz.getDeclaredMethod("stopPlay");
                method.setAccessible(true);
                method.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public LoadingDialog2 initLoadingDialog(Context context) {
        return new LoadingDialog2(context);
    }
}
