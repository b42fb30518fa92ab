/*
 * Tests CameraEnhancer under Robolectric against one shadow back camera. It covers opening with a
 * view, torch, zoom and licence refusal, then scan-region checks and clamping, and separate data
 * for cropped frames. It also covers zoom limits with the crop rectangle for a zoom factor, and
 * the error codes for bad advanced-settings input.
 */
package com.talreren.dce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // the library runs in any app
public class CameraEnhancerTest {
    private Activity activity;

    @Before
    public void backCamera() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Grants CAMERA to the application before any enhancer is created.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics sc = shadowOf(c);
        sc.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        sc.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // The enhancer must report this 4 from getMaxZoomFactor.
        sc.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        // This 4000x3000 active array is the base the zoom crop is computed from.
        sc.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        sc.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(1920, 1080))
                .addOutputSize(ImageFormat.YUV_420_888, new Size(1280, 720))
                .addOutputSize(0x21 /* JPEG, as the HAL names it */, new Size(1920, 1080)).build());
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // Registered as id 0, which zoomBelowOneThrows reads back for its characteristics.
        shadowOf(manager).addCamera("0", c);
    }

    /** The README example: enhancer with its view, open, frame listener, torch, zoom, licence refused. */
    @Test
    public void opensTheCameraUnlicensed() throws Exception {
        CameraEnhancer enhancer = new CameraEnhancer(activity);
        DCECameraView view = new DCECameraView(activity);
        activity.setContentView(view);
        enhancer.setCameraView(view);
        enhancer.open();
        // Runs the camera-open work posted to the main looper before the torch and zoom calls.
        shadowOf(Looper.getMainLooper()).idle();
        enhancer.addListener((frame, time) -> { });
        enhancer.turnOnTorch();
        enhancer.turnOffTorch();
        enhancer.setZoom(2f);
        assertEquals(4f, enhancer.getMaxZoomFactor(), 0f);
        // Camera names begin with the facing, here the back camera set up above.
        assertTrue(enhancer.getAllCameras()[0].startsWith("FACING_BACK_CAMERA_"));

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Exception> error = new AtomicReference<>();
        CameraEnhancer.initLicense("any key", (ok, e) -> { assertFalse(ok); error.set(e); done.countDown(); });
        // initLicense answers asynchronously, so up to 50 rounds idle the main looper and wait 100
        // ms each (about 5 s), stopping once the callback counts down.
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(CameraEnhancerAlgorithm.LICENSE_REFUSED, ((CameraEnhancerException) error.get()).getErrorCode());
        enhancer.close();
    }

    @Test
    public void scanRegionIsCheckedAndClamped() throws Exception {
        CameraEnhancer enhancer = new CameraEnhancer(activity);
        try {
            // Left 60 with right 40 is inverted and refused with -10038, the same code the unknown
            // unit 2 gets below.
            enhancer.setScanRegion(new RegionDefinition(60, 0, 40, 100, 1));
            fail("inverted region");
        } catch (CameraEnhancerException e) {
            assertEquals(-10038, e.getErrorCode());
        }
        try {
            enhancer.setScanRegion(new RegionDefinition(0, 0, 10, 10, 2));
            fail("unknown unit");
        } catch (CameraEnhancerException e) {
            assertEquals(-10038, e.getErrorCode());
        }
        // Left -5 and right 130 must come back clamped into 0..100 in the kept region.
        RegionDefinition region = new RegionDefinition(-5, 10, 130, 90, 1);
        enhancer.setScanRegion(region);
        RegionDefinition kept = enhancer.getScanRegion();
        assertEquals(0, kept.regionLeft);
        assertEquals(100, kept.regionRight);
        assertEquals(-5, region.regionLeft);   // the caller's object is copied, not changed
    }

    /** A buffered cropped frame keeps its data when the next frame is cropped. */
    @Test
    public void croppedFramesKeepTheirOwnData() throws Exception {
        CameraEnhancer enhancer = new CameraEnhancer(activity);
        // cropFrame is private, so the test calls it through reflection.
        Method crop = CameraEnhancer.class.getDeclaredMethod("cropFrame", DCEFrame.class, Rect.class);
        crop.setAccessible(true);
        DCEFrame first = new DCEFrame(new byte[] {1, 1, 1, 1}, 2, 2, new int[] {2}, 0, 1);
        DCEFrame second = new DCEFrame(new byte[] {2, 2, 2, 2}, 2, 2, new int[] {2}, 0, 2);
        // The return value is ignored: the assertion reads the first frame's own data after the
        // second crop, which would show 2 if the crops shared one buffer.
        crop.invoke(enhancer, first, new Rect(0, 0, 1, 1));
        crop.invoke(enhancer, second, new Rect(0, 0, 1, 1));
        assertEquals(1, first.getImageData()[0]);
    }

    @Test
    public void zoomBelowOneThrows() throws Exception {
        CameraEnhancer enhancer = new CameraEnhancer(activity);
        try {
            enhancer.setZoom(0.5f);
            fail("zoom below 1");
        } catch (CameraEnhancerException expected) {
        }
        // Zoom 2 halves each side of the 4000x3000 array and centres the result, a 2000x1500
        // rectangle from (1000, 750) to (3000, 2250).
        Rect crop = AutoFocusHelper.cropRegionForZoom(((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE))
                .getCameraCharacteristics("0"), 2f);
        assertEquals(new Rect(1000, 750, 3000, 2250), crop);
    }

    @Test
    public void advancedSettingsErrors() throws Exception {
        CameraEnhancer enhancer = new CameraEnhancer(activity);
        try {
            // A missing file gives -10004, while unreadable JSON and invalid settings both give
            // -10005.
            enhancer.updateAdvancedSettingsFromFile(new File(activity.getFilesDir(), "missing.json").getPath());
            fail("missing file");
        } catch (CameraEnhancerException e) {
            assertEquals(-10004, e.getErrorCode());
        }
        File bad = new File(activity.getFilesDir(), "bad.json");
        Files.write(bad.toPath(), "{not json".getBytes());
        try {
            enhancer.updateAdvancedSettingsFromFile(bad.getPath());
            fail("bad file");
        } catch (CameraEnhancerException e) {
            assertEquals(-10005, e.getErrorCode());
        }
        try {
            // Only one crop region is given, and the fail message says fast mode needs four.
            enhancer.updateAdvancedSettingsFromString("{\"FastMode\":{\"cropRegions\":[{\"top\":0,\"bottom\":50,\"left\":0,\"right\":50}]}}");
            fail("fast mode needs four regions");
        } catch (CameraEnhancerException e) {
            assertEquals(-10005, e.getErrorCode());
        }
        // A valid setting must not throw; the test passes by finishing.
        enhancer.updateAdvancedSettingsFromString("{\"autoFocusInterval\":2000}");
    }
}
