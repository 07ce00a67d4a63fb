package com.zalrora

import com.zalrora.crossplatform.TGraphics
import java.awt.Color
import java.awt.Font
import java.awt.font.FontRenderContext
import java.util.concurrent.Future
import kotlin.math.ceil
import org.mkui.geom.Rectangle

/**
 * Measures and draws a tooltip's text: the node's label in bold, then a line for each column of the
 * model as that column's settings say.
 */
class ToolTipTreeMapRenderer<N, Row, Column> {
    /**
     * Returns the bounds of the text, at most preferredWidth wide. Draws it only when draw is set and g
     * is given; without g it only measures.
     */
    fun drawToolTip(g: TGraphics?, view: TreeMapView<N, Row, Column>, model: TreeMapModel<N, Row, Column>, node: N, preferredWidth: Int, leftShift: Int, topShift: Int, draw: Boolean): Rectangle {
        val lines = mutableListOf(Triple(model.getLabel(node), LABEL_FONT, Color.black))
        for (column in model.columns) {
            val settings = model.settings.getColumnSettings(column)
            val value = model.getValue(node, column)
            val text = settings.format?.format(value) ?: value.toString()
            lines += Triple(if (settings.showLabel) "$column: $text" else text, settings.tooltipFont ?: FONT, settings.tooltipForeground ?: Color.black)
        }
        var width = 0.0
        var height = 0.0
        for ((text, font, color) in lines) {
            val metrics = font.getLineMetrics(text, FRC)
            if (draw && g != null) {
                g.setFont(font)
                g.setFill(color)
                g.fillText(text, 0f, (height + metrics.ascent).toFloat())
            }
            height += metrics.height
            width = maxOf(width, font.getStringBounds(text, FRC).width)
        }
        return Rectangle(0, 0, minOf(ceil(width).toInt(), preferredWidth), ceil(height).toInt())
    }

    fun paint(g: TGraphics, view: TreeMapView<N, Row, Column>, node: N?, preferredWidth: Int, leftShift: Int, topShift: Int, future: Future<*>?) {
        val model = view.model
        if (model != null && node != null) {
            drawToolTip(g, view, model, node, preferredWidth, leftShift, topShift, true)
        }
    }

    companion object {
        val FONT = Font(Font.DIALOG, Font.PLAIN, 12)
        val LABEL_FONT: Font = FONT.deriveFont(Font.BOLD)
        private val FRC = FontRenderContext(null, true, false)
    }
}
