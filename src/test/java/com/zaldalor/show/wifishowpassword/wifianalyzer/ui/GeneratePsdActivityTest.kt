/*
 * Tests the password generator screen through its binding. generate sets the length slider, taps
 * generate, runs posted work and returns the text shown. Each checkbox click toggles a character
 * class, so the tests rely on which boxes start checked.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import android.content.ClipboardManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GeneratePsdActivityTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh activity with the
     * default checkboxes.
     */
    private val activity = Robolectric.buildActivity(GeneratePsdActivity::class.java).setup().get()
    private val binding = activity.binding

    private fun generate(length: Float): String {
        binding.slider.value = length
        binding.passwordGeneratorButton.performClick()
        ShadowLooper.idleMainLooper()
        return binding.generatedPasswordTv.text.toString()
    }

    @Test
    fun generatesFromTheChosenClassesAndCopies() {
        // These boxes start checked, so the clicks clear uppercase and symbols; 20 characters made
        // only of lowercase letters and digits show that the other two classes stayed on.
        binding.uppercaseCheckBox.performClick()
        binding.symbolsCheckBox.performClick()
        val password = generate(20f)
        assertEquals(20, password.length)
        assertTrue(password, password.all { it.isLowerCase() || it.isDigit() })
        binding.copyPsdIv.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(password, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun noClassChosenAsksForOne() {
        // Clearing all four leaves no class, and the result text becomes the prompt instead of a
        // password.
        listOf(binding.uppercaseCheckBox, binding.lowercaseCheckBox, binding.numbersCheckBox, binding.symbolsCheckBox)
            .forEach { it.performClick() }
        assertEquals("Please select at least one option", generate(12f))
    }

    @Test
    fun lengthFollowsTheSliderBounds() {
        // Both ends of the slider must be reachable lengths.
        assertEquals(binding.slider.valueFrom.toInt(), generate(binding.slider.valueFrom).length)
        assertEquals(binding.slider.valueTo.toInt(), generate(binding.slider.valueTo).length)
    }
}
