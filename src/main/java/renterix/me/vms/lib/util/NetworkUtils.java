/*
 * Device network helpers: finding the first non-loopback IPv4 address across all interfaces,
 * checking whether any network that ConnectivityManager reports with type name wifi or ethernet is
 * connected, and opening the system Wi-Fi settings screen, with general settings as a fallback.
 * requireNetwork builds on the connectivity check and throws NetworkException when it fails.
 */
package renterix.me.vms.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

import renterix.me.vms.lib.network.NetworkException;

/**
 * 网络工具类
 */
@SuppressLint("DefaultLocale")
public final class NetworkUtils {
    /**
     * 获取本地ipv4地址
     */
    public static String getLocalIpv4Address() {
        // Returns the first match in interface enumeration order, so with several adapters up,
        // that order decides which address wins; gives null when nothing matches or on
        // SocketException.
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces
                        .nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface
                        .getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否有网路连接
     */
    public static boolean isWifiOrEthernetConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // A null manager or a null info array falls through to false.
        if (mConnectivityManager != null) {
            NetworkInfo[] mNetworkInfos = mConnectivityManager
                    .getAllNetworkInfo();
            if (mNetworkInfos != null) {
                for (int i = 0; i < mNetworkInfos.length; i++) {
                    // Names are lower-cased with Locale.US, so "WIFI" or "Ethernet" match; any
                    // other type, such as mobile, never counts.
                    String name = mNetworkInfos[i].getTypeName().toLowerCase(
                            Locale.US);
                    if (name.equals("wifi") && mNetworkInfos[i].isConnected()) {
                        return true;
                    }
                    if (name.equals("ethernet")
                            && mNetworkInfos[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void requireNetwork(Context context) throws NetworkException {
        if (!isWifiOrEthernetConnected(context)) {
            // Thrown with no message, so callers can stop before doing network work.
            throw new NetworkException();
        }
    }

    public static void openWifiSettings(Context context) {
        // If the Wi-Fi settings screen cannot be started, the general settings screen is tried; an
        // exception from that second start reaches the caller.
        try {
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
