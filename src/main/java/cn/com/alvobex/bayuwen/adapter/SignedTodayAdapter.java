/*
 * Draws a strip of sign-in days for an AdapterView from a list of SignDateListBean.
 * getItemViewType sorts cells into four kinds: position 0, position 6, a middle cell flagged as
 * today, and any other middle cell. getView inflates the matching layout and fills it through a
 * holder kept in the view's tag. Each cell shows the reward as "+" plus the integral, the day
 * number as position plus one, and the larger icon from 16 points up. Until setData runs, the list
 * is empty and the count is zero.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.SignSheetModel;

import java.util.ArrayList;
import java.util.List;

public class SignedTodayAdapter extends BaseAdapter {
    private Context context;


    /**
     * Starts empty, so getCount returns 0 before setData. setData replaces this reference rather
     * than filling it.
     */
    private List<SignSheetModel.SignDateListBean> mitems = new ArrayList<>();

    public SignedTodayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws. Positions 0 and 6 always take the edge layouts,
     * whatever their content.
     */
    public void setData(List<SignSheetModel.SignDateListBean> mitems) {
        this.mitems = mitems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Both branches return the list size, so an empty list gives zero cells.
        if (mitems.size() == 0) {
            return 0;
        } else {
            return mitems.size();
        }

    }

    /**
     * View type constants. Their values must stay within 0 to 3, because getViewTypeCount reports
     * 4 and the AdapterView recycles views by type index.
     */
    private static final int TYPE = 0;
    private static final int TYPE1 = 1;
    private static final int TYPE2 = 2;
    private static final int TYPE11 = 3;

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Example with seven days and today at index 3: the types are 0,1,1,3,1,1,2. When today falls
     * on index 0 or 6, the type is still 0 or 2, and getView picks the today look for those end
     * cells itself.
     */
    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            return TYPE;
        } else if (6 == position) {
            return TYPE2;
        } else if (mitems.get(position).getToday() == 1) {
            return TYPE11;
        } else {
            return TYPE1;
        }

    }

    /**
     * Returns the boxed position, not the day bean.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type computed here decides both the layout and the holder class, so it must match
        // the type the AdapterView used when it chose convertView.
        int type = getItemViewType(position);

        switch (type) {

            case TYPE:

                // In this case position is 0, so the today flag read from index 0 belongs to this
                // cell.
                if (mitems.get(0).getToday() == 0) {
                    ViewHolder holder = null;
                    // Positions 0 and 6 each use one view type for both their normal and today
                    // layouts, so a recycled view may have the other layout. The normal layout
                    // fills linear_top and leaves the today fields null, and the today layout does
                    // the reverse. A null in the field this branch needs forces a fresh inflate.
                    if (convertView == null || ((ViewHolder) convertView.getTag()).linear_top == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_nosiginleft, parent, false);
                        holder = new ViewHolder();
                        holder.hotchange_zgw = convertView.findViewById(R.id.hotchange_zgw);
                        holder.weekday_num = convertView.findViewById(R.id.weekday_num);
                        holder.week_name = convertView.findViewById(R.id.week_name);
                        holder.linear_top = convertView.findViewById(R.id.linear_top);
                        holder.hotchange_iv = convertView.findViewById(R.id.hotchange_iv);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    if(!TextUtils.isEmpty(mitems.get(position).getIntegral()+""))
                        holder.hotchange_zgw.setText("+" + mitems.get(position).getIntegral());
                    holder.week_name.setText(mitems.get(position).getTitle());
                    // position + 1 is added before the string join, so position 3 shows "4".
                    holder.weekday_num.setText(position + 1 + "");

                    // At 16 points or more the larger icon is used: integral 20 gives
                    // signzgw_moreicon and 10 gives signzgw_icon.
                    if (mitems.get(position).getIntegral() >= 16) {
                        holder.hotchange_iv.setImageResource(R.drawable.signzgw_moreicon);
                    } else {
                        holder.hotchange_iv.setImageResource(R.drawable.signzgw_icon);
                    }

                    // sign_status 1 selects the alternate header background. Any other value uses
                    // the plain header.
                    if (mitems.get(position).getSign_status() == 1) {
                        holder.linear_top.setBackgroundResource(R.drawable.sign_weekday_tomarrow_top_bg);
                    } else {
                        holder.linear_top.setBackgroundResource(R.drawable.sign_weekday_top_bg);
                    }
                } else {
                    ViewHolder holder = null;
                    // Example: cell 0 is first drawn normal, then day 0 becomes today. The old
                    // holder has hotchange_zgw_today null, so the today layout is inflated in
                    // place of the recycled view.
                    if (convertView == null || ((ViewHolder) convertView.getTag()).hotchange_zgw_today == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_nosiginleft_today, parent, false);
                        holder = new ViewHolder();
                        holder.hotchange_zgw_today = convertView.findViewById(R.id.hotchange_zgw_today);
                        holder.weekday_num_today = convertView.findViewById(R.id.weekday_num_today);
                        holder.week_name_today = convertView.findViewById(R.id.week_name_today);
                        holder.hotchange_iv = convertView.findViewById(R.id.hotchange_iv);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // The today layout has no linear_top, so this branch fills only the reward,
                    // the title, the day number and the icon, and sets no header background.
                    holder.hotchange_zgw_today.setText("+" + mitems.get(position).getIntegral());
                    holder.week_name_today.setText(mitems.get(position).getTitle());
                    holder.weekday_num_today.setText(position + 1 + "");
                    if (mitems.get(position).getIntegral() >= 16) {
                        holder.hotchange_iv.setImageResource(R.drawable.signzgw_moreicon);
                    } else {
                        holder.hotchange_iv.setImageResource(R.drawable.signzgw_icon);
                    }
                }

                break;

            // TYPE1 and TYPE11 each have their own view type, so a recycled view here comes from
            // item_sign_nosigin with a ViewHolder1 already filled, and no field check is needed.
            case TYPE1:
                ViewHolder1 holder1 = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_nosigin, parent, false);
                    holder1 = new ViewHolder1();
                    holder1.hotchange_zgw = convertView.findViewById(R.id.hotchange_zgw);
                    holder1.weekday_num = convertView.findViewById(R.id.weekday_num);
                    holder1.week_name = convertView.findViewById(R.id.week_name);
                    holder1.linear_top = convertView.findViewById(R.id.linear_top);
                    holder1.hotchange_iv = convertView.findViewById(R.id.hotchange_iv);
                    convertView.setTag(holder1);
                } else {
                    holder1 = (ViewHolder1) convertView.getTag();
                }

                holder1.hotchange_zgw.setText("+"+mitems.get(position).getIntegral());
                holder1.week_name.setText(mitems.get(position).getTitle());
                holder1.weekday_num.setText(position+1+"");
                if (mitems.get(position).getIntegral() >= 16) {
                    holder1.hotchange_iv.setImageResource(R.drawable.signzgw_moreicon);
                } else {
                    holder1.hotchange_iv.setImageResource(R.drawable.signzgw_icon);
                }
                // Same header rule as the first cell: sign_status 1 picks the alternate
                // background.
                if (mitems.get(position).getSign_status() == 1) {
                    holder1.linear_top.setBackgroundResource(R.drawable.sign_weekday_tomarrow_top_bg);
                } else {
                    holder1.linear_top.setBackgroundResource(R.drawable.sign_weekday_top_bg);
                }


                break;
            case TYPE2:
                // Mirror of the position 0 case for the last cell, using the right-edge layouts
                // and ViewHolder2 with the same null-field reuse check.
                if (mitems.get(6).getToday() == 0) {
                    ViewHolder2 holder2 = null;
                    if (convertView == null || ((ViewHolder2) convertView.getTag()).linear_top == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_nosiginright, parent, false);
                        holder2 = new ViewHolder2();
                        holder2.hotchange_zgw = convertView.findViewById(R.id.hotchange_zgw);
                        holder2.weekday_num = convertView.findViewById(R.id.weekday_num);
                        holder2.week_name = convertView.findViewById(R.id.week_name);
                        holder2.linear_top = convertView.findViewById(R.id.linear_top);
                        holder2.hotchange_iv = convertView.findViewById(R.id.hotchange_iv);
                        convertView.setTag(holder2);
                    } else {
                        holder2 = (ViewHolder2) convertView.getTag();
                    }

                    holder2.hotchange_zgw.setText("+"+mitems.get(position).getIntegral());
                    if (mitems.get(position).getIntegral() >= 16) {
                        holder2.hotchange_iv.setImageResource(R.drawable.signzgw_moreicon);
                    } else {
                        holder2.hotchange_iv.setImageResource(R.drawable.signzgw_icon);
                    }
                    holder2.week_name.setText(mitems.get(position).getTitle());
                    holder2.weekday_num.setText(position + 1 + "");
                    if (mitems.get(position).getSign_status() == 1) {
                        holder2.linear_top.setBackgroundResource(R.drawable.sign_weekday_tomarrow_top_bg);
                    } else {
                        holder2.linear_top.setBackgroundResource(R.drawable.sign_weekday_top_bg);
                    }
                } else {
                    ViewHolder2 holder2 = null;
                    // If the recycled right-edge view was the normal layout, its
                    // hotchange_zgw_today is null, and the today layout is inflated instead.
                    if (convertView == null || ((ViewHolder2) convertView.getTag()).hotchange_zgw_today == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_nosiginright_today, parent, false);
                        holder2 = new ViewHolder2();
                        holder2.hotchange_zgw_today = convertView.findViewById(R.id.hotchange_zgw_today);
                        holder2.weekday_num_today = convertView.findViewById(R.id.weekday_num_today);
                        holder2.week_name_today = convertView.findViewById(R.id.week_name_today);
                        holder2.hotchange_iv = convertView.findViewById(R.id.hotchange_iv);
                        convertView.setTag(holder2);
                    } else {
                        holder2 = (ViewHolder2) convertView.getTag();
                    }
                    holder2.hotchange_zgw_today.setText("+"+mitems.get(position).getIntegral());
                    holder2.week_name_today.setText(mitems.get(position).getTitle());
                    holder2.weekday_num_today.setText(position + 1 + "");
                    if (mitems.get(position).getIntegral() >= 16) {
                        holder2.hotchange_iv.setImageResource(R.drawable.signzgw_moreicon);
                    } else {
                        holder2.hotchange_iv.setImageResource(R.drawable.signzgw_icon);
                    }
                }

                break;
            // Today cell in the middle of the strip. No header background is set, because this
            // layout holds no linear_top.
            case TYPE11:
                ViewHolder1 holder11 = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_nosigin_today, parent, false);
                    holder11 = new ViewHolder1();
                    holder11.hotchange_zgw_today = convertView.findViewById(R.id.hotchange_zgw_today);
                    holder11.weekday_num_today = convertView.findViewById(R.id.weekday_num_today);
                    holder11.week_name_today = convertView.findViewById(R.id.week_name_today);
                    holder11.hotchange_iv = convertView.findViewById(R.id.hotchange_iv);
                    convertView.setTag(holder11);
                } else {
                    holder11 = (ViewHolder1) convertView.getTag();
                }
                holder11.hotchange_zgw_today.setText("+"+mitems.get(position).getIntegral());
                holder11.week_name_today.setText(mitems.get(position).getTitle());
                holder11.weekday_num_today.setText(position + 1 + "");
                if (mitems.get(position).getIntegral() >= 16) {
                    holder11.hotchange_iv.setImageResource(R.drawable.signzgw_moreicon);
                } else {
                    holder11.hotchange_iv.setImageResource(R.drawable.signzgw_icon);
                }
                break;
            // getItemViewType returns only the four constants above, so this class never reaches
            // this branch.
            default:
                return null;
        }
        return convertView;
    }

    /**
     * Holder for the first cell. Only the fields of the layout that was inflated are non-null, and
     * the reuse checks in getView rely on this.
     */
    class ViewHolder {
        TextView hotchange_zgw;
        TextView weekday_num;
        TextView week_name;

        ImageView hotchange_iv;

        LinearLayout linear_top;

        TextView hotchange_zgw_today;
        TextView weekday_num_today;
        TextView week_name_today;
    }


    /**
     * Holder for middle cells, shared by the normal and today layouts. Each cell fills only the
     * set of fields its own layout has.
     */
    class ViewHolder1 {
        TextView hotchange_zgw;
        TextView weekday_num;
        TextView week_name;

        ImageView hotchange_iv;

        LinearLayout linear_top;

        TextView hotchange_zgw_today;
        TextView weekday_num_today;
        TextView week_name_today;
    }

    /**
     * Holder for the seventh cell. It follows the same null-field convention as ViewHolder.
     */
    class ViewHolder2 {
        TextView hotchange_zgw;
        TextView weekday_num;
        TextView week_name;

        ImageView hotchange_iv;

        LinearLayout linear_top;

        TextView hotchange_zgw_today;
        TextView weekday_num_today;
        TextView week_name_today;
    }


}
