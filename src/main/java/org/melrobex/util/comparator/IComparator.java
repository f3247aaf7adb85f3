/*
 * Pairs a match test, ok, with an ordering, compare, over objects.
 */
package org.melrobex.util.comparator;

public interface IComparator {
	public boolean ok(Object source, Object target);
	public int compare(Object o1, Object o2);
}
