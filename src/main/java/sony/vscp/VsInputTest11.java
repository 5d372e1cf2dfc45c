package sony.vscp;

import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Input test window: one text field; Enter prints the typed text on System.out.
 */
public class VsInputTest11 extends Frame implements ActionListener
{
	TextField m_input;

	public VsInputTest11(String title, int columns)
	{
		super(title);
		m_input = new TextField(columns);
		// A TextField fires its action event when Enter is pressed.
		m_input.addActionListener(this);
		add("Center", m_input);
		pack();
	}

	public void actionPerformed(ActionEvent e)
	{
		// The field is not cleared, so Enter again prints the same text.
		System.out.println(m_input.getText());
	}
}
