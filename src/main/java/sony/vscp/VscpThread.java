package sony.vscp;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

/**
 * Runs a native procedure on a Java thread and carries the native handle and id the native side
 * reports back.
 */
public class VscpThread 
extends Thread
{
	private int m_nativeProcAddress;
	private int m_nativeProcArg;
	private int m_nativeThreadHandle;
	private int m_nativeThreadId;
	private Thread creator;

	public VscpThread() 
	{ 
		super(); 
	}

	/**
	 * The creator is passed through to the native call so the native side can refer to the thread
	 * that asked for this one.
	 */
	public VscpThread( int procAddress, int procArg, Thread creator ) 
	{ 
		this(); 

		m_nativeProcAddress = procAddress;
		m_nativeProcArg = procArg;

		this.creator = creator;

		System.out.println(this);
	}

	/**
	 * Blocks for as long as the native procedure runs. The native procedure resumes the creator, so
	 * it starts only once the creator has suspended itself.
	 */
	public void run() 
	{ 
		System.out.println(getClass().getName());

		ThreadMXBean threads = ManagementFactory.getThreadMXBean();
		while ( creator != null && !threads.getThreadInfo( creator.getId() ).isSuspended() )
			Thread.yield();

		VsApi.VscpThreadNativeProc(
			m_nativeProcAddress, 
			m_nativeProcArg,
			this, creator );
	}

	public int getNativeThreadHandle()
	{
		return m_nativeThreadHandle;
	}

	public int getNativeThreadId()
	{
		return m_nativeThreadId;
	}

	/**
	 * Filled in from outside after start; until then both getters return 0.
	 */
	public void setNativeThreadInfo( int threadHandle,
									  int theThreadId )
	{
		m_nativeThreadHandle = threadHandle;
		m_nativeThreadId = theThreadId;
	}
}
