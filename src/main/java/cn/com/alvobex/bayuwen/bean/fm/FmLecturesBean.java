/*
 * Holds one entry as eight text fields plus a nested FmAudioBean, with accessors that only read or
 * assign.
 */
package cn.com.alvobex.bayuwen.bean.fm;

import cn.com.alvobex.bayuwen.model.Entry;

public class FmLecturesBean extends Entry {

    public String id;
    public String kid;
    public String audio_id;
    public String title;
    public String content;
    /**
     * Kept as text even though it holds a count-like value, so incrementing or sorting it needs
     * parsing first. In string order "10" sorts before "9".
     */
    public String play_num;
    /**
     * A String, not a boolean, so callers compare it against the literal values they expect rather
     * than testing it as true or false.
     */
    public String free;
    public String created_at;
    /**
     * Held next to audio_id, but nothing here keeps the two consistent. Setting one does not
     * update the other.
     */
    public FmAudioBean audio;

    public FmAudioBean getAudio() {
        return audio;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getFree() {
        return free;
    }

    public String getId() {
        return id;
    }

    public String getKid() {
        return kid;
    }

    public String getPlay_num() {
        return play_num;
    }

    public String getTitle() {
        return title;
    }

    public void setAudio(FmAudioBean audio) {
        this.audio = audio;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
