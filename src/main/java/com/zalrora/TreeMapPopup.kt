package com.zalrora

import javax.swing.JComponent
import org.mkui.geom.Point

/**
 * Where a tooltip shows: anchor is its top-left corner while shown, null while hidden.
 */
interface TreeMapPopup {
    val anchor: Point?

    fun showPopup(x: Int, y: Int, component: JComponent)
    fun hidePopup()
    fun repaint()
}

/** The popup of a painted tooltip: it keeps the anchor, and the view paints the tooltip there. */
class DefaultTreeMapPopup(private val view: TreeMapView<*, *, *>) : TreeMapPopup {
    override var anchor: Point? = null

    override fun showPopup(x: Int, y: Int, component: JComponent) {
        anchor = Point(x, y)
    }

    override fun hidePopup() {
        anchor = null
    }

    override fun repaint() = view.component.repaint()
}
