package com.zalrora

import java.awt.image.BufferedImage
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

fun exampleView(progressive: Progressive = Progressive.Disabled) = SwingTreeMapView(ExampleModel(exampleTree())).apply {
    this.progressive = progressive
    nativeComponent.setSize(400, 300)
}

fun paint(view: SwingTreeMapView<*, *, *>, print: Boolean = false): BufferedImage {
    val image = BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB)
    val g = image.createGraphics()
    if (print) view.nativeComponent.print(g) else view.nativeComponent.paint(g)
    g.dispose()
    return image
}

/** Each leaf is drawn as a rectangle of the leaf colour whose area follows the leaf's size. */
fun assertLeavesFollowSizes(view: SwingTreeMapView<ExampleNode, ExampleNode, String>, image: BufferedImage) {
    val leaves = generateSequence(listOf(view.model!!.currentRoot!!)) { level -> level.flatMap { it.children.asList() }.ifEmpty { null } }
        .flatten().filter { it.children.isEmpty() }.toList()
    val pixelsPerSize = 400.0 * 300 / view.model!!.currentRoot!!.size
    for (leaf in leaves) {
        val bounds = view.getRenderedShape(leaf)!!.bounds
        val pixels = (bounds.x until bounds.x + bounds.width).sumOf { x ->
            (bounds.y until bounds.y + bounds.height).count { y -> image.getRGB(x, y) == SwingTreeMapView.LEAF_COLOR.rgb }
        }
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
        view.progressiveRenderers += TreeMapRenderer { _, _, _ ->
            thread = Thread.currentThread().name
            rendered.countDown()
        }
        paint(view)
        assertTrue(rendered.await(10, TimeUnit.SECONDS))
        assertEquals("BasicTreeMapUI", thread)
        assertLeavesFollowSizes(view, paint(view))
    }
}
