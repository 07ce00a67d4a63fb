/*
 * Open ComponentUI subclass with no members, serving as the tree map look-and-feel base type.
 */
package com.zalrora.plaf

import androidx.compose.runtime.internal.StabilityInferred
import javax.swing.plaf.ComponentUI

@StabilityInferred(parameters = 0)
open class TreeMapUI : ComponentUI()
