/*
 * Collects editor settings through setters that each take a lambda, then checks them and turns
 * them into a SyteNorConfiguration. createSyteNorConfiguration runs the caller's block on a new
 * builder before build, so the defaults apply only where the block sets nothing.
 */
package com.telnolio.sytenor.editor.models

import androidx.compose.ui.graphics.Color

class SyteNorBuilder {
    private var highlightColor: Color? = null
    private var linkColor: Color = Color(0xFF1B75D0)
    private var fontSize: Int = 14
    private var textColor: Color = Color(0xFF000000)
    private var triggers: Set<SyteNorTrigger> = emptySet()
    private var embedsEnabled: Boolean = true
    private var viewerMode: Boolean = false

    fun highlightColor(block: () -> Color) {
        highlightColor = block()
    }

    fun linkColor(block: () -> Color) {
        linkColor = block()
    }

    fun fontSize(block: () -> Int) {
        fontSize = block()
    }

    fun textColor(block: () -> Color) {
        textColor = block()
    }

    /**
     * Triggers collect in a Set, so adding an equal trigger twice keeps just one copy. Distinct
     * triggers that share a triggerKey are both kept here and fail in build.
     */
    fun addTrigger(trigger: () -> SyteNorTrigger) {
        triggers += trigger()
    }

    fun embedsEnabled(block: () -> Boolean) {
        embedsEnabled = block()
    }

    fun viewerMode(block: () -> Boolean) {
        viewerMode = block()
    }

    fun build(): SyteNorConfiguration {
        // Rejects zero or negative sizes, so 1 is the smallest size accepted.
        require(fontSize > 0) { "Font size cannot be less than 1" }

        // Keeps each triggerKey held by more than one trigger. If two triggers share the same key,
        // that key is in the result and require throws IllegalArgumentException.
        val duplicateKeys = triggers.groupBy { it.triggerKey }.filterValues { it.size > 1 }.keys
        require(duplicateKeys.isEmpty()) {
            "Duplicate trigger characters registered: $duplicateKeys"
        }

        return SyteNorConfiguration(
            highlightColor = highlightColor,
            linkColor = linkColor,
            textColor = textColor,
            fontSize = fontSize,
            triggers = triggers,
            embedsEnabled = embedsEnabled,
            viewerMode = viewerMode,
        )
    }
}

fun createSyteNorConfiguration(
    block: SyteNorBuilder.() -> Unit = {},
): SyteNorConfiguration = SyteNorBuilder().apply(block).build()
