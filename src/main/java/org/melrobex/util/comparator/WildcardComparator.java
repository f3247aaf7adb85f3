/*
 * Matches a source string against a pattern in which only '*' and '?' are special, with no
 * escaping; ok treats its second argument as the pattern. Parser splits the pattern into Units,
 * each a wildcard followed by the literal text after it, and matches them left to right: each Unit
 * reports how many chars it consumes, the rest goes to the next Unit, and on failure the Unit
 * retries at a later match. Success needs all Units used and no input left.
 */
package org.melrobex.util.comparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通配符字符串比较器（ 只解析 *和?两种"通配符".取消转义）：
 * 相等-true, 不等-false
 */
public class WildcardComparator extends StringComparator {
	
	protected boolean okString(String source, String regx) {
		return matchWildcard(source, regx);
	}
	
	private boolean matchWildcard(String source, String regx){
		Parser p = new Parser(source, regx);
        return p.parse();
	}
	
	class Parser {
        private String regx;
        private char[] scs;
        public Parser(String source, String pattern) {
        	this.regx = pattern;
            this.scs = source.toCharArray();
        }
        public boolean parse() {
            return parse(getUnits(), 0, scs);
        }
        /**
         * Tries each place where the unit matches, so a '*' may also end at a later occurrence of
         * its text.
         */
        private boolean parse(Unit[] uts, int u, char[] input) {
            if (u == uts.length)
                return input.length<=0;
            int offset = uts[u].parse(input, 0);
            // Restarting one past the previous match start lets a wildcard end at a later place;
            // the loop stops when the unit returns -1.
            for (; offset >= 0; offset = uts[u].parse(input, offset - uts[u].seg.length + 1)) {
                char[] rest = new char[input.length - offset];
                System.arraycopy(input, offset, rest, 0, rest.length);
                if (parse(uts, u + 1, rest))
                    return true;
            }
            return false;
        }
        public Unit[] getUnits() {
            Unit[] units = {};
            List exp = new ArrayList();
            List seg = new ArrayList();
            StringBuffer sb = new StringBuffer();
            char[] cc = this.regx.toCharArray();
            // A pattern not starting with a wildcard gets an empty leading wildcard, so exp and
            // seg always end up the same size: "?m*.rar*" yields units (?, m), (*, .rar), (*,
            // empty).
            if (cc.length==0 || (cc[0]!='*'&&cc[0]!='?'))
            	exp.add("");
            for (int i = 0; i < cc.length; i++){
            	if(cc[i]=='*' || cc[i]=='?'){
                    exp.add(String.valueOf(cc[i]));
                    if (i!=0){
                    	seg.add(sb.toString());
                        sb = new StringBuffer();
                    }
                }else
                    sb.append(cc[i]);
            }
            seg.add(sb.length()>0?sb.toString():"");
            units = new Unit[exp.size()];
            for (int i = 0; i < seg.size(); i++) 
                units[i] = new Unit(seg.get(i).toString(), exp.get(i).toString());
            return units;
        }
    }
	
	class Unit {
        private char exp;
        private char[] seg;
        public Unit(String seg, String exp) {
            // Segments of only whitespace become empty, and an empty wildcard becomes ' ', meaning
            // none.
            this.seg = seg==null||0==seg.trim().length()?new char[0]:seg.toCharArray();
            this.exp = exp==null||0==exp.trim().length()?' ':exp.toCharArray()[0];
        }
        public Unit(char[] seg, char exp) {
            this.seg = seg==null?new char[0]:seg;
            this.exp = exp;
        }
        /**
         * Returns how many input chars this unit consumes when its segment is found at the first
         * allowed place from skip 'from' on, or -1 for no match.
         */
        public int parse(char[] input, int from) {
            // Empty input fails unless the unit has no text and its wildcard is '*' or none.
            if(input.length==0 && (this.exp=='?'||this.seg.length>0))
                return -1;
            // With no wildcard no char may be skipped; '?' allows one skipped char, '*' any.
            int most = this.exp==' '?0:(this.exp=='?'?1:input.length);
            // Tries each start from 'from' up to that bound while the text still fits; for '?'
            // that is offset 0 or 1, so '?' may also consume nothing.
            for (int i = from; i <= most && i + this.seg.length <= input.length; i++) {
                if (Arrays.equals(input, i, i + this.seg.length, this.seg, 0, this.seg.length))
                    return i + this.seg.length;
            }
            return -1;
        }
    }
	
	
	public static void main(String[] args){
		//test
		String regx = "?m*.rar*";
		String str = "mlrain.rar";
		System.out.println(new StringBuffer("str\t=\t").append(str).toString());
		System.out.println(new StringBuffer("regx\t=\t").append(regx).toString());
		
		IComparator wc = new WildcardComparator();
		// Traced: "m" matches at offset 0, ".rar" is found after "lrain", and the final '*'
		// consumes nothing, so this prints true.
		System.out.println(new StringBuffer("\nequals\t=\t")
			.append(wc.ok(str, regx)).toString());
	}
	
}
