package core.collections

/**
 * Returns an empty read-only list.  The returned list is serializable (JVM).
 */
public fun <T> emptyList(): List<T> = kotlin.collections.emptyList()

/**
 * Returns a new read-only list of given elements.
 */
public fun <T> listOfElements(vararg elements: T): List<T> = if (elements.size > 0) elements.asList() else emptyList()



/**
 * The Nothing return type lets callers use this call where any value is expected.
 */
public fun throwIndexOverflow(): Nothing {
    throw ArithmeticException("Index overflow has happened.")
}
