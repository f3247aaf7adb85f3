/*
 * Formats each message as one line with date, time and a level label, then prints it, appends it
 * to a dated file, or does both, depending on the target. info, warn and error filter by level and
 * store the level in tmpLevel before calling log(String). getDesc reads and clears that value
 * while the line is built, so calls on one instance must finish one at a time. Every public write
 * then forwards to the chained logger.
 */
package org.melrobex.util.log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.melrobex.util.DateAndTime;

public class Logger extends AbstractLog {

	/**
	 * Level label for the line being built; getDesc resets it to NONE, so a plain log call is
	 * labelled INFO.
	 */
	private int tmpLevel;

	private Logger() {
		tmpLevel=0;
	}

	public static ILog getLogger() {
		return new Logger();
	}

	/**
	 * The chained logger is notified even when this logger's level filters the message out, and
	 * only once: the message is written through log(String), which does not forward.
	 */
	public void info(Object o) {
		if (logLevel>=LOG_LEVEL_INFO) {
			tmpLevel=LOG_LEVEL_INFO;
			// o.toString() throws NullPointerException for a null message, while log(String) turns
			// null into an empty line.
			log(o.toString());
		}
		fireChainedLogger(LOG_LEVEL_INFO, o);
	}

	public void warn(Object o) {
		if (logLevel>=LOG_LEVEL_WARN) {
			tmpLevel=LOG_LEVEL_WARN;
			log(o.toString());
		}
		fireChainedLogger(LOG_LEVEL_WARN, o);
	}

	public void error(Object o) {
		if (logLevel>=LOG_LEVEL_ERROR) {
			tmpLevel=LOG_LEVEL_ERROR;
			log(o.toString());
		}
		fireChainedLogger(LOG_LEVEL_ERROR, o);
	}

	public void log(Object o) {
		log(o.toString());
		fireChainedLogger(LOG_LEVEL_NONE, o);
	}

	public void log(String sLogContent) {
		String log=getStrLine(sLogContent);
		// Only the targets 1, 2 and 3 produce output; any other value, including those with the DB
		// bit, writes nothing.
		if (logTarget==LOG_TARGET_SCREEN)
			screen(log);
		else if (logTarget==LOG_TARGET_FILE)
			file(log);	
		else if (logTarget==LOG_TARGET_SCREEN_FILE) {
			screen(log);
			file(log);		
		}
	}

	private String getStrLine(String log) {
		String sTmp;
		if(log==null)
			log="";
		sTmp=new StringBuffer("[").append(DateAndTime.date()).append(" ").append(DateAndTime.time()).append("] ").toString();
		sTmp=new StringBuffer(sTmp).append("[").append(getDesc()).append("] ").toString();
		sTmp=new StringBuffer(sTmp).append(log).append("\n").toString();
		return sTmp;
	}
	
	private void screen(String log) {
		System.out.print(log);
	}
	
	private boolean file(String log) {
		try {
			try (RandomAccessFile raf=new RandomAccessFile(getFile(),"rw")) {
				// Seeking to the current length appends, since rw mode opens an existing file
				// without truncating it.
				raf.seek(raf.length());
				byte[] buff=log.getBytes(CODENAME);
				raf.write(buff);
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;			
	}

	// the log file name gets the current date appended; its directory is created if missing
	private File getFile() {
		String sTmp=logFilePath;
		sTmp=new StringBuffer(sTmp).append(".").toString();
		sTmp=new StringBuffer(sTmp).append(DateAndTime.date(false)).toString();
		int index=sTmp.lastIndexOf("/");
		File ff=new File(sTmp.substring(0,index+1));
		if (!ff.exists())
			ff.mkdirs();
		return new File(sTmp);
	}
	
	private String getDesc() {
		String desc=LOG_DESC_INFO;
		if (tmpLevel==LOG_LEVEL_ERROR)
			desc=LOG_DESC_ERROR;
		if (tmpLevel==LOG_LEVEL_WARN)
			desc=LOG_DESC_WARN;
		if (tmpLevel==LOG_LEVEL_INFO)
			desc=LOG_DESC_INFO;
		tmpLevel=LOG_LEVEL_NONE;
		return desc;
	}

}
