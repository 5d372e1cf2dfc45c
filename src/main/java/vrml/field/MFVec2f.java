/*
 * Keeps a list of 2D vectors in one float array, two floats per entry, and registers each
 * replacement array with the base field through setValueReference. When getCpSgField returns
 * nonzero, whole-list getValue and setValue go to getValueObj and setValueObj, and getSize goes to
 * _getSize. In that case single-entry reads, writes, adds and inserts return without touching the
 * array. Otherwise adds and inserts open a two-float gap with insertHelper that set1Value then
 * fills, and whole-list sets copy into a fresh array.
 */
package vrml.field;

import vrml.MField;
import vrml.Type;

/**
 * Vectors are stored flattened in a single float array, two values
 * (x, y) per entry.
 */

public class MFVec2f extends MField
{
    /**
     * Vector i sits at indexes i*2 and i*2+1, so the length is twice the entry count.
     */
    private float[] values = new float[0];
    
    private float[] buff;
    
    /**
     * A local copy gets its own array, so a change to one field leaves the other as it was.
     */
    public Object _clone(Object obj)
    {
	MFVec2f clone = (MFVec2f)obj;
	
	if (getCpSgField() == 0)
	    clone.setValueReference(clone.values = values.clone());
	
	return(clone);
    }
    
    public String toString()
    {
	return(super.toString());
    }
    
    public MFVec2f()
    {
	super(
		Type.Float_t, 
		2
	);
    }
    
    /**
     * Only the first two elements of each inner array are read; three vectors fill six floats.
     */
    public MFVec2f(float[][] values)
    {
	this();
	
	initField(0, Type.vsField, null);
	
	this.values = new float[values.length*2];
	
	setValueReference(this.values);
	
	for (int i=0; i<values.length; ++i)
	    for (int j=0; j<2; ++j)
		this.values[i*2+j] = values[i][j];
    }
    
    public MFVec2f(float[] values)
    {
	this();
	
	initField(0, Type.vsField, null);
	
	this.values = new float[values.length];
	
	setValueReference(this.values);
	
	System.arraycopy(values, 0, this.values, 0, values.length);
    }
    
    /**
     * size counts floats, not vectors; values needs at least size elements.
     */
    public MFVec2f(int size, float[] values)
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
	    getValueObj(Type.MFVec2f, v, true);
	    
	    return;
	}
	
	// values.length/2 is the vector count; v needs that many rows of at least two.
	for (int i=0; i<values.length/2; ++i)
	    for (int j=0; j<2; ++j)
		v[i][j] = values[i*2+j];
    }
    
    public void getValue(float[] v) 
    {
	if (getCpSgField() != 0)
	{
	    getValueObj(Type.MFVec2f, v, false);
	    
	    return;
	}
	
	System.arraycopy(values, 0, v, 0, values.length);
    }
    
    public void setValue(float[][] v) 
    {
	if (getCpSgField() != 0)
	{
	    setValueObj(Type.MFVec2f, v, true, Type.ArrayLength);
	    
	    return;
	}
	
	values = new float[v.length*2];
	
	setValueReference(values);
	
	for (int i=0; i<v.length; ++i)
	    for (int j=0; j<2; ++j)
		values[i*2+j] = v[i][j];
    }
    
    public void setValue(int size, float[] v) 
    {
	if (getCpSgField() != 0)
	{
	    setValueObj(Type.MFVec2f, v, false, size);
	    
	    return;
	}
	
	values = new float[size];
	
	setValueReference(values);
	
	System.arraycopy(v, 0, values, 0, size);
    }
    
    /**
     * The source is read flat, two floats per vector, and setValue(int, float[]) copies buff into
     * a new array on the local path, so buff is not kept as storage.
     */
    public void setValue(ConstMFVec2f mf)
    {
	int size = mf.getSize()*2;
	
	buff = new float[size];
	mf.getValue(buff);
	
	setValue(size, buff);
    }
    
    public void setValue(MFVec2f mf)
    {
	int size = mf.getSize()*2;
	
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
	
	for (int i=0; i<2; ++i)
	    f[i] = values[index*2+i];
    }
    
    public void get1Value(int index, SFVec2f sfnode)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	// Index 3 reads values[6] as x and values[7] as y.
	sfnode.setValue(values[index*2], 
	    values[index*2+1]);
    }
    
    public void set1Value(int index, float x, float y) 
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	this.values[index*2+0] = x;
	this.values[index*2+1] = y;
    }
    
    public void set1Value(int index, ConstSFVec2f sfvec2f)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	this.values[index*2+0] = sfvec2f.getX();
	this.values[index*2+1] = sfvec2f.getY();
    }
    
    public void set1Value(int index, SFVec2f sfvec2f)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	this.values[index*2+0] = sfvec2f.getX();
	this.values[index*2+1] = sfvec2f.getY();
    }
    
    public void addValue(float x, float y)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	// Half the float length is the vector count, so the new vector goes just past the last one.
	int position = values.length/2;
	insertHelper(position);
	set1Value(position, x, y);
    }
    
    public void addValue(ConstSFVec2f sfvec2f)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	int position = values.length/2;
	insertHelper(position);
	set1Value(position, sfvec2f);
    }
    
    public void addValue(SFVec2f sfvec2f)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	int position = values.length/2;
	insertHelper(position);
	set1Value(position, sfvec2f);
    }
    
    /**
     * Opens a two-float gap at vector index: three vectors (six floats) with index 1 keep floats 0
     * and 1, move floats 2 to 5 to slots 4 to 7, and leave slots 2 and 3 zero for set1Value. index
     * may range from 0 to the vector count.
     */
    private void insertHelper(int index)
    {
	float[] v = new float[values.length+2];
	
	System.arraycopy(values, 0, v, 0, index*2);
	
	// Skipped when inserting at the end, since no floats follow the gap.
	if (values.length - index*2 > 0)
	    System.arraycopy(values, index*2, v, (index+1)*2, values.length - index*2);
	
	values = v;
	setValueReference(values);
    }
    
    public void insertValue(int index, float x, float y)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	insertHelper(index);
	set1Value(index, x,y);
    }
    
    public void insertValue(int index, ConstSFVec2f sfvec2f)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	insertHelper(index);
	set1Value(index, sfvec2f);
    }
    
    public void insertValue(int index, SFVec2f sfvec2f)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	insertHelper(index);
	set1Value(index, sfvec2f);
    }
    
    public int getSize()
    {
	if (getCpSgField() != 0)
	    return(_getSize());
	
	return(values.length/2);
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
