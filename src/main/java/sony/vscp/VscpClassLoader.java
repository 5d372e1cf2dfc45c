package sony.vscp;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads a world's script classes from their code base. VscpSecurity treats every class it loads as
 * script code, and reads the world's URL and the code base from it.
 */
public class VscpClassLoader extends URLClassLoader
{
	private URL m_baseUrl;
	private String m_codeBase;

	/**
	 * The code base is a URL string; a folder must end with '/'.
	 */
	public VscpClassLoader(URL baseUrl, String codeBase) throws MalformedURLException
	{
		// URLClassLoader reads a URL without a trailing '/' as a JAR. The default parent is the
		// system loader, so a class also on the class path loads from there.
		super(new URL[] { new URL(codeBase) });
		m_baseUrl = baseUrl;
		m_codeBase = codeBase;
	}

	public URL getBaseUrl()
	{
		return m_baseUrl;
	}

	public String getCodeBase()
	{
		return m_codeBase;
	}
}
