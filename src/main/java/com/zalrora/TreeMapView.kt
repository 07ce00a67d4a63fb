package com.zalrora

import com.macrofocus.common.geom.Dimension
import java.awt.Shape
import javax.swing.JComponent

/**
 * A view of a tree map model: what its tooltips and renderers read of it.
 */
interface TreeMapView<N, Row, Column> {
    val model: TreeMapModel<N, Row, Column>?

    /** The component the view paints into. */
    val component: JComponent

    val size: Dimension

    /** The shape the last layout gave [node], or null when it has none. */
    fun getRenderedShape(node: N): Shape?
}
