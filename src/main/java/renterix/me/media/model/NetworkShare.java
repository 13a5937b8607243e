/*
 * Serializable description of one network share: server, port, credentials, domain, protocol, root
 * and path, plus remark, remote directory, charset, timeout and last scan time. Most fields are
 * set through the long constructor, and some can later be changed through setters. equals and
 * hashCode decide identity by protocol: smb and ftp shares match on username, protocol and path,
 * all others on path alone, and the two methods use the same fields in each branch.
 */
package renterix.me.media.model;

import android.text.TextUtils;

import java.io.Serializable;

public final class NetworkShare implements Serializable {

    /**
     * shareId and port are Integer, so either can be null, and neither takes part in equals or
     * hashCode.
     */
    private Integer shareId;

    private String name;

    private String root;

    private String server;

    private String username;

    private Integer port;

    private String password;

    private String protocol;

    private String domain;

    /**
     * May hold null or an empty string; getCharset substitutes "UTF-8" on read.
     */
    private String charset;

    private long lastScan;

    private int type;

    private String path;

    private String remark;

    private String remoteDir;

    private int timeout;

    public NetworkShare() {
        super();
    }

        /**
         * The fourteen parameters follow field declaration order minus lastScan and timeout, so
         * those two stay 0 here.
         */
        public NetworkShare(Integer shareId, String name, String root,
                        String server, String username, Integer port,
                        String password, String protocol, String domain,
                        String charset, int type, String path,
                        String remark, String remoteDir) {
        super();
        this.shareId = shareId;
        this.name = name;
        this.root = root;
        this.server = server;
        this.username = username;
        this.port = port;
        this.password = password;
        this.protocol = protocol;
        this.domain = domain;
        this.charset = charset;
        this.type = type;
        this.path = path;
        this.remark = remark;
        this.remoteDir = remoteDir;
    }

    public final Integer getShareId() {
        return shareId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getServer() {
        return server;
    }

    public final String getUsername() {
        return username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final Integer getPort() {
        return port;
    }

    public final void setPort(Integer port) {
        this.port = port;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getProtocol() {
        return protocol;
    }

    public final void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public final String getDomain() {
        return domain;
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    public final String getRoot() {
        return root;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getCharset() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so this never returns
        // null or empty; a string of spaces is returned as is.
        return TextUtils.isEmpty(charset) ? "UTF-8" : charset;
    }

    public final long getLastScan() {
        return lastScan;
    }

    public final void setLastScan(long lastScan) {
        this.lastScan = lastScan;
    }

    public final int getType() {
        return type;
    }

    public final String getRemark() {
        return remark;
    }

    public final String getRemoteDir() {
        return remoteDir;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    // smb/ftp shares are identified by user, protocol and path; others by path only
    @Override
    public final int hashCode() {
        // Worked values: a non-smb share with a null path hashes to 31*1+0 = 31; an smb share with
        // all three fields null hashes to ((31+0)*31+0)*31+0 = 29791.
        final int prime = 31;
        int result = 1;

        // The branch depends on this share's own protocol. An "smb" share never equals an "http"
        // share with the same path, whichever side equals is called on, so
        // the two methods must keep the same branching.
        if ("smb".equals(protocol) || "ftp".equals(protocol)) {
            result = prime * result + ((username == null) ? 0 : username.hashCode());
            // protocol can only be "smb" or "ftp" in this branch yet is still mixed in, matching
            // equals, which compares it in the same branch.
            result = prime * result + ((protocol == null) ? 0 : protocol.hashCode());
            result = prime * result + ((path == null) ? 0 : path.hashCode());
        } else {
            result = prime * result + ((path == null) ? 0 : path.hashCode());
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        NetworkShare other = (NetworkShare) obj;
        // Comparing protocol below also ensures the other share is on the same branch, so an smb
        // share never equals an ftp share with the same user and path.
        if ("smb".equals(protocol) || "ftp".equals(protocol)) {
            if (username == null) {
                if (other.username != null) {
                    return false;
                }
            } else if (!username.equals(other.username)) {
                return false;
            }

            if (protocol == null) {
                if (other.protocol != null) {
                    return false;
                }
            } else if (!protocol.equals(other.protocol)) {
                return false;
            }
            if (path == null) {
                if (other.path != null) {
                    return false;
                }
            } else if (!path.equals(other.path)) {
                return false;
            }

        } else {
            if ("smb".equals(other.protocol) || "ftp".equals(other.protocol)) {
                return false;
            }
            // For any other protocol on both sides, including null, only path is compared;
            // username, server and port are ignored.
            if (path == null) {
                if (other.path != null) {
                    return false;
                }
            } else if (!path.equals(other.path)) {
                return false;
            }

        }
        return true;
    }
}
