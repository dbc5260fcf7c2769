// Stand-in for the cocos2d-x engine's activity: no renderer, so no GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	public static Cocos2dxActivity _SINS = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_SINS = this;
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	// Runs the task at once, on the calling thread.
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}

	public abstract void payItem(String item, String itemname);

	public abstract void initItem();

	public abstract void showItem();
}
