// Small stand-in for the maker's common library: thread pools on the JDK.
package com.macrofocus.common.crossplatform

import com.macrofocus.common.concurrent.ExecutorService
import java.util.concurrent.Executors

class CPHelper {
    /** A fixed pool of [nThreads] daemon threads named after [name], so an open pool never keeps the JVM alive. */
    fun newFixedThreadPool(name: String, priority: Int, nThreads: Int): ExecutorService =
        Executors.newFixedThreadPool(nThreads) { r ->
            Thread(r, name).apply {
                isDaemon = true
                if (priority in Thread.MIN_PRIORITY..Thread.MAX_PRIORITY) setPriority(priority)
            }
        }

    companion object {
        val instance = CPHelper()
    }
}
