/*
 * Turns a raw HTTP-style response into a status code, status text, header map and body, all filled
 * in once by the constructor and then read through getters. When the tag is "playback-info" and
 * content is present, status parsing is skipped and the content is read as a plist for duration,
 * position and rate instead. For a "text/parameters" content type, each body line is split into a
 * key/value pair in the parameters map.
 */
package cn.pellador.airplay;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DeviceResponse {
    
    private int responseCode;
    private Map<String, String> headers = new HashMap<String, String>();
    private String body;
    private Map<String, String> parameters = new HashMap<String, String>();
    /**
     * Stays 1 unless a plist supplies a parsable rate.
     */
    private double rate=1f;
    /**
     * Playback position in milliseconds, filled only by parsePlist.
     */
    private long postion;
    private long duration;
    private String statusText;
    //构造函数，创建响应实例
    public DeviceResponse(String headerPart, String content,String tag) {
        
        // A null header part leaves every field at its default: code 0, rate 1, empty maps.
        if (headerPart != null) {
            String[] parts2 = headerPart.split("\n");
            String status = parts2[0];
            // This path returns before the status line is read, so responseCode stays 0 and
            // headers stay empty.
            if("playback-info".equals(tag)&&content!=null){
                
                this.body = content;
                AirPlayLog.log("DeviceResponse", "content"+content);
                parsePlist(content);
                return;
            }
            // "HTTP/1.1 200 OK" gives parts[1]="200" and parts[2]="OK"; only the third token is
            // kept, so "404 Not Found" yields status text "Not".
            String[] parts = status.split(" ");
            // A status line with one token ends parsing here, leaving headers and body unset.
            if(parts.length==1){
                return;
            }
            this.responseCode = Integer.parseInt(parts[1]);
            AirPlayLog.log("DeviceResponse", "responseCode"+responseCode);
            this.statusText = parts[2];
            // Starts at 1 to skip the status line; each header is split on every colon and only
            // the first two pieces are kept, so "X: a:b" stores "a".
            for (int j = 1; j < parts2.length; j++) {
                String header = parts2[j];
                String[] param = header.split(":");
                this.headers.put(param[0], param[1].trim());
            }

            if (content != null) {
                this.body = content;

                // The header key lookup is case-sensitive, though the value comparison is not.
                if ("text/parameters".equalsIgnoreCase(this.headers
                        .get("Content-Type"))) {
                    // Parameter lines follow the same colon rule as headers.
                    String[] parts3 = content.split("\n");
                    for (String header : parts3) {
                        String[] param = header.split(":");
                        this.parameters.put(param[0], param[1].trim());
                    }
                }

            }
        }
    }
    
    public final int getResponseCode() {
        return responseCode;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }
    public final String getBody() {
        return body;
    }

    /**
     * Remembers the text of the last <key> so the following <real> lands in the matching field;
     * second values are scaled to milliseconds.
     */
    private void parsePlist(String plist){
        ByteArrayInputStream is = new ByteArrayInputStream(plist.getBytes());
        XmlPullParser parse = Xml.newPullParser();
        try {
            parse.setInput(is, "UTF-8");
            int etype = parse.getEventType();
            // text of the last <key>, telling which value the next <real> holds
            String key = null;
            // Only the first duration entry counts; later ones are ignored.
            boolean durationFlag=false;
            while(etype!=XmlPullParser.END_DOCUMENT){
                switch (etype) {
                case XmlPullParser.START_TAG:
                    String name = parse.getName();
                    if ("key".equals(name)){
                        // nextText moves the parser to the closing tag, so the next() below
                        // continues after it.
                        key = parse.nextText();
                    }else if ("real".equals(name)) {
                        
                        if("duration".equals(key)&&!durationFlag){
                            
                            try {
                                // 12.5 seconds becomes 12500 ms; the cast drops any remaining
                                // fraction.
                                duration = (long) (Double.parseDouble(parse.nextText()) * 1000f);
                            } catch (NumberFormatException e) {
                                duration = 0;
                            }
                            AirPlayLog.log("DeviceResponse", "duration_l"+duration);
                            durationFlag=true;
                            
                        }else if("position".equals(key)){
                            
                            try {
                                postion = (long)(Double.parseDouble(parse.nextText())*1000f);
                            } catch (NumberFormatException e) {
                                postion = 0;
                            }
                            AirPlayLog.log("DeviceResponse", "postion_l"+postion);
                            
                        }else if("rate".equals(key)){
                            
                            try {
                                // Rate is stored unscaled.
                                rate = Double.parseDouble(parse.nextText());
                            } catch (NumberFormatException e) {
                                rate = 1;
                            }
                            AirPlayLog.log("DeviceResponse", "rate"+rate);
                            
                        }
                    }
                    break;
                }
                etype = parse.next();
                
            }
            
        } catch (XmlPullParserException e) {
            // A parse error stops the walk; fields already read keep their values.
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        
    }
    
    public final long getDuration() {
        return duration;
    }
    
    public final long getPosition() {
        return postion;
    }
    
    public final double getRate() {
        return rate;
    }
    
}
