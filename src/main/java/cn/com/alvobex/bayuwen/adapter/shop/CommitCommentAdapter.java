/*
 * Builds the per-item form for commenting on bought goods. Each row has a length-limited text box
 * with a counter, a 1–5 star rating with a text label, a three-column grid of attached media
 * ending in an add slot, and the item's image. The rows keep no state of their own: every read and
 * write goes through the CommitDataSource given to setDataProvider, keyed by the item's index in
 * the adapter data. The provider must therefore be set before any row binds. Listeners left by a
 * recycled row are removed or cleared before new ones go on, so edits reach the right item.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.content.Intent;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.bayuwen.activity.shop.ShopCustomAlbumActivity;
import cn.com.alvobex.bayuwen.bean.shop.CommitCommetnItemBean;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommitCommentAdapter extends BaseQuickAdapter<CommitCommetnItemBean, BaseViewHolder> {
    /**
     * Holds each row's comment, rating and media. convert calls it without a null check.
     */
    public CommitDataSource dataProvider;
    /**
     * Maximum comment length in characters; it drives the input filter, the warning toast and the
     * counter text.
     */
    public int maxTextLength = 500;

    public CommitDataSource getDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(CommitDataSource dataProvider) {
        this.dataProvider = dataProvider;

    }

    /**
     * A single shared AlbumFile with an empty path, appended to the end of each item's media list
     * as the add slot. The click handler and the append check tell it apart from real files by
     * comparing paths.
     */
    public AlbumFile placeholderFile;// 占位用的文件对象。

    public CommitCommentAdapter() {
        super(R.layout.item_commit_comment);
        placeholderFile = new AlbumFile();
        placeholderFile.setPath("");
    }

    @Override
    public void convert(final BaseViewHolder holder, final CommitCommetnItemBean item) {
        final EditText editText = (EditText) holder.getView(R.id.et);
        // The watcher from the last bind is kept in the view's tag under R.id.et. Removing it
        // first stops setText below from writing this row's text into the item the view showed
        // before, and stops watchers from piling up on a recycled view.
        TextWatcher oldWatcher = (TextWatcher) editText.getTag(R.id.et);
        if (oldWatcher != null) {
            editText.removeTextChangedListener(oldWatcher);
        }
        // The stored text is read by passing null. onTextChanged passes the new text and ignores
        // the result.
        editText.setText((CharSequence) getDataProvider().getComment(getData().indexOf(item), null));
        final TextView limitView = (TextView) holder.getView(R.id.limit);

        final EditText[] editTexts = {(EditText) holder.getView(R.id.et)};
        // The R.id.limit tag marks views that are already hooked, so each EditText gets one layout
        // listener however often it is rebound.
        clearFocusWhenKeyboardHidden(editTexts);

        // 限制长度
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});
        // 监听变化
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter stops the text at maxTextLength, so the length reaches the cap but
                // never passes it. The toast shows on each change that leaves the text at the cap.
                if (editText.getText().length() >= maxTextLength) {
                    ToastUtil.show("最多输入" + maxTextLength + "字");
                }

                getDataProvider().getComment(getData().indexOf(item), editText.getText().toString());

                // 更新字数显示
                final TextView tvLimit = limitView;
                // The counter is set through post, so it updates after the current change
                // finishes; 12 characters read "12/500".
                tvLimit.post(new Runnable() {
                    @Override
                    public void run() {
                        tvLimit.setText(String.valueOf(editText.getText().length()) + "/" + maxTextLength);
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        editText.addTextChangedListener(watcher);
        // Saving the watcher in the tag is what lets the next bind of this view find it and remove
        // it.
        editText.setTag(R.id.et, watcher);

        // 是否可编辑的处理
        if (!getDataProvider().isEditable()) {
            // 不可编辑时显示灰色图片
            holder.setImageResource(R.id.img, R.color.gray);
        }


        // Vertical scrolling is turned off, so the grid does not scroll by itself inside the outer
        // list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(gridLayoutManager);

        // A new ShopUploadPicAdapter and layout manager are made on every bind, so the grid
        // carries no state over from another item.
        final ShopUploadPicAdapter adapter = new ShopUploadPicAdapter();
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final CommitCommetnItemBean b = item;
                int i = view.getId();
                // Delete removes the tapped entry from the item's own list, then passes the item
                // and its index to the provider.
                if (i == R.id.delete) {
                    b.getItems().remove(position);
                    getDataProvider().updateItem(getData().indexOf(item), b);
                } else { // 添加多媒体。
                    // Seven entries count the placeholder too. At that size a tap on the add slot
                    // stops here; a file already added still opens its preview.
                    if (item.getItems().size() == 7 && item.getItems().get(position).getPath().equals("")) {
                        ToastUtil.show("最多允许上传五张图片，一个视频");
                        return;
                    }

                    // 点击的是普通文件，预览。
                    if (!item.getItems().get(position).getPath().equals("")) {

                        previewMedia(b.getItems(), position);
                        return;
                    }

                    // The album result replaces the whole media list, and the current list is
                    // passed as the last argument. The second Action ignores its result. The
                    // placeholder comes back on the next bind.
                    ShopCustomAlbumActivity.start(mContext,new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(@NonNull ArrayList<AlbumFile> result) {
                            CommitCommetnItemBean b = item;
                            b.setItems(result);
                            getDataProvider().updateItem(getData().indexOf(item), b);
                        }
                    }, new Action<String>() {
                        @Override
                        public void onAction(@NonNull String result) {

                        }
                    }, item.getItems());

                }


            }
        });

        recyclerView.setAdapter(adapter);

        // 处理占位文件问题。
        if (item.getItems() != null && (item.getItems().size() == 0
                || !item.getItems().get(item.getItems().size() - 1).getPath().equals(""))) {
            // Added only when the list is empty or its last path is not empty, so repeated binds
            // never add it twice. For example, [a.jpg] becomes [a.jpg, placeholder], while [a.jpg,
            // placeholder] stays as it is. This changes the item's own list.
            item.getItems().add(placeholderFile);
        }

        adapter.a(item.getItems());

        final AppCompatRatingBar ratingView = (AppCompatRatingBar) holder.getView(R.id.rating);
        // 高度
        int ratingBarHeight = getDataProvider().getRatingBarHeight() == 0 ? 48 : getDataProvider().getRatingBarHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ratingView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ratingBarHeight;
        ratingView.setLayoutParams(layoutParams);

        // 数据
        final TextView commentStatusView = (TextView) holder.getView(R.id.status);
        // The stored rating is read by passing -1, and the result also picks the label.
        int ratingValue = getDataProvider().applyRating(getData().indexOf(item), -1);
        setRatingLabel(commentStatusView, ratingValue);
        // The old listener is cleared before setRating. Otherwise, restoring this item's rating
        // would fire the listener of the item the view showed before and write into it.
        ratingView.setOnRatingBarChangeListener(null);
        ratingView.setRating(ratingValue);


        // 设置评分变化监听
        ratingView.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (getDataProvider() != null) {
                    // Ratings below 1 are raised to 1, so dragging to zero stars stores 1. The
                    // inner setRating calls this listener again with 1.
                    if (rating < 1.0f) {
                        ratingView.setRating(1.0f);
                        rating = 1;
                    }
                    // The cast cuts off the fraction; for example, 3.5 is stored as 3.
                    int ratingValue = getDataProvider().applyRating(getData().indexOf(item), (int) rating);
                    setRatingLabel(commentStatusView, ratingValue);
                }
            }
        });


        // 图片
        ImageView imgView = (ImageView) holder.getView(R.id.img);
        String gImg = item.getImgUrl();
        ImageLoader.loadImage(MyApplication.getContext(), imgView, gImg);
    }

    private void handleItemChange(@NonNull List<AlbumFile> result, CommitCommetnItemBean item) {

    }

    /**
     * Maps ratings 5 down to 1 to their labels. Any other value, such as 0 or -1, gives an empty
     * label.
     */
    private void setRatingLabel(TextView commentStatusView, int ratingValue) {
        commentStatusView.setText(ratingValue == 5f ? "非常满意" :
                ratingValue == 4f ? "满意" :
                        ratingValue == 3f ? "一般吧" :
                                ratingValue == 2f ? "差" :
                                        ratingValue == 1f ? "非常差" : "");
    }

    /**
     * An image opens PhotoActivity with all image paths in the list and the tapped one as the
     * start. A video opens VideoPlayActivity with its path and thumbnail. Any other media type
     * does nothing.
     */
    private void previewMedia(List<AlbumFile> albumFiles, int position) {
        AlbumFile media = albumFiles.get(position);
        if (media.getMediaType() == AlbumFile.TYPE_IMAGE) {

            List<String> paths = new ArrayList<>();

            if (albumFiles != null && albumFiles.size() > 0) {
                for (AlbumFile albumFile : albumFiles) {
                    if (albumFile.getMediaType() == AlbumFile.TYPE_IMAGE) {
                        paths.add(albumFile.getPath());
                    }
                }
            }

            String[] images = new String[paths.size()];
            images = paths.toArray(images);
            Intent intent = new Intent(mContext, PhotoActivity.class);
            intent.putExtra("images", images);
            // The start index is looked up by path in the image-only list. With [video, img1,
            // img2], tapping img2 at position 2 opens index 1. If two images share a path, the
            // first one wins.
            intent.putExtra("position", paths.indexOf(media.getPath()));
            mContext.startActivity(intent);
        } else if (media.getMediaType() == AlbumFile.TYPE_VIDEO) {
            Intent intent = new Intent(mContext, VideoPlayActivity.class);
            intent.putExtra("VideoPlayActivity_url", media.getPath());
            intent.putExtra("VideoPlayActivity_pic", media.getThumbPath());
            mContext.startActivity(intent);
        }
    }

    /**
     * 识别是否关闭键盘
     *
     * @param l 需要监听的输入框
     */
    public void clearFocusWhenKeyboardHidden(final EditText... l) {
        // Each field gets its own layout listener, added once per field.
        for (int i = 0; i < l.length; i++) {
            if (l[i].getTag(R.id.limit) != null) {
                continue;
            }
            l[i].setTag(R.id.limit, Boolean.TRUE);
            final int index = i;
            l[i].getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    // 获取当前界面可视部分
                    l[index].getWindowVisibleDisplayFrame(r);
                    // 获取根视图的高度
                    int screenHeight = l[index].getRootView().getHeight();
                    // 此处就是用来获取键盘高度的，
                    int heightDifference = screenHeight - r.bottom;
                    // A gap of 200 pixels or less between the root height and the visible frame's
                    // bottom counts as the keyboard being hidden. For example, a root of 2000 and
                    // a bottom of 1900 give 100, so focus is cleared; a bottom of 1200 gives 800,
                    // so focus stays. The check runs on every layout pass.
                    int pixelHeightDiffrence = 200;
                    // 高度差不超过阈值时认为键盘已收起，清除焦点
                    if (heightDifference <= pixelHeightDiffrence) {
                        l[index].clearFocus();
                    }

                }

            });
        }
    }


    /**
     * The contract the adapter uses to read and write each row's data by index. applyRating and
     * getComment are called with -1 and null when reading during a bind, and with the new value
     * when the user changes it.
     */
    public interface CommitDataSource {

        int applyRating(int index, int rating);

        String getComment(int index, String comment);

        void updateItem(int index, CommitCommetnItemBean item);

        boolean isEditable();

        int getRatingBarHeight();

    }
}
