/*
 * Yields values from first by step and stops right after yielding last; for example, first 5, last
 * 1 and step 1 start with hasNext false.
 */
package app.range

import java.util.NoSuchElementException

internal class IntProgressionIterator(first: Int, last: Int, private val step: Int) : IntIterator() {
    private val finalElement = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * For an empty progression, next equals finalElement, so nextInt reaches the throw branch.
     */
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // Iteration ends only when a value lands exactly on last, so last must be reachable from
        // first by step.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
