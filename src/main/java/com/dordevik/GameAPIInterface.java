/*
 * Dispatches string commands from Lua to Android features: ads, file operations in the download
 * path, preferences, sharing, QR scanning and stubbed payment queries. processEvent splits the
 * parameters on single spaces and returns a string result. Work that touches views is posted to
 * the UI thread, and replies to Lua go back on the GL thread. Two Lua callback ids are kept: one
 * registered by BMInit for ad and payment acknowledgements, and one set by scanQRCode and released
 * once onActivityResult delivers the scan.
 */
package com.dordevik;

import android.content.Intent;
import android.net.Uri;

import com.ZxingLib.CaptureActivity;
import com.adsmogo.interstitial.MogoAdsInterstitial;
import com.dordevik.util.Utils;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class GameAPIInterface {
	private GameActivityBase mActivity = null;
	private MogoAdsInterstitial mMogoAds = null;
	/**
	 * Lua function waiting for the QR scan result; -1 means none is pending.
	 */
	private int m_QRLuaFunctionId = -1;
	/**
	 * Set by BMInit. It stays -1 until then, so sendBMResult drops any earlier messages.
	 */
	private int m_BMLuaFunctionId = -1;

	public void onPause()
	{
		mMogoAds.onPause();
	}

	public void onResume()
	{
		mMogoAds.onResume();
	}

	public void onDestroy()
	{
		mMogoAds.onDestroy();
	}

	public GameAPIInterface(GameActivityBase activity)
	{
		mActivity = activity;
		mMogoAds = new MogoAdsInterstitial(mActivity, GameActivityBase.getMogoID(mActivity));
	}
	
	public String processEvent(String event, String paramsString, int luaFunctionId) {
		// Splitting on a single space means parameters cannot contain spaces, so shareText,
		// shareFile, showToast and enableDoubleBackExit use the whole paramsString instead. An
		// empty paramsString yields one empty element.
		String[] params = paramsString.split(" ");
    	if ("cocos_loaded".equalsIgnoreCase(event)) {
    		mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.showLoadingView(false);
				}
    		});
    		return "true";
    	}
    	else if("loadgame".equalsIgnoreCase(event)) {
    		// Defaults to 2 when only a path is given, e.g. "games/a 3" gives path games/a and
    		// index 3. A non-numeric second parameter makes parseInt throw.
    		int processIndex = 2;
    		if (params.length > 1) {
    			processIndex = Integer.parseInt(params[1]); 
    		}
    		final String path = params[0];
    		final int pIndex = processIndex;
    		mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameActivityBase.startGame(path, pIndex);
				}
    		});
    		
    		return "true";
    	}
    	else if("downloadFile".equalsIgnoreCase(event)) {
        	// The download object's run() is invoked on the UI thread. It only starts the worker
        	// thread, so the transfer itself runs off the UI thread, and luaFunctionId receives
        	// its progress and result.
        	mActivity.runOnUiThread(new Download_File_Thread(mActivity, params[0], params[1], luaFunctionId));
        	return "true";
    	}
    	else if("startWebView".equalsIgnoreCase(event)){
    		String url = params[0];
    		Utils.startWebView(mActivity, url);
    		return "false";
    	}
    	else if ("getMetaValue".equalsIgnoreCase(event)) {
			String metaKey = params[0];
			String metaValues = Utils.getMetaValue(mActivity, metaKey);
			return metaValues;
		}
    	else if ("getAPPPackageName".equalsIgnoreCase(event)) {
			return Utils.getAPPPackageName(mActivity);
		}
    	else if ("getDownloadPath".equalsIgnoreCase(event)) {
			return Utils.GetDownloadPath(mActivity);
		}
    	else if ("createDirInDownloadPath".equalsIgnoreCase(event)) {
			String dirName = params[0];
			Utils.CreateDirInDownloadPath(mActivity, dirName);
    		return "true";
		}
    	else if ("isFileExistInDownloadPath".equalsIgnoreCase(event)) {
			String fileName = params[0];
    		return Utils.isFileExistInDownloadPath(mActivity, fileName) ? "true" : "false";
		}
    	else if ("recursionDeleteInDownloadPath".equalsIgnoreCase(event)) {
			String fileName = params[0];
			Utils.RecursionDeleteInDownloadPath(mActivity, fileName);
    		return "true";
		}
    	else if ("unzip".equalsIgnoreCase(event)) {
    		String zipFilename = params[0];
    		String outputDirectory = params[1];
    		return Utils.Unzip(zipFilename, outputDirectory) ? "true" : "false";
    	}
    	else if("createBannerAD".equalsIgnoreCase(event)) {
    		String op = params[0];
    		// Any value other than true, in any case, places the banner at the bottom.
    		boolean adsOnTop = "true".equalsIgnoreCase(op);
    		mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mMogoAds.createBannerAds(adsOnTop);
				}
    		});
    	}
    	else if("showBannerAD".equalsIgnoreCase(event)) {
    		String op = params[0];
    		mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
		    		// Accepts true or show; anything else, an empty parameter included, hides the
		    		// banner.
		    		if ("true".equalsIgnoreCase(op) || "show".equalsIgnoreCase(op)) {
		    			mMogoAds.showBannerAds(true);
		    		}
		    		else {
		    			mMogoAds.showBannerAds(false);
		    		}
				}
    		});
    	}
    	else if("showPopupAD".equalsIgnoreCase(event)) {
    		String op = params[0];
    		mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
		    		if ("true".equalsIgnoreCase(op) || "show".equalsIgnoreCase(op)) {
		    			mActivity.showToast("看广告即得金币,点击广告得更多");
		    			mMogoAds.showInterstitial();
		    		}
		    		else {
		    			mMogoAds.cancelInterstitial();
		    		}
				}
    		});
    	}
    	else if ("archiveSave".equalsIgnoreCase(event)) {
			String key = params[0];
			
			// A missing value stores an empty string rather than removing the key.
			if (params.length >= 2) {
				String value = params[1];
				Utils.SharedPreferencesWrite(mActivity, key, value);
			}
			else {
				Utils.SharedPreferencesWrite(mActivity, key, "");
			}
    		return "true";
		}
    	else if ("archiveLoad".equalsIgnoreCase(event)) {
    		String key = params[0];
    		return Utils.SharedPreferencesRead(mActivity, key);
		}
    	else if ("getServerURL".equalsIgnoreCase(event)) {
    		return Setting.ServerURL;
		}
    	else if ("shareText".equalsIgnoreCase(event)) {
    		// Takes the whole parameter string, so the shared text may contain spaces.
    		final String shareText = paramsString;
    		mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
		    		Intent intent = new Intent(android.content.Intent.ACTION_SEND);   
		    		intent.setType("image/*");     
		    		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");     
		    		intent.putExtra(Intent.EXTRA_TEXT, shareText);      
		    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    	mActivity.startActivity(Intent.createChooser(intent, "请选择微信分享"));
				}
    		});
    		return "true";
		}	
    	else if ("shareFile".equalsIgnoreCase(event)) {
    		final String shareText = paramsString;
    		mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
		    		Intent intent = new Intent(android.content.Intent.ACTION_SEND);   
		    		intent.setType("image/*");     
		    		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");     
		    		intent.putExtra(Intent.EXTRA_TEXT, shareText);      
		    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		// The text doubles as a file path. If no such file exists, the chooser still
		    		// opens with just the text attached.
		    		File f = new File(shareText);
		    		if(f != null && f.exists()){
		    			Uri uri = Uri.fromFile(f);
		    			intent.putExtra(Intent.EXTRA_STREAM, uri);
			    	}
			    	mActivity.startActivity(Intent.createChooser(intent, "分享"));
				}
    		});
    		return "true";
		}
    	else if ("scanQRCode".equalsIgnoreCase(event)) {
    		mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(mActivity, CaptureActivity.class);
					mActivity.startActivityForResult(intent, 0x0F001121);
					// The id is stored on the UI thread right after the scanner is launched.
					// onActivityResult matches the same request code to deliver the result.
					m_QRLuaFunctionId = luaFunctionId;
				}
    		});
    		return "true";
		}
    	else if ("showToast".equalsIgnoreCase(event)) {
    		mActivity.showToast(paramsString);
    		return "true";
	    }	
    	else if ("getAPPDownloadPage".equalsIgnoreCase(event)) {
			return Setting.APPDownloadPage;
	    }
    	else if ("enableDoubleBackExit".equalsIgnoreCase(event)) {
    		mActivity.enableDoubleBack(paramsString.equalsIgnoreCase("true"));
    		return "true";
	    }
    	else if ("sendUMengEvent".equalsIgnoreCase(event)) {
    		// Only one or three parameters are forwarded. Any other count sends nothing but still
    		// returns true.
    		if (params.length == 1)
    			mActivity.sendUmengEvent(params[0], "", "");
    		else if (params.length == 3)
    			mActivity.sendUmengEvent(params[0], params[1], params[2]);
    		return "true";
	    }
    	else if ("BMInit".equalsIgnoreCase(event)) {
    		m_BMLuaFunctionId = luaFunctionId;
    		// Acknowledges the registration at once through the callback just stored.
    		sendBMResult("ACK_BMInit", "1");
    		return "true";
	    }
    	else if ("BMCheckCashPay".equalsIgnoreCase(event)) {
    		return "false";
	    }
    	else if ("BMCheckADPay".equalsIgnoreCase(event)) {
    		return "false";
	    }
    	else if ("BMQueryCashPay".equalsIgnoreCase(event)) {
    		// Parses and re-formats the first parameter, echoing it back, so a non-numeric value
    		// throws.
    		sendBMResult("ACK_BMQueryCashPay", String.valueOf(Integer.parseInt(params[0])));
    		return "true";
	    }
    	else if ("BMQueryADPay".equalsIgnoreCase(event)) {
    		// Answers with the fixed value 30 regardless of parameters.
    		sendBMResult("ACK_BMQueryADPay", String.valueOf(30));
    		return "true";
	    }
        else {
        	// Unknown commands show a toast naming the event and return false.
        	mActivity.showToast("请升级安卓客户端(本版本不支持此功能:" + event + ")");
        	return "false";
        }
    	// 广告相关的命令在UI线程中异步执行，这里返回"false"
    	return "false";
	}

	public void sendBMResult(final String cmd, final String result) {
    	// The id must be positive, so an id of 0 is never called. The message is cmd and result
    	// joined by a space, e.g. "ACK_BMQueryADPay 30", and the function is kept for repeated
    	// messages.
    	if (m_BMLuaFunctionId > 0) {
	        //在cocos2dx-lua的GLES线程中执行
	        mActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
			        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(m_BMLuaFunctionId, cmd + " " + result);
				}
	        });
    	}
	}
	
	private void sendQRResult(final String text) {
    	if (m_QRLuaFunctionId > 0) {
	        //在cocos2dx-lua的GLES线程中执行
	        mActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
			        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(m_QRLuaFunctionId, text);
			        // Released after the single delivery, so a later scan needs a new
			        // registration.
			        Cocos2dxLuaJavaBridge.releaseLuaFunction(m_QRLuaFunctionId);
			        m_QRLuaFunctionId = -1;
				}
	        });
    	}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
		switch (requestCode) 
        {
        case 0x0F001121:
        	// A scan that returns no data still notifies Lua, passing null.
        	if (data != null) {
	      	    String text = data.getStringExtra("text");
	      	    sendQRResult(text);
        	} else {
        		sendQRResult(null);
        	}
      	    break;
        default:
      	    break;
        }
	}
	
}
