/*
 * A stateless singleton map that always has no entries. Every lookup returns null or false, and
 * its views are empty collections.
 */
package core.collections

import java.io.Serializable

private object EmptyMap : Map<Any?, Nothing> ,Serializable
{
    override val entries: Set<Map.Entry<Any?, Nothing>> get() = emptySet()
    override val keys: Set<Any?> get() = emptySet()
    override val values: Collection<Nothing> get() = emptyList()
    override val size: Int get() = 0
    override fun containsValue(value: Nothing): Boolean = false
    override fun containsKey(key: Any?): Boolean = false
    override fun get(key: Any?): Nothing? = null
    override fun isEmpty(): Boolean = true
    // Equal to any empty Map. Its hash of 0 matches the Map rule that the hash is the sum of entry
    // hashes.
    override fun equals(other: Any?): Boolean = other is Map<*,*> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "{}"
}
