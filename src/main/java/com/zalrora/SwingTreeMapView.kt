/*
 * Binds a tree map model to a Swing component and keeps a map from each node to the rectangle it
 * was last laid out in. The init block sends mouse moves to the tooltip through getNodeAt and
 * sends drags to the rubber band; both read that map. The default progressive renderer calls
 * render, which clears the map and refills it by recursive layout. Layout checks the future at
 * every node, so a cancelled background pass stops early. Since layout can run on a worker while
 * hover reads on the event thread, the map is synchronized.
 */
package com.zalrora

import com.macrofocus.common.geom.Dimension
import com.zalrora.crossplatform.TGraphics
import com.zalrora.plaf.basic.BasicTreeMapUI
import java.awt.Color
import java.awt.Point
import java.awt.Shape
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.geom.Rectangle2D
import java.util.Collections
import java.util.concurrent.Future
import javax.swing.JComponent

/**
 * A tree map view in a Swing component: its progressive renderer lays the model's tree out to the
 * component's size, slicing and dicing by depth, and BasicTreeMapUI paints it.
 */
class SwingTreeMapView<N, Row, Column>(override val model: TreeMapModel<N, Row, Column>?) : TreeMapView<N, Row, Column> {
    val nativeComponent = NativeComponent(this)
    override val component: JComponent get() = nativeComponent
    override val size: Dimension get() = Dimension(nativeComponent.width, nativeComponent.height)

    val preRenderers = mutableListOf<TreeMapRenderer<N, Row, Column>>()
    /**
     * Seeded with the renderer that runs render(). The graphics and future it receives go straight
     * to layout, so cancelling that future stops the layout.
     */
    val progressiveRenderers = mutableListOf(TreeMapRenderer<N, Row, Column> { g, _, future -> render(g, future) })
    val preProgressiveRenderers = mutableListOf<TreeMapRenderer<N, Row, Column>>()
    val postRenderers = mutableListOf<TreeMapRenderer<N, Row, Column>>()
    var progressive = Progressive.Iterative
    var isDirty = true
    var toolTip: TreeMapToolTip<N, Row, Column>? = DefaultTreeMapToolTip(this)
    var selectionToolTip: AbstractTreeMapToolTip<N, Row, Column>? = null
    val rubberBand = TreeMapRubberBand()
    var isShowTiming = false
    var renderingHints: Map<*, *>? = null
    /**
     * Node to the rectangle it was last laid out in. While render refills it, hover misses any
     * node not yet reached.
     */
    private val shapes = Collections.synchronizedMap(HashMap<N, Shape>())

    init {
        val hover = object : MouseAdapter() {
            override fun mouseMoved(e: MouseEvent) {
                toolTip?.showNode(getNodeAt(e.point))
            }

            override fun mouseExited(e: MouseEvent) {
                toolTip?.showNode(null)
            }
        }
        nativeComponent.addMouseListener(hover)
        nativeComponent.addMouseMotionListener(hover)
        nativeComponent.addMouseListener(rubberBand)
        nativeComponent.addMouseMotionListener(rubberBand)
    }

    override fun getRenderedShape(node: N): Shape? = shapes[node]

    /** The deepest node whose rendered shape holds [p], or null when the root's does not. */
    private fun getNodeAt(p: Point): N? {
        val model = model ?: return null
        // Starts at the root only if the point lies in its shape. It then steps into the first
        // child whose shape contains the point, until no child does. In the example, a point
        // inside Japan's rectangle goes World, Asia, Japan.
        var node = model.currentRoot?.takeIf { getRenderedShape(it)?.contains(p) == true } ?: return null
        while (true) {
            node = model.getChildren(node).firstOrNull { getRenderedShape(it)?.contains(p) == true } ?: return node
        }
    }

    private fun render(g: TGraphics, future: Future<*>?) {
        val model = model ?: return
        val root = model.currentRoot ?: return
        // Cleared first so nodes that left the tree keep no stale shapes.
        shapes.clear()
        layout(g, model, root, Rectangle2D.Double(0.0, 0.0, size.width, size.height), 0, future)
    }

    /** Splits the width among the children at even depths and the height at odd ones, by their sizes. */
    private fun layout(g: TGraphics, model: TreeMapModel<N, Row, Column>, node: N, r: Rectangle2D, depth: Int, future: Future<*>?) {
        // Checked once per node, so a cancelled render unwinds the whole recursion and leaves the
        // shape map partly filled.
        if (future?.isCancelled == true) return
        shapes[node] = r
        val children = model.getChildren(node)
        if (children.isEmpty()) {
            g.setFill(LEAF_COLOR)
            g.fill(r)
        }
        // A child's share is its size over the children's total. At depth 0 on 400 x 300, World's
        // children Europe 6, Asia 10 and Oceania 4 total 20. Europe takes x 0 to 120, Asia 120 to
        // 320 and Oceania 320 to 400, each at full height.
        val total = children.sumOf { model.getSize(it) }
        var offset = 0.0
        for (child in children) {
            val share = model.getSize(child) / total
            // Even depths split the width and odd depths the height. Asia (x 120 to 320) splits at
            // depth 1: Japan, at 4 of 10, gets the top 120 of the 300 pixels and India the rest.
            val shape = if (depth % 2 == 0) {
                Rectangle2D.Double(r.x + offset * r.width, r.y, share * r.width, r.height)
            } else {
                Rectangle2D.Double(r.x, r.y + offset * r.height, r.width, share * r.height)
            }
            layout(g, model, child, shape, depth + 1, future)
            offset += share
        }
        // Stroked after the children, so the white outline lies over their fills.
        g.setStroke(Color.white)
        g.stroke(r)
    }

    /** The view's Swing component, painted by BasicTreeMapUI. */
    class NativeComponent(view: SwingTreeMapView<*, *, *>) : JComponent() {
        /**
         * Unchecked cast that drops the type arguments, so code holding only the component can
         * reach the view.
         */
        @Suppress("UNCHECKED_CAST")
        val treeMapView = view as SwingTreeMapView<Any?, Any?, Any?>
        val nativeComponent: JComponent get() = this

        init {
            setUI(BasicTreeMapUI.createUI(this))
        }
    }

    companion object {
        /**
         * Fill of every leaf. PaintTest counts pixels of exactly this colour to check the layout.
         */
        val LEAF_COLOR = Color(120, 170, 220)
    }
}
