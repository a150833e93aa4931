package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Context;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.AlbumMultipleWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's picker for after-sale evidence and comment media: the album library's multiple
 * choice album screen (images and videos), at most five images and one video as the callers
 * count them, starting from the files already picked.
 */
public class ShopCustomAlbumActivity {

    public static void start(Context context, Action<ArrayList<AlbumFile>> onResult, Action<String> onCancel,
                             List<AlbumFile> checked) {
        new AlbumMultipleWrapper(context)
                .selectCount(6)
                .checkedList(new ArrayList<>(checked))
                .onResult(onResult)
                .onCancel(onCancel)
                .start();
    }
}
