/*
 * Runs ZXing's GF(64) Reed-Solomon decoder on a slice of the codeword array, splits the slice into
 * interleaved halves for modes 1 and 2, and writes the corrected data codewords back into the same
 * array.
 */
package maxicode

import com.google.zxing.ChecksumException
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder
import com.google.zxing.common.reedsolomon.ReedSolomonException

/**
 * Holder of a scan's [captureManager], and the MaxiCode error corrector: Reed-Solomon over the
 * MaxiCode field GF(64).
 */
class MaxiCodeErrorCorrector(@JvmField val kind: Int) {
    @JvmField
    var captureManager: Any? = null

    private val rsDecoder = ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64)

    /**
     * Corrects [dataCodewords] + [ecCodewords] codewords from [start] in place and returns how many
     * were wrong. Mode 0 takes every codeword as one block; modes 1 and 2 take the even or the odd
     * positions as one of two interleaved blocks, each with half of the error correction.
     */
    @Throws(ChecksumException::class)
    fun correctErrors(codewordBytes: ByteArray, start: Int, dataCodewords: Int, ecCodewords: Int, mode: Int): Int {
        val total = dataCodewords + ecCodewords
        val step = if (mode == 0) 1 else 2
        val block = IntArray(total / step)
        for (i in 0 until total) {
            // Masking with 0xFF turns signed bytes into 0..255. For example, mode 2 with 10 data
            // and 20 error-correction codewords gives a 15-entry block from the odd offsets 1, 3,
            // ... 29, decoded with 10 error-correction symbols.
            if (mode == 0 || i % 2 == mode - 1) block[i / step] = codewordBytes[start + i].toInt() and 0xFF
        }
        val corrected = try {
            rsDecoder.decodeWithECCount(block, ecCodewords / step)
        } catch (e: ReedSolomonException) {
            // A block too damaged to decode surfaces as ZXing's ChecksumException and leaves the
            // array unchanged, because the write-back below has not run yet.
            throw ChecksumException.getChecksumInstance()
        }
        for (i in 0 until dataCodewords) {
            // Only data offsets are written back, so error-correction codewords keep their
            // received values; toByte keeps the low 8 bits.
            if (mode == 0 || i % 2 == mode - 1) codewordBytes[start + i] = block[i / step].toByte()
        }
        return corrected
    }
}
