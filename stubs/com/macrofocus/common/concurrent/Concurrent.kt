// Small stand-in for the maker's common library: java.util.concurrent's types under the names the code uses.
package com.macrofocus.common.concurrent

typealias Callable<V> = java.util.concurrent.Callable<V>
typealias ExecutorService = java.util.concurrent.ExecutorService
typealias FutureTask<V> = java.util.concurrent.FutureTask<V>
