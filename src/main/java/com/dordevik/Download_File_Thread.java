/*
 * Downloads a file into the app's download path and reports progress and outcome to a Lua
 * callback. run() starts a further thread that calls Utils.DownloadFileToDownloadPath. Its
 * listener routes the finish, fail and progress events through doCallback, which posts each one to
 * the GL thread.
 */
package com.dordevik;

import com.dordevik.util.DownloadListener;
import com.dordevik.util.Utils;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class Download_File_Thread extends Thread {
    String m_url = null;
    String m_localFile = null;
    int m_luaFunctionId = -1;
    GameActivityBase m_mActivity = null;
    /**
     * Last reported whole percent; progress is sent to Lua only when this value changes.
     */
    long m_percent = 0;
    Download_File_Thread(GameActivityBase content, String url, String fileName, int luaFunctionId) {
    	m_mActivity = content;
        m_url = url;
        m_localFile = fileName;
        m_luaFunctionId = luaFunctionId;
    }
    public void doCallback(String event, boolean releaseLuaFunction) {
    	if (m_luaFunctionId >= 0) {
	        final String currentEvent = event;
	        //在cocos2dx-lua的GLES线程中执行
	        m_mActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
			        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(m_luaFunctionId, currentEvent);
			        // After a final event the Lua function is released and the id is set to -1, so
			        // any later callback skips the call.
			        if (releaseLuaFunction && m_luaFunctionId >= 0) {
			        	Cocos2dxLuaJavaBridge.releaseLuaFunction(m_luaFunctionId);
			        	m_luaFunctionId = -1;
			        }	
				}
	        });
    	}
    }
    public void run() {
    	new Thread(new Runnable(){
		    public void run(){
		    	Utils.DownloadFileToDownloadPath(m_mActivity, m_url, "", m_localFile, 
		    		new DownloadListener() {
						@Override
						public void onFinished(File file, String filePath) {	
							doCallback("finish", true);
						}

						@Override
						public void onFail(int errorCode) {
							doCallback("fail", true);
						}

						@Override
						public void onDownloading(long alreadyDownLoadLength, long contentLength) {
							// Integer percent, e.g. 512 of 2048 bytes gives 25. Further chunks
							// within the same percent send nothing, and the message carries the
							// raw byte counts rather than the percent.
							long _percent = 100 * alreadyDownLoadLength / contentLength;
							if (m_percent != _percent) {
								doCallback("downloading " + alreadyDownLoadLength + " " + contentLength ,false);
								m_percent = _percent;
							}
						}
				});
		    }}).start();
    }
}
