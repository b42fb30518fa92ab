/*
 * Models camera configuration as a map from Option keys to values, kept in insertion order by
 * LinkedHashMap. OptionsBundle only reads; MutableOptionsBundle adds insertOption; from copies the
 * entries into a new read-only bundle. Option has no equals override, so keys match by instance
 * and not by id.
 */
package cameraconfig

/** A named configuration option. */
class Option(@JvmField val id: String)

/** A read-only set of configuration options. */
open class OptionsBundle(@JvmField protected val options: MutableMap<Option, Any?>) {
    /** Throws IllegalArgumentException when the option is not set. */
    fun retrieveOption(option: Option): Any? {
        // Checks containsKey instead of testing for a null result, so an option explicitly set to
        // null returns null rather than throwing.
        if (!options.containsKey(option)) throw IllegalArgumentException("Option does not exist: " + option.id)
        return options[option]
    }

    /**
     * from copies the entries present at call time, so later inserts into the source do not appear
     * in the copy.
     */
    companion object {
        /** A read-only copy of [bundle]. */
        @JvmStatic
        fun from(bundle: OptionsBundle): OptionsBundle = OptionsBundle(LinkedHashMap(bundle.options))
    }
}

/** A set of configuration options that can be changed. */
class MutableOptionsBundle private constructor() : OptionsBundle(LinkedHashMap()) {
    fun insertOption(option: Option, value: Any?) {
        // A second insert of the same Option instance replaces the earlier value.
        options[option] = value
    }

    /**
     * The constructor is private, so create is the only way to get one from outside.
     */
    companion object {
        @JvmStatic
        fun create(): MutableOptionsBundle = MutableOptionsBundle()
    }
}

/** The configuration of a camera use case. */
class CameraUseCaseConfig(@JvmField val config: OptionsBundle)

/** Keeps only cameras facing [lensFacing]. */
class LensFacingFilter(@JvmField val lensFacing: Int)

/** A source whose values are observed. */
interface ObservableSource

/** Builds a use-case configuration. */
interface UseCaseConfigBuilder {
    fun getUseCaseConfig(): CameraUseCaseConfig
    fun getMutableConfig(): MutableOptionsBundle
}
