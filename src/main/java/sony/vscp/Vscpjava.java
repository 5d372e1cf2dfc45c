/*
 * Loads the native library and installs VscpSecurity when the class is initialized, before any
 * instance exists. Instances own an optional console window, a thread manager and a duplicate-free
 * object pool.
 */
package sony.vscp;

import java.util.Vector;

public class Vscpjava 
{
	private float m_Version  = 1.16f;

	public float getVersion()
	{
		return m_Version;
	}

	/**
	 * The cast throws ClassCastException if another security manager has replaced VscpSecurity.
	 */
	public void setupAcl(String aclType, String aclValue) {
		((VscpSecurity)System.getSecurityManager()).setupAcl(aclType, aclValue);
	}	

    public Vscpjava ( String aclType, String aclValue) 
    {
		// The console is created before the ACL is applied.
		this(true);
		setupAcl(aclType, aclValue);
 	}

 	public Vscpjava ( boolean use_Console ) 
 	{
 		this();
 		if ( use_Console ) {
 			output = new VscpOut11("Vscp java console output");
 		}	
 	}

 	public Vscpjava () 
 	{
 		super();
 	}

	public void killConsole() 
	{
		// Dropping the only reference here lets the window be collected; System.gc only requests
		// collection.
		if (output != null) {
			output = null;
			System.gc();
		}
	}

	public void mapConsole() 
	{
		if (output == null) {
			output = new VscpOut11("Vscp java console output");
		}
		output.setVisible(true);
	}

	public void unmapConsole() 
	{
		if (output != null) {
			output.setVisible(false);
		}
	}
    
    public synchronized native void openWin(String[] name);

    static {
		System.loadLibrary("vscpjava");
		System.setSecurityManager(new VscpSecurity());
    }

    private Vector objectPool = new Vector();

    private VscpOut11 output;

    private VscpThreadManager m_threadManager = new VscpThreadManager();

    public Object getVscpThreadManager() 
    {
    	return m_threadManager;
    }

    public void saveObjToPool(Object obj) 
    {
		// indexOf compares with equals, so an object equal to one already pooled is not added
		// again.
		if (objectPool.indexOf(obj) == -1) {
			objectPool.addElement(obj);
		}
    }

    public void removeObjFromPool(Object obj) 
    {
    	objectPool.removeElement(obj);
    }

    public static void main(String[] args) {
    	Vscpjava obj = new Vscpjava();
    	System.out.println("Vscpjava version = " + obj.getVersion());
    }
    
}
