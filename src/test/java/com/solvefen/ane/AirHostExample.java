/*
 * Plays the host runtime for the extension. It serves a package file over a local HTTP server,
 * calls the update function to start LocalService, and waits until an installer activity is
 * started. It then prints the download notification and the installer intent. Last, it grants the
 * phone state permission for the device id call, sends a trace, and prints the log lines and
 * status events that result.
 */
package com.solvefen.ane;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the AIR runtime's part for the extension, with Robolectric as the Android host: loads UpdateExtension,
 * hands its context an Activity, calls each function by name and prints what comes of it.
 * Run: mvn -q test -Dtest=AirHostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PreLollipopContextImpl.class)
public class AirHostExample {

	@Test
	public void run() throws Exception {
		// the build's package of this app: LocalService offers the installer nothing else
		byte[] apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
		// Port 0 takes a free port; the handler answers every request under /update.apk with the
		// whole file.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		// path is static, so it is set before any download begins.
		DownloadApkThread.path = Files.createTempDirectory("update").toString();

		FREExtension extension = new UpdateExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// ANEUpdateInit starts its service from this Activity, and the next lines look for that
		// service there.
		context.setActivity(activity);
		Application app = RuntimeEnvironment.getApplication();

		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk";
		// Four string arguments: the URL, the file name and two texts; the notification printed
		// below shows where the texts end up.
		call(context, "ANEUpdateInit", url, "update.apk", "New version", "Downloading ");
		Intent service = shadowOf(activity).getNextStartedService();
		// Robolectric does not run a started service by itself, so the service is built from the
		// captured intent and given one start command.
		Robolectric.buildService(LocalService.class, service).create().startCommand(0, 1);
		Intent installer = null;
		// Work posted to the main looper runs only when the looper is idled, so each 10 ms round
		// idles it and checks for the installer intent, for up to 1000 rounds (about 10 seconds).
		for (int i = 0; installer == null && i < 1000; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			installer = shadowOf(app).getNextStartedActivity();
		}
		server.stop(0);
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		// contentView is a RemoteViews, and apply inflates it so its text views can be read by id.
		View view = notification.contentView.apply(app, null);
		System.out.println("notification: " + text(view, "textName") + " | " + text(view, "textView1"));
		// The installer's data URI points at the downloaded file, which is compared byte for byte
		// with what was served.
		File file = new File(installer.getData().getPath());
		System.out.println("installer: " + installer.getAction() + " " + installer.getType() + " " + file
				+ ", same bytes as served: " + Arrays.equals(apk, Files.readAllBytes(file.toPath())));

		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The permission is granted and a device id is set on the shadow before ANEGetDeviceId
		// asks for one.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("490154203237518");
		call(context, "ANEGetDeviceId");

		call(context, "ASTrace", "game", "trace from ActionScript");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			System.out.println("log " + (item.type == android.util.Log.DEBUG ? "D" : "I") + "/" + item.tag + ": " + item.msg);
		}
		for (String[] event : context.getStatusEvents()) {
			System.out.println("status event: " + event[0] + " " + event[1]);
		}
	}

	/**
	 * Wraps each string in an FREObject and calls the named function as the runtime would; an
	 * unknown name throws NullPointerException from the null map lookup.
	 */
	private static void call(FREContext context, String name, String... values) {
		FREObject[] args = new FREObject[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = FREObject.newObject(values[i]);
		}
		context.getFunctions().get(name).call(context, args);
	}

	/**
	 * Resolves the id from its resource name at run time, then reads that TextView's text.
	 */
	private static String text(View view, String id) {
		int viewId = view.getResources().getIdentifier(id, "id", view.getContext().getPackageName());
		return ((TextView) view.findViewById(viewId)).getText().toString();
	}
}
