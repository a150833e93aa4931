/*
 * Callbacks a presenter drives while opening, downloading or failing a uni mini app.
 */
package zwwl.component.uni.view

interface UniTransitionView {
    fun onStartFailed()
    fun onDownloadStart()
    fun onStartSuccess()
    fun onProgress(currentSize: Int, totalSize: Int)
    fun onDownloadComplete()
    fun closeView()
}
