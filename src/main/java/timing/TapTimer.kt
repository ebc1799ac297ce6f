package timing

/**
 * Time (elapsedRealtime) of the last handled tap; debounced clicks and the FTD image taps share it.
 */
object TapTimer {
    var lastTapTime: Long = 0
}
