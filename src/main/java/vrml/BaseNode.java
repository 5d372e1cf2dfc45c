/*
 * Base of scene nodes that wrap a native scene-graph node handle. initBaseNode stores the handle
 * and takes a native link on it, and finalize releases that link. getFieldOfNode asks the native
 * layer for a named field and wraps it in a typed Field or a read-only Const variant. If the field
 * is missing, of an unknown type, or (unless disabled) of a different purpose than requested, it
 * throws a purpose-specific exception. The first lookup reads a system property once to decide
 * whether the purpose check applies.
 */
package vrml;

import sony.vscp.VsApi;
import sony.vscp.VscpSecurity;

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
import vrml.field.MFColor;
import vrml.field.MFFloat;
import vrml.field.MFInt32;
import vrml.field.MFNode;
import vrml.field.MFRotation;
import vrml.field.MFString;
import vrml.field.MFTime;
import vrml.field.MFVec2f;
import vrml.field.MFVec3f;
import vrml.field.SFBool;
import vrml.field.SFColor;
import vrml.field.SFFloat;
import vrml.field.SFImage;
import vrml.field.SFInt32;
import vrml.field.SFNode;
import vrml.field.SFRotation;
import vrml.field.SFString;
import vrml.field.SFTime;
import vrml.field.SFVec2f;
import vrml.field.SFVec3f;
import vrml.node.Script;

public abstract class BaseNode 
{
	// -- implementation method --
	public String getType()
	{  return m_typeName; }

	// -- implementation method --
	public Browser getBrowser()
	{
		// Each call builds a new Browser bound to this node's root script, and none is cached.
		Browser theNewBrowser =
		Browser.newBrowserInstance();
		theNewBrowser.setRootScript( 
			m_RootScript );

		return theNewBrowser;
	}

	// -- debug method --
	public void dumpInstance()
	{
		System.out.println(this);
		System.out.println("m_typeName        = "+m_typeName);
		System.out.println("m_pCpSgNode       = "+m_pCpSgNode);
		System.out.println("m_RootScript      = "+m_RootScript);
		System.out.println("m_pCpSiNode       = "+m_pCpSiNode);
	} 

	// -- implementation method --
	public int getCpSgNode()
	{  return m_pCpSgNode; }

	// -- implementation method --
	public Script getRootScript()
	{  return m_RootScript; }

	// -- implementation method --
	public int getCpSiNode()
	{ return m_pCpSiNode; }

	// -- implementation method --
	public void initBaseNode( int CpSgNode,
								 Script RootScript,
								 String typeName )
	{
		m_typeName   = typeName;
		m_pCpSgNode  = CpSgNode;
		m_RootScript = RootScript;

		// A zero handle takes no link, so m_pCpSiNode stays 0 and finalize skips the release.
		if ( m_pCpSgNode != 0 )
			m_pCpSiNode = 
				VsApi.addCpSiNodeLink(m_pCpSgNode);
	}

	// -- implementation method --
	public Field getFieldOfNode( String name,
									int purpose,
									boolean isConstField )
	{
		Field field = null;

		boolean invalidRequest = false;

		// This runs before the property read and the native lookup, so a node that was never
		// initialized with a handle fails at once.
		if ( m_pCpSgNode == 0 )
			// -- System status failure --
			throw new NullPointerException("No reference Object to the scnen graph.");

		initializeDebugProperty();

		// -- Invalid request detection --
		int fieldHandle =
			VsApi.getField( name,
							purpose,
							m_pCpSgNode );
		// A zero handle skips wrapper creation, and the null field then marks the request invalid.
		if ( fieldHandle != 0 )
			field = newFieldInstance( 
						VsApi.getFieldType(fieldHandle),
						isConstField );

		// -- Invalid request detection --
		if ( field != null ) {
			int fieldPurpose =
				VsApi.getFieldPurpose( fieldHandle );
			// Example: asking for a field as vsEventOutField when the native purpose is an eventIn
			// throws InvalidEventOutException. If the property has disabled the check, the field
			// is returned anyway and initialized with the requested purpose.
			if (( m_shouldCheckFieldPurpose )&&
				( fieldPurpose != purpose ))
				invalidRequest = true;
			else
				field.initField( fieldHandle,
								 name,
								 purpose,
								 m_RootScript );
		} else
			invalidRequest = true;

		if ( invalidRequest ) {
			// The exception type follows the purpose the caller requested, not the field's actual
			// purpose; an unknown purpose gives IllegalArgumentException.
			switch ( purpose )
			{
			case Type.vsEventOutField:
				throw new InvalidEventOutException(name);
			case Type.vsEventInField:
				throw new InvalidEventInException(name);
			case Type.vsField:
				throw new InvalidFieldException(name);
			case Type.vsExposedField:
				throw new InvalidExposedFieldException(name);
	    	default:
				throw new IllegalArgumentException(name);
	    	}
		} // if ( invalidRequest ) {

		return field;
	}

