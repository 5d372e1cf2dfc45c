package vrml.field;

import vrml.Field;
import vrml.Type;

/**
 * Holds its value locally unless getCpSgField is nonzero, in which case the base class holds it.
 */
public class SFInt32 extends Field
{
	private int value;

	public String toString() {
		return super.toString();
	}
	public Object _clone(Object fieldToClone)
	{
		return fieldToClone;
	}

	/**
	 * Constructs an empty SFInt32 field
	 */
	public SFInt32()
	{
	}

	/**
	 * Constructs an SFInt32 field and sets its initial value to passed value.
	 */
	public SFInt32(int value)
	{
		this();
		super.initField(0, Type.vsField, null);
		this.value = value;
	}

	/**
	 * @return    the field's value
	 */
	public int getValue()
	{
		if (super.getCpSgField() != 0)
			return (int)super.getValue(Type.SFInt32);
		else
			return this.value;
	}

	/**
	 * Sets the field's value to the passed value replacing the field's prior contents.
	 */
	public void setValue(int value)
	{
		if (super.getCpSgField() != 0)
		{
			super.setValue(Type.SFInt32, value);
			return;
		}
		
		this.value = value;
	}

	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(ConstSFInt32 csfi)
	{
		// Goes through setValue(int) so the storage mode choice stays in one place.
		this.setValue(csfi.getValue());
	}
	
	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(SFInt32 sfi)
	{
		this.setValue(sfi.getValue());
	}


}
