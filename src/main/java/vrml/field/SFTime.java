package vrml.field;

import vrml.Field;
import vrml.Type;

/**
 * Holds a double time value locally unless getCpSgField is nonzero.
 */
public class SFTime extends Field
{
	double value;

	public String toString() {
		return super.toString();
	}
	public Object _clone(Object fieldToClone)
	{
		return fieldToClone;
	}
	
	/**
	 * Constructs an empty SFTime field
	 */
	public SFTime()
	{
	}

	/**
	 * Constructs an SFTime field and sets this field initial value.
	 */
	public SFTime(double value)
	{
		this();
		super.initField(0, Type.vsField, null);
		this.value = value;
	}

	/**
	 * @return    the time value held by this field.
	 */
	public double getValue()
	{
		if (super.getCpSgField() != 0)
			return super.getValue(Type.SFTime);
		else
			return this.value;
	}
	
	
	/**
	 * Sets the field value to be the passed value
	 */
	
	public void setValue(double value)
	{
		if (super.getCpSgField() != 0)
		{
			super.setValue(Type.SFTime, value);
			return;
		}
		
		this.value = value;
	}

	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(ConstSFTime time)
	{
		// Goes through setValue(double) so the storage mode choice stays in one place.
		this.setValue(time.getValue());
	}
	
	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(SFTime time)
	{
		this.setValue(time.getValue());
	}

	
}
