/*
 * Screen state lives in four class flags and the slider. Click and slider listeners, each built
 * with an index per control, call back into this activity. generatePassword builds a pool from the
 * enabled flags and reads the length from passwordLengthTv, not from the slider. It draws each
 * character with SecureRandom and then records in billing preferences that a password was made.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.os.Bundle
import app.billing.NetworkMonitor
import app.ui.binding.ProfileBinding
import app.wifi.callbacks.UiCallback
import app.wifi.tasks.GeneratePsdClickListener
import app.wifi.tasks.GeneratePsdSliderListener
import app.wifi.tasks.GeneratePsdViewBinder
import base.BaseActivity
import java.security.SecureRandom

/**
 * Password generator: a length slider, four character-class switches, generate and copy.
 */
class GeneratePsdActivity : BaseActivity() {
    /**
     * The binder with index 0 builds the binding on first use; the getter casts it to
     * ProfileBinding.
     */
    private val bindingLazy = lazy(GeneratePsdViewBinder(this, 0))

    /**
     * The JVM name binding, together with the explicit getBinding, gives Java callers both
     * accessor names.
     */
    @get:JvmName("binding")
    val binding: ProfileBinding get() = bindingLazy.value as ProfileBinding
    fun getBinding(): ProfileBinding = binding

    var bannerRequested = false
    var isUppercaseChecked = true
    var isLowercaseChecked = true
    var isNumbersChecked = true
    var isSymbolsChecked = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        NetworkMonitor.register(this)
        NetworkMonitor.networkLiveData.observe(this) { UiCallback(this, 18).onNetworkStatus(it) }
        binding.passwordGeneratorButton.setOnClickListener(GeneratePsdClickListener(this, 0))
        binding.copyPsdIv.setOnClickListener(GeneratePsdClickListener(this, 1))
        binding.resetPasswordLengthButton.setOnClickListener(GeneratePsdClickListener(this, 2))
        binding.backButtonImageView.setOnClickListener(GeneratePsdClickListener(this, 3))
        binding.uppercaseCheckBox.setOnClickListener(GeneratePsdClickListener(this, 4))
        binding.lowercaseCheckBox.setOnClickListener(GeneratePsdClickListener(this, 5))
        binding.symbolsCheckBox.setOnClickListener(GeneratePsdClickListener(this, 6))
        binding.numbersCheckBox.setOnClickListener(GeneratePsdClickListener(this, 7))
        binding.slider.addOnChangeListener { slider, value, _ ->
            GeneratePsdSliderListener(this).onSliderChanged(slider, value)
        }
        // Runs the binder's index-1 action at once, after every listener is attached.
        GeneratePsdViewBinder(this, 1)()
    }

    /** Shows the slider's length and a first password. */
    fun refresh() {
        // Runs the slider handler with the slider's current value first, because generatePassword
        // reads its length from the text view.
        GeneratePsdSliderListener(this).onSliderChanged(binding.slider, binding.slider.value)
        generatePassword()
    }

    /** A random password of the slider's length drawn only from the chosen classes. */
    fun generatePassword() {
        // The pools hold 26, 26, 10 and 24 characters; all four together give 86.
        val chars = buildString {
            if (isUppercaseChecked) append("ABCDEFGHIJKLMNOPQRSTUVWXYZ")
            if (isLowercaseChecked) append("abcdefghijklmnopqrstuvwxyz")
            if (isNumbersChecked) append("0123456789")
            if (isSymbolsChecked) append("!@#$%^&*()-_=+[]{};:,.?/")
        }
        // With every class off there is nothing to draw from, so a message replaces the password
        // and no flag is stored.
        if (chars.isEmpty()) {
            binding.generatedPasswordTv.text = "Please select at least one option"
            return
        }
        // toInt throws if the text is not a plain integer. A length of 12 with the 86-character
        // pool gives 12 independent uniform picks.
        val length = binding.passwordLengthTv.text.toString().toInt()
        val random = SecureRandom()
        binding.generatedPasswordTv.text = String(CharArray(length) { chars[random.nextInt(chars.length)] })
        billingPrefs().putBoolean("IS_PASSWORD_GENERATED", true)
    }
}
