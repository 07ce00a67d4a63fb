// Small stand-in for the maker's common library: the JVM's own annotation under the name the code uses.
package com.macrofocus.common.annotation

typealias Synchronized = kotlin.jvm.Synchronized
