/*
 * Common base type with no members.
 */
package quanodor;

public abstract class AdPlaceholder {}
