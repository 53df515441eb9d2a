/*
 * Holds a single compile-time boolean flag, which is set to true.
 */
package com.calnevio.qinzizuji;

public final class DebugFlags {

	public static final boolean ENABLED = true;
}
