/*
 * Records 16 kHz mono 16-bit PCM from the microphone on a worker thread and hands frames to a
 * registered callback. The worker first probes microphone access with a short MediaRecorder run.
 * It then opens an AudioRecord and loops, reading into one reused buffer, until it is interrupted
 * or a read fails. Probe, open and read failures are reported through AudioOPenFail when a
 * callback is set. stopPublishAudio interrupts and joins the worker, then releases the recorder;
 * the mic field is touched by both the caller's thread and the worker.
 */
package com.lanberio.media.publisher;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import java.io.File;
import java.util.Arrays;

/**
 * 音频推送管理类
 */
public class AudioPublisher {

  private static final String TAG = "AudioPublisher";
  private static final int SAMPLERATE=16000;
  private static final int CHANNEL= AudioFormat.CHANNEL_IN_MONO;
  private static final int AUDIOFORMAT = AudioFormat.ENCODING_PCM_16BIT;
  private static final int PUSH_AUDIO_LENGTH = 640;
  private Thread aworker;
  /**
   * Loop condition for the worker, checked together with the thread's interrupt status.
   */
  private boolean aloop = false;
  private AudioCallback audioCallback;
  private AudioRecord mic;

  public interface AudioCallback {
    void AudioOPenFail();
    void onGetPcmFrame(byte[] data, int size);
  }

  public void setAudioCallback(AudioCallback callback) {
    audioCallback = callback;
  }


  /**
   * 外部调用开始采集声音
   */
  public synchronized void startPublishAudio() {
    // Each call stops any previous worker and creates a new one; startAudio returns early if a
    // recorder already exists.
    stopPublishAudio();
    aworker = new Thread(new Runnable() {
      @Override
      public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
        startAudio();
      }
    });
    aloop = true;
    aworker.start();
  }

  /**
   * 采集声音
   */
  private void startAudio() {
    if (mic != null) {
      return;
    }
    if(!checkAudioPermission()){
      return;
    }
    try {
      // Above API 19 the buffer is fixed at 640 bytes, 20 ms of 16-bit mono at 16 kHz; otherwise
      // the platform minimum is used and split into 640-byte frames below.
      int bufferSize = (Build.VERSION.SDK_INT > 19 ? PUSH_AUDIO_LENGTH : AudioRecord.getMinBufferSize(SAMPLERATE, CHANNEL, AUDIOFORMAT));

      mic = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLERATE, CHANNEL, AUDIOFORMAT, bufferSize);
      mic.startRecording();
      byte[] audioData = new byte[bufferSize];
      // Thread.interrupted clears the flag, so the interrupt from stopPublishAudio ends the loop
      // once the current read returns.
      while (aloop && !Thread.interrupted()) {
        int size = mic.read(audioData, 0, audioData.length);
        if (size != AudioRecord.ERROR && size != AudioRecord.ERROR_INVALID_OPERATION && size != AudioRecord.ERROR_BAD_VALUE) {
          if(null != audioCallback){
            if(Build.VERSION.SDK_INT <= 19) {
              // 按固定长度分段回调
              int cnt = 0;
              while (true) {
                // Only whole frames are sent and any tail is dropped. Example: size 1800 gives
                // frames at 0 and 640; then cnt 1280 exceeds 1800-640=1160, so 520 bytes go
                // unsent.
                if (cnt <= (size - PUSH_AUDIO_LENGTH)) {
                  byte[] audioDataCpy = Arrays.copyOfRange(audioData, cnt, cnt + PUSH_AUDIO_LENGTH);
                  audioCallback.onGetPcmFrame(audioDataCpy, audioDataCpy.length);
                  cnt += PUSH_AUDIO_LENGTH;
                } else {
                  break;
                }
              }
            }else{
              // The same array is passed on every call and overwritten by the next read; the
              // length passed is bufferSize, not the count read.
              audioCallback.onGetPcmFrame(audioData, bufferSize);
            }
          }
        } else {
          // A read error releases the recorder and reports failure when a callback is set.
          // The loop ends in both cases.
          if(null != audioCallback){
            audioCallback.AudioOPenFail();
          }
          stopMuc();
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      stopMuc();
      if(null != audioCallback){
        audioCallback.AudioOPenFail();
      }
    }
  }

  public boolean isPushing(){
    return aworker != null;
  }

  public synchronized void stopPublishAudio() {
    if (aworker != null) {
      aworker.interrupt();

      try {
        // Waiting for the worker to end keeps stopMuc below from releasing the recorder while the
        // worker still reads it.
        aworker.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
        aworker.interrupt();
      }
      aworker = null;
    }

    stopMuc();
  }

  /**
   * Clears the listener, stops, and releases in finally even when stop throws.
   */
  private void stopMuc(){
    if(mic != null){
      mic.setRecordPositionUpdateListener(null);
      try{
        mic.stop();
      }catch (IllegalStateException e){
        e.printStackTrace();
      }finally {
        if (mic != null){
          mic.release();
          mic = null;
        }
      }
    }

  }
  /**
   * Any exception while starting a throwaway 3GPP/AMR recording to a temp file returns false. The
   * recorder and the file are cleaned up in finally, ignoring stop and release errors.
   */
  private boolean checkAudioPermission(){
    boolean result = true;
    File file = null;
    MediaRecorder recorder = null;
    try {
      file = File.createTempFile("audioper", "has");
      recorder = new MediaRecorder();
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
      recorder.setOutputFile(file.getAbsolutePath());
      recorder.prepare();
      recorder.start();
    } catch (Exception e) {
      result = false;
      if (null != audioCallback) {
        audioCallback.AudioOPenFail();
      }
    } finally {
      if (null != recorder) {
        try {
          recorder.stop();
        } catch (Exception e) {
        }
        try {
          recorder.release();
        } catch (Exception e) {
        }
      }
      if (null != file && file.exists()) {
        file.delete();
      }
    }
    return result;
  }
}
