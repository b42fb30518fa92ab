/*
 * Supplies device identifiers of two kinds. getRandomUuid creates a random UUID once, stores it as
 * JSON in the app's files directory and reads it back on later runs. getHardUuid derives a
 * name-based UUID from build strings. Both return CameraUUID, flagged true for the stored random
 * id and false for the hardware one. getApplication reaches the Application through reflection, so
 * neither id method needs a Context argument.
 */
package com.talreren.dce;

import android.app.Application;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/** The application and the device ids that the licence check is given. */
public class CameraLicenseUtil {
    private static final String UUID_FILE = "dce_uuid.json";

    public CameraLicenseUtil() {
    }

    // Obtains the current Application through the hidden ActivityThread API
    static Application getApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            java.lang.reflect.Field field = activityThread.getDeclaredField("mInitialApplication");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            field.setAccessible(true);
            return (Application) field.get(thread);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A random id, made once and kept in the app's files. */
    static CameraUUID getRandomUuid() throws IOException, JSONException {
        // The file lives under the Application returned by getApplication, so this method depends
        // on that lookup succeeding.
        File file = new File(getApplication().getFilesDir(), UUID_FILE);
        if (file.exists()) {
            // Returns the stored deviceId as it is; a missing key or malformed JSON throws
            // JSONException to the caller.
            return new CameraUUID(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getString("deviceId"), true);
        }
        String id = UUID.randomUUID().toString();
        // Writes the same JSON shape that the branch above reads, so later calls return this id.
        Files.write(file.toPath(), new JSONObject().put("deviceId", id).toString().getBytes(StandardCharsets.UTF_8));
        return new CameraUUID(id, true);
    }

    /** An id made from the hardware's names, the same on every run. */
    static CameraUUID getHardUuid() {
        // Joins the four Build strings with slashes, so devices that match on all four get the
        // same id.
        String hardware = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.BOARD + "/" + Build.HARDWARE;
        // nameUUIDFromBytes builds an MD5-based version 3 UUID, so the same input always gives the
        // same id.
        return new CameraUUID(UUID.nameUUIDFromBytes(hardware.getBytes(StandardCharsets.UTF_8)).toString(), false);
    }
}
