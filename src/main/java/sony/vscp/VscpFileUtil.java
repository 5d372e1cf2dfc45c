package sony.vscp;

import java.io.File;

public class VscpFileUtil
{
	/**
	 * The absolute path with "." and ".." resolved, so that paths can be compared by prefix.
	 */
	public static File AbsoluteFile(String path)
	{
		// "/a/b/../c" becomes "/a/c". Symbolic links are not resolved.
		return new File(path).getAbsoluteFile().toPath().normalize().toFile();
	}
}
