/*
 * Contract for work that can report and carry out its own cancellation.
 */
package component.thread.contract;

public interface Cancelable {

    /**
     * 查询是否被取消，返回true则已经被取消
     */
    boolean isCanceled();


    /**
     * 取消任务
     */
    void onCancel();

}
