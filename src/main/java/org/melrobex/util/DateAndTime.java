/*
 * Formats the current moment as strings. Date patterns go through a fresh SimpleDateFormat with
 * the Chinese locale, and time() uses the medium time style. date(boolean) chooses between
 * "yyyy-MM-dd" and "yyyyMMdd".
 */
package org.melrobex.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateAndTime {
	private DateAndTime() {
	}

	public static String date() { return date(true); }
	public static String date(boolean hasDash) {
		if(hasDash){
			return DateAndTime.date("yyyy-MM-dd");
		}else{
			return DateAndTime.date("yyyyMMdd");
		}
		 
	}
	public static String year() { return DateAndTime.date("yyyy"); }
	public static String month() { return DateAndTime.date("MM"); }
	public static String day() { return DateAndTime.date("dd"); }

	public static String date(String style) {
		Date time = new Date();
		// A new formatter is made on each call, so no formatter instance is shared between
		// threads.
		SimpleDateFormat sdf = new SimpleDateFormat(style,Locale.CHINA);
		return sdf.format(time);
	}
	public static String time(){
		Date time = new Date();
		DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM,new Locale("CHINESE", "CHINA"));
		return df.format(time);
	}
}
