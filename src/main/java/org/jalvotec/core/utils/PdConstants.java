/*
 * Holds one mutable global flag, false unless other code sets it.
 */
package org.jalvotec.core.utils;

public class PdConstants {
	public static boolean disableOpenSL = false;
}
