package com.bokecc.sdk.mobile.push.core;

import com.bokecc.sdk.mobile.push.view.DWTextureView;

import g.d.a.a.a.d.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CC push SDK's push session, under the obfuscated member names the files call
 * (the SDK and its streaming service are not available). No room is logged in, so the room name
 * is empty and the only push server is this machine's own. The push screen's calls (start, stop,
 * beauty, mute, camera, chat) are named here plainly, as that screen's SDK calls are not known: the
 * session keeps the state they set, and with no chat service a sent message is the room's only one.
 */
public class DWPushSession {

    private static DWPushSession instance;
    private final List<d_2> servers = new ArrayList<>();
    private int serverIndex;
    private DWTextureView preview;
    private boolean beauty;
    private boolean mute;
    private int cameraIndex;
    private final List<String> chatMessages = new ArrayList<>();

    private DWPushSession() {
        servers.add(new d_2("local"));
    }

    public static synchronized DWPushSession K() {
        if (instance == null) {
            instance = new DWPushSession();
        }
        return instance;
    }

    /** Name of the logged-in room. */
    public String L() {
        return "";
    }

    /** Highest bitrate (kbs) the room allows. */
    public int M() {
        return 1000;
    }

    /** Index in P() of the push server in use. */
    public int N() {
        return serverIndex;
    }

    /** The push servers to choose from. */
    public List<d_2> P() {
        return servers;
    }

    /** Starts pushing the camera (front 0, rear 1) shown in preview to the server at serverIndex. */
    public void startPush(DWTextureView preview, int cameraIndex, boolean beauty, int serverIndex) {
        this.preview = preview;
        this.cameraIndex = cameraIndex;
        this.beauty = beauty;
        this.serverIndex = serverIndex;
        chatMessages.clear();
    }

    public void stopPush() {
        preview = null;
    }

    public void setBeauty(boolean beauty) {
        this.beauty = beauty;
    }

    public boolean isBeauty() {
        return beauty;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    /** Swaps front and rear camera; returns the camera now in use. */
    public int switchCamera() {
        cameraIndex = cameraIndex == 0 ? 1 : 0;
        return cameraIndex;
    }

    /** Viewers in the room: nobody can join a push to this machine. */
    public int getOnlineCount() {
        return 0;
    }

    /** Sends a chat message to the room; returns the room's chat so far. */
    public List<String> sendChat(String message) {
        chatMessages.add(message);
        return chatMessages;
    }
}
