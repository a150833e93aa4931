package component.thread.constants;

/**
 * Where a task runs: the main thread, the IO pool, the CPU pool, or a thread of its own.
 */
public enum ThreadType {
    MainThread,
    IO,
    CPU,
    newThread
}
