// Small stand-in for the maker's UI library: an offscreen image that holds scaleFactor pixels per unit,
// the scale of the default screen.
package org.mkui.graphics

import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.image.BufferedImage

class CPImage(val width: Int, val height: Int) {
    val scaleFactor: Double = GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice.defaultConfiguration.defaultTransform.scaleX
    val image = BufferedImage((width * scaleFactor).toInt().coerceAtLeast(1), (height * scaleFactor).toInt().coerceAtLeast(1), BufferedImage.TYPE_INT_ARGB)

    /** The scale that [g] draws with, to compare with [scaleFactor]. */
    fun findCurrentScaleFactor(g: Graphics2D): Double = g.transform.scaleX

    /** A graphics that draws in units, scaled to the image's pixels. */
    fun createGraphics(): Graphics2D = image.createGraphics().apply { scale(scaleFactor, scaleFactor) }
}

class Insets(val top: Int, val left: Int, val bottom: Int, val right: Int)
