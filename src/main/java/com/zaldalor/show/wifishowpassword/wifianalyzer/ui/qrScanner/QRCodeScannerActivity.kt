package com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics

import ads.ActivityViewModel
import ads.AppOpenAdState
import androidx.lifecycle.j1_2
import barcode.EncodingException
import base.DisplayModeHelper
import com.bumptech.glide.d_2
import app.ui.binding.ActivityQrcodeBinding
import delegates.ActivityCoroutineHelper
import kotlin.jvm.internal.Ref
import app.billing.NetworkMonitor
import qrcode.QrEncoder
import app.qrscan.ClipboardCopyListener
import app.qrscan.DialogActionListener
import app.qrscan.DialogButtonListener
import app.qrscan.QrScannerViewFactory
import app.wifi.tasks.ClickActionListener
import util.AdTracker

/**
 * Shows the SSID and password parsed from the scanned text, along with a QR image of that text.
 */
class QRCodeScannerActivity : ActivityViewModel() {

    val binding: ActivityQrcodeBinding by ActivityCoroutineHelper.lazyValue(
        QrScannerViewFactory(this, 0)
    )
    var loaded = false
    val infoKey = "qrCodeInfo"
    val scannerViewModel by ActivityCoroutineHelper.lazyValue(
        QrScannerViewFactory(this, 1)
    )

    val appOpenAdLazy by ActivityCoroutineHelper.lazyValue(
        QrScannerViewFactory(this, 2)
    )
    var qrBitmap: Bitmap? = null

    /**
     * Returns the qrBitmap field. If encoding fails, the field keeps its earlier value, which may
     * be null.
     */
    fun generateQrBitmap(data: String): Bitmap? {
        try {

            // Get screen dimensions
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            val smallestDimension = if (width < height) width else height

            // Scale size to 75% of smallest dimension
            val size = (smallestDimension * 0.75).toInt()
            try {
                val bitMatrix =
                    QrEncoder.encode(data, size, size)
                // Each pixel is set explicitly: black where the matrix bit is set, white
                // elsewhere.
                qrBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                for (x in 0 until size) {
                    for (y in 0 until size) {
                        qrBitmap?.setPixel(
                            x,
                            y,
                            if (bitMatrix.isSet(x, y)) Color.BLACK else Color.WHITE
                        )
                    }
                }
            } catch (e: EncodingException) {
                e.printStackTrace()
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return qrBitmap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        DisplayModeHelper.setMode(1)
        NetworkMonitor.register(this)
        NetworkMonitor.networkLiveData.e(this, j1_2(10) { isConnected ->
            loaded = if (isConnected == true) {
                false
            } else {
                !loaded
            }
        })
        try {
            // Shared with the click listeners below
            val stringSsid = Ref.ObjectRef<String>()
            stringSsid.element = "invalid QR Code"
            val stringPassphrase = Ref.ObjectRef<String>()
            stringPassphrase.element = "invalid QR Code"
            val pair = Ref.ObjectRef<Pair<String, String>?>()

            val resultString = intent.getStringExtra("data")
            // Parsing and the bitmap are both skipped for null or empty data, so qrBitmap stays
            // null.
            if (!resultString.isNullOrEmpty()) {
                pair.element = parseSsidPassword(resultString)
                qrBitmap = generateQrBitmap(resultString)
            }
            val parsed = pair.element
            if (parsed != null) {
                stringSsid.element = parsed.first
                stringPassphrase.element = parsed.second
            }
            binding.ssidText.text = stringSsid.element
            binding.passwordText.text = stringPassphrase.element

            binding.qrDataButton.setOnClickListener(ClickActionListener(1, this, resultString))
            binding.copyButton.setOnClickListener(
                ClipboardCopyListener(
                    this,
                    stringSsid,
                    stringPassphrase
                )
            )
            binding.networkActionButton.setOnClickListener(
                DialogActionListener(
                    this,
                    pair,
                    0
                )
            )
            binding.ssidActionButton.setOnClickListener(
                DialogActionListener(
                    this,
                    stringSsid,
                    1
                )
            )
            binding.passwordActionButton.setOnClickListener(
                DialogActionListener(
                    this,
                    stringPassphrase,
                    2
                )
            )

        } catch (e: Exception) {
            e.printStackTrace()
            AdTracker.showToast(this@QRCodeScannerActivity, "Error processing scan result")
        }
        binding.backButton.setOnClickListener(
            DialogButtonListener(
                this,
                0
            )
        )
    }


    override fun onResume() {
        super.onResume()
        // A null prefs defaults to 1 and subscribes to ad status. A missing key gives 0 and hides
        // the banner.
        val shouldShowAppOpenAd = (AdTracker.prefs?.getLong("OnResume_AppOpenAd", 0L) ?: 1L).toInt()
        if (shouldShowAppOpenAd == 1) {
        AppOpenAdState.status.e(this, j1_2(10) { isLoaded ->
        val bannerAdView = binding.bannerAd

            // When true, the banner is shown and loaded is left unchanged. False sets loaded to
            // false, and null flips it.
            loaded = if (isLoaded != null) {
                if (isLoaded) {
                    d_2.T(bannerAdView)
                    return@j1_2
                }
                false
            } else {
                !loaded
            }
        })
        }else{
            d_2.E(binding.bannerAd)

        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // Extracts the SSID (S:) and password (P:) fields from a WIFI: QR payload
        fun parseSsidPassword(input: String): Pair<String, String>? {
            try {
                var ssid: String? = null
                var password: String? = null

                for (item in input.split(';')) {
                    if (item.startsWith("S:")) {
                        // The indices come from the first "S:" in the whole input, not from the
                        // item itself.
                        val ssidStartIndex = input.indexOf("S:") + 2
                        val ssidEndIndex = input.indexOf(";", ssidStartIndex)
                        ssid = input.substring(ssidStartIndex, ssidEndIndex)
                    }
                    if (item.startsWith("P:")) {
                        val passwordStartIndex = input.indexOf("P:") + 2
                        // Without a closing ';' this is -1, substring throws, and the method
                        // returns null.
                        val passwordEndIndex = input.indexOf(";", passwordStartIndex)
                        password = input.substring(passwordStartIndex, passwordEndIndex)
                    }

                }
                if (ssid != null && password != null) {
                    return Pair(ssid, password)
                }
                return null
            }
            catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}
