package sony.vscp;

import java.awt.TextArea;
import java.io.OutputStream;

/**
 * Appends everything written to it to the console's text area.
 */
public class VscpConsoleOutputStream11 extends OutputStream
{
	private TextArea m_area;

	public VscpConsoleOutputStream11(TextArea area)
	{
		m_area = area;
	}

	public void write(int b)
	{
		write(new byte[] { (byte)b }, 0, 1);
	}

	public void write(byte[] b, int offset, int length)
	{
		// Each call decodes its own bytes with the default charset and appends them as they come.
		m_area.append(new String(b, offset, length));
	}
}
