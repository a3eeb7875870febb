/* Stand-in for DevUtils' dev.utils.common.ClassUtils (not served by the registries here): only newInstance. */
package dev.utils.common

/**
 * DevUtils' own newInstance catches failures and returns null instead of throwing.
 */
object ClassUtils {
    /** A new instance through the class's no-argument constructor; throws what the constructor throws. */
    fun newInstance(clazz: Class<*>): Any = clazz.getDeclaredConstructor().newInstance()
}
