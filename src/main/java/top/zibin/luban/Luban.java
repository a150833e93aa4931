/*
 * launch posts onStart to the main looper, then starts a worker thread that runs compress. The
 * worker posts onSuccess with the result or onError with the exception. compress either returns
 * the source untouched or has the Engine write a compressed JPEG into a timestamped file.
 */
package top.zibin.luban;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image compression: Luban.with(context).load(file).ignoreBy(kb).setTargetDir(dir)
 * .setCompressListener(listener).launch() compresses the file on a worker thread with the Engine
 * into the target directory, and hands the result to the listener on the main thread. A file
 * of at most ignoreBy kilobytes is handed on as it is.
 */
public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;
        private int ignoreBy = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder ignoreBy(int kilobytes) {
            this.ignoreBy = kilobytes;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            // The file is captured at launch, so a later load on the same builder does not affect
            // this run; the listener is read only when each callback runs.
            final File source = file;
            // This is posted before the worker starts, so onStart runs on the main thread ahead of
            // onSuccess or onError, which are queued later on the same looper.
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File result = compress(source);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(result);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        // Any Exception lands here, such as a null source or a failure inside the
                        // Engine; Errors are not caught.
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }
                        });
                    }
                }
            }).start();
        }

        private File compress(final File source) throws IOException {
            // With the default of 100, 102400 bytes pass through as is and 102401 bytes are
            // compressed. A missing file has length 0 and passes through too.
            if (source.length() <= ignoreBy * 1024L) {
                return source;
            }
            // A null or empty targetDir falls back to luban_disk_cache under the app's cache
            // directory.
            File dir = TextUtils.isEmpty(targetDir) ? new File(context.getCacheDir(), "luban_disk_cache") : new File(targetDir);
            dir.mkdirs();
            File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
            // Each open gives a new FileInputStream, because the Engine reads the source several
            // times; false selects JPEG output.
            return new Engine(new InputStreamProvider() {
                @Override
                public InputStream open() throws IOException {
                    return new FileInputStream(source);
                }
            }, target, false).compress();
        }
    }
}
