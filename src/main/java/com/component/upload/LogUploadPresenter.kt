/*
 * Collects log files from the app's external files directory, zips them into one archive and
 * uploads it, reporting progress and outcome through LogUploadView. uploadLogFiles filters the
 * directory listing with isLogFile and merges the matches into the caller's paths. On an IO
 * coroutine it first flushes the XLogger buffer, so buffered lines reach disk before zipping
 * starts. If zipping succeeds, uploadZipFile runs on the main thread and sends the archive with
 * its MD5 hash, the common params and the token as the Authorization header. Its callbacks hide
 * loading, show a message and delete the archive.
 */
package com.component.upload

import android.content.Context
import com.component.XLogger
import component.net.NetHelper
import component.net.callback.NetWorkCallback
import component.net.request.Mapper
import component.struct.usecase.UseCaseExecutor
import component.toolkit.utils.FileUtils
import component.toolkit.utils.ZipUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogUploadPresenter(context: Context,private val logUploadView: LogUploadView, private val useTestServer: Boolean) {
    private val testUploadUrl="http://common_log.qa.upload.example/v1/uploadChunk" //测试环境上传地址
    private val uploadUrl="https://sapi.upload.example/log/v1/uploadChunk"  //线上环境上传地址
    /**
     * The trailing slash lets zipFilePath be built by plain concatenation; the archive is written
     * into the same directory that is scanned for logs.
     */
    private val logDir = "/storage/emulated/0/Android/data/${context.packageName}/files/"
    private val zipFileName="logzip.zip"
    private val zipFilePath="$logDir$zipFileName"
    private val logFileName = "app_log.txt"

    init {
        UseCaseExecutor.getInstance()
    }

    /**
     * 上传日志文件
     */
    private fun uploadZipFile(token: String,commonParams: Map<String,String>) {
        val list: MutableList<Mapper<String, String, String>> = ArrayList()
        list.add(Mapper("file", "application/octet-stream", zipFilePath))
         NetHelper.getInstance()
            .doUploadFile()
            .param("hash", FileUtils2.computeMd5(File(zipFilePath)))
            .params(commonParams)
            .addHeader("Authorization", token)
            .addFile(list)
            .url(if (useTestServer) testUploadUrl else uploadUrl)
            .buildEvent()
            .enqueue(object :
                NetWorkCallback<LogUpLoadEntity?>() {
                override fun onSuccess(entity: LogUpLoadEntity?) {
                    super.onSuccess(entity)
                    logUploadView.showLoading(false)
                    // A null body counts as failure; only a non-null entity with code 200 is
                    // reported as success.
                    if (entity != null && entity.code==200) {
                        logUploadView.showMessage("上报成功")
                    } else {
                        logUploadView.showMessage("上报失败")
                    }
                    // The archive is deleted in both callbacks, so the next run rebuilds it from
                    // scratch.
                    FileUtils.deleteFile(zipFilePath);
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    FileUtils.deleteFile(zipFilePath);
                    logUploadView.showLoading(false)
                    logUploadView.showMessage("上报失败")
                    FileUtils.deleteFile(zipFilePath);
                }
            })
    }

    /**
     * 是否是需要上传的日志文件（包括agora日志）
     * @param fileName
     * @return
     */
    fun isLogFile(fileName: String): Boolean {
        // Matching uses only the bare file name: "app_log.txt" must match exactly, "a.xlog"
        // matches by suffix, and any name containing "agora" matches whatever its extension.
        return fileName.contains("agora") ||
                fileName.endsWith(".log") ||
                fileName == logFileName || fileName.endsWith(".xlog")
    }


    /**
     * 扩展上传函数，允许动态添加文件
     *
     * @param token 上传日志需要的token
     * @param commonParams 公共参数
     * @param filePaths 需要上传的附加文件路径列表, 通过[FileUtils2.collectFilePaths]收集自己日志和外部其他sdk（例如声网）的日志，过滤
     */
    fun uploadLogFiles(token: String,commonParams: Map<String,String>, filePaths: MutableList<String> = mutableListOf()) {
        val srcFilePaths = FileUtils2.collectFilePaths(logDir,null)
        // The method returns early only when both sources are empty; caller-supplied paths alone
        // are enough to go on.
        if(srcFilePaths.size==0 && filePaths.isEmpty()){
            logUploadView.showMessage("无日志文件")
            return
        }

        // For "/dir/a.log", lastSlashIndex is 5 and fileName is "a.log"; a path ending in "/"
        // gives an index equal to its length and is dropped.
        var logfilePaths: List<String> = srcFilePaths.filter { filePath ->
            val lastSlashIndex = filePath.lastIndexOf("/") + 1
            // 确保 substring 方法参数有效，避免 IndexOutOfBoundsException
            if (lastSlashIndex >= filePath.length) {
                return@filter false
            }
            val fileName = filePath.substring(lastSlashIndex, filePath.length)
            isLogFile(fileName)
        }
        // This appends to the caller's list; a path already passed in that also matches here ends
        // up in it twice.
        filePaths.addAll(logfilePaths)
        // A second check is needed because the filter may remove every scanned path.
        if(filePaths.isEmpty()){
            logUploadView.showMessage("无日志文件")
            return
        }

        logUploadView.showLoading(true)

        // The flush is awaited before the zip starts, so the archive includes everything buffered
        // up to this call.
        MainScope().launch(Dispatchers.IO) {
            val flushJob = async { flushLog() }
            flushJob.await()

            val zipTask = async {
                zipLogFile(filePaths, zipFilePath);
            }

            val zipResult = zipTask.await()

            // The view is only called from the main dispatcher.
            withContext(Dispatchers.Main) {
                if (!zipResult) {
                    logUploadView.showLoading(false)
                    logUploadView.showMessage("上传失败，请稍后重试...")
                } else {
                    uploadZipFile(token,commonParams)
                }
            }

        }
    }

    //刷新日志缓冲区到文件
    private suspend fun flushLog() {
        withContext(Dispatchers.IO) {
            XLogger.instance.flush(false)
        }
    }

    private suspend fun zipLogFile(
        fileSrcPaths: List<String>,
        outFiePath: String,
    ): Boolean {
       return withContext(
            Dispatchers.IO
        ) {
            var zipResult = false
            // An exception from zipFiles leaves the result false, so it is reported like an
            // ordinary zip failure.
            try{
                zipResult =ZipUtils.zipFiles(fileSrcPaths,outFiePath)
            }catch (error:Exception){

            }
            return@withContext zipResult
        }
    }


    /**
     * 上传日志
     * @param token 上传token
     * @param commonParams 公共参数
     */
    fun uploadLog(token: String, commonParams: Map<String,String>){
        // This passes no extra paths, so only logs found in the app's directory are sent.
        uploadLogFiles(token, commonParams)
    }


}
