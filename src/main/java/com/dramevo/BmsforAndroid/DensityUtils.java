/*
 * Class with no members of its own; only the default constructor exists.
 */
package com.dramevo.BmsforAndroid;

public class DensityUtils {
}
