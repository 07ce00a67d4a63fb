/*
 * Lets callers change a tree-map column setting using a string key and an untyped value. The
 * companion constants are the recognised keys. setProperty matches the key and casts the value to
 * the type that setting holds before assigning it. The private enum repeats the same key names as
 * identifiers, one entry per constant, in the same order.
 */
package com.zalrora

import com.macrofocus.common.format.CPFormat
import java.awt.Color
import java.awt.Font
import org.mkui.colormap.MutableColorMap
import org.mkui.labeling.EnhancedLabel

@Suppress("MemberVisibilityCanBePrivate", "unused")
abstract class AbstractTreeMapColumnSettings : TreeMapColumnSettings {
    /**
     * Each key string equals the name of the setting it sets, such as "orderingDirection" for
     * orderingDirection. There are two exceptions: PROPERTY_TOOLTIP_SHOWLABEL has the value
     * "showLabel", and PROPERTY_COLORMAP has the value "colormap" but sets colorMap. Callers may
     * pass either the constant or the literal string, because setProperty compares strings by
     * equality, including case.
     */
    companion object {
        const val PROPERTY_ALGORITHM = "algorithm"
        const val PROPERTY_AGGREGATION = "aggregation"
        const val PROPERTY_SCALE = "scale"
        const val PROPERTY_NESTING = "nesting"
        const val PROPERTY_ORDERING = "ordering"
        const val PROPERTY_ORDERING_DIRECTION = "orderingDirection"
        const val PROPERTY_ORDERING_VERTICALVANISHINGPOINT = "orderingVerticalVanishingPoint"
        const val PROPERTY_ORDERING_HORIZONTALVANISHINGPOINT = "orderingHorizontalVanishingPoint"
        const val PROPERTY_LABELING = "labeling"
        const val PROPERTY_LABELING_FOREGROUND = "labelingForeground"
        const val PROPERTY_LABELING_EFFECT_COLOR = "labelingEffectColor"
        const val PROPERTY_LABELING_FONT = "labelingFont"
        const val PROPERTY_LABELING_EFFECT = "labelingEffect"

        const val PROPERTY_LABELING_HORIZONTALALIGNMENT = "labelingHorizontalAlignment"

        const val PROPERTY_LABELING_VERTICALALIGNMENT = "labelingVerticalAlignment"
        const val PROPERTY_LABELING_RENDERING = "labelingRendering"

        const val PROPERTY_LABELING_MINIMUMCHARACTERSTODISPLAY = "labelingMinimumCharactersToDisplay"
        const val PROPERTY_LABELING_EFFECTOPACITY = "labelingEffectOpacity"
        const val PROPERTY_LABELING_SHRINKTEXTTOFITSHAPE = "labelingShrinkTextToFitShape"
        const val PROPERTY_LABELING_RESIZETEXTTOFITSHAPE = "labelingResizeTextToFitShape"
        const val PROPERTY_LABELING_FLOAT = "labelingFloat"
        const val PROPERTY_LABELING_CONTRASTENHANCEMENT = "labelingContrastEnhancement"

        const val PROPERTY_NESTING_AMOUNT = "nestingAmount"
        const val PROPERTY_NESTING_BACKGROUND = "nestingBackground"
        const val PROPERTY_HEADER_FOREGROUND = "headerForeground"
        const val PROPERTY_HEADER_EFFECT_COLOR = "headerEffectColor"
        const val PROPERTY_HEADER_BACKGROUND = "headerBackground"
        const val PROPERTY_HEADER_FONT = "headerFont"
        const val PROPERTY_HEADER_EFFECT = "headerEffect"

        const val PROPERTY_HEADER_HORIZONTALALIGNMENT = "headerHorizontalAlignment"

        const val PROPERTY_HEADER_VERTICALALIGNMENT = "headerVerticalAlignment"
        const val PROPERTY_HEADER_RENDERING = "headerRendering"

        const val PROPERTY_HEADER_MINIMUMCHARACTERSTODISPLAY = "headerMinimumCharactersToDisplay"
        const val PROPERTY_HEADER_EFFECTOPACITY = "headerEffectOpacity"
        const val PROPERTY_HEADER_INSETS = "headerInsets"

        const val PROPERTY_TOOLTIP_FOREGROUND = "tooltipForeground"
        const val PROPERTY_TOOLTIP_FONT = "tooltipFont"
        const val PROPERTY_TOOLTIP_RENDERING = "tooltipRendering"
        const val PROPERTY_BORDER_COLOR = "borderColor"
        const val PROPERTY_BORDER_THICKNESS = "borderThickness"
        const val PROPERTY_FORMAT = "format"
        const val PROPERTY_TOOLTIP_SHOWLABEL = "showLabel"
        const val PROPERTY_COLORMAP = "colormap"
        const val PROPERTY_OVERRIDE_DEFAULTS = "overrideDefaults"
    }

