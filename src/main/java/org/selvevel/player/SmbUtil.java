/*
 * Declares static native entry points for a Samba service; getDirectory adds what it finds to a
 * list the caller passes in rather than returning one, and its int return reports the outcome.
 */
package org.selvevel.player;

import java.util.List;

public class SmbUtil {

    /**
     * Plain record filled by the native side for each entry getDirectory reports.
     */
    public static class SmbItem
    {
        public int type;
        public String name;
        public String domain;
    }

   /*
    *  函数说明：初始化samba服务
    *  输入：无
    *  输出：成功返回true，失败返回false
    * */
    public native static boolean init();

    /*
     *  函数说明：反初始化samba服务
     *  输入：无
     *  输出：无
     * */
    public native static void unInit();

    /*
     *  函数说明：获取指定Urls的samba列表
     *  输入：basePath路径信息，若为空，则是获取自动获取局域网内全部samba服务器列表信息，若不为空，则获取此路径更下级的samba server信息列表。
     *            outSmbItems 搜集结果列表
     *  输出：返回整型结果
     * */
    public native static int getDirectory(String basePath, List<SmbItem> outSmbItems);


}
