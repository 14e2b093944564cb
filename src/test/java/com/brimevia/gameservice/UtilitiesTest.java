/*
 * Tests the SDK's helpers end to end: the HTTP client's headers and access key as GameServer sees
 * them, error-message lookup, downloads and zip extraction served by a JDK HttpServer on a free
 * local port, and device facts read through Robolectric shadows, the JVM locale and time zone, and
 * system properties. Each test inherits a running GameServer and an initialized SDK from
 * ServerTestBase.
 */
package com.brimevia.gameservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.brimevia.gameservice.common.util.DeviceHelper;
import com.brimevia.gameservice.common.util.FileUtils;
import com.brimevia.gameservice.network.ErrorCode;
import com.brimevia.gameservice.network.MobileHttpClient;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

public class UtilitiesTest extends ServerTestBase {

    @Test
    public void requestsCarryTheClientHeadersAndNonGetOnesAnAccessKeyOfTheirBody() throws Exception {
        MobileHttpClient.getClient().newCall(new Request.Builder().url(server.url() + "tbc/sync_time/x").build()).execute().close();
        // The server records every request, and poll removes the oldest, so requests are read in
        // the order they were sent; a GET carries no accesskey.
        GameServer.Received get = server.received.poll();
        assertEquals("channel-a", get.headers.get("client-name"));
        assertEquals("", get.headers.get("client-version"));
        assertFalse(get.query.containsKey("accesskey"));

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"a\":1}");
        MobileHttpClient.getClient().newCall(new Request.Builder().url(server.url() + "tbc/user/x").post(body).build()).execute().close();
        // The expected key is rebuilt from scratch: the secret is the Base64 of the MD5 digest of
        // a fixed string, and the key is the Base64 of the MD5 of the body text with the secret's
        // Base64 text appended.
        String secret = new String(Base64.encodeBase64(DigestUtils.md5("SECRET_KEY_PLACEHOLDER")));
        assertEquals(new String(Base64.encodeBase64(DigestUtils.md5("{\"a\":1}" + secret))), server.received.poll().query.get("accesskey"));
    }

    @Test
    public void errorMessagesComeFromTheirStringOrTheGeneralOneWithTheCode() {
        // 761 has its own message; 404 has none, so the general message is used with the code in
        // parentheses.
        assertEquals("This bonus has already been collected.", ErrorCode.getErrorMsg(761));
        assertEquals("The operation failed, please try again later.(404)", ErrorCode.getErrorMsg(404));
    }

    /**
     * Records each callback as text, in order; success and failure, the two final events, release
     * the latch.
     */
    private static class Listener implements FileUtils.OnDownloadListener {
        final List<String> events = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);

        public void onDownloadStart(long fileLength) {
            events.add("start " + fileLength);
        }

        public void onDownloadSuccess() {
            events.add("success");
            done.countDown();
        }

        public void onDownloading(long currentLength, int percentage) {
            events.add(percentage + "%");
        }

        public void onDownloadFailed() {
            events.add("failed");
            done.countDown();
        }

        /**
         * Returns itself so a test can chain the wait and the read; after a timeout the events are
         * read as they stand.
         */
        Listener await() throws InterruptedException {
            done.await(10, TimeUnit.SECONDS);
            return this;
        }
    }

    /**
     * Builds an in-memory zip with one entry of the given name holding "inside"; a name such as
     * "../evil.txt" points outside the folder it is extracted into.
     */
    private static byte[] zip(String entry) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write("inside".getBytes());
        }
        return bytes.toByteArray();
    }

    @Test
    public void downloadsWriteTheFileAndUnzipOnlyInsideTheirFolder() throws Exception {
        // 4096 bytes with only the last one set to 7, so a copy that misses the end fails the byte
        // comparison.
        final byte[] file = new byte[4096];
        file[4095] = 7;
        final byte[] good = zip("sub/a.txt");
        final byte[] evil = zip("../evil.txt");
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Routes by path: /file and /good.zip get their own bytes, and everything else, /evil.zip
        // and /missing included, gets the evil archive; only /missing answers 404.
        files.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] answer = path.equals("/file") ? file : path.equals("/good.zip") ? good : evil;
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        files.start();
        String url = "http://127.0.0.1:" + files.getAddress().getPort();
        File dir = new File(FileUtils.getInnerStoragePath(activity, "downloads"));

        Listener download = new Listener();
        FileUtils.downloadFile(url + "/file", new File(dir, "f.bin").getPath(), download);
        // The first event is the length, 4096; the last two are 100% and success.
        assertEquals("start 4096", download.await().events.get(0));
        assertEquals("100%", download.events.get(download.events.size() - 2));
        assertEquals("success", download.events.get(download.events.size() - 1));
        assertArrayEquals(file, Files.readAllBytes(new File(dir, "f.bin").toPath()));
        Listener noParent = new Listener();
        // A bare name with no parent folder; its events are read without awaiting, so this failure
        // must be reported before downloadFile returns.
        FileUtils.downloadFile(url + "/file", "f.bin", noParent);
        assertEquals("[failed]", noParent.events.toString());
        Listener missing = new Listener();
        // A 404 gives only failed, with no start event, and leaves no file behind.
        FileUtils.downloadFile(url + "/missing", new File(dir, "m.bin").getPath(), missing);
        assertEquals("[failed]", missing.await().events.toString());
        assertFalse(new File(dir, "m.bin").exists());

        File unzipped = new File(dir, "zip");
        Listener extract = new Listener();
        // Downloads the archive, then extracts it into unzipped, creating the entry's sub folder.
        FileUtils.downloadAndZipFile(url + "/good.zip", unzipped.getPath(), extract);
        assertEquals("success", extract.await().events.get(extract.events.size() - 1));
        assertEquals("inside", new String(Files.readAllBytes(new File(unzipped, "sub/a.txt").toPath())));
        Listener refused = new Listener();
        // The entry ../evil.txt would resolve to dir itself, beside zip; extraction must end in
        // failed and write nothing there.
        FileUtils.downloadAndZipFile(url + "/evil.zip", unzipped.getPath(), refused);
        assertEquals("failed", refused.await().events.get(refused.events.size() - 1));
        assertFalse(new File(dir, "evil.txt").exists());
        // the temp archive is deleted just after the listener hears the outcome
        for (int i = 0; i < 50 && unzipped.list().length > 1; i++) {
            // Polls up to 50 times, 100 ms apart, about 5 seconds in all, until only one entry is
            // left.
            Thread.sleep(100);
        }
        // Only sub, from the good archive, remains: no temporary archive and nothing from the
        // refused one.
        assertEquals("[sub]", java.util.Arrays.toString(unzipped.list()));
        files.stop(0);
        // Needs no Context; the returned path ends with the given name as its last element.
        assertTrue(FileUtils.getOuterStoragePath("x").endsWith(File.separator + "x"));
    }

    @Test
    public void deviceFactsComeFromTheDeviceAndItsSettings() {
        // The shadow sets what TelephonyManager reports; DeviceHelper is given no Context, yet it
        // reads these same values.
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkOperatorName("Acme Mobile");
        shadowOf(telephony).setNetworkOperator("310260");
        assertEquals("Acme Mobile", DeviceHelper.currentCarrierName());
        assertEquals("310260", DeviceHelper.currentNetworkMCCInfo());

        // The manufacturer is prefixed once: model X1 gains it, and a model that already starts
        // with it is returned unchanged.
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("X1");
        assertEquals("Acme X1", DeviceHelper.currentDeviceModel());
        ShadowBuild.setModel("Acme X1");
        assertEquals("Acme X1", DeviceHelper.currentDeviceModel());

        // Locale and time zone are JVM-wide defaults, so they are saved here and restored in
        // finally to keep other tests unaffected.
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        Locale.setDefault(Locale.CANADA_FRENCH);
        TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"));
        try {
            // Canada French gives the country CA from the locale; this zone has a half-hour
            // offset, and its int form is expected as -3.
            assertEquals("CA", DeviceHelper.currentCountry());
            assertEquals(-3, DeviceHelper.currentIntTimeZone());
            assertEquals("America/St_Johns", DeviceHelper.currentTimeZone());
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }

        // A SOCKS proxy property makes the config report a proxy; whether a VPN is also reported
        // depends on the machine, so the expected value asks DeviceHelper.
        System.setProperty("socksProxyHost", "127.0.0.1");
        try {
            assertEquals(DeviceHelper.checkForVPNConnectivity() ? "VPN&Proxy" : "Proxy", DeviceHelper.currentNetworkConfig());
        } finally {
            System.clearProperty("socksProxyHost");
        }
        // The match is case-sensitive, and null gives false rather than an exception.
        assertTrue(DeviceHelper.isMoneyUser("Non-organic"));
        assertFalse(DeviceHelper.isMoneyUser("non-organic"));
        assertFalse(DeviceHelper.isMoneyUser(null));
    }
}
