package vrml.field;

import vrml.MField;
import vrml.Type;

/**
 * Stores vectors flattened into one float array of three floats per vector, so vector i sits at
 * indexes i*3, i*3+1 and i*3+2.
 */
public class MFVec3f extends MField
{
	/**
	 * Its length is always three times the vector count in local mode; every method that swaps in
	 * a new array passes it on through setValueReference.
	 */
	private float values[] = new float[0];
	/**
	 * Scratch array reallocated by each setValue taking another field, sized to that field's
	 * vector count times three.
	 */
	private float buff[];

	public String toString() {
		return super.toString();
	}
	public Object _clone(Object fieldToClone)
	{
		// A local copy gets its own array, so a change to one field leaves the other as it was.
		MFVec3f clone = (MFVec3f) fieldToClone;
		if (super.getCpSgField() == 0)
			clone.setValueReference(clone.values = this.values.clone());
		return clone;
	}
	
	/**
	 * Constructs an empty multiple-value SFVec3f field.
	 */
	public MFVec3f()
	{
		super(Type.Float_t, 3);
	}

	/**
	 * Constructs a multiple-value SFVec3f field and initializes its values
	 */
	public MFVec3f(float value[][])
	{
		this();
		super.initField(0, Type.vsField, null);
		// Two vectors give an array of 6 floats; any inner array shorter than 3 throws while
		// copying.
		this.values = new float[value.length * 3];
		// The reference is registered before filling, which works because later writes go into the
		// same array.
		super.setValueReference(this.values);
		for (int i=0; i < value.length; i++)
			for (int j=0; j < 3; j++)
				this.values[i * 3 + j] = value[i][j];
	}

	/**
	 * Constructs a multiple-value SFVec3f field and initializes its values
	 */
	public MFVec3f(float value[])
	{
		this();
		super.initField(0, Type.vsField, null);
		// Takes the flat array as given, so its length should be a multiple of 3; a length of 7
		// leaves a trailing partial vector that getSize drops.
		this.values = new float[value.length];
		super.setValueReference(this.values);
		System.arraycopy(value, 0, this.values, 0, this.values.length);
	}

	/**
	 * Constructs a multiple-value SFVec3f field and initializes its values
	 */
	public MFVec3f(int size, float value[])
	{
		this();
		super.initField(0, Type.vsField, null);
		// Copies only the first size floats, so size must not exceed value.length or arraycopy
		// throws.
		this.values = new float[size];
		super.setValueReference(this.values);
		System.arraycopy(value, 0, this.values, 0, this.values.length);
	}

	/**
	 * Copies values from this field into the passed array.
	 * The length of the array should be greater than or equal to this field's size.
	 */
	public void getValue(float array[][])
	{
		// A nonzero getCpSgField means values live behind the base class, and every local-mode
		// branch is bypassed.
		if (super.getCpSgField() != 0)
		{
			super.getValueObj(Type.MFVec3f, array, true);
			return;
		}
		
		// Integer division ignores any leftover floats that do not fill a whole vector.
		for (int i=0; i < this.values.length / 3; i++)
			for (int j=0; j < 3; j++)
				array[i][j] = this.values[i * 3 + j];
	}

	/**
	 * Copies values from this field into the passed array.
	 * The length of the array should be greater than or equal to this field's size.
	 */
	public void getValue(float array[])
	{
		if (super.getCpSgField() != 0)
		{
			super.getValueObj(Type.MFVec3f, array, false);
			return;
		}
		
		// The target array must hold at least values.length floats, three per vector.
		System.arraycopy(this.values, 0, array, 0, this.values.length);
	}

	/**
	 * Sets values of this field to a copy of the values passed to this method.
	 */
	public void setValue(float array[][])
	{
		if (super.getCpSgField() != 0)
		{
			super.setValueObj(Type.MFVec3f, array, true, Type.ArrayLength);
			return;
		}
		
		// Replaces the array rather than reusing it, so the new length always matches the passed
		// vector count.
		this.values = new float[array.length * 3];
		super.setValueReference(this.values);
		for (int i=0; i < array.length; i++)
			for (int j=0; j < 3; j++)
				this.values[i * 3 + j] = array[i][j];
	}


	/**
	 * Sets values of this field to a copy of the values passed to this method.
	 * The length of the array is assumed to be an integer multiple of 3.
	 */
	public void setValue(int size, float array[])
	{
		if (super.getCpSgField() != 0)
		{
			// Here size counts floats, not vectors; getSize times 3 is what the field-copy
			// overloads pass.
			super.setValueObj(Type.MFVec3f, array, false, size);
			return;
		}
		
		this.values = new float[size];
		super.setValueReference(this.values);
		System.arraycopy(array, 0, this.values, 0, size);
	}


	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(ConstMFVec3f vec)
	{
		// Two vectors give a buffer of 6 floats, matching the float count setValue(int, float[])
		// expects.
		int        buffSize = vec.getSize() * 3;
		this.buff = new float[buffSize];
		vec.getValue(this.buff);
		this.setValue(buffSize, this.buff);
	}

	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(MFVec3f vec)
	{
		int        buffSize = vec.getSize() * 3;
		this.buff = new float[buffSize];
		vec.getValue(this.buff);
		this.setValue(buffSize, this.buff);
	}


