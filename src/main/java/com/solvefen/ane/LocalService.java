/*
 * Runs the update download as a started service and shows its progress in a notification.
 * onStartCommand copies the url and file name into DownloadApkThread's statics, shows a 0%
 * notification and starts one thread, guarded by isDown. Progress messages go to updateProgress.
 * The result goes to handler, which clears isDown and opens the package installer when the file
 * belongs to this app.
 */
package com.solvefen.ane;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.File;

public class LocalService extends Service {
    private Notification notification = null;
    private NotificationManager manager = null;
	/**
	 * Static, so the guard covers every instance in the process: it is set when a thread starts
	 * and cleared when its result arrives.
	 */
	private static Boolean isDown = false;
	/**
	 * Last percentage shown. Once it reaches 100 it stays there until a new download resets it to
	 * 0.
	 */
	private static int currentFrame = 0;
	private String titleName = "\u9286\u5a42\u53da\u6fb6\u0444\u6df3\u9286\u5a72EW!";
	private String messageTxt = "\u5bb8\u832c\u7ca1\u6d93\u5b2d\u6d47";
	private Resources resource = null;

	//http下载处理事件
	public Handler handler = new Handler() {
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			//下载结束, 可再次更新
			isDown = false;
			File apk = new File(DownloadApkThread.path, DownloadApkThread.fileName);
			// Any result other than a successful download of an archive whose package name equals
			// this app's is only logged.
			if (msg.what == 1 && isUpdateOfThisApp(apk)) {
				Log.e("test", "down success");
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				startActivity(intent);
			} else {
				Log.e("test", "down failed");
			}
		}
	};

	//只安装本应用的安装包, 其签名由系统安装器与已装的本应用核对
	private boolean isUpdateOfThisApp(File apk) {
		PackageInfo info = getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
		return info != null && getPackageName().equals(info.packageName);
	}

	//通知栏
	private void showNotification(int num) {
        String packageName = getPackageName();
		resource = getResources();
		// IDs are looked up by name at run time in this app's package, and a missing name gives 0.
		int iconid = resource.getIdentifier("icon", "drawable", packageName);
		int progressBar1id = resource.getIdentifier("progressBar1", "id", packageName);
		int textView1id = resource.getIdentifier("textView1", "id", packageName);
		int textNameid = resource.getIdentifier("textName", "id", packageName);
		int notify_content = resource.getIdentifier("notify_content", "layout", packageName);

        notification = new Notification(iconid, titleName, System.currentTimeMillis());
        notification.contentView = new RemoteViews(getApplication().getPackageName(),
        		notify_content);
        notification.contentView.setProgressBar(progressBar1id, 100, num, false);
		notification.contentView.setTextViewText(textView1id, messageTxt + num + "%");
		notification.contentView.setTextViewText(textNameid, titleName);
    	notification.contentIntent = PendingIntent.getActivity(LocalService.this, 0, new Intent(
    				LocalService.this, LocalServiceController.class), 0);
    	// Send the notification.
        int local_service_started = resource.getIdentifier("local_service_started", "string", packageName);
    	manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(local_service_started, notification);
    }



    @Override
    public void onCreate() {
    }

	public Handler updateProgress = new Handler() { 
		public void handleMessage(Message msg) { 
			super.handleMessage(msg);
			if (msg.what == 11) {
				int curNum = msg.arg1;
				// Repeats of the shown percentage are ignored, and so are values outside 0 to 100.
				if (currentFrame == curNum) {
					
				} else if (curNum <= 100 && curNum >= 0) {
					// At 100 the frame stays at 100, but the notification is still redrawn.
					if (currentFrame != 100) {
						currentFrame = curNum;
					}
					if (notification != null) {
						resource = getResources();
						String packageName = getPackageName();
						int progressBar1id = resource.getIdentifier("progressBar1", "id", packageName);
						int textView1id = resource.getIdentifier("textView1", "id", packageName);
						int textNameid = resource.getIdentifier("textName", "id", packageName);
						int local_service_started = resource.getIdentifier("local_service_started", "string", packageName);
						notification.contentView.setTextViewText(textNameid, titleName);
						//通知栏进度变更
						notification.contentView.setProgressBar(progressBar1id, 100, currentFrame, false);
						notification.contentView.setTextViewText(textView1id, messageTxt + currentFrame + "%");
						manager.notify(local_service_started , notification);
					} else {
						showNotification(currentFrame);
					}
					Log.e("load", "load=" + currentFrame + "%");
				}
			}
		} 
	};
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        if (intent != null) {
        	Bundle bundle = intent.getExtras();
        	if (bundle != null) {
        		int style = bundle.getInt("style");
        		switch(style) {
        			case 1: {
        				String url = bundle.getString("url");
        				String fileName = bundle.getString("fileName");
						titleName = bundle.getString("titleName");
						messageTxt = bundle.getString("messageTxt");
        				DownloadApkThread.fileName = fileName;
        				DownloadApkThread.url = url;
        				Log.e("test", url + ";" + fileName);
        				Log.e("test", DownloadApkThread.url);
        				// A start command during a download still overwrites url, fileName, title
        				// and message, but starts no new thread.
        				if (!isDown) {
        					currentFrame = 0;
        					showNotification(0);
        					isDown = true;
        					new Thread(new DownloadApkThread(handler, updateProgress)).start();
        				}
        			}
        		}
        	}
        }
        // A restart after the process is killed may bring a null intent, and the check above skips
        // it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
    }


	
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    /**
     * Class used for the client Binder.
     */
    public class LocalBinder extends Binder {
    	LocalService getService() {
            return LocalService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
}
