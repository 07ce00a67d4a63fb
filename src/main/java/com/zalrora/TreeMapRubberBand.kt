package com.zalrora

import java.awt.Point
import java.awt.Rectangle
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

/**
 * The rubber band of a view: active while the mouse is dragged over it, with the dragged rectangle in
 * the component's coordinates.
 */
class TreeMapRubberBand : MouseAdapter() {
    class RubberBand {
        var isActive = false
    }

    val rubberBand = RubberBand()
    var rubberBandScreen: Rectangle? = null
    private var start: Point? = null

    override fun mousePressed(e: MouseEvent) {
        start = e.point
    }

    override fun mouseDragged(e: MouseEvent) {
        rubberBand.isActive = true
        rubberBandScreen = Rectangle(start ?: e.point).apply { add(e.point) }
        e.component.repaint()
    }

    override fun mouseReleased(e: MouseEvent) {
        rubberBand.isActive = false
        rubberBandScreen = null
        e.component.repaint()
    }
}
