/*
 * Wraps a native SSDP library: initSsdp creates a native instance and stores its handle, which
 * every wrapper passes to its native counterpart. While the handle is 0 the wrappers do nothing,
 * start and search return false, and getServices returns null, so initSsdp must run first.
 * uinitSsdp frees the instance and clears the handle. SsdpEvent declares callbacks for services
 * that appear or vanish.
 */
package cn.pellador.libssdp;

import java.util.List;

public class Ssdp {
	public Ssdp()
	{
         // The native library is loaded on each construction, before any native call.
         System.loadLibrary("vidonutils-jni");
	}
	//初始化
	public native int createSsdp();
	private int mNativeRef;
	private int mSsdpEvent;
	public void initSsdp()
	{
		mNativeRef = createSsdp();
	}
	//反初始化
	public native void destorySsdp(int nativeRef);
	public void uinitSsdp()
	{
		if(mNativeRef != 0)
		{
			destorySsdp(mNativeRef);
			// Clearing the handle makes a repeated uinitSsdp, and any later wrapper call, a no-op.
			mNativeRef = 0;
		}
	}
	public native void setEventHandler(int nativeRef,Object this2);
	public void setEventHandler(Object this2)
	{
		if(mNativeRef != 0)
		{
			setEventHandler(mNativeRef,this2);
		}
	}
	public native void initLog(int nativeRef,String xmlPath,int level);
	public void initLog(String xmlPath,int level)
	{
		if(mNativeRef != 0)
		{
			initLog(mNativeRef,xmlPath,level);
		}
	}
	public native boolean start(int nativeRef);
	public boolean start()
	{
		if(mNativeRef != 0)
		{
			return start(mNativeRef);
		}
		return false;
	}
	public native boolean search(int nativeRef,String strTarget);
	public boolean search(String strTarget)
	{
		if(mNativeRef != 0)
		{
			return search(mNativeRef,strTarget);
		}
		return false;
	}
	public native List<String[]> getServices(int nativeRef);
	public List<String[]> getServices()
	{
		if(mNativeRef != 0)
		{
			return getServices(mNativeRef);
		}
		return null;
	}
	public native void stop(int nativeRef);
	public void stop()
	{
		if(mNativeRef != 0)
		{
			stop(mNativeRef);
		}
	}
	
	public interface SsdpEvent{
		public void OnAddService(String[] args);
		public void OnRemoveService(String[] args);
	}
}
