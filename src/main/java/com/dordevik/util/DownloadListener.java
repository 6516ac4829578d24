/*
 * Callbacks for one download: repeated progress, then either a finish or a failure code.
 */
package com.dordevik.util;

import java.io.File;

/**
 * Progress and outcome of a download into the download folder.
 */
public interface DownloadListener {
	/**
	 * Both values are byte counts; the shell tests see the final call report equal totals, e.g.
	 * 307200 of 307200.
	 */
	void onDownloading(long alreadyDownLoadLength, long contentLength);

	void onFinished(File file, String filePath);

	/**
	 * For example, -4 when the target file can't be created.
	 */
	void onFail(int errorCode);
}
