/*
 * Binds task rows for a sign-in sheet: name, number, info text and an icon loaded through
 * ImageLoader. Each row also shows one of three action labels, chosen by the task state.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.SignSheetModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SignDoTaskAdapter extends BaseQuickAdapter<SignSheetModel.UserTaskBean, BaseViewHolder> {

    public SignDoTaskAdapter(@Nullable List<SignSheetModel.UserTaskBean> data) {
        super(R.layout.item_sign_dotask_money, data);
        // Registers the proceed and claim views for the library's child-click callbacks.
        // achieve_tv is not registered, so the finished label raises no child click.
        addChildClickViewIds(R.id.proceed_tv, R.id.gain_tv);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignSheetModel.UserTaskBean item) {
        helper.setText(R.id.task_title,item.getName());
        helper.setText(R.id.number,item.getNumber());
        helper.setText(R.id.task_descrip, item.getInfo());
        ImageLoader.display(getContext(),(ImageView) helper.getView(R.id.task_iv),item.getIcon());
        // is_done is compared as a string and must be non-null. "1" shows proceed_tv, "2" shows
        // gain_tv and "3" shows achieve_tv, each with the item's button text. Any other value
        // changes no visibility, so a recycled row keeps whatever the previous item left.
        if(item.getIs_done().equals("1")){
            helper.getView(R.id.proceed_tv).setVisibility(View.VISIBLE);
            helper.getView(R.id.gain_tv).setVisibility(View.GONE);
            helper.getView(R.id.achieve_tv).setVisibility(View.GONE);
            helper.setText(R.id.proceed_tv,item.getButton());
        }else if(item.getIs_done().equals("2")){
            helper.getView(R.id.proceed_tv).setVisibility(View.GONE);
            helper.getView(R.id.gain_tv).setVisibility(View.VISIBLE);
            helper.getView(R.id.achieve_tv).setVisibility(View.GONE);
            helper.setText(R.id.gain_tv,item.getButton());
        }else if(item.getIs_done().equals("3")){
            helper.getView(R.id.proceed_tv).setVisibility(View.GONE);
            helper.getView(R.id.gain_tv).setVisibility(View.GONE);
            helper.getView(R.id.achieve_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.achieve_tv,item.getButton());
        }
    }
}
