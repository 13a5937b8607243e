/*
 * Base for the request builders. Subclasses fill in deviceId and sessionId and may add parameters.
 * toHttpRequest returns header text that ends with a single CRLF, and DeviceConnection adds the
 * blank line. buildRequest serves the body-less commands, and getPath names the endpoint that
 * DeviceConnection passes into DeviceResponse.
 */
package cn.pellador.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Request {
    private static Logger log = Logger.getLogger(Request.class.getName());
    protected String deviceId;
    protected String sessionId;
    protected String authorization;
    private Map<String, String> params = new HashMap<String, String>();
    protected String method = "POST";
    protected String contentType = "text/parameters";
    protected String path;

    /**
     * value must not be null; it is stored through toString, so 1.0 is stored as "1.0".
     */
    protected final void addParam(String name, Object value) {
        params.put(name, value.toString());
    }

    protected final String buildRequest(String path) {
        this.path = path;
        String params = "";

        // The "?" is added only when a parameter exists, so requests without parameters get a bare
        // path.
        if (this.params.keySet().size() > 0) {
            params += "?";
        }

        for (String key : this.params.keySet()) {
            try {
                // Keys are appended without URL encoding and values are encoded as UTF-8; entries
                // follow HashMap order.
                params += key + "=" + URLEncoder.encode(this.params.get(key), "utf-8");
            } catch (UnsupportedEncodingException ex) {
                log.log(Level.SEVERE, ex.getMessage(), ex);
                throw new RuntimeException(ex.getMessage(), ex);
            }
        }

        // Always 0, because these requests carry no body.
        final int contentLength = 0;

        return String.format(Locale.US,
                "%s /%s%s HTTP/1.1\r\nX-Apple-Device-ID: %s\r\nX-Apple-Session-ID: %s\r\nUser-Agent: Airplay/160.10\r\nContent-Length: %d\r\nContent-Type: %s\r\n",
                method, path, params, deviceId, sessionId, contentLength, contentType);
    }

    public abstract String toHttpRequest();

    public abstract String getPath();

    public abstract byte[] getBody();
}
