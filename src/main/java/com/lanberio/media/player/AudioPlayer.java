/*
 * Plays 16 kHz mono 16-bit PCM through a streaming AudioTrack. Producers push byte chunks with
 * addAudioData into a concurrent queue. A background PlayAudioThread waits on a monitor while the
 * queue is empty, then drains the queued chunks into one buffer and writes it to the track.
 * startPlayer creates the track and the thread. stopPlayer sets a volatile flag, wakes the thread,
 * clears the queue and releases the track.
 */
package com.lanberio.media.player;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.lanberio.common.DBYHelper;
import com.lanberio.util.log.LogUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AudioPlayer {
	private final static String TAG = "AudioPlayer";
	// 使用 AudioTrack.MODE_STREAM 模式播放的系统媒体流类型
	private static final int DEFAULT_STREAM_TYPE = AudioManager.STREAM_MUSIC;
	// 默认采样率 16K = 16000, 11.025K = 11025, 22.05K = 22050, 44.1K = 44100 , 8.0K = 8000
	private static final int DEFAULT_SAMPLE_RATE = 16000;
	// 默认播放声道
	private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
	// 默认音频格式
	private static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
	// 默认播放模式
	private static final int DEFAULT_PLAY_MODE = AudioTrack.MODE_STREAM;
	private AudioTrack mAudioTrack = null;
	private boolean mIsPlayStarted = false;
	/**
	 * Replaced in startPlayer by the size AudioTrack reports; 640 until then.
	 */
	private int mMinBufferSize = 640;   // 校正最小缓冲尺寸
	/**
	 * Queue cap: addAudioData empties the queue once it holds this many chunks.
	 */
	private int audioLength = 20;
	private PlayAudioThread mPlayAudioThread;
	private ConcurrentLinkedQueue<byte[]> audioQueue = new ConcurrentLinkedQueue<>();
	/**
	 * Set by stopPlayer and read by the play thread; volatile so the thread sees the change
	 * without locking.
	 */
	private volatile boolean mPlayThreadExitFlag = false;
	private AudioManager audioManager = (AudioManager)DBYHelper.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);

	public AudioPlayer() {

	}

	public boolean startPlayer() {
		return startPlayer(DEFAULT_STREAM_TYPE, DEFAULT_SAMPLE_RATE,
				DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT);
	}

	private boolean startPlayer(int streamType, int sampleRate, int channelConfig,
								int audioFormat) {
		if (mIsPlayStarted) {
			return false;
		}
		mMinBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		// The platform rejects this format combination, so no track is created.
		if (mMinBufferSize == AudioTrack.ERROR_BAD_VALUE) {
			return false;
		}
		// The track buffer is twice the reported minimum.
		mAudioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat,
				mMinBufferSize * 2, DEFAULT_PLAY_MODE);
		if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
			mAudioTrack.release();
			mAudioTrack = null;
			return false;
		}

		try {
			// stopPlayer nulls the thread, so each start after a stop creates a fresh one.
			if(mPlayAudioThread == null) {
				mPlayThreadExitFlag = false;
				mPlayAudioThread = new PlayAudioThread();
				mPlayAudioThread.start();
			}
		} catch (Exception e) {
			return false;
		}

		audioManager.setMode(AudioManager.MODE_NORMAL);
		mIsPlayStarted = true;
		return true;
	}

	public int getMinBufferSize() {
		return mMinBufferSize;
	}

	public void stopPlayer() {
		if (!mIsPlayStarted) {
			return;
		}

		if(mPlayAudioThread != null) {
			// Flag first, then notify, so a thread waiting on an empty queue wakes and sees it
			// should exit.
			mPlayThreadExitFlag = true;
			mPlayAudioThread.notifyNewDataArrive();
			mPlayAudioThread = null;
		}

		audioQueue.clear();
		if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
			if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
				try {
					mAudioTrack.stop();
				} catch (IllegalStateException e) {
					mAudioTrack.release();
					e.printStackTrace();
				}
			}
			mAudioTrack.release();
			mAudioTrack = null;
			mIsPlayStarted = false;
		}

	}

	/**
	 * Returns the new queue length, or 0 when the queue is cleared. Example: with 19 queued, the
	 * 20th offer makes size 20, which is not below audioLength, so all 20 chunks are dropped and 0
	 * is returned.
	 */
	public int addAudioData(byte[] data) {
		boolean offer = audioQueue.offer(data);
		if (audioQueue.size() < audioLength && offer) {
			if(mPlayAudioThread != null) {
				mPlayAudioThread.notifyNewDataArrive();
			}
			return audioQueue.size();
		} else {
			audioQueue.clear();
			if(mPlayAudioThread != null) {
				mPlayAudioThread.notifyNewDataArrive();
			}
			return 0;
		}
	}

	class PlayAudioThread extends Thread {
		private final Object SYNC = new Object();

		@Override
		public void run() {
			if (mAudioTrack == null) {
				return;
			}
			try {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
			}catch (Exception ex){
				Log.d(TAG, "Set play thread priority failed: " + ex.getMessage());
			}
			try {
				mAudioTrack.play();
			}catch (Exception e){
				e.printStackTrace();
			}
			while (!mPlayThreadExitFlag) {
				try {
					int qsize = audioQueue.size();
					if (qsize == 0) {
						synchronized (SYNC) {
							// The empty check is repeated under the lock; notifyNewDataArrive also
							// takes the lock, so a notify cannot slip in between this check and
							// the wait.
							if (audioQueue.isEmpty() && !mPlayThreadExitFlag) {
								SYNC.wait();
							}
						}
						continue;
					}
					// Every chunk must hold at least DEFAULT_AUDIO_LENTH bytes: 3 chunks fill a
					// 1920-byte buffer at offsets 0, 640 and 1280. A shorter chunk makes arraycopy
					// throw, k resets to 0, and the already polled batch is skipped.
					byte[] audioData = new byte[qsize * DEFAULT_AUDIO_LENTH];
					int k = 0;
					try {
						for (k = 0; k < qsize; k++) {
							byte[] ba = audioQueue.poll();
							System.arraycopy(ba, 0, audioData, k * DEFAULT_AUDIO_LENTH, DEFAULT_AUDIO_LENTH);
						}
					} catch (Exception e) {
						k = 0;
						LogUtils.e(TAG, "PlayAudioThread Exception:" + e.toString());
					}
					if (k != qsize) {
						continue;
					}
					mAudioTrack.write(audioData, 0, audioData.length);
				} catch (Exception e) {
					// Any other exception ends the thread.
					break;
				}
			}
		}

		public void notifyNewDataArrive() {
			synchronized (SYNC){
				SYNC.notify();
			}
		}
	}

	/**
	 * Size of one chunk: 320 16-bit mono samples, i.e. 20 ms at 16 kHz.
	 */
	private static final int DEFAULT_AUDIO_LENTH = 640;
}
