package com.talreren.dce;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Range;
import android.util.Size;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraEnhancer extends CameraController {
    final static String DCE_VERSION = "2.3.11";
    /**
     * Set by initLicense; while it is false and the license code is nonzero, processFrame re-runs
     * the local license check on early frames.
     */
    private static boolean mIsCallInitLicenseSelf = false;
    /**
     * License status shared by all instances: each constructor overwrites it with the native
     * validity result, the license task overwrites it with its result, and processFrame may
     * refresh it; zero is the only value that enables the gated features.
     */
    private static int mErrorCode = -10001;
    private static final String TAG = "CameraEnhancer";
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Static, so every instance shares one lock and condition around its own frame list;
     * processFrame signals after adding a frame, and open, close and pause signal all after
     * clearing the list.
     */
    private static final ReentrantLock framelock = new ReentrantLock();
    private static final Condition framelockcondition = framelock.newCondition();
    /**
     * One permit. It is taken before CameraManager.openCamera and given back in onOpened, or in
     * onDisconnected/onError if the open never completes. closeCamera takes it again until its
     * closing thread finishes, so a close waits for a pending open and a new open waits up to 2.5
     * seconds for a pending close.
     */
    private final Semaphore mCameraOpenCloseLock = new Semaphore(1);
    Context mContext;
    /**
     * Static counter stamped on each frame; it advances after every processed frame except while
     * paused, and the local license recheck in processFrame only looks at ids up to 150.
     */
    private static int mFrameId = 0;
    private final Resources mResources;
    private String mCameraId = null;
    private final Display mDisplay;
    private Rect mCropRegionForZoom;
    private CameraCharacteristics mCameraCharacteristics;
    private String mDefaultBackId = null;
    private String mDefaultFrontId = null;
    private String[] mCamerasList;
    private String[] mOriginalCamerasList;
    private List<Size> mResolutions;
    private final CameraEnhancerAlgorithm mCamAlgorithm;
    /**
     * Preset that is applied again whenever the resolution has to be chosen for a camera whose
     * size list is new.
     */
    private EnumResolution mResolutionSetting = EnumResolution.RESOLUTION_AUTO;
    private DCECameraView mCameraView;
    private DCECameraStateListener mCameraStateListener;
    private List<DCEFrameListener> mDCEFrameListeners;
    private Size mResolution;
    private CameraManager mCameraManager;
    private boolean mIfFastMode;
    private boolean mIfAutoZoom;
    private boolean mIfSensorControl;
    private boolean mIfUseFrameFilter;
    private boolean mIfUseTimeFocus;
    private boolean mIfUseClarityFocus;
    /**
     * Bit set of enabled features: 1 frame filter, 2 sensor control, 4 timed and
     * sharpness-triggered autofocus, 8 fast mode, 0x10 auto zoom, 0x20 smart torch.
     */
    private int featuresEnabled;
    private boolean mIfUseSmartTorch;
    /**
     * True after pause(): the session stops repeating, frames that still arrive return early in
     * processFrame after reaching the algorithm, and most setters store their value without
     * re-sending the request.
     */
    private boolean mIsPaused;
    private boolean mIsTorchOnLastDetect;
    /**
     * Four crop rectangles in display percentages (left, top, right, bottom) that fast mode cycles
     * through, one per frame; getCropRectsFromJson replaces them as a whole.
     */
    private Rect[] mCropRegions_FastMode = new Rect[4];
    private RegionDefinition mScanRegion;
    /**
     * Both start as zero-weight regions, so no metering area is requested until a focus point is
     * set.
     */
    private MeteringRectangle[] mAFRegions = AutoFocusHelper.getZeroWeightRegion();
    private MeteringRectangle[] mAERegions = AutoFocusHelper.getZeroWeightRegion();
    private CameraFocusUtil mCameraFocusUtil;
    /**
     * Lens facing of the opened camera; a front lens makes regionToCropRect mirror crops
     * horizontally.
     */
    private int mFacing;
    /**
     * Display rotation (0–3), set by configureTransform or the 180-degree check on frames; it
     * drives frame orientation, fast-mode and scan-region crops, and JPEG orientation.
     */
    private int mRotation;
    private boolean mAutoFocusSupported;
    /**
     * Set while CameraManager.openCamera is outstanding. It stops a second open from taking the
     * semaphore and tells the device callbacks whether they still owe a release.
     */
    private boolean mIsCameraManagerOpening;
    /**
     * True while the view's canvas shows the blurred snapshot posted after a close; the next
     * preview frame clears that background and resets the flag.
     */
    private boolean mIsCanvasBlur = false;
    /**
     * Torch state the caller asked for, kept across closes. mCurrentTorchState is what the last
     * sent request holds, and initCameraSetting applies the torch again whenever the two differ.
     */
    private TorchState mTorchState = TorchState.TORCH_STATE_OFF;
    private EnumCameraState mCurrentCameraState = EnumCameraState.CLOSED;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCaptureSession;
    private CameraListenerInner mCameraListenerInner = null;
    private CaptureRequest mPreviewRequest;
    private CaptureRequest.Builder mPreviewRequestBuilder;
    /**
     * Frames per second from the capture callback; zero until the first capture completes.
     */
    private int mFps = 0;
    private ImageReader mImageReader;
    private ImageReader mImageReaderTakePic;
    private final List<DCEFrame> mframeList = new ArrayList<>();
    private DCEPhotoListener mPhotoListener;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    /**
     * Auto-zoom direction read on every preview frame: states 1 and 3 raise mZoomPercentage by
     * mAutoZoomStep, state 0 lowers it, and state 2 leaves it unchanged.
     */
    private int mZoomState = 0;
    private int mZoomRatIndex = 0;
    /**
     * Zoom position on a 0..1 scale between 1x and the maximum digital zoom; getRatioByPercentage
     * converts it to a ratio.
     */
    private float mZoomPercentage = 0;
    private final float mAutoZoomStep = 0.06f;
    /**
     * Requested auto-zoom bounds as zoom ratios; getAutoZoomRange clips them to what the camera
     * supports.
     */
    private Range<Float> mAutoZoomRange = new Range<>(1f, 6f);
    /**
     * Largest number of frames processFrame keeps in mframeList; once this many are held, the
     * oldest is dropped.
     */
    private int mFrameListLength = 1;
    /**
     * One DCEFrame reused for every preview image and refilled through its setters, with
     * mImageBytesData as its data.
     */
    private DCEFrame mDCEFrame;
    /**
     * Manual sensor settings where -1 means unset; initCameraSetting only applies values above
     * zero to a new request.
     */
    private int mISO = -1;
    private int mFrameRateValue = 0;
    private long mExposureTime = -1;
    private float mFocalLength = -1.0F;
    /**
     * FPS range chosen by setFrameRate for a positive rate; while it is null, a new session keeps
     * the template's range.
     */
    private Range<Integer> mSuitableRange = null;
    private Rect mZoomRect;
    /**
     * Last requested zoom ratio, stored even when no session exists; initCameraSetting applies it
     * again when it is at least 1.
     */
    private float mZoomLevel = -1.0F;
    private boolean mIfAutoFocus = false;
    /**
     * Pending focus point in normalized coordinates, -1 meaning none; initCameraSetting triggers
     * focus there only when both coordinates are above zero.
     */
    private float autoFocusX = -1.0F;
    private float autoFocusY = -1.0F;
    /**
     * Ties the camera to the texture view's surface: the first available surface opens the device,
     * size changes redo the display transform, and destruction closes the device. Returning true
     * lets the view release the texture itself.
     */
    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // Errors from open, including the 2.5 second semaphore timeout, are printed and not
            // passed on to the view.
            try {
                open(width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Closing here releases the device whenever the view's surface is destroyed; the
            // listener opens it again on the next available surface.
            closeCamera();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };
    /**
     * Output of the crop helpers; each crop allocates a new array here.
     */
    private byte[] mCroppedImageBytesData;
    /**
     * Reused destination for packed YUV bytes; it is reallocated only when the packed size
     * changes, for example after a resolution change.
     */
    private byte[] mImageBytesData;
    /**
     * Time of the last auto-zoom trigger. processFrame stops zooming in once 3 seconds pass
     * without a new trigger, or after 2 seconds when the sensor ends it.
     */
    private long timeToStartZoom = 0;
    /**
     * Time auto zoom was last stopped by the sensor; setZoomRegion ignores regions for 100 ms
     * after it.
     */
    private long timeOfStartMove = 0;
    private boolean mIfNeedZoom = false;
    private boolean mLastIfNeedZoom = false;
    private boolean lastIsZoom = false;
    /**
     * Consecutive frames rejected by the focus filter; once there are more than 15, the zoom state
     * resets to zooming out.
     */
    private int filterCount = 0;
    /**
     * Keeps the frame rate estimate and writes each result's measured exposure time and
     * sensitivity back into the preview builder, so a request built later, for example after auto
     * exposure is switched off, starts from the last measured values.
     */
    private final CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        // Window start and frame count for the fallback estimate, used when results carry no frame
        // duration.
        long startTime = System.currentTimeMillis();
        int frameNumber = 0;

        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
            super.onCaptureStarted(session, request, timestamp, frameNumber);

        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            super.onCaptureProgressed(session, request, partialResult);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            mPreviewRequestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, result.get(CaptureResult.SENSOR_EXPOSURE_TIME));
            mPreviewRequestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, result.get(CaptureResult.SENSOR_SENSITIVITY));
            Long duration = result.get(CaptureResult.SENSOR_FRAME_DURATION);
            // Frame duration is in nanoseconds: 33,333,333 ns gives 1,000,000,000 / 33,333,333 =
            // 30 fps.
            if (duration != null) {
                mFps = (int) (1000000000 / duration);
            } else {
                // Otherwise frames are counted, and the rate is recomputed once more than a second
                // has passed: 45 frames over 1500 ms gives 45 × 1000 / 1500 = 30.
                this.frameNumber++;
                final long millisElapsed = System.currentTimeMillis() - this.startTime;
                if (millisElapsed > 1000) {
                    this.startTime = System.currentTimeMillis();
                    mFps = (int) (this.frameNumber * 1000 / millisElapsed);
                    this.frameNumber = 0;
                }
            }
        }
    };
    /**
     * Device callbacks run on the handler passed to openCamera: the UI handler when a texture view
     * exists, the background handler otherwise.
     */
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice device) {
            // The session and both image readers are set up before the semaphore is released, so a
            // closeCamera waiting on it finds the device and readers it has to close.
            mCameraDevice = device;
            mCurrentCameraState = EnumCameraState.OPENED;
            if (mCameraStateListener != null) {
                mCameraStateListener.stateChangeCallback(mCurrentCameraState);
            }

            try {
                createCameraPreviewSession();
            } catch (CameraEnhancerException e) {
                e.printStackTrace();
            }
            mCameraOpenCloseLock.release();
            mIsCameraManagerOpening = false;
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            // Before onOpened the open/close semaphore is still held from the open. It is then
            // released first because closeCamera acquires it on this thread and would otherwise
            // block; after onOpened it was released there already. Clearing the flag allows the
            // next open.
            if (mIsCameraManagerOpening) {
                mCameraOpenCloseLock.release();
                mIsCameraManagerOpening = false;
            }
            closeCamera();
        }

        @Override
        public void onError(CameraDevice device, int error) {
            // Same release rule as onDisconnected: the semaphore is given back only if the open
            // never reached onOpened.
            if (mIsCameraManagerOpening) {
                mCameraOpenCloseLock.release();
                mIsCameraManagerOpening = false;
            }
            closeCamera();
        }
    };
    /**
     * Runs on the looper of the thread that built this object. Message 1 comes from the closing
     * thread and turns the last preview image into a blurred background for the canvas view, which
     * stays until the next preview frame arrives.
     */
    private Handler mBlurHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Bitmap bitmap = null;
                if (mCameraView != null && mCameraView.mTextureView != null && mCameraView.mCanvasView != null) {
                    // getBitmap copies what the texture currently shows, so this is the last
                    // preview image from before the close.
                    bitmap = mCameraView.mTextureView.getBitmap();
                    bitmap = blur(bitmap);
                }
                if (bitmap == null) {
                    return;
                }
                mIsCanvasBlur = true;
                final Bitmap finalBm = bitmap;
                // The background is set through the UI handler because views may only be changed
                // on the UI thread.
                UIHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraView != null && mCameraView.mTextureView != null && mCameraView.mCanvasView != null) {
                            mCameraView.mCanvasView.setBackground(new BitmapDrawable(mResources, finalBm));
                        }
                    }
                });
            }
        }
    };

    /**
     * Receives still captures from the JPEG reader. The whole first-plane buffer, up to its
     * capacity, is copied into a new array and given to the photo listener. The image is closed in
     * every case, so the one-image reader can take the next capture.
     */
    private final ImageReader.OnImageAvailableListener mOnImageAvailableListenerTakePic = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            //获取捕获的照片数据
            Image image = reader.acquireLatestImage();
            try {
                if (image != null) {
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    byte[] data = new byte[buffer.capacity()];
                    buffer.get(data, 0, data.length);
                    if (mPhotoListener != null) {
                        mPhotoListener.photoOutputCallback(data);
                    }
                }
            } finally {
                if (image != null) {
                    image.close();
                }
            }
        }
    };
    /**
     * Picks which of the four fast-mode crops the next frame uses; it advances only on frames that
     * run fast mode.
     */
    private int mFastFrameId = 0;
    private long mLastBrightnessDetectTime = 0;
    /**
     * Ring of the last four brightness samples for smart torch; mDarkEnvIndex modulo 4 is the next
     * slot to write.
     */
    boolean[] mIsDarkEnvList = new boolean[]{true, true, true, true};
    int mDarkEnvIndex = 0;

    /**
     * Callback for the preview frames delivered by the {@link ImageReader}.
     */
    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            if (reader != null) {
                // Clears the blurred cover on the first frame after the camera reopens; the flag
                // is tested again on the UI thread because another frame may already have cleared
                // it.
                if (mIsCanvasBlur && (mCameraView != null && mCameraView.mCanvasView != null)) {
                    UIHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsCanvasBlur && (mCameraView != null && mCameraView.mCanvasView != null)) {
                                mCameraView.mCanvasView.setBackground(null);
                                mIsCanvasBlur = false;
                            }
                        }
                    });
                }
                // Keeps the view's rotation in step with the display.
                int rotation = mDisplay.getRotation();
                if (mCameraView != null && mCameraView.mRotation != rotation) {
                    mCameraView.mRotation = rotation;
                }
                // A 180-degree turn (rotation 1 to 3, or 0 to 2) leaves the view size unchanged,
                // so no size-change callback re-runs configureTransform; it is redone here
                // instead.
                if (Math.abs(mRotation - rotation) == 2) {
                    if (mCameraView != null && mCameraView.mTextureView != null) {
                        mRotation = rotation;
                        configureTransform(mCameraView.mTextureView.getWidth(), mCameraView.mTextureView.getHeight());
                    }
                }
                // acquireLatestImage drops older queued images, so when processing falls behind
                // only the newest frame is handled.
                Image image = reader.acquireLatestImage();
                try {
                    try {
                        // Auto zoom moves one step per frame inside the allowed range, converted
                        // to the 0..1 scale. With a maximum of 4x and a range of 1x–2x, the limits
                        // are 0 and 0.667, so zooming in from 0 takes 12 frames.
                        if (mIfAutoZoom) {
                            Range<Float> zoomRange = getAutoZoomRange();
                            final Range<Float> percentageRange = Range.create(getPercentageByRatio(zoomRange.getLower()), getPercentageByRatio(zoomRange.getUpper()));
                            if (mZoomState == 1) {
                                //放大
                                mZoomPercentage = mZoomPercentage + mAutoZoomStep;
                                mZoomPercentage = percentageRange.clamp(mZoomPercentage);
                                setZoomFactor(getRatioByPercentage(mZoomPercentage));
                            } else if (mZoomState == 3) {
                                //持续放大
                                mZoomPercentage = mZoomPercentage + mAutoZoomStep;
                                mZoomPercentage = percentageRange.clamp(mZoomPercentage);
                                setZoomFactor(getRatioByPercentage(mZoomPercentage));
                            } else if (mZoomState == 0) {
                                //缩小
                                mZoomPercentage = mZoomPercentage - mAutoZoomStep;
                                mZoomPercentage = percentageRange.clamp(mZoomPercentage);
                                setZoomFactor(getRatioByPercentage(mZoomPercentage));
                            }
                        }
                    } catch (CameraEnhancerException e) {
                        e.printStackTrace();
                    }
                    // The zoom step runs before this check, so it still advances when the reader
                    // returns no image.
                    if (image == null) {
                        return;
                    }
                    // Width comes from row stride divided by pixel stride, so padding bytes count
                    // as pixels: a 1280-wide image with row stride 1344 becomes a 1344-wide frame.
                    final ByteBuffer yBuffer = image.getPlanes()[0].getBuffer(); // Y
                    int ySize = image.getPlanes()[0].getRowStride() / image.getPlanes()[0].getPixelStride();
                    final ByteBuffer uBuffer = image.getPlanes()[1].getBuffer(); // U
                    int uSize = image.getPlanes()[1].getRowStride() / image.getPlanes()[1].getPixelStride();
                    final ByteBuffer vBuffer = image.getPlanes()[2].getBuffer(); // V
                    int vSize = image.getPlanes()[2].getRowStride() / image.getPlanes()[2].getPixelStride();

                    // Each row offset adds the gap between row stride and the visible row length
                    // to the packed size; it is zero when rows carry no padding.
                    final int yRowOffset = image.getPlanes()[0].getRowStride() - image.getWidth();
                    final int uRowOffset = image.getPlanes()[1].getRowStride() - image.getWidth() * image.getPlanes()[1].getPixelStride() / 2;
                    final int vRowOffset = image.getPlanes()[2].getRowStride() - image.getWidth() * image.getPlanes()[1].getPixelStride() / 2;
                    // With chroma pixel stride 2 the packed array holds Y first, then one byte
                    // from the V buffer, then the whole U buffer. For 1280×720 without padding and
                    // a U buffer of 460,799 bytes, the size is 921,600 + 460,799 + 1 = 1,382,400,
                    // one and a half bytes per pixel.
                    if (image.getPlanes()[1].getPixelStride() == 2) {
                        final int size = yBuffer.limit() + uBuffer.limit() + 1 + yRowOffset + uRowOffset;
                        if (mImageBytesData == null || mImageBytesData.length != size) {
                            mImageBytesData = new byte[size];
                        }
                        vBuffer.get(mImageBytesData, yBuffer.limit() + yRowOffset, 1);
                        uBuffer.get(mImageBytesData, yBuffer.limit() + yRowOffset + 1, uBuffer.limit());
                        yBuffer.get(mImageBytesData, 0, yBuffer.limit());
                    } else if (image.getPlanes()[1].getPixelStride() == 1) {
                        final int size = yBuffer.limit() + uBuffer.limit() + vBuffer.limit() + yRowOffset + uRowOffset + vRowOffset;
                        if (mImageBytesData == null || mImageBytesData.length != size) {
                            mImageBytesData = new byte[size];
                        }
                        yBuffer.get(mImageBytesData, 0, yBuffer.limit());
                        uBuffer.get(mImageBytesData, yBuffer.limit() + yRowOffset, uBuffer.limit());
                        vBuffer.get(mImageBytesData, yBuffer.limit() + yRowOffset + uBuffer.limit() + uRowOffset, vBuffer.limit());
                    }
                    // The strides handed on are in pixels per row for Y, U and V.
                    int strideSize[] = {ySize, uSize, vSize};

                    if (mDCEFrame == null) {
                        mDCEFrame = new DCEFrame(mImageBytesData, ySize, image.getHeight(), strideSize, 3, mFrameId);
                    } else {
                        mDCEFrame.setImageData(mImageBytesData);
                        mDCEFrame.setWidth(ySize);
                        mDCEFrame.setHeight(image.getHeight());
                        mDCEFrame.setStrides(strideSize);
                        mDCEFrame.setPixelFormat(3);
                        mDCEFrame.setFrameId(mFrameId);
                        mDCEFrame.setIsCropped(false);
                        mDCEFrame.setCropRegion(null);
                        mDCEFrame.setQuality(2);
                    }

                    // Frame orientation in degrees from display rotation: rotation 0 gives (450 −
                    // 0) % 360 = 90, rotation 1 gives 0, rotation 2 gives 270 and rotation 3 gives
                    // 180.
                    mDCEFrame.setOrientation((450 - mRotation * 90) % 360);

                    final long now = System.currentTimeMillis();
                    // Smart torch samples brightness at most once every 200 ms, and only while the
                    // license code is zero.
                    if (mIfUseSmartTorch && mCameraView != null && now - mLastBrightnessDetectTime > 200 && mErrorCode == 0) {
                        mLastBrightnessDetectTime = now;
                        // Samples are taken only while the torch is off and was also off at the
                        // previous sample, so frames lit by the torch, including the first sample
                        // after it turns off, are never recorded. The button shows while all four
                        // slots hold dark and hides once any bright sample is stored, unless the
                        // torch is on. The slots start dark, so a single dark first sample already
                        // shows the button.
                        if (mTorchState == TorchState.TORCH_STATE_OFF && !mIsTorchOnLastDetect) {
                            mIsDarkEnvList[mDarkEnvIndex % mIsDarkEnvList.length] = mDCEFrame.isInDarkEnvironment();
                            mDarkEnvIndex++;
                            boolean needTorch = true;
                            for (boolean torch : mIsDarkEnvList) {
                                if (!torch) {
                                    needTorch = false;
                                    break;
                                }
                            }
                            if (needTorch) {
                                mCameraView.setTorchButtonVisible(true);
                            } else {
                                if (mTorchState == TorchState.TORCH_STATE_OFF) {
                                    mCameraView.setTorchButtonVisible(false);
                                }
                            }
                        }
                        mIsTorchOnLastDetect = mTorchState == TorchState.TORCH_STATE_ON;
                    }

                    //mFrameId只在mIsPaused时不会被修改
                    processFrame(mDCEFrame);
                    if (!mIsPaused) {
                        mFrameId++;
                    }
                } finally {
                    if (image != null) {
                        image.close();
                    }
                }
            }
        }
    };
    /**
     * Posted 3 seconds after a manual focus. It restores continuous autofocus, or refocuses on the
     * stored default point when default autofocus is enabled, then re-sends the repeating request
     * unless paused.
     */
    private final Runnable mAutoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPreviewRequestBuilder == null) {
                return;
            }
            if (!mIfAutoFocus) {
                updateAutoFocus();
            } else {
                updateManualFocus(autoFocusX, autoFocusY);
            }
            if (mCaptureSession != null) {
                try {
                    if (!mIsPaused) {
                        mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, backgroundHandler);
                    }
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private boolean mIfUseFocalLength;
    private TorchState mDesiredTorchState = TorchState.TORCH_STATE_OFF;
    private TorchState mCurrentTorchState = TorchState.TORCH_STATE_OFF;

    /**
     * Builds the shared pieces once: native arguments from the application's files directory and
     * package name, the algorithm object, the license code, the focus helper registered with the
     * algorithm, the camera id list, the default fast-mode crops and the default back camera. It
     * takes an Activity because requestPermissions casts the context to one.
     */
    public CameraEnhancer(Activity context) {
        mContext = context;
        mResources = mContext.getResources();
        mDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        CameraEnhancerAlgorithm.setArg(CameraLicenseUtil.getApplication().getExternalFilesDir("").getPath(), null, null, CameraLicenseUtil.getApplication().getPackageName(), new CameraLicenseUtil());
        mCamAlgorithm = new CameraEnhancerAlgorithm();

        // This resets the static license code for every instance from the native check.
        mErrorCode = mCamAlgorithm.NativeIsValidLicense();
        mCameraFocusUtil = new CameraFocusUtil(context, this);
        mCameraFocusUtil.addCamAlgorithmFilter(mCamAlgorithm);

        mCameraManager = (CameraManager) mContext.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            mOriginalCamerasList = mCameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        initFastCropRegions();
        setDefaultCameraID();
    }

    /**
     * Open camera.
     *
     * @throws CameraEnhancerException CameraEnhancerException
     */
    @Override
    public void open() throws CameraEnhancerException {
        // openCamera resumes a paused session or starts an open. The frame buffer is then emptied
        // so no frame from before the call is returned, and anything waiting on the condition is
        // woken.
        openCamera();

        framelock.lock();
        try {
            mframeList.clear();
            framelockcondition.signalAll();
        } finally {
            framelock.unlock();
        }
    }

    /**
     * Select camera by specifying the related Position.
     *
     * @param position cameraData
     * @throws CameraEnhancerException
     */
    @Override
    public void selectCamera(EnumCameraPosition position) throws CameraEnhancerException {
        // Default front and back ids are found lazily, from the first camera of each facing; the
        // search stops once both are known.
        if (mDefaultBackId == null || mDefaultFrontId == null) {
            try {
                if (mOriginalCamerasList == null) {
                    mOriginalCamerasList = mCameraManager.getCameraIdList();
                }
                for (String id : mOriginalCamerasList) {
                    CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(id);
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facing != null) {
                        if (mDefaultBackId == null) {
                            if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                                mDefaultBackId = id;
                            }
                        }
                        if (mDefaultFrontId == null) {
                            if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                                mDefaultFrontId = id;
                            }
                        }
                    }
                    if (mDefaultBackId != null && mDefaultFrontId != null) {
                        break;
                    }
                }
            } catch (CameraAccessException e) {
                throw new CameraEnhancerException(e);
            }
        }
        // A null position counts as back. If the camera is already opened or opening on the target
        // id, nothing happens. Otherwise the id is switched and, when a device exists, the camera
        // is closed and reopened on it; without a device, the new id is simply used by the next
        // open.
        String destCameraId = null;
        if (position == null || position == EnumCameraPosition.CP_BACK) {
            if (mCurrentCameraState == EnumCameraState.OPENED || mCurrentCameraState == EnumCameraState.OPENING) {
                if (mCameraId.equals(mDefaultBackId)) {
                    return;
                }
            }
            destCameraId = mDefaultBackId;
        } else {
            if (mCurrentCameraState == EnumCameraState.OPENED || mCurrentCameraState == EnumCameraState.OPENING) {
                if (mCameraId.equals(mDefaultFrontId)) {
                    return;
                }
            }
            destCameraId = mDefaultFrontId;
        }
        mCameraId = destCameraId;
        /*
            切换相机前释放当前相机资源
         */
        if (mCameraDevice != null) {
            closeCamera();
            openCamera();
        }
    }

    /**
     * For the captured frame, focus on the target area specified by the coordinates.
     *
     * @param x Scale of DCECameraView width on a tapping screen event from 0 to 1, such as the point coordinate divided by DCECameraView's width.
     * @param y Scale of DCECameraView height on a tapping screen event from 0 to 1, such as the point coordinate divided by DCECameraView's height.
     * @throws CameraEnhancerException CameraEnhancerException.
     */
    @Override
    public void setFocus(float x, float y) throws CameraEnhancerException {
        // Ignored unless the camera is opened and not paused; x and y are fractions of the view,
        // and focusAtPoint rotates them into sensor orientation.
        if (mCurrentCameraState == EnumCameraState.OPENED && !mIsPaused) {
            focusAtPoint(x, y);
        }
    }

    /**
     * Same setup as the Activity constructor. requestPermissions casts the context to Activity, so
     * permission prompts need one.
     */
    @Deprecated
    public CameraEnhancer(Context context) {
        mContext = context;
        mResources = mContext.getResources();
        mDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        CameraEnhancerAlgorithm.setArg(CameraLicenseUtil.getApplication().getExternalFilesDir("").getPath(), null, null, CameraLicenseUtil.getApplication().getPackageName(), new CameraLicenseUtil());
        mCamAlgorithm = new CameraEnhancerAlgorithm();

        mErrorCode = mCamAlgorithm.NativeIsValidLicense();
        mCameraFocusUtil = new CameraFocusUtil(context, this);
        mCameraFocusUtil.addCamAlgorithmFilter(mCamAlgorithm);

        mCameraManager = (CameraManager) mContext.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            mOriginalCamerasList = mCameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        initFastCropRegions();
        setDefaultCameraID();
    }

    /**
     * Opens the device once the view's surface has a size. It checks permission, sizes the canvas
     * and texture to the preview aspect (width and height swapped in portrait), applies the
     * display transform, then takes the open semaphore and asks CameraManager to open with
     * callbacks on the UI handler. The semaphore stays held until onOpened, onDisconnected or
     * onError. A call while an open is outstanding only refreshes the layout.
     */
    private void open(int width, int height) throws CameraAccessException, InterruptedException {
        try {
            if (mContext != null && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions();
                return;
            }
        } catch (CameraEnhancerException e) {
            e.printStackTrace();
        }
        mCameraView.mCanvasView.calculatePreviewScale(mResolution.getWidth(), mResolution.getHeight());
        if (mResources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCameraView.mTextureView.setAspectRatio(mResolution.getWidth(), mResolution.getHeight());
            mCameraView.mCanvasView.setAspectRatio(mResolution.getWidth(), mResolution.getHeight());
        } else {
            mCameraView.mTextureView.setAspectRatio(mResolution.getHeight(), mResolution.getWidth());
            mCameraView.mCanvasView.setAspectRatio(mResolution.getHeight(), mResolution.getWidth());
        }
        mCameraView.mScanRegionView.setAspectRatio(mResolution.getWidth(), mResolution.getHeight());
        configureTransform(width, height);
        if (!mIsCameraManagerOpening) {
            mIsCameraManagerOpening = true;
            // Waits up to 2.5 s for a close in progress to release the semaphore.
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            startBackgroundThread();
            mCameraManager.openCamera(mCameraId, mStateCallback, UIHandler.getInstance());
        }
    }

    /**
     * Select the camera by specifying the unique cameraId.
     *
     * @param cameraId cameraId
     * @throws CameraEnhancerException
     */
    @Override
    public void selectCamera(String cameraId) throws CameraEnhancerException {
        // Accepts ids in the labelled form built by getAllCameras; an id not in that list throws
        // -10006. The raw camera id is the text after the last underscore, so
        // FACING_FRONT_CAMERA_1 becomes 1.
        if (null == mCamerasList) {
            mCamerasList = getAllCameras();
            if (null == mCamerasList || mCamerasList.length == 0) {
                return;
            }
        }
        for (int i = 0; i < mCamerasList.length; i++) {
            if (cameraId.equals(mCamerasList[i])) {
                break;
            } else if (i == mCamerasList.length - 1) {
                throw new CameraEnhancerException(-10006, "The input value does not exist in the camera ID list.");
            }
        }
        // Switches only when the camera is not opened or opening, or a different camera is asked
        // for; a live device is closed and reopened on the new id.
        if (!(mCurrentCameraState == EnumCameraState.OPENED || mCurrentCameraState == EnumCameraState.OPENING)
                || !getSelectedCamera().equals(cameraId)) {
            mCameraId = cameraId.split("_")[cameraId.split("_").length - 1];
            /*
                切换相机前释放当前相机资源
             */
            if (mCameraDevice != null) {
                closeCamera();
                openCamera();
            }

        }
    }

    /**
     * For the captured frame, focus on the target area specified by the coordinates.
     *
     * @param pt   {@link android.graphics.PointF} Coordinate of focus point. The coordinates are based on the DCECameraView's frame dimension.
     *             For example, if the frame size of the DCECameraView is 1000*1000 and the tapping position is (100, 200), you should set Coordinate as (100/1000,200/1000).
     * @param mode {@link com.talreren.dce.EnumFocusMode} FocuseMode
     * @throws CameraEnhancerException
     */
    @Override
    public void setFocus(PointF pt, EnumFocusMode mode) throws CameraEnhancerException {
        // Same as setFocus(x, y), except that FM_LOCKED keeps the manual focus instead of
        // scheduling the return to autofocus.
        if (mCurrentCameraState == EnumCameraState.OPENED && !mIsPaused) {
            focusAtPoint(pt.x, pt.y, mode);
        }
    }

    /**
     * Wraps any object that has process(int, int) in a CameraListenerInner that calls it by
     * reflection; a missing method or a failure inside the call is swallowed. Always returns 0.
     */
    private int addCameraListenerInner(final Object listener) {
        mCameraListenerInner = new CameraListenerInner() {
            @Override
            public void OnProcess(int w, int h) {
                try {
                    listener.getClass().getMethod("process", new Class[]{int.class, int.class}).invoke(listener, w, h);
                } catch (Exception e) {

                }
            }

        };
        return 0;
    }

    /**
     * Shrinks the bitmap to a tenth of each side, so 1080×1920 becomes 108×192, then blurs it with
     * the RenderScript intrinsic at radius 25, the largest that intrinsic accepts. Shrinking first
     * makes the fixed radius cover ten times more of the full-size image. Returns null for null
     * input.
     */
    private Bitmap blur(Bitmap bm) {
        if (bm == null) {
            return null;
        }
        Bitmap scaledBm = null;
        Matrix matrix = new Matrix();
        matrix.postScale(0.1f, 0.1f);
        scaledBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        // The output starts as a copy of the scaled bitmap and is overwritten by copyTo.
        Bitmap outBitmap = Bitmap.createBitmap(scaledBm);
        RenderScript rs = RenderScript.create(CameraLicenseUtil.getApplication());
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, scaledBm);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
        blur.setRadius(25.f);
        blur.setInput(tmpIn);
        blur.forEach(tmpOut);
        tmpOut.copyTo(outBitmap);
        // Destroying the context frees its script and allocations too.
        rs.destroy();
        return outBitmap;
    }

    /**
     * Autofocus counts as supported unless the camera lists no modes or only AF_MODE_OFF;
     * updateAutoFocus reads this flag to choose between continuous and no autofocus.
     */
    private void checkAutoFocusSupported() {
        int[] modes = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        mAutoFocusSupported = !(modes == null || modes.length == 0 ||
                (modes.length == 1 && modes[0] == CameraCharacteristics.CONTROL_AF_MODE_OFF));
    }

    /**
     * Sets CLOSING and resets the applied torch state, then takes the open/close semaphore on the
     * calling thread, which blocks while an open is still waiting for onOpened. The release work
     * runs on a new thread: repeating stops, the session, device and both readers close, a blur of
     * the last preview is requested, the state becomes CLOSED, and the background thread is
     * joined. The semaphore is given back even if a step throws. A call while closed or closing
     * does nothing.
     */
    private void closeCamera() {
        if (mCurrentCameraState != EnumCameraState.CLOSED && mCurrentCameraState != EnumCameraState.CLOSING) {
            mIsPaused = false;
            mCurrentCameraState = EnumCameraState.CLOSING;
            if (mCameraStateListener != null) {
                mCameraStateListener.stateChangeCallback(mCurrentCameraState);
            }
            // Resetting the applied torch state makes initCameraSetting on the next session turn
            // the torch back on if the caller left it on.
            mCurrentTorchState = TorchState.TORCH_STATE_OFF;
            try {
                mCameraOpenCloseLock.acquire();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mCaptureSession != null) {
                                try {
                                    mCaptureSession.stopRepeating();
                                } catch (CameraAccessException e) {
                                    e.printStackTrace();
                                }
                                mCaptureSession.close();
                                mCaptureSession = null;
                            }
                            if (mCameraDevice != null) {
                                mCameraDevice.close();
                                mCameraDevice = null;
                            }
                            if (mImageReader != null) {
                                mImageReader.close();
                                mImageReader = null;
                            }
                            if (mImageReaderTakePic != null) {
                                mImageReaderTakePic.close();
                                mImageReaderTakePic = null;
                            }
                            Message msg = mBlurHandler.obtainMessage();
                            msg.what = 1;
                            mBlurHandler.sendMessage(msg);
                            mCurrentCameraState = EnumCameraState.CLOSED;
                            if (mCameraStateListener != null) {
                                mCameraStateListener.stateChangeCallback(mCurrentCameraState);
                            }
                            destroyThread();
                        } finally {
                            mCameraOpenCloseLock.release();
                        }
                    }
                }).start();
            } catch (InterruptedException e) {
                throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
            }
        }
    }

    /**
     * Builds the TextureView matrix that maps the camera buffer onto the view for the current
     * display rotation. For rotations 1 and 3, the buffer rect (resolution height × width) is
     * centred on the view, mapped with FILL, scaled by the larger view-to-resolution ratio so the
     * preview covers the view, and rotated by 90 × (rotation − 2): −90 for rotation 1, +90 for
     * rotation 3. Rotation 2 is a plain 180-degree turn. It also records mRotation.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        if (mCameraView == null || mCameraView.mTextureView == null
                || mResolution == null || mDisplay == null) {
            return;
        }
        mRotation = mDisplay.getRotation();
        final Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        RectF bufferRect = new RectF(0, 0, mResolution.getHeight(), mResolution.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == mRotation || Surface.ROTATION_270 == mRotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // With a 1920×1080 resolution and a 2400×1080 view in rotation 1, scale =
            // max(1080/1080, 2400/1920) = 1.25.
            float scale = Math.max(
                    (float) viewHeight / mResolution.getHeight(),
                    (float) viewWidth / mResolution.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (mRotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == mRotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        // setTransform must run on the UI thread, so calls from camera threads are posted there.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            mCameraView.mTextureView.setTransform(matrix);
        } else {
            UIHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    mCameraView.mTextureView.setTransform(matrix);
                }
            });

        }
    }

    /**
     * Creates both image readers, then a TEMPLATE_PREVIEW builder targeting the texture surface
     * (when a view exists) and the YUV reader. The JPEG reader's surface joins the session outputs
     * but not the repeating request, so it only receives takePhoto captures. Once the session is
     * configured, initCameraSetting and the first repeating request run on the background handler;
     * failures there are only printed.
     */
    private void createCameraPreviewSession() throws CameraEnhancerException {
        try {
            setupImageReader();
            setupImageReaderTakePic();
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            List<Surface> list;
            if (mCameraView != null && mCameraView.mTextureView != null) {
                // We set up a CaptureRequest.Builder with the output Surface.
                SurfaceTexture texture = mCameraView.mTextureView.getSurfaceTexture();
                // We configure the size of default buffer to be the size of camera preview we want
                texture.setDefaultBufferSize(mResolution.getWidth(), mResolution.getHeight());
                // This is the output Surface we need to start preview.
                Surface surface = new Surface(texture);
                mPreviewRequestBuilder.addTarget(surface);
                // Here, we create a CameraCaptureSession for camera preview.
                list = Arrays.asList(surface, mImageReader.getSurface(), mImageReaderTakePic.getSurface());
            } else {
                //没有预览控件时只使用ImageReader的Surface
                list = Arrays.asList(mImageReader.getSurface(), mImageReaderTakePic.getSurface());
            }
            // The YUV reader is a target of every preview request, which is what feeds
            // onImageAvailable.
            mPreviewRequestBuilder.addTarget(mImageReader.getSurface());
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            if (mCameraDevice != null) {
                mCameraDevice.createCaptureSession(list,
                        new CameraCaptureSession.StateCallback() {

                            @Override
                            public void onConfigured(CameraCaptureSession session) {
                                // The camera is already closed
                                if (mCameraDevice == null) {
                                    return;
                                }

                                // When the session is ready, we start displaying the preview.
                                mCaptureSession = session;
                                // The preview only starts from the background handler, so
                                // startBackgroundThread must have run before the device opened.
                                if (backgroundHandler != null) {
                                    backgroundHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Finally, we start displaying the camera preview.
                                                initCameraSetting();
                                                mPreviewRequest = mPreviewRequestBuilder.build();
                                                if (null != mCaptureSession) {
                                                    mCaptureSession.setRepeatingRequest(mPreviewRequest,
                                                            mCaptureCallback, null);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onConfigureFailed(
                                    CameraCaptureSession cameraCaptureSession) {
                            }
                        }, null
                );
            }
        } catch (Exception e) {
            // Any failure is passed on carrying only the cause's message.
            throw new CameraEnhancerException(e.getMessage());
        }
    }

    /**
     * Copies the rows of a single-plane region into a new buffer, since the buffered frame keeps
     * the previous one. A region (10,20)–(110,70) yields 100 × 50 = 5000 bytes, and row i is read
     * from width × i + 10.
     */
    private byte[] cropData(byte[] data, int width, int height, Rect region) {
        mCroppedImageBytesData = new byte[region.width() * region.height()];
        for (int i = region.top; i < region.bottom; i++) {
            System.arraycopy(data, width * i + region.left, mCroppedImageBytesData, region.width() * (i - region.top), region.width());
        }
        return mCroppedImageBytesData;
    }

    /**
     * Replaces the frame's data with the region's pixels. A single stride is treated as one
     * luminance plane and handed to cropData. Otherwise the data is read as a Y plane followed by
     * a half-height chroma area whose rows are as wide as the luma rows, and the strides become
     * width, width/2, width/2. Example: region (10,20)–(110,70) in a 1280-wide frame gives 5000 Y
     * bytes and 7500 bytes in total; chroma rows 10 to 34 are copied, each starting at column 10
     * after left is rounded down to an even column.
     */
    private void cropFrame(DCEFrame frame, Rect region) {
        if (frame.getStrides().length == 1) {
            frame.setImageData(cropData(frame.getImageData(), frame.getWidth(), frame.getHeight(), region));
            frame.setWidth(region.width());
            frame.setHeight(region.height());
            int[] newStrides = {region.width()};
            frame.setStrides(newStrides);
        } else {
            final int yDataLength = region.width() * region.height();
            int totalLength = yDataLength + yDataLength / 2;
            if (totalLength != 0) {
                // A new array each time: the buffered frame keeps the previous one.
                mCroppedImageBytesData = new byte[totalLength];
                final int originalYDataLength = frame.getWidth() * frame.getHeight();
                for (int i = region.top; i < region.bottom; i++) {
                    System.arraycopy(frame.getImageData(), frame.getWidth() * i + region.left, mCroppedImageBytesData, region.width() * (i - region.top), region.width());
                }
                for (int i = region.top / 2; i < region.bottom / 2; i++) {
                    if (yDataLength / 2 <= 0) {
                        break;
                    }
                    if (i < region.bottom / 2 - 1) {
                        System.arraycopy(frame.getImageData(), originalYDataLength + (frame.getWidth() * i) + region.left - region.left % 2, mCroppedImageBytesData, yDataLength + (region.width() * (i - region.top / 2)), region.width());
                    } else {
                        // In the last chroma row, an odd region height copies only half a row:
                        // with height 51 and width 100, 50 bytes are copied there.
                        int length = region.width();
                        if (region.height() % 2 == 1) {
                            length = region.width() / 2;
                        }
                        System.arraycopy(frame.getImageData(), originalYDataLength + (frame.getWidth() * i) + region.left - region.left % 2, mCroppedImageBytesData, yDataLength + (region.width() * (i - region.top / 2)), length);
                    }
                }
            }
            frame.setImageData(mCroppedImageBytesData);
            frame.setWidth(region.width());
            frame.setHeight(region.height());
            int[] newStrides = {region.width(), region.width() / 2, region.width() / 2};
            frame.setStrides(newStrides);
        }
    }

    /**
     * Stops the background looper after the work already queued, waits for the thread to end, then
     * drops the handler. It is only called from closeCamera's closing thread, never from the
     * background thread itself.
     */
    private void destroyThread() {
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                if (backgroundHandler != null) {
                    backgroundHandler.removeCallbacksAndMessages(null);
                    backgroundHandler = null;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void enableAutoFocusOnSharpnessChange(boolean enable) {
        this.mIfUseClarityFocus = enable;
        mCameraFocusUtil.setIfFocusClarity(enable);
    }

    /**
     * Turning auto zoom off returns to 1x and resets the zoom state.
     */
    private void enableAutoZoom(boolean enable) {
        this.mIfAutoZoom = enable;
        if (!enable) {
            returnOriginalZoom();
        }
    }

    /**
     * Stores the flag and focuses at the view centre; setAutoFocusPosition ignores the call when
     * the flag is false, so disabling does not refocus.
     */
    private void enableDefaultAutoFocus(boolean enable) throws CameraEnhancerException {
        this.mIfAutoFocus = enable;
        setAutoFocusPosition(0.5f, 0.5f);
    }

    private void enableFastMode(boolean enable) {
        this.mIfFastMode = enable;
    }

    /**
     * One switch drives both the focus-state filter and the sharpness filter in the focus helper.
     */
    private void enableFrameFilter(boolean enable) {
        this.mIfUseFrameFilter = enable;
        mCameraFocusUtil.setIfFocusStateFilter(enable);
        mCameraFocusUtil.setIfSharpnessFilter(enable);
    }

    private void enableRegularAutoFocus(boolean enable) {
        this.mIfUseTimeFocus = enable;
        mCameraFocusUtil.setIfFocusTime(enable);
    }

    /**
     * Sensor control needs a usable motion sensor. Without one, bit 2 is cleared from the enabled
     * features and enabling throws -10045, while disabling is accepted silently.
     */
    private void enableSensorControl(boolean enable) throws CameraEnhancerException {
        if (HardwareUtil.judgeSensorSupport(CameraLicenseUtil.getApplication())) {
            this.mIfSensorControl = enable;
            mCameraFocusUtil.setIfFocusSensor(enable);
        } else {
            featuresEnabled &= ~2;
            if (enable) {
                throw new CameraEnhancerException(-10045, "No sensor Available.");
            }
        }
    }

    /**
     * Clamps input into [min, max]: 150 in [0, 100] gives 100 and −5 gives 0. A max of 0 returns
     * input unchanged.
     */
    private int fitMinAndMax(int input, int min, int max) {
        if (max == 0) {
            return input;
        }
        if (input < min) {
            input = min;
        } else if (input > max) {
            input = max;
        }
        return input;
    }

    /**
     * Clamps a scan region in place. Percentage regions are limited to 0–100, and pixel regions to
     * the preview size as seen on screen, where portrait swaps width and height: 1920×1080 in
     * portrait allows x up to 1080 and y up to 1920. Pixel regions pass through unchanged while no
     * resolution is known.
     */
    private RegionDefinition fitRegion(RegionDefinition scanRegion) {
        if (scanRegion == null) {
            return null;
        }
        int orientation;
        switch (scanRegion.regionMeasuredByPercentage) {
            case 0:
                if (mResolution == null) {
                    return scanRegion;
                }
                orientation = mResources.getConfiguration().orientation;
                int max_w = orientation == Configuration.ORIENTATION_PORTRAIT ? mResolution.getHeight() : mResolution.getWidth();
                int max_h = orientation == Configuration.ORIENTATION_PORTRAIT ? mResolution.getWidth() : mResolution.getHeight();
                scanRegion.regionLeft = fitMinAndMax(scanRegion.regionLeft, 0, max_w);
                scanRegion.regionRight = fitMinAndMax(scanRegion.regionRight, 0, max_w);
                scanRegion.regionTop = fitMinAndMax(scanRegion.regionTop, 0, max_h);
                scanRegion.regionBottom = fitMinAndMax(scanRegion.regionBottom, 0, max_h);
                break;
            case 1:
                scanRegion.regionLeft = fitMinAndMax(scanRegion.regionLeft, 0, 100);
                scanRegion.regionRight = fitMinAndMax(scanRegion.regionRight, 0, 100);
                scanRegion.regionTop = fitMinAndMax(scanRegion.regionTop, 0, 100);
                scanRegion.regionBottom = fitMinAndMax(scanRegion.regionBottom, 0, 100);
                break;
            default:
                break;
        }
        return scanRegion;
    }

    /**
     * Rotates the normalized tap point about (0.5, 0.5) by display rotation × 90 degrees: in
     * rotation 1, (0.2, 0.3) becomes (0.7, 0.2). The point sets the AF and AE regions, and one
     * capture fires the focus trigger. The repeating request then resumes with the trigger idle,
     * so the scan is not restarted on every frame. Unless FM_LOCKED is passed, autofocus resumes 3
     * seconds later.
     */
    private void focusAtPoint(float x, float y, EnumFocusMode... focusMode) throws CameraEnhancerException {
        if (mCameraView == null || mIsPaused) {
            return;
        }
        int rotation = mDisplay.getRotation();
        float[] point = {x, y};
        //旋转变换，使触控点坐标与预览坐标系一致
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation * 90, 0.5f, 0.5f);
        matrix.mapPoints(point);
        if (mPreviewRequestBuilder != null) {
            updateManualFocus(point[0], point[1]);
            if (mCaptureSession != null) {
                try {
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                    mCaptureSession.capture(mPreviewRequestBuilder.build(), mCaptureCallback, backgroundHandler);
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                    mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                            mCaptureCallback, backgroundHandler);
                } catch (Exception e) {
                    throw new CameraEnhancerException(e.getMessage());
                }
            }
            if (focusMode == null || focusMode.length == 0 || focusMode[0] != EnumFocusMode.FM_LOCKED) {
                resumeAutoFocusAfterManualFocus();
            }
        }
    }


    /**
     * A null id first selects the default back camera.
     */
    private CameraCharacteristics getCameraCharacteristics(String cameraId) throws CameraAccessException {
        if (cameraId == null) {
            setDefaultCameraID();
            cameraId = mCameraId;
        }
        return mCameraManager.getCameraCharacteristics(cameraId);
    }

    /**
     * Also refreshes the camera's size list and makes mResolution one of its sizes. With no
     * resolution yet, the saved preset is applied. A resolution missing from the list is replaced
     * by the first listed size with a smaller area (the list runs largest first), or by the
     * smallest size if none is smaller. Example: 1920×1080 on a camera listing 3840×2160 and
     * 1280×720 gives 1280×720.
     */
    private CameraCharacteristics getCameraCharacteristicsAndId(String cameraId) throws CameraAccessException {
        if (cameraId == null) {
            setDefaultCameraID();
            cameraId = mCameraId;
        }
        try {
            mResolutions = getSizeList(cameraId);
            if (mResolution == null) {
                setResolution(mResolutionSetting);
            } else if (mResolutions != null) {
                if (!mResolutions.contains(mResolution)) {
                    for (Size size : mResolutions) {
                        if (mResolution.getWidth() * mResolution.getHeight() > size.getWidth() * size.getHeight()) {
                            mResolution = size;
                            break;
                        }
                    }
                    if (!mResolutions.contains(mResolution)) {
                        mResolution = mResolutions.get(mResolutions.size() - 1);
                    }
                }
            }
        } catch (CameraEnhancerException e) {
            e.printStackTrace();
        }
        return mCameraManager.getCameraCharacteristics(cameraId);
    }

    /**
     * Reads FastMode.cropRegions, which must hold exactly four objects with top, bottom, left and
     * right. Each value is clamped to 0–100, and a rect with left > right or top > bottom is
     * rejected. Any failure, including a missing key, surfaces as -10005, and the current regions
     * are replaced only after all four parse. JSON without FastMode leaves them unchanged.
     */
    private void getCropRectsFromJson(JSONObject json) throws CameraEnhancerException {
        Rect[] cropRegions = new Rect[4];
        try {
            JSONObject jsonFastMode = json.optJSONObject("FastMode");
            if (jsonFastMode == null) {
                return;
            }
            JSONArray jsonCropRegions = jsonFastMode.getJSONArray("cropRegions");
            int length = jsonCropRegions.length();
            if (length != 4) {
                throw new CameraEnhancerException(-10005, "length of cropRegions is wrong.");
            }
            for (int i = 0; i < length; i++) {
                JSONObject cropRegion = (JSONObject) jsonCropRegions.get(i);
                int top = cropRegion.getInt("top");
                int bottom = cropRegion.getInt("bottom");
                int left = cropRegion.getInt("left");
                int right = cropRegion.getInt("right");

                top = fitMinAndMax(top, 0, 100);
                bottom = fitMinAndMax(bottom, 0, 100);
                left = fitMinAndMax(left, 0, 100);
                right = fitMinAndMax(right, 0, 100);
                if (left > right || top > bottom) {
                    throw new CameraEnhancerException(-10005, "Failed to parse the JSON data.");
                }
                cropRegions[i] = new Rect(left, top, right, bottom);
            }
            mCropRegions_FastMode = cropRegions;
        } catch (Exception e) {
            throw new CameraEnhancerException(-10005, "Failed to parse the JSON data.");
        }
    }

    /**
     * Maps a zoom ratio to 0..1 linearly in 1/ratio, so equal steps change the visible width by
     * equal amounts. With a maximum of 4, ratio 2 gives (1/2 − 1) / (1/4 − 1) = 0.667; ratio 1 and
     * the maximum return exactly 0 and 1.
     */
    private float getPercentageByRatio(float ratio) {
        float maxValue = getMaxZoomFactor();
        if (ratio == maxValue) {
            return 1;
        } else if (ratio == 1) {
            return 0;
        }
        return (1 / ratio - 1) / (1 / maxValue - 1);
    }

    /**
     * Inverse of getPercentageByRatio: with a maximum of 4, 0.667 gives 1 / (0.333 + 0.667 / 4) =
     * 1 / 0.5 = 2.
     */
    private float getRatioByPercentage(float percentage) {
        if (percentage == 0) {
            return 1;
        } else if (percentage == 1) {
            return getMaxZoomFactor();
        }
        return 1 / ((1 - percentage) / 1 + percentage / getMaxZoomFactor());
    }

    /**
     * Returns the YUV output sizes, keeping only those whose short side is exactly 0.5625 of the
     * long side (1080/1920 passes, 960/1280 = 0.75 does not), or all sizes if none match. The list
     * is then bubble-sorted by area, largest first. Returns null when the camera has no
     * characteristics, and any failure becomes a CameraEnhancerException.
     */
    private List<Size> getSizeList(String cameraId) throws CameraEnhancerException {
        try {
            CameraCharacteristics characteristics = getCameraCharacteristics(cameraId);
            if (characteristics != null) {
                List<Size> res = new ArrayList<>();
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map != null) {
                    Size[] sizes = map.getOutputSizes(ImageFormat.YUV_420_888);
                    for (Size size : sizes) {
                        float ratio;
                        if (size.getWidth() > size.getHeight()) {
                            ratio = (float) size.getHeight() / size.getWidth();
                        } else {
                            ratio = (float) size.getWidth() / size.getHeight();
                        }
                        if (ratio == 0.5625) {
                            res.add(size);
                        }
                    }
                    if (res.size() == 0) {
                        Collections.addAll(res, sizes);
                    }
                }
                for (int i = 0; i < res.size() - 1; i++) {
                    for (int j = 0; j < res.size() - 1 - i; j++) {
                        if (res.get(j).getHeight() * res.get(j).getWidth() < res.get(j + 1).getHeight() * res.get(j + 1).getWidth()) {
                            Size temp = new Size(res.get(j + 1).getWidth(), res.get(j + 1).getHeight());
                            res.set(j + 1, new Size(res.get(j).getWidth(), res.get(j).getHeight()));
                            res.set(j, temp);
                        }
                    }
                }
                return res;
            }
            return null;
        } catch (Exception e) {
            throw new CameraEnhancerException(e.getMessage());
        }
    }

    /**
     * Get CameraEnhancer version number.
     *
     * @return Version number.
     */
    public static String getVersion() {
        return DCE_VERSION;
    }

    /**
     * Copies settings stored while no session existed into the fresh preview builder before its
     * first repeating request: the frame-rate range (or a pending rate via setFrameRate), fixed
     * focus distance, manual exposure and ISO, a pending focus point, the torch and the zoom. It
     * runs on the background handler after onConfigured.
     */
    private void initCameraSetting() throws CameraEnhancerException {
        try {
            if (mSuitableRange != null) {
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, mSuitableRange);
            } else if (mFrameRateValue != 0) {
                setFrameRate(mFrameRateValue);
                mFrameRateValue = 0;
            }
            if (mFocalLength > 0) {
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
                mPreviewRequestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, mFocalLength);
            }
            // Manual exposure turns auto exposure off, so sensitivity needs a value too: 100 is
            // used when no ISO was set. An ISO without an exposure time gets 1,000,000,000 / 30 =
            // 33,333,333 ns.
            if (mExposureTime > 0) {
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
                mPreviewRequestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, mExposureTime);
                // The default ISO if no iso set
                if (mISO < 0) {
                    mPreviewRequestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, 100);
                }
            }
            if (mISO > 0) {
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
                mPreviewRequestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, mISO);
                // The default exposureTime if no exposureTime set
                if (mExposureTime < 0) {
                    mPreviewRequestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, 1000000000 / 30L);
                }
            }
            if (autoFocusX > 0 && autoFocusY > 0) {
                updateManualFocus(autoFocusX, autoFocusY);
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                mCaptureSession.capture(mPreviewRequestBuilder.build(), mCaptureCallback, null);
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            }
            // Torch and zoom go through their own setters, which send repeating requests only
            // because onConfigured set the session field before posting this work.
            if (mTorchState != mCurrentTorchState) {
                setDesiredTorchState(mTorchState);
            }
            if (mZoomLevel >= 1) {
                setZoomFactor(mZoomLevel);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Default fast-mode crops in display percentages: the full frame, the middle half of the
     * height, and twice the central half-by-half box, so two of every four frames look only at the
     * centre.
     */
    private void initFastCropRegions() {
        mCropRegions_FastMode[0] = new Rect(0, 0, 100, 100);
        mCropRegions_FastMode[1] = new Rect(0, 25, 100, 75);
        mCropRegions_FastMode[2] = new Rect(25, 25, 75, 75);
        mCropRegions_FastMode[3] = new Rect(25, 25, 75, 75);
    }

    /**
     * Initialize license.
     *
     * @param license License content string.
     */
    public static void initLicense(final String license, final DCELicenseVerificationListener listener) {
        // Sets the native arguments with device identifiers and starts an AsyncTask that verifies
        // the license; the result goes to the shared license code and the listener. Setting the
        // flag stops processFrame's local recheck, which would otherwise overwrite the code.
        String packageName = CameraLicenseUtil.getApplication().getPackageName();
        String included_path = CameraLicenseUtil.getApplication().getExternalFilesDir("").getPath();
        mIsCallInitLicenseSelf = true;
        CameraUUID uuid1 = null, uuid2 = null;
        try {
            uuid1 = CameraLicenseUtil.getRandomUuid();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uuid2 = CameraLicenseUtil.getHardUuid();
        CameraEnhancerAlgorithm.setArg(included_path, uuid1 != null ? uuid1.deviceId : null, uuid2.deviceId, packageName, new CameraLicenseUtil());

        new DCEGetLicenseTaskEx(license, listener).execute();
    }

    /**
     * Resumes a paused session first. Then, unless opened or opening, it sets OPENING, checks the
     * camera permission (requestPermissions sets CLOSED and the call returns), loads
     * characteristics and the resolution, and opens the device. With a view it opens through the
     * texture view's surface callbacks, at once if the surface is already available; without one
     * it opens directly on the background handler. Finally it records the lens facing for cropping
     * and for the view.
     */
    private void openCamera() throws CameraEnhancerException {
        if (mIsPaused) {
            mIsPaused = false;
            try {
                if (mCaptureSession != null) {
                    mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                            mCaptureCallback, backgroundHandler);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mCurrentCameraState != EnumCameraState.OPENED && mCurrentCameraState != EnumCameraState.OPENING) {
            try {
                mCurrentCameraState = EnumCameraState.OPENING;
                if (mCameraStateListener != null) {
                    mCameraStateListener.stateChangeCallback(mCurrentCameraState);
                }
                if (mContext != null && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions();
                    return;
                }
                mIsPaused = false;
                mCameraCharacteristics = getCameraCharacteristicsAndId(mCameraId);
                checkAutoFocusSupported();
                if (mCameraView != null && mCameraView.mTextureView != null) {
                    // When the screen is turned off and turned back on, the SurfaceTexture is already available, and "onSurfaceTextureAvailable" will not be called.
                    if (mCameraView.mTextureView.isAvailable()) {
                        open(mCameraView.mTextureView.getWidth(), mCameraView.mTextureView.getHeight());
                    }
                    // The listener is installed even after an immediate open, so a later surface
                    // loss closes the camera and a new surface reopens it.
                    mCameraView.mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
                } else if (!mIsCameraManagerOpening) {
                    // If no textureview
                    mIsCameraManagerOpening = true;
                    if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                        throw new RuntimeException("Time out waiting to lock camera opening.");
                    }
                    startBackgroundThread();
                    // Without a view, device callbacks and frames both run on the background
                    // thread.
                    mCameraManager.openCamera(mCameraId, mStateCallback, backgroundHandler);
                }
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(mCameraId);
                int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                mFacing = facing;
                if (mCameraView != null) {
                    mCameraView.mFacing = facing;
                    mCameraView.mWidth = mResolution.getWidth();
                }
            } catch (Exception e) {
                throw new CameraEnhancerException(e.getMessage());
            }
        }
    }

    /**
     * Runs on the reader thread for each packed frame. It refreshes the license code on early
     * frames if needed and passes the data to the native algorithm. Unless paused, it then runs
     * focus filtering, chooses a crop from fast mode or the scan region, tells listeners, crops a
     * copy of the frame, updates auto zoom and pushes the copy into the buffer. Exceptions are
     * printed, so one bad frame does not stop later ones.
     */
    private void processFrame(final DCEFrame input) {
        try {
            boolean isValidLicense = false;
            if (mErrorCode != 0) {
                isValidLicense = false;
            } else {
                isValidLicense = true;
            }
            // Without initLicense, frames 0, 15, …, 150 re-run the local check while the code is
            // nonzero, at most 11 tries.
            if (!mIsCallInitLicenseSelf && !isValidLicense && input.getFrameId() % 15 == 0 && input.getFrameId() <= 150) {
                mErrorCode = mCamAlgorithm.NativeIsValidLocalLicense();
                if (mErrorCode == 0) {
                    isValidLicense = true;
                } else {
                    isValidLicense = false;
                }
            }

            // The algorithm sees every frame, paused or not, with the Y row stride as its stride.
            mCamAlgorithm.setCurFrameData(input.getImageData(), input.getWidth(), input.getHeight(), input.getStrides()[0], input.getFrameId());
            if (mIsPaused) {
                return;
            }
            if (isValidLicense && (mIfUseFrameFilter || mIfUseClarityFocus || mIfUseTimeFocus)) {
                mCameraFocusUtil.process();
            }
            //传感器判定结束放大且已超过2秒时，终止zoom
            if (mCameraFocusUtil.endZoomBySensor() && timeToStartZoom != 0) {
                if (System.currentTimeMillis() - timeToStartZoom > 2000) {
                    mZoomState = 0;
                    timeOfStartMove = System.currentTimeMillis();
                }
            }
            // Filtered-out frames are marked quality 1 and given to listeners but never buffered
            // or cropped; passing frames become quality 0 and reset the reject count. With
            // filtering off, quality is 2.
            if (isValidLicense && (mIfUseFrameFilter || mIfSensorControl)) {
                if (!mCameraFocusUtil.isNeedDecode()) {
                    ++filterCount;
                    //连续滤掉超过15帧时，重置缩放状态
                    if (filterCount > 15) {
                        mZoomState = 0;
                        filterCount = 0;
                    }
                    input.setQuality(1);
                    if (mDCEFrameListeners != null && mDCEFrameListeners.size() > 0) {
                        for (int i = 0; i < mDCEFrameListeners.size(); i++) {
                            mDCEFrameListeners.get(i).frameOutputCallback(input, System.currentTimeMillis());
                        }
                    }
                    return;
                } else {
                    input.setQuality(0);
                    filterCount = 0;
                }
            } else {
                input.setQuality(2);
            }
            int croppedImageWidth = input.getWidth();
            int croppedImageHeight = input.getHeight();
            Rect cropRect = new Rect(0, 0, input.getWidth(), input.getHeight());
            // Fast mode uses one of four regions per frame, in turn, when no scan region is set.
            // The display-percentage rect becomes frame pixels for the display rotation: region
            // (0,25,100,75) at rotation 0 on a 1280×720 frame gives left 1280×25/100 = 320, top
            // 720×(100−100)/100 = 0, right 960, bottom 720. A 1×1 percentage rect means the full
            // frame.
            if (mIfFastMode && isValidLicense && mScanRegion == null) {
                if ((mCropRegions_FastMode[mFastFrameId % 4].width() == 1 && mCropRegions_FastMode[mFastFrameId % 4].height() == 1)) {
                    cropRect = new Rect(0, 0, input.getWidth(), input.getHeight());
                } else {
                    if (mRotation == Surface.ROTATION_0) {
                        int left = input.getWidth() * mCropRegions_FastMode[mFastFrameId % 4].top / 100;
                        int top = input.getHeight() * (100 - mCropRegions_FastMode[mFastFrameId % 4].right) / 100;
                        int right = input.getWidth() * mCropRegions_FastMode[mFastFrameId % 4].bottom / 100;
                        int bottom = input.getHeight() * (100 - mCropRegions_FastMode[mFastFrameId % 4].left) / 100;
                        cropRect = new Rect(left, top, right, bottom);
                    } else if (mRotation == Surface.ROTATION_90) {
                        int left = input.getWidth() * mCropRegions_FastMode[mFastFrameId % 4].left / 100;
                        int top = input.getHeight() * mCropRegions_FastMode[mFastFrameId % 4].top / 100;
                        int right = input.getWidth() * mCropRegions_FastMode[mFastFrameId % 4].right / 100;
                        int bottom = input.getHeight() * mCropRegions_FastMode[mFastFrameId % 4].bottom / 100;
                        cropRect = new Rect(left, top, right, bottom);
                    } else if (mRotation == Surface.ROTATION_270) {
                        int left = input.getWidth() * (100 - mCropRegions_FastMode[mFastFrameId % 4].right) / 100;
                        int top = input.getHeight() * (100 - mCropRegions_FastMode[mFastFrameId % 4].bottom) / 100;
                        int right = input.getWidth() * (100 - mCropRegions_FastMode[mFastFrameId % 4].left) / 100;
                        int bottom = input.getHeight() * (100 - mCropRegions_FastMode[mFastFrameId % 4].top) / 100;
                        cropRect = new Rect(left, top, right, bottom);
                    }
                }
                // A frame is marked cropped only when the crop area differs from the frame area.
                if ((cropRect.height() * cropRect.width()) != (input.getHeight() * input.getWidth())) {
                    input.setIsCropped(true);
                    input.setCropRegion(cropRect);
                }
                mFastFrameId++;
            } else {
                // With a scan region set, fast mode does not run and the region's crop applies to
                // every frame.
                if (mScanRegion != null) {
                    cropRect = regionToCropRect(mScanRegion, input);
                    if ((cropRect.height() * cropRect.width()) != (input.getHeight() * input.getWidth())) {
                        input.setIsCropped(true);
                        input.setCropRegion(cropRect);
                    }
                }
            }
            // Listeners receive the full frame, with any crop region attached, before cropping;
            // cropFrame then gives the new destFrame its own data and size, leaving input's fields
            // alone.
            if (mDCEFrameListeners != null && mDCEFrameListeners.size() > 0) {
                for (int i = 0; i < mDCEFrameListeners.size(); i++) {
                    mDCEFrameListeners.get(i).frameOutputCallback(input, System.currentTimeMillis());
                }
            }

            boolean needCrop = (cropRect.height() * cropRect.width()) != (input.getHeight() * input.getWidth());
            DCEFrame destFrame = new DCEFrame(input);
            if (needCrop) {
                cropFrame(destFrame, cropRect);
            }

            if (mIfAutoZoom && isValidLicense) {
                // isNeedZoom gets the uncropped frame size. A positive answer, or one at the
                // previous trigger, sets zoom state 3 and restarts the 3-second window.
                mIfNeedZoom = mCamAlgorithm.isNeedZoom(croppedImageWidth, croppedImageHeight);
                if (mIfNeedZoom || mLastIfNeedZoom) {
                    mZoomState = 3;
                    lastIsZoom = true;
                    timeToStartZoom = System.currentTimeMillis();
                    mLastIfNeedZoom = mIfNeedZoom;
                }
            }

            framelock.lock();
            try {
                // With the default length of one, each new frame replaces the previous one.
                if (mframeList.size() >= mFrameListLength) {
                    mframeList.remove(0);
                }
                mframeList.add(destFrame);
                framelockcondition.signal();
            } finally {
                framelock.unlock();
            }
            // Three seconds after the last trigger, the state falls back to 0 and the preview
            // zooms out one step per frame.
            if (mIfAutoZoom && isValidLicense) {
                if (System.currentTimeMillis() - timeToStartZoom > 3000) {
                    mZoomState = 0;
                    if (lastIsZoom) {
                        lastIsZoom = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets CLOSED, notifies the listener and shows the system prompt with request code 1. Nothing
     * here reopens the camera once access is granted, so open must be called again.
     */
    private void requestPermissions() throws CameraEnhancerException {
        try {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mCurrentCameraState = EnumCameraState.CLOSED;
                if (mCameraStateListener != null) {
                    mCameraStateListener.stateChangeCallback(mCurrentCameraState);
                }
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        } catch (Exception e) {
            throw new CameraEnhancerException(e.getMessage());
        }
    }

    /**
     * Removing first means repeated taps restart the 3-second delay instead of stacking runs.
     */
    private void resumeAutoFocusAfterManualFocus() {
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacks(mAutoFocusRunnable);
            backgroundHandler.postDelayed(mAutoFocusRunnable, 3000L);
        }
    }

    private void returnOriginalZoom() {
        try {
            setZoomFactor(1.0F);
            mZoomState = 0;
            mZoomRatIndex = 0;
        } catch (CameraEnhancerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts when default autofocus is enabled and not paused. With a builder it focuses at (x,
     * y) as focusAtPoint does, but without rotation; before a session exists, the point is stored
     * for initCameraSetting.
     */
    private void setAutoFocusPosition(float x, float y) throws CameraEnhancerException {
        if (!mIfAutoFocus || mIsPaused) {
            return;
        }
        if (mPreviewRequestBuilder != null) {
            updateManualFocus(x, y);
            if (mCaptureSession != null) {
                try {
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                    mCaptureSession.capture(mPreviewRequestBuilder.build(), mCaptureCallback, null);
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                    mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                            mCaptureCallback, backgroundHandler);
                } catch (Exception e) {
                    throw new CameraEnhancerException(e.getMessage());
                }
            }
        } else {
            autoFocusX = x;
            autoFocusY = y;
        }
    }

    /**
     * Converts a scan region measured on screen into frame pixels. In rotations 1 and 3 the axes
     * match. In rotations 0 and 2, the region's vertical axis becomes the frame's x axis and its
     * horizontal axis is flipped into y. Example, percentage region (10,20,90,60) at rotation 0 on
     * 1280×720: left 20×1280/100 = 256, right 768, top (100−90)×720/100 = 72, bottom 648.
     * Rotations 2 and 3 then mirror both axes, and a front lens mirrors x.
     */
    private Rect regionToCropRect(RegionDefinition region, DCEFrame frame) {
        int left = 0, top = 0, right = 0, bottom = 0;
        switch (region.regionMeasuredByPercentage) {
            case 0:
                if (mRotation == Surface.ROTATION_90 || mRotation == Surface.ROTATION_270) {
                    left = region.regionLeft;
                    right = region.regionRight;
                    top = region.regionTop;
                    bottom = region.regionBottom;
                } else if (mRotation == Surface.ROTATION_0 || mRotation == Surface.ROTATION_180) {
                    left = region.regionTop;
                    right = region.regionBottom;
                    top = frame.getHeight() - region.regionRight;
                    bottom = frame.getHeight() - region.regionLeft;
                }
                break;
            case 1:
                if (mRotation == Surface.ROTATION_90 || mRotation == Surface.ROTATION_270) {
                    left = region.regionLeft * frame.getWidth() / 100;
                    right = region.regionRight * frame.getWidth() / 100;
                    top = region.regionTop * frame.getHeight() / 100;
                    bottom = region.regionBottom * frame.getHeight() / 100;
                } else if (mRotation == Surface.ROTATION_0 || mRotation == Surface.ROTATION_180) {
                    left = region.regionTop * frame.getWidth() / 100;
                    right = region.regionBottom * frame.getWidth() / 100;
                    top = (100 - region.regionRight) * frame.getHeight() / 100;
                    bottom = (100 - region.regionLeft) * frame.getHeight() / 100;
                }
                break;
            default:
                break;
        }
        Rect cropRect = new Rect(left, top, right, bottom);
        if (mRotation == Surface.ROTATION_180 || mRotation == Surface.ROTATION_270) {
            cropRect.set(frame.getWidth() - cropRect.right, frame.getHeight() - cropRect.bottom,
                    frame.getWidth() - cropRect.left, frame.getHeight() - cropRect.top);
        }
        if (mFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            cropRect.set(frame.getWidth() - cropRect.right, cropRect.top,
                    frame.getWidth() - cropRect.left, cropRect.bottom);
        }
        return cropRect;
    }

    /**
     * Picks the first camera facing back; the id stays null when there is none or access fails.
     */
    private void setDefaultCameraID() {
        if (mCameraId == null) {
            try {
                if (mOriginalCamerasList == null) {
                    mOriginalCamerasList = mCameraManager.getCameraIdList();
                }
                for (String id : mOriginalCamerasList) {
                    CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(id);
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facing != null) {
                        if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                            mCameraId = id;
                            break;
                        }
                    }
                }

            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a live, unpaused session, the state is only stored for initCameraSetting. Otherwise
     * a change sets CONTROL_AE_MODE_ON with FLASH_MODE_TORCH or FLASH_MODE_OFF, which replaces any
     * manual exposure mode in the builder. It then re-sends the repeating request, records the
     * applied state and updates the torch button icon on the UI thread. Asking for the state
     * already applied sends nothing.
     */
    private void setDesiredTorchState(TorchState mode) throws CameraEnhancerException {
        if (mCurrentCameraState != EnumCameraState.OPENED || mIsPaused || mPreviewRequestBuilder == null || mCaptureSession == null) {
            mDesiredTorchState = mode;
            this.mTorchState = mDesiredTorchState;
            return;
        }
        this.mTorchState = mode;
        if (mTorchState == TorchState.TORCH_STATE_ON) {
            if (mCurrentTorchState == TorchState.TORCH_STATE_ON) {
                return;
            }
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            mDesiredTorchState = TorchState.TORCH_STATE_ON;
            try {
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, backgroundHandler);
                mCurrentTorchState = TorchState.TORCH_STATE_ON;
                if (mCameraView != null && mCameraView.getBtnTorch() != null) {
                    UIHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            mCameraView.getBtnTorch().setBackground(mCameraView.imgTorchOpen);
                        }
                    });
                }
            } catch (CameraAccessException e) {
                throw new CameraEnhancerException(e.getMessage());
            }
        } else if (mTorchState == TorchState.TORCH_STATE_OFF) {
            if (mCurrentTorchState == TorchState.TORCH_STATE_OFF) {
                return;
            }
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            mDesiredTorchState = TorchState.TORCH_STATE_OFF;
            try {
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, backgroundHandler);
                mCurrentTorchState = TorchState.TORCH_STATE_OFF;
                if (mCameraView != null && mCameraView.getBtnTorch() != null) {
                    UIHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            mCameraView.getBtnTorch().setBackground(mCameraView.imgTorchClose);
                        }
                    });
                }
            } catch (CameraAccessException e) {
                throw new CameraEnhancerException(e.getMessage());
            }
        }
    }

    /**
     * Positive times are clamped to the sensor's range and switch auto exposure off; zero or
     * negative turns auto exposure back on unless a manual ISO is set. The value is stored either
     * way for initCameraSetting, and the request is re-sent only while a session is active and not
     * paused.
     */
    private void setExposureTime(long exposureTime) throws CameraEnhancerException {
        if (mPreviewRequestBuilder != null && mCameraCharacteristics != null) {
            if (exposureTime > 0) {
                Range<Long> range = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
                exposureTime = range.clamp(exposureTime);
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
                mPreviewRequestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, exposureTime);
            } else if (mISO < 0) {
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            }
        }
        this.mExposureTime = exposureTime;
        if (mCurrentCameraState == EnumCameraState.CLOSING || mCurrentCameraState == EnumCameraState.CLOSED || mIsPaused || mCaptureSession == null) {
            return;
        }
        try {
            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, backgroundHandler);
        } catch (Exception e) {
            throw new CameraEnhancerException(e.getMessage());
        }
    }

    /**
     * A value of zero or more fixes LENS_FOCUS_DISTANCE with autofocus off and makes both
     * focus-region updaters return early; a negative value lifts that block and restores
     * manual-point or continuous focus.
     */
    private void setFocalLength(float focalLength) throws CameraEnhancerException {
        this.mIfUseFocalLength = focalLength >= 0;
        if (mPreviewRequestBuilder != null) {
            if (focalLength >= 0) {
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
                mPreviewRequestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, focalLength);
            } else if (mIfAutoFocus) {
                updateManualFocus(autoFocusX, autoFocusY);
            } else {
                updateAutoFocus();
            }
        }
        this.mFocalLength = focalLength;
        if (mCurrentCameraState != EnumCameraState.OPENED || mIsPaused || mCaptureSession == null) {
            return;
        }
        try {
            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            throw new CameraEnhancerException(e.getMessage());
        }
    }

    /**
     * Mirror of setExposureTime for sensitivity: positive values are clamped to the sensor range
     * with auto exposure off; otherwise auto exposure returns unless a manual exposure time is
     * set.
     */
    private void setISO(int iso) throws CameraEnhancerException {
        if (mPreviewRequestBuilder != null && mCameraCharacteristics != null) {
            if (iso > 0) {
                Range<Integer> isoRange = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                iso = isoRange.clamp(iso);
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
                mPreviewRequestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, iso);
            } else if (mExposureTime < 0) {
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            }
        }
        this.mISO = iso;
        if (mCurrentCameraState == EnumCameraState.CLOSING || mCurrentCameraState == EnumCameraState.CLOSED || mIsPaused || mCaptureSession == null) {
            return;
        }
        try {
            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, backgroundHandler);
        } catch (Exception e) {
            throw new CameraEnhancerException(e.getMessage());
        }
    }

    /**
     * Turns a scan region into fractions of the view for drawing: percentage 25 becomes 0.25. In
     * pixel mode, values are divided by the on-screen preview size, so x = 540 on a portrait
     * 1920×1080 preview becomes 0.5. Without a resolution, pixel regions draw as an empty box at
     * 0.
     */
    private void setScanRegionView(RegionDefinition scanRegion) {
        if (mCameraView == null || scanRegion == null) {
            return;
        }
        float left = 0, right = 0, top = 0, bottom = 0;
        try {
            switch (scanRegion.regionMeasuredByPercentage) {
                case 1:
                    left = (float) scanRegion.regionLeft / 100;
                    right = (float) scanRegion.regionRight / 100;
                    top = (float) scanRegion.regionTop / 100;
                    bottom = (float) scanRegion.regionBottom / 100;
                    break;
                case 0:
                    if (mResolution != null) {
                        int orientation = mResources.getConfiguration().orientation;
                        int max_w = orientation == Configuration.ORIENTATION_PORTRAIT ? mResolution.getHeight() : mResolution.getWidth();
                        int max_h = orientation == Configuration.ORIENTATION_PORTRAIT ? mResolution.getWidth() : mResolution.getHeight();
                        left = (float) scanRegion.regionLeft / max_w;
                        right = (float) scanRegion.regionRight / max_w;
                        top = (float) scanRegion.regionTop / max_h;
                        bottom = (float) scanRegion.regionBottom / max_h;
                    }
                    break;
                default:
                    break;
            }
            if (mCameraView != null) {
                mCameraView.setScanRegionView(left, top, right, bottom);
            }
        } catch (CameraEnhancerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the requested ratio first so initCameraSetting can apply it later, then returns if
     * the value is negative or no active, unpaused session exists. Otherwise the ratio is clamped
     * to 1..maximum digital zoom and turned into a sensor crop region. That region is applied and
     * kept in mZoomRect, which manual focus and takePhoto reuse.
     */
    private void setZoomFactor(float factor) throws CameraEnhancerException {
        mZoomLevel = factor;
        if (factor < 0 || mPreviewRequestBuilder == null || mCaptureSession == null || mIsPaused) {
            return;
        }
        float maxZoom = mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (factor > maxZoom) {
            factor = maxZoom;
        } else if (factor < 1) {
            factor = 1;
        }
        Rect zoomRect = AutoFocusHelper.cropRegionForZoom(mCameraCharacteristics, factor);
        mPreviewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
        mZoomRect = zoomRect;
        try {
            if (mCaptureSession != null) {
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, backgroundHandler);
            }
        } catch (CameraAccessException e) {
            throw new CameraEnhancerException(e.getMessage());
        }
    }

    /**
     * Decides the zoom direction from where a detected region lies in the view. The region is
     * mapped from frame to view coordinates and compared with a centre box spanning 30–70% of the
     * width and 15–85% of the height (324,288–756,1632 on a 1080×1920 view). Inside gives state 1
     * and overlapping gives state 2; both restart the zoom timer. A null region falls back to the
     * algorithm's last zoom answer.
     */
    private void setZoomRegion(Rect cropRegion, int imageHeight) {
        if (mErrorCode != 0 || !mIfAutoZoom || System.currentTimeMillis() - timeOfStartMove <= 100) {
            return;
        }
        if (mCameraView == null) {
            return;
        }
        if (cropRegion != null) {
            Rect centerRegion = new Rect((int) (mCameraView.getWidth() * 0.30), (int) (mCameraView.getHeight() * 0.15),
                    (int) (mCameraView.getWidth() * 0.70), (int) (mCameraView.getHeight() * 0.85));
            Rect srcRegion = new Rect(0, 0, mResolution.getWidth(), mResolution.getHeight());
            Rect viewRegion = CameraUtil.ConvertFrameRegionToViewRegion(cropRegion, srcRegion, mRotation * 90, new Size(mCameraView.getWidth(), mCameraView.getHeight()));
            if (centerRegion.contains(viewRegion) || viewRegion.contains(centerRegion) || centerRegion.intersect(viewRegion)) {
                if (centerRegion.contains(viewRegion)) {
                    mZoomState = 1;
                } else {
                    mZoomState = 2;
                }
                lastIsZoom = true;
                timeToStartZoom = System.currentTimeMillis();
            }
        } else {
            if (mIfNeedZoom || mLastIfNeedZoom) {
                mZoomState = 3;
                lastIsZoom = true;
                timeToStartZoom = System.currentTimeMillis();
                mLastIfNeedZoom = mIfNeedZoom;
            }
        }
    }

    /**
     * Up to three images may be held at once; frames are delivered on the background handler,
     * which must exist before this runs.
     */
    private void setupImageReader() {
        mImageReader = ImageReader.newInstance(mResolution.getWidth(), mResolution.getHeight(), ImageFormat.YUV_420_888, 3);
        mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, backgroundHandler);
    }

    /**
     * Picks the largest 16:9 JPEG size with an area no greater than 4608 × 2592, else the largest
     * JPEG size. The ratio is compared within 1e-6 because float division is inexact.
     */
    private void setupImageReaderTakePic() {
        final int MAX_IMAGE_WIDTH = 4608; //代表16:9比例下最大的宽度
        final int MAX_IMAGE_HEIGHT = 2592; //代表16:9比例下高度
        Size largest = new Size(MAX_IMAGE_WIDTH, MAX_IMAGE_HEIGHT);
        StreamConfigurationMap map = mCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        //获取摄像头支持的JPEG尺寸
        Size[] sizes = map.getOutputSizes(ImageFormat.JPEG);
        //对图片尺寸进行排序
        for (int i = 0; i < sizes.length - 1; i++) {
            for (int j = 0; j < sizes.length - 1 - i; j++) {
                if (sizes[j].getHeight() * sizes[j].getWidth() < sizes[j + 1].getHeight() * sizes[j + 1].getWidth()) {
                    Size temp = new Size(sizes[j + 1].getWidth(), sizes[j + 1].getHeight());
                    sizes[j + 1] = new Size(sizes[j].getWidth(), sizes[j].getHeight());
                    sizes[j] = temp;
                }
            }
        }
        // Sizes now run largest area first, so the first 16:9 size within the cap wins: from
        // 4000×3000, 3840×2160 and 1920×1080, 3840×2160 is chosen.
        for (Size size : sizes) {
            if (Math.abs((float) size.getHeight() / size.getWidth() - 9f / 16f) < 0.000001 && (size.getWidth() * size.getHeight() <= largest.getWidth() * largest.getHeight())) {
                //寻找不超过上限的最大16:9尺寸
                largest = size;
                break;
            }
        }
        // Without a fitting 16:9 size the largest size the camera offers is used.
        if (!Arrays.asList(sizes).contains(largest)) {
            largest = sizes[0];
        }
        // One image at a time, so each capture must be read and closed before the next one can
        // arrive.
        mImageReaderTakePic = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 1);
        mImageReaderTakePic.setOnImageAvailableListener(mOnImageAvailableListenerTakePic, backgroundHandler);
    }

    /**
     * Creates the thread and handler only if they are absent, so repeated opens reuse them until
     * destroyThread clears both.
     */
    private void startBackgroundThread() {
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("backgroundThread");
            backgroundThread.start();
        }
        if (backgroundHandler == null) {
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    /**
     * Returns the builder to continuous autofocus (or AF off when unsupported) with zero-weight AF
     * and AE regions; skipped while a fixed focus distance is in use.
     */
    private void updateAutoFocus() {
        if (mIfUseFocalLength) {
            return;
        }
        if (!mAutoFocusSupported) {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_OFF);
        } else {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        }
        mAFRegions = AutoFocusHelper.getZeroWeightRegion();
        mAERegions = AutoFocusHelper.getZeroWeightRegion();
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, mAFRegions);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, mAERegions);
    }

    /**
     * Converts a normalized point into AF and AE metering rectangles inside the current zoom crop
     * (or the full active array when not zoomed), taking sensor orientation into account. It
     * switches to AF_MODE_AUTO so a trigger runs a single scan, and is skipped while a fixed focus
     * distance is in use.
     */
    private void updateManualFocus(float x, float y) {
        if (mIfUseFocalLength) {
            return;
        }
        int sensorOrientation = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        mCropRegionForZoom = mZoomRect;
        if (mCropRegionForZoom == null) {
            mCropRegionForZoom = mCameraCharacteristics.get(
                    CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        }
        mAFRegions = AutoFocusHelper.afRegionsForNormalizedCoord(x, y,
                mCropRegionForZoom, sensorOrientation);
        mAERegions = AutoFocusHelper.aeRegionsForNormalizedCoord(x, y,
                mCropRegionForZoom, sensorOrientation);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, mAFRegions);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, mAERegions);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_AUTO);
    }

    /**
     * The list is created on first use. The same listener can be added twice and is then called
     * twice per frame. Always returns 0.
     */
    @Override
    public int addListener(DCEFrameListener listener) {
        if (mDCEFrameListeners == null) {
            mDCEFrameListeners = new ArrayList<DCEFrameListener>();
        }
        mDCEFrameListeners.add(listener);
        return 0;
    }

    /**
     * Empties the buffer and wakes waiters before the asynchronous close, then destroys the focus
     * helper.
     */
    @Override
    public void close() throws CameraEnhancerException {
        framelock.lock();
        try {
            mframeList.clear();
            framelockcondition.signalAll();
        } finally {
            framelock.unlock();
        }
        closeCamera();
        mCameraFocusUtil.destroy();
    }

    /**
     * Clears the given bits from featuresEnabled, then turns off each mode they name; bit 4 turns
     * off both autofocus helpers, and bit 0x10 also returns zoom to 1x.
     */
    @Override
    public void disableFeatures(int features) {
        featuresEnabled &= ~features;

        if ((features & 1) != 0) {
            enableFrameFilter(false);
        }
        if ((features & 4) != 0) {
            enableRegularAutoFocus(false);
            enableAutoFocusOnSharpnessChange(false);
        }
        if ((features & 8) != 0) {
            enableFastMode(false);
        }
        if ((features & 0x10) != 0) {
            enableAutoZoom(false);
        }
        if ((features & 0x20) != 0) {
            mIfUseSmartTorch = false;
        }
        if ((features & 2) != 0) {
            try {
                enableSensorControl(false);
            } catch (CameraEnhancerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the bits first, then switches on the matching modes. If no sensor exists, bit 2 is
     * cleared again and the error is only printed.
     */
    @Override
    public void enableFeatures(int features) throws CameraEnhancerException {
        featuresEnabled |= features;

        if ((features & 1) != 0) {
            enableFrameFilter(true);
        }
        if ((features & 4) != 0) {
            enableRegularAutoFocus(true);
            enableAutoFocusOnSharpnessChange(true);
        }
        if ((features & 8) != 0) {
            enableFastMode(true);
        }
        if ((features & 0x10) != 0) {
            enableAutoZoom(true);
        }
        if ((features & 0x20) != 0) {
            mIfUseSmartTorch = true;
        }
        if ((features & 2) != 0) {
            try {
                enableSensorControl(true);
            } catch (CameraEnhancerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops references and pending blur messages when the object is collected.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        mContext = null;
        mCameraFocusUtil = null;
        if (mBlurHandler != null) {
            mBlurHandler.removeCallbacksAndMessages(null);
            mBlurHandler = null;
        }
    }

    /**
     * Focuses once at the view centre, then resumes autofocus after 3 seconds. Rotating (0.5, 0.5)
     * about itself leaves it unchanged, so every rotation focuses at the same normalized point.
     */
    public void focusAtCenter() throws CameraEnhancerException {
        if (mCurrentCameraState != EnumCameraState.OPENED || mIsPaused) {
            return;
        }
        if (mCameraView == null) {
            return;
        }
        int rotation = mDisplay.getRotation();
        float[] point = {0.5f, 0.5f};
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation * 90, 0.5f, 0.5f);
        matrix.mapPoints(point);
        float x = point[0];
        float y = point[1];
        if (mPreviewRequestBuilder != null) {
            updateManualFocus(x, y);
            if (mCaptureSession != null) {
                try {
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                    mCaptureSession.capture(mPreviewRequestBuilder.build(), mCaptureCallback, null);
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                    mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                            mCaptureCallback, backgroundHandler);
                } catch (Exception e) {
                    throw new CameraEnhancerException(e.getMessage());
                }
            }
            resumeAutoFocusAfterManualFocus();
        }
    }

    /**
     * Labels every camera id with its facing: id 1 facing front becomes FACING_FRONT_CAMERA_1, the
     * form selectCamera(String) accepts. An access failure returns null.
     */
    @Override
    public String[] getAllCameras() {
        try {
            if (mOriginalCamerasList == null) {
                mOriginalCamerasList = mCameraManager.getCameraIdList();
            }
            String[] selIds = new String[mOriginalCamerasList.length];

            //按朝向生成相机ID列表
            for (int i = 0; i < mOriginalCamerasList.length; ++i) {
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(mOriginalCamerasList[i]);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                    selIds[i] = "FACING_BACK_CAMERA_" + mOriginalCamerasList[i];
                } else if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    selIds[i] = "FACING_FRONT_CAMERA_" + mOriginalCamerasList[i];
                } else if (facing == CameraCharacteristics.LENS_FACING_EXTERNAL) {
                    selIds[i] = "FACING_EXTERNAL_CAMERA_" + mOriginalCamerasList[i];
                }
            }
            return selIds;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clips the requested range to 1..maximum zoom. With maximum 8 the default 1–6 stays 1–6; with
     * maximum 4 it becomes 1–4; a range wholly above the maximum, such as 10–12 with maximum 4,
     * collapses to 4–4.
     */
    @Override
    public Range<Float> getAutoZoomRange() {
        Range<Float> supportedRange = new Range<>(1f, getMaxZoomFactor());
        if (mAutoZoomRange.getLower() > supportedRange.getUpper()) {
            return Range.create(supportedRange.getUpper(), supportedRange.getUpper());
        } else if (mAutoZoomRange.getUpper() < supportedRange.getLower()) {
            return Range.create(supportedRange.getLower(), supportedRange.getLower());
        }
        return supportedRange.intersect(mAutoZoomRange);
    }

    /**
     * Uses the open camera's characteristics when loaded, and reports back when no id is set.
     * Otherwise the facing constant of the selected id is mapped by (facing + 1) % 2: back (1)
     * gives 0 and front (0) gives 1. External cameras give null on both paths.
     */
    @Override
    public EnumCameraPosition getCameraPosition() {
        if (mCameraCharacteristics != null) {
            Integer facing = mCameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                return EnumCameraPosition.CP_BACK;
            } else if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                return EnumCameraPosition.CP_FRONT;
            }
            return null;
        } else if (mCameraId == null) {
            return EnumCameraPosition.CP_BACK;
        } else {
            Integer facing = CameraCharacteristics.LENS_FACING_BACK;
            try {
                facing = mCameraManager.getCameraCharacteristics(mCameraId).get(CameraCharacteristics.LENS_FACING);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            if (facing == CameraCharacteristics.LENS_FACING_EXTERNAL) {
                return null;
            }
            return EnumCameraPosition.fromValue((facing + 1) % 2);
        }
    }

    @Override
    public EnumCameraState getCameraState() {
        return mCurrentCameraState;
    }

    @Override
    public DCECameraView getCameraView() {
        return mCameraView;
    }

    /**
     * Returns the newest buffered frame, or null when the camera is not opened, is paused, or no
     * frame has arrived. With isKeep false the frame is also removed, so with the default buffer
     * length of one the next call returns null until another frame is processed.
     */
    public DCEFrame getFrameFromBuffer(boolean isKeep) {
        // isKeep:true : Do not remove frames from the buffer; false: Remove frames from the buffer.
        if (mCurrentCameraState != EnumCameraState.OPENED || mIsPaused) {
            return null;
        }
        framelock.lock();
        try {
            if (mframeList.isEmpty()) {
                return null;
            } else {
                DCEFrame frame = mframeList.get(mframeList.size() - 1);
                if (!isKeep) {
                    mframeList.remove(mframeList.size() - 1);
                    return frame;
                } else {
                    return frame;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            framelock.unlock();
        }
    }

    @Override
    public int getFrameRate() {
        return mFps;
    }

    /**
     * Reads the selected camera's maximum digital zoom, using id 0 before any id is set; returns
     * 10 when the characteristics cannot be read.
     */
    @Override
    public float getMaxZoomFactor() {
        CameraCharacteristics characteristics = null;
        try {
            characteristics = mCameraManager.getCameraCharacteristics(mCameraId == null ? "0" : mCameraId);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return 10;
        }
        return characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
    }

    @Override
    public Size getResolution() {
        return mResolution;
    }

    /**
     * Returns the sorted size list from getSizeList, or an empty list if that call fails.
     */
    @Override
    public List<Size> getResolutionList() {
        List<Size> resolutionList = new ArrayList<>();
        try {
            resolutionList = getSizeList(mCameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resolutionList;
    }

    /**
     * Get current ScanRegion
     *
     * @return RegionDefinition
     */
    @Override
    public RegionDefinition getScanRegion() {
        return mScanRegion;
    }

    @Override
    public boolean getScanRegionVisible() {
        if (mCameraView != null && mCameraView.getScanRegionView().getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Returns the label from getAllCameras at the position given by the numeric camera id, so id 1
     * gives the second label.
     */
    @Override
    public String getSelectedCamera() {
        if (null == mCamerasList) {
            mCamerasList = getAllCameras();
        }
        return null != mCamerasList ? mCamerasList[Integer.parseInt(mCameraId)] : null;
    }

    /**
     * True when every bit of feature is enabled: with enabled bits 0b0101, feature 4 gives true
     * and 6 gives false; feature 0 is always true.
     */
    @Override
    public boolean isFeatureEnabled(int feature) {
        return (feature | featuresEnabled) == featuresEnabled;
    }

    /**
     * Stops the repeating request and empties the buffer. Frames stop arriving, and setters store
     * their values instead of sending them until resume or open.
     */
    @Override
    @Deprecated
    public void pause() throws CameraEnhancerException {
        if (mCurrentCameraState != EnumCameraState.OPENED || mIsPaused || mCaptureSession == null) {
            return;
        }
        try {
            mCaptureSession.stopRepeating();
            mIsPaused = true;
        } catch (Exception e) {
            throw new CameraEnhancerException(e.getMessage());
        }
        framelock.lock();
        try {
            mframeList.clear();
            framelockcondition.signalAll();
        } finally {
            framelock.unlock();
        }
    }

    @Override
    public void removeListener(DCEFrameListener listener) {
        mDCEFrameListeners.remove(listener);
    }

    /**
     * Restarts the repeating request with the current builder, so settings written into it while
     * paused take effect now.
     */
    @Override
    @Deprecated
    public void resume() throws CameraEnhancerException {
        if (mCurrentCameraState != EnumCameraState.OPENED || mCaptureSession == null) {
            return;
        }
        try {
            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, backgroundHandler);
            mIsPaused = false;
        } catch (Exception e) {
            throw new CameraEnhancerException(e.getMessage());
        }
    }

    @Override
    public void setAutoZoomRange(Range<Float> range) {
        mAutoZoomRange = range;
    }

    @Override
    public void setCameraStateListener(DCECameraStateListener listener) {
        this.mCameraStateListener = listener;
    }

    /**
     * Attaches a view and wires its gestures. A tap on the texture focuses at that point, given as
     * fractions of the view size. Scan-region resizes redraw the region, or reset the box to the
     * full size when none is set. The torch button toggles between on and off. The view must be
     * set before open for the texture-view path to be used.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setCameraView(DCECameraView cameraView) {
        this.mCameraView = cameraView;
        if (mCameraView == null) {
            return;
        }
        if (mScanRegion != null) {
            setScanRegionView(mScanRegion);
            mCameraView.setScanRegionVisible(true);
        }
        mCameraView.mTextureView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                try {
                    focusAtPoint(e.getX() / mCameraView.mTextureView.getWidth(), e.getY() / mCameraView.mTextureView.getHeight());
                } catch (CameraEnhancerException e1) {
                    e1.printStackTrace();
                }
                return super.onSingleTapUp(e);
            }
        });
        mCameraView.mScanRegionView.setOnSizeChangedListener(new BoxView.SizeChangedListener() {
            @Override
            public void onSizeChanged(BoxView boxView, int w, int h) {
                if (mScanRegion != null) {
                    setScanRegionView(mScanRegion);
                } else {
                    boxView.reSetboxview(0, 0, w, h);
                }
            }
        });
        final CustomizedBtnView btnTorch = mCameraView.getBtnTorch();
        if (btnTorch != null) {
            btnTorch.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    try {
                        if (mCurrentTorchState == TorchState.TORCH_STATE_OFF) {
                            turnOnTorch();
                            btnTorch.setBackground(mCameraView.imgTorchOpen);
                        } else {
                            turnOffTorch();
                            btnTorch.setBackground(mCameraView.imgTorchClose);
                        }
                    } catch (CameraEnhancerException e1) {
                        e1.printStackTrace();
                    }
                    return super.onSingleTapUp(e);
                }
            });
        }
    }

    /**
     * Set frame rate.
     *
     * @param fps Frame rate.
     */
    @Override
    @Deprecated
    public void setFrameRate(int fps) throws CameraEnhancerException {
        // Without characteristics, the rate is stored for initCameraSetting. Otherwise the
        // supported ranges are sorted by upper bound, then lower bound, and the last range whose
        // upper bound is at most fps is used, or the lowest range if none fits. With ranges
        // [15,15], [7,30], [15,30], [30,30]: fps 24 gives [15,15], fps 30 gives [30,30], and fps
        // 10 gives [15,15].
        if (mCameraCharacteristics == null) {
            mFrameRateValue = fps;
            return;
        }
        Range[] ranges = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (ranges == null || ranges.length <= 0) return;
        Range temp;
        for (int i = 0; i < ranges.length; i++) {
            for (int j = ranges.length - 1; j > i; j--) {
                if (((int) (ranges[j].getUpper())) < ((int) (ranges[j - 1].getUpper()))) {
                    temp = new Range(ranges[j - 1].getLower(), ranges[j - 1].getUpper());
                    ranges[j - 1] = new Range(ranges[j].getLower(), ranges[j].getUpper());
                    ranges[j] = temp;
                } else if ((ranges[j].getUpper()).equals(ranges[j - 1].getUpper())
                        && ((int) (ranges[j].getLower())) < ((int) (ranges[j - 1].getLower()))) {
                    temp = new Range(ranges[j - 1].getLower(), ranges[j - 1].getUpper());
                    ranges[j - 1] = new Range(ranges[j].getLower(), ranges[j].getUpper());
                    ranges[j] = temp;
                }
            }
        }
        temp = null;
        for (Range range : ranges) {
            if (((int) (range.getUpper())) <= fps) {
                temp = range;
            }
        }
        if (temp == null) {
            temp = ranges[0];
        }
        // A positive fps is remembered for new sessions; zero or less clears that memory but still
        // applies the lowest range to the current builder.
        if (fps > 0) {
            mSuitableRange = temp;
        } else {
            mSuitableRange = null;
        }
        if (mPreviewRequestBuilder != null) {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, temp);
            if (mCurrentCameraState != EnumCameraState.OPENED || mIsPaused) {
                return;
            }
            try {
                if (mCaptureSession != null) {
                    mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, backgroundHandler);
                }
            } catch (CameraAccessException e) {
                throw new CameraEnhancerException(e.getMessage());
            }
        }
    }

    /**
     * Stores the preset, then picks the largest listed size whose area fits its cap: 1920×1080 for
     * AUTO and 1080P, 640×480 for 480P, 1280×720 for 720P, and fixed pixel counts for 2K and 4K.
     * From 3840×2160, 1920×1080 and 1280×720, AUTO picks 1920×1080, while 480P finds nothing and
     * falls back to the smallest, 1280×720. A change reopens an opened or opening camera, and
     * pixel scan regions are clamped again.
     */
    @Override
    public void setResolution(EnumResolution resolution) throws CameraEnhancerException {
        this.mResolutionSetting = resolution;

        if (mResolutions == null) {
            mResolutions = getSizeList(mCameraId);
        }
        // When no size list is available, the YUV sizes are sorted here and the largest within
        // 1920×1080 is taken directly, without the preset and without reopening.
        if (mResolutions == null) {
            try {
                CameraCharacteristics characteristics = getCameraCharacteristics(mCameraId);
                if (characteristics != null) {
                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        Size[] yuvSizes = map.getOutputSizes(ImageFormat.YUV_420_888);
                        for (int i = 0; i < yuvSizes.length - 1; i++) {
                            for (int j = 0; j < yuvSizes.length - 1 - i; j++) {
                                if (yuvSizes[j].getHeight() * yuvSizes[j].getWidth() < yuvSizes[j + 1].getHeight() * yuvSizes[j + 1].getWidth()) {
                                    Size temp = new Size(yuvSizes[j + 1].getWidth(), yuvSizes[j + 1].getHeight());
                                    yuvSizes[j + 1] = new Size(yuvSizes[j].getWidth(), yuvSizes[j].getHeight());
                                    yuvSizes[j] = temp;
                                }
                            }
                        }
                        for (Size size : yuvSizes) {
                            if (size.getWidth() * size.getHeight() <= 1920 * 1080) {
                                mResolution = size;
                                break;
                            }
                        }
                    }
                }
            } catch (CameraAccessException e) {
                throw new CameraEnhancerException(e.getMessage());
            }
            return;
        }
        Size previousResolution = mResolution;
        mResolution = null;
        boolean isChanged = false;
        if (resolution == EnumResolution.RESOLUTION_AUTO) {
            for (Size size : mResolutions) {
                if (size.getWidth() * size.getHeight() <= 1920 * 1080) {
                    if (previousResolution != null && (size.getWidth() != previousResolution.getWidth() || size.getHeight() != previousResolution.getHeight())) {
                        isChanged = true;
                    }
                    mResolution = size;
                    break;
                }
            }
        } else if (resolution == EnumResolution.RESOLUTION_480P) {
            for (Size size : mResolutions) {
                if (size.getWidth() * size.getHeight() <= 640 * 480) {
                    if (previousResolution != null && (size.getWidth() != previousResolution.getWidth() || size.getHeight() != previousResolution.getHeight())) {
                        isChanged = true;
                    }
                    mResolution = size;
                    break;
                }
            }
        } else if (resolution == EnumResolution.RESOLUTION_720P) {
            for (Size size : mResolutions) {
                if (size.getWidth() * size.getHeight() <= 1280 * 720) {
                    if (previousResolution != null && (size.getWidth() != previousResolution.getWidth() || size.getHeight() != previousResolution.getHeight())) {
                        isChanged = true;
                    }
                    mResolution = size;
                    break;
                }
            }
        } else if (resolution == EnumResolution.RESOLUTION_1080P) {
            for (Size size : mResolutions) {
                if (size.getWidth() * size.getHeight() <= 1920 * 1080) {
                    if (previousResolution != null && (size.getWidth() != previousResolution.getWidth() || size.getHeight() != previousResolution.getHeight())) {
                        isChanged = true;
                    }
                    mResolution = size;
                    break;
                }
            }
        } else if (resolution == EnumResolution.RESOLUTION_2K) {
            for (Size size : mResolutions) {
                if (size.getWidth() * size.getHeight() <= 4064256) {
                    if (previousResolution != null && (size.getWidth() != previousResolution.getWidth() || size.getHeight() != previousResolution.getHeight())) {
                        isChanged = true;
                    }
                    mResolution = size;
                    break;
                }
            }
        } else if (resolution == EnumResolution.RESOLUTION_4K) {
            for (Size size : mResolutions) {
                if (size.getWidth() * size.getHeight() <= 11943936) {
                    if (previousResolution != null && (size.getWidth() != previousResolution.getWidth() || size.getHeight() != previousResolution.getHeight())) {
                        isChanged = true;
                    }
                    mResolution = size;
                    break;
                }
            }
        }
        if (mResolution == null && mResolutions != null) {
            mResolution = mResolutions.get(mResolutions.size() - 1);
            if (previousResolution != null && (mResolution.getWidth() != previousResolution.getWidth() || mResolution.getWidth() != previousResolution.getWidth())) {
                isChanged = true;
            }
        }
        if (mResolution != null && mScanRegion != null) {
            if (mScanRegion.regionMeasuredByPercentage == 0) {
                fitRegion(mScanRegion);
            }
        }
        if (isChanged) {
            if (mCurrentCameraState == EnumCameraState.OPENED || mCurrentCameraState == EnumCameraState.OPENING) {
                closeCamera();
                openCamera();
            }
        }
    }

    /**
     * Rejects inverted regions and measure modes other than 0 (pixels) and 1 (percent) with
     * -10038. The region is copied before clamping, so the caller's object keeps its values. Null
     * clears cropping, resets the drawn box to the full view and hides it.
     */
    @Override
    public void setScanRegion(RegionDefinition scanRegion) throws CameraEnhancerException {
        if (scanRegion != null) {
            if (scanRegion.regionLeft > scanRegion.regionRight ||
                    scanRegion.regionTop > scanRegion.regionBottom ||
                    (scanRegion.regionMeasuredByPercentage != 1 &&
                            scanRegion.regionMeasuredByPercentage != 0)) {
                throw new CameraEnhancerException(-10038, "The input parameter is invalid.");
            }
        }
        if (scanRegion == null) {
            mScanRegion = null;
            setScanRegionView(new RegionDefinition(0, 0, 100, 100, 1));
            if (mCameraView == null) {
                return;
            }
            mCameraView.setScanRegionVisible(false);
        } else {
            RegionDefinition regionDefinition = new RegionDefinition(scanRegion.regionLeft, scanRegion.regionTop,
                    scanRegion.regionRight, scanRegion.regionBottom, scanRegion.regionMeasuredByPercentage);
            mScanRegion = regionDefinition;
            fitRegion(regionDefinition);
            if (mCameraView == null) {
                return;
            }
            setScanRegionView(regionDefinition);
            mCameraView.setScanRegionVisible(true);
        }
    }

    @Override
    public void setScanRegionVisible(boolean visible) {
        if (mCameraView != null) {
            mCameraView.setScanRegionVisible(visible);
        }
    }

    /**
     * Rejects factors below 1. Larger ones are capped at the maximum digital zoom of the selected
     * camera (id 0 if none), then applied now or stored until a session exists.
     */
    @Override
    public void setZoom(float factor) throws CameraEnhancerException {
        if (factor < 1) {
            throw new CameraEnhancerException("the minimum zoom factor is 1.0");
        }
        CameraCharacteristics characteristics = null;
        try {
            characteristics = mCameraManager.getCameraCharacteristics(mCameraId == null ? "0" : mCameraId);
        } catch (CameraAccessException e) {
            throw new CameraEnhancerException(e.getMessage());
        }
        final Float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        setZoomFactor(factor > maxZoom ? maxZoom : factor);
    }

    /**
     * Sends one JPEG capture to the still reader on the running session; the bytes arrive later
     * through the photo listener, which each call replaces. The JPEG orientation uses the same
     * formula as frame orientation, and the current zoom crop is kept. Does nothing if no device
     * is open.
     */
    @Override
    public void takePhoto(DCEPhotoListener takePhotoListener) {
        if (mCameraDevice == null) {
            return;
        }
        mPhotoListener = takePhotoListener;
        try {
            // This is the CaptureRequest.Builder that we use to take a picture.
            final CaptureRequest.Builder captureBuilder =
                    mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            captureBuilder.addTarget(mImageReaderTakePic.getSurface());

            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, (450 - mRotation * 90) % 360);
            captureBuilder.set(CaptureRequest.JPEG_QUALITY, (byte) 100);
            if (mZoomRect != null) {
                captureBuilder.set(CaptureRequest.SCALER_CROP_REGION, mZoomRect);
            }
            mCaptureSession.capture(captureBuilder.build(), null, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void turnOffTorch() throws CameraEnhancerException {
        setDesiredTorchState(TorchState.TORCH_STATE_OFF);
    }

    @Override
    public void turnOnTorch() throws CameraEnhancerException {
        setDesiredTorchState(TorchState.TORCH_STATE_ON);
    }

    /**
     * Reads a JSON settings file and applies fast-mode crops, exposure time, ISO, fixed focus
     * distance and focus-helper timings, then hands the path to the native algorithm, whose result
     * decides the errors -10004 and -10005. Read and parse errors on this side are ignored, but an
     * invalid FastMode section throws. Missing keys reset settings: −1 for exposure, ISO and focus
     * distance restores automatic control, and the intervals fall back to 3000, 500 and 50.
     */
    @Override
    public void updateAdvancedSettingsFromFile(String filePath) throws CameraEnhancerException {
        int ret = 0;
        try {
            FileInputStream inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            JSONObject json = new JSONObject(new String(buffer));
            getCropRectsFromJson(json);

            try {
                setExposureTime(json.optLong("androidExposureTime", -1L));
            } catch (Exception e) {
            }
            try {
                setISO(json.optInt("iso", -1));
            } catch (Exception e) {
            }
            double focalLength = json.optDouble("focalLength", -1);
            setFocalLength((float) focalLength);

            int autoFocusInterval = json.optInt("autoFocusInterval", 3000);
            if (autoFocusInterval > 0) {
                mCameraFocusUtil.setFocusTimems(autoFocusInterval);
            }
            int autoFocusTerminateTime = json.optInt("autoFocusTerminateTime", 500);
            if (autoFocusTerminateTime > 0) {
                mCameraFocusUtil.setTerminateFocusByTime(autoFocusTerminateTime);
            }
            int sensorControlSensitivity = json.optInt("sensorControlSensitivity", 50);
            if (sensorControlSensitivity > 0) {
                mCameraFocusUtil.setSensorThreshold(sensorControlSensitivity);
            }
        } catch (IOException e) {
        } catch (JSONException e) {
        }
        ret = mCamAlgorithm.loadParamJson(filePath);
        if (ret == -10004) {
            throw new CameraEnhancerException(ret, "Can not find the file.");
        } else if (ret == -10005) {
            throw new CameraEnhancerException(ret, "Failed to parse the JSON data.");
        }
    }

    /**
     * Same as the file variant, except that text which is not JSON throws -10005 at once, and the
     * native algorithm receives the re-serialized JSON.
     */
    @Override
    public void updateAdvancedSettingsFromString(String paramsString) throws CameraEnhancerException {
        int ret = 0;
        JSONObject json = null;
        try {
            json = new JSONObject(paramsString);
        } catch (JSONException e) {
            throw new CameraEnhancerException(-10005, "Failed to parse the JSON data.");
        }
        getCropRectsFromJson(json);
        try {
            setExposureTime(json.optLong("androidExposureTime", -1L));
        } catch (Exception e) {
        }
        try {
            setISO(json.optInt("iso", -1));
        } catch (Exception e) {
        }
        double focalLength = json.optDouble("focalLength", -1);
        setFocalLength((float) focalLength);

        int autoFocusInterval = json.optInt("autoFocusInterval", 3000);
        if (autoFocusInterval > 0) {
            mCameraFocusUtil.setFocusTimems(autoFocusInterval);
        }
        int autoFocusTerminateTime = json.optInt("autoFocusTerminateTime", 500);
        if (autoFocusTerminateTime > 0) {
            mCameraFocusUtil.setTerminateFocusByTime(autoFocusTerminateTime);
        }
        int sensorControlSensitivity = json.optInt("sensorControlSensitivity", 50);
        if (sensorControlSensitivity > 0) {
            mCameraFocusUtil.setSensorThreshold(sensorControlSensitivity);
        }

        ret = mCamAlgorithm.LoadParamJsonString(json.toString());
        if (ret == -10005) {
            throw new CameraEnhancerException(ret, "Failed to parse the JSON data.");
        }
    }

    /**
     * AsyncTask that initializes the license and reports the result to the listener.
     */
    public static class DCEGetLicenseTaskEx extends AsyncTask<Void, Integer, String> {
        private DCELicenseVerificationListener mListener;
        private String mLicense;

        private DCEGetLicenseTaskEx(String license, DCELicenseVerificationListener listener) {
            this.mListener = listener;
            this.mLicense = license;
        }

        /**
         * Verifies the license on the AsyncTask worker thread, stores the error code in the shared
         * static field and calls the listener from that same thread, so listeners must post to the
         * UI thread themselves.
         */
        @Override
        public String doInBackground(Void... arg0) {
            CameraEnhancerException ex = CameraEnhancerAlgorithm.initLicense(mLicense);
            mErrorCode = ex.errorCode;
            if (ex.errorCode == 0) {
                if (mListener != null) {
                    mListener.DCELicenseVerificationCallback(true, null);
                }
            } else {
                if (mListener != null) {
                    mListener.DCELicenseVerificationCallback(false, ex);
                }
            }
            return null;
        }
    }

}
