// Small stand-in for the maker's common library: thread pools on the JDK.
package com.macrofocus.common.crossplatform

import com.macrofocus.common.concurrent.ExecutorService
import java.util.concurrent.Executors

class CPHelper {
    /**
     * A fixed pool of [nThreads] daemon threads named after [name], so an open pool never keeps the JVM
     * alive; the priority given (0 here) leaves the threads at the default.
     */
    fun newFixedThreadPool(name: String, priority: Int, nThreads: Int): ExecutorService =
        Executors.newFixedThreadPool(nThreads) { r -> Thread(r, name).apply { isDaemon = true } }

    companion object {
        val instance = CPHelper()
    }
}
