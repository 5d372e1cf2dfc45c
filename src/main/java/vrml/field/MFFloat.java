/*
 * Holds a list of floats for a multi-valued field, one float per entry. getCpSgField() chooses the
 * path. When it is non-zero, whole-list reads, writes and size go to the MField base, get1Value
 * returns 0.0f, and the other single-entry methods return without change. When it is zero, the
 * local values array is used, and each replacement is passed to setValueReference. clear and
 * delete always go to the base.
 */
package vrml.field;

import vrml.MField;
import vrml.Type;

public class
MFFloat
extends MField {
	
        private float[] values = new float[0];
        /**
         * Scratch array for copying from another float field; each call allocates it afresh.
         */
        private float[] buff;

        public Object _clone(Object param) {
            // A local copy gets its own array, so a change to one field leaves the other as it was.
            MFFloat clone = (MFFloat)param;
            if(super.getCpSgField() == 0)
              clone.setValueReference(clone.values = values.clone());
            return clone;
        }

	public String toString() {
          return super.toString();
        }

	//constructor
	public
	MFFloat() {
		super(Type.Float_t, 1);
	}

	public
	MFFloat(float[] values) {
	    // Base is built with super(Type.Float_t, 1), then re-initialised by initField before the
	    // local copy is attached.
	    this();
	    super.initField(0, Type.vsField, null);
	    // The caller's array is copied, not kept, so later changes to it do not reach the field.
	    this.values = new float[values.length];
	    super.setValueReference(this.values);
	    System.arraycopy(values, 0, this.values, 0, values.length);
	}


	public
	MFFloat(int numFloats, float[] values) {
	    this();
	    super.initField(0, Type.vsField, null);
	    this.values = new float[numFloats];
	    super.setValueReference(this.values);
	    // numFloats below values.length takes a prefix; above it, arraycopy throws
	    // IndexOutOfBoundsException.
	    System.arraycopy(values, 0, this.values, 0, numFloats);
	}

	//accessor
	public void
	getValue(float [] vec) {
		// In the local case vec must hold at least getSize() floats.
		if(super.getCpSgField() != 0)
			getValueObj(Type.MFFloat, vec, true);
		else 
		System.arraycopy(values,0, vec, 0, values.length);
	}

	//methods
	public void
	setValue(float [] vec) {
		if(super.getCpSgField() != 0)
			setValueObj(Type.MFFloat, vec, true, Type.ArrayLength);
		else {
			// A fresh array replaces the old one, which stops following the field.
			values = new float [vec.length];
			super.setValueReference(values);
			System.arraycopy(vec, 0, values, 0, values.length);
		}
	}

	public void
	setValue(int numValues, float [] vec) {
		// numValues counts entries, each a single float, so setValue(2, vec) keeps the first two.
		if(super.getCpSgField() != 0)
			setValueObj(Type.MFFloat, vec, true, numValues);
		else {
			values = new float [numValues];
			super.setValueReference(values);
			System.arraycopy(vec, 0, values, 0, numValues);
		}
	}

        public void setValue(ConstMFFloat arg) {
          // Copies the source into an array of its size, and setValue(float[]) then copies it once
          // more into the field's own array.
          buff = new float[arg.getSize()];
          arg.getValue(buff);
          setValue(buff);
        }

        public void setValue(MFFloat arg) {
          buff = new float[arg.getSize()];
          arg.getValue(buff);
          setValue(buff);
        }

	public float
	get1Value(int index) {
		// The delegated case returns 0.0f without reading, so it looks the same as a stored 0.0f.
		if(super.getCpSgField() != 0)
			return 0.0f;
		return values[index];
	}

	public void
	set1Value(int index, float value) {
		if(super.getCpSgField() != 0) {
			return;
		}
		values[index] = value;
	}

	public void
	set1Value(int index, ConstSFFloat arg) {
		if(super.getCpSgField() != 0) {
			return;
		}
		values[index] = arg.getValue();
	}

	public void
	set1Value(int index, SFFloat arg) {
		if(super.getCpSgField() != 0) {
			return;
		}
		values[index] = arg.getValue();
	}

	public void
	addValue(float value) {
		if(super.getCpSgField() != 0)
			return;
		// Grows the array by one and appends, so [1,2] becomes [1,2,value].
		float[] newValues = new float[values.length+1];
		System.arraycopy(values, 0, newValues, 0, values.length);
		newValues[values.length] = value;
		values = newValues;
		super.setValueReference(values);
	}

	public void
	addValue(ConstSFFloat value) {
		if(super.getCpSgField() != 0)
			return;
		float[] newValues = new float[values.length+1];
		System.arraycopy(values, 0, newValues, 0, values.length);
		newValues[values.length] = value.getValue();
		values = newValues;
		super.setValueReference(values);
	}

	public void
	addValue(SFFloat value) {
		if(super.getCpSgField() != 0)
			return;
		float[] newValues = new float[values.length+1];
		System.arraycopy(values, 0, newValues, 0, values.length);
		newValues[values.length] = value.getValue();
		values = newValues;
		super.setValueReference(values);
	}
		
	public void
	insertValue(int index, float value) {
		if(super.getCpSgField() != 0)
			return;
		// index runs from 0 to the current size; inserting 9 at 1 into [1,2] gives [1,9,2].
		float[] newValues = new float[values.length+1];
		System.arraycopy(values, 0, newValues, 0, index);
		newValues[index] = value;
		System.arraycopy(values, index, newValues, index+1, values.length - index);
		values = newValues;
		super.setValueReference(values);
	}

	public void
	insertValue(int index, ConstSFFloat arg) {
		if(super.getCpSgField() != 0)
			return;
		float[] newValues = new float[values.length+1];
		System.arraycopy(values, 0, newValues, 0, index);
		newValues[index] = arg.getValue();
		System.arraycopy(values, index, newValues, index+1, values.length - index);
		values = newValues;
		super.setValueReference(values);
	}

	public void
	insertValue(int index, SFFloat arg) {
		if(super.getCpSgField() != 0)
			return;
		float[] newValues = new float[values.length+1];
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
	 * Goes to the base in both modes, whichever array is local.
	 */
	public void clear() {
		_clear();
	}

	public void delete(int index) {
		_delete(index);
	}
}
