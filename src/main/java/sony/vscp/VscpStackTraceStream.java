/*
 * Collects the text that a stack trace prints, so that code can find out which stack frame or
 * class called it. getCurrentStack and getCurrentClass both build a throwaway stream and wrap it
 * in an auto-flushing PrintWriter. They print a fresh Exception's trace into it and then read back
 * the recorded strings through toStringArray. getCurrentClass also cuts the class name out of the
 * chosen string.
 */
package sony.vscp;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class VscpStackTraceStream 
extends OutputStream
{
	/**
	 * Holds one entry per write call, in arrival order; nothing is ever removed.
	 */
	private Vector m_OutputStrings = new Vector(20);

	public String[]	toStringArray() 
	{
		int outLength = m_OutputStrings.size();

		// An empty stream gives null rather than a zero-length array, and both static callers
		// check for that null.
		if ( outLength == 0 )
			return null;
		else {
			String[] returnStrings = new String[outLength];

			Enumeration e = m_OutputStrings.elements();
			int index	  = 0;
			while (e.hasMoreElements()) {
				String thisString = (String)e.nextElement();
				returnStrings[index++] = thisString;
			}
			return returnStrings;
		}
	}

	/**
	 * Example: "\tat a.b.C.m(C.java:10)" is cut at "(" to "\tat a.b.C.m". Its space tokens are
	 * "\tat" and "a.b.C.m", and removing the last dot segment gives "a.b.C". Fewer than two tokens
	 * throws NoSuchElementException, and a name with no dot makes substring(0,-1) throw.
	 */
	private static String parseStackTraceStringToClassName(String stackTraceString)
	{
		StringTokenizer byParenthesis =
			new StringTokenizer( stackTraceString, "(" );

		String beforeParenthesis = byParenthesis.nextToken();

		StringTokenizer bySpace =
			new StringTokenizer( beforeParenthesis, " " );

		String methodName;

		// the second space-separated token holds the qualified method name
		for ( int index = 0; ;index++ )
		{
			methodName = bySpace.nextToken();

			if ( index == 1 )
				break;
		}

		int lastPosition =
			methodName.lastIndexOf(".");

		return methodName.substring(0,lastPosition);
		
	}

	public static String getCurrentStack( int caller )
	{
		VscpStackTraceStream theOutput = 
			new VscpStackTraceStream();

		PrintWriter theWriter =
			new PrintWriter(theOutput, true);

		Exception theException =
			new Exception();

		theException.printStackTrace( theWriter );

		String[] theOutputStrings =
			theOutput.toStringArray();

		// A caller of 0 selects the fifth recorded string and larger values move further down the
		// trace; an index past the end throws ArrayIndexOutOfBoundsException.
		if ( theOutputStrings == null )
			return null;
		else
			return theOutputStrings[4+caller];
	}

	public static String getCurrentClass( int caller )
	{
		VscpStackTraceStream theOutput = 
			new VscpStackTraceStream();

		PrintWriter theWriter =
			new PrintWriter(theOutput, true);

		Exception theException =
			new Exception();

		theException.printStackTrace( theWriter );

		String[] theOutputStrings =
			theOutput.toStringArray();

		if ( theOutputStrings == null )
			return null;
		else
			return parseStackTraceStringToClassName(theOutputStrings[4+caller]);
	}

	/**
	 * A single byte is stored as its decimal text, for example 65 becomes "65", and not as a
	 * character.
	 */
	public void write(int b) throws IOException
	{
		m_OutputStrings.addElement(
			Integer.toString(b) );
	}

	public void write(byte[] b) throws IOException
	{
		m_OutputStrings.addElement(
			new String(b) );
	}

	public void write(byte[] b,
					  int offset,
					  int length) throws IOException
	{
		m_OutputStrings.addElement(
			new String(b,offset,length) );
	}

	public void flush() throws IOException
	{;}

	public void close() throws IOException
	{;}
}
