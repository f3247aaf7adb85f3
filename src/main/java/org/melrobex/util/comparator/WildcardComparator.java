package org.melrobex.util.comparator;

import java.util.ArrayList;
import java.util.List;

/**
 * 通配符字符串比较器（ 只解析 *和?两种"通配符".取消转义）：
 * 相等-true, 不等-false
 */
public class WildcardComparator extends StringComparator {
	
	/**
	 * Marker returned by a unit whose pattern segment is empty after '*'; parse then resolves the
	 * real offset itself.
	 */
	private static final int RET_CODE_SAFE = 99580;
	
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
            Unit[] uts = getUnits();
            for (int i = 0; i < uts.length; i++) {
                int offset = 0;
                if ((offset = uts[i].parse(scs)) < 0)
                    return false;
                // For a trailing "*" the segment is empty, so getIndex returns the whole remaining
                // length and consumes it.
                offset = offset==RET_CODE_SAFE?getIndex(scs, uts[i].seg):offset;
                char[] rest = new char[scs.length - offset];
                System.arraycopy(scs, offset, rest, 0, rest.length);
                scs = rest;
            }
            // A match needs all input to be consumed by the units.
            return scs.length<=0;
        }
        private int getIndex(char[] text, char[] segment){
        	String textStr = String.valueOf(text);
        	String segStr = String.valueOf(segment);
        	return segment.length>0?textStr.indexOf(segStr):text.length;
        }
        /**
         * Each wildcard starts a unit holding the literal text that follows it; text before the
         * first wildcard gets a unit with no wildcard. Example: "?m*.rar*" gives ('?',"m"),
         * ('*',".rar"), ('*',"").
         */
        public Unit[] getUnits() {
            Unit[] units = {};
            List exp = new ArrayList();
            List seg = new ArrayList();
            StringBuffer sb = new StringBuffer();
            char[] cc = this.regx.toCharArray();
            for (int i = 0; i < cc.length; i++){
            	if (i==0 && (cc[i]!='*'&&cc[i]!='?'))
            		exp.add("");
            	if(cc[i]=='*' || cc[i]=='?'){
                    exp.add(String.valueOf(cc[i]));
                    if (i!=0){
                    	seg.add(sb.toString());
                        sb = new StringBuffer();
                    }
                }else
                    sb.append(cc[i]);
            }
            // The final segment is always added, even when empty.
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
            // Whitespace-only segments are treated as empty.
            this.seg = seg==null||0==seg.trim().length()?new char[0]:seg.toCharArray();
            // A blank exp becomes ' ', meaning the segment must match with nothing skipped before
            // it.
            this.exp = exp==null||0==exp.trim().length()?' ':exp.toCharArray()[0];
        }
        public Unit(char[] seg, char exp) {
            this.seg = seg==null?new char[0]:seg;
            this.exp = exp;
        }
        /**
         * Returns how many input chars this unit consumes, the marker code, or -1 for no match.
         */
        public int parse(char[] input) {
            int parsed = 0, skipped = 0;
            if(input.length==0 && (this.exp=='?'||this.seg.length>0))
                return -1;
            if (this.seg.length==0&&this.exp=='*')
            	return RET_CODE_SAFE;
            for (int i = 0; i < input.length; i++) {
                for (int j = 0; j < this.seg.length; j++) {
                    if (input[i] == this.seg[j]) {
                        parsed++;
                        i++;
                        if (parsed == this.seg.length)
                            return i;
                        continue;
                    }
                    // On a mismatch the scan steps back to retry from the char after where the
                    // partial match began.
                    i = (i - (parsed > 0 ? --parsed : -1))-1;
                    parsed = 0;
                    skipped++;
                    // With no wildcard no char may be skipped; '?' allows one skipped char.
                    if (this.exp==' '||(this.exp=='?' && skipped>1))
                        return -1;
                    break;
                }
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
		System.out.println(new StringBuffer("\nequals\t=\t")
			.append(wc.ok(str, regx)).toString());
	}
	
}
