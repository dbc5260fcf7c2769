/*
 * Static helpers that connect the game engine to Android and the billing SDK. Most of them build
 * an intent and start it through Cocos2dxActivity._SINS, swallowing any exception, and many ignore
 * their String argument. Two static fields carry state between calls: arrid picks the row of the
 * pay-code table, and paykeyval remembers the item passed to openpayById so that paySuccess can
 * report it later. openpayById must therefore run before paySuccess. getSign and its helpers hash
 * the app's own signing certificate, and NativeSinfo passes the result and the localized phone
 * name to native code.
 */
package org.cocos2dx.plugins;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DeviceUnits {

	public static SensorManager stateManager = null;

	/**
	 * Item key saved by openpayById and read back by paySuccess. It starts empty, so paySuccess
	 * called before any purchase passes "" to NativeSinfo.
	 */
	private static String paykeyval = "";

	/**
	 * Row index into the pay-code table in openpayById. It is set through setArrId, defaults to 0,
	 * and must name an existing row of that table, which as written holds one row.
	 */
	private static int arrid = 0;
	public static void setArrId(int i) {

		arrid = i;

	}

	/**
	 * Ignores its argument and returns the billing SDK's music-enabled flag as it is.
	 */
	public static boolean getMusicState(String string){

		return GameInterface.isMusicEnabled();
	}

	/**
	 * Sends the image file at picpath with text and subject through a chooser titled with title.
	 * Any failure, such as a bad path or no app to receive it, is swallowed.
	 */
	public static void openShare(String title, String text,String picpath)
	{

		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(picpath)));
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.putExtra(Intent.EXTRA_SUBJECT,title);
			intent.setType("image/*");
			Intent chooser = Intent.createChooser(intent, title);
			Cocos2dxActivity._SINS.startActivity(chooser);
		} catch (Exception e) {
		}

	}

	public static void openFaceBack(String val) {

	}
	
	/**
	 * Puts the app in the background by launching the home screen; the game activity itself is not
	 * finished.
	 */
	public static void callAppToBack(String string) {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		Cocos2dxActivity._SINS.startActivity(i);

	}

	/**
	 * Computes the signing-certificate MD5 with getSign and hands it to native code through
	 * NativeSinfo.updateSing.
	 */
	public static void openCheckSigne(String val) {

		String key = getSign(Cocos2dxActivity._SINS);
		Log.e(" key  ", key);
		new NativeSinfo().updateSing(key);

	}

	public static void getPhoneName(String val) {
		// brands and chineseBrands are parallel arrays, so their indices must stay aligned.
		// contains() is case-sensitive against Build.MODEL.
		String[] brands={"Acer","Coolpad","Haier","Hitachi","ZTE","SONY","SonyERSSION","SAMSUNG","Philips","LENOVO","Motorola","Ericsson","Millet"};
		String[] chineseBrands={"宏基","酷派","海尔","日立","中兴","索尼","索爱","三星","飞利浦","联想","摩托罗拉","爱立信","小米"};
		String nameStr = Build.MODEL;
		// Replace only the first matching brand in the model with its localized name
		for (int index = 0; index < brands.length; index++) {
			if (nameStr.contains(brands[index])) {
				nameStr = nameStr.replace(brands[index], chineseBrands[index]);
				break;
			}
		}

		new NativeSinfo().setPhoneName(nameStr);

	}

	// MD5 of this app's signing certificate, or null if the package isn't found
	public static String getSign(Context context) {  
		String sgin = null;  
		// Walks every installed package to find this app's own entry, because the signatures come
		// from the PackageInfo list.
		List<PackageInfo> packages =  context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);  
		for(PackageInfo pkgInfo : packages) {  
			String packageName = pkgInfo.packageName;  
			if(packageName.equals(context.getPackageName())) {  
				// Only the first signature is hashed; any further signatures are not considered.
				sgin = toMd5(pkgInfo.signatures[0].toByteArray());  
				break;  
			}  
		}  
		return sgin;  
	}  

	/**
	 * Returns the MD5 digest as hex through toHexString with no separator. A missing MD5 provider
	 * is rethrown as an unchecked exception.
	 */
	private static String toMd5(byte[] bytes) {  
		try {  
			MessageDigest algorithm = MessageDigest.getInstance("MD5");  
			algorithm.reset();  
			algorithm.update(bytes);  
			byte[] messageDigest = algorithm.digest();  
			String result = toHexString(messageDigest,"");  
			return result;  
		} catch(NoSuchAlgorithmException e) {  
			throw new RuntimeException(e);  
		}  
	}  

	/**
	 * Appends bit after every byte, including the last one. Integer.toHexString does not pad, so
	 * byte 0x0A becomes "a" and not "0a". For example, bytes {0x0A, 0xFF} with "" give "aff", so
	 * the text can be shorter than two characters per byte.
	 */
	private static String toHexString(byte[] keyData, String bit) {  
		StringBuilder sb = new StringBuilder();  
		for(byte b : keyData) {  
			// Masking turns a signed byte such as -1 into 255, which keeps toHexString from
			// printing "ffffffff".
			int v = b & 0xFF;  
			sb.append(Integer.toHexString(v)).append(bit);  
		}  
		return sb.toString();  
	}  

	/**
	 * Parses DER certificate bytes as X.509 and returns the public key's toString. It returns null
	 * if parsing throws CertificateException.
	 */
	public static String getPublicKey(byte[] signature) {  
		String publicKey = null;  
		CertificateFactory certFactory;  
		try {  
			certFactory = CertificateFactory.getInstance("X.509");  
			X509Certificate cert = (X509Certificate) certFactory  
					.generateCertificate(new ByteArrayInputStream(signature));  
			publicKey = cert.getPublicKey().toString();  
			Log.d("TRACK", publicKey);
		} catch(CertificateException e) {  
			e.printStackTrace();  
		}  
		return publicKey;  
	}  

	/**
	 * Parses the certificate and reads its public key and serial number. Parse errors are printed,
	 * not thrown.
	 */
	public static void parseSignature(byte[] signature) {  
		try {  
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");  
			X509Certificate cert = (X509Certificate) certFactory  
					.generateCertificate(new ByteArrayInputStream(signature));  
			String pubKey = cert.getPublicKey().toString();  
			String signNumber = cert.getSerialNumber().toString();  
		} catch(CertificateException e) {  
			e.printStackTrace();  
		}  
	}  

	/**
	 * Always gives two lowercase hex digits per byte, zero-padded. The shift sign-extends negative
	 * bytes, and the 0xf mask keeps only the nibble: -1 >> 4 is -1, and -1 & 0xf is 15, which
	 * gives 'f'.
	 */
	private static String toCharsString(byte[] a) {  
		final char[] DIGITS = {'0','1','2','3','4','5','6','7','8',  

			'9','a','b','c','d','e','f'};  
		final int BIT_MASK = 0xf;  
		char[] rv = new char[a.length * 2];  
		for(int i = 0; i < a.length; i++) {  
			rv[i * 2] =  DIGITS[(a[i] >> 4) & BIT_MASK];  
			rv[i * 2 + 1] = DIGITS[a[i] & BIT_MASK];  
		}  
		return new String(rv);  
	} 

	/**
	 * A blank or all-space name falls back to this app's package. A null name throws inside the
	 * try and is ignored.
	 */
	public static void downloadOnMarket(String app_packagename) {
		try {
			if (app_packagename.trim().isEmpty()) {
				app_packagename = Cocos2dxActivity._SINS.getPackageName();
			}
			Uri uri = Uri.parse("market://details?id=" + app_packagename);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Cocos2dxActivity._SINS.startActivity(intent);
		} catch (Exception e) {
		}
	}
	/**
	 * Same steps and fallback as downloadOnMarket.
	 */
	public static void openMarket(String app_packagename) {
		try {
			if (app_packagename.trim().isEmpty()) {
				app_packagename = Cocos2dxActivity._SINS.getPackageName();
			}
			Uri uri = Uri.parse("market://details?id=" + app_packagename);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Cocos2dxActivity._SINS.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Same steps and fallback as downloadOnMarket.
	 */
	public static void evaluationApp(String app_packagename) {
		try {
			if (app_packagename.trim().isEmpty()) {
				app_packagename = Cocos2dxActivity._SINS.getPackageName();
			}
			Uri uri = Uri.parse("market://details?id=" + app_packagename);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Cocos2dxActivity._SINS.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Opens url with whatever app handles it. A parse or launch failure is silently ignored.
	 */
	public static void openWebBrower(String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent i = new Intent("android.intent.action.VIEW", uri);
			Cocos2dxActivity._SINS.startActivity(i);
		} catch (Exception e) {

		}
	}

	/**
	 * str1 is ignored. If packageName has no launch intent, the resulting failure in startActivity
	 * is swallowed by the catch.
	 */
	public static void opAppWidthPrame(String packageName, String str1) {

		try {
			Intent intent = Cocos2dxActivity._SINS.getPackageManager().getLaunchIntentForPackage(packageName);
			Cocos2dxActivity._SINS.startActivity(intent);
		} catch (Exception e) {

		}
	}

	/**
	 * Maps an item key to a column of the pay-code row, a payment index "1" to "8" and an
	 * analytics id. It then logs the id and starts payment with payItem(pey, code). For example,
	 * "19" gives column 2, pey "3" and "get_hero2_succes". An unknown key keeps pey "1", an empty
	 * code and an empty id.
	 */
	public static void openpayById(String str) {


		// Saved before the lookup so that paySuccess later knows which item was requested.
		paykeyval = str;

		String [][]appPay =
			{
			{"30000889632401","30000889632402","30000889632403","30000889632404","30000889632405","30000889632406","30000889632407","30000889632408","16"},
		};
		String pey = "1";
		String code = "";
		String id ="";
		if (str.equals("17")) {
			code = appPay[arrid][0];
			
			pey = "1";

			id = "get_libao_succes";
			
		}
		else if(str.equals("18")){
			code = appPay[arrid][1];
			
			pey = "2";

			id = "get_hero1_succes";
		}
		else if(str.equals("19")){
			code = appPay[arrid][2];
			
			id = "get_hero2_succes";
			pey = "3";

		}
		else if(str.equals("14")){
			code = appPay[arrid][3];
			
			id = "get_hero3_succes";
			pey = "4";
		}
		else if(str.equals("10")){
			code = appPay[arrid][4];
			
			id = "get_pet1_succes";

			pey = "5";
		}
		else if(str.equals("11")){
			code = appPay[arrid][5];
			id = "get_pet2_succes";
			pey = "6";
		}
		else if(str.equals("16")){
			code = appPay[arrid][6];
			id = "get_pet3_succes";
			pey = "7";
		}
		else if(str.equals("20")){
			code = appPay[arrid][7];
			pey = "8";
			id = "get_jiasu_succes";

		}
		
		// The event is sent before payItem, so it marks the request rather than a completed
		// payment.
		AnalysisManager.JNIOnEvent(id, "");
		Cocos2dxActivity._SINS.payItem(pey, code);
	}

	/**
	 * Chooses the analytics id from the saved key, then reports that key to native code. The
	 * endsWith("0") test runs first, so "10" and "20" both yield "get_vip_success". A key matching
	 * no branch, such as "17", sends an empty id.
	 */
	public static void paySuccess() {

		String val = paykeyval;
		String id="";
		if (val.endsWith("0")) {
			id = "get_vip_success";
		}
		else if (val.equals("1")) {
			id = "get_xinshoulibao_success";

		}
		else if(val.equals("2")){
			id = "get_yinbidafangsong_success";
		}
		else if(val.equals("3")){
			id = "get_2kyinbi_success";
		}
		else if(val.equals("4")){
			id = "get_5kyinbi_success";
		}
		else if(val.equals("5")){
			id = "get_12kyinbi_success";
		}
		AnalysisManager.JNIOnEvent(id, "");
		new NativeSinfo().paySucces(paykeyval);
	}

	public static void initTemperature(String str) {
	}

	/**
	 * Forwards to the activity's initItem; the argument is ignored.
	 */
	public static void initItem(String str) {
		Cocos2dxActivity._SINS.initItem();
	}

	/**
	 * Forwards to the activity's showItem; the argument is ignored.
	 */
	public static void showItem(String str) {
		Cocos2dxActivity._SINS.showItem();		
	}

	/**
	 * Shows the billing SDK's exit dialog. Confirming finishes the activity and then ends the
	 * process; cancelling only shows a short toast.
	 */
	public static void showExitGame(String exitStr) {
		GameInterface.exit(Cocos2dxActivity._SINS, new GameInterface.GameExitCallback() {
			
			@Override
			public void onConfirmExit() {

				Cocos2dxActivity._SINS.finish();
				System.exit(0);
			
			}
			
			@Override
			public void onCancelExit() {
				
				Toast.makeText(Cocos2dxActivity._SINS, "取消退出", Toast.LENGTH_SHORT).show();
			}
		});

	}

}
