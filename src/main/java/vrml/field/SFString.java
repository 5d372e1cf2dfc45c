package vrml.field;

import vrml.Field;
import vrml.Type;

/**
 * Holds a string reference locally unless getCpSgField is nonzero.
 */
public class SFString extends Field
{
	private String value;

	public String toString() {
		return super.toString();
	}
	public Object _clone(Object fieldToClone)
	{
		return fieldToClone;
	}
	/**
	 * Constructs an empty SFString field.
	 */
	public SFString()
	{
	}

	/**
	 * Constructs a SFString field and initializes it with the donated value.
	 */
	public SFString(String value)
	{
		this();
		super.initField(0, Type.vsField, null);
		this.value = value;
	}


	/**
	 * Get this field's value.
	 */
	public String getValue()
	{
		if (super.getCpSgField() != 0)
			return super.getValueString();
		
		// Is null in local mode after the no-argument constructor until a value is set.
		return this.value;
	}

	/**
	 * Sets this field to the donated value.
	 */
	public void setValue(String str)
	{
		if (super.getCpSgField() != 0)
		{
			super.setValueObj(Type.SFString, str, false, Type.ArrayLength);
			return;
		}
		
		this.value = str;
	}

	/**
	 * Sets the value of this field equal to the value of the field passed as a parameter.
	 */
	public void setValue(ConstSFString string)
	{
		// Strings are immutable, so sharing the reference with the source field is enough.
		this.setValue(string.getValue());
	}

	/**
	 * Sets the value of this field equal to the value of the field passed as a parameter.
	 */
	public void setValue(SFString string)
	{
		this.setValue(string.getValue());
	}


}
