// Stand-in for the protobuf-lite classes shaded into androidx datastore-preferences (not on the class path): the members the protobuf field writer (TaggedWrapper kind 17) calls.
package androidx.datastore.preferences.protobuf

/** Immutable bytes. */
abstract class ByteString

/** A protobuf message. */
abstract class MessageLite

/** Writes messages of one type. */
interface Schema<T> {
    fun writeTo(message: T, writer: kotlin.Any?)
}

/** Encodes protobuf fields. */
abstract class CodedOutputStream {
    /** The field writer that wraps this stream. */
    @JvmField
    var wrapper: kotlin.Any? = null

    abstract fun writeTag(fieldNumber: Int, wireType: Int)
    abstract fun writeBool(fieldNumber: Int, value: Boolean)
    abstract fun writeBytes(fieldNumber: Int, value: ByteString)
    abstract fun writeFixed32(fieldNumber: Int, value: Int)
    abstract fun writeFixed64(fieldNumber: Int, value: Long)
    abstract fun writeInt32(fieldNumber: Int, value: Int)
    abstract fun writeUInt32(fieldNumber: Int, value: Int)
    abstract fun writeUInt64(fieldNumber: Int, value: Long)
    abstract fun writeMessage(fieldNumber: Int, value: MessageLite, schema: Schema<*>)
}
