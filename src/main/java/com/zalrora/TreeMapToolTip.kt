package com.zalrora

import com.macrofocus.common.geom.Dimension
import com.zalrora.crossplatform.TGraphics
import org.mkui.geom.Point

/**
 * The tooltip of one node of a view, shown at its popup's location.
 */
interface TreeMapToolTip<N, Row, Column> {
    enum class ToolTipType {
        Painted
    }

    val type: ToolTipType
    var node: N?
    var preferredWidth: Int
    var size: Dimension?
    val width: Int get() = size?.iwidth ?: 0
    val height: Int get() = size?.iheight ?: 0

    fun getPreferredSize(g: TGraphics?): Dimension?
    fun paintBackground(g: TGraphics)
    fun paintText(g: TGraphics)
    fun getPopupLocation(): Point?
    fun showNode(node: N?)
}

/** A tooltip that the view paints itself. */
class DefaultTreeMapToolTip<N, Row, Column>(view: TreeMapView<N, Row, Column>) : AbstractTreeMapToolTip<N, Row, Column>(view) {
    override val type = TreeMapToolTip.ToolTipType.Painted
    override var size: Dimension? = null
}
