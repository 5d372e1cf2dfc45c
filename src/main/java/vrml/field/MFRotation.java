/*
 * Keeps a list of rotations in one float array, four floats per entry, and registers each
 * replacement array with the base field through setValueReference. When getCpSgField returns
 * nonzero, the whole-list getValue and setValue calls go to getValueObj and setValueObj, and
 * getSize goes to _getSize. In that case the single-entry reads, writes, adds and inserts return
 * without touching anything. Otherwise adds and inserts first grow the array with insertHelper and
 * then fill the opened slot through set1Value, while whole-list sets copy the input into a fresh
 * array.
 */
package vrml.field;

import vrml.MField;
import vrml.Type;

/**
 * Rotations are stored flattened in a single float array, four values
 * (x, y, z, angle) per entry.
 */

public class MFRotation extends MField
{
    /**
     * Rotation i sits at indexes i*4 through i*4+3, so the length is four times the entry count;
     * the array is replaced, never resized in place, when the count changes.
     */
    private float[] values = new float[0];
    
    /**
     * Scratch array that each copy-from-field setValue and each object-taking set1Value allocates
     * anew, so nothing depends on what an earlier call left in it.
     */
    private float[] buff;
    
    /**
     * A local copy gets its own array, so a change to one field leaves the other as it was.
     */
    public Object _clone(Object obj)
    {
	MFRotation clone = (MFRotation)obj;
	
	if (getCpSgField() == 0)
	    clone.setValueReference(clone.values = values.clone());
	
	return(clone);
    }
    
    public String toString()
    {
	return(super.toString());
    }
    
    public MFRotation()
    {
	super(
		Type.Float_t, 
		4
	);
    }
    
    /**
     * Only the first four elements of each inner array are read, and each must have at least four;
     * two inner arrays give a backing array of eight floats.
     */
    public MFRotation(float[][] values)
    {
	this();
	
	initField(0, Type.vsField, null);
	
	this.values = new float[values.length*4];
	
	setValueReference(this.values);
	
	for (int i=0; i<values.length; ++i)
	    for (int j=0; j<4; ++j)
		this.values[i*4+j] = values[i][j];
    }
    
    public MFRotation(float[] values)
    {
	this();
	
	initField(0, Type.vsField, null);
	
	this.values = new float[values.length];
	
	setValueReference(this.values);
	
	System.arraycopy(values, 0, this.values, 0, values.length);
    }
    
    /**
     * size counts floats, not rotations, and values must hold at least that many or arraycopy
     * throws IndexOutOfBoundsException.
     */
    public MFRotation(int size, float[] values)
    {
	this();
	
	initField(0, Type.vsField, null);
	
	this.values = new float[size];
	
	setValueReference(this.values);
	
	System.arraycopy(values, 0, this.values, 0, size);
    }
    
    public void getValue(float[][] v) 
    {
	if (getCpSgField() != 0)
	{
	    getValueObj(Type.MFRotation, v, true);
	    
	    return;
	}
	
	// Row i of v receives values[i*4] to values[i*4+3], so v needs at least getSize() rows of
	// four.
	for (int i=0; i<values.length/4; ++i)
	    for (int j=0; j<4; ++j)
		v[i][j] = values[i*4+j];
    }
    
    public void getValue(float[] v) 
    {
	if (getCpSgField() != 0)
	{
	    getValueObj(Type.MFRotation, v, false);
	    
	    return;
	}
	
	System.arraycopy(values, 0, v, 0, values.length);
    }
    
    public void setValue(float[][] v) 
    {
	if (getCpSgField() != 0)
	{
	    setValueObj(Type.MFRotation, v, true, Type.ArrayLength);
	    
	    return;
	}
	
	this.values = new float[v.length*4];
	
	setValueReference(this.values);
	
	for (int i=0; i<v.length; ++i)
	    for (int j=0; j<4; ++j)
		this.values[i*4+j] = v[i][j];
    }
    
