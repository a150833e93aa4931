/*
 * Binds picked album files to upload grid cells. The last position of the data is reserved as an
 * add slot with a fixed icon, while every earlier position loads its file through the Album
 * library's configured loader. A delete-mode flag, switched through `setDeleteMode`, sets the
 * visibility of the picture view on every cell and triggers a full rebind.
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

/**
 * 上传的图片adapter
 */
public class PicUploadAdapter extends BaseQuickAdapter<AlbumFile, BaseViewHolder> {

    private boolean deleteMode=false;

    public PicUploadAdapter(@Nullable List<AlbumFile> data) {
        //构造器
        super(R.layout.item_upload_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumFile item) {
        // With three entries, positions 0 and 1 show their files and position 2 shows the add icon
        // without a delete button, so the data must end with an entry standing for that slot; its
        // file is never loaded.
        if(helper.getLayoutPosition() == getData().size() - 1){
            helper.setVisible(R.id.delete,false);
            helper.setImageResource(R.id.pic, R.mipmap.icon_add_pic);
        }else{
            helper.setVisible(R.id.delete,true);
            Album.getAlbumConfig().getAlbumLoader().load((AppCompatImageView) helper.getView(R.id.pic), item);
        }
        //删除模式
        if(deleteMode){
            // Applies to every cell, the add slot included.
            helper.getView(R.id.pic).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.pic).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A full rebind is needed so every visible cell picks up the new flag.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }
}
