/*
 * Connects the game's purchase requests to the billing interface and reports each outcome back to
 * native code. A call to payItem records the numeric item id and starts billing with a shared
 * callback. That callback turns the result code into handler message 0 or 1. The handler then runs
 * native success or end-game code on the GL thread. onCreate must run first, since it builds the
 * handler and callback.
 */
package org.cocos2dx.testcpp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugins.AnalysisManager;
import org.cocos2dx.plugins.DeviceUnits;
import org.cocos2dx.plugins.NativeSinfo;

public class TestCpp extends Cocos2dxActivity{		
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	private static final String LEASE_PAYCODE = "你的paycode";
	private static final int PRODUCT_NUM = 1;
	public static TestCpp active = null;
	public Handler hander;
	public int itemid=0;
	private boolean isNextTrue = false;
	GameInterface.IPayCallback payCallback = null;
	static {
        // Runs once, when the class loads, before any instance's onCreate.
        System.loadLibrary("testcpp");
   }
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		AnalysisManager.initApp();
		DeviceUnits.setArrId(0);	
		//应用的初始化
		active = this;
		hander = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);	
				// Both cases hop to the GL thread, where native game code runs.
				switch (msg.what) {	
				case 0:
					active.runOnGLThread(new Runnable(){
						public void run(){
							DeviceUnits.paySuccess();
						}
					});
					break;	
				case 1:
					active.runOnGLThread(new Runnable(){
						public void run(){
							NativeSinfo mNative=new NativeSinfo();
							// itemid is read when this runs, so a newer payItem call made before
							// then changes the reported id.
							mNative.endgame(Integer.toString(itemid));
						}
				    });
					break;
				}
			}

		};
		GameInterface.initializeApp(this);
		payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				// Only code 1 counts as success; 2 and any other code take the failure path.
				switch (resultCode) {
				case 1:
					active.hander.sendEmptyMessage(0);				
					break;
				case 2:
					active.hander.sendEmptyMessage(1);				
					break;
				default:					
					active.hander.sendEmptyMessage(1);				
				}
			}
		};
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// TestCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);	
		return glSurfaceView;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//statistics log
		AnalysisManager.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// statistics log
		AnalysisManager.onPause(this);
	}
	
	@Override
	public void payItem(String item,String itemname){
		// A non-numeric item throws NumberFormatException here, before billing starts.
		itemid=Integer.parseInt(item);
		// The billing index is the item with "00" prefixed; for example, item "5" becomes "005".
		GameInterface.doBilling(_SINS, true,true, "00"+item, null, payCallback);
	}
	
	@Override
	public void initItem(){
	}
	
	@Override
	public void showItem(){
	}
}