    public void setValue(int size, float[] v) 
    {
	if (getCpSgField() != 0)
	{
	    setValueObj(Type.MFRotation, v, false, size);
	    
	    return;
	}
	
	this.values = new float[size];
	
	setValueReference(this.values);
	
	System.arraycopy(v, 0, this.values, 0, size);
    }
    
    /**
     * Reads the source flat, getSize()*4 floats, into buff and hands it to setValue(int, float[]),
     * which on the local path copies it again into a new array instead of keeping buff.
     */
    public void setValue(ConstMFRotation mf)
    {
	int size = mf.getSize()*4;
	
	buff = new float[size];
	mf.getValue(buff);
	
	setValue(size, buff);
    }
    
    public void setValue(MFRotation mf)
    {
	int size = mf.getSize()*4;
	
	buff = new float[size];
	mf.getValue(buff);
	
	setValue(size, buff);
    }
    
    public void get1Value(int index, float[] f)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	// Index 2 reads values[8] to values[11] into f[0] to f[3]; f needs four slots.
	for (int i=0; i<4; ++i)
	    f[i] = values[index*4+i];
    }
    
    public void get1Value(int index, SFRotation sfnode)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	sfnode.setValue(values[index*4], values[index*4+1], 
	    values[index*4+2], values[index*4+3]);
    }
    
    public void set1Value(int index, ConstSFRotation sfrot)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	buff = new float[4];
	
	sfrot.getValue(buff);
	
	for (int i=0; i<4; ++i)
	    values[index*4+i] = buff[i];
    }
    
    public void set1Value(int index, SFRotation sfrot)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	buff = new float[4];
	
	sfrot.getValue(buff);
	
	for (int i=0; i<4; ++i)
	    values[index*4+i] = buff[i];
    }

    public void set1Value(int index, float x, float y, float z, float angle) 
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	values[index*4+0] = x;
	values[index*4+1] = y;
	values[index*4+2] = z;
	values[index*4+3] = angle;
    }
    
    public void addValue(ConstSFRotation sfrot)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	// The float length divided by four is the entry count, which is also the index just past the
	// last entry.
	int position = this.values.length/4;
	insertHelper(position);
	set1Value(position, sfrot);
    }
    
    public void addValue(SFRotation sfrot)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	int position = this.values.length/4;
	insertHelper(position);
	set1Value(position, sfrot);
    }
    
    public void addValue(float x, float y, float z, float angle)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	int position = this.values.length/4;
	insertHelper(position);
	set1Value(position, x,y,z, angle);
    }
    
    /**
     * Opens a four-float gap at entry index: with two rotations (eight floats) and index 1, floats
     * 0 to 3 stay, floats 4 to 7 move to 8 to 11, and slots 4 to 7 stay zero for set1Value to
     * fill. index may range from 0 to the entry count; when it equals the count, the second copy
     * is skipped.
     */
    private void insertHelper(int index)
    {
	float[] v = new float[values.length+4];
	System.arraycopy(values, 0, v, 0, index*4);
	if (values.length - index*4 > 0)
	    System.arraycopy(values, index*4, v, (index+1)*4, values.length - index*4);
	values = v;
	setValueReference(values);
    }
    
    public void insertValue(int index, ConstSFRotation sfrot)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	insertHelper(index);
	set1Value(index, sfrot);
    }
    
    public void insertValue(int index, SFRotation sfrot)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	insertHelper(index);
	set1Value(index, sfrot);
    }
    
    public void insertValue(int index, float x, float y, float z, float angle)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	insertHelper(index);
	set1Value(index, x,y,z, angle);
    }
    
    public int getSize()
    {
	if (getCpSgField() != 0)
	    return(_getSize());
	
	return(values.length/4);
    }
    
    public void clear()
    {
	_clear();
    }
    
    public void delete(int index)
    {
	_delete(index);
    }
}