    /**
     * Assigns one setting from a key and a value. The key is matched by string equality, so a null
     * key, or a key with no branch, reaches the else branch, which prints the key and leaves every
     * setting unchanged. The value is cast with as to a non-null type, so a null value or a value
     * of the wrong runtime type throws and nothing is assigned. No conversion happens: a boxed
     * Integer 2 for borderThickness throws, while 2.0 is accepted.
     */
    override fun setProperty(property: String?, value: Any?) {
        when (property) {
            // Algorithm, Aggregation, Scale, Nesting, Ordering and Labeling values must be
            // instances of those types, while the ordering direction takes the nested
            // Ordering.SortOrder.
            PROPERTY_ALGORITHM -> algorithm = value as Algorithm
            PROPERTY_AGGREGATION -> aggregation = value as Aggregation
            PROPERTY_SCALE -> scale = value as Scale
            PROPERTY_NESTING -> nesting = value as Nesting
            PROPERTY_ORDERING -> ordering = value as Ordering
            PROPERTY_ORDERING_DIRECTION -> orderingDirection = value as Ordering.SortOrder
            // The vanishing points and both alignment pairs take Int, so a Long or Double value
            // throws rather than being narrowed.
            PROPERTY_ORDERING_VERTICALVANISHINGPOINT -> orderingVerticalVanishingPoint = value as Int
            PROPERTY_ORDERING_HORIZONTALVANISHINGPOINT -> orderingHorizontalVanishingPoint = value as Int
            PROPERTY_BORDER_COLOR -> borderColor = value as Color
            // borderThickness and nestingAmount need a Double such as 1.5; the Float 1.5f throws.
            PROPERTY_BORDER_THICKNESS -> borderThickness = value as Double
            PROPERTY_NESTING_AMOUNT -> nestingAmount = value as Double
            PROPERTY_NESTING_BACKGROUND -> nestingBackground = value as Color
            PROPERTY_HEADER_FOREGROUND -> headerForeground = value as Color
            PROPERTY_HEADER_EFFECT_COLOR -> headerEffectColor = value as Color
            // Both effect opacities need a Float such as 0.5f; the Double 0.5 throws.
            PROPERTY_HEADER_EFFECTOPACITY -> headerEffectOpacity = value as Float
            PROPERTY_HEADER_BACKGROUND -> headerBackground = value as Color
            PROPERTY_HEADER_FONT -> headerFont = value as Font
            // Header and labelling effects share EnhancedLabel.Effect, and the header, labelling
            // and tooltip renderings all take EnhancedLabel.Rendering.
            PROPERTY_HEADER_EFFECT -> headerEffect = value as EnhancedLabel.Effect
            PROPERTY_HEADER_HORIZONTALALIGNMENT -> headerHorizontalAlignment = value as Int
            PROPERTY_HEADER_VERTICALALIGNMENT -> headerVerticalAlignment = value as Int
            PROPERTY_HEADER_RENDERING -> headerRendering = value as EnhancedLabel.Rendering
            PROPERTY_HEADER_MINIMUMCHARACTERSTODISPLAY -> headerMinimumCharactersToDisplay = value as Int
            PROPERTY_LABELING -> labeling = value as Labeling
            PROPERTY_LABELING_FOREGROUND -> labelingForeground = value as Color
            PROPERTY_LABELING_EFFECT_COLOR -> labelingEffectColor = value as Color
            PROPERTY_LABELING_EFFECTOPACITY -> labelingEffectOpacity = value as Float
            PROPERTY_LABELING_FONT -> labelingFont = value as Font
            PROPERTY_LABELING_EFFECT -> labelingEffect = value as EnhancedLabel.Effect
            PROPERTY_LABELING_HORIZONTALALIGNMENT -> labelingHorizontalAlignment = value as Int
            PROPERTY_LABELING_VERTICALALIGNMENT -> labelingVerticalAlignment = value as Int
            PROPERTY_LABELING_RENDERING -> labelingRendering = value as EnhancedLabel.Rendering
            PROPERTY_LABELING_MINIMUMCHARACTERSTODISPLAY -> labelingMinimumCharactersToDisplay = value as Int
            // The labelling switches and showLabel take Boolean, so a string such as "true"
            // throws.
            PROPERTY_LABELING_SHRINKTEXTTOFITSHAPE -> labelingShrinkTextToFitShape = value as Boolean
            PROPERTY_LABELING_RESIZETEXTTOFITSHAPE -> labelingResizeTextToFitShape = value as Boolean
            PROPERTY_LABELING_FLOAT -> labelingFloat = value as Boolean
            PROPERTY_TOOLTIP_FOREGROUND -> tooltipForeground = value as Color
            PROPERTY_TOOLTIP_FONT -> tooltipFont = value as Font
            PROPERTY_TOOLTIP_RENDERING -> tooltipRendering = value as EnhancedLabel.Rendering
            // The type argument is erased at runtime, so this cast only checks that the value is a
            // CPFormat; a format built for another element type also passes.
            PROPERTY_FORMAT -> format = value as CPFormat<Any?>
            PROPERTY_TOOLTIP_SHOWLABEL -> showLabel = value as Boolean
            PROPERTY_COLORMAP -> colorMap = value as MutableColorMap
            else -> println("Unknonw property $property")
        }
    }

    /**
     * Holds the same 44 names as the companion's key strings, in the same order, as enum
     * identifiers, so each entry's name equals a key string; for example, orderingDirection.name
     * equals PROPERTY_ORDERING_DIRECTION.
     */
    private enum class PropertyType {
        algorithm,
        aggregation,
        scale,
        nesting,
        ordering,
        orderingDirection,
        orderingVerticalVanishingPoint,
        orderingHorizontalVanishingPoint,
        labeling,
        labelingForeground,
        labelingEffectColor,
        labelingFont,
        labelingEffect,
        labelingHorizontalAlignment,
        labelingVerticalAlignment,
        labelingRendering,
        labelingMinimumCharactersToDisplay,
        labelingEffectOpacity,
        labelingShrinkTextToFitShape,
        labelingResizeTextToFitShape,
        labelingFloat,
        labelingContrastEnhancement,
        nestingAmount,
        nestingBackground,
        headerForeground,
        headerEffectColor,
        headerBackground,
        headerFont,
        headerEffect,
        headerHorizontalAlignment,
        headerVerticalAlignment,
        headerRendering,
        headerMinimumCharactersToDisplay,
        headerEffectOpacity,
        headerInsets,
        tooltipForeground,
        tooltipFont,
        tooltipRendering,
        borderColor,
        borderThickness,
        format,
        showLabel,
        colormap,
        overrideDefaults
    }
}
