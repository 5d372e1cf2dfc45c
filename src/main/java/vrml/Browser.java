/*
 * Gives scripts access to browser operations by forwarding each call to VsApi, passing the root
 * script's scene-graph node as context. Operations that load or create content also pass the URL
 * of the calling class's .class file. That URL is worked out from the stack trace and resolved
 * through the root script's class.
 */
package vrml;

import java.net.URL;

import sony.vscp.VsApi;
import sony.vscp.VscpStackTraceStream;

import vrml.node.Script;

public
class Browser 
{
	private Browser() {}

	// -- implementation method --
	public static Browser newBrowserInstance()
	{
		return new Browser();
	}

	// -- internal implementation method --
	public String getCallerClassUrlString()
	{
		// The class name is taken from the stack trace rather than from a parameter, and it is
		// turned into a resource path such as "a/b/C.class".
		String theCallerString =
			VscpStackTraceStream.getCurrentClass(0);

		try {
			Class theCallerClass = m_RootScript.getClass();

			String filespec =
				theCallerString.replace('.','/');

			URL theUrl = null;

			filespec += ".class";
			theUrl = theCallerClass.getResource( filespec );
	
			if ( theUrl == null )
				return null;
			else {
				if ( theUrl.getProtocol().equals("systemresource")) {
					String urlSpec =
						theUrl.getFile();

					// Example: file "/FILEC:\dir/+/a/B.class" becomes "file:/" + "C:\dir" + "/" +
					// "a/B.class", which becomes "file:/C:/dir/a/B.class" after the backslashes
					// are replaced. A missing "/+/" makes substring throw, and the catch below
					// returns null.
					if ( urlSpec.startsWith("/FILE")) {
						int first =
							urlSpec.indexOf("/+/");

						String returnUrlSpec =
						"file:/" +
							urlSpec.substring(5, first) + "/" +
							urlSpec.substring(first+3);

						returnUrlSpec = returnUrlSpec.replace('\\','/');

						System.out.println(">>> "+returnUrlSpec);

						return returnUrlSpec;
					} else {
						System.out.println("can't load "+theUrl.toString());
						return null;
					}
				}
				else
					return theUrl.toString();
			}
		}
		catch (Exception e)
		{
			return null;
		}	
	}

	/**
	* <p>For debug usage only. Returns the default object string followed by
	* the referenced root script.
	*/
	public String toString() {
		return 
			super.toString() +
			"[" + "ref=" + m_RootScript + "]";
	}

	// -- internal implementation method --
	public void setRootScript(Script RootScript)
	{
		m_RootScript = RootScript;
	}

	public String getName() {
		return VsApi.browserGetName();
	}

	public String getVersion() {
		return VsApi.getVersion();
	}

	public float getCurrentSpeed() {
		return VsApi.getCurrentSpeed();
	}

	public float getCurrentFrameRate() {
		return VsApi.getCurrentFrameRate();
	}
	
	public String getWorldURL() {
		String url = VsApi.getWorldURL();

		if (url != null)
			url = url.replace('|', ':');

		return url;
	}

	public void replaceWorld(BaseNode[] nodes) {
		VsApi.replaceWorld(nodes);
	}

	/**
	 * This throws NullPointerException if setRootScript was never called; the same holds for every
	 * method below that uses m_RootScript.
	 */
	public BaseNode[] createVrmlFromString(String vrmlSyntax) {
		return VsApi.createVrmlFromString( vrmlSyntax,
										   m_RootScript.getCpSgNode(),
										   getCallerClassUrlString() );
	}
	
	public void createVrmlFromURL(String[] url, BaseNode node, String event) {
		VsApi.createVrmlFromURL( url, node.getCpSgNode(), event, 
								 m_RootScript.getCpSgNode(), 
								 getCallerClassUrlString() );
	}

	public void addRoute(BaseNode fromNode, String fromEventOut,
			  			 BaseNode toNode, String toEventIn) {
		VsApi.addRoute( fromNode.getCpSgNode(), fromEventOut, 
						toNode.getCpSgNode(), toEventIn, 
						m_RootScript.getCpSgNode() );
	}

	public void deleteRoute(BaseNode fromNode, String fromEventOut,
			  				BaseNode toNode, String toEventIn) {
		VsApi.deleteRoute( fromNode.getCpSgNode(), fromEventOut, 
			   			   toNode.getCpSgNode(), toEventIn, 
						   m_RootScript.getCpSgNode() );
	}

	public void loadURL(String[] url, String[] parameter) {
		VsApi.loadURL( url, parameter,
					   m_RootScript.getCpSgNode(),
					   getCallerClassUrlString() );
	}

	public void setDescription(String description) {
		VsApi.setDescription(description);
	}
	
	private Script m_RootScript;
}
