/*
 * Binds picked album files to upload grid cells, treating the last data position as an add slot
 * with a fixed icon. Earlier positions load their file through the Album library's configured
 * loader. A delete-mode flag, changed by `setDeleteMode`, controls the picture view's visibility
 * on every cell and triggers a full rebind.
 */
package cn.com.alvobex.old.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.com.alvobex.old.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.List;

public class UploadPicAdapter extends BaseQuickAdapter<AlbumFile, BaseViewHolder> {

    private boolean deleteMode=false;
    public UploadPicAdapter(@Nullable List<AlbumFile> data) {

        super(R.layout.item_upload_pic, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, AlbumFile item) {
        helper.getLayoutPosition();

        // For a data size of 4, positions 0 to 2 show files with a delete button and position 3
        // shows the add icon without one.
        if(helper.getLayoutPosition() == getData().size() - 1){
            helper.setVisible(R.id.delete,false);
            helper.setImageResource(R.id.pic, R.mipmap.icon_add_pic);
        }else{
            helper.setVisible(R.id.delete,true);
            Album.getAlbumConfig().getAlbumLoader().load((AppCompatImageView) helper.getView(R.id.pic), item);
        }

        // The flag is applied to each cell, including the add slot.
        if(deleteMode){
            helper.getView(R.id.pic).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.pic).setVisibility(View.INVISIBLE);
        }



    }

    /**
     * Notifying the whole data set makes every visible cell rebind with the new flag.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }
}
