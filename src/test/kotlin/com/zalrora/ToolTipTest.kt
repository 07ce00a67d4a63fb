/*
 * Tests tooltips on a synchronously painted example view. Hovering picks the deepest node under
 * the mouse and paints its tooltip at the popup location. Column settings change the tooltip's
 * text, font and colour, and size and location follow fixed padding and offsets. Each test gets a
 * fresh view, painted once so rendered shapes exist before any mouse event.
 */
package com.zalrora

import com.macrofocus.common.format.CPFormat
import java.awt.Color
import java.awt.Font
import java.awt.Rectangle
import java.awt.event.MouseEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.mkui.geom.Point

/**
 * Dispatches synchronously to the component's listeners, including the hover adapter and the
 * rubber band added in the view's init.
 */
fun mouse(view: SwingTreeMapView<*, *, *>, id: Int, x: Int, y: Int) =
    view.nativeComponent.dispatchEvent(MouseEvent(view.nativeComponent, id, 0, 0, x, y, 0, false))

class ToolTipTest {
    private val view = exampleView().also { paint(it) }
    private val model = view.model!!
    private val toolTip = view.toolTip!!
    // Japan is the first child of Asia, the root's second child.
    private val japan = model.currentRoot!!.children[1].children[0]

    @Test
    fun hoverShowsTheTooltipOfTheDeepestNodeAndExitHidesIt() {
        val shape = view.getRenderedShape(japan)!!.bounds
        // Japan's centre lies inside World, Asia and Japan, so the deepest hit is Japan.
        mouse(view, MouseEvent.MOUSE_MOVED, shape.centerX.toInt(), shape.centerY.toInt())
        assertEquals(japan, toolTip.node)
        val anchor = toolTip.getPopupLocation()!!
        val background = model.settings.tooltipBackground!!
        val area = toolTip.width * toolTip.height
        // More than half the tooltip box in the background colour counts as shown, leaving room
        // for the text drawn over it.
        assertTrue(paint(view).count(background, Rectangle(anchor.x, anchor.y, toolTip.width, toolTip.height)) > area / 2)

        mouse(view, MouseEvent.MOUSE_EXITED, 0, 0)
        assertNull(toolTip.node)
        assertNull(toolTip.getPopupLocation())
        assertEquals(0, paint(view).count(background))
    }

    @Test
    fun columnSettingsShapeTheTooltipText() {
        toolTip.showNode(japan)
        val before = toolTip.getPreferredSize(null)!!
        val settings = model.settings.getColumnSettings("Size")
        // The longer formatted text for Size should widen the tooltip, and the red foreground
        // should reach the painted image.
        settings.setProperty("format", CPFormat<Any?> { "exactly $it units" })
        settings.setProperty("tooltipForeground", Color.red)
        val formatted = toolTip.getPreferredSize(null)!!
        assertTrue(formatted.iwidth > before.iwidth)
        assertTrue(paint(view).count(Color.red) > 0)

        settings.setProperty("showLabel", false)
        // A name differing only in case is expected not to set showLabel, since the width must
        // still drop below the labelled width.
        settings.setProperty("showlabel", true)
        assertTrue(toolTip.getPreferredSize(null)!!.iwidth < formatted.iwidth)
        settings.setProperty("tooltipFont", Font(Font.DIALOG, Font.PLAIN, 30))
        assertTrue(toolTip.getPreferredSize(null)!!.iheight > formatted.iheight)
        // An Int given for a Double property is expected to throw ClassCastException rather than
        // be converted.
        assertThrows<ClassCastException> { settings.setProperty("borderThickness", 1) }
    }

    @Test
    fun sizeAndLocationRules() {
        val tip = toolTip as AbstractTreeMapToolTip
        tip.showNode(japan)
        val text = tip.renderer.drawToolTip(null, view, model, japan, 230, 20, 7, false)
        val size = toolTip.getPreferredSize(null)!!
        // The preferred size is the text bounds plus 5 in each direction.
        assertEquals(text.iwidth + 5, size.iwidth)
        assertEquals(text.iheight + 5, size.iheight)

        // Away from the edges, the tooltip sits 20 right of and 7 below the point: (10, 10) gives
        // (30, 17).
        assertEquals(java.awt.Point(30, 17), tip.getPreferredLocation(Point(10, 10)))
        // Near the bottom-right corner, the tooltip moves left of the point by 20 plus its width
        // and sits 7 above the component's bottom edge at 300.
        assertEquals(java.awt.Point(390 - 20 - size.iwidth, 300 - size.iheight - 7), tip.getPreferredLocation(Point(390, 290)))

        toolTip.showNode(null)
        assertNull(toolTip.getPopupLocation())
    }
}
