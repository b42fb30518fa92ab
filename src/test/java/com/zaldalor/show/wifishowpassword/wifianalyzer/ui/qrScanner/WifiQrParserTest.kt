/*
 * Checks parseSsidPassword on WIFI: QR text: name and password are found in any field order,
 * escaped separators survive, and a missing name or password gives null.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui.qrScanner

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WifiQrParserTest {
    private fun parse(text: String) = QRCodeScannerActivity.parseSsidPassword(text)

    @Test
    fun fieldsAreFoundInAnyOrder() {
        assertEquals(Pair("Home", "pw1"), parse("WIFI:S:Home;T:WPA;P:pw1;;"))
        assertEquals(Pair("Home", "pw1"), parse("WIFI:T:WPA;P:pw1;S:Home;H:false;;"))
        // A "P:" inside the name is not the password field.
        assertEquals(Pair("AP:1", "pw1"), parse("WIFI:S:AP:1;P:pw1;;"))
    }

    @Test
    fun escapedSeparatorsStayInTheValues() {
        // In the raw text, My\;Net decodes to My;Net and a\\b\;c decodes to a\b;c.
        assertEquals(Pair("My;Net", "a\\b;c"), parse("WIFI:S:My\\;Net;T:WPA;P:a\\\\b\\;c;;"))
    }

    @Test
    fun codesWithoutNameOrPasswordAreRejected() {
        // An open network has no P: field, so it is rejected even though it has a name.
        assertNull(parse("WIFI:S:OpenCafe;T:nopass;;"))
        assertNull(parse("https://example.org/page;x"))
        assertNull(parse("WIFI:T:WPA;P:only;;"))
    }
}
