package vrml.field;

import vrml.BaseNode;
import vrml.Field;
import vrml.Type;

/**
 * Holds a node reference, possibly null, locally unless getCpSgField is nonzero.
 */
public class SFNode extends Field
{
	BaseNode value;
	
	public String toString() {
		return super.toString();
	}
	public Object _clone(Object fieldToClone)
	{
		return fieldToClone;
	}

	/**
	 * Constructs an empty SFNode field
	 */
	public SFNode()
	{
	}

	/**
	 * Constructs an SFNode field and initializes its value
	 */
	public SFNode(BaseNode value)
	{
		this();
		super.initField(0, Type.vsField, null);
		// Keeps the passed reference itself; the node is shared with the caller and not copied.
		this.value = value;
	}

	/**
	 * @return    the field's value
	 */
	public BaseNode getValue()
	{
		if (super.getCpSgField() != 0)
			return super.getValueNode();
		else
			return this.value;
	}

	/**
	 * Sets the nodes field's value to passed value
	 */
	public void setValue(BaseNode value)
	{
		if (super.getCpSgField() != 0)
			super.setValueNode(value);
		else
			this.value = value;
	}
	
	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(ConstSFNode value)
	{
		// Copies only the reference, so both fields then point at the same node.
		this.setValue(value.getValue());
	}

	/**
	 * Sets this field to the value passed as a parameter.
	 */
	public void setValue(SFNode value)
	{
		this.setValue(value.getValue());
	}


}
