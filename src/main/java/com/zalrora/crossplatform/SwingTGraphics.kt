/*
 * Implements TGraphics over an AWT Graphics2D. It keeps the fill colour, stroke colour, dash and
 * line width itself and pushes them into the Graphics2D only at each draw call, since Graphics2D
 * has one current colour. save() queues a closure that undoes everything and swaps in a child
 * Graphics2D, so clip and transform changes after it land on the child. restore() pops the
 * closure, disposes the child and puts back the parent and the saved values. Calls must pair:
 * restore without a save throws from the empty deque.
 */
package com.zalrora.crossplatform

import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.Shape
import java.awt.geom.RoundRectangle2D
import org.mkui.graphics.CPImage

class SwingTGraphics(private var g: Graphics2D) : TGraphics {
    /**
     * Both start as the Graphics2D's current colour, so drawing before any set call uses it.
     */
    private var fill: Color = g.color
    private var strokeColor: Color = g.color
    private var dash: FloatArray? = null
    private val saved = ArrayDeque<() -> Unit>()
    override var lineWidth = 1f

    override fun save() {
        val savedGraphics = g
        val savedFill = fill
        val savedStroke = strokeColor
        val savedDash = dash
        val savedWidth = lineWidth
        // Captures the parent graphics and the attribute values as they are now. Running it
        // disposes the child created below.
        saved.addLast {
            g.dispose()
            g = savedGraphics
            fill = savedFill
            strokeColor = savedStroke
            dash = savedDash
            lineWidth = savedWidth
        }
        // Swapped only after the closure is queued. create() copies clip, transform, font and
        // hints, so changes until restore stay on the copy.
        g = g.create() as Graphics2D
    }

    override fun restore() = saved.removeLast()()

    override fun translate(x: Int, y: Int) = g.translate(x, y)

    override fun scale(sx: Double, sy: Double) = g.scale(sx, sy)

    override fun clip(shape: Shape) = g.clip(shape)

    override fun setAntialias(antialias: Boolean) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, if (antialias) RenderingHints.VALUE_ANTIALIAS_ON else RenderingHints.VALUE_ANTIALIAS_OFF)
    }

    override fun setFill(color: Color) {
        fill = color
    }

    override fun setStroke(color: Color) {
        strokeColor = color
    }

    override fun setLineDash(dash: DoubleArray?) {
        // Converted once here because BasicStroke takes floats. Null gives a solid line.
        this.dash = dash?.map { it.toFloat() }?.toFloatArray()
    }

    override fun setFont(font: Font) {
        g.font = font
    }

    override fun fill(shape: Shape) {
        g.color = fill
        g.fill(shape)
    }

    override fun stroke(shape: Shape) {
        g.color = strokeColor
        // Built anew on each call so the current lineWidth and dash take effect. Miter limit is 10
        // and dash phase 0.
        g.stroke = BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f)
        g.draw(shape)
    }

    override fun fillRoundRect(x: Double, y: Double, width: Double, height: Double, arcWidth: Double, arcHeight: Double) =
        fill(RoundRectangle2D.Double(x, y, width, height, arcWidth, arcHeight))

    override fun strokeRoundRect(x: Double, y: Double, width: Double, height: Double, arcWidth: Double, arcHeight: Double) =
        stroke(RoundRectangle2D.Double(x, y, width, height, arcWidth, arcHeight))

    override fun fillText(text: String, x: Float, y: Float) {
        g.color = fill
        // Text is drawn in the fill colour, which is why the tooltip renderer calls setFill before
        // fillText.
        g.drawString(text, x, y)
    }

    override fun drawImage(image: CPImage, x: Int, y: Int) {
        g.drawImage(image.image, x, y, null)
    }
}
