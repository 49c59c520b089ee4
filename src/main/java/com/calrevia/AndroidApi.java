/*
 * Static bridge that lets the game read and drive Android services: clipboard, gallery, device
 * identifiers, network state, dialogs, screen orientation, launching and installing apps, locale,
 * battery and memory. IniAndroidApi has to run first, because it stores the MainActivity that most
 * methods read from the shared static field, and they fail with a NullPointerException if called
 * before it. A few values are computed once and kept in static fields: agent id, use section and
 * storage path. Dialog choices and photo requests report back through CocosJni callbacks. UI work
 * is posted with runOnUiThread, while queries run on the caller's thread.
 */
package com.calrevia;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.calrevia.util.DevicesUtil;
import com.calrevia.util.ImageUtil;
import com.calrevia.util.NotchScreen;
import com.calrevia.util.PokerConf;
import com.brivirix.push.PushHelper;
import com.brivirix.reviews.ReviewsHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidApi {
	private static final String TAG = "AndroidApi";

	/**
	 * Written only by SetScreenOrientation: true after a type 1 request and false after type 0;
	 * other classes read it because it is public.
	 */
	public static boolean bInPortrait = false;
	/**
	 * Read by SetScreenOrientation and GetOrientationType and never changed in this class: 0
	 * selects normal landscape and any other value selects reverse landscape.
	 */
	static int iOrientationType = 0;

	/**
	 * Only stored and logged by SetUserID within this class.
	 */
	public static int m_iUserId;
	/**
	 * Image waiting to be added to the gallery; it is set before any permission request, so it
	 * survives until SyncImageToGallery runs.
	 */
	public static String strSendImageSysPhotoPath;
	private static MainActivity mainActivity;
	/**
	 * Cached storage directory, always ending in "/"; null means GetSDResPath has not computed it
	 * yet.
	 */
	private static String m_strSdPath = null;
	/**
	 * 0 means "not loaded", so a configured value of 0 makes GetAgentId repeat the asset lookup on
	 * every call.
	 */
	private static int m_iAgentId = 0;
	/**
	 * null means "not loaded"; an empty result is cached like any other string.
	 */
	private static String m_strUseSection = null;
	
	public static void IniAndroidApi(MainActivity mainActivity)
	{
		AndroidApi.mainActivity=mainActivity;
		
		// Touch the clipboard service once from a looper thread
		new Thread(new Runnable(){
			public void run() {
				// Looper.prepare gives this thread a message queue; Looper.loop is never called,
				// so the thread ends right after the service lookup.
				Looper.prepare();
				mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			}
		}).start();
	}
	
	/**
	 * Reads agent_id from section agent_info of the agent.txt asset through PokerConf, converts it
	 * with Integer.valueOf and caches any nonzero result.
	 */
	public static int GetAgentId()
	{
		if( m_iAgentId == 0 )
			m_iAgentId = Integer.valueOf(PokerConf.AssetsGetValueInt(mainActivity, "agent_id", "agent.txt", "agent_info",""));
		return m_iAgentId;
	}
	
	public static String GetUseSection()
	{
		if( m_strUseSection == null )
			m_strUseSection = PokerConf.AssetsGetValueStr(mainActivity, "use_section", "agent.txt", "agent_info","");
		return m_strUseSection;
	}

	/**
	 * Work is posted to the UI thread: the activity finishes first, then the process is killed by
	 * its own pid.
	 */
	public static void GameExit() {

		Runnable mUpdateResults = new Runnable() {
			public void run() {
				mainActivity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				ActivityManager am = (ActivityManager) mainActivity
						.getSystemService(Context.ACTIVITY_SERVICE);
				am.killBackgroundProcesses(GetSelfPackageName());
			}
		};

		mainActivity.runOnUiThread(mUpdateResults);
	}

	public static String GetSysClipBoardText()
	{
		try {
			ClipboardManager cm = (ClipboardManager)mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
			// getPrimaryClip is checked for null before getItemCount, so a missing clip falls
			// through to the empty-string return and does not throw.
			if( cm != null && cm.getPrimaryClip() != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0 )
			{
				String strCopyText=String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
				if (!TextUtils.isEmpty(strCopyText)) {
					return strCopyText;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return "";
	}

	/**
	 * The clip is set on the UI thread after this method has returned, so a GetSysClipBoardText
	 * call made right afterwards can still see the old clip.
	 */
	public static void CopyTextToSysClipBoard(final String strCopyText) {
		Runnable mUpdateResults = new Runnable() {
			public void run() {
				ClipboardManager cmbPersonal = (ClipboardManager) mainActivity.getSystemService(mainActivity.CLIPBOARD_SERVICE);
				String cmb = "text";
				ClipData cmbData = ClipData.newPlainText(cmb, strCopyText);
				cmbPersonal.setPrimaryClip(cmbData);
			}
		};
		mainActivity.runOnUiThread(mUpdateResults);
	}

	public static boolean IsNotchScreen(){
		return NotchScreen.IsNotchScreen();
	}

	public static int GetScreenNotchWidth(){
		return NotchScreen.GetScreenNotchWidth();
	}

	/**
	 * Images for the gallery are staged in the same directory that GetSDResPath picks.
	 */
	public static String GetImagePhotoPath(){
		return GetSDResPath();
	}
	
	/**
	 * A missing file only logs an error. Otherwise the path is stored and the gallery insert runs
	 * now, unless Android 6.0+ still lacks WRITE_EXTERNAL_STORAGE.
	 */
	public static void SendImageToSysPhoto(final String strImgPath,final String strName) {
		System.out.println("SendImageToSysPhoto:strImgPath="+strImgPath+"strName="+strName);
		File imageFile = new File(strImgPath);
		if( imageFile.exists()) {
			//检查权限
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){//高于6.0动态获取权限
				if(ActivityCompat.checkSelfPermission(Cocos2dxActivity.getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
					// The request is asynchronous and uses code 1001; the insert does not happen
					// here and is left to a later SyncImageToGallery call that reads the stored
					// path.
					ActivityCompat.requestPermissions(Cocos2dxActivity.getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1001);//权限请求
					strSendImageSysPhotoPath = strImgPath;
				}else{
					strSendImageSysPhotoPath = strImgPath;
					SyncImageToGallery();
				}
			}else{
				strSendImageSysPhotoPath = strImgPath;
				SyncImageToGallery();
			}
		} else {
			Log.e(TAG, " SendImageToSysPhoto exsit error,path=" + strImgPath);
		}
	}

	public static void SyncImageToGallery() {
		// The length guard skips null and very short paths; five characters is the minimum
		// accepted.
		if( strSendImageSysPhotoPath != null && strSendImageSysPhotoPath.length() >= 5 ) {
			String strMed = null;
			try {
				// insertImage copies the file into MediaStore and returns the new content URI as a
				// string, or null when the insert fails.
				strMed = MediaStore.Images.Media.insertImage(Cocos2dxActivity.getActivity().getContentResolver(),strSendImageSysPhotoPath, null, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if( strMed != null ){
				// The returned URI is broadcast for a media scan, so gallery apps pick up the new
				// entry.
				Cocos2dxActivity.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse(strMed)));
				Log.d(TAG, "SyncImageToGallery uri=" + strMed);
			} else {
				Log.e(TAG, "SyncImageToGallery error!!!");
			}
		}
	}

	/**
	 * Re-encodes bytes by decoding with strOldType and encoding with strCodeType. For example,
	 * UTF-8 bytes C3 A9 decode to "é" and encode in ISO-8859-1 as E9. An unknown charset name
	 * returns null.
	 */
	public static byte[] convertToPointedCode(String strOldType,String strCodeType,byte[] arrOldCode){
		Log.d(TAG,"convertToPointedCode:strOldType=" + strOldType + ",strCodeType=" + strCodeType);
		byte[] arrReturn=null;
		try {
			String strMedCode=new String(arrOldCode,strOldType);
			arrReturn=strMedCode.getBytes(strCodeType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrReturn;
	}
	
public static String GetSelfPackageName()
 {
  return mainActivity.getPackageName();
 }
 
 public static String GetSelfVersion()
 {
  return GetAppVersion(mainActivity.getPackageName());
 }

 public static String GetSelfVersionCode()
 {
	 // An empty lookup result is replaced by the fixed numeric constant, so callers receive a
	 // non-empty code.
	 String versionCode=GetAppVersionCode(mainActivity.getPackageName());
	 if( versionCode == "" )
		 versionCode = String.valueOf(10120401);
	 return versionCode;
}
 
 public static String GetSDResPath() {
	 if( m_strSdPath == null ){
	     try {
	         // External cache is used only when storage is mounted and not removable; otherwise
	         // internal cache is used. An exception, for example from a null external cache dir,
	         // also falls back to internal cache.
	         if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !Environment.isExternalStorageRemovable()) {
	             m_strSdPath = mainActivity.getExternalCacheDir().getPath() + "/";
	         } else {
	             m_strSdPath = mainActivity.getCacheDir().getPath() + "/";
	         }
	     }catch (Exception e){
			 Log.e(TAG, e.toString());
			 m_strSdPath = mainActivity.getCacheDir().getPath() + "/";
		}
	  return m_strSdPath;
	 }
	 return m_strSdPath;
 }
 
 /**
  * Deletes files ending in ".apk" or ".patch" that sit directly in the folder, without recursing.
  * A missing folder does nothing, and the results of delete are ignored.
  */
 public static void DeleteTempApkFile(final String strFolderPath)
 {
	 File folder = new File(strFolderPath);  
     final List<File> apkList = new ArrayList<File>();  
     if (folder.exists()) {  
         File[] files = folder.listFiles();  
         if (files != null) {  
             for (File fileInFolder : files) {  
                 if (fileInFolder.getName().endsWith(".apk") ||  fileInFolder.getName().endsWith(".patch")  )
                	 apkList.add(fileInFolder);  
             }    
         }  
     }
     if( !apkList.isEmpty() )
     {
        for(int iIndex=0;iIndex<apkList.size();iIndex++)
       	 apkList.get(iIndex).delete();
     }
 }
 
 public static String GetMacAddr()
 {
	 return DevicesUtil.getMacAddr(mainActivity);
 }
 
 public static String GetIMEI()
 {
	 return DevicesUtil.getIMEI(mainActivity);
 }

    public static String GetOAID()
    {
        return DevicesUtil.getOAID();
    }
    
 /**
  * Returns DevicesUtil.getAndroidID, not a freshly generated UUID.
  */
 public static String GetUUID()
 {
	 return DevicesUtil.getAndroidID(mainActivity);	 
 }
 
 /**
  * Yields one of three labels; a connected network that is not Wi-Fi, such as Ethernet, is
  * reported as "3G/GPRS".
  */
 public static String GetNetStatusName() {
	 String netStatusName = "";
	 ConnectivityManager mConnectivity = (ConnectivityManager) mainActivity
			 .getSystemService(Context.CONNECTIVITY_SERVICE);
	 NetworkInfo info = mConnectivity.getActiveNetworkInfo();
	 if (info == null || !info.isAvailable() || !info.isConnected()) {
		 netStatusName = "NO NETWORK";
	 } else {
		 if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			 netStatusName = "WIFI";
		 } else {
			 netStatusName = "3G/GPRS";
		 }
	 }
	 return netStatusName;
 }
 
 /**
  * Expects JSON with an integer "type". A missing type or bad JSON logs and returns; types other
  * than 1 and 2 are ignored. optString returns "" for absent title, content, cancel or confirm.
  * Native callbacks receive -1 for cancel, 1 for confirm, and the item position plus one.
  */
 public static void ShowOSMsgBox(String jsonData) {
	 String title;
	 int iMsgType;
	 final JSONObject jsonObj;
	 try {
		 jsonObj = new JSONObject(jsonData);
		 iMsgType = jsonObj.getInt("type");
	 } catch (Exception e) {
		 Log.e(TAG, e.toString());
		 return;
	 }
	 title = jsonObj.optString("title");
	 if (iMsgType == 1)//普通警告窗口
	 {
		 Runnable mUpdateResults = new Runnable() {
			 public void run() {
				 AlertDialog.Builder builder = new AlertDialog.Builder(
						 mainActivity);
				 if (title.length() > 0)
					 builder.setTitle(title);
				 String content = jsonObj.optString("content");
				 builder.setMessage(content);
				 // Back and outside taps cannot close this dialog, so it only ends through one of
				 // its buttons, each of which sends a callback.
				 builder.setCancelable(false);
				 String cancelText = jsonObj.optString("cancel");
				 if (cancelText.length() > 0) {
					 // The cancel button appears only when "cancel" text is given.
					 builder.setNegativeButton(cancelText,
							 new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int id) {
									 dialog.dismiss();
									 CocosJni.nativeCallBackOsMsgBox(-1);
								 }
							 });
				 }
				 String confirmText = jsonObj.optString("confirm");
				 // The confirm button is added even when "confirm" is absent, in which case its
				 // label is empty.
				 builder.setPositiveButton(confirmText,
						 new DialogInterface.OnClickListener() {
							 public void onClick(DialogInterface dialog, int id) {
								 dialog.dismiss();
								 CocosJni.nativeCallBackOsMsgBox(1);
							 }
						 });

				 AlertDialog alert = builder.create();
				 alert.show();
			 }
		 };
		 mainActivity.runOnUiThread(mUpdateResults);
	 } else if (iMsgType == 2)//item select
	 {
		 Runnable mUpdateResults = new Runnable() {
			 public void run() {
				 // This list dialog does not call setCancelable(false), so Back can close it
				 // without any callback.
				 AlertDialog.Builder builder = new AlertDialog.Builder(
						 mainActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
				 if (title.length() > 0)
					 builder.setTitle(title);

				 String cancelText = jsonObj.optString("cancel");
				 if (cancelText.length() > 0) {
					 builder.setNegativeButton(cancelText,
							 new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int id) {
									 dialog.dismiss();
									 CocosJni.nativeCallBackOsMsgBox(-1);
								 }
							 });
				 }
				 try {
					 JSONArray jsonArray = jsonObj.getJSONArray("items");
					 List<String> strListItems = new ArrayList<String>();
					 for (int iIndex = 0; iIndex < jsonArray.length(); iIndex++) {
						 strListItems.add(jsonArray.get(iIndex).toString());
					 }

					 DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						 @Override
						 public void onClick(DialogInterface dialog, int which) {
							 // which is zero-based, so items are reported as 1..n and -1 stays
							 // free for cancel; with items ["A","B","C"], tapping "C" sends 3.
							 CocosJni.nativeCallBackOsMsgBox(which + 1);
						 }
					 };
					 builder.setItems(strListItems.toArray(new String[strListItems.size()]),
							 listener);
					 AlertDialog alert = builder.create();
					 alert.show();
				 } catch (JSONException e) {
					 e.printStackTrace();
					 // A missing or malformed "items" array reports -1 at once and shows no
					 // dialog.
					 CocosJni.nativeCallBackOsMsgBox(-1);
				 }
			 }
		 };
		 mainActivity.runOnUiThread(mUpdateResults);
	 }
 }
 
 public static String GetOsVersion()
 {
	 return Build.VERSION.RELEASE;	 
 }
 
 public static String GetDeviceUserName()
 {
	 String strDeviceName = Build.MODEL;
	 // Names longer than 15 characters are cut to their first 15.
	 if( strDeviceName.length() > 15 )
			 strDeviceName=strDeviceName.substring(0, 15);
	 return strDeviceName;
 }
 
	/**
	 * Returns 1 for Wi-Fi, 2 for mobile, and 0 for no network or other types. Unlike
	 * GetNetStatusName, it does not check that the network is connected.
	 */
	public static int GetNetWorkOperator() {
		ConnectivityManager mConnectivity = (ConnectivityManager) mainActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info == null)
			return 0;
		int iType = info.getType();
		if (iType == ConnectivityManager.TYPE_WIFI)
			return 1;
		if (iType == ConnectivityManager.TYPE_MOBILE)
			return 2;
		return 0;
	}

	/**
	 * Type 0 asks for landscape and type 1 for portrait; other values change nothing. Orientation
	 * is requested only when it differs from the current request, but bInPortrait is updated
	 * either way.
	 */
	public static void SetScreenOrientation(int type) {
		if (type == 0) {
			if (mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				if (iOrientationType == 0)
					mainActivity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				else
					mainActivity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			}
			bInPortrait = false;
		} else if (type == 1) {
			bInPortrait = true;
			if (mainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				mainActivity
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public static int GetScreenWidth() {
		Display display = mainActivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics disMet = new DisplayMetrics();
		// getRealMetrics reports the full display, including areas taken by system bars.
		display.getRealMetrics(disMet);

		return disMet.widthPixels;
	}

	public static int GetScreenHeight() {
		Display display = mainActivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics disMet = new DisplayMetrics();
		display.getRealMetrics(disMet);

		return disMet.heightPixels;
	}

	public static int GetScreenOrientation() {
		Display display = mainActivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics disMet = new DisplayMetrics();
		display.getRealMetrics(disMet);

		// Returns 1 only when height exceeds width, so a square display counts as landscape (0).
		if (disMet.heightPixels > disMet.widthPixels)
			return 1;
		return 0;
	}

	public static int GetOrientationType() {
		return iOrientationType;
	}
	
	/**
	 * Returns true when PackageManager knows the package; it does not check that the package can
	 * be launched.
	 */
	public static boolean CanOpenApp(String packageName,String strExtra) {
		boolean bRet = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = mainActivity.getPackageManager().getPackageInfo(packageName,0);
		} catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		if( packageInfo != null ){
			bRet = true;
		}
		return bRet;
	}
	
	/**
	 * Builds an explicit SEND intent for the given activity. Credentials are added only with a
	 * non-empty userName, and the text/plain type only with dateUser. The target is resolved
	 * first, so a missing activity returns false instead of throwing from startActivity.
	 */
	public static boolean OpenApp(String packageName,String activityName,String userName,String password,String dateUser) {
		boolean bRet = false;
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(new ComponentName(packageName, activityName));
		intent.setAction("android.intent.action.SEND");
		if (userName.length() > 0) {
			intent.putExtra("userName", userName);
			intent.putExtra("password", password);
		}
		if (dateUser.length() > 0) {
			intent.putExtra("dateUser", dateUser);
			intent.setType("text/plain");
		}
		List<ResolveInfo> resolveInfos = mainActivity.getPackageManager()
				.queryIntentActivities(intent, 0);
		if (resolveInfos.size() > 0) {
			bRet = true;
		}
		if (bRet) {
			mainActivity.startActivity(intent);
			bRet = true;
		}
		return bRet;
	}

	public static void InstallApp(String apkPath)
	{
		Log.d(TAG, "InstallApp path=" + apkPath);
		File tempApkFile = new File(apkPath);
		// Only an existing file whose path ends in ".apk" is handed to the installer.
		if( tempApkFile.exists() && tempApkFile.getPath().endsWith(".apk")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// On Android 7.0+ the file is shared through a FileProvider whose authority is the
				// package name plus ".fileProvider", and the installer gets read permission on
				// that URI.
				Uri apkUri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".fileProvider", tempApkFile);
				//对目标应用临时授权该Uri所代表的文件
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(tempApkFile), "application/vnd.android.package-archive");
			}
			mainActivity.startActivity(intent);
		} else {
			Log.e(TAG, " InstallApp apk file not exsit!!! " + apkPath);
		}
	}

	/**
	 * Tries the stock browser component first; if that start throws, a generic VIEW intent lets
	 * the system pick a handler. Exceptions from this fallback are not caught.
	 */
	public static void OpenBrowser(String url)
	{
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			intent.setClassName("com.android.browser",
			        "com.android.browser.BrowserActivity");
			mainActivity.startActivity(intent);
		} catch (Exception e) {
			Uri uri=Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			mainActivity.startActivity(intent);	
		}
	}
	
	public static String GetLanguage()
	{
		Locale locale;
		// From API 24 the first entry of the locale list is used, otherwise the single
		// configuration locale.
		if( Build.VERSION.SDK_INT >= 24 )
		{
			locale = mainActivity.getResources().getConfiguration().getLocales().get(0);
		}else {
			locale = mainActivity.getResources().getConfiguration().locale;
		}
		String language = locale.getLanguage();
		return language;
	}

	public static String GetCountry()
	{
		Locale locale;
		if( Build.VERSION.SDK_INT >= 24 )
		{
			locale = mainActivity.getResources().getConfiguration().getLocales().get(0);
		}else {
			locale = mainActivity.getResources().getConfiguration().locale;
		}
		String country = locale.getCountry();
		return country;
	}
	
	public static String GetTimeZone()
	{
		String strUtcRet="";
		
		 TimeZone defaultTimeZone = TimeZone.getDefault();
	        int rawOffset = defaultTimeZone.getRawOffset();
	        // Uses the raw offset, which leaves out daylight saving. For example, -210 minutes
	        // gives "GMT-03:30", and +330 gives "GMT+05:30".
	        int offsetInMinutes = rawOffset / (60 * 1000);
	        if( offsetInMinutes >= 0 ){
	        	strUtcRet=String.format("GMT+%02d:%02d", offsetInMinutes / 60, Math.abs(offsetInMinutes) % 60);
	        } else {
	        	strUtcRet=String.format("GMT-%02d:%02d",Math.abs(offsetInMinutes) / 60, Math.abs(offsetInMinutes) % 60);
	        }
		return strUtcRet;
	}
	
	/**
	 * Any failure returns a fixed fallback version string. The package manager comes from
	 * Cocos2dxActivity.getActivity, not from mainActivity.
	 */
	public static String GetAppVersion(String packageName)
	{
	   PackageManager manager = Cocos2dxActivity.getActivity().getPackageManager();
	   try { 
	    PackageInfo info = manager.getPackageInfo(packageName, 0); 
	    
	    if( info != null ){
	    	return info.versionName; 
	    } 
	   } catch (Exception e) { 
	   }
	   return "101.2.4";
	}
	
	/**
	 * Returns versionCode as text, or "" on any failure; GetSelfVersionCode relies on that empty
	 * result.
	 */
	public static String GetAppVersionCode(String packageName)
	{
	   try { 
		PackageManager manager = Cocos2dxActivity.getActivity().getPackageManager();
	    PackageInfo info = manager.getPackageInfo(packageName, 0); 
	    
	    if( info != null ){
	    	return info.versionCode + "";
	    } 
	   } catch (Exception e) { 
	   }
	   return "";
	}
	
	public static String GetDeviceName()
	{
		return Build.BRAND + " " + Build.MODEL;
	}
	
	public static void SetUserID(int userid)
	{
		m_iUserId = userid;
		Log.d(TAG, "SetUserID " + userid);
	}
	
	/**
	 * iPos 1 picks from the album and iPos 2 takes a photo; other values are ignored. Unparsable
	 * JSON reports -1000 with "param error" through the native callback.
	 */
	public static void TakePhotoRequest(int iPos,String strParam)
	{
		Log.d(TAG, "TakePhotoRequest type=" + iPos + " param=" +strParam);
		JSONObject param;
		try {
			param = new JSONObject(strParam);
		} catch (Exception e) {
			CocosJni.nativeCallBackTakePhoto(-1000, "param error","");
			return;
		}
		if( iPos == 1 )
			ImageUtil.SelectFromAlbum(param);
		else if( iPos == 2 )
			ImageUtil.TakePhotoSnapshot(param);
	}
	
	public static int GetElectricity()
	{
		int iRet=0;
		// On Android 6.0+ BatteryManager gives the percentage directly; older versions compute it
		// from the sticky battery broadcast, for example level 45 and scale 50 giving 90, with
		// integer division.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		    BatteryManager bm = (BatteryManager) mainActivity.getSystemService(Context.BATTERY_SERVICE);
		    iRet=bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
		}
		else
		{
			Intent intent = new ContextWrapper(mainActivity.getApplicationContext()).
			        registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			iRet = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) *100/intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		}
		return iRet;
	}
	
	public static void Vibrate(int iOpenId,int iTime)
	{
		Vibrator vibrator = (Vibrator) mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
		// iTime is the vibration length in milliseconds.
		vibrator.vibrate(iTime); 
	}
	
	public static String GetMemoryInfo(){
		String strInfo="";
		ActivityManager activityManager = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE); 
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		// Joins availMem, totalMem, threshold (all in bytes) and the lowMemory flag with commas.
		strInfo=memoryInfo.availMem+","+memoryInfo.totalMem+","+memoryInfo.threshold+","+memoryInfo.lowMemory;
		return strInfo;
	}
	
	private static int GetOpenGLVersion() {
		final ActivityManager activityManager = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE);
	    final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
	    // reqGlEsVersion packs the major version in the upper 16 bits and the minor in the lower
	    // 16, so 0x30000 means OpenGL ES 3.0.
	    return configurationInfo.reqGlEsVersion;
	}
	
	/**
	 * Dispatches on iType: 1 and 2 go to the push and reviews helpers with the callback id, 3
	 * starts an intent built from an action string, and 4 starts an activity by class name. It
	 * always returns "", and JSON or start errors in types 3 and 4 are only logged.
	 */
	public static String CustomRequest(int iType,String param,int callback) {
		Log.d(TAG, "CustomRequest type = " + iType + " param = " +param);
		if ( iType == 1 ) {//token
			PushHelper.GetNotificationToken(iType, callback);
		} else if ( iType == 2 ){//reviews
			ReviewsHelper.StartReviews(iType, callback);
		} else if (iType == 3){
			try {
				JSONObject jsonObj = new JSONObject(param);
				Intent intent = new Intent( jsonObj.getString("setting") );
				Uri uri = null;
				// "uri_parse" takes priority over "uri_scheme"; the scheme form also needs
				// "uri_ssp", or getString throws and the request is only logged.
				if( jsonObj.has("uri_parse") ){
					uri = Uri.parse(jsonObj.getString("uri_parse"));
				} else if( jsonObj.has("uri_scheme") ){
					uri = Uri.fromParts(jsonObj.getString("uri_scheme"), jsonObj.getString("uri_ssp"), null);
				}
				if( uri != null ) {
					intent.setData(uri);
				}
				if( jsonObj.has("new_task") )
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if( jsonObj.has("set_type") )
					intent.setType(jsonObj.getString("set_type"));
				// Extras are read as pairs extra_N and extra_v_N for N from 1 to 5, stopping at
				// the first missing key; if extra_2 is absent, extra_3 is ignored. Values are
				// always strings.
				for(int index=1;index<=5;index++){
					if( jsonObj.has("extra_" + index) ) {
						intent.putExtra(jsonObj.getString("extra_" + index),
								jsonObj.getString("extra_v_" + index));
					} else
						break;
				}
				if( jsonObj.has("open_code") ){
					// Here the request code is open_code exactly as given.
					mainActivity.startActivityForResult(intent,jsonObj.getInt("open_code"));
				} else {
					mainActivity.startActivity(intent);
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		} else if ( iType == 4 ){
			try {
				JSONObject jsonObj = new JSONObject(param);
				// "activity" must be a fully qualified class name that this app's class loader can
				// load.
				Intent intent = new Intent( mainActivity , Class.forName(jsonObj.getString("activity")) );
				if( jsonObj.has("flags") )
					intent.setFlags(jsonObj.getInt("flags"));
				for(int index=1;index<=5;index++){
					if( jsonObj.has("extra_" + index) ) {
						intent.putExtra(jsonObj.getString("extra_" + index),
								jsonObj.getString("extra_v_" + index));
					} else
						break;
				}
				if( jsonObj.has("open_code") ){
					// Type 4 request codes are offset by RequestCode.UNITY_REQUEST, while type 3
					// passes open_code through unchanged. For example, open_code 5 becomes 2005.
					mainActivity.startActivityForResult(intent,RequestCode.UNITY_REQUEST+jsonObj.getInt("open_code"));
				} else {
					mainActivity.startActivity(intent);
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
		return "";
	}
	
	public static String GetDeviceMemoryInfo()
	{
		String strRetMemory = "";
		ActivityManager activityManager = (ActivityManager) mainActivity.getSystemService(Context.ACTIVITY_SERVICE); 
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		// Reports total and available memory in whole megabytes, in that order; for example
		// 4294967296 bytes becomes 4096.
		strRetMemory=memoryInfo.totalMem/1024/1024 + "," + memoryInfo.availMem/1024/1024;
		Log.d(TAG, "GetDeviceMemoryInfo = " + strRetMemory);
		return strRetMemory;
	}
	
	public static void CallBackJSFunc(String funcName,int callType,int id,int code,int op,String params)
	{
	}
	
}
