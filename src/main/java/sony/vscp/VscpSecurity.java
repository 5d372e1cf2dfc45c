/*
 * A SecurityManager that confines classes loaded by a script class loader. File reads, writes and
 * deletes are checked against directory lists built from the acl.read and acl.write properties,
 * and socket connections are checked against the script's own host and the
 * appletviewer.security.mode property. setupAcl merges a per-user properties file into the system
 * properties and adds the user data directory to both lists; reset then reads the mode and
 * switches. The lists themselves are parsed on the first file check. A caller counts as a script
 * when the call stack holds a class from a loader other than the bootstrap, platform or system
 * loader. Setting vscp.securitycheck to false turns the checks off.
 */
package sony.vscp;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.URL;
import java.security.Permission;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public
class VscpSecurity extends SecurityManager {

	/**
	 * Becomes true once initializeACLs has filled readACL and writeACL; the file checks parse the
	 * lists on first use while it is false.
	 */
	boolean	initACL;

	/**
	 * Directory prefixes a script may read or write. Null means any path is allowed (the property
	 * was *), and an empty array means none is.
	 */
	String	readACL[], writeACL[];

	int	networkMode;
	
	private boolean  needSecurityCheck = true;
	
    private boolean  debugFlg = false;

    static final int NETWORK_NONE = 1;
    static final int NETWORK_HOST = 2;
    static final int NETWORK_UNRESTRICTED = 3;

	/**
	 * Properties whose name.applet flag setupAcl sets to true unless it is already set;
	 * checkPropertyAccess then lets scripts read them.
	 */
	private String permited_properties[] =  /* applet properties list. */
    	{
		"java.version",
		"java.vendor",
		"java.vendor.url",
		"java.class.version",
		"os.name",
		"os.arch",
		"os.version",
		"file.separator",
		"path.separator",
		"line.separator"
	} ;

	/**
	 * Set by setupAcl to the parent of Users/<user name>/Data beside the applet data path. For
	 * example, data path /app/data and user bob give /app/data/../Users/bob, or its resolved form.
	 * It is null until setupAcl runs.
	 */
	private static String m_UserDataPath = null;
	public  static String getDataDirectory(){
		return m_UserDataPath;
	}

	public
	VscpSecurity() {
	}

	/**
	 * Builds the properties and ACL settings right away; the no-argument constructor leaves that
	 * to a later setupAcl call.
	 */
	public
	VscpSecurity(String home, String datapath) {
		this();
		setupAcl(home, datapath);
	}

