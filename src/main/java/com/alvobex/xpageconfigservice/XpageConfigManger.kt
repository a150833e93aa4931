/*
 * Keeps remotely published page configuration as key/value strings in the "xpage_config"
 * preference store. requestXpageConfig asks the time-get endpoint for changes since the stored
 * "config_update_time" and, on an empty update, only advances that time. Otherwise it downloads a
 * zip, extracts it, stores each extracted file's content under its base name, and then records
 * end_time. init must run first, because every host and path is set there. The download thread
 * blocks on a shared latch until DownloadCallback counts it down, and the outcome is reported on
 * the main thread.
 */
package com.alvobex.xpageconfigservice

import android.app.Application
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import component.net.NetHelper
import component.net.callback.DownloadProgressCallback
import component.toolkit.utils.FileUtils
import component.toolkit.utils.SPUtils
import component.toolkit.utils.ZipUtils
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object XpageConfigManger {
    private var isTestEnv = true
    /**
     * Shared between downloadZip, which waits on it, and DownloadCallback, which releases it.
     */
    private var latch = CountDownLatch(1)
    private lateinit var context: Application
    private lateinit var xpageConfigFileDirPath: String
    private var testRequestUrl: String = ""
    private var onlineRequestUrl: String = ""
    private var testZipHost = ""
    private var onlineZipHost = ""
    private var unzipDirPath = "";

    /**
     * 初始化方法
     * isTest:是否测试环境（true-测试环境，false——正式环境）
     * request_host_test:测试环境接口地址
     * request_host_online:正式环境接口地址
     * zip_host_test:测试环境的zip包域名
     * zip_host_online：正式环境的zip包域名
     */
    fun init(
        context: Application,
        isTest: Boolean,
        request_host_test: String,
        request_host_online: String,
        zip_host_test: String,
        zip_host_online: String
    ) {
        this.context = context
        isTestEnv = isTest
        testRequestUrl = request_host_test + "xpage/xpage/time-get"
        onlineRequestUrl = request_host_online + "xpage/xpage/time-get"
        testZipHost = zip_host_test
        onlineZipHost = zip_host_online
        // A null externalCacheDir makes the concatenation produce the relative path "null/xpage/".
        xpageConfigFileDirPath = context.externalCacheDir?.absolutePath + "/xpage/"
        unzipDirPath = xpageConfigFileDirPath + "unzip/"
    }

    fun getConfig(key: String): String? {
        return SPUtils.getInstance("xpage_config").getString(key)
    }


    /**
     *客户端自定义参数传值例子：获取时间接口的入参
     */
    fun requestXpageConfig(
        params: String,
        success: () -> Unit,
        failed: () -> Unit
    ) {
        if (context == null) {
            throw RuntimeException("please init XpageConfig first")
        }

        MainScope().launch(Dispatchers.IO) {
            var saveResult = false
            // The run block lets each early return@run skip straight to the notification below,
            // leaving saveResult false.
            kotlin.run {
                val originTimeResp = fetchConfig(params)
                var originTimeJson: JSONObject? = null
                if (originTimeResp != null) {
                    try {
                        originTimeJson = JSON.parseObject(originTimeResp)
                    } catch (e: Exception) {

                    }
                }
                if (originTimeJson == null) {
                    return@run
                }
                // Only a body whose code is 200 counts as a usable answer; any other code reports
                // failure.
                if (originTimeJson.getIntValue("code") != 200) {
                    return@run;
                }
                val dataJson = originTimeJson.getJSONObject("data")
                // A missing end_time becomes 0, so a later request would start again from time
                // zero.
                val endTime = dataJson?.getLongValue("end_time") ?: 0L
                if (dataJson == null) {
                    return@run;
                }
                // With no url, or with a "count" key equal to 0, nothing is downloaded. For
                // example, {"url":"/a","count":0} is an empty update, while {"url":"/a"} with no
                // count goes on to download.
                var url = dataJson.getString("url")
                //空更新
                if (TextUtils.isEmpty(url) || dataJson.containsKey("count") && (!dataJson.containsKey("count") || dataJson.getIntValue("count") == 0)) {
                    saveResult = true
                    val editor = SPUtils.getInstance("xpage_config")
                    editor.putLong("config_update_time", endTime)
                    return@run;
                }
                // Only one trailing slash is stripped, so "/cfg/v2/" becomes "/cfg/v2" before the
                // environment's zip host is prefixed.
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length - 1)
                }
                var zipUrl = (if (isTestEnv) testZipHost else onlineZipHost) + url
                // This blocks the IO thread until the download callback fires.
                val downloadSuccess = downloadZip(zipUrl)
                if (!downloadSuccess) {
                    //下载压缩文件失败
                    return@run;
                }
                //解压zip文件
                if (!unzipConfigFile()) {
                    return@run;
                }

                //保存配置
                saveConfigFiles()
                // saveConfigFiles returns no status, so reaching this line after a successful
                // unzip counts as success.
                saveResult = true
                val editor = SPUtils.getInstance("xpage_config")
                editor.putLong("config_update_time", endTime)
            }
            //回到主线程通知结果
            launch(Dispatchers.Main) {
                // Posted to the main thread, so the callbacks may touch UI.
                if (saveResult) {
                    success();
                } else {
                    failed()
                }
            }
        }
    }


    internal suspend fun fetchConfig(params: String): String? =
        fetchRemoteConfig(params)

    internal suspend fun fetchRemoteConfig(params: String): String? {
        var requestPath =
            if (isTestEnv) testRequestUrl else onlineRequestUrl


        // On the first run start_time is 0, so the server is asked for everything.
        requestPath = requestPath + "?key=" + params + "&start_time=" +
                SPUtils.getInstance("xpage_config").getLong("config_update_time", 0);
        try {
            // Any network or parse exception results in null, which the caller treats as failure.
            return NetHelper.getInstance().doGet().url(requestPath)
                .buildEvent().execute(String::class.java);
        } catch (e: Exception) { }
        return null;
    }

    /**
     * Each terminal event releases the latch. Cancel and fail also delete the partial zip, so
     * downloadZip then reports false.
     */
    private class DownloadCallback : DownloadProgressCallback() {
        override fun onCancel() {
            super.onCancel()
            deleteZipFile();
            latch.countDown()
        }

        override fun onComplete() {
            super.onComplete()
            latch.countDown()
        }

        override fun onFail(e: java.lang.Exception?) {
            super.onFail(e)
            deleteZipFile();
            latch.countDown()
        }
    }

    /**
     * Synchronized so that concurrent downloads cannot overwrite the shared latch or the zip file.
     */
    @Synchronized
    internal fun downloadZip(url: String): Boolean {
        deleteZipFile();
        // a fresh latch for every download, the previous one may already be released
        latch = CountDownLatch(1)
        NetHelper.getInstance()
            .downLoadFile()
            .fileName("xpgeConfig.zip")
            .dir(xpageConfigFileDirPath)
            .url(url)
            .buildEvent()
            .backOnMain(false)
            .downLoad(DownloadCallback())
        latch.await();
        val f = File(xpageConfigFileDirPath + "xpgeConfig.zip")
        // Success is judged only by whether the zip file exists.
        return f.exists();
    }

    internal suspend fun unzipConfigFile(): Boolean {
        // Removes files from the previous extraction so they are not stored again.
        clearUnzipDirectory();
        val zipFile = File(xpageConfigFileDirPath, "xpgeConfig.zip");
        if (!zipFile.exists()) {
            return false;
        }
        return ZipUtils.unzip(zipFile, unzipDirPath)
    }

    private fun deleteZipFile() {
        val f = File(xpageConfigFileDirPath + "xpgeConfig.zip")
        if (f.exists()) {
            FileUtils.deleteFile(f)
        }
    }

    internal suspend fun clearUnzipDirectory() {
        try {
            val file = File(unzipDirPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            // Any error here is swallowed, and the caller continues.
            FileUtils.cleanDirectory(file)
        } catch (e: Throwable) {
        }
    }

    internal suspend fun saveConfigFiles() {
        val folder = FileLister.listFilePaths(unzipDirPath);
        val files = folder.filter {
            true
        }
        files.forEach {

            val configFile = File(it)
            if (!configFile.exists()) {
                return@forEach;
            }
            var key = configFile.name;
            val value = FileUtils.readFileContent(configFile)
            // The key is cut at the first dot, so "home.page.json" is stored under "home". A name
            // such as ".env" has its last dot at index 0, so the whole name is kept.
            if (configFile.name.length > 1 && configFile.name.lastIndexOf(".") > 0) {
                key = configFile.name.substring(0, configFile.name.indexOf("."))
            }
            // A null file content is stored as an empty string.
            saveConfigValue(key, value ?: "");
        }
        // The zip and the extracted files are removed only after every value has been written.
        deleteZipFile()
        clearUnzipDirectory()

    }

    fun saveConfigValue(key: String, value: String?) {
        SPUtils.getInstance("xpage_config").putStringRes(key, value ?: "");
    }
}
