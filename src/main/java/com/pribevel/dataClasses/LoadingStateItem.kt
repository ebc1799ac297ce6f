/*
 * Defaults describe a load in progress that is not in retry mode.
 */
package com.pribevel.dataClasses

data class LoadingStateItem(val isLoading: Boolean = true, val isRetry: Boolean = false, val errorMessage: String = "")
