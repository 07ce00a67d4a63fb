/*
 * Paints a tree map view as a Swing UI delegate, layering pre-renderers, the main progressive
 * renderers, post-renderers, painted tool tips, a dashed rubber band and an optional timing label.
 * When progressive mode is on, the view is not printing, the executor is usable and a display
 * exists, the progressive renderers draw into a cached image sized to the component, and each
 * paint draws that image. Otherwise they draw straight onto the Graphics. The cached image, the
 * worker future and the Iterative repaint timer are shared between paint and the worker, and the
 * view's dirty flag decides when a new render starts.
 */
package com.zalrora.plaf.basic

import androidx.compose.runtime.internal.StabilityInferred
import com.macrofocus.common.concurrent.Callable
import com.macrofocus.common.concurrent.ExecutorService
import com.macrofocus.common.concurrent.FutureTask
import com.macrofocus.common.crossplatform.CPHelper
import com.zalrora.Progressive
import com.zalrora.SwingTreeMapView
import com.zalrora.TreeMapToolTip
import com.zalrora.crossplatform.SwingTGraphics
import com.zalrora.crossplatform.TGraphics
import com.zalrora.plaf.TreeMapUI
import java.awt.AlphaComposite
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.Rectangle
import java.awt.geom.Rectangle2D
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import javax.swing.JComponent
import javax.swing.plaf.ComponentUI
import org.mkui.color.MkColorFactory
import org.mkui.font.CPFontFactory
import org.mkui.font.Weight
import org.mkui.graphics.CPImage

@StabilityInferred(parameters = 0)
class BasicTreeMapUI : TreeMapUI() {

    /**
     * Set by each completed render to true when the progressive renderers took more than 49 ms. A
     * fast render makes the next one run inline inside paint instead of on the executor. It starts
     * true, so the first render goes to the executor.
     */
    private var needsProgressive = true
    /**
     * Pool created in init that runs the background renders submitted by paint.
     */
    private val _executor: ExecutorService?
    private var _workerFuture: FutureTask<*>? = null
    /**
     * Repaint timer for Iterative mode. Paint replaces it, and the current worker cancels it when
     * it finishes.
     */
    var _timer: Timer? = null
    /**
     * False when the Java version string starts with 1.5, which sends every render down the direct
     * drawing path.
     */
    private val _useExecutor: Boolean
    /**
     * Buffer that the progressive renderers draw into. It is recreated when the component size or
     * display scale changes.
     */
    private var _img: CPImage? = null

    init {
        _executor = CPHelper.instance.newFixedThreadPool(this::class.simpleName!!, 0, 1)
        val javaVersion = System.getProperty("java.version")
        _useExecutor = !javaVersion.startsWith("1.5")
    }

