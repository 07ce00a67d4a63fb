package com.zalrora

/**
 * The tree that a view shows, handed in by the caller: nodes with sizes and labels, and the value of
 * each column at a node.
 */
interface TreeMapModel<N, Row, Column> {
    val settings: TreeMapSettings<Column>
    val currentRoot: N?
    val columns: List<Column>

    fun getChildren(node: N): List<N>
    fun getSize(node: N): Double
    fun getLabel(node: N): String
    fun getValue(node: N, column: Column): Any?

    /** Blocks until the model holds all its data; printing calls it before rendering. */
    fun waitUntilReady()
}
