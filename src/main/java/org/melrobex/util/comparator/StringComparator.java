/*
 * Matches by exact string equality and orders strings char by char; subclasses change matching by
 * overriding okString.
 */
package org.melrobex.util.comparator;

import org.melrobex.util.StringUtil;

public class StringComparator implements IComparator {
	
	public boolean ok(Object source, Object target) {
		return okString(source.toString(), target.toString());
	}
	
	/**
	 * Nulls count as empty; the result is the difference of the first differing chars, else the
	 * length difference, so "ab" against "abc" gives -1.
	 */
	public int compare(Object o1, Object o2){
		String s1 = StringUtil.checkBlank(o1==null?"":o1.toString());
		String s2 = StringUtil.checkBlank(o2==null?"":o2.toString());
		
		char[] cc1 = s1.toCharArray();
		char[] cc2 = s2.toCharArray();
		
		for (int i = 0; i < Math.min(cc1.length, cc2.length); i++) {
			if (cc1[i]!=cc2[i])
				return cc1[i]-cc2[i];
		}
		return cc1.length-cc2.length;
	}
	
	protected boolean okString(String source, String target){
		source = StringUtil.checkBlank(source);
		return source.equals(target);
	}
	
}
