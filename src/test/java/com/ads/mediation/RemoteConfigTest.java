package com.ads.mediation;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.identifier.AdvertisingIdService;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private String serve(final String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(IOUtils.toString(exchange.getRequestBody(), "UTF-8"));
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    private Result<RemoteConfig> post(String url, ConfigRequest... requests) {
        AtomicReference<Result<RemoteConfig>> result = new AtomicReference<>();
        ApiRequestTask task = new ApiRequestTask(app, url);
        task.setListener(result::set);
        task.executeOnExecutor(Runnable::run, requests);
        ShadowLooper.idleMainLooper();
        return result.get();
    }

    @Test
    public void postsFilledRequestAndDeliversConfig() throws Exception {
        prefs.edit().putInt("dccc", 4).putInt("soc", 2).putBoolean("dsf", true).putString("avid", "ad-1").commit();
        ConfigRequest request = new ConfigRequest();
        new PreferencesSnapshot(app).populate(request);
        String reply = "{\"error\":\"\",\"ttl\":5}";

        Result<RemoteConfig> result = post(serve(reply), request);

        assertEquals(1, bodies.size());
        assertEquals(new Gson().toJson(request), bodies.get(0));
        assertNull(result.getError());
        assertEquals(reply, result.getValue().getJson());
        assertEquals(4, request.get("dccc"));
        assertEquals(2, request.get("soc"));
        assertEquals(true, request.get("dsf"));
        assertEquals("ad-1", request.get("avid"));
    }

    @Test
    public void failuresBecomeErrorResults() throws Exception {
        ConfigRequest request = new ConfigRequest();
        request.put("k", 1);
        Exception apiError = post(serve("{\"error\":\"denied\"}"), request).getError();
        assertTrue(apiError instanceof ApiRequestTask.ApiException);
        assertEquals(1, bodies.size());
        server.stop(0);

        String url = serve("<html>");
        assertNotNull(post(url, request).getError());
        assertNotNull(post(url).getError());
        assertEquals(2, bodies.size());
        server.stop(0);
        assertNotNull(post(url, request).getError());
    }

    @Test
    public void populateUsesDefaultsResourcesAndSdkVersion() {
        RequestParams params = new RequestParams();
        new PreferencesSnapshot(app).populate(params);

        for (String key : new String[] {"dccc", "dvc", "tcc", "tvc", "dsoc", "soc"}) {
            assertEquals(0, params.get(key));
        }
        assertEquals(false, params.get("dsf"));
        assertEquals(false, params.get("ar"));
        assertEquals(-1, params.get("ratst"));
        assertEquals("", params.get("avid"));
        assertEquals(Appodeal.getVersion(), params.get("apo"));
        assertTrue(params.containsValue(app.getResources().getInteger(R.integer.mc)));
        assertTrue(params.containsValue(app.getResources().getInteger(R.integer.d)));
        assertTrue(params.containsValue(app.getResources().getInteger(R.integer.r)));
    }

    private void await(Thread thread) throws Exception {
        while (thread.isAlive()) {
            ShadowLooper.idleMainLooper();
            thread.join(5);
        }
    }

    private Exception fetchInBackground(AtomicReference<String> id) throws Exception {
        AtomicReference<Exception> error = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                id.set(AdIdCache.fetchAdInfo(app).getId());
            } catch (Exception e) {
                error.set(e);
            }
        });
        thread.start();
        await(thread);
        return error.get();
    }

    private void cache() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        AdIdCache.cacheAdvertisingId(app);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getClass() == Thread.class) {
                await(thread);
            }
        }
    }

    private void bindService(String id) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"),
                new AdvertisingIdService(id, false));
    }

    @Test
    public void cachesBoundServiceIdOnce() throws Exception {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(playStore);
        bindService("id-1");
        AtomicReference<String> id = new AtomicReference<>();
        assertNull(fetchInBackground(id));
        assertEquals("id-1", id.get());

        cache();
        assertEquals("id-1", prefs.getString("avid", null));
        bindService("id-2");
        cache();
        assertEquals("id-1", prefs.getString("avid", null));
    }

    @Test
    public void failedLookupBindsNothingAndStoresNothing() throws Exception {
        try {
            AdIdCache.fetchAdInfo(app);
            assertTrue(false);
        } catch (IllegalStateException expected) {
        }
        bindService("id-1");
        assertTrue(fetchInBackground(new AtomicReference<>()) instanceof PackageManager.NameNotFoundException);
        cache();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertFalse(prefs.contains("avid"));
    }
}
