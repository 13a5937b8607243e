/*
 * A GL renderer that reads the GL_RENDERER string once the surface is created and draws nothing.
 * The name is stored on a separate thread, so the GL thread does not wait on the preference write.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GpuInfoRenderer implements GLSurfaceView.Renderer {

	protected Context context;

	public GpuInfoRenderer(Context context) {
		this.context = context;
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
		String rendererName = gl.glGetString(GL10.GL_RENDERER);
		new Thread(new GpuInfoLogTask(this, rendererName)).start();
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
	}
}
