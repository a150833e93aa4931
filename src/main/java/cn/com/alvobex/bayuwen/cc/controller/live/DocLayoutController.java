/*
 * Holds the live SDK's document view for a live screen. The constructor binds it from the given
 * layout through ButterKnife, which applies the generated DocLayoutController_ViewBinding.
 */
package cn.com.alvobex.bayuwen.cc.controller.live;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.alvobex.bayuwen.R;

import com.bokecc.sdk.mobile.live.widget.DocView;

import common.base.live.cc.controller.core.BaseLayoutController;

public class DocLayoutController extends BaseLayoutController {
    
    @BindView(R.id.live_doc)
    public DocView mDocView;
    
    public Context context;
    
    public DocLayoutController(Context context, View convertView) {
        this.context = context;
        // mDocView stays null until this call returns.
        ButterKnife.bind(this, convertView);
    }
    
    public DocView getDocView() {
        return mDocView;
    }
}
