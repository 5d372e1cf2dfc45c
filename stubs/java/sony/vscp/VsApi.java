/*
 * STAND-IN for the VRML browser (the host program). The real browser is a native program with the
 * scene graph, renderer, event routing and the link to the multi-user server; it is not rebuilt.
 * This class answers the library's calls from a plain in-memory scene graph, renders nothing and
 * reaches no server. Each action the browser would carry out prints one line starting "[browser]"
 * and is kept in `sent`, where a test can read it.
 */
package sony.vscp;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vrml.BaseNode;
import vrml.Type;
import vrml.node.Node;
import vrml.node.Script;

public class VsApi
{
	/** The actions carried out, in order, without the "[browser] " prefix. */
	public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

	private static class SgNode {
		String type;
		Map<String, Integer> fields = new LinkedHashMap<String, Integer>();
	}

	private static class SgField {
		int type;
		int purpose;
		Object value;
		List<SgField> routes = new ArrayList<SgField>();
	}

	/* nodes and fields by handle; handle 0 is none */
	private static final List<Object> m_handles = new ArrayList<Object>(Collections.singletonList(null));
	private static final Map<Integer, Integer> m_links = new LinkedHashMap<Integer, Integer>();
	private static int m_nextLink = 1;

	private static String m_worldUrl;
	private static int[] m_rootNodes = new int[0];

	private static boolean m_multiUserWindow;
	private static String m_avtroomAvatarColor;
	private static String m_avatarAttribute;
	private static String m_contentsAttribute;
	private static String m_avatar;
	private static final List<String> m_avatars = new ArrayList<String>();
	private static int m_pilot, m_pilotScript;
	private static final List<Integer> m_ids = new ArrayList<Integer>(Collections.singletonList(0));

	private static void send(String action) {
		sent.add(action);
		System.out.println("[browser] " + action);
	}

	// -- building a world (the example and the tests) --

	public static synchronized int createNode(String type) {
		SgNode node = new SgNode();
		node.type = type;
		m_handles.add(node);
		return m_handles.size() - 1;
	}

	public static synchronized int addField(int node, String name, int type, int purpose) {
		SgField field = new SgField();
		field.type = type;
		field.purpose = purpose;
		field.value = initialValue(type);
		m_handles.add(field);
		node(node).fields.put(name, m_handles.size() - 1);
		return m_handles.size() - 1;
	}

	private static Object initialValue(int type) {
		switch (type) {
		case Type.SFBool:   return Boolean.FALSE;
		case Type.SFFloat:
		case Type.SFInt32:
		case Type.SFTime:   return 0.0;
		case Type.SFString: return "";
		case Type.SFNode:   return 0;
		case Type.MFInt32:
		case Type.MFNode:   return new int[0];
		case Type.MFTime:   return new double[0];
		case Type.MFString: return new String[0];
		}
		return new float[type % 2 == 0 ? 0 : width(type)];
	}

	/* floats per element */
	private static int width(int type) {
		switch (type) {
		case Type.SFVec2f: case Type.MFVec2f:       return 2;
		case Type.SFColor: case Type.MFColor:
		case Type.SFVec3f: case Type.MFVec3f:       return 3;
		case Type.SFRotation: case Type.MFRotation: return 4;
		}
		return 1;
	}

	private static synchronized SgNode node(int node) {
		Object o = node > 0 && node < m_handles.size() ? m_handles.get(node) : null;
		return o instanceof SgNode ? (SgNode)o : null;
	}

	private static synchronized SgField field(int field) {
		return (SgField)m_handles.get(field);
	}

	private static synchronized SgField field(int node, String name) {
		Integer field = node(node).fields.get(name);
		return field == null ? null : field(field);
	}

	private static Object copy(Object value, int count) {
		if (!value.getClass().isArray())
			return value;
		int n = count < 0 ? Array.getLength(value) : count;
		Object c = Array.newInstance(value.getClass().getComponentType(), n);
		System.arraycopy(value, 0, c, 0, n);
		return c;
	}

	/* stores the value and copies it to each eventIn routed from this field */
	private static synchronized void store(SgField field, Object value) {
		field.value = value;
		for (SgField to : field.routes)
			to.value = copy(value, -1);
	}

