// Stand-in for the camera library's native algorithm and its licence server (not rebuilt): every licence check
// refuses, so the licensed features stay off; the JSON settings are read here as the native part would.
package com.talreren.dce;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class CameraEnhancerAlgorithm {
    static final int LICENSE_REFUSED = -20000;

    static void setArg(String includedPath, String uuid1, String uuid2, String packageName, CameraLicenseUtil util) {
    }

    static CameraEnhancerException initLicense(String license) {
        return new CameraEnhancerException(LICENSE_REFUSED, "The licence was refused.");
    }

    int NativeIsValidLicense() {
        return LICENSE_REFUSED;
    }

    int NativeIsValidLocalLicense() {
        return LICENSE_REFUSED;
    }

    void setCurFrameData(byte[] data, int width, int height, int stride, int frameId) {
    }

    boolean isNeedZoom(int width, int height) {
        return false;
    }

    /** -10004 when the file is missing, -10005 when it holds no JSON object, else 0. */
    int loadParamJson(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return -10004;
        }
        try {
            return LoadParamJsonString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return -10004;
        }
    }

    int LoadParamJsonString(String json) {
        try {
            new JSONObject(json);
            return 0;
        } catch (JSONException e) {
            return -10005;
        }
    }
}
