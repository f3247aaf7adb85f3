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

	private Watcher _watcher;

	static ILog logger = Logger.getLogger();

	static
	{
		logger.setLevel(Logger.LOG_LEVEL_INFO);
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
		if (_watcher != null) _watcher.increaseThread();
		for (int i = 0; i < _timesPerThread; ++i)
		{
			try
			{
				// A failing execute also skips the sleep, so the next attempt follows at once.
				_task.execute();
				if (_watcher != null) _watcher.increaseCmdSucc();
				Thread.sleep(_idelBetweenCmd);
			} 
			catch (InterruptedException e)
			{
				// An interrupt while waiting ends the runner and keeps the thread's interrupt flag.
				Thread.currentThread().interrupt();
				break;
			}
			catch (Exception e)
			{
				if (_watcher != null) _watcher.increaseCmdError();
				logger.error("命令执行失败：" + e.getMessage());
				e.printStackTrace();
			}
		}
		if (_watcher != null) _watcher.decreaseThread();
	}

	/**
	 * The watcher is told of this runner's start and end and of each execution's outcome.
	 */
	public void setWatcher(Watcher watcher)
	{
		_watcher = watcher;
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
