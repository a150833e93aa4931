package component.thread.contract;

/**
 * In a chain, one item's Output becomes the next item's Input.
 */
public interface Task<Input, Output> {

    /**
     * 要执行的任务
     * @param  input 任务的请求参数
     * @return 任务执行完成后的返回结果
     */
    Output run(Input input);

}
