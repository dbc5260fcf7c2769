package org.cocos2dx.plugins;

/**
 * The game's bridge into its native code (libtestcpp, loaded by TestCpp).
 */
public class NativeSinfo {

	public native void updateSing(String key);

	public native void setPhoneName(String name);

	public native void paySucces(String key);

	public native void endgame(String item);
}
