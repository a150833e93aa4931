/*
 * Callbacks the presenter uses to toggle loading and show results.
 */
package com.component.upload

interface LogUploadView {

    /**
     * 显示或隐藏加载状态
     */
    fun showLoading(isShow:Boolean)

    fun showMessage(message: String)

}
