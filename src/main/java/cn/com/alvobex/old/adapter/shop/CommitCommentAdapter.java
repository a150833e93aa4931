/*
 * Binds each review item of a comment form: a text box capped at maxLength characters with a live
 * counter, a three-column grid of attached media that ends in an add slot, a star rating with a
 * text label, and the product image. The adapter stores no text or rating itself. During a bind it
 * asks RefreshListener with null or -1 and shows what comes back, and on each change it passes the
 * new value. Media changes edit the item's own list and are then reported through updateItem with
 * the item's index in the data list. setListener must be called before the first bind, because
 * bindItem uses the listener without a null check.
 */
package cn.com.alvobex.old.adapter.shop;

import android.content.Intent;
import android.graphics.Rect;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.bayuwen.activity.shop.ShopCustomAlbumActivity;
import cn.com.alvobex.bayuwen.bean.shop.CommitCommetnItemBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommitCommentAdapter extends BaseQuickAdapter<CommitCommetnItemBean, BaseViewHolder> {
    /**
     * Holds and supplies the text and rating for each item and receives media changes. Only the
     * rating callback checks it for null.
     */
    RefreshListener listener;
    /**
     * A single AlbumFile with an empty path, shared as the trailing add slot in every item's media
     * list. Throughout the adapter, an empty path is what tells the add slot apart from a real
     * file.
     */
    AlbumFile placeholderFile;

    /**
     * Sets both the input length filter and the counter's denominator, as in "37/500".
     */
    int maxLength = 500;

    public CommitCommentAdapter() {
        super(R.layout.item_commit_comment);
        placeholderFile = new AlbumFile();
        placeholderFile.setPath("");
    }

    /**
     * Rows are recycled, so every listener attached here is first detached or replaced. The item's
     * position is always found with indexOf on the data list, not taken from the holder.
     */
    private void bindItem(BaseViewHolder holder, CommitCommetnItemBean item) {
        final EditText editText = holder.getView(R.id.et);
        // The previous watcher is kept in the field's tag under R.id.et. It must be removed before
        // setText, or filling a recycled field would write this item's text into the item the view
        // showed before.
        TextWatcher oldWatcher = (TextWatcher) editText.getTag(R.id.et);
        if (oldWatcher != null) {
            editText.removeTextChangedListener(oldWatcher);
        }
        // Passing null asks the listener for the text stored for this position.
        editText.setText(getListener().commentText(getData().indexOf(item), null));
        final TextView limitView = holder.getView(R.id.limit);
        // Safe to call on every bind, because the method attaches its layout listener only once
        // per EditText.
        hideKeyboardOnLayout((EditText) holder.getView(R.id.et));
        // LengthFilter cuts off input past maxLength, so the text can reach maxLength but never
        // exceed it.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires at exactly maxLength too, and again on every change made while the text
                // stays at the limit.
                if (editText.getText().length() >= maxLength) {
                    ToastUtils.showText("最多输入" + maxLength + "字");
                }
                // Each change sends the whole current text back through the listener.
                getListener().commentText(getData().indexOf(item), editText.getText().toString());
                // The counter is updated in a posted runnable, so it runs after the current text
                // change has finished.
                limitView.post(new Runnable() {
                    @Override
                    public void run() {
                        limitView.setText(editText.getText().length() + "/" + maxLength);
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(watcher);
        // Storing the watcher here lets the next bind of this view find and remove it.
        editText.setTag(R.id.et, watcher);

        // The gray color is set only when images are disabled. The Glide load at the end of the
        // bind still targets the same view.
        if (!getListener().isImageEnabled()) {
            holder.setImageResource(R.id.img, R.color.gray);
        }
        //图片
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
            // Vertical scrolling is turned off so the media grid never scrolls by itself inside
            // the list row.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new media adapter and click listener are created on every bind.
        CommentMediaAdapter imgAdapter = new CommentMediaAdapter();
        imgAdapter.addChildClickViewIds(R.id.delete, R.id.container);
        imgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, View view, int position) {
                // bean is the same object as item, so edits go to the item itself before they are
                // reported.
                CommitCommetnItemBean bean = item;
                switch (view.getId()) {
                    case R.id.delete:
                        // Removes the entry at the grid position straight from the item's list,
                        // then reports the item with its data index.
                        bean.getItems().remove(position);
                        getListener().updateItem(getData().indexOf(item), bean);
                        break;
                    default:
                        // five images, one video and the trailing add-placeholder; only the add
                        // slot is refused, a file already added still opens its preview
                        if (item.getItems().size() == 7 && bean.getItems().get(position).getPath().equals("")) {
                            ToastUtils.showText("最多允许上传五张图片，一个视频");
                        } else {
                            // A real file (one with a non-empty path) opens a preview. The
                            // empty-path add slot opens the album picker instead.
                            if (!bean.getItems().get(position).getPath().equals("")) {
                                openPreview(bean.getItems(), position);
                            } else {
                                // The picker receives the current list, including the add slot.
                                // The error callback below does nothing.
                                ShopCustomAlbumActivity.start(getContext(), new Action<ArrayList<AlbumFile>>() {
                                    @Override
                                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                        CommitCommetnItemBean bean = item;
                                        // The picker result replaces the whole list. The next bind
                                        // appends the add slot again when the last entry has a
                                        // path.
                                        bean.setItems(result);
                                        getListener().updateItem(getData().indexOf(item), bean);
                                    }
                                }, new Action<String>() {
                                    @Override
                                    public void onAction(@NonNull String message) {
                                    }
                                }, item.getItems());
                            }
                        }
                }
            }
        });
        recyclerView.setAdapter(imgAdapter);
        // The add slot is appended when the list is empty or its last entry has a path, so a list
        // already ending in the slot never gets a second one. A null list gets no slot.
        if (item.getItems() != null && (item.getItems().size() == 0 || !item.getItems().get(item.getItems().size() - 1).getPath().equals(""))) {
            item.getItems().add(placeholderFile);
        }
        imgAdapter.setList(item.getItems());
        //自定义评价
        AppCompatRatingBar ratingBar = holder.getView(R.id.rating);
        // A height of 0 from the listener falls back to 48. The value goes straight into the
        // layout params, so it is in pixels.
        int h = getListener().getRatingHeight() == 0 ? 48 : getListener().getRatingHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ratingBar.getLayoutParams();
        params.width =  RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = h;
        ratingBar.setLayoutParams(params);
        TextView statusView = holder.getView(R.id.status);
        // Passing -1 asks the listener for the stored rating. The label is drawn from that value
        // before the bar is set.
        int rating = getListener().rating(getData().indexOf(item), -1);
        showRatingLabel(statusView, rating);
        // The old change listener is cleared before setRating, so restoring the bound value does
        // not write it back through the listener for a recycled row.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(rating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (getListener() == null)
                    return;
                // A value under 1, such as a drag to zero stars, is pushed back to 1 on the bar
                // and in the value sent, so 0 is never passed on.
                if (rating < 1) {
                    ratingBar.setRating(1);
                    rating = 1;
                }
                // The label follows what the listener returns, not the raw bar value.
                rating = getListener().rating(getData().indexOf(item), (int) rating);
                showRatingLabel(statusView, (int) rating);
            }
        });
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(AppConfig.getContext(), (ImageView) holder.getView(R.id.img), item.getImgUrl());
    }

    /**
     * Maps ratings 5 down to 1 to the five labels. Any other value, such as -1 or 0, clears the
     * label.
     */
    private void showRatingLabel(TextView statusView, int rating) {
        statusView.setText(rating == 5 ? "非常满意" : rating == 4 ? "满意" : rating == 3 ? "一般吧" : rating == 2 ? "差" : rating == 1 ? "非常差" : "");
    }

    /**
     * For type 1 it opens PhotoActivity on every type-1 path in the list, starting at this file's
     * path. For type 2 it plays the file with its thumbnail. Any other type does nothing.
     */
    private void openPreview(List<AlbumFile> items, int position) {
        AlbumFile item = items.get(position);
        // 1: image
        if (item.getMediaType() == 1) {
            List<String> list = new ArrayList<>();
            if (items != null && items.size() > 0)
                for (AlbumFile file : items) {
                    if (file.getMediaType() == 1)
                        list.add(file.getPath());
                }
            String[ ] arrS = list.toArray(new String[list.size()]);
            Intent intent = new Intent(getContext(), PhotoActivity.class);
            intent.putExtra("images", arrS);
            // The start index is the first match of this path among the image paths, so a
            // duplicated path opens at its first copy.
            intent.putExtra("position", list.indexOf(item.getPath()));
            getContext().startActivity(intent);
        } else if (item.getMediaType() == 2) {
            // 2: video
            Intent intent = new Intent(getContext(), VideoPlayActivity.class);
            intent.putExtra("VideoPlayActivity_url", item.getPath());
            intent.putExtra("VideoPlayActivity_pic", item.getThumbPath());
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, CommitCommetnItemBean item) {
        bindItem(holder, item);
    }

    /**
     * Returns null until setListener has been called.
     */
    public RefreshListener getListener() {
        return listener;
    }

    /**
     * Clears focus once the root view's bottom is within 200 px of the visible frame, which is
     * taken to mean the keyboard is hidden. Each field gets its layout listener once.
     */
    public void hideKeyboardOnLayout(final EditText... editText) {
        for (int i = 0; i < editText.length; i++) {
            // The R.id.limit tag is used only as a flag on the EditText, marking a field that
            // already has its layout listener.
            if (editText[i].getTag(R.id.limit) != null) {
                continue;
            }
            editText[i].setTag(R.id.limit, Boolean.TRUE);
            final int n = i;
            editText[i].getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            editText[n].getWindowVisibleDisplayFrame(r);
                            // The height of the root view minus the bottom of the visible frame.
                            // When the keyboard is up, this difference is roughly the keyboard's
                            // height.
                            int heightDiff = editText[n].getRootView().getHeight() - r.bottom;
                            // 若不可视区域高度大于200，则键盘显示
                            if (heightDiff > 200) {
                            } else {
                                // 键盘隐藏
                                editText[n].clearFocus();
                            }
                        }
                    });
        }
    }

    /**
     * Must be called before items are bound. Rows that are already bound keep their old bindings
     * until they are bound again.
     */
    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Both commentText and rating are used in two ways: during a bind the adapter passes null or
     * -1 and shows the result, and on a change it passes the new value. updateItem receives the
     * data index and the item after any change to its media.
     */
    public interface RefreshListener {
        void updateItem(int index, CommitCommetnItemBean bean);

        String commentText(int position, String text);

        int rating(int position, int rating);

        boolean isImageEnabled();

        int getRatingHeight();
    }
}
