// Small stand-in for the maker's UI library: named colours and translucency on AWT colours.
package org.mkui.color

import java.awt.Color

class MkColorFactory {
    val black: Color = Color.black
    val orange: Color = Color.orange
    val purple = Color(128, 0, 128)
    val red: Color = Color.red

    companion object {
        val instance = MkColorFactory()
    }
}

object MkColor2 {
    /** The same colour with its alpha set to [alpha] (0 to 1). */
    fun alpha(color: Color, alpha: Float) = Color(color.red, color.green, color.blue, (alpha * 255).toInt())
}
