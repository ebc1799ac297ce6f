package app.range

/**
 * A range of values of type [T].
 */
interface ClosedRange<T: Comparable<T>> {
    /**
     * Returns whether the specified [value] is contained in this range.
     */
    operator fun contains(value: T): Boolean
}
