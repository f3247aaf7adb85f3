/*
 * Turns a command-line array into name/value pairs. An argument starting with the name prefix
 * (default "-") is a name, and the next argument is its value unless that argument is missing or
 * also prefixed, in which case the value is null. Names and values live in two parallel vectors
 * with matching indexes, and each construction or setArgs call rebuilds them.
 */
package org.melrobex.util;

import java.util.Vector;

public class ArgsUtil {
	private String[] strArgs = null;
	private Vector vName = new Vector();
	private Vector vValue = new Vector();

	public ArgsUtil() {
		// A null array makes exArgs return early, so both vectors stay empty.
		this(null,null);
	}

	public ArgsUtil(String[] args){
		this(args,"-");
	}

	public ArgsUtil(String[] args, String sNameStartChar){
		this.strArgs = args;
		if(sNameStartChar == null){
			this.exArgs(args,"-");
		}else{
			this.exArgs(args,sNameStartChar);
		}
	}

	public void setArgs(String[] args){
		this.setArgs(args,"-");
	}

	public void setArgs(String[] args, String sNameStartChar){
		this.strArgs = args;
		this.exArgs(args,sNameStartChar);
	}


	/**
	 * Example: {"-a","1","-b","-c"} gives names -a, -b, -c and values "1", null, null. A plain
	 * argument that follows no name is dropped, and null args keep the previous pairs.
	 */
	private void exArgs(String[] args, String sNameStartChar){
		if(args == null){
			return;
		}
		int iArgsNum = 0;
		for(int i = 0;i < args.length; i++){
			if(args[i].startsWith(sNameStartChar) == true){
				iArgsNum++;
			}
		}

		this.vName = new Vector(iArgsNum);
		this.vValue = new Vector(iArgsNum);

		for(int i = 0;i < args.length; i++){
			if(args[i].startsWith(sNameStartChar) == true){
				this.vName.add(args[i]);
				if(i == args.length - 1){
					this.vValue.add(null);
				}else if(args[i+1].startsWith(sNameStartChar) == true){
					this.vValue.add(null);
				}else{
					this.vValue.add(args[i+1]);
				}
			}
		}
	}

	/**
	 * Counts every raw argument, values included, not just name/value pairs; none set gives 0.
	 */
	public int getArgNum(){ return this.strArgs == null ? 0 : this.strArgs.length; }
	public int getArgCoupleNum(){ return this.vName.size(); }
	public String[] getArgsNames(){
		String[] sName = null;
		Object[] oName = null;
		// Returns null, not an empty array, when there are no names.
		if(this.vName.size() == 0){ return null; }
		oName = this.vName.toArray();
		sName = new String[oName.length];
		for(int i = 0;i < sName.length; i++){
			sName[i] = oName[i].toString();
		}
		return sName;
	}
	public String[] getArgsValues(){
		String[] sValue = null;
		Object[] oValue = null;
		if(this.vValue.size() <= 0){ return null; }
		oValue = this.vValue.toArray();
		sValue = new String[oValue.length];
		for(int i = 0;i < sValue.length; i++){
			if(oValue[i] == null){
				sValue[i] = null;
			}else{
				sValue[i] = oValue[i].toString();
			}
		}
		return sValue;
	}
	/**
	 * Names keep their prefix, so ask for "-a", not "a". With duplicate names the first one wins,
	 * and null means either no such name or a name with no value.
	 */
	public String getArgsValue(String sArgName){
		if(this.vName.size() <= 0){ return null; }
		for(int i=0;i<this.vName.size();i++){
			if(this.vName.get(i).toString().equals(sArgName) == true){
				Object value = vValue.get(i);
				return value == null ? null : value.toString();
			}
		}
		return null;
	}
}
