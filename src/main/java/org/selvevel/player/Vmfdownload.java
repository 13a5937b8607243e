/*
 * Wraps one native download task per instance, held on the native side through mNativeRef. The
 * constructor loads the coreplayer library, creatTask binds the server, URL, target file, expected
 * size and a DownCallBack, and start, pause, resume and stop then drive that task. The task
 * reports its events asynchronously through the callback. Progress, size, speed and remaining time
 * are polled through the getters. freeTask releases the native task.
 */
package org.selvevel.player;

/**
 * Holds no Java-side state apart from mNativeRef, so every operation relies on a task having been
 * created first.
 */
public class Vmfdownload {
    /**
     * 与下载事件相对应的回调函数
     *
     *
     *
     */
    public interface DownCallBack {
        /**
         * 成功获取文件大小时，回调此函数
         *
         * @param file_size
         *            输出：文件大小
         */
        public void OnGetConvertedSize(long file_size);

        /**
         * 开始下载时，回调此函数
         */
        public void OnDownloadStarted();

        /**
         * 下载完成时，回调此函数
         */
        public void OnDownloadFinished();

        /**
         * 下载暂停时，回调此函数
         */
        public void OnDownloadPaused();

        /**
         * 下载停止时，回调此函数
         */
        public void OnDownloadStoped();

        /**
         * 下载恢复时，回调此函数
         */
        public void OnDownloadResumed();

        /**
         * 下载失败时，回调此函数
         *
         * @param err_code
         *            输出：错误代码
         */
        public void OnDownloadFailed(int err_code);


    }

    // native 层使用的任务引用
    private int mNativeRef;

    /**
     * The library loads on every construction, but System.loadLibrary ignores repeated loads of
     * the same name, so only the first instance actually loads it.
     */
    public Vmfdownload() {
        // 加载动态库函数
        System.loadLibrary("coreplayer");
    }

    /**
     * 新建一个下载任务
     *
     *
     * @param ip
     *            输入：服务器地址
     * @param port
     *            输入：服务器端口
     * @param url
     *            输入：下载的url（vmf://ip:port/download/<channel>）
     * @param savePath
     *            输入：下载保存的目标文件
     * @param callback
     *            输入：设置下载回调函数
     * @param fileSize
     *            输入：文件总大小
     * @return 设置结果 返回值：设置成功返回true，失败返回false
     */
    public native boolean creatTask(String ip, int port,
                                    String url, String savePath, DownCallBack callback, long fileSize);


    /**
     * 释放当前下载任务
     */
    public native void freeTask();

    /**
     * 启动下载， 若还未开始下载，调用此函数则开始下载 若处于暂停，调用此函数则恢复暂停状态
     */
    public native void start();

    /**
     * 停止下载。 若正在下载，则停止下载。
     */
    public native void stop();

    /**
     * 暂停下载 若正在下载，则暂停下载。
     */
    public native void pause();

    /**
     * 恢复下载 若处于暂停状态，则恢复下载。
     */
    public native void resume();

    /**
     * 实时获取现在已经下载的文件进度
     *
     * @return 实时获取现在已经下载的文件进度 返回值：已经下载的size
     */
    public native long getProgress();

    /**
     * 实时获取现在文件大小
     *
     * @return 实时获取现在文件大小 返回值：文件size 若无法获取文件大小 返回值为0
     */
    public native long getFileSize();

    /**
     * 实时获取现在下载速度
     *
     * @return 实时获取现在下载速度 返回值：下载速度 单位 KBpS 失败：返回-1
     */
    public native double getSpeed();

    /**
     * 实时获取现在剩余时间
     *
     * @return 实时获取剩余时间 返回值：剩余时间 单位 秒 失败：无法获取返回值为-1
     */
    public native double getRemanenTime();
}
