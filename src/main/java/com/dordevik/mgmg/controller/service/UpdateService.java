/*
 * Each start hands the intent's extras to a new thread. The thread writes the link's file into a
 * folder named after the package on external storage, then GETs durl, and for promptInstall 1
 * starts the installer. The service stops itself for that start id when the thread ends, whether
 * or not the work succeeded.
 */
package com.dordevik.mgmg.controller.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.dordevik.mgmg.controller.MgmgNetWorkHelper;
import com.dordevik.mgmg.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads an advertised app (mogo_link) into the download folder, reports the download to durl,
 * and with promptInstall 1 opens the package installer on the file.
 */
public class UpdateService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String link = intent.getStringExtra("mogo_link");
		final String durl = intent.getStringExtra("durl");
		final int promptInstall = intent.getIntExtra("promptInstall", 0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File dir = new File(Environment.getExternalStorageDirectory(), getPackageName());
					dir.mkdirs();
					// The name is whatever follows the last '/': ".../files/app.apk" gives
					// "app.apk", and a link with no '/' is used whole. An existing file of that
					// name is overwritten.
					File file = new File(dir, link.substring(link.lastIndexOf('/') + 1));
					try (InputStream in = new URL(link).openStream();
							OutputStream out = new FileOutputStream(file)) {
						in.transferTo(out);
					}
					// Reported only after the whole file was written; any failure before this
					// point skips both the report and the installer.
					if (!TextUtils.isEmpty(durl)) {
						new MgmgNetWorkHelper().getStatusCodeByGetType(durl);
					}
					if (promptInstall == 1) {
						Intent install = new Intent(Intent.ACTION_VIEW);
						install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(install);
					}
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "UpdateService download e:" + e);
				}
				// Outside the try, so it runs even after a failure; if a later start id is
				// pending, the service keeps running.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}
}
