/*
 * Callback for a request: a parsed DeviceResponse, or notice that none came.
 */
package cn.pellador.airplay;

public interface ResponseListener {
    
    public void onResponse (DeviceResponse response);
    
    public void onNoResponse();
      
}
