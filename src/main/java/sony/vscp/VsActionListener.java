package sony.vscp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the console's buttons: Clear empties the output area, Close hides the console and
 * tells the browser, as closing the window does.
 */
public class VsActionListener implements ActionListener
{
	private VscpOut11 m_console;

	public VsActionListener(VscpOut11 console)
	{
		m_console = console;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Sources are compared by identity with the console's own buttons. Any other source is
		// ignored.
		if (e.getSource() == m_console.cls) {
			m_console.outputArea.setText("");
		} else if (e.getSource() == m_console.close) {
			m_console.setVisible(false);
			// This is the same message that closing the window sends.
			VsApi.setBrowserJavaConsoleMenu(false);
		}
	}
}
