package com.zalrora

import java.awt.Rectangle

/**
 * The rubber band of a view: active while the mouse is dragged over it, with the dragged rectangle in
 * the component's coordinates.
 */
class TreeMapRubberBand {
    class RubberBand {
        var isActive = false
    }

    val rubberBand = RubberBand()
    var rubberBandScreen: Rectangle? = null
}