	/**
	 * Takes a slot at passed position and copies its value to the field passed to this method
	 */
	public void get1Value(int index, float array[])
	{
		// In base-class mode this returns without touching array, so the caller's contents stay
		// unchanged.
		if (super.getCpSgField() != 0)
		{
			return;
		}

		// Index counts vectors; an index at or beyond getSize throws
		// ArrayIndexOutOfBoundsException.
		for (int i=0; i < 3; i++)
		array[i] = this.values[index * 3 + i];
	}

	/**
	 * Takes a slot at passed position and copies its value to the field passed to this method
	 */
	public void get1Value(int index, SFVec3f vec)
	{
		if (super.getCpSgField() != 0)
		{
			return;
		}
		
		vec.setValue(this.values[index * 3], this.values[index * 3 + 1], this.values[index * 3 + 2]);
	}


	/**
	 * Sets a slot at passed position to passed values
	 */
	public void set1Value(int index, float x, float y, float z)
	{
		// In base-class mode the write is silently dropped.
		if (super.getCpSgField() != 0)
		{
			return;
		}
		
		this.values[index * 3]     = x;
		this.values[index * 3 + 1] = y;
		this.values[index * 3 + 2] = z;
	}

	/**
	 * Sets a slot at passed position to passed value
	 */
	public void set1Value(int index, ConstSFVec3f vec)
	{
		if (super.getCpSgField() != 0)
		{
			return;
		}

		this.values[index * 3]     = vec.getX();
		this.values[index * 3 + 1] = vec.getY();
		this.values[index * 3 + 2] = vec.getZ();
	}

	/**
	 * Sets a slot at passed position to passed value
	 */
	public void set1Value(int index, SFVec3f vec)
	{
		if (super.getCpSgField() != 0)
		{
			return;
		}

		this.values[index * 3]     = vec.getX();
		this.values[index * 3 + 1] = vec.getY();
		this.values[index * 3 + 2] = vec.getZ();
	}


	/**
	 * Appends passed value to the end of the field
	 */
	public void addValue(float x, float y, float z)
	{
		if (super.getCpSgField() != 0)
		{
			return;
		}

		// Appending means inserting at one past the last vector: with 2 vectors stored, index is 2
		// and the new floats land at 6 to 8.
		int index = this.values.length / 3;

		// The slot must exist before set1Value writes it, or the write runs past the old array.
		this.insertHelper(index);
		this.set1Value(index, x, y, z);
	}

	/**
	 * Appends passed value to the end of the field
	 */
	public void addValue(ConstSFVec3f vec)
	{

		if (super.getCpSgField() != 0)
		{
			return;
		}

		int index = this.values.length / 3;

		this.insertHelper(index);
		this.set1Value(index, vec);
	}

	/**
	 * Appends passed value to the end of the field
	 */
	public void addValue(SFVec3f vec)
	{
		if (super.getCpSgField() != 0)
		{
			return;
		}

		int index = this.values.length / 3;

		this.insertHelper(index);
		this.set1Value(index, vec);
	}

	/**
	 * Inserts a slot into passed position and moves the value at that
	 * position and all following values down by one.
	 */
	private void insertHelper(int index)
	{
		// Always grows by exactly one vector, then leaves the new slot at zero for the caller to
		// fill.
		float Values[] = new float[this.values.length + 3];
		System.arraycopy(this.values, 0, Values, 0, index * 3);
		// Skipped when inserting at the end, where nothing follows the insertion point.
		if (this.values.length - index * 3 > 0)
			System.arraycopy(this.values, index * 3, Values, (index+1) * 3, this.values.length - index * 3);

		this.values = Values;
		super.setValueReference(this.values);
	}


	/**
	 * Inserts a slot into passed position and moves the values at that
	 * position and all following values down by one.
	 */
	public void insertValue(int index, float x, float y, float z)
	{
		if (super.getCpSgField() != 0)
		{
			return;
		}

		this.insertHelper(index);
		this.set1Value(index, x, y, z);
	}

	/**
	 * Inserts a slot into passed position and moves the value at that
	 * position and all following values down by one.
	 */
	public void insertValue(int index, ConstSFVec3f vec)
	{
		if (super.getCpSgField() != 0)
		{
			return;
		}

		this.insertHelper(index);
		this.set1Value(index, vec);
	}

	/**
	 * Inserts a slot into passed position and moves the value at that
	 * position and all following values down by one.
	 */
	public void insertValue(int index, SFVec3f vec)
	{
		if (super.getCpSgField() != 0)
		{
			return;
		}

		this.insertHelper(index);
		this.set1Value(index, vec);
	}

	/**
	 * @return    the number of values in the field (not the number of floats!)
	 */
	public int getSize()
	{
		if (super.getCpSgField() != 0)
		{
			// In base-class mode the count comes from the base class, not from the local array.
			return super._getSize();
		}
		
		return this.values.length / 3;
	}

	/**
	* Clears the field to be empty.
	*/
	public void clear()
	{
		// Delegates to the base class in both modes and does not touch the local array itself.
		super._clear();
	}
	
	/**
	* Deletes a slot from the field.
	* @param index The index of the slot to remove.
	*/
	public void delete(int index)
	{
		super._delete(index);
	}


}