	/**
	 * Returns null for a type code matched by neither switch, which getFieldOfNode reports as an
	 * invalid request.
	 */
	private Field newFieldInstance( int fieldType, 
									boolean isConst )
	{
		Field theFieldInstance = null;

		if ( !isConst ) {
			switch (fieldType) {
	    	case Type.SFBool:
	    		theFieldInstance = new SFBool(); break;
	    	case Type.SFColor:
	    		theFieldInstance = new SFColor(); break;
	    	case Type.MFColor:
	    		theFieldInstance = new MFColor(); break;
	    	case Type.SFFloat:
	    		theFieldInstance = new SFFloat();  break;
	    	case Type.MFFloat:
	    		theFieldInstance = new MFFloat(); break;
	    	case Type.SFInt32:
	    		theFieldInstance = new SFInt32();  break;
	    	case Type.MFInt32:
	    		theFieldInstance = new MFInt32(); break;
	    	case Type.SFNode:
	    		theFieldInstance = new SFNode();  break;
	    	case Type.MFNode:
	    		theFieldInstance = new MFNode(); break;
	    	case Type.SFRotation:
	    		theFieldInstance = new SFRotation();  break;
	    	case Type.MFRotation:
	    		theFieldInstance = new MFRotation(); break;
	    	case Type.SFString:
	    		theFieldInstance = new SFString();  break;
	    	case Type.MFString:
	    		theFieldInstance = new MFString(); break;
	    	case Type.SFTime:
	    		theFieldInstance = new SFTime();  break;
	    	case Type.MFTime:
	    		theFieldInstance = new MFTime(); break;
	    	case Type.SFVec2f:
	    		theFieldInstance = new SFVec2f();  break;
	    	case Type.MFVec2f:
	    		theFieldInstance = new MFVec2f(); break;
	    	case Type.SFVec3f:
	    		theFieldInstance = new SFVec3f();  break;
	    	case Type.MFVec3f:
	    		theFieldInstance = new MFVec3f(); break;
	    	case Type.SFImage:
	    		theFieldInstance = new SFImage();  break;
	    	}
		} else {
			switch (fieldType) {
	    	case Type.SFBool:
	    		theFieldInstance = new ConstSFBool(); break;
	    	case Type.SFColor:
	    		theFieldInstance = new ConstSFColor(); break;
	    	case Type.MFColor:
	    		theFieldInstance = new ConstMFColor(); break;
	    	case Type.SFFloat:
	    		theFieldInstance = new ConstSFFloat();  break;
	    	case Type.MFFloat:
	    		theFieldInstance = new ConstMFFloat(); break;
	    	case Type.SFInt32:
	    		theFieldInstance = new ConstSFInt32();  break;
	    	case Type.MFInt32:
	    		theFieldInstance = new ConstMFInt32(); break;
	    	case Type.SFNode:
	    		theFieldInstance = new ConstSFNode();  break;
	    	case Type.MFNode:
	    		theFieldInstance = new ConstMFNode(); break;
	    	case Type.SFRotation:
	    		theFieldInstance = new ConstSFRotation();  break;
	    	case Type.MFRotation:
	    		theFieldInstance = new ConstMFRotation(); break;
	    	case Type.SFString:
	    		theFieldInstance = new ConstSFString();  break;
	    	case Type.MFString:
	    		theFieldInstance = new ConstMFString(); break;
	    	case Type.SFTime:
	    		theFieldInstance = new ConstSFTime();  break;
	    	case Type.MFTime:
	    		theFieldInstance = new ConstMFTime(); break;
	    	case Type.SFVec2f:
	    		theFieldInstance = new ConstSFVec2f();  break;
	    	case Type.MFVec2f:
	    		theFieldInstance = new ConstMFVec2f(); break;
	    	case Type.SFVec3f:
	    		theFieldInstance = new ConstSFVec3f();  break;
	    	case Type.MFVec3f:
	    		theFieldInstance = new ConstMFVec3f(); break;
	    	case Type.SFImage:
	    		theFieldInstance = new ConstSFImage();  break;
	    	}
		} 

		return theFieldInstance;
	}


	public void finalize() 
	{
		// Releases the link only if initBaseNode took one.
		if (m_pCpSiNode != 0) {
			VsApi.removeCpSiNodeLink(m_pCpSiNode);
		}
	}

	/**
	 * A null m_propValue means the property has not been read yet. After the first call it holds
	 * the value, or "false" when the property is absent, the security manager is not a
	 * VscpSecurity, or the read threw. Only the exact value "true" turns the purpose check off.
	 */
	private void initializeDebugProperty() {
		if ( m_propValue == null )
		{
			if ( System.getSecurityManager() instanceof VscpSecurity )
			{
			  try {
				m_propValue =
					System.getProperty("vscp.ignoreFieldPurposeCheck");
			  } catch(Throwable t){}
			} 

			if ( m_propValue != null )
			{
				if ( m_propValue.equals("true"))
					m_shouldCheckFieldPurpose = false;
				else
					m_shouldCheckFieldPurpose = true;
			}
			else
				m_propValue = "false";

		} 	
	}


	private String m_typeName;
	/**
	 * Native scene-graph node handle, where 0 means no node.
	 */
	private int m_pCpSgNode;
	/**
	 * Native link taken on m_pCpSgNode, where 0 means none is held.
	 */
	private int m_pCpSiNode;
	private Script m_RootScript;

	private String m_propValue;
	private boolean m_shouldCheckFieldPurpose = true;

}
