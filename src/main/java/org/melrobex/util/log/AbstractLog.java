/*
 * Holds the settings shared by loggers: an output target built from bit flags, a verbosity level
 * and an optional next logger. Subclasses write the message themselves and then call
 * fireChainedLogger, so the chained logger receives the same message under the same level.
 */
package org.melrobex.util.log;

public abstract class AbstractLog implements ILog {

	public final static String GB2312="gb2312";
	public final static String CODENAME=GB2312;
	/**
	 * Targets are bit flags, so combinations are sums: SCREEN 1 plus FILE 2 gives the SCREEN_FILE
	 * value 3.
	 */
	public final static int LOG_TARGET_NONE=0;
	public final static int LOG_TARGET_SCREEN=1;
	public final static int LOG_TARGET_FILE=2;
	public final static int LOG_TARGET_DB=4;
	
	protected final static int LOG_TARGET_SCREEN_FILE=3;
	protected final static int LOG_TARGET_SCREEN_DB=5;
	protected final static int LOG_TARGET_FILE_DB=6;
	protected final static int LOG_TARGET_ALL=7;
		
	public static String logFilePath="./log/ml.log";
	
	/**
	 * A higher level number lets more through: a logger set to WARN (2) passes ERROR (1) and WARN
	 * (2) but drops INFO (3), and NONE (-1) drops all three.
	 */
	public final static int LOG_LEVEL_NONE=-1;
	public final static int LOG_LEVEL_INFO=3;
	public final static int LOG_LEVEL_WARN=2;
	public final static int LOG_LEVEL_ERROR=1;
	protected final static String LOG_DESC_INFO="INFO";
	protected final static String LOG_DESC_WARN="WARNING";
	protected final static String LOG_DESC_ERROR="ERROR";	
		
	protected int logTarget;
	protected int logLevel;
	protected ILog chainedLogger;
	
	/**
	 * A new logger has no target and level NONE, so it outputs nothing until setTarget and
	 * setLevel are called.
	 */
	public AbstractLog() {
		logTarget=LOG_TARGET_NONE;
		logLevel=LOG_LEVEL_NONE;
		chainedLogger=null;
	}

	public void setTarget(int target) {
		logTarget=target;
	}

	public void setLevel(int level) {
		logLevel=level;
	}

	public void chain(ILog logger) {
		chainedLogger=logger;
	}

	/**
	 * Any level other than the three named ones, such as NONE, goes to the chained logger's
	 * log(Object).
	 */
	protected void fireChainedLogger(int level, Object o) {
		if (chainedLogger==null)
			return;
		if (level==LOG_LEVEL_ERROR)
			chainedLogger.error(o);
		else if (level==LOG_LEVEL_WARN)
			chainedLogger.warn(o);
		else if (level==LOG_LEVEL_INFO)
			chainedLogger.info(o);		
		else
			chainedLogger.log(o);		
	}

}
