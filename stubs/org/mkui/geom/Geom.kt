// Small stand-in for the maker's UI library: points and rectangles on AWT's geometry.
package org.mkui.geom

class Point(x: Int, y: Int) : java.awt.Point(x, y) {
    val ix: Int get() = x
    val iy: Int get() = y
}

class Rectangle(var ix: Int, var iy: Int, val iwidth: Int, val iheight: Int)

object Rectangle2D {
    class Double(x: kotlin.Double, y: kotlin.Double, w: kotlin.Double, h: kotlin.Double) : java.awt.geom.Rectangle2D.Double(x, y, w, h)
}
