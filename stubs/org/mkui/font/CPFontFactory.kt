// Small stand-in for the maker's UI library: AWT fonts by family, weight and size. An absent family
// falls back to AWT's default font.
package org.mkui.font

import java.awt.Font

enum class Weight(val style: Int) {
    BOLD(Font.BOLD)
}

class CPFontFactory {
    fun createFont(family: String, weight: Weight, size: Int): Font? = Font(family, weight.style, size)

    companion object {
        val instance = CPFontFactory()
    }
}
