package vrml.field;

import vrml.Field;
import vrml.Type;

/**
 * Holds its value locally unless getCpSgField is nonzero, in which case reads and writes go
 * through the base class.
 */
public class SFBool extends Field
{
	private boolean value;

	public String toString() {
		return super.toString();
	}
	public Object _clone(Object fieldToClone)
	{
		return fieldToClone;
	}

	/**
	 * Constructs an empty SFBool field
	 */
	public SFBool()
	{
	}

	/**
	 * Constructs an SFBool field with passed initial value.
	 */
	public SFBool(boolean value)
	{
		this();
		super.initField(0, Type.vsField, null);
		this.value = value;
	}

	/**
	 * @return    the field's value
	 */
	public boolean getValue()
	{
		if (super.getCpSgField() != 0)
			return super.getValueBool();
		else
			return this.value;
	}

	/**
	 * Sets the field's value to passed value
	 * @param value
	 */
	public void setValue(boolean value)
	{
		if (super.getCpSgField() != 0)
		{
			super.setValueBool(value);
			return;
		}

		this.value = value;
	}
	
	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(ConstSFBool value)
	{
		// Routes through setValue(boolean) so the same local or base-class choice applies.
		this.setValue(value.getValue());
	}

	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(SFBool value)
	{
		this.setValue(value.getValue());
	}



}
