/*
 * Parses a stream description from JSON into host lists, audio stream ids and two quality lists,
 * then builds an FLV play URL from them. readFromJson clears every list and refills it through the
 * read helpers. buildPlayUrl then picks buildHttpsUrl when https is requested and secureHosts is
 * non-empty, otherwise buildHttpUrl when hosts is non-empty, and otherwise returns null. Both
 * builders reset an out-of-range index to 0, store the result in playUrl and return it.
 */
package com.bokecc.sdk.mobile.live.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流信息
 */
public class StreamInfo {

    /**
     * 流信息获取状态
     */
    private int status;
    /**
     * 直播房间中流的名称
     */
    private String streamName;
    /**
     * 本次播放的URL
     */
    private String playUrl;
    /**
     * 可用点播主机列表
     */
    private List<String> hosts = new ArrayList<String>();
    /**
     * 音频流标识
     */
    private List<String> audioStreams = new ArrayList<String>();
    /**
     * 安全点播主机列表
     */
    private List<String> secureHosts = new ArrayList<String>();
    /**
     * 可用清晰度
     */
    private List<StreamQuality> qualities = new ArrayList<StreamQuality>();
    /**
     * 点播多码率流的可用码率
     */
    private List<StreamQuality> multiQualities = new ArrayList<StreamQuality>();

    /**
     * Only reached from buildPlayUrl when hosts is non-empty, so resetting hostIndex to 0 always
     * points at a real host.
     */
    private String buildHttpUrl(boolean isMultiBitRate, int hostIndex, int multiBitRateIndex) {
        String hostAli = "";
        if (hostIndex >= hosts.size() || hostIndex < 0) {
            hostIndex = 0;
        }
        // hostAli ends as the last host containing "ali1", or stays empty if no host contains it.
        for (int i = 0; i < hosts.size(); i++) {
            if (hosts.get(i) != null && hosts.get(i).contains("ali1")) {
                hostAli = hosts.get(i);
            }
        }
        // 大于0时使用多码率；否则使用普通码率。
        if (isMultiBitRate && getMultiQualities().size() > 0) {
            if (multiBitRateIndex >= getMultiQualities().size() || multiBitRateIndex < 0) {
                multiBitRateIndex = 0;
            }
            // The multi-rate path is used only when it is requested and multiQualities is
            // non-empty. It uses the requested host if that host contains "ali1", otherwise the
            // "ali1" host when the quality suffix and hostAli are both non-empty, and otherwise
            // the requested host.
            if (hosts.get(hostIndex) != null && hosts.get(hostIndex).contains("ali1")) {
                playUrl = String.format("http://%s/%s/%s%s.flv", hosts.get(hostIndex), getMultiQualities().get(multiBitRateIndex).getApp(),
                        streamName, getMultiQualities().get(multiBitRateIndex).getSuffix());
            } else if (!TextUtils.isEmpty(getMultiQualities().get(multiBitRateIndex).getSuffix()) && !TextUtils.isEmpty(hostAli)) {
                playUrl = String.format("http://%s/%s/%s%s.flv", hostAli, getMultiQualities().get(multiBitRateIndex).getApp(),
                        streamName, getMultiQualities().get(multiBitRateIndex).getSuffix());
            } else {
                playUrl = String.format("http://%s/%s/%s%s.flv", hosts.get(hostIndex), getMultiQualities().get(multiBitRateIndex).getApp(),
                        streamName , getMultiQualities().get(multiBitRateIndex).getSuffix());
            }
        } else {
            if (multiBitRateIndex >= qualities.size() || multiBitRateIndex < 0) {
                multiBitRateIndex = 0;
            }
            playUrl = String.format("http://%s/%s/%s%s.flv", hosts.get(hostIndex), qualities.get(multiBitRateIndex).getApp(), streamName, qualities.get(multiBitRateIndex).getSuffix());
        }
        return playUrl;
    }

    /**
     * hostIndex is first reset against secureHosts. The multi-rate branch also needs hosts to be
     * non-empty and builds the same http URLs from hosts as buildHttpUrl. Only the single-rate
     * branch uses secureHosts with the https scheme.
     */
    private String buildHttpsUrl(boolean isMultiBitRate, int hostIndex, int qualityIndex) {
        String hostAli = "";
        if (hostIndex >= secureHosts.size() || hostIndex < 0) {
            hostIndex = 0;
        }
        for (int i = 0; i < hosts.size(); i++) {
            if (hosts.get(i) != null && hosts.get(i).contains("ali1")) {
                hostAli = hosts.get(i);
            }
        }
        // 大于0时使用多码率；否则使用普通码率。
        if (isMultiBitRate && getMultiQualities().size() > 0 && hosts.size() > 0) {
            if (qualityIndex >= getMultiQualities().size() || qualityIndex < 0) {
                qualityIndex = 0;
            }
            // hostIndex was checked against secureHosts, which can be longer than hosts. With 3
            // secure hosts, 1 host and hostIndex 2, the first check passes and this one resets the
            // index to 0.
            if (hostIndex >= hosts.size()) {
                hostIndex = 0;
            }
            if (hosts.get(hostIndex) != null && hosts.get(hostIndex).contains("ali1")) {
                playUrl = String.format("http://%s/%s/%s%s.flv", hosts.get(hostIndex), getMultiQualities().get(qualityIndex).getApp(),
                        streamName, getMultiQualities().get(qualityIndex).getSuffix());
            } else if (!TextUtils.isEmpty(getMultiQualities().get(qualityIndex).getSuffix()) && !TextUtils.isEmpty(hostAli)) {
                playUrl = String.format("http://%s/%s/%s%s.flv", hostAli, getMultiQualities().get(qualityIndex).getApp(),
                        streamName, getMultiQualities().get(qualityIndex).getSuffix());
            } else {
                playUrl = String.format("http://%s/%s/%s%s.flv", hosts.get(hostIndex), getMultiQualities().get(qualityIndex).getApp(),
                        streamName , getMultiQualities().get(qualityIndex).getSuffix());
            }
        } else {
            if (qualityIndex >= qualities.size() || qualityIndex < 0) {
                qualityIndex = 0;
            }
            playUrl = String.format("https://%s/%s/%s%s.flv", secureHosts.get(hostIndex), qualities.get(qualityIndex).getApp(), streamName, qualities.get(qualityIndex).getSuffix());
        }
        return playUrl;
    }

