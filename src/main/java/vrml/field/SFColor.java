package vrml.field;

import vrml.Field;
import vrml.Type;

/**
 * Holds three floats in the order red, green, blue; buff is scratch shared by the component
 * getters and setters.
 */
public class SFColor extends Field
{
	private float value[] = new float[3];
	private float buff[] = new float[3];
	
	public String toString() {
		return super.toString();
	}
	public Object _clone(Object fieldToClone)
	{
		// Takes the object to fill as an argument and gives it its own arrays, so the clone shares
		// no array with this field.
		SFColor clone = (SFColor) fieldToClone;
		clone.buff = new float[3];
		if(this.value != null) {
			clone.value = new float[3];
			System.arraycopy(this.value, 0, clone.value, 0, this.value.length);
		}
		return clone;
	}

	/**
	 * Constructs an empty SFColor field.
	 */
	public SFColor()
	{
	}

	/**
	 * Constructs an SFColor field and initializes its values
	 */
	public SFColor(float r, float g, float b)
	{
		this();
		super.initField(0, Type.vsField, null);
		this.value = new float[3];
		this.value[0] = r;
		this.value[1] = g;
		this.value[2] = b;
	}

	/**
	 * Copies values from this field into a passed array.
	 * The length of the array should be greater than or equal to this field's size.
	 */
	public void getValue(float array[])
	{
		if (super.getCpSgField() != 0)
		{
			super.getValueObj(Type.SFColor, array, false);
			return;
		}
		
		System.arraycopy(this.value, 0, array, 0, this.value.length);
	}

	/**
	 * @return    the current red value of this field
	 */
	public float getRed()
	{
		// Reading one component copies all three into buff, so each getter costs a full getValue.
		this.getValue(this.buff);
		return this.buff[0];
	}

	/**
	 * @return    the current green value of this field
	 */
	public float getGreen()
	{
		this.getValue(this.buff);
		return this.buff[1];
	}

	/**
	 * @return    the current blue value of this field
	 */
	public float getBlue()
	{
		this.getValue(this.buff);
		return this.buff[2];
	}

	/**
	 * Sets values of this field to a copy of the values passed to this method.
	 */
	public void setValue(float array[])
	{
		if (super.getCpSgField() != 0)
		{	
			super.setValueObj(Type.SFColor, array, false, Type.ArrayLength);
			return;
		}

		if (this.value == null)
			this.value = new float[3];
	
		// Copies exactly three floats, so the passed array needs at least three.
		System.arraycopy(array, 0, this.value, 0, this.value.length);
	}


	/**
	 * Sets values of this field to the values passed to this method.
	 */
	public void setValue(float r, float g, float b)
	{
		this.buff[0] = r;
		this.buff[1] = g;
		this.buff[2] = b;
		this.setValue(this.buff);
	}
	

	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(ConstSFColor color)
	{
		// Reads into buff first, so passing this same field is harmless since buff already holds
		// the copy.
		color.getValue(this.buff);
		this.setValue(this.buff);
	}
	
	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(SFColor color)
	{
		color.getValue(this.buff);
		this.setValue(this.buff);
	}
 
}
