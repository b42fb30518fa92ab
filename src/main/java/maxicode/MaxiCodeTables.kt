/*
 * Reaches ZXing's package-private MaxiCode tables and parsing helpers by reflection once, when the
 * object is first used, and hands them on as fields and two static wrappers. If a class, field or
 * method is missing or has another type, the object's initialization fails, and every later use
 * fails as well.
 */
package maxicode

import java.lang.reflect.Method

/**
 * The MaxiCode tables and field readers, handed on from ZXing core's maxicode decoder classes
 * (com.google.zxing.maxicode.decoder), which hold them package-private.
 */
object MaxiCodeTables {
    private val parser = Class.forName("com.google.zxing.maxicode.decoder.DecodedBitStreamParser")
    private val matrixParser = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser")

    /**
     * get(null) reads a static field, and isAccessible lifts the package-private access check.
     */
    private fun field(owner: Class<*>, name: String): Any =
        owner.getDeclaredField(name).apply { isAccessible = true }.get(null)

    private fun method(name: String, vararg types: Class<*>): Method =
        parser.getDeclaredMethod(name, *types).apply { isAccessible = true }

    /** For each of the 33 rows and 30 columns, the codeword bit the module holds, or a negative value. */
    @JvmField
    val MODULE_POSITIONS = field(matrixParser, "BITNR") as Array<IntArray>

    @JvmField
    val POSTCODE_FIELD = field(parser, "POSTCODE_2_BYTES") as ByteArray

    @JvmField
    val POSTCODE_LENGTH_FIELD = field(parser, "POSTCODE_2_LENGTH_BYTES") as ByteArray

    @JvmField
    val SIX_CHAR_FIELDS = field(parser, "POSTCODE_3_BYTES") as Array<ByteArray>

    @JvmField
    val COUNTRY_FIELD = field(parser, "COUNTRY_BYTES") as ByteArray

    @JvmField
    val SERVICE_FIELD = field(parser, "SERVICE_CLASS_BYTES") as ByteArray

    /** The character sets, code set A first. */
    @JvmField
    val CHARSET = field(parser, "SETS") as Array<String>

    /**
     * Exceptions thrown inside the ZXing methods reach callers of readValue and readString wrapped
     * in InvocationTargetException.
     */
    private val getInt = method("getInt", ByteArray::class.java, ByteArray::class.java)
    /**
     * javaPrimitiveType gives int, so the lookup matches parameters declared as int rather than
     * Integer.
     */
    private val getMessage = method("getMessage", ByteArray::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)

    /** The number whose bits sit at the positions [field] lists, first position most significant. */
    @JvmStatic
    fun readValue(bytes: ByteArray, field: ByteArray): Int = getInt.invoke(null, bytes, field) as Int

    /** The text of [length] codewords from [start], with the code set shifts and latches applied. */
    @JvmStatic
    fun readString(bytes: ByteArray, start: Int, length: Int): String = getMessage.invoke(null, bytes, start, length) as String
}
