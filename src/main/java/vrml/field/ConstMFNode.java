package vrml.field;

import vrml.BaseNode;
import vrml.ConstMField;
import vrml.node.Script;

/**
 * A read-only MFNode, backed either by a local MFNode or by the bound scene-graph field.
 */
public class ConstMFNode extends ConstMField {

    private MFNode m_node;

    @Override
    public Object _clone(Object o) {
        // The shallow clone shares m_node.
        return o;
    }

    public ConstMFNode() {
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Constructor
     *
     * @param numNodes
     * @param nodes
     */
    public ConstMFNode(int numNodes, BaseNode[] nodes) {
        m_node = new MFNode(numNodes, nodes);
    }

    /**
     * Constructor
     *
     * @param nodes
     */
    public ConstMFNode(BaseNode[] nodes) {
        m_node = new MFNode(nodes);
    }

    /**
     * Fills the argument array with values from field.
     *
     * @param nodes
     */
    public void getValue(BaseNode[] nodes) {
        if (null != m_node) {
            m_node.getValue(nodes);
        } else {
            Script rootScript = (Script) getRootScript();
            // getPurpose() lands in the ignored length parameter. The purpose is not forwarded to
            // the node lookup. The array must hold getSize() nodes.
            getValueMFNode(getCpSgField(), rootScript, nodes, getPurpose());
        }
    }

    /**
     * Returns the element at the index, from the value that getValue reads. An index outside
     * 0..getSize()-1 throws ArrayIndexOutOfBoundsException.
     */
    public BaseNode get1Value(int index) {
        BaseNode[] values = new BaseNode[getSize()];
        getValue(values);
        return values[index];
    }

    /**
     * Returns the number of nodes in the MFNode value.
     *
     * @return The number of nodes in the MFNode value
     */
    @Override
    public int getSize() {
        return null != m_node ? m_node.getSize() : _getSize();
    }
}
