package com.zalrora

import com.zalrora.crossplatform.TGraphics
import java.util.concurrent.Future

/**
 * One layer of a view's painting. A renderer on the background worker stops once its future is
 * cancelled.
 */
fun interface TreeMapRenderer<N, Row, Column> {
    fun paint(g: TGraphics, view: TreeMapView<N, Row, Column>, future: Future<*>?)
}
