package vrml.field;

import vrml.Field;
import vrml.Type;

/**
 * Holds two floats, x then y; buff is scratch shared by getters and setters, so calls on one
 * instance from two threads can corrupt each other.
 */
public class SFVec2f extends Field
{
	private float value[] = new float[2];
	private float buff[] = new float[2];

	public String toString() {
		return super.toString();
	}
	public Object _clone(Object fieldToClone)
	{
		// The clone receives fresh arrays so it shares neither buff nor value with this field.
		SFVec2f clone = (SFVec2f) fieldToClone;
		clone.buff = new float[2];
		if(this.value != null) {
			clone.value = new float[2];
			System.arraycopy(this.value, 0, clone.value, 0, this.value.length);
		}
		return clone;
	}

	/**
	 * Constructs an empty SFVec2f field.
	 */
	public SFVec2f()
	{
	}

	/**
	 * Constructs an SFVec2f field and initialize it with donated values
	 *
	 * @param x The x-component of the vector.
	 * @param y The y-component of the vector.
	 */
	public SFVec2f(float x, float y)
	{
		this();
		super.initField(0, Type.vsField, null);
		this.value = new float[2];

		this.value[0] = x;
		this.value[1] = y;
	}

	/*
	 * Copies the vector value from this field into a
	 * passed array.  The length of the array should be greater than or
	 * equal to that of this field.
	 */
	public void getValue(float array[])
	{
		if (super.getCpSgField() != 0)
		{
			super.getValueObj(Type.SFVec2f, array, false);
			return;
		}
		
		System.arraycopy(this.value, 0, array, 0, this.value.length);
	}

	/*
	 * Return x-component of the vector.
	 */
	public float getX()
	{
		// Copies both components into buff just to return one.
		this.getValue(this.buff);
		return this.buff[0];
	}

	/*
	 * Return y-component of the vector.
	 */
	public float getY()
	{
		this.getValue(this.buff);
		return this.buff[1];
	}

	/*
	 * Sets values of this field to a copy of the values passed to this method.
	 */
	public void setValue(float array[])
	{
		if (super.getCpSgField() != 0)
		{
			super.setValueObj(Type.SFVec2f, array, false, Type.ArrayLength);
			return;
		}
		
		if (this.value == null)
			this.value = new float[2];
		
		// Copies exactly two floats, so the passed array needs at least two.
		System.arraycopy(array, 0, this.value, 0, this.value.length);
	}
	
	/*
	 * Sets values of this field to the values passed to this method.
	 */
	public void setValue(float x, float y)
	{
		this.buff[0] = x;
		this.buff[1] = y;
		this.setValue(this.buff);
	}
	

	/*
	 * Sets this field to the value of the field passed as a parameter.
	 */
	public void setValue(ConstSFVec2f vec)
	{
		// Reads into buff first, so value never aliases the source field's array.
		vec.getValue(this.buff);
		this.setValue(this.buff);
	}
		
	/*
	 * Sets this field to the value of the field passed as a parameter.
	 */
	public void setValue(SFVec2f vec)
	{
		vec.getValue(this.buff);
		this.setValue(this.buff);
	}

	
}
