// Small stand-in for the maker's UI library: the label effect and rendering that column settings hold.
package org.mkui.labeling

interface EnhancedLabel {
    interface Effect
    interface Rendering
}