    /**
     * 获取有效AudioStream
     */
    public String getAudioStream(int audioStreamIndex) {
        // An index of -1, or one equal to or above the size, maps to 0. audioStreams is filled
        // only when the JSON has audioStream; when the list is empty, get(0) throws
        // IndexOutOfBoundsException.
        int realAudioStreamIndex = audioStreamIndex;
        if (audioStreamIndex >= audioStreams.size() || audioStreamIndex < 0) {
            realAudioStreamIndex = 0;
        }
        return audioStreams.get(realAudioStreamIndex);
    }

    /**
     * 获取有效点播主机列表
     */
    public List<String> getHosts(boolean isHttps) {
        // Returns the internal list itself rather than a copy, so changes made by a caller affect
        // later URL building. When https is requested but there are no secure hosts, it falls back
        // to hosts.
        if (isHttps && secureHosts.size() > 0) {
            return secureHosts;
        }
        return hosts;
    }

    /**
     * 获取多清晰度列表
     */
    public List<StreamQuality> getMultiQualities() {
        return multiQualities;
    }


    /**
     * 构建播放地址
     */
    public String buildPlayUrl(boolean isMultiBitRate, boolean isHttps, int hostIndex, int qualityIndex) {
        // The https path is tried first; a request for https with no secure hosts falls through to
        // the http builder.
        if (isHttps && secureHosts.size() > 0) {
            return buildHttpsUrl(isMultiBitRate, hostIndex, qualityIndex);
        }
        if (hosts.size() > 0) {
            return buildHttpUrl(isMultiBitRate, hostIndex, qualityIndex);
        }
        return null;
    }

    /**
     * 获取可用清晰度列表
     */
    public List<StreamQuality> getQualities() {
        return qualities;
    }

    /**
     * 获取流信息获取状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 从Json中读流信息
     *
     * @param jsonObject 流信息
     * @throws JSONException 解析失败抛出异常
     */
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        //重置清空数据防止多次调用
        hosts.clear();
        audioStreams.clear();
        secureHosts.clear();
        qualities.clear();
        multiQualities.clear();

        // status, stream, host, secureHosts and quality are required, while liveId, audioStream
        // and multiQuality are optional. liveId is read only to check its type, and its value is
        // discarded. A JSONException partway leaves the lists read so far filled and the rest
        // empty.
        status = jsonObject.getInt("status");
        if (jsonObject.has("liveId")) {
            jsonObject.getString("liveId");
        }
        streamName = jsonObject.getString("stream");

        readHosts(jsonObject.getJSONArray("host"));
        if (jsonObject.has("audioStream")) {
            readAudioStreams(jsonObject.getJSONArray("audioStream"));
        }
        readSecureHosts(jsonObject.getJSONArray("secureHosts"));
        readQualities(jsonObject.getJSONArray("quality"));
        if (jsonObject.has("multiQuality")) {
            readMultiQualities(jsonObject.getJSONArray("multiQuality"));
        }
    }

    /**
     * 读取音频流标识
     */
    public void readAudioStreams(JSONArray streamNameArray) throws JSONException {
        // This helper and the other read helpers append without clearing, so calling them
        // directly, outside readFromJson, adds to the entries already held.
        for (int i = 0; i < streamNameArray.length(); i++) {
            audioStreams.add(streamNameArray.getString(i));
        }

    }

    public void readHosts(JSONArray hostArray) throws JSONException {
        for (int i = 0; i < hostArray.length(); i++) {
            hosts.add(hostArray.getString(i));
        }
    }

    /**
     * 从Json中读多清晰度列表
     *
     * @param qualityArray 多清晰度数组
     * @throws JSONException 解析失败抛出异常
     */
    public void readMultiQualities(JSONArray qualityArray) throws JSONException {
        for (int i = 0; i < qualityArray.length(); i++) {
            JSONObject object = qualityArray.getJSONObject(i);
            // Each entry is parsed by StreamQuality; a JSONException stops the loop, and the
            // entries added before it are kept.
            StreamQuality streamQuality = new StreamQuality(object);
            multiQualities.add(streamQuality);
        }
    }

    /**
     * 读取点播可用清晰度
     */
    public void readQualities(JSONArray qualityArray) throws JSONException {
        for (int i = 0; i < qualityArray.length(); i++) {
            JSONObject object = qualityArray.getJSONObject(i);
            StreamQuality streamQuality = new StreamQuality(object);
            qualities.add(streamQuality);
        }
    }

    /**
     * 读取安全点播主机列表
     */
    public void readSecureHosts(JSONArray secureHostsArr) throws JSONException {
        for (int i = 0; i < secureHostsArr.length(); i++) {
            secureHosts.add(secureHostsArr.getString(i));
        }

    }

}
