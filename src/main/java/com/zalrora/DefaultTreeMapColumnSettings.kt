/*
 * Holds one column's settings as plain mutable fields, each overriding a property of
 * TreeMapColumnSettings with no logic of its own. TreeMapSettings.getColumnSettings creates one
 * the first time a column is asked for and returns that same instance afterwards, so changes made
 * through it last for that column. Object properties start null and numbers at zero. The tooltip
 * renderer falls back to its own 12-point dialog font, black and toString when tooltipFont,
 * tooltipForeground or format is null.
 */
package com.zalrora

import com.macrofocus.common.format.CPFormat
import java.awt.Color
import java.awt.Font
import org.mkui.colormap.MutableColorMap
import org.mkui.labeling.EnhancedLabel

/**
 * Declares no setProperty, so the one TreeMapColumnSettings requires is inherited from
 * AbstractTreeMapColumnSettings.
 */
class DefaultTreeMapColumnSettings : AbstractTreeMapColumnSettings() {
    override var algorithm: Algorithm? = null
    override var aggregation: Aggregation? = null
    override var scale: Scale? = null
    override var nesting: Nesting? = null
    override var ordering: Ordering? = null
    override var orderingDirection: Ordering.SortOrder? = null
    override var orderingVerticalVanishingPoint: Int = 0
    override var orderingHorizontalVanishingPoint: Int = 0
    override var borderColor: Color? = null
    override var borderThickness: Double = 0.0
    override var nestingAmount: Double = 0.0
    override var nestingBackground: Color? = null
    override var headerForeground: Color? = null
    override var headerEffectColor: Color? = null
    override var headerEffectOpacity: Float = 0f
    override var headerBackground: Color? = null
    override var headerFont: Font? = null
    override var headerEffect: EnhancedLabel.Effect? = null
    override var headerHorizontalAlignment: Int = 0
    override var headerVerticalAlignment: Int = 0
    override var headerRendering: EnhancedLabel.Rendering? = null
    override var headerMinimumCharactersToDisplay: Int = 0
    override var labeling: Labeling? = null
    override var labelingForeground: Color? = null
    override var labelingEffectColor: Color? = null
    override var labelingEffectOpacity: Float = 0f
    override var labelingFont: Font? = null
    override var labelingEffect: EnhancedLabel.Effect? = null
    override var labelingHorizontalAlignment: Int = 0
    override var labelingVerticalAlignment: Int = 0
    override var labelingRendering: EnhancedLabel.Rendering? = null
    override var labelingMinimumCharactersToDisplay: Int = 0
    override var labelingShrinkTextToFitShape: Boolean = false
    override var labelingResizeTextToFitShape: Boolean = false
    override var labelingFloat: Boolean = false
    override var tooltipForeground: Color? = null
    override var tooltipFont: Font? = null
    override var tooltipRendering: EnhancedLabel.Rendering? = null
    /**
     * Null makes the tooltip renderer use value.toString(). A set format turns each value into the
     * tooltip text: with { "exactly $it units" }, a size of 4.0 shows as "exactly 4.0 units".
     */
    override var format: CPFormat<Any?>? = null
    /**
     * The only property that starts true. While it stays true, the tooltip prefixes each value
     * with "column: ".
     */
    override var showLabel: Boolean = true
    override var colorMap: MutableColorMap? = null
}
