/*
 * Pairs navigation directions with the resource id of the current fragment.
 */
package com.pribevel.dataClasses

import androidx.navigation.NavDirections

data class NavigateAction(val navDirections: NavDirections, val currentFragmentResId: Int)
