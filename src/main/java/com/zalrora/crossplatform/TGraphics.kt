package com.zalrora.crossplatform

import java.awt.Color
import java.awt.Font
import java.awt.Shape
import org.mkui.graphics.CPImage

/**
 * Drawing surface of the tree map. Fill and stroke colours are kept apart; save and restore bracket
 * every change of state, clip and transform included.
 */
interface TGraphics {
    var lineWidth: Float

    fun save()
    fun restore()
    fun translate(x: Int, y: Int)
    fun scale(sx: Double, sy: Double)
    fun clip(shape: Shape)
    fun setAntialias(antialias: Boolean)
    fun setFill(color: Color)
    fun setStroke(color: Color)
    fun setLineDash(dash: DoubleArray?)
    fun setFont(font: Font)
    fun fill(shape: Shape)
    fun stroke(shape: Shape)
    fun fillRoundRect(x: Double, y: Double, width: Double, height: Double, arcWidth: Double, arcHeight: Double)
    fun strokeRoundRect(x: Double, y: Double, width: Double, height: Double, arcWidth: Double, arcHeight: Double)
    fun fillText(text: String, x: Float, y: Float)
    fun drawImage(image: CPImage, x: Int, y: Int)
}
