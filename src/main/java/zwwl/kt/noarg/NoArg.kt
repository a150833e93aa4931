/*
 * Defines NoArg, a marker annotation with no parameters, placed on both update model classes.
 */
package zwwl.kt.noarg

annotation class NoArg
