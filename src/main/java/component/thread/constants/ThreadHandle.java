/*
 * Shared handle for a task chain: item points at the step that currently owns the chain, and state
 * records how the chain was launched, which dispatch reads.
 */
package component.thread.constants;

/**
 * Handle只是对ThreadItem与state的引用
 */

public class ThreadHandle {

    private volatile ThreadItem item;
    private int state;

    public int getState() {
        return state;
    }

    public ThreadItem getItem() {
        return item;
    }

    public void setState(@ThreadItem.State int state) {
        this.state = state;
    }

    public void setItem(ThreadItem item) {
        this.item = item;
    }
}
