/*
 * Declares the settings of one column, grouped as layout choices, borders and nesting, header
 * text, label text, tooltip text, value format and colour map. Each property can be set directly
 * or by name through setProperty, which ToolTipTest drives with names such as "format" and
 * "showLabel". The interfaces after it have no members, so any implementation can be stored in
 * these settings.
 */
package com.zalrora

import com.macrofocus.common.format.CPFormat
import java.awt.Color
import java.awt.Font
import org.mkui.colormap.MutableColorMap
import org.mkui.labeling.EnhancedLabel

/**
 * The settings of one column of a model; setProperty assigns a property by its name.
 */
interface TreeMapColumnSettings {
    var algorithm: Algorithm?
    var aggregation: Aggregation?
    var scale: Scale?
    var nesting: Nesting?
    var ordering: Ordering?
    var orderingDirection: Ordering.SortOrder?
    var orderingVerticalVanishingPoint: Int
    var orderingHorizontalVanishingPoint: Int
    var borderColor: Color?
    var borderThickness: Double
    var nestingAmount: Double
    var nestingBackground: Color?
    var headerForeground: Color?
    var headerEffectColor: Color?
    var headerEffectOpacity: Float
    var headerBackground: Color?
    var headerFont: Font?
    var headerEffect: EnhancedLabel.Effect?
    var headerHorizontalAlignment: Int
    var headerVerticalAlignment: Int
    var headerRendering: EnhancedLabel.Rendering?
    var headerMinimumCharactersToDisplay: Int
    var labeling: Labeling?
    var labelingForeground: Color?
    var labelingEffectColor: Color?
    var labelingEffectOpacity: Float
    var labelingFont: Font?
    var labelingEffect: EnhancedLabel.Effect?
    var labelingHorizontalAlignment: Int
    var labelingVerticalAlignment: Int
    var labelingRendering: EnhancedLabel.Rendering?
    var labelingMinimumCharactersToDisplay: Int
    var labelingShrinkTextToFitShape: Boolean
    var labelingResizeTextToFitShape: Boolean
    var labelingFloat: Boolean
    /**
     * Read by the tooltip renderer, which uses a 12-point dialog font and black when these are
     * null.
     */
    var tooltipForeground: Color?
    var tooltipFont: Font?
    var tooltipRendering: EnhancedLabel.Rendering?
    var format: CPFormat<Any?>?
    var showLabel: Boolean
    var colorMap: MutableColorMap?

    fun setProperty(property: String?, value: Any?)
}

/**
 * Marker types with no members. The settings only store them.
 */
interface Algorithm

interface Aggregation

interface Scale

interface Nesting

interface Labeling

interface Ordering {
    /**
     * Nested so its name is Ordering.SortOrder, the type of orderingDirection.
     */
    interface SortOrder
}
