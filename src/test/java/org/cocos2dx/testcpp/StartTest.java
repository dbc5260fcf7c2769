/*
 * Launches TestCpp under Robolectric and checks the start-up chain: the application class, the
 * engine activity's static instance, the GL view as content, and the session reports in log order.
 */
package org.cocos2dx.testcpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchShowsTheGameAndReportsTheSession() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		ActivityController<TestCpp> controller = Robolectric.buildActivity(TestCpp.class).setup();
		TestCpp game = controller.get();
		// Set by Cocos2dxActivity.onCreate, so setup must have run first.
		assertEquals(game, Cocos2dxActivity._SINS);
		ViewGroup content = game.findViewById(android.R.id.content);
		// The base onCreate passes the result of onCreateView to setContentView.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		controller.pause();
		// setup creates and then resumes the activity, so initApp comes before onResume, and the
		// pause adds the third entry.
		assertEquals("initApp", ShadowLog.getLogsForTag("AnalysisManager").get(0).msg);
		assertEquals("onResume TestCpp", ShadowLog.getLogsForTag("AnalysisManager").get(1).msg);
		assertEquals("onPause TestCpp", ShadowLog.getLogsForTag("AnalysisManager").get(2).msg);
	}
}
