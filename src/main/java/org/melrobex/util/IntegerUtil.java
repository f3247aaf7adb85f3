/*
 * Declares an empty class with no fields or methods.
 */
package org.melrobex.util;

public class IntegerUtil {
}
