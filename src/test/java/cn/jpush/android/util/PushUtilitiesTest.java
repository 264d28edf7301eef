/*
 * Checks the util helpers against a Robolectric host, using a local HTTP server for the network
 * call and ShadowLog to see what Logger wrote. Logger's static switches are set inside tests and
 * reset after each one.
 */
package cn.jpush.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.service.PushService;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushUtilitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOff() {
        // Both switches are static and shared with other test classes, so each test ends with
        // logging off and level 0.
        PushService.reportEnabled = false;
        PushService.logLevel = 0;
    }

    @Test
    public void deviceIdIsKept() {
        String id = DeviceUtils.getDeviceId(app);
        assertFalse(id.isEmpty());
        // A second call gives the same id, so the id is kept rather than made anew.
        assertEquals(id, DeviceUtils.getDeviceId(app));
    }

    @Test
    public void packetCodeIsReadFromHeadersOfSixBytesOrMore() {
        // As the cases show, the code is the byte at index 3 read unsigned, so 0x9c gives 156, not
        // -100. Five bytes or null give -1.
        assertEquals(0x9c, DeviceUtils.getPacketCode(new byte[] { 0, 20, 1, (byte) 0x9c, 0, 5 }));
        assertEquals(-1, DeviceUtils.getPacketCode(new byte[] { 0, 20, 1, 9, 0 }));
        assertEquals(-1, DeviceUtils.getPacketCode(null));
    }

    @Test
    public void installedPackagesAreTold() {
        assertTrue(DeviceUtils.isPackageInstalled(app, app.getPackageName()));
        // A package name that is not installed on the host gives false.
        assertFalse(DeviceUtils.isPackageInstalled(app, "org.example.absent"));
    }

    @Test
    public void launcherActivityIsNotStartedWhenNoneResolves() {
        // No launcher activity resolves on this host, so the call must return without starting
        // anything.
        DeviceUtils.startLauncherActivity(app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void requestPostsTheBodyAndCallsBack() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The handler echoes the method and the body, so the answer proves that both arrived.
            exchange.getRequestBody().transferTo(body);
            byte[] answer = ("got " + exchange.getRequestMethod() + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            CompletableFuture<String> result = new CompletableFuture<>();
            // The future waits up to 10 seconds for the callback, which may come from another
            // thread.
            HttpDownloader.requestAsync("http://127.0.0.1:" + server.getAddress().getPort() + "/report", "id=42",
                    (success, response) -> result.complete(success + " " + response));
            assertEquals("true got POST id=42", result.get(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        String[] failure = new String[1];
        // The check right after the call expects the callback to have run already, with false and
        // an empty answer.
        HttpDownloader.requestAsync("", "id=42", (success, response) -> failure[0] = success + " " + response);
        assertEquals("false ", failure[0]);
    }

    @Test
    public void filesAreWrittenUnderTheMessageFolderAndDeleted() throws Exception {
        String dir = StoragePaths.getMessageDir(app, "msg-9");
        // The folder path ends in a separator, so file names can be appended directly.
        assertTrue(dir.endsWith(File.separator));
        assertTrue(FileListReader.writeBytes(dir + "page.html", new byte[] { 1, 2, 3 }, app));
        assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(dir, "page.html").toPath()));
        // Writing zero bytes is reported as false.
        assertFalse(FileListReader.writeBytes(dir + "empty.html", new byte[0], app));

        // Removes the folder along with its files, so the folder itself is gone afterwards.
        FileListReader.deleteRecursive(dir);
        assertFalse(new File(dir).exists());
    }

    @Test
    public void loggerWritesOnlyWhenOnAndAtOrAboveItsLevel() {
        // Written while reportEnabled is still off, so it must not appear.
        Logger.error("level-off", "x");
        PushService.reportEnabled = true;
        // With Log.WARN as the lowest level, info is dropped and warn and error are kept, in the
        // order they were written.
        PushService.logLevel = Log.WARN;
        Logger.info("level-info", "x");
        Logger.warn("level-warn", "x");
        Logger.error("level-error", "x");
        List<Integer> written = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("level-")) {
                written.add(item.type);
            }
        }
        assertEquals(Arrays.asList(Log.WARN, Log.ERROR), written);
    }

    @Test
    public void configurationIsRefusedWithoutPushService() {
        PushService.reportEnabled = true;
        // The host app declares no PushService, so the check fails and the error log names that
        // class.
        assertFalse(DeviceUtils.checkConfiguration(app));
        boolean named = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            named |= item.type == Log.ERROR && item.msg.endsWith(PushService.class.getName());
        }
        assertTrue(named);
    }
}
