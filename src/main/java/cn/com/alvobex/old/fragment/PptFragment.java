/*
 * Displays one slide image: newInstance stores the image URL in the arguments under "url", and
 * initViews binds the image view and loads that URL with rounded corners through GlideImageLoader.
 */
package cn.com.alvobex.old.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.old.glide.GlideImageLoader;

public class PptFragment extends BasicFragment {
    private AppCompatImageView pptImage;

    private void initView() {
        pptImage = rootView.findViewById(R.id.ppt);
    }

    /**
     * The URL travels in the arguments Bundle so that it survives fragment recreation.
     */
    public static Fragment newInstance(String url) {
        Fragment f = new PptFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        f.setArguments(b);
        return f;
    }


    @Override
    public void initViews() {
        initView();
        Bundle args = getArguments();
        // Without arguments, no image is loaded and the view stays empty.
        if (args != null) {
            //图片地址
            String url = args.getString("url");
            GlideImageLoader.loadRounded(activity,pptImage,url);

        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_look_ppt, container, false);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {

    }
}
