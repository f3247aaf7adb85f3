package org.melrobex.util.test.runner;

import org.melrobex.util.log.ILog;
import org.melrobex.util.log.Logger;
import org.melrobex.util.test.ITask;

/**
 * 命令执行器<br>
 */
public class CommandRunner extends Thread
{
	private ITask _task;
	private int _timesPerThread = 1;

	private long _idelBetweenCmd = 500;

	static ILog logger = Logger.getLogger();

	static
	{
		logger.setLevel(3);
		logger.setTarget(3);
	}

	public CommandRunner(ITask task)
	{
		_task = task;
	}

	public void startup()
	{
		this.start();
	}

	public void run()
	{
		// Runs the task _timesPerThread times; zero or negative runs nothing.
		for (int i = 0; i < _timesPerThread; ++i)
		{
			try
			{
				// A failing execute also skips the sleep, so the next attempt follows at once.
				_task.execute();
				Thread.sleep(_idelBetweenCmd);
			} 
			catch (Exception e)
			{
				logger.error("命令执行失败：" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Takes a watcher but keeps nothing, so counts are never reported from here.
	 */
	public void setWatcher(Watcher watcher)
	{
	}

	public void setIdelBetweenCmd(long betweenCmd)
	{
		this._idelBetweenCmd = betweenCmd;
	}

	public void setTimesPerThread(int perThread)
	{
		this._timesPerThread = perThread;
	}

}
