/*
 * Shows picked photos and videos in an upload grid whose last cell is the add button. Media cells
 * load through the Album library's configured loader and show a delete icon, plus a video badge
 * for videos. The final cell shows a camera icon and tip instead. Taps on the delete icon and the
 * container are reported as child clicks.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;

import cn.com.alvobex.bayuwen.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class ShopUploadPicAdapter extends BaseQuickAdapter<AlbumFile, BaseViewHolder> {

    public  boolean deleteMode = false;
    public ShopUploadPicAdapter() {
        super(R.layout.item_shop_upload_pic);
    }

    @Override
    public void convert(BaseViewHolder helper, AlbumFile data) {
        int position = helper.getLayoutPosition();
        // The last position is treated as the add slot, so the data list needs a placeholder entry
        // at its end. With 3 entries, positions 0 and 1 show media and position 2 shows the
        // camera.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.delete,false);
            helper.setVisible(R.id.pic_tip,true);
            helper.setVisible(R.id.img,false);
            helper.setVisible(R.id.video,false);
            helper.setImageResource(R.id.pic,R.drawable.ic_shop_camera);
        }else{
            helper.setVisible(R.id.delete,true);
            helper.setVisible(R.id.pic_tip,false);
            helper.setVisible(R.id.pic,false);
            helper.setVisible(R.id.img,true);
            AlbumLoader albumLoader = Album.getAlbumConfig().getAlbumLoader();
            albumLoader.load((AppCompatImageView) helper.getView(R.id.img), data);
            // media type 2: video
            if(data.getMediaType() == 2){
                helper.setVisible(R.id.video,true);
            }else{
                helper.setVisible(R.id.video,false);
            }
        }
        // These registrations run on every bind, so the ids are added again each time a cell is
        // bound.
        addChildClickViewIds(R.id.delete);
        addChildClickViewIds(R.id.container);
        // After both branches, pic visibility is set again: VISIBLE only on the last cell and
        // INVISIBLE on the others, so it still takes up space.
        helper.getView(R.id.pic).setVisibility(position == getData().size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

}
