/*
 * Shows the outcome of a scan. The text from the "data" extra is parsed as a WIFI: payload into an
 * SSID and a password, redrawn as a QR bitmap sized to the screen, and wired to the save, copy,
 * share, connect and copy-password buttons. The SSID, passphrase and parsed pair live in
 * Ref.ObjectRef holders, so every listener shares the values set in onCreate. The loaded flag is
 * rewritten both by the network observer and by the app-open ad observer registered in onResume.
 * The banner's visibility follows the stored "OnResume_AppOpenAd" setting.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics

import base.BaseActivity
import ads.AppOpenAdState
import androidx.lifecycle.Observer
import androidx.appcompat.app.AppCompatDelegate
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import util.ViewHelpers
import app.ui.binding.ActivityQrcodeBinding
import helpers.LazyHelper
import kotlin.jvm.internal.Ref
import app.billing.NetworkMonitor
import app.qrscan.ClipboardCopyListener
import app.qrscan.DialogActionListener
import app.qrscan.DialogButtonListener
import app.qrscan.QrScannerViewFactory
import app.wifi.tasks.ClickActionListener
import app.util.AdTracker

class QRCodeScannerActivity : BaseActivity() {

    /**
     * Created on first access, which is the setContentView call in onCreate, so the views are
     * inflated there.
     */
    val binding: ActivityQrcodeBinding by LazyHelper.createLazy(
        QrScannerViewFactory(this, 0)
    )
    var loaded = false
    val infoKey = "qrCodeInfo"
    val connectDialogBinding = LazyHelper.createLazy<Any>(
        QrScannerViewFactory(this, 1)
    )

    val connectDialog = LazyHelper.createLazy<Any>(
        QrScannerViewFactory(this, 2)
    )
    /**
     * generateQrBitmap returns this field, so a failed encode returns whatever was stored before,
     * which is null on the first call.
     */
    var qrBitmap: Bitmap? = null

    fun generateQrBitmap(data: String): Bitmap? {
        try {

            // Get screen dimensions
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            // Example: a 1080x2340 screen has 1080 as its smallest side, so size is 810 and the
            // bitmap is 810x810.
            val smallestDimension = if (width < height) width else height

            // Scale size to 75% of smallest dimension
            val size = (smallestDimension * 0.75).toInt()
            try {
                // The matrix is requested at exactly size by size, so each matrix cell maps to one
                // bitmap pixel in the loop below. For 810 that is 656,100 setPixel calls.
                val bitMatrix =
                    QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size)
                qrBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                for (x in 0 until size) {
                    for (y in 0 until size) {
                        qrBitmap?.setPixel(
                            x,
                            y,
                            if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                        )
                    }
                }
            } catch (e: WriterException) {
                // An encoding failure is only logged, and qrBitmap keeps its earlier value.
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
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        NetworkMonitor.register(this)
        // A connected emission sets loaded to false. A disconnected or null emission flips it.
        NetworkMonitor.networkLiveData.observe(this, Observer { isConnected ->
            loaded = if (isConnected == true) {
                false
            } else {
                !loaded
            }
        })
        try {
            // Shared with the click listeners below
            val stringSsid = Ref.ObjectRef<String>()
            // Default text that stays on screen when no data was passed or the payload lacks an S:
            // or P: field.
            stringSsid.element = "invalid QR Code"
            val stringPassphrase = Ref.ObjectRef<String>()
            stringPassphrase.element = "invalid QR Code"
            val pair = Ref.ObjectRef<Pair<String, String>?>()

            val resultString = intent.getStringExtra("data")
            // Both parsing and bitmap generation are skipped for a null or empty extra. A null
            // resultString is still passed to the save listener below.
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

            binding.saveButton.setOnClickListener(ClickActionListener(1, this, resultString))
            // The listeners receive the Ref holders rather than their current strings, so they all
            // read the shared values set above.
            binding.copyButton.setOnClickListener(
                ClipboardCopyListener(
                    this,
                    stringSsid,
                    stringPassphrase
                )
            )
            binding.shareButton.setOnClickListener(
                DialogActionListener(
                    this,
                    pair,
                    0
                )
            )
            binding.connectWifiButton.setOnClickListener(
                DialogActionListener(
                    this,
                    stringSsid,
                    1
                )
            )
            binding.copyPasswordButton.setOnClickListener(
                DialogActionListener(
                    this,
                    stringPassphrase,
                    2
                )
            )

        } catch (e: Exception) {
            // A failure here leaves the default texts in place and may leave later buttons without
            // listeners.
            e.printStackTrace()
            AdTracker.showToast(this@QRCodeScannerActivity, "Error processing scan result")
        }
        // Wired outside the try, so the back button works even when processing the result fails.
        binding.backButton.setOnClickListener(
            DialogButtonListener(
                this,
                0
            )
        )
    }


    override fun onResume() {
        super.onResume()
        // Same fallback as the scanner screen: no prefs object gives 1 (observe), and prefs
        // without the key give 0 (banner hidden).
        val shouldShowAppOpenAd = (AdTracker.prefs?.getLong("OnResume_AppOpenAd", 0L) ?: 1L).toInt()
        if (shouldShowAppOpenAd == 1) {
        // The last resume's observer is removed first, so one observer runs per change.
        AppOpenAdState.adState.removeObservers(this)
        AppOpenAdState.adState.observe(this, Observer { isLoaded ->
        val bannerAdView = binding.bannerAd

            // True shows the banner and leaves loaded unchanged. False sets loaded to false. Null
            // flips it.
            loaded = if (isLoaded != null) {
                if (isLoaded) {
                    ViewHelpers.show(bannerAdView)
                    return@Observer
                }
                false
            } else {
                !loaded
            }
        })
        }else{
            ViewHelpers.hide(binding.bannerAd)

        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // Extracts the SSID (S:) and password (P:) fields from a WIFI: QR payload
        fun parseSsidPassword(input: String): Pair<String, String>? {
            try {
                var ssid: String? = null
                var password: String? = null

                // Fields end at an unescaped ';'; a backslash escapes the next character.
                val items = ArrayList<String>()
                // The split is done by hand because a plain split on ';' would break escaped
                // semicolons inside an SSID or password.
                val field = StringBuilder()
                var i = 0
                while (i < input.length) {
                    val c = input[i]
                    // A backslash as the last character has nothing to escape, so it falls to the
                    // else branch and is kept as a literal.
                    if (c == '\\' && i + 1 < input.length) {
                        field.append(input[++i])
                    } else if (c == ';') {
                        items.add(field.toString())
                        field.setLength(0)
                    } else {
                        field.append(c)
                    }
                    i++
                }
                // The text after the last ';' is always added, so "S:a;P:b" without a trailing ';'
                // still yields both fields. Empty fields from ";;" match nothing.
                items.add(field.toString())
                for (entry in items) {
                    // The first field carries the "WIFI:" scheme in front of its key.
                    val item = entry.removePrefix("WIFI:")
                    // Both checks run on every field, so a later S: or P: field overwrites an
                    // earlier one.
                    if (item.startsWith("S:")) {
                        ssid = item.substring(2)
                    }
                    if (item.startsWith("P:")) {
                        password = item.substring(2)
                    }

                }
                // Example: "WIFI:S:Home;T:WPA;P:pa\;ss;;" splits into "WIFI:S:Home", "T:WPA",
                // "P:pa;ss", "" and "", and returns ("Home", "pa;ss"). "P:;" gives an empty but
                // non-null password. A payload without a P: field returns null.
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
