/*
 * Static helpers for an Android app that keep a folder named after the package on external storage
 * and build file, download, unzip and delete operations on top of it. GetDownloadPath computes and
 * creates that folder and stores it in the shared SDPath field. The create, exists and delete
 * helpers append relative names to it, and CreateFileInDownloadPath relies on SDPath being
 * refreshed by that call first. DownloadFileToDownloadPath streams an HTTP GET body into a file
 * there and reports progress, success or a negative code through a DownloadListener, and Unzip
 * expands an archive into a directory. The network check combines connectivity state with a DNS
 * lookup on a background thread that it waits on for up to two seconds.
 */
package com.dordevik.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class Utils {
	/**
	 * Treats null, empty and the literal text "null" as invalid, so a value stringified from null
	 * is rejected too.
	 */
	public static boolean isValid(String str) {
		return (str != null && str.length() > 0 && !"null".equals(str));
	}

	public static void startWebView(Context context, String url) {
		if (isValid(url)) {
			if (!url.startsWith("http")) {
				url = "http://" + url;
			}
			// Launch failures, such as no activity handling the intent, are swallowed.
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(url)));
			} catch (Exception e) {
			}
		}

		// Logs the final URL even when it was invalid and nothing was started; String.valueOf
		// prints a null URL as "null".
		Log.e("startWebView", String.valueOf(url));
	}

	/**
	 * Returns the toString form of a manifest meta-data value, or null when the context or key is
	 * null, the app has no meta-data, the key is absent or the package lookup fails.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		String string = null;
		if (context == null || metaKey == null) {
			return string;
		}
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (null != ai) {
				bundle = ai.metaData;
			}
			if (null != bundle) {
				Object value = bundle.get(metaKey);
				if (null != value) {
					string = value.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return string;
	}

	public static InputStream getFileInputStream(Activity context,
			String istrFile) {
		InputStream is = null;
		// startsWith("assets") plus substring(7) drops the first seven characters, so
		// "assets/img.png" opens asset "img.png". Other paths are opened as plain files, any open
		// failure yields null, and the caller must close the returned stream.
		if (istrFile.startsWith("assets")) { // file from assets directory
			try {
				is = context.getResources().getAssets()
						.open(istrFile.substring(7));
			} catch (Exception e) {
			}
		} else {
			File file = new File(istrFile);
			try {
				is = new FileInputStream(file);
			} catch (FileNotFoundException e) {
			}
		}
		return is;
	}

	public static String getAPPPackageName(Activity context) {
		return context.getApplicationContext().getPackageName();
	}

	/**
	 * Written by every GetDownloadPath call and read by CreateFileInDownloadPath; it holds the
	 * folder path without a trailing slash.
	 */
	static String SDPath;

	/**
	 * Returns external-storage-root/package-name with a trailing slash so callers can append
	 * relative names directly; mkdirs also creates missing parents.
	 */
	public static String GetDownloadPath(Activity context) {
		String appPackageName = getAPPPackageName(context);
		SDPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/" + appPackageName;
		File file = new File(SDPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return SDPath + "/";
	}

	public static File CreateDirInDownloadPath(Activity context, String dirString) {
		File file = new File(GetDownloadPath(context) + dirString);
		// mkdir creates only the last level, so a nested dirString whose parent is missing is not
		// created; the File is returned either way.
		file.mkdir();
		return file;
	}

	public static File CreateFileInDownloadPath(Activity context, String Dir,
			String sFileName) {
		File file = null;
		try {
			// Called only so that SDPath is set; its return value is not used.
			GetDownloadPath(context);
			// Dir must already exist, because createNewFile throws IOException when the parent is
			// missing and the method then returns null. An existing file is returned as is.
			file = new File(SDPath + "/" + Dir, sFileName);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			file = null;
		}
		return file;
	}

	public static boolean isFileExistInDownloadPath(Activity context,
			String absFileName) {
		File file = new File(GetDownloadPath(context) + absFileName);
		return file.exists();
	}

	/**
	 * Deletes depth-first, removing children before their directory because File.delete fails on a
	 * non-empty directory; a null listing still gets one delete attempt.
	 */
	public static void _RecursionDeleteFile(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile == null || childFile.length == 0) {
				file.delete();
				return;
			}
			for (File f : childFile) {
				_RecursionDeleteFile(f);
			}
			file.delete();
		}
	}

	public static void RecursionDeleteInDownloadPath(Activity context,
			String absFileName) {
		File file = new File(GetDownloadPath(context) + absFileName);
		if (file.exists()) {
			_RecursionDeleteFile(file);
		}
	}

	private static final int BUFFERED_SIZE = 1024;

	/**
	 * Runs on the calling thread. onFail codes by path: -1 no content stream, -4 target file not
	 * created, -6 byte count mismatch, -2 protocol exception, -3 I/O exception.
	 */
	public static void DownloadFileToDownloadPath(Activity context,
			String urlstr, String destDirString, String destFileName,
			DownloadListener listener) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(urlstr);
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			// Is -1 when the server sends no length, which the success check below can never
			// match.
			long length = entity.getContentLength();
			is = entity.getContent();
			if (is != null) {
				File file = CreateFileInDownloadPath(context, destDirString,
						destFileName);
				if (file != null) {
					fos = new FileOutputStream(file);
					if (fos != null) {

						byte[] buf = new byte[BUFFERED_SIZE];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							fos.write(buf, 0, ch);
							// Progress is cumulative, so after chunks of 1024 and 500 bytes the
							// listener sees 1024 and then 1524, each with the same length.
							count += ch;
							if (listener != null) {
								listener.onDownloading(count, length);
							}
						}
						fos.flush();
						// Closed before onFinished so the file is complete when the listener reads
						// it; the second close in finally has no further effect on a
						// FileOutputStream.
						fos.close();
						// Succeeds only when the byte count equals a positive declared length:
						// 5000 bytes against Content-Length 5000 calls onFinished, but a response
						// with length -1 reports -6 even if fully received.
						if (count == length && length > 0) {
							// succeed
							if (listener != null) {
								listener.onFinished(file,
										file.getAbsolutePath());
							}
						} else {
							if (listener != null) {
								listener.onFail(-6);
							}
						}
					} else {
						if (listener != null) {
							listener.onFail(-5);
						}
					}
				} else {
					if (listener != null) {
						listener.onFail(-4);
					}
				}
			} else {
				if (listener != null) {
					listener.onFail(-1);
				}
			}
		} catch (ClientProtocolException e) {
			Log.e("E1001", "ClientProtocolException");
			e.printStackTrace();
			if (listener != null) {
				listener.onFail(-2);
			}
		} catch (IOException e) {
			Log.e("E1002", "IOException");
			e.printStackTrace();
			if (listener != null) {
				listener.onFail(-3);
			}
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns false if the archive cannot be opened or copying any entry fails (the archive is
	 * closed first). Entries that fail the path check are skipped, not treated as failure.
	 */
	public static boolean Unzip(String zipFilename, String outputDirectory) {
		File outFile = new File(outputDirectory);
		if (!outFile.exists()) {
			outFile.mkdirs();
		}

		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipFilename);
			if (zipFile == null) {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		Enumeration<ZipEntry> en = zipFile.getEntries();

		ZipEntry zipEntry = null;
		while (en.hasMoreElements()) {
			zipEntry = en.nextElement();

			// skip entries whose path would leave the output directory
			try {
				File target = new File(outFile.getPath() + File.separator
						+ zipEntry.getName());
				// An entry "../x" resolves outside and is skipped. Appending the separator stops a
				// sibling such as "out2" from matching the prefix "out".
				if (!target.getCanonicalPath().startsWith(
						outFile.getCanonicalPath() + File.separator)) {
					continue;
				}
			} catch (IOException e) {
				e.printStackTrace();
				continue;
			}

			if (zipEntry.isDirectory()) {
				// mkdir directory
				String dirName = zipEntry.getName();
				// Strips the trailing slash of a directory entry, so "img/" becomes "img".
				dirName = dirName.substring(0, dirName.length() - 1);
				File f = new File(outFile.getPath() + File.separator + dirName);
				f.mkdirs();
			} else {
				// unzip file
				String strFilePath = outFile.getPath() + File.separator
						+ zipEntry.getName();
				File f = new File(strFilePath);
				if (!f.exists()) {
					// Parents come from the entry name split on "/", so "a/b/c.txt" creates
					// output/a/b/. This is needed because archives may omit directory entries.
					String[] arrFolderName = zipEntry.getName().split("/");
					String strRealFolder = "";
					for (int i = 0; i < (arrFolderName.length - 1); i++) {
						strRealFolder += arrFolderName[i] + File.separator;
					}
					strRealFolder = outFile.getPath() + File.separator
							+ strRealFolder;
					File tempDir = new File(strRealFolder);
					tempDir.mkdirs();
				}

				InputStream in = null;
				FileOutputStream out = null;
				try {
					// An existing file is overwritten, since FileOutputStream truncates it.
					f.createNewFile();
					in = zipFile.getInputStream(zipEntry);
					out = new FileOutputStream(f);

					byte[] by = new byte[BUFFERED_SIZE];
					int c;
					while ((c = in.read(by)) != -1) {
						out.write(by, 0, c);
					}
				} catch (IOException e) {
					e.printStackTrace();
					ZipFile.closeQuietly(zipFile);
					return false;
				} finally {
					try {
						if (out != null) {
							out.close();
						}
						if (in != null) {
							in.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		ZipFile.closeQuietly(zipFile);
		return true;
	}

	/**
	 * Starts the package installer with a file URI built from the absolute path; any exception
	 * from startActivity reaches the caller.
	 */
	public static void InstallAPK(Activity context, String fileFullPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + fileFullPath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Each name gets its own preferences file "<package>.<name>" holding one string under the key
	 * name; commit writes synchronously.
	 */
	public static void SharedPreferencesWrite(Activity content, String name,
			String value) {
		SharedPreferences share = content.getSharedPreferences(
				getAPPPackageName(content) + "." + name, 0);

		SharedPreferences.Editor edit = share.edit();

		edit.putString(name, value);
		edit.commit();
	}

	public static String SharedPreferencesRead(Activity content,
			String name) {
		SharedPreferences share = content.getSharedPreferences(
				getAPPPackageName(content) + "." + name, 0);
		// Returns "" when the name was never written.
		return share.getString(name, "");
	}

	// This method just check the device's network state, sometimes it
	// doesn't mean this phone can access the external internet.
	public static boolean CheckNetWorkReady(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo aNet = cm.getActiveNetworkInfo();
		if (aNet != null && aNet.isConnected())
			return true;
		else
			return false;
	}

	/**
	 * Runs a blocking DNS resolution off the caller's thread so the caller can bound the wait with
	 * join; reachAble turns true only when resolution succeeds.
	 */
	public static class DNSLookupThread extends Thread {
		private String hostname;
		private boolean reachAble = false;

		public DNSLookupThread(String hostname) {
			this.hostname = hostname;
		}

		@Override
		public void run() {
			try {
				InetAddress.getByName(hostname);
				reachAble = true;
			} catch (UnknownHostException e) {
			}

		}

		public synchronized boolean isReachAble() {
			return this.reachAble;
		}
	}

	/**
	 * Returns false at once when no active network is connected. Otherwise it blocks up to 2000
	 * ms, and if the lookup has not finished by then it returns false while the thread keeps
	 * running.
	 */
	public static final boolean CheckInternet(Context mContext) {
		boolean flag = false;
		if (CheckNetWorkReady(mContext)) {
			// Don't check if the device can reach directly an accessible
			// internet host
			// however, check the dns lookup
			DNSLookupThread looper = new DNSLookupThread("www.qq.com");
			try {
				looper.start();
				looper.join(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			flag = looper.isReachAble();
		}
		return flag;
	}

	/**
	 * Creates two directories and three files, checks one of them, deletes the mydir1 tree, then
	 * downloads an archive into mydir2 and unzips it there on success.
	 */
	public static void UnitTest(final Activity context) {
		final String downloadPathString = GetDownloadPath(context);
		Log.e("**", downloadPathString);
		CreateDirInDownloadPath(context, "mydir1");
		CreateDirInDownloadPath(context, "mydir2");
		@SuppressWarnings("unused")
		File file = CreateFileInDownloadPath(context, "mydir1", "file1.txt");
		file = CreateFileInDownloadPath(context, "mydir1", "file2.txt");
		file = CreateFileInDownloadPath(context, "mydir2", "file3.txt");
		if (isFileExistInDownloadPath(context, "mydir1/file1.txt")) {
			Log.e("", "mydir1/file1.txt exist");
		} else {
			Log.e("", "mydir1/file1.txt not exist");
		}
		RecursionDeleteInDownloadPath(context, "mydir1");
		DownloadFileToDownloadPath(context,
				"http://192.168.1.100/math1.zip", "mydir2", "abc.zip",
				new DownloadListener() {

					@Override
					public void onDownloading(long downloadedSize,
							long fullSize) {
					}

					@Override
					public void onFinished(File file, String filePath) {

						// These paths match the "mydir2" and "abc.zip" destination passed to the
						// download above.
						Unzip(downloadPathString + "mydir2/abc.zip",
								downloadPathString + "mydir2");

						Log.e("x", "download finish");
					}

					@Override
					public void onFail(int errorCode) {
						Log.e("x", "download fail");
					}
				});
	}
}