    override fun paint(g: Graphics, c: JComponent) {
        // The component must be SwingTreeMapView's NativeComponent; any other type throws
        // ClassCastException.
        val view = (c as SwingTreeMapView.NativeComponent).treeMapView
        val start = System.currentTimeMillis()

        val g2: Graphics2D = g as Graphics2D

        if (view.renderingHints != null) {
            g2.setRenderingHints(view.renderingHints)
        }

        val tg: TGraphics = SwingTGraphics(g2)
        val d = view.nativeComponent.nativeComponent.size

        // Pre-renderers draw directly before any buffered content and get no future.
        view.preRenderers.forEach { it.paint(tg, view, null) }

        // A runtime lacking isPaintingForPrint throws NoSuchMethodError, which is treated as not
        // printing.
        val printing = try {
            view.nativeComponent.nativeComponent.isPaintingForPrint
        } catch (e: NoSuchMethodError) {
            false
        }

        if (printing) {
            // Printing waits for the model and skips the buffered path, so the page gets a
            // complete tree map.
            view.model!!.waitUntilReady()
        }

        if (view.progressive != Progressive.Disabled && !printing && _useExecutor && !GraphicsEnvironment.isHeadless()) {
            // A finished worker's result is read only to surface failures: a cancelled render is
            // ignored and other errors are printed.
            if (_workerFuture != null && _workerFuture!!.isDone) {
                try {
                    _workerFuture!!.get()
                } catch (e: CancellationException) {
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                }
            }

            // For example, a resize from 800x600 to 1024x600, or a move to a display with a
            // different scale factor, replaces the buffer and forces a re-render.
            if (_img == null || _img!!.width != d.width || _img!!.height != d.height || _img!!.scaleFactor != _img!!.findCurrentScaleFactor(g2)) {
                _img = CPImage(d.width, d.height)
                view.isDirty = true
            }

            if (view.isDirty) {
                // A running render is cancelled without interrupting and this paint starts no second
                // one; isDirty stays true, so the next paint starts a fresh render.
                if (_workerFuture != null && !_workerFuture!!.isDone) {
                    _workerFuture!!.cancel(false)
                } else {
                    // Cleared before rendering, so a change made during the render marks the view
                    // dirty again for the next paint.
                    view.isDirty = false

                    val gp = _img!!.createGraphics()
                    // The CLEAR composite wipes the whole buffer to transparent, so the new render
                    // does not draw over the previous one.
                    gp.composite = AlphaComposite.getInstance(AlphaComposite.CLEAR, 0.0f)
                    gp.fill(Rectangle2D.Double(0.0, 0.0, _img!!.width.toDouble(), _img!!.height.toDouble()))
                    gp.dispose()

                    // Captured so the worker keeps drawing into this buffer even if a later paint
                    // replaces _img.
                    val workingImage = _img
                    // The render's own future, so one cancelled while running leaves the next alone.
                    var future: FutureTask<*>? = null
                    val worker = Callable {
                        val g1 = workingImage!!.createGraphics()
                        // The worker copies this paint's rendering hints, the component's
                        // background and font, and clips to the full buffer.
                        g1.setRenderingHints(g2.renderingHints)
                        g1.background = view.nativeComponent.nativeComponent.background
                        g1.font = view.nativeComponent.nativeComponent.font
                        g1.clip = Rectangle(0, 0, workingImage.width, workingImage.height)
                        val w0 = System.currentTimeMillis()
                        val tg1 = SwingTGraphics(g1)
                        // Each renderer gets the future so it can notice cancellation; the future
                        // is null when the worker runs inline.
                        view.progressiveRenderers.forEach { renderer ->
                            renderer.paint(tg1, view, future)
                        }
                        val w1 = System.currentTimeMillis()
                        needsProgressive = w1 - w0 > 49L
                        g1.dispose()
                        // Clearing the future marks the render finished, and the repaint shows the
                        // completed image; a render replaced by a newer one clears neither its future
                        // nor its timer.
                        val current = future == null || _workerFuture === future
                        if (current) _workerFuture = null
                        view.nativeComponent.nativeComponent.repaint()
                        if (current && view.progressive == Progressive.Iterative && _timer != null) {
                            _timer!!.cancel()
                            _timer = null
                        }
                    }

                    // A render goes to the background only when the previous one was slow.
                    // Otherwise the worker runs inline, and any exception is printed.
                    if (view.progressive != Progressive.Disabled && needsProgressive) {
                        // The local future is set before submission, so the worker can compare
                        // against its own task.
                        _workerFuture = FutureTask(worker).also { future = it }
                        _executor!!.submit(_workerFuture!!)
                        // Iterative mode replaces any old timer with one that repaints every 50 ms
                        // after a 50 ms delay, so partial results show while the render runs.
                        if (view.progressive == Progressive.Iterative) {
                            if (_timer != null) {
                                _timer!!.cancel()
                                _timer = null
                            }
                            assert(_timer == null)
                            _timer = Timer()
                            _timer!!.scheduleAtFixedRate(object : TimerTask() {
                                override fun run() {
                                    view.nativeComponent.nativeComponent.repaint()
                                }
                            }, 50L, 50L)
                        }
                    } else {
                        try {
                            worker.call()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // Pre-progressive renderers draw while a background rendering is still running or the view is dirty
            if ((_workerFuture != null && !_workerFuture!!.isDone) || view.isDirty) {
                view.preProgressiveRenderers.forEach { renderer ->
                    renderer.paint(tg, view, null)
                }
            }

            // A buffer with a scale factor above 1 is drawn scaled by the inverse factor to map it
            // back to component coordinates; for example, a factor of 2 draws at 0.5.
            if (_img!!.scaleFactor > 1.0) {
                tg.save()
                tg.scale(1 / _img!!.scaleFactor, 1 / _img!!.scaleFactor)
                tg.drawImage(_img!!, 0, 0)
                tg.restore()
            } else {
                tg.drawImage(_img!!, 0, 0)
            }

        } else {
            // On the direct path, the progressive renderers draw straight onto the component with
            // no future.
            view.progressiveRenderers.forEach { it.paint(tg, view, null) }
        }

        view.postRenderers.forEach { it.paint(tg, view, null) }

        val toolTip = view.toolTip
        // A tool tip is drawn here only when printing or when its type is Painted.
        if (toolTip != null && (printing || toolTip.type == TreeMapToolTip.ToolTipType.Painted)) {
            val p = toolTip.getPopupLocation()
            val d2 = toolTip.getPreferredSize(tg)
            if (p != null && d2 != null) {
                toolTip.size = d2
                tg.save()
                tg.translate(p.x, p.y)
                // The clip limits background and text to the tool tip's preferred size, placed at
                // its popup location.
                tg.clip(org.mkui.geom.Rectangle2D.Double(0.0, 0.0, d2.width, d2.height))
                toolTip.paintBackground(tg)
                toolTip.paintText(tg)
                tg.restore()
            }
        }

        view.selectionToolTip?.let { selectionToolTip ->
            if (printing || selectionToolTip.type == TreeMapToolTip.ToolTipType.Painted) {
                // For the selection tool tip, only the location and size are computed; nothing is
                // drawn.
                selectionToolTip.getPreferredLocation()
                selectionToolTip.getPreferredSize(tg)
            }
        }

        if (view.rubberBand.rubberBand.isActive) {
            tg.save()
            val rubberPen = MkColorFactory.instance.black
            tg.setStroke(rubberPen)
            // The dash pattern is a 10-unit dash, a 2-unit gap, a 2-unit dash and a 2-unit gap,
            // stroked 1 wide in black.
            val dash = doubleArrayOf(10.0, 2.0, 2.0, 2.0)
            tg.lineWidth = 1.0f
            tg.setLineDash(dash)
            // rubberBandScreen must be non-null whenever the rubber band is active.
            tg.stroke(view.rubberBand.rubberBandScreen!!)
            tg.restore()
        }

        if (view.isShowTiming) {
            // Paint time is measured up to this point, so the label excludes its own drawing.
            val paintTime = System.currentTimeMillis() - start
            val font = CPFontFactory.instance.createFont("Menlo", Weight.BOLD, 16)!!
            tg.setFont(font)
            tg.setFill(MkColorFactory.instance.orange)
            // Orange and purple copies offset one pixel each way sit behind the red text drawn
            // last.
            tg.fillText("$paintTime ms", 4f, (view.nativeComponent.nativeComponent.size.height - 6).toFloat())
            tg.setFill(MkColorFactory.instance.purple)
            tg.fillText("$paintTime ms", 6f, (view.nativeComponent.nativeComponent.size.height - 4).toFloat())
            tg.setFill(MkColorFactory.instance.red)
            tg.fillText("$paintTime ms", 5f, (view.nativeComponent.nativeComponent.size.height - 5).toFloat())
        }
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun createUI(c: JComponent?): ComponentUI {
            return BasicTreeMapUI()
        }
    }

}
