/*
 * A closed Float interval behind ClosedRange; when start exceeds endInclusive, the interval is
 * empty, and all empty intervals compare equal and share hash -1.
 */
package app.range

/**
 * [Float] range over floating point numbers.
 */
private class FloatRange(private val start: Float, private val endInclusive: Float) : ClosedRange<Float> {

    override fun contains(value: Float): Boolean = value >= start && value <= endInclusive

    /**
     * Written as a negation, so a NaN bound also makes the range empty.
     */
    fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun equals(other: Any?): Boolean =
            other is FloatRange && (isEmpty() && other.isEmpty() ||
                    start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}
