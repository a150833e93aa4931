/*
 * Routes events to listeners registered per integer type, each on a chosen thread.
 * subscribeWithThread stores a weakly held listener with its thread mode in a per-type list, and
 * dispatch snapshots that list and calls each live listener directly, through a main-thread
 * Handler, or on a fixed thread pool. A shared lock guards the type-to-list map, and each list is
 * guarded by its own monitor. Delivery releases both locks before any listener runs. Entries whose
 * listener was garbage collected are pruned when subscribing or unsubscribing, and skipped when
 * dispatching.
 */
package component.event;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EventDispatcher {

    /**
     * The holder class loads on first call, so the instance is created lazily and exactly once.
     */
    public static EventDispatcher getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final EventDispatcher instance = new EventDispatcher();
    }

    /**
     * UiThread posts to the main looper only when dispatch runs elsewhere, and Async uses the pool
     * only when dispatch runs on the main looper; all other cases call the listener on the
     * dispatching thread.
     */
    public enum PerformThread {
        UiThread,
        Async,
        Whatever
    }

    private class Subscriber {

        /**
         * Held weakly, so subscribing does not keep a listener alive; a collected listener reads
         * as null and its entry is dropped.
         */
        private WeakReference<EventListener> listenerRef;
        private PerformThread thread;

        public Subscriber(EventListener listener, PerformThread thread) {
            this.thread = thread;
            this.listenerRef = new WeakReference<>(listener);
        }

        public EventListener getListener() {
            return listenerRef.get();
        }

        public PerformThread getThread() {
            return thread;
        }

        public void setThread(PerformThread thread) {
            this.thread = thread;
        }
    }

    /**
     * Guards the subscribers map; each list in it is guarded by synchronizing on the list itself.
     */
    private final byte[] lock = new byte[0];
    private Handler mainHandler;
    private ExecutorService executor;

    private SparseArray<List<Subscriber>> subscribers;

    private EventDispatcher() {
        mainHandler = new Handler(Looper.getMainLooper());
        subscribers = new SparseArray<>();
        //创建线程池
        int cores = Runtime.getRuntime().availableProcessors() * 2 + 1;
        // Core and maximum size are both processors times two plus one, e.g. 4 processors give 9
        // threads; once 20 tasks are queued, the oldest queued delivery is discarded to make room.
        executor = new ThreadPoolExecutor(cores, cores, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(20),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }


    //分发事件
    public void dispatch(final Event event) {
        final List<Subscriber> list;
        synchronized (lock) {
            list = subscribers.get(event.getType());
        }
        if (list != null) {
            // Snapshot taken under the list's monitor, so listeners may subscribe or unsubscribe
            // during delivery and no lock is held while they run.
            List<Subscriber> dup = new ArrayList<>();
            synchronized (list) {
                dup.addAll(list);
            }
            boolean isMainLooper = (Looper.getMainLooper() == Looper.myLooper());
            Iterator<Subscriber> iterator = dup.iterator();
            while (iterator.hasNext()) {
                final Subscriber subscriber = iterator.next();
                // Skips a collected listener; only the copy changes, and the stored list is pruned
                // by subscribe and unsubscribe.
                if (subscriber.getListener() == null) {
                    iterator.remove();
                    continue;
                }
                if (subscriber.getThread() == PerformThread.UiThread && !isMainLooper) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the listener may be collected before the
                            // posted task runs.
                            EventListener listener = subscriber.getListener();
                            if (listener != null) {
                                listener.onEvent(event);
                            }
                        }
                    });
                } else if (subscriber.getThread() == PerformThread.Async && isMainLooper) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            EventListener listener = subscriber.getListener();
                            if (listener != null) {
                                listener.onEvent(event);
                            }
                        }
                    });
                } else {
                    subscriber.getListener().onEvent(event);
                }
            }
        }
    }

    //订阅事件
    public void subscribe(int eventType, EventListener listener) {
        subscribeWithThread(eventType, listener, PerformThread.Whatever);
    }

    //指定线程模式订阅事件
    public void subscribeWithThread(int eventType, EventListener listener, PerformThread thread) {
        synchronized (lock) {
            List<Subscriber> list = subscribers.get(eventType);
            if (list == null) {
                list = new ArrayList<>();
                list.add(new Subscriber(listener, thread));
                subscribers.put(eventType, list);
            } else {
                synchronized (list) {
                    Iterator<Subscriber> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Subscriber subscriber = iterator.next();
                        //无引用移除
                        if (subscriber.getListener() == null) {
                            iterator.remove();
                            continue;
                        }
                        // Matched by identity: a repeat subscription only changes the thread mode,
                        // keeping one entry per listener per type.
                        if (subscriber.getListener() == listener) {
                            subscriber.setThread(thread);
                            return;
                        }
                    }
                    list.add(new Subscriber(listener, thread));
                }
            }
        }
    }

    //取消事件订阅
    public void unsubscribe(int eventType, EventListener listener) {
        List<Subscriber> list = subscribers.get(eventType);
        if (list != null) {
            synchronized (list) {
                Iterator<Subscriber> iterator = list.iterator();
                while (iterator.hasNext()) {
                    Subscriber subscriber = iterator.next();
                    if (subscriber.getListener() == null) {
                        iterator.remove();
                        continue;
                    }
                    if (subscriber.getListener() == listener) {
                        iterator.remove();
                        break;
                    }
                }
            }
            if (list.size() == 0) {
                synchronized (lock) {
                    // Re-checked under the map lock, since a concurrent subscribe may have
                    // refilled or replaced this list.
                    if (list.size() == 0 && subscribers.get(eventType) == list) {
                        subscribers.delete(eventType);
                    }
                }
            }
        }
    }
}
