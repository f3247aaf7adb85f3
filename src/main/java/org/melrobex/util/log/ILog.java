/*
 * Logging contract: set target and level, write plain or leveled messages, and chain another
 * logger.
 */
package org.melrobex.util.log;

public interface ILog {

	public void setTarget(int target);
	
	public void setLevel(int level);
	
	public void log(String sLogContent);
	
	public void log(Object o);
	
	public void info(Object o);
	
	public void warn(Object o);
	
	public void error(Object o);
	
	public void chain(ILog logger);

}
