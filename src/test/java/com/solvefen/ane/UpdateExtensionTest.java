/*
 * Robolectric tests that drive the update extension the way the host would: start builds a context
 * with a real Activity, functions are called by name with string arguments, and the test checks
 * the recorded status events, started services and activities, notifications and logs. Before each
 * test a local HTTP server serves the app's own package and a 1000-byte filler file, and downloads
 * are sent to a temporary folder. Downloads run on another thread, so tests poll, idling the main
 * looper between sleeps.
 */
package com.solvefen.ane;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.caltaza.common.CaltazaExtension;
import com.caltaza.uilt.ASTrace;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PreLollipopContextImpl.class)
public class UpdateExtensionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Created anew for each test on port 0, so the system picks a free port that url reads back.
	 */
	private HttpServer server;
	private byte[] apk;
	/**
	 * Filled with one repeated byte in serve, so it is never a real package.
	 */
	private final byte[] broken = new byte[1000];

	@Before
	public void serve() throws Exception {
		// the build's package of this app
		apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
		Arrays.fill(broken, (byte) 7);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serveFile("game.apk", apk);
		serveFile("broken.apk", broken);
		server.start();
		// This field is static, so it is set before every test; files then land in the rule's
		// folder, which is removed after the test.
		DownloadApkThread.path = folder.getRoot().getPath();
	}

	private void serveFile(String name, byte[] body) {
		// Each handler sends 200 with the exact length, writes the whole body and closes. No
		// context is made for missing.apk, which failedDownloadStartsNothing relies on.
		server.createContext("/" + name, exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	@After
	public void stop() {
		// A delay of 0 closes the server at once, freeing its port before the next test's serve.
		server.stop(0);
	}

	private String url(String name) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
	}

	/**
	 * The Activity must be attached before any function runs, since the functions reach Android
	 * through context.getActivity().
	 */
	private static FREContext start(FREExtension extension) {
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		return context;
	}

	/**
	 * Wraps each string in order; no values give an empty array, as ANEGetDeviceId is called.
	 */
	private static FREObject[] args(String... values) {
		FREObject[] objects = new FREObject[values.length];
		for (int i = 0; i < values.length; i++) {
			objects[i] = FREObject.newObject(values[i]);
		}
		return objects;
	}

	@Test
	public void bothExtensionsGiveTheThreeFunctions() {
		// Both extensions must yield the same context type and the same three function names.
		for (FREExtension extension : new FREExtension[] { new UpdateExtension(), new CaltazaExtension() }) {
			FREContext context = start(extension);
			assertTrue(context instanceof ANEUpdateContext);
			assertEquals(new HashSet<>(Arrays.asList("ANEUpdateInit", "ANEGetDeviceId", "ASTrace")),
					context.getFunctions().keySet());
			assertTrue(context.getFunctions().get("ASTrace") instanceof ASTrace);
		}
	}

	@Test
	public void updateDownloadsTheFileAndStartsTheInstaller() throws Exception {
		FREContext context = start(new UpdateExtension());
		// The arguments are the URL, the file name, the notification title and the progress text
		// prefix; the status event is already recorded when call returns.
		context.getFunctions().get("ANEUpdateInit").call(context, args(url("game.apk"), "game.apk", "Update", "Loading "));
		assertArrayEquals(new String[] { "UPDATE_ANE_SURE", "sucess" }, context.getStatusEvents().get(0));

		// Robolectric only records the started service, so the test resolves it through the
		// manifest and runs LocalService itself.
		Intent started = shadowOf(context.getActivity()).getNextStartedService();
		assertEquals("com.updategame.service", started.getAction());
		String service = context.getActivity().getPackageManager().resolveService(started, 0).serviceInfo.name;
		assertEquals(LocalService.class.getName(), service);
		Robolectric.buildService(LocalService.class, started).create().startCommand(0, 1);

		Application app = RuntimeEnvironment.getApplication();
		Intent installer = null;
		// Up to 500 rounds of 10 ms, about 5 seconds; idling the main looper runs messages posted
		// from the download thread. If no installer appears, installer stays null and the next
		// assertion fails.
		for (int i = 0; i < 500 && installer == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			installer = shadowOf(app).getNextStartedActivity();
		}
		File file = new File(folder.getRoot(), "game.apk");
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(file.getPath(), installer.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		View view = notification.contentView.apply(app, null);
		// The progress line is the prefix joined to the last percentage: "Loading " and "100%"
		// give "Loading 100%".
		assertEquals("Update", ((TextView) view.findViewById(air.com.ys100.stumobile.R.id.textName)).getText().toString());
		assertEquals("Loading 100%", ((TextView) view.findViewById(air.com.ys100.stumobile.R.id.textView1)).getText().toString());
	}

	/**
	 * Counts messages under tag "test" that start with "down ", one for each download that has
	 * ended in this test.
	 */
	private static int downloadsEnded() {
		int ended = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("test")) {
			ended += item.msg.startsWith("down ") ? 1 : 0;
		}
		return ended;
	}

	// asks for an update, starts the service as Android does, and returns the installer intent that followed, or null
	private Intent update(FREContext context, String name) throws Exception {
		// The count is taken before the call, so downloads from earlier calls cannot end the wait.
		int ended = downloadsEnded();
		context.getFunctions().get("ANEUpdateInit").call(context, args(url(name), name, "Update", "Loading "));
		Robolectric.buildService(LocalService.class, shadowOf(context.getActivity()).getNextStartedService())
				.create().startCommand(0, 1);
		// Stops once a new ending message is logged; any installer was started by then.
		for (int i = 0; i < 500 && downloadsEnded() == ended; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void laterUpdatesAreDownloadedAndOnlyPackagesOfThisAppInstalled() throws Exception {
		FREContext context = start(new UpdateExtension());
		// The filler file is downloaded but starts no installer; the real package, asked for next,
		// does.
		assertNull(update(context, "broken.apk"));
		assertEquals(new File(folder.getRoot(), "game.apk").getPath(), update(context, "game.apk").getData().getPath());
	}

	@Test
	public void failedDownloadStartsNothing() throws Exception {
		// Sets the static URL and file name directly and calls run on the test thread, so the
		// download ends before idle with no polling.
		LocalService service = Robolectric.buildService(LocalService.class).create().get();
		DownloadApkThread.url = url("missing.apk");
		DownloadApkThread.fileName = "missing.apk";
		new DownloadApkThread(service.handler, service.updateProgress).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("test");
		// A failed download logs "down failed" as its last message under tag "test".
		assertEquals("down failed", logs.get(logs.size() - 1).msg);
	}

	@Test
	public void deviceIdIsDispatched() {
		FREContext context = start(new UpdateExtension());
		// The permission and the shadow's device id are both set before the call reads them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) context.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("356938035643809");
		context.getFunctions().get("ANEGetDeviceId").call(context, args());
		assertArrayEquals(new String[] { "ANE_GET_DEVICEID", "356938035643809" }, context.getStatusEvents().get(0));
	}

	@Test
	public void traceLogsAtDebugAndInfo() {
		FREContext context = start(new CaltazaExtension());
		// The arguments are the log tag and the message; two entries follow, debug and then info,
		// and the second carries the message.
		context.getFunctions().get("ASTrace").call(context, args("game", "hello"));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("game");
		assertEquals(2, logs.size());
		assertEquals(Log.DEBUG, logs.get(0).type);
		assertEquals(Log.INFO, logs.get(1).type);
		assertEquals("hello", logs.get(1).msg);
	}
}
