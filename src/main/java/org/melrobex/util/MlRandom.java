/*
 * Draws min(totalNum, randomNum) distinct integers, at least one, in [0, totalNum), redrawing any
 * value already picked.
 */
package org.melrobex.util;

public class MlRandom {
	public static int[] random(int totalNum ,int randomNum){
		int n = totalNum>randomNum?randomNum:totalNum;
		n = n>=1?n:1;
		int[] ran = new int[n];

		for(int i=0;i<n;i++){
			int tmp = (int)(Math.random()*totalNum);
			while (exits(ran, tmp, i)) {
				tmp = (int)(Math.random()*totalNum);
			}
			ran[i] = tmp;
		}
		return ran;
	}

	/**
	 * Scans only the first k entries, which are the ones already filled.
	 */
	public static boolean exits(int[] a,int i,int k){
		int tmp = a.length>k?k:a.length;

		for(int j=0;j<tmp;j++){
			if(a[j]==i)
				return true;
		}
		return false;
	}
}
