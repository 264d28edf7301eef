/*
 * Runs one download on a worker thread with the shared static url, fileName and path. It then
 * posts downLoadFile's result, 1 or 0, to the result handler as message.what.
 */
package com.solvefen.ane;

import android.os.Handler;
import android.os.Message;

public class DownloadApkThread implements Runnable {
	private Handler handler;
	private Handler progress;
	public static String url = "http://pay.vendor.example/test.apk";
	public static String fileName = "test.apk";
	public static String path = "/sdcard/update";

	public DownloadApkThread(Handler handler, Handler progress) {
		this.handler = handler;
		this.progress = progress;
	}

	@Override
	public void run() {
		System.out.println("\u6d93\u5b2d\u6d47\u7efe\u8de8\u25bc\u5bee\ufffd\u60ce");
		Message message = new Message();

		message.what = HttpDownload.downLoadFile(url, fileName, path, this.progress);

		handler.sendMessage(message);
	}
}
