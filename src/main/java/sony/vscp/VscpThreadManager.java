/*
 * Creates VscpThread objects for native procedures and keeps them in a vector. It also reads or
 * stores their native handle and id through untyped references. newThread registers and starts the
 * new thread and then suspends the caller until the native side resumes it.
 */
package sony.vscp;

import java.util.Vector;

public class VscpThreadManager {
	private Vector m_threads;

	public VscpThreadManager() {
		m_threads = new Vector();
	}

	/**
	 * Suspending does not release this monitor, so other newThread calls block until the caller is
	 * resumed. Any exception is printed, and whatever was built so far is still returned, possibly
	 * null.
	 */
	public synchronized Object newThread( int procAddress, int procArg ) {
		VscpThread thread = null;
		try {
			thread = new VscpThread( procAddress, procArg, Thread.currentThread() );
			System.out.println(this);
			System.out.println(thread);
			if ( thread != null ) {
				m_threads.addElement( thread );
				thread.start();
				// The new thread waits for this suspend before it resumes the caller.
				Thread.currentThread().suspend();
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return thread;
	}

	public void setNativeThreadInfo( Object vscpThread, int threadHandle, int threadId ) {
		try {
			if ( vscpThread != null )
				((VscpThread)vscpThread).setNativeThreadInfo( threadHandle, threadId );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 for a null reference, and also when the object is not a VscpThread, because the
	 * ClassCastException is caught and printed.
	 */
	public int getNativeThreadHandle( Object vscpThread ) {
		int threadHandle = 0;

		try {
			if ( vscpThread != null ) 
				threadHandle = 
					((VscpThread)vscpThread).getNativeThreadHandle();

		} catch ( Exception e ) {
			e.printStackTrace();
		}

		return threadHandle;
	}

	public int getNativeThreadId( Object vscpThread ) {
		int threadId = 0;

		try {
			if ( vscpThread != null ) 
				threadId = 
					((VscpThread)vscpThread).getNativeThreadId();

		} catch ( Exception e ) {
			e.printStackTrace();
		}

		return threadId;
	}
}
