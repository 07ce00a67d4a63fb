// Small stand-in for the maker's common library: turns a value into text.
package com.macrofocus.common.format

fun interface CPFormat<T> {
    fun format(value: T): String
}
