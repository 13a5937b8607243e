/*
 * Runnable started by CrashHandler.init that fills the handler's infos map through
 * collectDeviceInfo off the calling thread, then builds one key=value line per entry in a local
 * buffer.
 */
package renterix.me.vms.lib.util;

import java.util.Map;

final class DeviceInfoCollector implements Runnable {
    final CrashHandler handler;

    DeviceInfoCollector(final CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.collectDeviceInfo(handler.context);
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : handler.infos.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
    }
}
