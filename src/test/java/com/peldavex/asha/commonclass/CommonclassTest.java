package com.peldavex.asha.commonclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.peldavex.asha.APIInterface.getAPIResponseFromCommonClass;
import com.peldavex.asha.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Commonclass.connectAPI against a local server, the login state and the preference defaults. */
@RunWith(RobolectricTestRunner.class)
public class CommonclassTest implements getAPIResponseFromCommonClass {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private int status = 200;
    private String reply = "{\"success\":true,\"data\":{\"user\":{\"id\":\"u1\"}}}";
    private String path, apiKey, apiHash, authorization;
    private final Map<String, String> form = new LinkedHashMap<>();
    private String answer, answerApi, answerTag, error, errorApi;
    private SaveSharedPrefernce pref;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            apiKey = exchange.getRequestHeaders().getFirst("API-KEY");
            apiHash = exchange.getRequestHeaders().getFirst("API-HASH");
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        pref = new SaveSharedPrefernce(app);
        pref.saveAStringToSharedPrefernce("appURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        pref.saveAStringToSharedPrefernce("device_id", "device-1");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Override
    public void interfaceAPIPassResponse(JSONObject response, Boolean success, String apiName, Boolean flag1, Boolean flag2, String tag) {
        answer = response.toString();
        answerApi = apiName;
        answerTag = tag;
    }

    @Override
    public void interfaceToPassError(String message, String apiName) {
        error = message;
        errorApi = apiName;
    }

    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 500 && answer == null && error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsTheFormWithKeyAndHashAndAnswersOnTheMainThread() throws Exception {
        Commonclass common = new Commonclass(app, this);
        Map<String, Object> params = new HashMap<>();
        params.put("email", "a@b.c");
        params.put("page", 1);
        common.connectAPI("app/user/detail", params, "POST", "normal", false, false, "getDetail");
        awaitAnswer();

        assertEquals("/app/user/detail", path);
        assertEquals("a@b.c", form.get("email"));
        assertEquals("1", form.get("page"));
        assertEquals("device-1", form.get("deviceId"));
        assertEquals(app.getString(R.string.APPKEY), apiKey);
        Map<String, Object> hashed = new HashMap<>(params);
        hashed.put("deviceId", "device-1");
        assertEquals(common.generateHashWithHmac256(hashed.toString(), app.getString(R.string.SecretKey)), apiHash);
        assertNull(authorization);
        assertEquals(reply, answer);
        assertEquals("app/user/detail", answerApi);
        assertEquals("getDetail", answerTag);
    }

    @Test
    public void sendsTheStoredSignInTokenAsAuthorization() throws Exception {
        pref.saveAStringToSharedPrefernce("firebaseToken", "token-1");
        new Commonclass(app, this).connectAPI("app/login", new HashMap<String, Object>(), "POST", "normal", false, false, "login");
        awaitAnswer();
        assertEquals("/app/login", path);
        assertEquals("token-1", authorization);
        assertEquals("login", answerTag);
    }

    @Test
    public void hashIsHmacSha256InHex() {
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
                new Commonclass(app).generateHashWithHmac256("The quick brown fox jumps over the lazy dog", "key"));
    }

    @Test
    public void anHttpErrorGivesTheBackendsMessage() throws Exception {
        status = 400;
        reply = "{\"error\":true,\"error_msg\":\"Invalid password\"}";
        new Commonclass(app, this).connectAPI("app/login", null, "POST", "normal", false, false, "login");
        awaitAnswer();
        assertNull(answer);
        assertEquals("Invalid password", error);
        assertEquals("app/login", errorApi);
    }

    @Test
    public void anUnreachableServerGivesAnError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        pref.saveAStringToSharedPrefernce("appURL", "http://127.0.0.1:" + port + "/");
        new Commonclass(app, this).connectAPI("app/pads/list", new HashMap<String, Object>(), "POST", "normal", false, false, "pads");
        awaitAnswer();
        assertNull(answer);
        assertEquals("app/pads/list", errorApi);
    }

    @Test
    public void isLoginOnceTheUserIdIsStored() {
        Commonclass common = new Commonclass(app);
        assertFalse(common.isLogin());
        common.objSharedPref.saveAStringToSharedPrefernce("userId", "u1");
        assertTrue(common.isLogin());
    }

    @Test
    public void missingValuesReadAsNullAndFalse() {
        assertNull(pref.getSavedSharedPrefenceString("firebaseToken"));
        assertFalse(pref.getBooleanValue("firstTime"));
        pref.saveABoolean("firstTime", true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstTime", false));
        pref.removeSharedPrefernceValue("device_id");
        assertNull(pref.getSavedSharedPrefenceString("device_id"));
    }
}
