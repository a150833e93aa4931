/*
 * Declares a marker annotation with no members or targets.
 */
package uniform.custom.kt.noarg

annotation class NoArg
