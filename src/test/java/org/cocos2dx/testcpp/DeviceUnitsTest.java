/*
 * Checks DeviceUnits' static helpers against a running TestCpp activity, reading each helper's
 * effect back either as the next activity intent the shadow recorded or as a log line under a
 * native method's name. Intents come out in start order, so each call is checked before the next
 * is made.
 */
package org.cocos2dx.testcpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;

import java.io.File;

import org.cocos2dx.plugins.DeviceUnits;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeviceUnitsTest {

	private final TestCpp game = Robolectric.buildActivity(TestCpp.class).setup().get();

	/**
	 * Pops the oldest activity start the shadow recorded, or null when none is left.
	 */
	private Intent started() {
		return shadowOf(game).getNextStartedActivity();
	}

	/**
	 * Reads the DER certificate from the test class path; the same bytes feed both the signature
	 * test and the public-key test.
	 */
	private byte[] certificate() throws Exception {
		return getClass().getResourceAsStream("/signer.der").readAllBytes();
	}

	@Test
	public void shareOpensAChooserForThePicture() {
		DeviceUnits.openShare("subject", "text", "/sdcard/shot.png");
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("text", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("image/*", send.getType());
	}

	@Test
	public void callAppToBackSendsHome() {
		DeviceUnits.callAppToBack("");
		Intent home = started();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// Compares the whole flag set, so any flag added beside FLAG_ACTIVITY_NEW_TASK fails this.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
	}

	@Test
	public void storePagesOpenTheNamedAppOrThisOne() {
		DeviceUnits.downloadOnMarket("com.example.other");
		assertEquals("market://details?id=com.example.other", started().getDataString());
		DeviceUnits.openMarket("com.example.other");
		assertEquals("market://details?id=com.example.other", started().getDataString());
		// A blank argument (a space here, an empty string below) falls back to the package that
		// the install test shows launching TestCpp.
		DeviceUnits.openMarket(" ");
		assertEquals("market://details?id=com.zentevel.jishuwukon", started().getDataString());
		DeviceUnits.evaluationApp("");
		assertEquals("market://details?id=com.zentevel.jishuwukon", started().getDataString());
	}

	@Test
	public void webPageOpensTheUrl() {
		DeviceUnits.openWebBrower("http://localhost/news");
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/news", view.getDataString());
	}

	@Test
	public void anotherAppStartsOnlyWhenInstalled() {
		DeviceUnits.opAppWidthPrame("com.zentevel.jishuwukon", "");
		assertEquals(new ComponentName(game, TestCpp.class), started().getComponent());
		DeviceUnits.opAppWidthPrame("com.example.missing", "");
		// A package that is not installed starts nothing, so the queue is empty.
		assertNull(started());
	}

	@Test
	public void signatureCheckHandsTheCertificateHashToTheNativeSide() throws Exception {
		// Replaces the installed package's signatures with the test certificate, so the check
		// hashes known bytes.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
				new Signature[] {new Signature(certificate())};
		DeviceUnits.openCheckSigne("");
		// The expected text is fixed for signer.der and changes with it.
		assertEquals("b9d3ba764dd423cfefa39552a8ddd3", ShadowLog.getLogsForTag("updateSing").get(0).msg);
	}

	@Test
	public void phoneNameLocalisesTheBrand() {
		ShadowBuild.setModel("SAMSUNG SM-G9300");
		DeviceUnits.getPhoneName("");
		ShadowBuild.setModel("Pixel 8");
		// Each call logs once, in call order: entry 0 is the SAMSUNG model with its brand word
		// replaced, and entry 1 is the Pixel model unchanged.
		DeviceUnits.getPhoneName("");
		assertEquals("三星 SM-G9300", ShadowLog.getLogsForTag("setPhoneName").get(0).msg);
		assertEquals("Pixel 8", ShadowLog.getLogsForTag("setPhoneName").get(1).msg);
	}

	@Test
	public void publicKeyIsReadFromACertificateOnly() throws Exception {
		// The key's text depends on the security provider; both name its curve.
		assertTrue(DeviceUnits.getPublicKey(certificate()).contains("P-256"));
		// Three arbitrary bytes are not a certificate, and the helper answers null rather than
		// throwing.
		assertNull(DeviceUnits.getPublicKey(new byte[] {1, 2, 3}));
	}
}
