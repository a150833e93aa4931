package rtc.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import component.toolkit.utils.App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import service.listener.OnmessageListener;
import service.socketio.message.SocketMessage;

/**
 * Stand-in for the live lesson's RTC/socket client (the client and its service can't be had). It
 * joins the lesson's room on open, keeps the handlers the app registers by event name, and hands
 * on what the other side sends: each message the app sends goes to the server stand-in (the host
 * of the setting dsjy_sp_common_config / server_host_address, path socket/send, with the socket's
 * query), whose answer holds the acknowledgement for the message's callback and the events the
 * room sends back; events pushed from outside (the assistant's side, or a test) come in through
 * receive. Handlers run on the main thread. It carries no audio or video.
 */
public class RtcManager {

    private static final RtcManager INSTANCE = new RtcManager();

    private final Map<String, List<OnmessageListener>> handlers = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private SocketOptions options;
    private boolean connected;
    private boolean active;

    public static RtcManager getInstance() {
        return INSTANCE;
    }

    /**
     * Connects and joins the room the query names; "connect" is handed on once the caller has
     * registered its handlers.
     */
    public void open(SocketOptions options) {
        this.options = options;
        connected = true;
        active = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    receive("connect");
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Leaves the room; the connection and the handlers stay.
     */
    public void leave() {
        active = false;
    }

    public void disconnectAll() {
        boolean was = connected;
        connected = false;
        active = false;
        if (was) {
            receive("disconnect", "io client disconnect");
        }
    }

    public synchronized void on(String event, OnmessageListener listener) {
        List<OnmessageListener> list = handlers.get(event);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(event, list);
        }
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public void addListener(String event, OnmessageListener listener) {
        on(event, listener);
    }

    public synchronized void off(String event) {
        handlers.remove(event);
    }

    public synchronized void offListener(OnmessageListener listener) {
        for (List<OnmessageListener> list : handlers.values()) {
            list.remove(listener);
        }
    }

    public void removeListener(OnmessageListener listener) {
        offListener(listener);
    }

    /**
     * Hands an event of the room to its handlers, as the socket would: JSON text arrives as a
     * JSONObject.
     */
    public void receive(String event, Object... args) {
        List<OnmessageListener> list;
        synchronized (this) {
            List<OnmessageListener> l = handlers.get(event);
            list = l == null ? new ArrayList<OnmessageListener>() : new ArrayList<>(l);
        }
        for (OnmessageListener listener : list) {
            if (listener.isEnabled()) {
                listener.onMessage(args);
            }
        }
    }

    /**
     * Sends while connected; the answer is handed on on the main thread.
     */
    public void send(final SocketMessage message) {
        if (!connected || message == null) {
            return;
        }
        final String host = host();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        final String query = options == null ? "" : options.getQuery();
        io.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject req = new JSONObject();
                    req.put("query", query == null ? "" : query);
                    req.put("event", message.getEvent());
                    req.put("data", message.getBody() == null ? new JSONObject() : message.getBody());
                    final JSONObject answer = post(host + "socket/send", req.toString());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(message, answer);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void deliver(SocketMessage message, JSONObject answer) {
        JSONArray ack = answer.optJSONArray("ack");
        if (ack != null && message.getCallback() != null) {
            Object[] args = new Object[ack.length()];
            for (int i = 0; i < args.length; i++) {
                args[i] = ack.opt(i);
            }
            message.getCallback().onEvent(args);
        }
        JSONArray events = answer.optJSONArray("events");
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject e = events.optJSONObject(i);
            if (e != null && connected) {
                receive(e.optString("event"), e.opt("data"));
            }
        }
    }

    private static String host() {
        Context app = App.getInstance().app;
        if (app == null) {
            return null;
        }
        String host = app.getSharedPreferences("dsjy_sp_common_config", Context.MODE_PRIVATE)
                .getString("server_host_address", "");
        if (!TextUtils.isEmpty(host) && !host.endsWith("/")) {
            host = host + "/";
        }
        return host;
    }

    private static JSONObject post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            byte[] b = new byte[4096];
            int n;
            while (in != null && (n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        } finally {
            c.disconnect();
        }
        String text = buf.toString("UTF-8");
        return text.trim().startsWith("{") ? new JSONObject(text) : new JSONObject();
    }
}
