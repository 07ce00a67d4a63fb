/*
 * Checks SwingTreeMapView's painting end to end. Each test paints the component into a 400 by 300
 * ARGB image and counts pixels of a known colour. Helpers build a view on the example tree, paint
 * or print it, and compare each leaf's leaf-coloured pixels with the leaf's share of the root's
 * size. Tests cover synchronous and background rendering, a render cancelled while running, the
 * rubber band, the timing text and printing.
 */
package com.zalrora

import java.awt.Color
import java.awt.Rectangle
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * Disabled by default, so one paint draws the whole layout. The component is sized to match the
 * image, so the layout and the image share coordinates.
 */
fun exampleView(progressive: Progressive = Progressive.Disabled, model: TreeMapModel<ExampleNode, ExampleNode, String> = ExampleModel(exampleTree())) =
    SwingTreeMapView(model).apply {
        this.progressive = progressive
        nativeComponent.setSize(400, 300)
    }

fun paint(view: SwingTreeMapView<*, *, *>, print: Boolean = false): BufferedImage {
    val image = BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB)
    val g = image.createGraphics()
    // Printing takes the component's print path, which the printing test expects to wait for the
    // model and render synchronously.
    if (print) view.nativeComponent.print(g) else view.nativeComponent.paint(g)
    g.dispose()
    return image
}

fun BufferedImage.count(color: Color, r: Rectangle = Rectangle(0, 0, width, height)) =
    (r.x until r.x + r.width).sumOf { x -> (r.y until r.y + r.height).count { y -> getRGB(x, y) == color.rgb } }

/** Each leaf is drawn as a rectangle of the leaf colour whose area follows the leaf's size. */
fun assertLeavesFollowSizes(view: SwingTreeMapView<ExampleNode, ExampleNode, String>, image: BufferedImage) {
    // Walks the tree one level at a time until a level is empty, then keeps the nodes without
    // children.
    val leaves = generateSequence(listOf(view.model!!.currentRoot!!)) { level -> level.flatMap { it.children.asList() }.ifEmpty { null } }
        .flatten().filter { it.children.isEmpty() }.toList()
    // 120000 pixels over a root size of 20 gives 6000 per unit. Japan, at 4, should cover about
    // 24000 pixels: its laid-out rectangle is 200 by 120.
    val pixelsPerSize = 400.0 * 300 / view.model!!.currentRoot!!.size
    for (leaf in leaves) {
        val pixels = image.count(SwingTreeMapView.LEAF_COLOR, view.getRenderedShape(leaf)!!.bounds)
        // The 10% tolerance absorbs the white outlines stroked over each rectangle and rounding at
        // the edges.
        assertEquals(1.0, pixels / (leaf.size * pixelsPerSize), 0.1, leaf.label)
    }
}

class PaintTest {
    @Test
    fun synchronousPaintDrawsEachLeafByItsSize() {
        val view = exampleView()
        assertLeavesFollowSizes(view, paint(view))
    }

    @Test
    fun backgroundPaintDrawsEachLeafByItsSizeOnceTheWorkerEnds() {
        val view = exampleView(Progressive.Iterative)
        val rendered = CountDownLatch(1)
        var thread = ""
        // Added after the layout renderer. The test waits for it before painting again and records
        // the thread it ran on.
        view.progressiveRenderers += TreeMapRenderer { _, _, _ ->
            thread = Thread.currentThread().name
            rendered.countDown()
        }
        paint(view)
        assertTrue(rendered.await(10, TimeUnit.SECONDS))
        // The progressive renderers are expected to run on the worker thread named BasicTreeMapUI,
        // not the painting thread.
        assertEquals("BasicTreeMapUI", thread)
        assertLeavesFollowSizes(view, paint(view))
    }

    @Test
    fun aRenderCancelledWhileRunningLeavesTheNextOneTracked() {
        val view = exampleView(Progressive.Iterative)
        val started = Semaphore(0)
        val release = Semaphore(0)
        // Blocks each background render until the test releases it, so the test decides when each
        // render ends.
        view.progressiveRenderers += TreeMapRenderer { _, _, _ ->
            started.release()
            release.acquire()
        }
        var stillRendering = 0
        // Counts its runs. After the reset below, exactly one run is expected, from the last paint
        // while the second render is still blocked.
        view.preProgressiveRenderers += TreeMapRenderer { _, _, _ -> stillRendering++ }
        paint(view)
        assertTrue(started.tryAcquire(10, TimeUnit.SECONDS))
        // Marks the view changed, so the next paint does not keep the running render.
        view.isDirty = true
        paint(view) // cancels the running render
        paint(view) // submits the next one behind it
        // Lets the cancelled first render return, so the queued one can start; started is acquired
        // again only then.
        release.release()
        assertTrue(started.tryAcquire(10, TimeUnit.SECONDS))
        stillRendering = 0
        paint(view)
        release.release()
        assertEquals(1, stillRendering)
    }

    @Test
    fun dragDrawsTheRubberBandDashedAndReleaseEndsIt() {
        val view = exampleView()
        mouse(view, MouseEvent.MOUSE_PRESSED, 150, 120)
        mouse(view, MouseEvent.MOUSE_DRAGGED, 50, 50)
        assertTrue(view.rubberBand.rubberBand.isActive)
        // A press at (150, 120) and a drag to (50, 50) span x 50, y 50, width 100 and height 70.
        assertEquals(Rectangle(50, 50, 100, 70), view.rubberBand.rubberBandScreen)
        val black = paint(view).count(Color.black)
        // A full outline of 100 by 70 has a perimeter of 340 pixels. At least 100 but fewer than
        // 340 black pixels points to a dashed line.
        assertTrue(black in 100 until 2 * (100 + 70))

        mouse(view, MouseEvent.MOUSE_RELEASED, 50, 50)
        assertFalse(view.rubberBand.rubberBand.isActive)
        assertEquals(0, paint(view).count(Color.black))
    }

    @Test
    fun timingTextShowsOnlyWhenAsked() {
        val view = exampleView()
        assertEquals(0, paint(view).count(Color.red))
        view.isShowTiming = true
        // The timing text is expected in red inside the bottom-left strip, 100 by 20.
        assertTrue(paint(view).count(Color.red, Rectangle(0, 280, 100, 20)) > 0)
    }

    @Test
    fun printingWaitsForTheModelAndDrawsTheTreeMapAndTooltipSynchronously() {
        var readyCalls = 0
        // Delegates everything to an example model but counts calls to waitUntilReady.
        val model = object : TreeMapModel<ExampleNode, ExampleNode, String> by ExampleModel(exampleTree()) {
            override fun waitUntilReady() {
                readyCalls++
            }
        }
        val view = exampleView(Progressive.Iterative, model)
        paint(view, print = true)
        view.toolTip!!.showNode(model.currentRoot!!.children[2])
        val image = paint(view, print = true)
        // One wait for each of the two prints.
        assertEquals(2, readyCalls)
        assertLeavesFollowSizes(view, image)
        // Oceania's tooltip, shown through showNode, must appear in the same printed image as the
        // layout.
        assertTrue(image.count(model.settings.tooltipBackground!!) > 0)
    }
}
