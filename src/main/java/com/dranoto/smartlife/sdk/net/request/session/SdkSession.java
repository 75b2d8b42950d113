/*
 * Sends one request to the lock cloud and routes its reply. The caller fills params or the data
 * field, then calls execute. The wrapper (client identity from preferences and the session stores,
 * a random id and an MD5 sign) and its data part are built on the calling thread, the POST runs on
 * a new thread, and deliver runs on the main looper. A non-200 status, an I/O error or unparseable
 * JSON all reach the handler as an ApiResult with result 2 and a null payload. Subclasses override
 * buildData to turn params into the data part.
 */
package com.dranoto.smartlife.sdk.net.request.session;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dranoto.smartlife.sdk.log.SdkLogger;
import com.dranoto.smartlife.frame.payload.model.ApiResult;
import com.dranoto.smartlife.frame.payload.model.BaseModel;
import com.dranoto.smartlife.frame.payload.model.BaseResponse;
import com.dranoto.smartlife.frame.payload.model.RequestClient;
import com.dranoto.smartlife.frame.payload.model.RequestWrapper;
import com.dranoto.smartlife.sdk.device.TimeUtils;
import com.dranoto.smartlife.sdk.frame.prefs.PreferenceStore;
import com.dranoto.smartlife.sdk.frame.prefs.SessionStore;
import com.dranoto.smartlife.sdk.frame.prefs.UserSession;
import com.dranoto.smartlife.sdk.handler.base.HandlerFactory;
import com.dranoto.smartlife.sdk.message.MsgDispatcher;
import com.dranoto.smartlife.util.codec.CodecUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One call to the lock cloud. execute() posts a RequestWrapper as JSON to the cloud's base URL
 * (the "server_url" preference) plus the call's path, off the main thread; the reply
 * {code, result, tips, data} goes on the main thread to the handler HandlerFactory picks for
 * this call's code. No reply (network down, timeout) is handled as result 2.
 */
public class SdkSession
{
    public static final String DEFAULT_SERVER_URL = "https://lock-cloud.example";
    private static final Gson gson = new Gson();

    private final MsgDispatcher dispatcher;
    private final int code;
    private final String path;
    /**
     * The class the reply's data object is parsed into; the parsed object goes to the handler as
     * the payload.
     */
    private final Class<? extends BaseModel> replyType;
    /**
     * Subclasses read these in buildData while execute runs, so params must be added before
     * execute; later additions never reach the request.
     */
    private final Map<String, Object> params = new HashMap<>();
    /** The request's data part; null sends none. */
    public BaseResponse data;

    public SdkSession(MsgDispatcher dispatcher, int code, String path, Class<? extends BaseModel> replyType)
    {
        this.dispatcher = dispatcher;
        this.code = code;
        this.path = path;
        this.replyType = replyType;
    }

    public final MsgDispatcher getDispatcher()
    {
        return dispatcher;
    }

    public final void addParam(String key, Object value)
    {
        params.put(key, value);
    }

    public final Object getParamValue(String key)
    {
        return params.get(key);
    }

    public final String getParam(String key)
    {
        Object value = params.get(key);
        // For example, a value of 5 gives "5", while a missing key gives null rather than the text
        // "null".
        return value == null ? null : String.valueOf(value);
    }

    /** The data part, built when the call is sent. */
    protected BaseResponse buildData()
    {
        return data;
    }

    public final void execute()
    {
        // Built here, before the thread starts, so buildData and the preference reads run on the
        // caller's thread.
        final String body = gson.toJson(wrap());
        final String url = PreferenceStore.getString2("server_url", DEFAULT_SERVER_URL) + path;
        final Handler main = new Handler(Looper.getMainLooper());
        // Each execute starts its own thread and sends a new request with a new id; nothing
        // cancels it or blocks a second call.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                final String reply = post(url, body);
                main.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        deliver(reply);
                    }
                });
            }
        }, "lope-session").start();
    }

    private RequestWrapper wrap()
    {
        RequestClient client = new RequestClient();
        client.appId = PreferenceStore.getString2("app_id", null);
        client.session = SessionStore.getInstance().getSession();
        client.oid = SessionStore.getInstance().getOid();
        client.thirdpartyId = UserSession.getInstance().getUserId();
        client.ts = TimeUtils.currentTimeMillis();
        client.model = Build.MODEL;
        client.rom = Build.VERSION.RELEASE;

        RequestWrapper wrapper = new RequestWrapper();
        // This id changes with every call, and the sign hashes it together with ts and appId. A
        // null app id enters that text as "null".
        wrapper.id = UUID.randomUUID().toString();
        wrapper.client = client;
        wrapper.data = buildData();
        // The cloud checks that the request comes from the app id it names.
        wrapper.sign = CodecUtils.md5(wrapper.id + client.ts + client.appId);
        return wrapper;
    }

    private static String post(String url, String body)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each give up after 10 s; the timeout surfaces as an exception and
            // therefore as a null reply.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Any status other than 200, other 2xx codes included, is treated the same as no
            // reply.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4 KB chunks until the end of the stream. The body is decoded as UTF-8 only
            // once it is complete, so a multibyte character split across two chunks stays intact.
            while ((n = in.read(buffer)) != -1)
            {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        }
        catch (Exception e)
        {
            SdkLogger.tag("SdkSession").warn("request fail: " + url + ", " + e);
            return null;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    private void deliver(String reply)
    {
        ApiResult unit = new ApiResult();
        BaseModel payload = null;
        // The default for no reply; it stays in place unless the reply parses.
        unit.result = 2;
        if (reply != null)
        {
            try
            {
                JsonObject json = new JsonParser().parse(reply).getAsJsonObject();
                unit = gson.fromJson(json, ApiResult.class);
                // A data field that is missing, null, an array or a primitive leaves the payload
                // null.
                if (json.has("data") && json.get("data").isJsonObject())
                {
                    payload = gson.fromJson(json.get("data"), replyType);
                }
            }
            catch (RuntimeException e)
            {
                // Covers malformed JSON and a top level that is not an object. The unit is
                // replaced, so the handler sees result 2; the payload is still null because its
                // assignment comes last.
                SdkLogger.tag("SdkSession").error("bad reply: " + reply);
                unit = new ApiResult();
                unit.result = 2;
            }
        }
        // The handler receives this session, so it can reach the dispatcher and the params.
        HandlerFactory.create(this, unit, code, payload).handle();
    }
}