	public
	void setupAcl(String usetHomePath, String appletDataPath){
    	String userName = System.getProperty("user.name");
		String userHome = null;

		debugOut("usetHomePath:"+usetHomePath);
	
		// An empty home path is treated like a missing one, so the home falls back to Users/<user
		// name> beside the data path.
		if ( usetHomePath.equals("") ) usetHomePath = null;
		
		if (usetHomePath == null){
			userHome = appletDataPath + File.separator + 
									".."+ File.separator +"Users"+ File.separator + userName;					
		}
		else{
			userHome = usetHomePath;
		}
		/* set data directory  */
		try{
		m_UserDataPath = VscpFileUtil.AbsoluteFile(appletDataPath + 
						File.separator +".."+ File.separator +"Users"+ 
						File.separator +userName+ File.separator + "Data").getParent();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// The system properties act only as defaults. props.get below sees only keys loaded from
		// the file or put here, because Hashtable.get ignores the defaults list.
		Properties props = new Properties(System.getProperties());
		
		//--- load file
        String propsFile = userHome + File.separator + ".hotjava"+File.separator	+"properties";
		
        // A missing or unreadable file is not fatal: a message is printed and the system values
        // stay in effect.
        try (FileInputStream in = new FileInputStream(propsFile)) {
			props.load(in);
        } catch (Exception ee) {
         	System.out.println("Faile to open ["+propsFile +"]. no properties loded");
	}
        /* Read, Write acl config  Access control adjustment. */
        String readList = (String)props.get("acl.read");
		String readAcl = null;
		if(readList == null) readAcl = m_UserDataPath;
		else readAcl = readList + File.pathSeparator + m_UserDataPath;

		// Scripts may also read under the parent of java.home.
		String parentPath = 
					VscpFileUtil.AbsoluteFile(System.getProperty("java.home")).getParent();
		props.put("acl.read",readAcl+ File.pathSeparator+ parentPath);
		/* Data directory write access. */
        String writeList = (String)props.get("acl.write");
		String writeAcl = null;
		if (writeList == null) writeAcl = m_UserDataPath;
		else writeAcl = writeList + File.pathSeparator + m_UserDataPath;

		props.put("acl.write", writeAcl);
		props.put ("user.home", userHome);
		props.put("awt.appletWarning", "Warning: Java Window");
		
    	for(int i =0; i< permited_properties.length; i++){
        if( props.get(permited_properties[i]+".applet")== null)
			props.put(permited_properties[i]+".applet","true");
    	}
        // From here on, System.getProperty sees the merged set, which is what reset and
        // initializeACLs read.
        System.setProperties(props);	
		try{
		// mkdirs does nothing if the directory exists. A null data directory makes new File throw,
		// and that exception is caught and printed.
		File dataDir = new File(getDataDirectory() );
		dataDir.mkdirs();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		// reset must come after setProperties, because it reads the mode and the switches from the
		// merged properties.
		reset();
		debugOut("user.home:"+System.getProperty("user.home"));
		debugOut("user.name:"+System.getProperty("user.name"));
		
		debugOut("acl.read:"+System.getProperty("acl.read"));		
		debugOut("acl.write:"+System.getProperty("acl.write"));
		debugOut("datadir:"+getDataDirectory());
		debugOut("java.home : "+System.getProperty("java.home"));
	}

	void
	reset() {
		// Any value other than unrestricted or none, including a missing one, gives host mode.
		String mode = System.getProperty("appletviewer.security.mode");
		if (mode == null) mode = "host";
		if (mode.equals("unrestricted"))  networkMode = NETWORK_UNRESTRICTED;
		else if (mode.equals("none"))     networkMode = NETWORK_NONE;
		else                              networkMode = NETWORK_HOST;

	    String securityCheckFlag = System.getProperty("vscp.securitycheck");
		if (securityCheckFlag == null) securityCheckFlag = "true";
	
		// Only the exact string false turns the checks off; any other value keeps them on.
		if(securityCheckFlag.equals("false")){
		    needSecurityCheck = false;
			System.out.println("Warning : vscp.securitycheck is [" + securityCheckFlag + 
				"]." + "No security restriction.");
		}else{
		    needSecurityCheck = true;
		}
		//	debug message switch 
	    String sFlg = System.getProperty("vscp.security.debug");
		if (sFlg == null) sFlg = "false";
		if (sFlg.equals("true")) { debugFlg = true;
			System.out.println("Security debug mode.");
		}else debugFlg = false;
	}
	void debugOut(String msg){
		if(debugFlg)
		System.out.println(">>>>" + msg);
	}
	/**
	 * Reports whether the nearest script class loader's base URL uses http; isRestrict consults it
	 * only in unrestricted mode.
	 */
	boolean fromNetWork() {
		VscpClassLoader cl = (VscpClassLoader)currentClassLoader();
		if((cl  == null)) {
			debugOut("fromNetWork() with no ClassLoader" + cl.getBaseUrl().getProtocol() );
			return false;
		}
		debugOut("fromNetWork()" + cl.getBaseUrl().getProtocol() );
		return cl.getBaseUrl().getProtocol().equals("http");
	}
	
	/**
	 * True only when classLoaderDepth is exactly 1.
	 */
	boolean fromVRMLScript(){
		debugOut("fromVRMLScript:"+classLoaderDepth() );
		if(classLoaderDepth() != 1)	return false;
		return true;
	}

	/**
	 * True when currentClassLoader finds a script frame; the exit, exec, file and socket checks
	 * refuse only in that case.
	 */
	boolean inVRMLScript(){
		debugOut("inVRMLScript:"+inClassLoader() );
		return( inClassLoader());
	}

	/**
	 * Plain string prefix test with a trailing separator added to both sides. /data/ab is
	 * therefore not inside /data/a, while a directory counts as within itself: isWithin("/d",
	 * "/d") is true.
	 */
	private static boolean isWithin(String path, String dir) {
		if (path == null || dir == null) return false;
		String sep = File.separator;
		String prefix = dir.endsWith(sep) ? dir : dir + sep;
		String p = path.endsWith(sep) ? path : path + sep;
		return p.startsWith(prefix);
	}

    /**
     * Only unrestricted mode can lift the listen and accept refusals, and only for code whose base
     * URL is not http.
     */
    private synchronized boolean isRestrict(){
		
		if( networkMode == NETWORK_UNRESTRICTED){
			if ( !fromNetWork()) 	return false;
		}	
		return true;		
	}
    /**
     * Splits on the path separator. A token starting with ~ is rooted at user.home, so ~/docs
     * becomes <user.home>/docs. A lone + splices in the default list once, since the recursive
     * call passes null as its own default.
     */
    void parseACL(Vector ACL, String aclStr, String home) {
	StringTokenizer st = new StringTokenizer(aclStr, System.getProperty("path.separator"));

	while (st.hasMoreTokens()) {
	    String str = st.nextToken();
	    if (str.startsWith("~")) {
		ACL.addElement(System.getProperty("user.home") + str.substring(1));
	    } else if (str.equals("+")) {
		if (home != null) parseACL(ACL, home, null);
	    } else {
		ACL.addElement(str);
	    }
	}
    }
    String[] parseACL(String sRead, String dRead) {
    	debugOut("parseACL():"+sRead+":"+dRead);

	// A missing property gives an empty list, so every path is refused; * gives null, which the
	// file checks read as no restriction.
	if (sRead == null)  return new String[0];
	if (sRead.equals("*")) return null;

	Vector ACL = new Vector();
	parseACL(ACL, sRead, dRead);

	String result[] = new String[ACL.size()];
	ACL.copyInto(result);
	return result;
    }
    void initializeACLs() {
	String user_readACL    = System.getProperty("acl.read");
	String def_readACL     = System.getProperty("acl.read.default");
	String user_writeACL   = System.getProperty("acl.write");
	String def_writeACL    = System.getProperty("acl.write.default");

	// Slashes become the platform separator, so lists written with / compare against native
	// absolute paths.
	if (user_readACL  != null) user_readACL  = user_readACL.replace('/',File.separatorChar);
	if (def_readACL   != null) def_readACL   = def_readACL.replace('/',File.separatorChar);
	if (user_writeACL != null) user_writeACL = user_writeACL.replace('/',File.separatorChar);
	if (def_writeACL  != null) def_writeACL  = def_writeACL.replace('/',File.separatorChar);

	readACL    = parseACL(user_readACL, def_readACL);
	writeACL   = parseACL(user_writeACL, def_writeACL);
	initACL  = true;
    }

    /**
     * Refuses only when classLoaderDepth is exactly 2. Other depths pass, including -1, which
     * means no script frame.
     */
    public synchronized
    void   checkCreateClassLoader    () {
		if(!needSecurityCheck)return;

		debugOut("checkCreateClassLoader:"+classLoaderDepth() );

		if (classLoaderDepth() == 2){
			throw new SecurityException("classloader");
		}
    }
    /**
     * Only logs; access to a thread is never refused.
     */
    public synchronized
    void   checkAccess               (Thread g) {
		if(!needSecurityCheck)return;

		debugOut("checkAccess(t):"+classLoaderDepth() );
    }
    /**
     * Only logs; access to a thread group is never refused.
     */
    public synchronized
    void   checkAccess               (ThreadGroup g) {
		if(!needSecurityCheck)return;

		debugOut("checkAccess(g):"+classLoaderDepth() );
    }
    /**
     * Any script frame anywhere on the stack blocks exit; the status only goes into the message.
     */
    public synchronized
    void   checkExit                 (int status) {
		if(!needSecurityCheck)return;
		debugOut("checkExit():"+inVRMLScript() );

		if (inVRMLScript()){
			throw new SecurityException("exit:"+String.valueOf(status));
		}
    }
    public synchronized
    void   checkExec                 (String cmd) {
		if(!needSecurityCheck)return;

		debugOut("checkExit():"+inVRMLScript() );

		if (inVRMLScript()) {
			throw new SecurityException("exec:"+cmd);
		}
    }
    /**
     * Native libraries are refused at depth 2 or 3; other depths, including -1, pass.
     */
    public synchronized
    void   checkLink                 (String lib) {
		if(!needSecurityCheck)return;

		debugOut("checkLink():"+classLoaderDepth());

    	switch (classLoaderDepth()){
	    	case 2:
	    	case 3:
			    	throw new SecurityException("link:"+lib);
	    }
    }
    public synchronized
    void   checkPropertiesAccess     () {
		if(!needSecurityCheck)return;

	if (classLoaderDepth() == 2) {
		throw new SecurityException("properties");
	}
    }
    /**
     * At depth 2, a script may read only keys whose key.applet system property is true, such as
     * java.version after setupAcl; at other depths every key passes.
     */
    public synchronized
    void   checkPropertyAccess       (String key) {
		if(!needSecurityCheck)return;

		if ( classLoaderDepth() ==2 ){
			if ("true".equalsIgnoreCase( System.getProperty(key+".applet"))){
				return;
			}else{
				throw new SecurityException("properties");
			}
		}
    }
    /**
     * Unlike the one-argument form, refuses every key at depth 2.
     */
    public synchronized
    void   checkPropertyAccess       (String key, String def) {
	if(!needSecurityCheck)return;

    	if (classLoaderDepth() == 2) {
		    throw new SecurityException("properties");
		}
    }
    /**
     * The path is resolved before the script test, so a path that AbsoluteFile rejects is refused
     * for every caller. A script passes if the file's directory is within a read entry, the
     * directory of its file base URL, or its file code base path.
     */
    public synchronized
    void   checkRead                 (String file) {
		if(!needSecurityCheck)return;

		String aFile=null;
		debugOut("checkRead():"+inVRMLScript());
		try{
		// Only the parent directory is compared: /data/x.txt has parent /data, which is within the
		// entry /data.
		aFile = VscpFileUtil.AbsoluteFile(file).getParent();
		}catch(Exception e){
	    	throw new SecurityException("file.read:"+file+":["+aFile+"]");
		}

		debugOut("checkRead():"+file+":"+aFile);
		if (inVRMLScript()){
			// Vscp本来のenvironment取り込み。		
	     	if (!initACL) initializeACLs();
	
	    	if (readACL == null) return;
	    
		    // The scan runs from the last entry down; order does not change the result, since any
		    // match allows the read.
		    for (int i = readACL.length; i-- > 0;) {
		    debugOut("checkRead():["+i+"]:"+readACL[i]);
		    if (isWithin(aFile, readACL[i])) {
				return;
		    }
			}
		    //
	    	// チェック２
	    	//
			VscpClassLoader cl = (VscpClassLoader)currentClassLoader();
			// The second chance applies to file-based scripts. The base URL's file is cut after
			// its last separator and a | becomes :, so /C|/vrml/a.wrl gives /C:/vrml/.
			if (cl.getBaseUrl().getProtocol().equals("file")){
				// url proc = file:/ のときの判定
		    	String MainUrl = (cl.getBaseUrl().getFile()).replace('/',File.separatorChar);
				debugOut("MainUrl = "+MainUrl);
				
				int idx;
				if((idx = MainUrl.lastIndexOf( File.separatorChar)) != -1){
		    		MainUrl = 
		    				(MainUrl.substring(0, idx+1)).replace('|' ,':');
		    	}
				debugOut("idx = "+idx +" wrl file path = "+MainUrl +" file = "+ aFile);
				if(isWithin(aFile, MainUrl))
					return;
			}
			
			// The third chance uses the code base when it is a file URL. A malformed URL is
			// swallowed, so the read ends in the refusal below.
			String urlstr = cl.getCodeBase();
		    if (urlstr.startsWith("file:")){
		        try{
					java.net.URL url = new java.net.URL(urlstr);
					String path = url.getFile();
					if(path != null){
						path = path.replace('/',File.separatorChar);
						path = path.replace('|', ':');
						debugOut("codeBase path = "+path +" file = "+ aFile);
						if(isWithin(aFile, path))
		    				return;
					}
				}catch(Exception e0){} //not throw exception.
		    }
		    throw new SecurityException("file.read:"+file+":["+aFile+"]");
		}
    }
    /**
     * Same parent-directory rule as checkRead, but against the write list only, with no fallback
     * to the script's own location.
     */
    public synchronized
    void   checkWrite                (String file) {
		if(!needSecurityCheck)return;

		String aFile=null;
		debugOut("checkWrite():"+inVRMLScript());
		try{
		aFile  = VscpFileUtil.AbsoluteFile(file).getParent();
		}catch(Exception e){
	    	throw new SecurityException("file.write:"+file+":["+aFile+"]");
		}

		if (inVRMLScript()){
	    	if (!initACL) initializeACLs();

	    	if (writeACL == null) return;

	    	for (int i = writeACL.length; i-- > 0;) {
			if (isWithin(aFile, writeACL[i])) return;
	    	}
	    	throw new SecurityException("file.write:"+file+":["+aFile+"]");
		}
    }
    public synchronized
    void   checkDelete               (String file) {
		if(!needSecurityCheck)return;

		String aFile = null;
		debugOut("checkDelete():"+inVRMLScript());

		try{
		// Uses the full path rather than the parent, so the target itself is compared with the
		// entries.
		aFile  = VscpFileUtil.AbsoluteFile(file).getPath();
		}catch(Exception e){
	    	throw new SecurityException("file.delete:"+file+":["+aFile+"]");
		}
	    //if the last character is '\' lop the last char. 

	    if(aFile != null){
    	   int len = aFile.length() - 1;;
    	   if(File.separatorChar == aFile.charAt(len)){
    	   	aFile = aFile.substring(0,len); 
	       }
	    }
		if (inVRMLScript()){
		
			if (!initACL) initializeACLs();

		    if (writeACL == null) return;

		    // With the entry /data, deleting /data/old passes, since /data/old is within /data but
		    // not the reverse. Deleting /data itself matches both ways and is refused.
		    for (int i = writeACL.length; i-- > 0;) {
	    		debugOut("checkDelete(): acl["+i+"]:"+writeACL[i]+" file:"+aFile);

				// the ACL directory itself may not be deleted, only its contents
				if (isWithin(aFile, writeACL[i]) && (!isWithin(writeACL[i], aFile))  )   return;
			}
	    
		    throw new SecurityException("file.delete:"+file+":["+aFile+"]");
		}
    }

    /**
     * A script may read a raw descriptor only while java.net.SocketInputStream is on the stack.
     */
    public synchronized
    void   checkRead                 (FileDescriptor fd) {
		if(!needSecurityCheck)return;

		debugOut("checkRead(fd):"+inVRMLScript());
		if (inVRMLScript() && !inClass("java.net.SocketInputStream")) {
		    throw new SecurityException("fd.read:"+String.valueOf(fd));
		}
    }
    public synchronized
    void   checkWrite                (FileDescriptor fd) {
		if(!needSecurityCheck)return;

		debugOut("checkWrite(fd):"+inVRMLScript());
		if (inVRMLScript() && !inClass("java.net.SocketOutputStream")){
		    throw new SecurityException("fd.write:"+String.valueOf(fd));
		}
    }

    /**
     * A script may listen only in unrestricted mode and only from a non-http base.
     */
    public synchronized
    void   checkListen               (int port) {
		if(!needSecurityCheck)return;

		debugOut("checkListen(fd):"+inVRMLScript());
		if (inVRMLScript()) {
			if(isRestrict()== false)return;
			throw new SecurityException("socket.listen:"+String.valueOf(port));
		}
    }
    public synchronized
    void   checkAccept               (String host, int port) {
		if(!needSecurityCheck)return;

		debugOut("checkAccept(fd):"+inVRMLScript());
		if (inVRMLScript()) {
			if(isRestrict()== false)return;
		    throw new SecurityException("socket.accept:"+host+":"+String.valueOf(port));
		}
    }
    public synchronized
    void   checkConnect              (String host, int port) {
		if(!needSecurityCheck)return;
		// the host lookups of checkConnect(from, to) itself: JDK 1.1 did not check them
		if (inCheck) return;

		debugOut("checkConnect(host,port):"+inVRMLScript()+":"+host+":"+port);
	    	VscpClassLoader cl = (VscpClassLoader)currentClassLoader();

        if(cl  == null) return;

		// connections opened by the HTTP client itself are allowed
		if (classDepth("sun.net.www.http.HttpClient") > 1) { 
	    		return;
		}

	    	String host1= null;
		    String host2= null;
		try{
		// checkConnect(from, to) signals refusal by throwing, so a return here means allowed, and
		// any exception moves on to the code base.
		host1 = cl.getBaseUrl().getHost();
		checkConnect(host1, host);
		return;
                    } 
		catch(Exception e1){
	        //	b: downloaded wrl file codeBase compare.
		try{
			java.net.URL url = new java.net.URL(cl.getCodeBase());
			if(url == null)	return;
			host2 = url.getHost();
			checkConnect(host2, host);
			return;
	    } 
		catch(Exception e2){}
		// Reached when both hosts were refused or their checks threw.
		throw new SecurityException("socket.connect:wrl:"+host1+"codeBse:"+host2+ "->" +host);
		}
    }

    //VRML network security corresponds.
    public synchronized
    void checkConnect(String from, String to) {
	if(!needSecurityCheck)return;

	debugOut("check connect [" + from + "]" + from.length() + " to " +to + "mode = "+networkMode);
	// A null or empty source host allows the connection, for example the host of a file URL, which
	// is empty.
	if ((from == null) || from.equals("")) {
	    return;
	}
	// Host mode allows equal names at once. Otherwise it resolves both names and allows the
	// connection when any address of one equals any address of the other. inCheck stays set during
	// the lookups, so the checkConnect calls they make return early.
	switch (networkMode) {
	    case NETWORK_NONE:
		throw new SecurityException("socket.connect:"+from+"->"+to);
	    case NETWORK_HOST:
            if(from.equals(to)) return;
			// from側のIPのリストと to側のIPのリストを比較
			inCheck = true;
			try{
				int i,j;
				InetAddress from_host[] = InetAddress.getAllByName(from);
				InetAddress to_host[] = InetAddress.getAllByName(to);
				for(i=0; i< from_host.length; i++){
					for(j=0; j< to_host.length; j++){
						if (from_host[i].equals(to_host[j])){
							inCheck = false;
							return;
						}
					}
				}
			}catch(Exception e){
			}finally{inCheck = false;}
			// A failed lookup also ends here as a refusal.
			throw new SecurityException("socket.connect:"+from+"->"+to);
	    case NETWORK_UNRESTRICTED:
		return;
	}

	// A mode value outside the three constants is refused.
	throw new SecurityException("socket.connect:"+from+"->"+to);
    }

    public synchronized
    boolean checkTopLevelWindow (Object window) {
	if(!needSecurityCheck)return true;

	debugOut("checkTopLevelWindow():"+inClassLoader());
	if( inClassLoader() ){
		VscpClassLoader cl = (VscpClassLoader)currentClassLoader();
		if(cl  == null) return true;

		if (cl.getBaseUrl().getProtocol().equals("file")){
			// url proc = file:/ のときの判定
			return true;
		}
		return false;
	}
	return true;
    }

    public synchronized void checkPackageAccess(String pkg) {
	if(!needSecurityCheck)return;
	// JDK 17 asks this while it resolves a class, also one that this check itself uses
	if (inCheck) return;
	inCheck = true;
	try {

	// Only the first name part counts: for java.util, scripts are refused when the system property
	// package.restrict.access.java is true.
	int idx = pkg.indexOf('.');
	if (idx > 0) pkg = pkg.substring(0, idx);

	if (inClassLoader() && Boolean.getBoolean("package.restrict.access."+pkg) ){
	    throw new SecurityException();
	}
	} finally { inCheck = false; }
    }
    public synchronized void checkPackageDefinition(String pkg) {
	if(!needSecurityCheck)return;

	// Same first-part rule as checkPackageAccess, read from package.restrict.definition.<part>.
	int idx = pkg.indexOf('.');
	if (idx > 0) pkg = pkg.substring(0, idx);

	if (inClassLoader() && Boolean.getBoolean("package.restrict.definition."+pkg) ){
	    throw new SecurityException();
	}
    }

    /**
     * Refuses every factory change from any caller while the checks are on.
     */
    public synchronized void checkSetFactory() {
	if(!needSecurityCheck)return;

	throw new SecurityException();
    }

    /*
     * The members of JDK 1.1's SecurityManager that the checks above rely on, rebuilt on
     * getClassContext(). Depth 0 is the check method that asks; a class loader counts when it is
     * not the bootstrap, platform or system loader. JDK 1.1 loaded the runtime's own classes
     * natively, so the frames under a load by the runtime's own loaders count as none.
     */
    protected boolean inCheck;

    // loaded before any check runs: loading one from a check would be checked in turn
    private static final Class[] CHECK_CLASSES = { VscpFileUtil.class, VscpClassLoader.class };
    /**
     * Frames from these two loaders, like bootstrap frames whose loader is null, are never script
     * frames.
     */
    private static final ClassLoader PLATFORM_LOADER = ClassLoader.getPlatformClassLoader();
    private static final ClassLoader SYSTEM_LOADER = ClassLoader.getSystemClassLoader();

    /**
     * Returns the index of the first frame after index 0 whose class came from another loader. It
     * returns -1 when there is none, or when a BuiltinClassLoader frame comes first.
     */
    private static int scriptFrame(Class[] context) {
	for (int i = 1; i < context.length; i++) {
	    if (context[i].getName().equals("jdk.internal.loader.BuiltinClassLoader")) return -1;
	    ClassLoader cl = context[i].getClassLoader();
	    if (cl != null && cl != PLATFORM_LOADER && cl != SYSTEM_LOADER) return i;
	}
	return -1;
    }

    protected ClassLoader currentClassLoader() {
	Class[] context = getClassContext();
	int i = scriptFrame(context);
	return i < 0 ? null : context[i].getClassLoader();
    }

    // JDK 1.1's ClassLoader constructor asked the check itself; a run of ClassLoader frames (its
    // constructor and the helpers that JDK 17 asks through) counts as that one frame
    protected int classLoaderDepth() {
	// For example, frames [this, check, ClassLoader, ClassLoader, script] give i = 4 and depth 3,
	// and the ClassLoader pair at 2 and 3 takes one off, so the result is 2. No script frame gives
	// -1.
	Class[] context = getClassContext();
	int i = scriptFrame(context);
	int depth = i - 1;
	for (int j = 2; j < i; j++) {
	    if (context[j] == ClassLoader.class && context[j - 1] == ClassLoader.class) depth--;
	}
	return i < 0 ? -1 : depth;
    }

    protected boolean inClassLoader() {
	return currentClassLoader() != null;
    }

    /**
     * Returns the index minus one of the first frame of the named class, matching
     * classLoaderDepth's numbering; -1 means the class is absent.
     */
    protected int classDepth(String name) {
	Class[] context = getClassContext();
	for (int i = 1; i < context.length; i++) {
	    if (context[i].getName().equals(name)) return i - 1;
	}
	return -1;
    }

    protected boolean inClass(String name) {
	return classDepth(name) >= 0;
    }

    /**
     * JDK 17 sends every access the checks above don't cover here; the sandbox allows what they
     * don't refuse.
     */
    public void checkPermission(Permission perm) {
    }
}
