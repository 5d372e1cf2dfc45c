/*
 * Holds a list of BaseNode references for a multi-valued field. Every copy made here copies
 * references only, so the nodes themselves are shared with the caller. When getCpSgField() is
 * non-zero, getValue reads through getValueMFNode with the base's root script and purpose,
 * setValue uses setValueObj, get1Value returns null, and the other single-entry methods return
 * without change. When it is zero, the local values array is used, and each replacement array is
 * passed to setValueReference. Adding and inserting both grow the array through insertHelper
 * before set1Value fills the new slot.
 */
package vrml.field;

import vrml.BaseNode;
import vrml.MField;
import vrml.Type;
import vrml.node.Script;

public class
MFNode
extends MField {
       	private BaseNode[] values = new BaseNode[0];
        /**
         * Scratch array for copying from another node field, reallocated on each such call.
         */
        private BaseNode[] buff;

        public Object _clone(Object param) {
          // A local copy gets its own array, so a change to one field leaves the other as it was.
          MFNode clone = (MFNode)param;
          if(super.getCpSgField() == 0)
            clone.setValueReference(clone.values = values.clone());
          return clone;
        }


	public String toString() {
          return super.toString();
        }


	/**
	 * Copies num references one by one; both arrays need room for num entries from their start
	 * indexes.
	 */
	private void arrayCopy(BaseNode [] src, int srcIndex, BaseNode[] dest, int destIndex, int num) {
           for(int i = 0; i< num; i++) {
               dest[destIndex + i] = src[srcIndex +i];
           }
        }

	
	//constructor
	public
	MFNode() {
		// Base is built with super(Type.Object_t, 1), then re-initialised by each constructor
		// taking arguments.
		super(Type.Object_t, 1);
	}

	public
	MFNode(BaseNode[] arg) {
		this();
		super.initField(0, Type.vsField, null);
		values = new BaseNode[arg.length];
		super.setValueReference(values);
		arrayCopy(arg, 0, values, 0, arg.length);
	}

	public
	MFNode(int arg_length, BaseNode[] arg) {
		this();
		super.initField(0, Type.vsField, null);
		values =new BaseNode[arg_length];
		super.setValueReference(values);
		// arg_length may take a prefix of arg; a larger value makes arrayCopy throw
		// ArrayIndexOutOfBoundsException.
		arrayCopy(arg, 0, values, 0, arg_length);
	}

	//accessor
	public void
	getValue(BaseNode[] vec) {
		// In the local case vec must have at least getSize() slots.
		if(super.getCpSgField() != 0)
			super.getValueMFNode(super.getCpSgField(), (Script)super.getRootScript(), vec, super.getPurpose());
		else
        		arrayCopy(values, 0, vec, 0, values.length);
	}

	//methods
	public void
	setValue(BaseNode[] vec) {
		if(super.getCpSgField() != 0)
			setValueObj(Type.MFNode, vec, true, Type.ArrayLength);
		else {
			values = new BaseNode[vec.length];
			super.setValueReference(values);
			arrayCopy(vec, 0, values, 0, values.length);
		}
	}

	public void
	setValue(int size, BaseNode[] vec) {
		if(super.getCpSgField() != 0)
			setValueObj(Type.MFNode, vec, true, size);
		else {
			values = new BaseNode[size];
			super.setValueReference(values);
			// Uses System.arraycopy where the other copies use arrayCopy; both copy references
			// only.
			System.arraycopy(vec, 0, values, 0, size);
		}
	}

        public void setValue(ConstMFNode arg) {
          // Sized from the source, filled by its getValue, and copied again by
          // setValue(BaseNode[]).
          buff = new BaseNode[arg.getSize()];
          arg.getValue(buff);
          setValue(buff);
        }

        public void setValue(MFNode arg) {
          buff = new BaseNode[arg.getSize()];
          arg.getValue(buff);
          setValue(buff);
        }

	public BaseNode
	get1Value(int index) {
		// Returns null in the delegated case, which looks the same as a stored null entry.
		if(super.getCpSgField() != 0)
			return null;
		return values[index];
	}

	public void
	set1Value(int index, BaseNode value) {
		if(super.getCpSgField() != 0) {
			return;
		}
		values[index] = value;
	}
	
	public void
	set1Value(int index, ConstSFNode arg) {
		if(super.getCpSgField() != 0) {
			return;
		}
		values[index] = arg.getValue();
	}

	public void
	set1Value(int index, SFNode arg) {
		if(super.getCpSgField() != 0) {
			return;
		}
		values[index] = arg.getValue();
	}

	// grows the array by one, leaving an empty slot at index
	private void
	insertHelper(int index){
		// The new slot at index stays null until the caller's set1Value fills it. At index equal
		// to the length the second copy is skipped, and a larger index makes arrayCopy throw.
		BaseNode[] newValues = new BaseNode[values.length+1];
		arrayCopy(values, 0, newValues, 0, index);
		if((values.length - index) > 0) {
			arrayCopy(values, index, newValues, index+1, values.length - index);
		}
		values = newValues;
		super.setValueReference(values);
	}

	public void
	addValue(BaseNode value) {
		if(super.getCpSgField() != 0)
			return;
		// Appends by inserting at the current length: with 2 nodes, k is 2 and the array grows to
		// 3.
		int k = values.length;
		insertHelper(k);
		set1Value(k, value);
	}

	public void
	addValue(ConstSFNode arg) {
		if(super.getCpSgField() != 0)
			return;
		int k = values.length;
		insertHelper(k);
		set1Value(k, arg);
	}

	public void
	addValue(SFNode arg) {
		if(super.getCpSgField() != 0)
			return;
		int k = values.length;
		insertHelper(k);
		set1Value(k, arg);
	}


	public void
	insertValue(int index, BaseNode value) {
		if(super.getCpSgField() != 0)
			return;
		// Nodes from index on move up one place before the new node is written at index.
		insertHelper(index);
		set1Value(index, value);
	}

	public void
	insertValue(int index, ConstSFNode arg) {
		if(super.getCpSgField() != 0)
			return;
		insertHelper(index);
		set1Value(index, arg);
	}

	public void
	insertValue(int index, SFNode arg) {
		if(super.getCpSgField() != 0)
			return;
		insertHelper(index);
		set1Value(index, arg);
	}

        public int getSize() {
          if(super.getCpSgField() != 0)
          	return super._getSize();
          else
                return this.values.length;
        }

	/**
	 * Goes to the base in both modes; the local array is left as it is.
	 */
	public void clear() {
		_clear();
	}

	public void delete(int index) {
		_delete(index);
	}
}
