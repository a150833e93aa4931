/*
 * Lists knowledge categories as rows of a title and an image, both read from the category at each
 * position. ImageLoader.display loads the image, and the row's holder is kept in its tag so a
 * recycled row reuses its looked-up views.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.ZgxtHomeModel;

import java.util.ArrayList;
import java.util.List;

public class ZgxtKnowAdapter extends BaseAdapter{
    private Context   context;
    private LayoutInflater inflater;
    private List<ZgxtHomeModel.CategoryBean> categoryBeans = new ArrayList<>();
    private String[] liaojie = null;
    private int[] img = null;
    /**
     * The layout inflater is created once here from the context and reused for every row.
     */
    public ZgxtKnowAdapter(Context context, List<ZgxtHomeModel.CategoryBean> categoryBeans) {
        this.context = context;
        this.categoryBeans = categoryBeans;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the host shows no rows instead of failing; getItem and
        // getView still need a non-null list.
        if (categoryBeans != null) {
            return categoryBeans.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        return categoryBeans.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int idx, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        if(view == null){
            // Inflated with a null parent, so the row is not attached here and the host adds it.
            view = inflater.inflate(R.layout.zgxt_liaojie_item, null);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.course_name);
            holder.image = view.findViewById(R.id.course_img);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        // Title and image are set on every call, so a recycled row shows the current category.
        holder.title.setText(categoryBeans.get(idx).getTitle());
        ImageLoader.display(context, holder.image,categoryBeans.get(idx).getImg());

        return view;
    }

    public class ViewHolder {
        public ImageView image;
        public TextView title;
    }
}
