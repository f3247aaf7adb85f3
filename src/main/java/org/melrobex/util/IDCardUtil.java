/*
 * Validates 15- and 18-digit identity card numbers and extracts fields from them. checkIDCard
 * trims the input and dispatches on length. Each check confirms the digits, validates the embedded
 * birth date through getBirthday, and for 18 digits also compares the final check character. Any
 * failure throws an Exception with a message, so a return is always true, and the field extractors
 * run the full check first.
 */
package org.melrobex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class IDCardUtil {
	// SimpleDateFormat keeps parse state, so each thread gets its own.
	private static final ThreadLocal<SimpleDateFormat> birthFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd"));
	/**
	 * One weight per leading digit, 17 entries for the 17 digits summed in getVerifyChar.
	 */
	private static int[] factors = {7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2} ;
	public static char[] verifyCode = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' } ;

	public static boolean checkIDCard(String id) throws Exception{
		if(id==null){
			throw new Exception("身份证号码为空");
		}
		id = id.trim();
		int length = id.length();

		if(length!=15&&length!=18){
			throw new Exception("身份证号码位数不正确");
		}

		if(length==15){
			return checkIDCard15(id);
		}else{
			return checkIDCard18(id);
		}
	}

	public static boolean checkIDCard15(String id) throws Exception{
		try {
			if(id==null){
				throw new Exception("身份证号码为空");
			}
			if(id.trim().length()!=15){
				throw new Exception("身份证号码必须是15位");
			}
			Long.parseLong(id.trim());
		}catch (NumberFormatException nfe) {
			throw new Exception("身份证号码出现非法字符（非数字）");
		}
		getBirthday(id);
		return true;
	}

	public static boolean checkIDCard18(String id) throws Exception{
		try {
			if(id==null){
				throw new Exception("身份证号码为空");
			}
			if(id.trim().length()!=18){
				throw new Exception("身份证号码必须是18位");
			}
			char lastChar=id.charAt(17);
			if(lastChar=='x'||lastChar=='X'){
				// A trailing x or X is allowed, so only the first 17 characters must be numeric.
				Long.parseLong(id.substring(0,17));
			}else{
				Long.parseLong(id);
			}
		}catch(NumberFormatException nfe){
			throw new Exception("身份证号码出现非法字符（非数字）");
		}

		getBirthday(id);

		char verifyChar=getVerifyChar(id);
		if(Character.toUpperCase(id.charAt(17))!=verifyChar){
			throw new Exception("身份证号码校验位错误");
		}
		return true;
	}

	// weighted sum of the first 17 digits, modulo 11, selects the check character
	protected static char getVerifyChar(String id){
		int sum=0;
		for(int i=0;i<17;i++){
			sum=sum+factors[i]*getInt(id.charAt(i));

		}
		// The remainder, 0 to 10, indexes the eleven entries of verifyCode; a remainder of 2 gives
		// 'X'.
		int index=sum%11;
		return verifyCode[index];
	}

	protected static int getInt(char c){
		// A non-digit character makes parseInt throw NumberFormatException.
		return Integer.parseInt(Character.toString(c));
	}

	public static String getBirthday(String id) throws Exception{
		if(id==null){
			throw new Exception("身份证号码为空");
		}
		id = id.trim();
		int length = id.length();
		if(length!=15&&length!=18){
			throw new Exception("身份证号码位数不正确");
		}
		if(length==15){
			return getBirthday15(id);
		}else{
			return getBirthday18(id);
		}
	}


	public static String getBirthday15(String id) throws Exception{
		if(id==null){
			throw new Exception("身份证号码为空");
		}
		if(id.trim().length()!=15){
			throw new Exception("身份证号码必须是15位");
		}
		// Fifteen-digit numbers carry a six-digit birth date at positions 6 to 11, so "19" is
		// prefixed to make an eight-digit date.
		String birthString = new StringBuffer("19").append(id.trim().substring(6,12)).toString();
		try {
			// The default formatter is lenient, so a month of 13 parses into January of the next
			// year. Formatting it back then differs from the input, and the date is rejected.
			String newBirthString=birthFormat.get().format(birthFormat.get().parse(birthString));
			if(!birthString.equals(newBirthString)){
				throw new Exception("身份证号码出生日期错误");
			}else{
				return birthString;
			}
		}
		catch (ParseException e) {
			throw new Exception("身份证号码出生日期错误");
		}
	}

	public static String getBirthday18(String id) throws Exception{
		if(id==null){
			throw new Exception("身份证号码为空");
		}
		if(id.trim().length()!=18){
			throw new Exception("身份证号码必须是18位");
		}
		// Eighteen-digit numbers hold the full eight-digit date at positions 6 to 13.
		String birthString = id.trim().substring(6,14);
		try {
			String newBirthString=birthFormat.get().format(birthFormat.get().parse(birthString));

			if(!birthString.equals(newBirthString)){
				throw new Exception("身份证号码出生日期错误");
			}else{
				return birthString;
			}
		}
		catch (ParseException e) {
			throw new Exception("身份证号码出生日期错误");
		}
	}
	public static String getRegionalismCode(String id) throws Exception{
		if(id==null){
			throw new Exception("身份证号码为空");
		}
		id=id.trim();
		checkIDCard(id);
		if(id.length()!=18&&id.length()!=15){
			throw new Exception("身份证号码位数不正确");
		}
		return id.substring(0,6);
	}

	public static boolean getGender(String id) throws Exception{
		if(id==null){
			throw new Exception("身份证号码为空");
		}
		id=id.trim();
		checkIDCard(id);
		if(id.length()!=18&&id.length()!=15){
			throw new Exception("身份证号码位数不正确");
		}
		// The digit at index 16 (18 digits) or 14 (15 digits) decides the result: odd gives true,
		// even gives false.
		int index=id.length()==18?16:14;
		String flag=id.substring(index,index+1);
		if(Integer.parseInt(flag)%2!=0){
			return true;
		}else{
			return false;
		}
	}
}
