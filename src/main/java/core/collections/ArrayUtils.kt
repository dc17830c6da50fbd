package core.collections

/**
 * Returns a [List] containing all elements of this array.
 *
 * The returned list is mutable and keeps a reference to the original array,
 * so that changes made to the list are reflected in the array, and vice versa.
 */
public fun <T> Array<out T>.asList(): List<T> = ArraysJvm.asList(this)
