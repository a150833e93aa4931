/*
 * Shows one image at full size. newInstance stores the image URL under the "url" argument, and
 * initViews reads it back and passes it, with the ppt view, to ImageLoader.loadFullImage. The ppt
 * field carries a ButterKnife @BindView annotation, and FgLookPPT_ViewBinding fills it. When the
 * fragment has no arguments, nothing is loaded and the view keeps whatever the layout gives it.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.base.BasicFragment;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

/**
 * 查看ppt图片
 */
public class FgLookPPT extends BasicFragment {

    @BindView(R.id.ppt)
    public AppCompatImageView ppt;

    /**
     * The URL travels through the arguments Bundle rather than a field.
     */
    public static Fragment newInstance(String pptUrl) {
        Fragment fgLookPPT = new FgLookPPT();
        Bundle bundle = new Bundle();
        bundle.putString("url", pptUrl);
        fgLookPPT.setArguments(bundle);
        return fgLookPPT;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String url = arguments.getString("url");
            // hostActivity is supplied by BasicFragment and serves as the loading context.
            ImageLoader.loadFullImage(hostActivity, ppt, url);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_look_ppt, container, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public String getPageName() {
        return "ppt";
    }
}
