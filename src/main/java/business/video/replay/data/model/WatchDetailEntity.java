/*
 * Plain holder for where a replay was last watched: an entry index and a watch time, read and
 * written through getters and setters.
 */
package business.video.replay.data.model;

public class WatchDetailEntity {

  /**
   * Starts at -1 until a setter runs, so an unset entry can be told apart from entry 0.
   */
  private int replay_entry = -1;

  private int replay_watch_time;

  public int getReplay_entry() {
    return replay_entry;
  }

  public int getReplay_watch_time() {
    return replay_watch_time;
  }

  public void setReplay_entry(int replay_entry) {
    this.replay_entry = replay_entry;
  }

  public void setReplay_watch_time(int replay_watch_time) {
    this.replay_watch_time = replay_watch_time;
  }
}
