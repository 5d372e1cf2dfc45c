package vrml;

import sony.vscp.VsApi;

import vrml.field.ConstMFColor;
import vrml.field.ConstMFFloat;
import vrml.field.ConstMFInt32;
import vrml.field.ConstMFNode;
import vrml.field.ConstMFRotation;
import vrml.field.ConstMFString;
import vrml.field.ConstMFTime;
import vrml.field.ConstMFVec2f;
import vrml.field.ConstMFVec3f;
import vrml.field.ConstSFBool;
import vrml.field.ConstSFColor;
import vrml.field.ConstSFFloat;
import vrml.field.ConstSFImage;
import vrml.field.ConstSFInt32;
import vrml.field.ConstSFNode;
import vrml.field.ConstSFRotation;
import vrml.field.ConstSFString;
import vrml.field.ConstSFTime;
import vrml.field.ConstSFVec2f;
import vrml.field.ConstSFVec3f;
import vrml.node.Script;

public class Event implements Cloneable 
{
	// -- implementation method --
	public Object clone() 
	{
		try {
			// The copy takes a native link of its own, since each copy's finalize removes its link.
			Event copy = (Event)super.clone();
			if ( m_pCpSiField != 0 )
				copy.m_pCpSiField = VsApi.addCpSiFieldLink(m_pCpSgField);
			return copy;
		} catch (Exception e) {
			return null;
		}
	}

	// -- implementation method --
	public String getName()
	{
		return m_name;
	}

	// -- implementation method --
	public double getTimeStamp()
	{
		return m_time;
	}
	
	// -- implementation method --
	public ConstField getValue() 
	{	
		if (m_eventValue != null) {
			return m_eventValue;
		} else {
			ConstField value = null;

			switch ( VsApi.getFieldType(m_pCpSgField) ) {
	    	case 1:
	    		value = new ConstSFBool(); break;
	    	case 3:
	    		value = new ConstSFColor(); break;
	    	case 4:
	    		value = new ConstMFColor(); break;
	    	case 5:
	    		value = new ConstSFFloat();  break;
	    	case 6:
	    		value = new ConstMFFloat(); break;
	    	case 7:
	    		value = new ConstSFInt32();  break;
	    	case 8:
	    		value = new ConstMFInt32(); break;
	    	case 9:
	    		value = new ConstSFNode();  break;
	    	case 10:
	    		value = new ConstMFNode(); break;
	    	case 11:
	    		value = new ConstSFRotation();  break;
	    	case 12:
	    		value = new ConstMFRotation(); break;
	    	case 13:
	    		value = new ConstSFString();  break;
	    	case 14:
	    		value = new ConstMFString(); break;
	    	case 15:
	    		value = new ConstSFTime();  break;
	    	case 16:
	    		value = new ConstMFTime(); break;
	    	case 17:
	    		value = new ConstSFVec2f(); break;
	    	case 18:
	    		value = new ConstMFVec2f(); break;
	    	case 19:
	    		value = new ConstSFVec3f();  break;
	    	case 20:
	    		value = new ConstMFVec3f(); break;
	    	case 21:
	    		value = new ConstSFImage();  break;
	    	}

	    	if (value != null) {
				// Purpose 1 marks the value as an eventIn.
				value.initField( m_pCpSgField,
								 m_name,
								 1,
								 m_RootScript );
	    	}

			return value;
		}
	}

	/**
	 * <p>For debug usage only. Returns the default object string followed by
	 * the event name, time stamp and field reference.
	 */
	public String toString() {
		String result = super.toString() + "[";

		result += "m_name=" + m_name + ",";
		result += "m_time=" + m_time + ",";	
		result += "m_pCpSgField" + m_pCpSgField;
		result += "]";

		return result;
	}

	/**
	 * Takes a native link for a non-zero field handle, released in finalize; calling this twice
	 * loses the first link.
	 */
	public void initEvent( String name, 
							  int pCpSgField,
							  double time,
							  Script RootScript )
	{
		m_name		 = name;
		m_pCpSgField = pCpSgField;
		m_time		 = time;
		m_RootScript = RootScript;

		if ( m_pCpSgField != 0 )
			m_pCpSiField = VsApi.addCpSiFieldLink(m_pCpSgField);
	}

	public void finalize()
	{
		if (m_pCpSiField != 0) {
			VsApi.removeCpSiFieldLink(m_pCpSiField);
		}
	}

	private String m_name;
	private double m_time;

	private int m_pCpSgField;
	private int m_pCpSiField;

	// -- internal use member variable --
	private ConstField m_eventValue;

	private Script m_RootScript;
}
