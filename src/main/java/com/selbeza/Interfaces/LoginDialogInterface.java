/*
 * Declares an empty marker interface with no methods for implementers.
 */
package com.selbeza.Interfaces;

public interface LoginDialogInterface {
}
