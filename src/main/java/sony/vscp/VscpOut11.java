/*
 * Opens a window whose read-only text area receives everything later printed to System.out and
 * System.err, because init swaps both standard streams for print streams that write into that
 * area. The Clear and Close buttons share one action listener that is given this frame. Closing
 * the window only turns off the browser console menu flag through VsApi; it does not dispose the
 * frame. _finalize puts back the streams saved in init and disposes the window, and it needs init
 * to have run first, because the no-argument constructor leaves both saved streams null.
 */
package sony.vscp;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.PrintStream;

public class VscpOut11 extends Frame { // add an output area to System.out
   TextField infomation;
   TextArea outputArea; // area to show message.
   Panel bArea, DownSide; // panel to locate button. Panel for info.
   int counter;
   int check;
   PrintStream cout;
   PrintStream cerr;
   Button cls, close; // clear and close buttons
    /**
     * Builds the window first, so the message printed below already lands in the text area. When
     * the flag is set, it also shows a separate 400 by 100 test input window.
     */
    public VscpOut11(String str, boolean useInputTest) {
      this(str);
      if (useInputTest) {
         VsInputTest11 it = new VsInputTest11("test", 20);
		 it.setSize(400, 100);
         it.show();
         System.out.println("useTestInputField = true");
      } else {
         System.out.println("useTestInputField = false");
      }
   }

   /**
    * Skips init, so no stream is redirected and cout and cerr stay null.
    */
   public
   VscpOut11() {
   }

   public
   VscpOut11(String str) {
      super(str);
      init();
   }

   void init() {
      check = 1;
      setLayout(new BorderLayout());
      // Window events must be enabled for processEvent below to receive the closing event without
      // a registered listener.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      cls = new Button("Clear");
      close = new Button("Close");
      VsActionListener listener = new
              VsActionListener(this);

      cls.addActionListener(listener);
      close.addActionListener(listener);

      bArea = new Panel();
      DownSide = new Panel();

      bArea.add(cls); // button + textfield further down
      bArea.add(close);

      // add graph + button panels to main window
      add("South", bArea);
      outputArea = new TextArea(15, 60);
      outputArea.setEditable(false); // outputArea is read_only.
      // keep the original streams so they can be restored in _finalize()
      cout = System.out;
	  cerr = System.err;
      // Both streams feed the same area through buffered streams. The true flag flushes on each
      // println, so text appears line by line instead of waiting for the buffer to fill.
      System.setOut(
	  	new PrintStream(
		  	new BufferedOutputStream(
			new VscpConsoleOutputStream11(outputArea)), true));
	  System.setErr(
		  	new PrintStream(
		  	new BufferedOutputStream(
			new VscpConsoleOutputStream11(outputArea)), true));
	  
      add("Center", outputArea);
      pack();
      setSize(400, 400);
   }

   /**
    * Events are not passed on to the superclass handler, so window closing is the only event that
    * has an effect here.
    */
   public void processEvent(
           AWTEvent e) {

      switch (e.getID()) {
      case WindowEvent.WINDOW_CLOSING:
		 {
		 	VsApi.setBrowserJavaConsoleMenu(false);
		 }
         break;
      case WindowEvent.WINDOW_ICONIFIED:
      case ActionEvent.ACTION_PERFORMED:
         break;
      default:
      }
   }

   synchronized public void finalize(){
   	_finalize();
   }

   /**
    * The streams are restored before the closing message is printed, so that message goes back to
    * the original console.
    */
   public void  _finalize() {
   	System.setOut(cout);
   	System.setErr(cerr);
   	dispose();
   	System.out.println("console finalize");
   }
}
