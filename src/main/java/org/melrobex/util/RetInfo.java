/*
 * Carries a result code and a description. success() treats every code except RETCODE_FAILUE (-1)
 * as success. toString prints, for example, "ret=[-1,操作失败]" for DEFAULT_RET_FAIL.
 */
package org.melrobex.util;

public class RetInfo {
	public static final int RETCODE_SUCCESS = 0;
	public static final int RETCODE_FAILUE = -1;
	public int code = RETCODE_SUCCESS;
	public String desc = "";
	
	public static final RetInfo DEFAULT_RET_SUCCESS = new RetInfo(RETCODE_SUCCESS);
	public static final RetInfo DEFAULT_RET_FAIL = new RetInfo(RETCODE_FAILUE,"操作失败");
	public static final String DEFAULT_RET_FAIL_MSG = "操作失败";
	public RetInfo(int code){
		this(code,"");
	}	
	public RetInfo(int code,String desc){
		this.code = code;
		this.desc = desc;
	}
	public boolean success(){
		if(code == RETCODE_FAILUE){
			return false;
		}else{
			return true;
		}
	}
	public String toString(){
		return new StringBuffer("ret=[").append(code).append(",").append(desc).append("]").toString();
	}
}
