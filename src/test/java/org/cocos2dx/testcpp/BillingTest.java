/*
 * Drives purchases, the exit dialog and the music flag through DeviceUnits on a running TestCpp
 * activity, then checks the results in the Robolectric log, toast and dialog shadows.
 * GameInterface keeps its pay result and music flag in static fields, so each test sets what it
 * needs and the after-hook restores them.
 */
package org.cocos2dx.testcpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.plugins.DeviceUnits;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	private final TestCpp game = Robolectric.buildActivity(TestCpp.class).setup().get();

	/**
	 * Restores unpaid (2) and music on, so a setting made in one test cannot leak into the next.
	 */
	@After
	public void resetBilling() {
		GameInterface.setPayResult(2);
		GameInterface.setMusicEnabled(true);
	}

	private static String logged(String tag, int index) {
		return ShadowLog.getLogsForTag(tag).get(index).msg;
	}

	@Test
	public void paidPurchaseReachesTheNativeSide() {
		GameInterface.setPayResult(1);
		DeviceUnits.openpayById("10");
		// Runs whatever the purchase queued on the main looper before any log is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Entries 0 and 1 of this tag are initApp and onResume from the activity setup, so the
		// purchase's events start at index 2.
		assertEquals("event get_pet1_succes ", logged("AnalysisManager", 2));
		assertEquals("event get_vip_success ", logged("AnalysisManager", 3));
		assertEquals("10", logged("paySucces", 0));
		assertTrue(ShadowLog.getLogsForTag("endgame").isEmpty());
	}

	@Test
	public void unpaidPurchaseEndsTheItem() {
		DeviceUnits.openpayById("10");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5", logged("endgame", 0));
		assertTrue(ShadowLog.getLogsForTag("paySucces").isEmpty());
	}

	@Test
	public void unlistedKeyStillGoesToBilling() {
		final String[] billed = new String[1];
		final GameInterface.IPayCallback callback = game.payCallback;
		// Wraps the activity's callback to record the billing index it receives, then delegates so
		// the normal result handling still runs.
		game.payCallback = (resultCode, billingIndex, obj) -> {
			billed[0] = billingIndex;
			callback.onResult(resultCode, billingIndex, obj);
		};
		DeviceUnits.openpayById("99");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("001", billed[0]);
		// An empty id and an empty label give "event " + "" + " " + "", which is the word event
		// followed by two spaces.
		assertEquals("event  ", logged("AnalysisManager", 2));
		assertEquals("1", logged("endgame", 0));
	}

	@Test
	public void cancellingTheExitDialogKeepsTheGame() {
		DeviceUnits.showExitGame("");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(game.isFinishing());
	}

	@Test
	public void musicStateFollowsTheSoundSetting() {
		assertTrue(DeviceUnits.getMusicState(""));
		GameInterface.setMusicEnabled(false);
		assertFalse(DeviceUnits.getMusicState(""));
	}
}
