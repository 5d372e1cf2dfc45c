package vrml.field;

import vrml.Field;
import vrml.Type;

/**
 * Holds four floats: axis x, y, z, then the angle; buff is scratch for the component setters.
 */
public class SFRotation extends Field
{
	private float value[] = new float[4];
	private float buff[] = new float[4];

	public String toString() {
		return super.toString();
	}
	public Object _clone(Object fieldToClone)
	{
		// The clone receives fresh buff and value arrays so later writes to one never show in the
		// other.
		SFRotation clone = (SFRotation) fieldToClone;
		clone.buff = new float[4];
		if(this.value != null) {
			clone.value = new float[4];
			System.arraycopy(this.value, 0, clone.value, 0, this.value.length);
		}
		return clone;
	}
	/**
	 * Constructs an empty SFRotation field.
	 */
	public SFRotation()
	{
	}

	/**
	 * Constructs an SFRotation field and initialize it with donated values.
	 *
	 * @param x The x-component of the rotation axis.
	 * @param y The y-component of the rotation axis.
	 * @param z The z-component of the rotation axis.
	 * @param rotation The angle of rotation.
	 */
	public SFRotation(float x, float y, float z, float rotation)
	{
		this();
		super.initField(0, Type.vsField, null);
		this.value = new float[4];

		this.value[0] = x;
		this.value[1] = y;
		this.value[2] = z;
		this.value[3] = rotation;
	}

	/*
	 * Copies the rotation value from this field into a
	 * passed array.  The length of the array should be greater than or
	 * equal to that of this field.
	 */
	public void getValue(float array[])
	{
		if (super.getCpSgField() != 0)
		{
			super.getValueObj(Type.SFRotation, array, false);
			return;
		}
		
		System.arraycopy(this.value, 0, array, 0, this.value.length);
	}

	/*
	 * Sets values of this field to a copy of the values passed to this method.
	 */
	public void setValue(float array[])
	{
		if (super.getCpSgField() != 0)
		{
			super.setValueObj(Type.SFRotation, array, false, Type.ArrayLength);
			return;
		}
		
		if (this.value == null)
			this.value = new float[4];
		
		// Copies exactly four floats, so the passed array needs at least four.
		System.arraycopy(array, 0, this.value, 0, this.value.length);
	}

	/*
	 * Sets values of this field to the values passed to this method.
	 */
	public void setValue(float x, float y, float z, float rotation)
	{
		this.buff[0] = x;
		this.buff[1] = y;
		this.buff[2] = z;
		this.buff[3] = rotation;
		this.setValue(this.buff);
	}

	
	/*
	 * Sets this field to the value of the field passed as a parameter.
	 */
	public void setValue(ConstSFRotation rotation)
	{
		// Reads into buff and then copies from it, so value never shares an array with the source
		// field.
		rotation.getValue(this.buff);
		this.setValue(this.buff);
	}
		

	/*
	 * Sets this field to the value of the field passed as a parameter.
	 */
	public void setValue(SFRotation rotation)
	{
		rotation.getValue(this.buff);
		this.setValue(this.buff);
	}
}
