/*
 * Shows a tooltip for the tree-map node under the probe. It measures and paints through a
 * ToolTipTreeMapRenderer and places a lazily built popup beside the node, inside the view.
 * showNode stores the node, asks getPreferredLocation and getPreferredSize, opens the popup when
 * both succeed, hides it for a null node, and repaints. borderColor, paintBackground and
 * getPreferredLocation need the view's model to be set.
 */
package com.zalrora

import com.macrofocus.common.annotation.Synchronized
import com.macrofocus.common.geom.Dimension
import com.zalrora.crossplatform.TGraphics
import java.awt.Color
import org.mkui.color.MkColor2
import org.mkui.geom.Point
import org.mkui.geom.Rectangle
import org.mkui.geom.Rectangle2D
import org.mkui.graphics.Insets

abstract class AbstractTreeMapToolTip<N, Row, Column>(view: TreeMapView<N, Row, Column>) : TreeMapToolTip<N, Row, Column> {
    companion object {
        /**
         * Offset of the tooltip from the probe point, 7 down and 20 right; it is also handed to
         * the renderer.
         */
        protected const val topShift = 7
        protected const val leftShift = 20
    }

    protected var view: TreeMapView<N, Row, Column>

    /**
     * Only a change acts: setting the same node again does nothing, and setting null hides the
     * popup.
     */
    override var node: N? = null
        set(value) {
            if (field != value) {
                field = value

                if (field == null) {
                    hidePopup()
                }
            }
        }

    /**
     * Created through createPopup on the first read, or on any read after the field was set to
     * null, so reads do not return null.
     */
    protected var popup: TreeMapPopup? = null
        get() {
            if (field == null) {
                field = createPopup()
            }

            return field
        }

    override var preferredWidth: Int = 230

    var renderer: ToolTipTreeMapRenderer<N, Row, Column> = ToolTipTreeMapRenderer()

    val insets: Insets
        get() = Insets(2, 2, 2, 2)

    /**
     * Returns null when there is no model or node. Otherwise the renderer measures the content for
     * preferredWidth, then 1 plus the insets is added on each axis, so bounds of 200 by 50 give
     * 205 by 55.
     */
    override fun getPreferredSize(g: TGraphics?): Dimension? {
        val model = view.model

        if (model == null || node == null) {
            return null
        }

        val bounds = renderer.drawToolTip(g, view, model, node!!, preferredWidth, leftShift, topShift, false)

        return bounds?.let {
            val insets = insets

            Dimension(bounds.iwidth + 1 + insets.left + insets.right, bounds.iheight + 1 + insets.top + insets.bottom)
        }
    }

    init {
        this.view = view
    }

    /**
     * The model's probing colour at half alpha, or null when no probing colour is set.
     */
    protected val borderColor: Color?
        get() {
            val model = view.model!!
            val probingColor = model.settings.probingColor

            return probingColor?.let { MkColor2.alpha(it, 0.5f) }
        }

    /**
     * Draws nothing without a tooltip background. The border uses the left inset as its line width
     * and starts at half of it, so with the inset of 2 it is drawn 2 wide from (1, 1).
     */
    override fun paintBackground(g: TGraphics) {
        val model = view.model!!
        val background = model.settings.tooltipBackground

        if (background != null) {
            val insets = insets
            val x = insets.left
            val y = insets.top
            val width = width - insets.left - insets.right
            val height = height - insets.top - insets.bottom

            g.setFill(background)
            g.fillRoundRect(x.toDouble(), y.toDouble(), width.toDouble(), height.toDouble(), 10.0, 10.0)

            val borderColor = borderColor

            if (borderColor != null) {
                g.setStroke(borderColor)
                g.lineWidth = insets.left.toFloat()
                g.strokeRoundRect(insets.left.toDouble() / 2, insets.left.toDouble() / 2, width.toDouble(), height.toDouble(), 10.0, 10.0)
            }
        }
    }

    override fun paintText(g: TGraphics) {
        val insets = insets
        val x = insets.left
        val y = insets.top
        val width = width - insets.left - insets.right
        val height = height - insets.top - insets.bottom

        // Save and restore keep the translation, clip and antialiasing confined to the renderer's
        // drawing in the inset area.
        g.save()
        g.translate(x, y)
        g.clip(Rectangle2D.Double(0.0, 0.0, width.toDouble(), height.toDouble()))
        g.setAntialias(true)

        renderer.paint(g, view, node, preferredWidth, leftShift, topShift, null)

        g.restore()
    }

    override fun getPopupLocation(): Point? {
        return if (popup != null) {
            popup!!.anchor
        } else {
            null
        }
    }

    protected fun createPopup(): TreeMapPopup {
        return DefaultTreeMapPopup(view)
    }

    /**
     * The node is stored first because location and size both read it; with a null node neither
     * yields a result, so the popup is only hidden. Passing the current node skips everything,
     * including the repaint.
     */
    @Synchronized
    override fun showNode(node: N?) {
        if (this.node != node) {
            this.node = node

            val tooltipPosition = getPreferredLocation()
            val tooltipDimension = getPreferredSize(null)

            if (tooltipPosition != null && tooltipDimension != null) {
                popup?.let {
                    showPopup(tooltipPosition.ix, tooltipPosition.iy)
                }
            }

            if (node == null) {
                hidePopup()
            }

            popup?.repaint()
        }
    }

    /**
     * Uses p, or else the centre of the node's rendered bounds. Returns null when there is no
     * node, no shape for it or the current root, or no preferred size.
     */
    fun getPreferredLocation(p: Point? = null): Point? {
        val model = view.model!!
        if (node != null) {
            val clip = view.getRenderedShape(model.currentRoot!!)

            var probePosition = p

            if (probePosition == null) {
                val nodeShape = view.getRenderedShape(node!!)
                probePosition =
                        if (nodeShape != null) {
                            Point(nodeShape.getBounds2D().centerX.toInt(), nodeShape.getBounds2D().centerY.toInt())
                        } else {
                            return null
                        }
            }

            val x = probePosition.ix
            val y = probePosition.iy

            if (clip != null) {
                val dimension = getPreferredSize(null)

                if (dimension != null) {
                    val w: Int = dimension.iwidth
                    val h: Int = dimension.iheight
                    val position = Rectangle(x + leftShift, y + topShift, w, h)
                    val d = view.size

                    // Flip or shift the tooltip so it stays inside the view
                    if (x > d.width - leftShift - w) {
                        // With a view 800 wide and a tooltip 205 wide, a probe at x 700 exceeds
                        // 575, so the tooltip moves to 475 and ends 20 left of the probe.
                        position.ix = x - (leftShift + w)
                    }
                    if (y > d.height - h - topShift) {
                        // Vertically the tooltip is pinned rather than flipped: a height of 600, a
                        // tooltip 55 high and y 580 give 538.
                        position.iy = d.iheight - h - topShift
                    }

                    return Point(position.ix, position.iy)
                }
            }
        }

        return null
    }

    protected fun showPopup(x: Int, y: Int) {
        popup?.showPopup(x, y, view.component)
    }

    protected fun hidePopup() {
        popup?.hidePopup()
    }
}
