/*
 * Binds course offerings into one card layout per row, showing a type badge, a term label, course,
 * teacher and school names, a start date, a daily class window, remaining seats, a price and a
 * selection state. The selection state is not held by the adapter; it is read on every bind from
 * each bean's isTouch flag. Tapping the switch area opens ChoiceClassActivity with this row's
 * filter fields, and tapping the picture opens VideoPlayActivity. A tap on the whole card goes to
 * the listener from setOnItemClickLitener, but only if that listener was set before the row was
 * bound.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.bayuwen.activity.courseclass.ChoiceClassActivity;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.listener.LmOnItemClickLitener;
import cn.com.alvobex.bayuwen.model.UpmodelsModel;
import cn.com.alvobex.bayuwen.util.CalendarTools;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.List;

//点击pic_layout播放视频，点击linear_qiehuan切换
public class OneKeyMultiOptionAdapter extends RecyclerView.Adapter {
    /**
     * Both the constructor and setData store the caller's list reference as given, so changes the
     * caller makes to that list are what the next bind reads.
     */
    private List<UpmodelsModel.UpcoursBean> datas;
    private Context mContext;

    public OneKeyMultiOptionAdapter(Context mContext, List<UpmodelsModel.UpcoursBean> datas) {
        this.datas = datas;
        this.mContext = mContext;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must trigger
     * a refresh for the new list to show.
     */
    public void setData(List<UpmodelsModel.UpcoursBean> datas) {
        this.datas = datas;
    }

    /**
     * Optional; while null, onBindViewHolder attaches no whole-card click listener.
     */
    private LmOnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(LmOnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onekey_keshen_layout, parent, false);
        return new MultiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MultiViewHolder) {
            MultiViewHolder viewHolder = (MultiViewHolder) holder;
            // With an empty or null list no fields are bound, but the card click listener below is
            // still attached when one is set.
            if (datas != null && datas.size() != 0) {
                // Only read in the online branch for source "1", where it is compared with the
                // current time in seconds.
                String endPtime = datas.get(position).getEndPtime();
                // Badge choice: an online value of "0" gives the face-to-face badge whatever the
                // source. Otherwise source "1" gives live or playback and source "2" gives
                // recorded. For any other source the badge is not set here, so a recycled view
                // keeps whatever it showed before.
                if ("0".equals(datas.get(position).getOnline())) {
                    viewHolder.tv_mianshou.setText(ResourceUtil.getString(R.string.face_instruction));
                    viewHolder.tv_mianshou.setBackgroundResource(R.drawable.course_type_face_bg);
                } else {
                    if ("1".equals(datas.get(position).getSource())) {
                        long time = System.currentTimeMillis();

                        // endPtime is parsed with Long.valueOf, so a non-numeric value throws.
                        // Example: endPtime "2000" with the current time at 1500 seconds gives the
                        // live badge, and once the time passes 2000 it gives playback.
                        if (Long.valueOf(endPtime) > (System.currentTimeMillis() / 1000)) {
                            viewHolder.tv_mianshou.setText(ResourceUtil.getString(R.string.live_play));
                            viewHolder.tv_mianshou.setBackgroundResource(R.drawable.course_type_live_bg);
                        } else {
                            viewHolder.tv_mianshou.setText(ResourceUtil.getString(R.string.playback));
                            viewHolder.tv_mianshou.setBackgroundResource(R.drawable.course_type_replay_bg);
                        }
                    } else if ("2".equals(datas.get(position).getSource())) {
                        viewHolder.tv_mianshou.setText(ResourceUtil.getString(R.string.record_broadcast));
                        viewHolder.tv_mianshou.setBackgroundResource(R.drawable.course_type_record_bg);
                    }
                }
                // getTerms turns the term code into a season label, for example "1" becomes 春季.
                viewHolder.tv_jijie.setText(getTerms(datas.get(position).getTerm()));
                viewHolder.course_name.setText(datas.get(position).getTitle());//课程名称
                viewHolder.teacher_name.setText(datas.get(position).getTname());//老师名称
                viewHolder.xiaoqu_name.setText(datas.get(position).getSchool());//学校名称
                ImageLoader.displayCircle1(mContext, viewHolder.pic_img, datas.get(position).getPic());//图片
                // getStartPtime is parsed with Long.valueOf before formatting, so a non-numeric
                // value throws.
                viewHolder.tv_data.setText(CalendarTools.format(Long.valueOf(datas.get(position).getStartPtime()), "yyyy-MM-dd") + "开始");//课程开始时间
                // Example: a start of "08:00" and an end of "10:00" display as 每天08:00-10:00.
                viewHolder.tv_time.setText("每天" + datas.get(position).getClass_start_at() + "-" + datas.get(position).getClass_end_at());//上课时间

                // getStock must be an integer string, or parseInt throws. 12 shows "剩余名额:9+". A
                // stock of 0 shows "剩余名额:0" and the full icon. The other branches hide the icon, and the
                // selection block below re-shows it, so that block must stay after this one.
                if (Integer.parseInt(datas.get(position).getStock()) > 9) {//剩余名额
                    viewHolder.shengyu_minge.setText("剩余名额:9+");
                    viewHolder.im_gouxun_mane.setVisibility(View.INVISIBLE);
                } else if (Integer.parseInt(datas.get(position).getStock()) == 0) {
                    viewHolder.shengyu_minge.setText("剩余名额:" + datas.get(position).getStock());
                    viewHolder.im_gouxun_mane.setVisibility(View.VISIBLE);
                    viewHolder.im_gouxun_mane.setBackgroundResource(R.mipmap.mane);
                } else {
                    viewHolder.shengyu_minge.setText("剩余名额:" + datas.get(position).getStock());
                    viewHolder.im_gouxun_mane.setVisibility(View.INVISIBLE);
                }
                // The price goes through Double.parseDouble and back to text, so "100" displays as
                // "100.0" and a non-numeric price throws.
                viewHolder.course_price.setText("" + Double.parseDouble(datas.get(position).getBuyPrice()));//产品价格
                // Marking the item view selected lets state-based drawables in the layout react.
                viewHolder.itemView.setSelected(datas.get(position).isTouch());//是否选中，true为选中，false为未选中
                // A selected row shows the check icon in place of the sold-out icon set above, so
                // a selected row with stock 0 shows the check. The border is green when selected
                // and gray otherwise.
                if (datas.get(position).isTouch()) {
                    viewHolder.im_gouxun_mane.setVisibility(View.VISIBLE);
                    viewHolder.im_gouxun_mane.setBackgroundResource(R.mipmap.gouxuan);
                    viewHolder.relative_zong.setBackgroundResource(R.drawable.green_white_xiankuang);
                } else {
                    viewHolder.relative_zong.setBackgroundResource(R.drawable.gray_white_xiankuang);
                }

                // A new listener is attached on each bind. The extras carry this row's fields and
                // the position it was bound at.
                viewHolder.linear_qiehuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ChoiceClassActivity.class);
                        intent.putExtra("online", datas.get(position).getOnline());
                        intent.putExtra("type", datas.get(position).getType());
                        intent.putExtra("term", datas.get(position).getTerm());
                        intent.putExtra("users", datas.get(position).getUsers());
                        intent.putExtra("school", datas.get(position).getSchool());
                        intent.putExtra("position", position);
                        intent.putExtra("istouch", datas.get(position).isTouch());
                        mContext.startActivity(intent);
                    }
                });

                // Passes this row's video address and cover picture to the player screen.
                viewHolder.pic_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("VideoPlayActivity_url", datas.get(position).getVideo());
                        intent.putExtra("VideoPlayActivity_pic", datas.get(position).getPic());
                        mContext.startActivity(intent);
                    }
                });

            }
            // Unlike the two listeners above, this one reads getAdapterPosition when clicked, so
            // it reports the holder's current position, which is -1 (NO_POSITION) if the row has
            // been removed.
            if (mOnItemClickLitener != null) {  //刷新数据后，每个item的点击事件也需要重置，否则刷新后点击无效
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {    //设置点击
                    @Override
                    public void onClick(View view) {
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * Maps codes "0" to "4" to season labels and returns null for any other string. A null term
     * throws a NullPointerException from equals.
     */
    private String getTerms(String term) {
        if (term.equals("0")) {
            return "全部";
        } else if (term.equals("1")) {
            return "春季";
        } else if (term.equals("2")) {
            return "暑假";
        } else if (term.equals("3")) {
            return "秋季";
        } else if (term.equals("4")) {
            return "寒假";
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Because a list size is never negative, this is the same as returning datas.size().
        return datas.size() > 0 ? datas.size() : 0;
    }


    /**
     * Looks up each child view once per inflated card, so binding does not repeat the findViewById
     * calls.
     */
    class MultiViewHolder extends RecyclerView.ViewHolder {
        TextView tv_data, tv_mianshou, tv_jijie, teacher_name, xiaoqu_name, tv_time, shengyu_minge, course_price, course_name;
        CircleImageView pic_img;
        ImageView im_gouxun_mane;
        RelativeLayout relative_zong;
        LinearLayout linear_qiehuan;
        FrameLayout pic_layout;

        public MultiViewHolder(View itemView) {
            super(itemView);
            tv_data = itemView.findViewById(R.id.tv_data);
            tv_mianshou = itemView.findViewById(R.id.tv_mianshou);
            tv_jijie = itemView.findViewById(R.id.tv_jijie);
            teacher_name = itemView.findViewById(R.id.teacher_name);
            xiaoqu_name = itemView.findViewById(R.id.xiaoqu_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            shengyu_minge = itemView.findViewById(R.id.shengyu_minge);
            course_price = itemView.findViewById(R.id.course_price);
            course_name = itemView.findViewById(R.id.course_name);
            pic_img = itemView.findViewById(R.id.pic_img);
            im_gouxun_mane = itemView.findViewById(R.id.im_gouxun_mane);
            relative_zong = itemView.findViewById(R.id.relative_zong);
            linear_qiehuan = itemView.findViewById(R.id.linear_qiehuan);
            pic_layout = itemView.findViewById(R.id.pic_layout);
        }
    }

}
