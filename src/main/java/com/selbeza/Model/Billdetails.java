/*
 * Declares an empty model class with no fields, constructors or methods.
 */
package com.selbeza.Model;

public class Billdetails {
}
