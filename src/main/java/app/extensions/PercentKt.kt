/*
 * Truncated integer percentage: part 1 of whole 3 gives 33.
 */
package app.extensions

fun percentOf(part: Int, whole: Int) : Int{
    return (100f / whole * part).toInt()
}
