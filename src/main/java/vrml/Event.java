/*
 * Represents one event delivered to a script: its name, its time stamp and a native field handle.
 * initEvent records these values and takes a native link on the field, which finalize releases.
 * clone takes its own link for the copy. getValue wraps the field in a read-only typed ConstField,
 * chosen by the native field type.
 */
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
		// A cached value is returned as is; otherwise a new wrapper is built on every call.
		if (m_eventValue != null) {
			return m_eventValue;
		} else {
			ConstField value = null;

			// A type code that matches no case leaves value null, and null is returned.
			switch ( VsApi.getFieldType(m_pCpSgField) ) {
	    	case Type.SFBool:
	    		value = new ConstSFBool(); break;
	    	case Type.SFColor:
	    		value = new ConstSFColor(); break;
	    	case Type.MFColor:
	    		value = new ConstMFColor(); break;
	    	case Type.SFFloat:
	    		value = new ConstSFFloat();  break;
	    	case Type.MFFloat:
	    		value = new ConstMFFloat(); break;
	    	case Type.SFInt32:
	    		value = new ConstSFInt32();  break;
	    	case Type.MFInt32:
	    		value = new ConstMFInt32(); break;
	    	case Type.SFNode:
	    		value = new ConstSFNode();  break;
	    	case Type.MFNode:
	    		value = new ConstMFNode(); break;
	    	case Type.SFRotation:
	    		value = new ConstSFRotation();  break;
	    	case Type.MFRotation:
	    		value = new ConstMFRotation(); break;
	    	case Type.SFString:
	    		value = new ConstSFString();  break;
	    	case Type.MFString:
	    		value = new ConstMFString(); break;
	    	case Type.SFTime:
	    		value = new ConstSFTime();  break;
	    	case Type.MFTime:
	    		value = new ConstMFTime(); break;
	    	case Type.SFVec2f:
	    		value = new ConstSFVec2f(); break;
	    	case Type.MFVec2f:
	    		value = new ConstMFVec2f(); break;
	    	case Type.SFVec3f:
	    		value = new ConstSFVec3f();  break;
	    	case Type.MFVec3f:
	    		value = new ConstMFVec3f(); break;
	    	case Type.SFImage:
	    		value = new ConstSFImage();  break;
	    	}

	    	if (value != null) {
				// The wrapper is always given the eventIn purpose, whatever the field's real
				// purpose.
				value.initField( m_pCpSgField,
								 m_name,
								 Type.vsEventInField,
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

	public void initEvent( String name, 
							  int pCpSgField,
							  double time,
							  Script RootScript )
	{
		m_name		 = name;
		m_pCpSgField = pCpSgField;
		m_time		 = time;
		m_RootScript = RootScript;

		// A zero field handle takes no link, so m_pCpSiField stays 0 and neither clone nor
		// finalize touches the native layer.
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

	/**
	 * Native field handle, where 0 means none; clone's copy shares it.
	 */
	private int m_pCpSgField;
	/**
	 * Native link owned by this instance alone, released in finalize.
	 */
	private int m_pCpSiField;

	// -- internal use member variable --
	private ConstField m_eventValue;

	private Script m_RootScript;
}
