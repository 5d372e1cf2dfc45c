package vrml.field;

import vrml.Field;
import vrml.Type;

/**
 * Holds three floats, x, y, z; buff is scratch shared by getters and setters, so concurrent calls
 * on one instance can mix values.
 */
public class SFVec3f extends Field
{
	private float value[] = new float[3];
	private float buff[] = new float[3];

	public String toString() {
		return super.toString();
	}
	public Object _clone(Object fieldToClone)
	{
		// The clone receives fresh arrays so later writes to either field stay separate.
		SFVec3f clone = (SFVec3f) fieldToClone;
		clone.buff = new float[3];
		if(this.value != null) {
			clone.value = new float[3];
			System.arraycopy(this.value, 0, clone.value, 0, this.value.length);
		}
		return clone;
	}
	/**
	 * Constructs an empty SFVec3f field.
	 */
	public SFVec3f()
	{
	}

	/**
	 * Constructs an SFVec3f field and initialize it with donated values
	 *
	 * @param x The x-component of the vector.
	 * @param y The y-component of the vector.
	 * @param z The z-component of the vector.
	 */
	public SFVec3f(float x, float y, float z)
	{
		this();
		super.initField(0, Type.vsField, null);
		this.value = new float[3];

		this.value[0] = x;
		this.value[1] = y;
		this.value[2] = z;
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
			super.getValueObj(Type.SFVec3f, array, false);
			return;
		}
		
		System.arraycopy(this.value, 0, array, 0, this.value.length);
	}

	/*
	 * Return x-component of the vector.
	 */
	public float getX()
	{
		// Copies all three components into buff just to return one.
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
	 * Return z-component of the vector.
	 */
	public float getZ()
	{
		this.getValue(this.buff);
		return this.buff[2];
	}


	/*
	 * Sets values of this field to a copy of the values passed to this method.
	 */
	public void setValue(float array[])
	{
		if (super.getCpSgField() != 0)
		{
			super.setValueObj(Type.SFVec3f, array, false, Type.ArrayLength);
			return;
		}
		
		if (this.value == null)
			this.value = new float[3];
		
		// Copies exactly three floats, so the passed array needs at least three.
		System.arraycopy(array, 0, this.value, 0, this.value.length);
	}
	
	/*
	 * Sets values of this field to the values passed to this method.
	 */
	public void setValue(float x, float y, float z)
	{
		this.buff[0] = x;
		this.buff[1] = y;
		this.buff[2] = z;
		this.setValue(this.buff);
	}
	

	/*
	 * Sets this field to the value of the field passed as a parameter.
	 */
	public void setValue(ConstSFVec3f vec)
	{
		// Reads into buff first, so value never aliases the source field's array.
		vec.getValue(this.buff);
		this.setValue(this.buff);
	}
		
	/*
	 * Sets this field to the value of the field passed as a parameter.
	 */
	public void setValue(SFVec3f vec)
	{
		vec.getValue(this.buff);
		this.setValue(this.buff);
	}

}
