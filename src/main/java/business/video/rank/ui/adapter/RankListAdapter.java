/*
 * ListView adapter that renders one row per RankItemEntity, recycling rows through a ViewHolder
 * kept in the view tag. The first three positions show medal drawables and blue names instead of a
 * number; later rows show item.getSort() in black. sortType picks the row icon and how the score
 * text is formatted, so set it before the list is drawn or refresh afterwards.
 */
package business.video.rank.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import business.video.R;
import business.video.rank.data.model.RankItemEntity;

import java.util.List;

import uniform.custom.utils.PriceFormatter;

public class RankListAdapter extends BaseAdapter {
    private List<RankItemEntity> items;
    private Context context;

    /**
     * Recognised values are magic_coin, sign_record and homework; any other value leaves the icon
     * and content text untouched, which on a recycled row means the previous item's.
     */
    private String sortType = "magic_coin"; // 默认魔力币
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public RankListAdapter(List<RankItemEntity> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Child lookups happen only when a row is first inflated; a recycled row reuses the holder
        // from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.rank_item_item, parent, false);
            holder = new ViewHolder();
            holder.rankNumber = view.findViewById(R.id.rank_number);
            holder.rankName = view.findViewById(R.id.rank_name);
            holder.rankContent = view.findViewById(R.id.rank_content);
            holder.rankIcon = view.findViewById(R.id.iv_rank_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RankItemEntity item = items.get(position);

        // 第一个、第二个、第三个排名显示特殊图标
        if (position == 0) {
            // Medals follow list position, not getSort, so items must arrive already ordered. For
            // example, position 0 gets ico_1 whatever its sort value. The text is cleared so a
            // recycled row's number does not show over the medal.
            holder.rankNumber.setText("");
            holder.rankNumber.setBackgroundResource(R.drawable.ico_1);
        } else if (position == 1) {
            holder.rankNumber.setText("");
            holder.rankNumber.setBackgroundResource(R.drawable.ico_2);
        } else if (position == 2) {
            holder.rankNumber.setText("");
            holder.rankNumber.setBackgroundResource(R.drawable.ico_3);
        } else {
            holder.rankNumber.setText(String.valueOf(item.getSort()));
            // The background is cleared because a recycled row may still carry a medal drawable.
            holder.rankNumber.setBackground(null);
        }

        if (position < 3) {
            holder.rankName.setTextColor(context.getResources().getColor(R.color.rank_item_name_blue));
        } else {
            holder.rankName.setTextColor(context.getResources().getColor(R.color.rank_item_name_black));
        }

        holder.rankName.setText(item.getStudent_name());

        switch (sortType) {
            case "magic_coin":
                setRankIcon(holder, R.drawable.ico_coin);
                // Coin scores pass through PriceFormatter.formatCentsString; the other two types
                // show the raw score string.
                holder.rankContent.setText(PriceFormatter.formatCentsString(item.getScore()));
                break;
            case "sign_record":
                setRankIcon(holder, R.drawable.ico_signin);
                holder.rankContent.setText(item.getScore());
                break;
            case "homework":
                setRankIcon(holder, R.drawable.ico_homework);
                holder.rankContent.setText(item.getScore());
                break;
        }

        return view;
    }

    // 有图标控件时直接设置，否则把图标放在内容文字左侧
    private void setRankIcon(ViewHolder holder, int iconRes) {
        // The fallback sets bounds from the intrinsic size because setCompoundDrawables draws
        // nothing for a drawable without bounds.
        if (holder.rankIcon != null) {
            holder.rankIcon.setImageResource(iconRes);
        } else {
            Drawable iconDrawable = context.getResources().getDrawable(iconRes);
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
            holder.rankContent.setCompoundDrawables(iconDrawable, null, null, null);
        }
    }

    /**
     * rankIcon may be null when the layout has no iv_rank_content view, which is why setRankIcon
     * checks it.
     */
    static class ViewHolder {
        TextView rankNumber;
        TextView rankName;
        TextView rankContent;
        ImageView rankIcon;
    }
}
