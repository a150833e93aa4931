/*
 * Joins Task's run with Cancelable so the scheduler can run and cancel one object.
 */
package component.thread.contract;

public interface CancelableTask<Input, Output> extends Task<Input, Output>, Cancelable {
}
