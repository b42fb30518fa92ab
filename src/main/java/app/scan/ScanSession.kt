package app.scan

import android.hardware.Camera

/**
 * One open camera and the analyzer that reads its preview frames.
 */
class ScanSession(val camera: Camera, val analyzer: FrameAnalyzer?)
