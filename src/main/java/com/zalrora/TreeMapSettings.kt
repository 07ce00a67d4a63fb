package com.zalrora

import java.awt.Color

/**
 * Settings of a view's model, with the settings of each column created on first request.
 */
class TreeMapSettings<Column> {
    var probingColor: Color? = Color.black
    var tooltipBackground: Color? = Color(255, 255, 225)
    private val columnSettings = HashMap<Column, TreeMapColumnSettings>()

    fun getColumnSettings(column: Column): TreeMapColumnSettings = columnSettings.getOrPut(column) { DefaultTreeMapColumnSettings() }
}