	// -- links, fields and values --

	public static synchronized int addCpSiNodeLink(int node) {
		return node(node) == null ? 0 : link(node);
	}

	public static synchronized int addCpSiFieldLink(int field) {
		return field > 0 && field < m_handles.size() && m_handles.get(field) instanceof SgField ? link(field) : 0;
	}

	private static int link(int handle) {
		m_links.put(m_nextLink, handle);
		return m_nextLink++;
	}

	public static synchronized void removeCpSiNodeLink(int link) {
		m_links.remove(link);
	}

	public static synchronized void removeCpSiFieldLink(int link) {
		m_links.remove(link);
	}

	/** Finds by name only; the caller checks the purpose. */
	public static int getField(String name, int purpose, int node) {
		SgNode n = node(node);
		Integer field = n == null ? null : n.fields.get(name);
		return field == null ? 0 : field;
	}

	public static int getFieldType(int field) {
		return field(field).type;
	}

	public static int getFieldPurpose(int field) {
		return field(field).purpose;
	}

	public static int getFieldSize(int field, int purpose) {
		SgField f = field(field);
		return f.value.getClass().isArray() ? Array.getLength(f.value) / width(f.type) : 1;
	}

	/** Fills the caller's array by its Java type: float[][] by rows, any other array flat. */
	public static Object getValueObj(int type, int field, int purpose, Object data, boolean useData) {
		Object value = field(field).value;
		int count = Array.getLength(value);
		if (data instanceof float[][]) {
			float[][] rows = (float[][])data;
			int w = width(type);
			for (int i = 0; i < rows.length && i < count / w; i++)
				System.arraycopy(value, i * w, rows[i], 0, w);
		} else {
			System.arraycopy(value, 0, data, 0, Math.min(count, Array.getLength(data)));
		}
		return data;
	}

	/** Stores a copy: count -1 is the whole array, else its first count entries (rows for float[][]). */
	public static void setValueObj(int type, Object data, int script, int field, int purpose,
								   boolean useData, int count) {
		Object value;
		if (data instanceof float[][]) {
			float[][] rows = (float[][])data;
			int w = width(type);
			float[] flat = new float[(count < 0 ? rows.length : count) * w];
			for (int i = 0; i < flat.length / w; i++)
				System.arraycopy(rows[i], 0, flat, i * w, w);
			value = flat;
		} else if (data instanceof BaseNode[]) {
			BaseNode[] nodes = (BaseNode[])data;
			int[] handles = new int[count < 0 ? nodes.length : count];
			for (int i = 0; i < handles.length; i++)
				handles[i] = nodes[i] == null ? 0 : nodes[i].getCpSgNode();
			value = handles;
		} else {
			value = copy(data, count);
		}
		store(field(field), value);
	}

	public static double getValue(int type, int field, int purpose) {
		return (Double)field(field).value;
	}

	public static void setValue(int type, double data, int script, int field, int purpose) {
		store(field(field), data);
	}

	public static boolean getValueBool(int field, int purpose) {
		return (Boolean)field(field).value;
	}

	public static void setValueBool(boolean data, int script, int field, int purpose) {
		store(field(field), data);
	}

	public static String getValueString(int field, int purpose) {
		return (String)field(field).value;
	}

	public static int getCpSgNodeOfCpSgNodeField(int field, int purpose) {
		return (Integer)field(field).value;
	}

	public static void setValueNode(int type, int node, int script, int field, int purpose, boolean useData) {
		store(field(field), node);
	}

	public static int getSizeOfCpSgMFNode(int field, int type) {
		return ((int[])field(field).value).length;
	}

	public static int getCpSgNodeOfCpSgMFNodeByIndex(int field, int index, int type) {
		return ((int[])field(field).value)[index];
	}

	public static String getNameOfCpSgNode(int node) {
		return node(node) == null ? null : node(node).type;
	}

	/** A new Node object for the handle on every call. */
	public static Object newNode(int node, Script script, String name) {
		Node n = new Node() {};
		n.initBaseNode(node, script, name);
		return n;
	}

	// -- the browser --

	public static String browserGetName() {
		return "VsApi host stand-in";
	}

