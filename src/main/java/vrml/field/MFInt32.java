/*
 * Stores a list of ints for a multi-valued field, one int per entry. When getCpSgField() is
 * non-zero, getValue, setValue and getSize go to the MField base, get1Value returns 0, and every
 * other single-entry method returns without change. When it is zero, the local values array holds
 * the data, and each replacement array is passed to setValueReference so the base refers to the
 * same storage. clear and delete always go to the base.
 */
package vrml.field;

import vrml.MField;
import vrml.Type;

/**
 * Multi-valued int field. Its base is built with super(Type.Int_t, 1), unlike the float and color
 * fields.
 */
public class
MFInt32
extends MField {
       	private int values[] = new int[0];
        /**
         * Scratch array filled when copying from another int field; it is reallocated on each such
         * call.
         */
        private int buff[];

        public Object _clone(Object param) {
          // A local copy gets its own array, so a change to one field leaves the other as it was.
          MFInt32 clone = (MFInt32)param;
          // Only the local case gets a new array; otherwise param comes back unchanged.
          if(super.getCpSgField() == 0)
            clone.setValueReference(clone.values = values.clone());
          return clone;
        }

	
	public String 
	toString() {
		return super.toString();
	}
	//constructor
	public
	MFInt32() {
		super(Type.Int_t, 1);
	}

	public
	MFInt32(int[] vals) {
		this();
		super.initField(0, Type.vsField, null);
		// Copies vals so the caller keeps its own array.
		values = new int[vals.length];
		super.setValueReference(values);
		System.arraycopy(vals, 0, values, 0, vals.length);
	}

	public
	MFInt32(int size, int[] vals) {
		this();
		super.initField(0, Type.vsField, null);
		values = new int[size];
		super.setValueReference(values);
		// size may take a prefix of vals; a size larger than vals.length throws
		// IndexOutOfBoundsException.
		System.arraycopy(vals, 0, values, 0, size);

	}

	//accessor
	public void
	getValue(int[] vals) {
		// In the local case vals needs at least getSize() slots.
		if(super.getCpSgField() != 0)
			getValueObj(Type.MFInt32, vals, true);
		else
			System.arraycopy(values, 0, vals, 0, values.length);
	}

	//methods
	public void
	setValue(int[] vals) {
		if(super.getCpSgField() != 0)
			setValueObj(Type.MFInt32, vals, true, Type.ArrayLength);
		else {
			// Replaces the array, so a reference to the old array stops following the field.
			values = new int[vals.length];
			super.setValueReference(values);
			System.arraycopy(vals, 0, values, 0, values.length);
		}
	}

	public void
	setValue(int size, int[] vals) {
		if(super.getCpSgField() != 0)
			setValueObj(Type.MFInt32, vals, true, size);
		else {
			values = new int[size];
			super.setValueReference(values);
			System.arraycopy(vals, 0, values, 0, size);
		}
	}

        public void setValue(ConstMFInt32 arg) {
           // Sized from the source's count, filled by its getValue, and then copied again by
           // setValue(int[]).
           buff = new int[arg.getSize()];
           arg.getValue(buff);
           setValue(buff);
        }

        public void setValue(MFInt32 arg) {
           buff = new int[arg.getSize()];
           arg.getValue(buff);
           setValue(buff);
        }

	public int
	get1Value(int index) {
		// Returns 0 in the delegated case, so this cannot be told apart from a stored 0.
		if(super.getCpSgField() != 0)
                        return 0;
		return values[index];
	}

	public void
	set1Value(int index, int value) {
		if(super.getCpSgField() != 0) {
			return;
		}
		// No growth here; index must be below getSize().
		values[index] = value;
	}

	public void
	set1Value(int index, ConstSFInt32 arg) {
		if(super.getCpSgField() != 0) {
			return;
		}
		values[index] = arg.getValue();
	}

	public void
	set1Value(int index, SFInt32 arg) {
		if(super.getCpSgField() != 0) {
			return;
		}
		values[index] = arg.getValue();
	}

	public void
	addValue(int value) {
		if(super.getCpSgField() != 0)
		    return;
		// Appends by copying into a one-longer array: [4,5] becomes [4,5,value].
		int[] newValues = new int[values.length+1];
		System.arraycopy(values, 0, newValues, 0, values.length);
		newValues[values.length] = value;
		values = newValues;
		super.setValueReference(values);
	}

	public void
	addValue(ConstSFInt32 arg) {
		if(super.getCpSgField() != 0)
		    return;
		int[] newValues = new int[values.length+1];
		System.arraycopy(values, 0, newValues, 0, values.length);
		newValues[values.length] = arg.getValue();
		values = newValues;
		super.setValueReference(values);
	}

	public void
	addValue(SFInt32 arg) {
		if(super.getCpSgField() != 0)
		    return;
		int[] newValues = new int[values.length+1];
		System.arraycopy(values, 0, newValues, 0, values.length);
		newValues[values.length] = arg.getValue();
		values = newValues;
		super.setValueReference(values);
	}

	public void
	insertValue(int index, int value) {
		if(super.getCpSgField() != 0)
		    return;
		// index from 0 to size is allowed; inserting 7 at 0 into [4,5] gives [7,4,5].
		int[] newValues = new int[values.length+1];
		System.arraycopy(values, 0, newValues, 0, index);
		newValues[index] = value;
		System.arraycopy(values, index, newValues, index+1, values.length - index);
		values = newValues;
		super.setValueReference(values);
	}

	public void
	insertValue(int index, ConstSFInt32 arg) {
		if(super.getCpSgField() != 0)
		    return;
		int[] newValues = new int[values.length+1];
		System.arraycopy(values, 0, newValues, 0, index);
		newValues[index] = arg.getValue();
		System.arraycopy(values, index, newValues, index+1, values.length - index);
		values = newValues;
		super.setValueReference(values);
	}

	public void
	insertValue(int index, SFInt32 arg) {
		if(super.getCpSgField() != 0)
		    return;
		int[] newValues = new int[values.length+1];
		System.arraycopy(values, 0, newValues, 0, index);
		newValues[index] = arg.getValue();
		System.arraycopy(values, index, newValues, index+1, values.length - index);
		values = newValues;
		super.setValueReference(values);
	}

	public int getSize() {
		if(super.getCpSgField() != 0)
			return super._getSize();
		else
			return this.values.length;
	}

	/**
	 * Goes to the base in both modes.
	 */
	public void clear() {
		_clear();
	}

	public void delete(int index) {
		_delete(index);
	}

}
