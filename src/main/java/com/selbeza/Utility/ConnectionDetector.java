/*
 * Declares an empty utility class with no fields, constructors or methods.
 */
package com.selbeza.Utility;

public class ConnectionDetector {
}
