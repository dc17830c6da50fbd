/*
 * Packs three components, each 0..255, into one Int: major in bits 16–23, minor in bits 8–15,
 * patch in bits 0–7. Ordering, equality and hashing all use this packed code.
 */
package core

class Version(private val major: Int, private val minor: Int, private val patch: Int) : Comparable<Version> {
    private val code = pack(major, minor, patch)
    private fun pack(major: Int, minor: Int, patch: Int): Int {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            String.format(
                "Version components are out of range: %s.%s.%s",
                major,
                minor,
                patch
            )
        }
        // For example, 1.3.72 gives 65536 + 768 + 72 = 66376.
        return major shl 16 or (minor shl 8) or patch
    }

    override fun compareTo(other: Version): Int {
        // Codes lie in 0..16777215, so the subtraction cannot overflow.
        return code - other.code
    }

    override fun equals(other: Any?): Boolean = (other is Version && code == other.code)

    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        @JvmField
        val CURRENT = Version(1, 3, 72)
    }
}
