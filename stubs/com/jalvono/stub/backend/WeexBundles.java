/*
 * STAND-IN (stubs/, not product code): part of the backend stand-in (BackendStandIn). It answers the
 * Weex module look-up (base.weexVersionService.checkVersion) from the modules the seed keeps under
 * base.weexVersionService (modelCode, modelVer, ... and `bundle`, the module's index.js), with the
 * download URL and MD5 of the module's zip, and serves that zip (GET /weex/<modelCode>.zip: the folder
 * <modelCode>/ holding index.js, as the app unpacks and loads it).
 */
package com.jalvono.stub.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.jalvono.stub.backend.BackendStandIn.Reply;

import static com.jalvono.stub.backend.Store.obj;
import static com.jalvono.stub.backend.Store.str;

class WeexBundles {

    private final Store store;
    /** The server's root URL, "http://127.0.0.1:port". */
    private final Supplier<String> root;

    WeexBundles(Store store, Supplier<String> root) {
        this.store = store;
        this.root = root;
    }

    Reply handle(String method, JsonObject p, String uid) {
        if (!"base.weexVersionService.checkVersion".equals(method)) {
            return null;
        }
        JsonObject module = module(str(p, "modulename"), uid);
        if (module == null) {
            return Reply.error(1003, "模块未发布: " + str(p, "modulename"));
        }
        JsonObject o = Store.view(module);
        o.remove("bundle");
        o.addProperty("downloadUrl", root.get() + "/weex/" + str(module, "modelCode") + ".zip");
        o.addProperty("md5", md5(zip(module)));
        return Reply.ok(obj("infos", o));
    }

    /** The zip of the module a GET /weex/<modelCode>.zip names, or null. */
    byte[] zipFor(String path) {
        String code = path.replaceFirst("^.*/weex/", "").replaceFirst("\\.zip$", "");
        JsonObject module = module(code, null);
        return module == null ? null : zip(module);
    }

    private JsonObject module(String code, String uid) {
        for (JsonObject o : store.visible("base.weexVersionService", uid, false)) {
            if (code != null && code.equals(str(o, "modelCode"))) return o;
        }
        return null;
    }

    /** The module's folder with its index.js; entries carry a fixed time, so the bytes (and MD5) stay the same. */
    private static byte[] zip(JsonObject module) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry dir = new ZipEntry(str(module, "modelCode") + "/");
            dir.setTime(0);
            zip.putNextEntry(dir);
            ZipEntry js = new ZipEntry(str(module, "modelCode") + "/index.js");
            js.setTime(0);
            zip.putNextEntry(js);
            zip.write(String.valueOf(str(module, "bundle")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
