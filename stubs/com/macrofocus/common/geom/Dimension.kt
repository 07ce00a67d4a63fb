// Small stand-in for the maker's common library: a width and a height.
package com.macrofocus.common.geom

class Dimension(val iwidth: Int, val iheight: Int) {
    val width: Double get() = iwidth.toDouble()
    val height: Double get() = iheight.toDouble()
}
