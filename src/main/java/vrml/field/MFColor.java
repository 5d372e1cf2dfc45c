/*
 * Holds a list of RGB colors for a multi-valued field, either in a local float array or through
 * the MField base. Every method first checks getCpSgField(). When it is non-zero, whole-list
 * reads, writes and size go to the base through getValueObj, setValueObj and _getSize, and the
 * per-color methods return without changing anything. When it is zero, the class works on its own
 * array and passes each replacement array to setValueReference. Color i occupies floats 3i to
 * 3i+2, so n colors take 3n floats. clear and delete always go to the base.
 */
package vrml.field;

import vrml.MField;
import vrml.Type;

public class
MFColor
extends MField {
	// colors are stored flat, three floats (r, g, b) per color
	private float values[] = new float[0];
        /**
         * Scratch array for the setValue overloads that copy from another color field; each such
         * call allocates a new one, and it stays referenced afterwards.
         */
        private float buff[];
	
	public String 
	toString() {
		return super.toString();
	}

	public Object 
	_clone(Object param) {
		// A local copy gets its own array, so a change to one field leaves the other as it was.
		MFColor clone = (MFColor)param;
		// When getCpSgField() is non-zero nothing is copied, and param is returned as it came in.
		if(super.getCpSgField() == 0)
			clone.setValueReference(clone.values = values.clone());
		return clone;
	}

	//constructor
	public
	MFColor() {
		super(Type.Float_t, 3);
	}
	public
	MFColor(float[][] p) {
		// this() runs super(Type.Float_t, 3) first, then initField re-initialises the base before
		// the local array is attached.
		this();
		super.initField(0, Type.vsField, null);
		// p has one row per color, and only the first three entries of each row are read, so a row
		// shorter than three throws ArrayIndexOutOfBoundsException; two rows give a six-float
		// array.
		super.setValueReference(values = new float[p.length*3]);
		for(int i =0 ;i<p.length;i++) {
			for(int j=0;j<3;j++) {
				values[i*3+j] = p[i][j];
				}
			}
		
	}

	public
	MFColor(float[] p) {
		this();
		super.initField(0, Type.vsField, null);
		// p is taken as already flat, so its length should be a multiple of three; getSize rounds
		// down, so seven floats count as two colors.
		super.setValueReference(values = new float[p.length]);
		System.arraycopy(p, 0, values, 0, p.length);
	}


	public
	MFColor(int numValues, float[] values) {
		this();
		super.initField(0, Type.vsField, null);
		// numValues counts floats here, not colors, and must not exceed values.length.
		super.setValueReference(this.values = new float[numValues]);
		System.arraycopy(values, 0, this.values, 0, numValues);
	}

	//accessor
	public void
	getValue(float [][] vec) {
		if(super.getCpSgField() != 0)
			getValueObj(Type.MFColor, vec, true);
		else {
			// Copies values.length/3 rows, so vec needs at least that many rows of length three,
			// or ArrayIndexOutOfBoundsException is thrown.
			for(int i=0 ;i<values.length/3; i++) {
				for(int j=0;j<3;j++) {
					vec[i][j] = values[i*3+j];
				}
			}
		}
	}

	public void
	getValue(float [] vec) {
		// In the local case vec needs room for three floats per color; in the delegated case the
		// flag passed is false, where the float[][] overload passes true.
		if(super.getCpSgField() != 0)
			getValueObj(Type.MFColor, vec, false);
		else
			System.arraycopy(values, 0, vec, 0, values.length);
	}

	//methods
	public void
	setValue(float [][] vec) {
		if(super.getCpSgField() != 0)
			setValueObj(Type.MFColor, vec, true, Type.ArrayLength);
		else {
			// The old array is replaced, not resized, so an array obtained before this call no
			// longer follows the field.
			super.setValueReference(values = new float [vec.length*3]);
			for(int i=0;i<vec.length;i++) {
				for(int j=0;j<3;j++) {
					values[i*3+j] = vec[i][j];
				}
			}
		}
	}

	public void
	setValue(int numValues, float [] vec) {
		if(super.getCpSgField() != 0)
			setValueObj(Type.MFColor, vec, false, numValues);
		else {
			// numValues counts floats here, so setValue(6, vec) stores two colors.
			super.setValueReference(values = new float [numValues]);
			System.arraycopy(vec, 0, values, 0, numValues);
		}
	}

        public void setValue(float[] arg) {
            // arg is read as a flat array, three floats per color.
            setValue(arg.length , arg);
        }

        public void setValue(MFColor arg){
          int num = arg.getSize();
          // Sized as the source's color count times three, so a source of 4 colors gives 12
          // floats, which are then stored through setValue(int, float[]).
          buff = new float[num*3];
          arg.getValue(buff);
          setValue(buff.length,buff);
        }

	public void setValue(ConstMFColor arg) {
		int num = arg.getSize();
                buff = new float[num*3];
		arg.getValue(buff);
		setValue(buff.length,buff);
	}


	public void
	get1Value(int index, float [] value) {
		// Reads only the local array; in the delegated case value is left unwritten. index must be
		// below getSize().
		if(super.getCpSgField() != 0) {
			return;
		}
		for(int i=0;i<3;i++)
			value[i] = values[index*3+i];
	}

	public void
	get1Value(int index, SFColor value) {
		if(super.getCpSgField() != 0) {
			return;
		}
		value.setValue(values[index*3],
			values[index*3+1],
			values[index*3+2]);
	}

	public void
	set1Value(int index, ConstSFColor value) {
		if(super.getCpSgField() != 0) {
			return;
		}
		// Writes in place without growing the array, so index must be below getSize().
		values[index*3] = value.getRed();
		values[index*3+1] = value.getGreen();
		values[index*3+2] = value.getBlue();
	}

	public void
	set1Value(int index, SFColor value) {
		if(super.getCpSgField() != 0) {
			return;
		}
		values[index*3] = value.getRed();
		values[index*3+1] = value.getGreen();
		values[index*3+2] = value.getBlue();
	}

	public void
	set1Value(int index, float r, float g, float b) {
		if(super.getCpSgField() != 0) {
			return;
		}
		values[index*3] = r;
		values[index*3+1] = g;
		values[index*3+2] = b;
	}

	public void
	addValue(ConstSFColor value) {
		if(super.getCpSgField() != 0)
			return;
		// The old color count becomes the new index: with 2 colors (6 floats) the array grows to 9
		// and the new color lands at index 2, floats 6 to 8.
		int index = values.length/3;
		float[] newValues = new float[values.length+3];
		System.arraycopy(values, 0, newValues, 0, values.length);
		values = newValues;
		super.setValueReference(values);
		set1Value(index, value);
	}

	public void
	addValue(SFColor value) {
		if(super.getCpSgField() != 0)
			return;
		int index = values.length/3;
		float[] newValues = new float[values.length+3];
		System.arraycopy(values, 0, newValues, 0, values.length);
		values = newValues;
		super.setValueReference(values);
		set1Value(index, value);
	}

	public void
	addValue(float r, float g, float b) {
		if(super.getCpSgField() != 0)
			return;
		int index = values.length/3;
		float[] newValues = new float[values.length+3];
		System.arraycopy(values, 0, newValues, 0, values.length);
		values = newValues;
		super.setValueReference(values);
		set1Value(index, r, g, b);
	}
		
	public void
	insertValue(int index, ConstSFColor value) {
		if(super.getCpSgField() != 0)
			return;
		float[] newValues = new float[values.length+3];
		// Colors before index stay put and those from index on shift up one color; inserting at 1
		// into [A,B] gives [A,_,B], and set1Value fills the gap. index equal to the color count
		// appends, and a larger index makes arraycopy throw.
		System.arraycopy(values, 0, newValues, 0, index*3);
		System.arraycopy(values, index*3, newValues, (index+1)*3, values.length - index*3);
		values = newValues;
		super.setValueReference(values);
		set1Value(index, value);
	}

	public void
	insertValue(int index, SFColor value) {
		if(super.getCpSgField() != 0)
			return;
		float[] newValues = new float[values.length+3];
		System.arraycopy(values, 0, newValues, 0, index*3);
		System.arraycopy(values, index*3, newValues, (index+1)*3, values.length - index*3);
		values = newValues;
		super.setValueReference(values);
		set1Value(index, value);
	}

	public void
	insertValue(int index, float r, float g, float b) {
		if(super.getCpSgField() != 0)
			return;
		float[] newValues = new float[values.length+3];
		System.arraycopy(values, 0, newValues, 0, index*3);
		System.arraycopy(values, index*3, newValues, (index+1)*3, values.length - index*3);
		values = newValues;
		super.setValueReference(values);
		set1Value(index, r, g, b);
	}

	public int getSize() {
		if(super.getCpSgField() != 0)
			return super._getSize();
		else 
			return values.length/3;
	}

	/**
	 * Goes to the base in both modes; the local array is not touched here.
	 */
	public void clear() {
		_clear();
	}

	public void delete(int index) {
		_delete(index);
	}
}
