package vrml.field;

import vrml.Field;
import vrml.Type;

/**
 * Holds its value locally unless getCpSgField is nonzero, in which case the base class holds it.
 */
public class SFFloat extends Field
{
	private float value;

	public String toString() {
		return super.toString();
	}
	public Object _clone(Object fieldToClone)
	{
		return fieldToClone;
	}

	/**
	 * Constructs an empty SFFloat field
	 */
	public SFFloat()
	{
	}

	/**
	 * Constructs a SFFloat field an initializes it with passed value
	 */
	public SFFloat(float value)
	{
		this();
		super.initField(0, Type.vsField, null);
		this.value = value;
	}

	/**
	 * @return    the field's value
	 */
	public float getValue()
	{
		if (super.getCpSgField() != 0)
			return (float)super.getValue(Type.SFFloat);
		else
			return this.value;
	}
	
	/**
	 * Sets the float field's value to passed value
	 */
	public void setValue(float value)
	{
		if (super.getCpSgField() != 0)
		{
			super.setValue(Type.SFFloat, value);
			return;
		}

		this.value = value;
	}

	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(ConstSFFloat csff)
	{
		// Goes through setValue(float) so the storage mode choice stays in one place.
		this.setValue(csff.getValue());
	}
	
	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(SFFloat sff)
	{
		this.setValue(sff.getValue());
	}


}
