/*
 * Starts the scanner screen for a result as soon as this activity is created, using a custom
 * enter/exit animation. When the scanner returns, any scanned text is passed on to
 * QRCodeScannerActivity in the "data" extra, and this activity closes. The only state it holds is
 * the request code that links the launch to its result.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import app.compat.TaggedWrapper
import app.util.AdTracker

class MainActivityKotlin : BaseActivity() {

    /**
     * Passed to startActivityForResult and compared in onActivityResult, so both sides must use
     * this same value.
     */
    val scanRequestCode = 1

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan or a missing data intent forwards nothing and falls through to the
        // finish() below.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == scanRequestCode) {
                // The "SCAN_RESULT" key must match the one
                // QRCodeScanActivityKotlin.onScanResult puts.
                val scanResult = data.getStringExtra("SCAN_RESULT")
                val intent = Intent(
                    this, QRCodeScannerActivity::class.java
                )
                intent.putExtra("data", scanResult)
                startActivity(intent)
            }
            finish()
        }
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_kotlin)
        try {
            val animation = TaggedWrapper(
                ActivityOptions.makeCustomAnimation(this, R.anim.`in`, R.anim.out)
            )
            Intent(this, QRCodeScanActivityKotlin::class.java).also {
                // The options are wrapped in TaggedWrapper, and target is cast back to
                // ActivityOptions to get the animation bundle for the launch.
                val options = (animation.target as ActivityOptions).toBundle()
                startActivityForResult(it, scanRequestCode, options)
            }
        } catch (e: Exception) {
            // A failure while building the animation or launching the scanner only shows a toast
            // and leaves this activity open.
            AdTracker.showToast(this, "An error occurred, try again!")
        }
    }
}
