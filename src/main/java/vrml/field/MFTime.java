/*
 * Keeps a list of time values in a double array with one slot per entry, and registers whichever
 * array is current through setValueReference. When getCpSgField is nonzero, whole-list gets and
 * sets go through getValueObj and setValueObj and get1Value returns 0. In that case single-entry
 * writes, adds and inserts do nothing. Otherwise each add or insert builds a new array one slot
 * longer, copies the old entries around the new one and then registers it. Whole-list sets copy
 * into a fresh array of the given length.
 */
package vrml.field;

import vrml.MField;
import vrml.Type;

public class MFTime extends MField
{
    private double[] values = new double[0];
    
    private double[] buff;
    
    /**
     * A local copy gets its own array, so a change to one field leaves the other as it was.
     */
    public Object _clone(Object obj)
    {
	MFTime clone = (MFTime)obj;
	
	if (getCpSgField() == 0)
	    clone.setValueReference(clone.values = values.clone());
	
	return(clone);
    }
    
    public String toString()
    {
	return(super.toString());
    }
    
    public MFTime()
    {
	super(
		Type.Double_t, 
		1 
	);
    }
    
    public MFTime(double[] values)
    {
	this();
	
	initField(0, Type.vsField, null);
	
	this.values = new double[values.length];
	
	setValueReference(this.values);
	
	System.arraycopy(values, 0, this.values, 0, values.length);
    }
    
    public MFTime(int size, double[] values)
    {
	this();
	
	initField(0, Type.vsField, null);
	
	this.values = new double[size];
	
	setValueReference(this.values);
	
	System.arraycopy(values, 0, this.values, 0, size);
    }
    
    public void getValue(double[] v) 
    {
	if (getCpSgField() != 0)
	{
	    getValueObj(Type.MFTime, v, true);
	    
	    return;
	}
	
	System.arraycopy(values, 0, v, 0, values.length);
    }
    
    public void setValue(double[] v) 
    {
	if (getCpSgField() != 0)
	{
	    setValueObj(Type.MFTime, v, true, Type.ArrayLength);
	    
	    return;
	}
	
	// A new array is built even when the length is unchanged, so the caller's array is never kept
	// as storage here.
	values = new double[v.length];
	
	setValueReference(this.values);
	
	System.arraycopy(v, 0, values, 0, values.length);
    }
    
    public void setValue(int size, double[] v) 
    {
	if (getCpSgField() != 0)
	{
	    setValueObj(Type.MFTime, v, true, size);
	    
	    return;
	}
	
	// size is the number of entries taken from v; a smaller size drops the tail, and a v shorter
	// than size makes arraycopy throw.
	values = new double[size];
	
	setValueReference(this.values);
	
	System.arraycopy(v, 0, values, 0, size);
    }
    
    public void setValue(ConstMFTime mf)
    {
	buff = new double[mf.getSize()];
	mf.getValue(buff);
	
	setValue(buff);
    }
    
    public void setValue(MFTime mf)
    {
	buff = new double[mf.getSize()];
	mf.getValue(buff);
	
	setValue(buff);
    }
    
    /**
     * Returns 0 when getCpSgField is nonzero, which a caller can't tell apart from a stored time
     * of 0.
     */
    public double get1Value(int index)
    {
	if (getCpSgField() != 0)
	{
	    return(0);
	}
	
	return(values[index]);
    }
    
    public void set1Value(int index, double v)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	values[index] = v;
    }
    
    public void set1Value(int index, ConstSFTime sftime) 
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	values[index] = sftime.getValue();
    }
    
    public void set1Value(int index, SFTime sftime) 
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	values[index] = sftime.getValue();
    }
    
    public void addValue(double v)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	// The new array is one longer, the old entries keep their positions and v goes in the last
	// slot; only then is it assigned and registered.
	double[] d = new double[values.length+1];
	
	System.arraycopy(values, 0, d, 0, values.length);
	
	d[d.length - 1] = v;
	
	values = d;
	setValueReference(values);
    }
    
    public void addValue(ConstSFTime sftime)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	double[] d = new double[values.length+1];
	
	System.arraycopy(values, 0, d, 0, values.length);
	
	d[d.length - 1] = sftime.getValue();
	
	values = d;
	setValueReference(values);
    }
    
    public void addValue(SFTime sftime)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	double[] d = new double[values.length+1];
	
	System.arraycopy(values, 0, d, 0, values.length);
	
	d[d.length - 1] = sftime.getValue();
	
	values = d;
	setValueReference(values);
    }
    
    public void insertValue(int index, double v)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	// A local named values shadows the field here, so this.values is the old array. Example: {1.0,
	// 2.0} with index 1 copies 1.0, puts v at slot 1 and moves 2.0 to slot 2, giving {1.0, v,
	// 2.0}. index must lie between 0 and the old length or arraycopy throws.
	double[] values = new double[this.values.length+1];
	
	System.arraycopy(this.values, 0, values, 0, index);
	
	values[index] = v;
	
	// When index equals the old length this copies zero elements, which is how an insert at the
	// end works.
	System.arraycopy(this.values, index, values, index+1, 
	    this.values.length - index);
	
	this.values = values;
	setValueReference(this.values);
    }
    
    public void insertValue(int index, ConstSFTime sftime)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	double[] values = new double[this.values.length+1];
	
	System.arraycopy(this.values, 0, values, 0, index);
	
	values[index] = sftime.getValue();
	
	System.arraycopy(this.values, index, values, index+1, 
	    this.values.length - index);
	
	this.values = values;
	setValueReference(this.values);
    }
    
    public void insertValue(int index, SFTime sftime)
    {
	if (getCpSgField() != 0)
	{
	    return;
	}
	
	double[] values = new double[this.values.length+1];
	
	System.arraycopy(this.values, 0, values, 0, index);
	
	values[index] = sftime.getValue();
	
	System.arraycopy(this.values, index, values, index+1, 
	    this.values.length - index);
	
	this.values = values;
	setValueReference(this.values);
    }
    
    public int getSize()
    {
	if (getCpSgField() != 0)
	    return(_getSize());
	
	return(values.length);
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
