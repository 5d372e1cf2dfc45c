package vrml.field;

import vrml.BaseNode;
import vrml.ConstField;

/**
 * A read-only SFNode. It returns null when the bound field holds no node.
 */
public class ConstSFNode extends ConstField {

    private SFNode m_node;

    @Override
    public Object _clone(Object o) {
        return o;
    }

    public ConstSFNode() {
    }

    public ConstSFNode(BaseNode node) {
        m_node = new SFNode(node);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Returns the node stored by this object.
     *
     * @return The node stored by this object
     */
    public BaseNode getValue() {
        BaseNode ret = null;
        if (null != m_node) {
            ret = m_node.getValue();
        } else {
            // Creates a new Java node wrapper on each call.
            ret = getValueNode();
        }
        return ret;
    }
}
