/*
 * Wraps one field of a native scene graph that VsApi reaches through an integer handle, and is the
 * base that the typed field classes build on. initField binds the handle, name, purpose and owning
 * Script, and takes a link on the handle when it is nonzero. finalize releases that link, and
 * clone takes a fresh link for each copy. Getters pass the handle and purpose to VsApi. Setters
 * also pass the owning script's node handle, or 0 when there is no script. Subclasses finish each
 * copy in _clone.
 */
package vrml;

import sony.vscp.VsApi;

import vrml.node.Script;

public abstract class Field implements Cloneable {

    public abstract Object _clone(Object o);

    @Override
    public Object clone() {
        try {
            // Any failure, including CloneNotSupportedException, yields null rather than an
            // exception, so callers must check for null. A bound copy takes a link of its own, since
            // each copy's finalize removes its link.
            Field copy = (Field) super.clone();
            if (m_pCpSiField != 0) {
                copy.m_pCpSiField = VsApi.addCpSiFieldLink(m_pCpSgField);
            }
            // The subclass gets the shallow copy and returns the final clone; the Const field
            // classes here hand it back unchanged.
            return _clone(copy);
        } catch (Exception ex) {
            return null;
        }
    }

    public void dumpInstance() {
        System.out.println(this);
        System.out.println("m_pCpSgField         = " + m_pCpSgField);
        System.out.println("m_RootScript         = " + m_RootScript);
        System.out.println("m_purpose            = " + m_purpose);
        System.out.println("m_name               = " + m_name);
    }

    private String m_name;
    /**
     * Native field handle; 0 means unbound, and then no link is taken or released.
     */
    private int m_pCpSgField;
    private Script m_RootScript;
    private int m_purpose;
    /**
     * Link handle from addCpSiFieldLink; it is nonzero only after a bound initField or clone, and
     * finalize releases it.
     */
    private int m_pCpSiField;

    public Object getRootScript() {
        return m_RootScript;
    }

    public int getCpSgField() {
        return m_pCpSgField;
    }

    public int getPurpose() {
        return m_purpose;
    }

    public void initField(int pCpSgField, int purpose, Script script) {
        initField(pCpSgField, null, purpose, script);
    }

    /**
     * Each call with a nonzero handle takes a new link and overwrites m_pCpSiField, and finalize
     * releases only the stored link, so bind each object once.
     */
    public void initField(int pCpSgField, String name, int purpose, Script script) {
        m_pCpSgField = pCpSgField;
        m_name = name;
        m_RootScript = script;
        m_purpose = purpose;
        if (m_pCpSgField != 0) {
            m_pCpSiField = VsApi.addCpSiFieldLink(m_pCpSgField);
        }
    }

    /**
     * A link is released only if one was taken, so unbound fields make no VsApi call here.
     */
    @Override
    public void finalize() {
        if (m_pCpSiField != 0) {
            VsApi.removeCpSiFieldLink(m_pCpSiField);
        }
    }

    protected Object getValueObj(int type, Object data, boolean useData) {
        return VsApi.getValueObj(type, m_pCpSgField, m_purpose, data, useData);
    }

    protected double getValue(int type) {
        return VsApi.getValue(type, m_pCpSgField, m_purpose);
    }

    protected boolean getValueBool() {
        return VsApi.getValueBool(m_pCpSgField, m_purpose);
    }

    protected String getValueString() {
        return VsApi.getValueString(m_pCpSgField, m_purpose);
    }

    /**
     * A native node handle of 0 means the field holds no node, and null is returned; otherwise a
     * Java node is built with the node's native name and the root script.
     */
    protected BaseNode getValueNode() {
        int cpSgNode = VsApi.getCpSgNodeOfCpSgNodeField(m_pCpSgField, m_purpose);
        if (cpSgNode == 0) {
            return null;
        }
        // Look for the corresponding Java node to the CpSg node.
        String nodeName = VsApi.getNameOfCpSgNode(cpSgNode);
        return (BaseNode) VsApi.newNode(cpSgNode, m_RootScript, nodeName);
    }

    protected void getValueMFNode(int field, Script script, BaseNode value[], int length) {
        getValueMFNode(field, script, value);
    }

    /**
     * The size is read from the native field, and value must hold at least that many slots; for
     * example, a size of 3 fills value[0] to value[2], and a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void getValueMFNode(int field, Script script, BaseNode value[]) {
        int length = VsApi.getSizeOfCpSgMFNode(field, Type.MFNode);
        for (int i = 0; i < length; ++i) {
            int cpNode = VsApi.getCpSgNodeOfCpSgMFNodeByIndex(field, i, Type.MFNode);
            String nodeName = VsApi.getNameOfCpSgNode(cpNode);
            value[i] = (BaseNode) VsApi.newNode(cpNode, script, nodeName);
        }
    }

    protected void set1ValueObj(int index, int type, Object data, int length) {
    }

    protected void set1ValueValue(int index, int type, double data, int fieldVal) {
    }

    protected void set1ValueBool(boolean data, int index, int fieldVal) {
    }

    /**
     * A field with no root script sends 0 as the script handle.
     */
    protected void setValueObj(int type, Object data, boolean useData, int count) {
        int cpSgScript = 0;
        if (m_RootScript != null) {
            cpSgScript = m_RootScript.getCpSgNode();
        }
        VsApi.setValueObj(type, data, cpSgScript, m_pCpSgField, m_purpose, useData, count);
    }

    protected void setValue(int type, double data) {
        int cpSgScript = 0;
        if (m_RootScript != null) {
            cpSgScript = m_RootScript.getCpSgNode();
        }

        VsApi.setValue(type, data, cpSgScript, m_pCpSgField, m_purpose);
    }

    protected void setValueBool(boolean data) {
        int cpSgScript = 0;
        if (m_RootScript != null) {
            cpSgScript = m_RootScript.getCpSgNode();
        }

        VsApi.setValueBool(data, cpSgScript, m_pCpSgField, m_purpose);
    }

    /**
     * A null node is sent as handle 0; the type is always SFNode and useData is false.
     */
    protected void setValueNode(BaseNode node) {
        int cpSgScript = 0;
        if (m_RootScript != null) {
            cpSgScript = m_RootScript.getCpSgNode();
        }
        int cpSgNode = 0;
        if (node != null) {
            cpSgNode = node.getCpSgNode();
        }
        VsApi.setValueNode(Type.SFNode, cpSgNode, cpSgScript, m_pCpSgField, m_purpose, false);
    }
}
