/*
 * Process-wide singleton holding the selected network share and a current id. Setting the share
 * pushes its username, port, root and server into ProviderFactory's config, or resets that config
 * when the share is null. recordClientKey derives a key from the share's name and username with
 * Md5Util.md5Short and stores it in a static map that then holds only that key. The last server id
 * is stored separately in the "renterix.me.pre" shared preferences.
 */
package renterix.me.vms.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Map;

import renterix.me.media.model.NetworkShare;
import renterix.me.vms.lib.rpc2.ProviderFactory;

/**
 * 服务器管理类:
 */
public final class ServerManager {
    /**
     * 网络共享实体
     */
    private NetworkShare server;
    /**
     * all serverIds
     */
    public Map<String, Integer> serverIds = new HashMap<String, Integer>();

    /**
     * currentId
     */
    private int currentId;

    private static ServerManager instance;

    private ServerManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ServerManager getInstance() {
        if (instance == null) {
            instance = new ServerManager();
        }
        return instance;
    }

    /**
     * 设置服务器
     */
    public final void setServer(NetworkShare server) {
        this.server = server;

        if (server == null) {
            // Clearing the server resets the provider config with nulls and -1 as the port.
            ProviderFactory.applyConfig(null, -1, null, null);
        } else {
            ProviderFactory.applyConfig(server.getUsername(), server.getPort(),
                    server.getRoot(), server.getServer());
        }

        VmsLogger.info("-------------addServer-----------");

        return;
    }

    /**
     * 返回当前服务器
     */
    public final NetworkShare getServer() {
        return server;
    }

    /**
     * 设置当前id
     */
    public final void setCurrentId(int id) {
        this.currentId = id;
    }

    /**
     * 返回当前id
     */
    public final int getCurrentId() {
        return this.currentId;
    }

    /**
     * 记录客户端
     */
    public static Map<String, Boolean> clientKeys = new HashMap<String, Boolean>();

    /**
     * 记录客户端key
     */
    public final void recordClientKey() {
        if (server != null) {
            // Cleared first so that the map keeps only the key of the current server.
            clientKeys.clear();

            // 客户端key
            String clientKey = Md5Util.md5Short(server.getName() + "-" + server.getUsername());
            clientKeys.put(clientKey, true);
        }
    }

    private final static String LAST_SERVER_ID = "renterix.me.last.server.id";

    public static void saveLastServerId(Context context, int serverId) {
        SharedPreferences preferences = context.getSharedPreferences("renterix.me.pre", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // commit writes synchronously before returning.
        editor.putInt(LAST_SERVER_ID, serverId).commit();
    }

    public static int getLastServerId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("renterix.me.pre", Context.MODE_PRIVATE);
        // Gives -1 when nothing has been saved yet.
        return preferences.getInt(LAST_SERVER_ID, -1);
    }

}
