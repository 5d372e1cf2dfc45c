/*
 * Looks up a node's named fields by kind, passing a field-type constant to
 * BaseNode.getFieldOfNode. Only event-outs pass true and come back cast to ConstField.
 */
package vrml.node;

import vrml.BaseNode;
import vrml.ConstField;
import vrml.Field;
import vrml.Type;

public abstract class Node extends BaseNode {
	public Node() { }
	public String toString() {
		return super.toString();
	}
	public final Field getEventIn(String s) {
		return super.getFieldOfNode(s, Type.vsEventInField, false);
	}
	public final ConstField getEventOut(String s) {
		return (ConstField)super.getFieldOfNode(s, Type.vsEventOutField, true);
	}
	public final Field getExposedField(String s) {
		return super.getFieldOfNode(s, Type.vsExposedField, false);
	}
}
