package com.zalrora

import javax.swing.JFrame
import javax.swing.SwingUtilities

/** A node of the example's tree: a leaf has a size, a branch the sum of its children's. */
class ExampleNode(val label: String, private val leafSize: Double = 0.0, vararg val children: ExampleNode) {
    val size: Double get() = if (children.isEmpty()) leafSize else children.sumOf { it.size }
}

/** The example's model: its columns are a node's size and its number of children. */
class ExampleModel(override val currentRoot: ExampleNode) : TreeMapModel<ExampleNode, ExampleNode, String> {
    override val settings = TreeMapSettings<String>()
    override val columns = listOf("Size", "Children")

    override fun getChildren(node: ExampleNode) = node.children.asList()
    override fun getSize(node: ExampleNode) = node.size
    override fun getLabel(node: ExampleNode) = node.label
    override fun getValue(node: ExampleNode, column: String): Any = if (column == "Size") node.size else node.children.size
    override fun waitUntilReady() {}
}

fun exampleTree() = ExampleNode("World", 0.0,
    ExampleNode("Europe", 0.0, ExampleNode("France", 3.0), ExampleNode("Italy", 2.0), ExampleNode("Spain", 1.0)),
    ExampleNode("Asia", 0.0, ExampleNode("Japan", 4.0), ExampleNode("India", 6.0)),
    ExampleNode("Oceania", 4.0))

fun main() = SwingUtilities.invokeLater {
    val view = SwingTreeMapView(ExampleModel(exampleTree()))
    val frame = JFrame("Tree map")
    frame.defaultCloseOperation = JFrame.DISPOSE_ON_CLOSE
    frame.contentPane.add(view.nativeComponent)
    frame.setSize(640, 480)
    frame.isVisible = true
}