	public static String getVersion() {
		return "stand-in";
	}

	public static float getCurrentSpeed() {
		return 0;
	}

	public static float getCurrentFrameRate() {
		return 0;
	}

	public static String getWorldURL() {
		return m_worldUrl;
	}

	public static int[] getRootNodes() {
		return m_rootNodes.clone();
	}

	public static void replaceWorld(BaseNode[] nodes) {
		int[] roots = new int[nodes.length];
		for (int i = 0; i < nodes.length; i++)
			roots[i] = nodes[i].getCpSgNode();
		m_rootNodes = roots;
		send("replaceWorld " + java.util.Arrays.toString(roots));
	}

	public static void loadURL(String[] url, String[] parameter, int script, String callerUrl) {
		try {
			m_worldUrl = new URL(m_worldUrl == null ? null : new URL(m_worldUrl), url[0]).toString();
		} catch (Exception e) {
			m_worldUrl = url[0];
		}
		m_rootNodes = new int[0];
		send("loadURL " + m_worldUrl);
	}

	private static final Pattern TOKEN =
		Pattern.compile("\"(?:[^\"\\\\]|\\\\.)*\"|#[^\\n]*|[{}\\[\\]]|[^\\s{}\\[\\]\"#]+");

	/* one node (its type, no fields) per top-level node of the text */
	private static BaseNode[] parse(String vrml) {
		List<BaseNode> nodes = new ArrayList<BaseNode>();
		int depth = 0;
		String last = null;
		Matcher m = TOKEN.matcher(vrml);
		while (m.find()) {
			String t = m.group();
			if (t.equals("{") || t.equals("[")) {
				if (depth++ == 0 && t.equals("{") && last != null && last.matches("[A-Za-z_]\\w*"))
					nodes.add((BaseNode)newNode(createNode(last), null, last));
			} else if (t.equals("}") || t.equals("]")) {
				depth--;
			}
			if (!t.startsWith("#"))
				last = t;
		}
		return nodes.toArray(new BaseNode[0]);
	}

	public static BaseNode[] createVrmlFromString(String vrml, int script, String callerUrl) {
		BaseNode[] nodes = parse(vrml);
		send("createVrmlFromString " + nodes.length + " nodes for " + callerUrl);
		return nodes;
	}

	/** Reads the first URL, relative to the caller's, and puts its nodes into the node's eventIn. */
	public static void createVrmlFromURL(String[] url, int node, String event, int script, String callerUrl) {
		try {
			URL u = new URL(callerUrl == null ? null : new URL(callerUrl), url[0]);
			String text;
			try (InputStream in = u.openStream()) {
				text = new String(in.readAllBytes(), "UTF-8");
			}
			BaseNode[] nodes = parse(text);
			setValueObj(Type.MFNode, nodes, script, getField(event, Type.vsEventInField, node),
						Type.vsEventInField, true, -1);
			send("createVrmlFromURL " + u + " -> " + nodes.length + " nodes to " + event);
		} catch (Exception e) {
			send("createVrmlFromURL " + url[0] + " failed: " + e);
		}
	}

	public static void addRoute(int fromNode, String fromEventOut, int toNode, String toEventIn, int script) {
		field(fromNode, fromEventOut).routes.add(field(toNode, toEventIn));
		send("addRoute " + fromNode + "." + fromEventOut + " TO " + toNode + "." + toEventIn);
	}

	public static void deleteRoute(int fromNode, String fromEventOut, int toNode, String toEventIn, int script) {
		field(fromNode, fromEventOut).routes.remove(field(toNode, toEventIn));
		send("deleteRoute " + fromNode + "." + fromEventOut + " TO " + toNode + "." + toEventIn);
	}

	public static void setDescription(String description) {
		send("setDescription " + description);
	}

	public static void setBrowserJavaConsoleMenu(boolean on) {
		send("setBrowserJavaConsoleMenu " + on);
	}

	// -- multi-user, with no server: this client is alone, so it is the master --

	public static boolean amIMaster() {
		return true;
	}

	public static int getSockState() {
		return 0;
	}

	public static void sendKeepConnection(boolean keep) {
		send("sendKeepConnection " + keep);
	}

