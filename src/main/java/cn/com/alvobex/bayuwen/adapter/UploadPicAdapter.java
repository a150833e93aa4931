/*
 * Shows picked AlbumFile images with a trailing add tile. The last item in the data is drawn as
 * the add icon without a delete button, and every other item loads its file through Album's
 * configured loader. setEditMode stores a flag and rebinds all rows, and convert reads it to show
 * or hide the picture view. Taps on the delete and picture views reach BRVAH's child click
 * listener.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;

import cn.com.alvobex.bayuwen.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.List;

public class UploadPicAdapter extends BaseQuickAdapter<AlbumFile, BaseViewHolder> {
    public boolean editMode = false;

    public UploadPicAdapter(@Nullable List<AlbumFile> data) {
        super(R.layout.item_upload_pic, data);
        // BRVAH 3 gives a row its child clicks when the row is made, so the ids are set here.
        addChildClickViewIds(R.id.delete);
        addChildClickViewIds(R.id.pic);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, AlbumFile item) {
        helper.getLayoutPosition();
        // The last position is always drawn as the add tile, so the item stored there is never
        // shown as a picture; with a single item only the add tile appears.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.delete, false);
            helper.setImageResource(R.id.pic, R.mipmap.icon_add_pic);
        } else {
            helper.setVisible(R.id.delete, true);
            // The cast requires the pic view in item_upload_pic to be an AppCompatImageView.
            Album.getAlbumConfig().getAlbumLoader().load((AppCompatImageView) helper.getView(R.id.pic), item);
        }


        // Outside edit mode the picture is INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if(editMode){
            helper.getView(R.id.pic).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.pic).setVisibility(View.INVISIBLE);
        }
    }
}
