/*
 * Plays sounds through one lazily created SoundPool with room for 12 streams. soundIds maps caller
 * ids to loaded samples, and streamIds keeps the stream last started for each id so stopSound can
 * stop it.
 */
package cn.com.alvobex.bayuwen.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayUtils {
    public Context context;

    public static SoundPlayUtils instance;

    public SoundPool soundPool;

    public HashMap<Integer, Integer> soundIds;

    private final HashMap<Integer, Integer> streamIds = new HashMap<>();

    public SoundPlayUtils(Context context) {
        this.context = context;
        soundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<>();
    }

    /**
     * The first call fixes the context; later calls return the same instance and ignore their
     * argument.
     */
    public static SoundPlayUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundPlayUtils.class){
                if(instance == null) {
                    instance = new SoundPlayUtils(context);
                }
            }
        }
        return instance;
    }

    public void init() {
    }

    public void stopSound(int id){
        Integer streamId = streamIds.remove(id);
        if (streamId != null) {
            soundPool.stop(streamId);
        }
    }

    public void release(){
        soundPool.release();
    }

    /**
     * 播放声音
     * @param id
     */
    public void playSound(int id) {
        // id must already be in soundIds, or unboxing null throws NullPointerException; replaying
        // an id overwrites its stream, so stopSound stops only the latest one.
        int streamId = soundPool.play(soundIds.get(id), 1, 1, 0, 0, 1);
        streamIds.put(id, streamId);
    }

}