	public static boolean getMultiUserWindowState() {
		return m_multiUserWindow;
	}

	public static void setMultiUserWindowState(boolean open) {
		m_multiUserWindow = open;
		send("setMultiUserWindowState " + open);
	}

	public static String getAvtroomAvatarColor() {
		return m_avtroomAvatarColor;
	}

	public static void setAvtroomAvatarColor(String color) {
		m_avtroomAvatarColor = color;
		send("setAvtroomAvatarColor " + color);
	}

	public static String getAvtroomAvatarURL() {
		return m_avatar;
	}

	public static String getAvatarAttributeString() {
		return m_avatarAttribute;
	}

	public static void setAvatarAttributeString(String attr) {
		m_avatarAttribute = attr;
		send("setAvatarAttributeString " + attr);
	}

	public static String getContentsAttributeString() {
		return m_contentsAttribute;
	}

	public static void setContentsAttributeString(String attr) {
		m_contentsAttribute = attr;
		send("setContentsAttributeString " + attr);
	}

	public static void sendApplSpecificMsg(int receiver, String msg, String stream) {
		send("sendApplSpecificMsg " + receiver + " " + msg + " " + stream);
	}

	public static void sendApplSpecificMsgWithDist(int receiver, String msg, String stream, int maxDist) {
		send("sendApplSpecificMsgWithDist " + receiver + " " + msg + " " + stream + " " + maxDist);
	}

	public static void sendApplSpecificMsgWithId(int id, String msg, String stream) {
		send("sendApplSpecificMsgWithId " + id + " " + msg + " " + stream);
	}

	public static void sendSetAttribute(int receiver, String name) {
		send("sendSetAttribute " + receiver + " " + name);
	}

	public static void updateObject(int receiver) {
		send("updateObject " + receiver);
	}

	/** The user's own avatar node, made on first use, with its script node. */
	public static synchronized int getPilot() {
		if (m_pilot == 0) {
			m_pilot = createNode("Transform");
			m_pilotScript = createNode("Script");
		}
		return m_pilot;
	}

	public static int getPilotScript() {
		getPilot();
		return m_pilotScript;
	}

	public static boolean isPilot(int node) {
		return node != 0 && node == m_pilot;
	}

	public static synchronized int obj2Id(int node) {
		if (node(node) == null)
			return 0;
		if (!m_ids.contains(node))
			m_ids.add(node);
		return m_ids.indexOf(node);
	}

	public static synchronized int id2Obj(int id) {
		return id > 0 && id < m_ids.size() ? m_ids.get(id) : 0;
	}

	public static int id2ObjScript(int id) {
		return isPilot(id2Obj(id)) ? m_pilotScript : 0;
	}

	public static String id2ObjNickname(int id) {
		return id2Obj(id) == 0 ? null : System.getProperty("user.name");
	}

	public static synchronized void changeAvatar(String avatar) {
		m_avatar = avatar;
		if (!m_avatars.contains(avatar))
			m_avatars.add(avatar);
		send("changeAvatar " + avatar);
	}

	public static String getAvatarUrl() {
		return m_avatar;
	}

	public static synchronized String[] getAvatarList() {
		return m_avatars.toArray(new String[0]);
	}

	public static void backwardMenu() {
		send("backwardMenu");
	}

	// -- threads --

	/**
	 * Runs on the new VscpThread: gives it its native handle and id, then resumes its creator once
	 * the creator has suspended itself.
	 */
	@SuppressWarnings("removal")
	public static void VscpThreadNativeProc(int address, int arg, VscpThread thread, Thread creator) {
		thread.setNativeThreadInfo(System.identityHashCode(thread), (int)thread.getId());
		try {
			while (!suspended(creator))
				Thread.sleep(1);
			while (suspended(creator)) {
				creator.resume();
				Thread.sleep(1);
			}
		} catch (InterruptedException e) {
			creator.resume();
		}
		send("thread " + address + " " + arg + " started, creator resumed");
	}

	private static boolean suspended(Thread t) {
		StackTraceElement[] st = t.getStackTrace();
		return st.length > 0 && st[0].getClassName().equals("java.lang.Thread")
			&& st[0].getMethodName().equals("suspend0");
	}
}
