/*
 * Declares a public final class with no fields, methods or behaviour.
 */
package com.cyravio.ranch.compat;

public final class AppleSkinCompat {
}
