/*
 * Four load states, each shown as one StateLayout view by the lifecycle activity.
 */
package uniform.custom.base.status

/**
 * 加载状态
 */
 enum class LoadState {
    NETERROR,
    LOADING,
    CONTENT,
    EMPTY
}
