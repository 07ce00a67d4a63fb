// Small stand-in for the maker's UI library: a colour map that column settings hold.
package org.mkui.colormap

interface MutableColorMap
