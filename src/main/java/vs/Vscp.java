/*
 * Gives scripts static access to VsApi's multi-user features: connection and window state, avatar
 * data, pilot lookup, id-to-node mapping and application-specific messages. Methods whose names
 * start with an underscore take raw integer scene-graph handles and forward them to VsApi
 * unchanged. The public overloads take Node or SFNode, turn them into handles through getCpSgNode,
 * and most of them ignore a null argument. Lookups that return a Node go the other way: they wrap
 * the handle from VsApi with VsApi.newNode, using the name VsApi reports for it.
 */
package vs;

import java.io.File;

import sony.vscp.VsApi;
import sony.vscp.VscpSecurity;

import vrml.field.SFNode;
import vrml.node.Node;

public class Vscp {

   public static final int allClientsInAura				  = 0;
   public static final int allClientsInAuraExceptMe	  = 1;
   public static final int responderOnly			  = 2;
   public static final int allClients                 = 3;
   public static final int allClientsExceptMe 		  = 4;

    // Values returned by the function getSockState()
    public static final int vsSockNotConnected     = 0;
    public static final int vsSockConnecting       = 1;
    public static final int vsSockConnected        = 2;
    public static final int vsSockDisconnecting    = 3;
   
   /**
    * Gets the folder where you should store the data files.
    **/       
   public static File getDataDirectory() throws NoSuchMethodException {
      // The path string from VscpSecurity becomes a File. NoSuchMethodException from that lookup
      // passes through to the caller.
      String dataDirName = VscpSecurity.getDataDirectory();
      return new File(dataDirName);
   }
   
   
   /**
    * Tells whether or not I am cp master.
    **/    
   public static boolean amIMaster() {
   	return VsApi.amIMaster();
   }
      
   /**
    * Sends the keep-connection flag.
    **/
   public static void sendKeepConnection(boolean arg) {
   	VsApi.sendKeepConnection(arg);
   }
   
   /**
    * Get the current state of socket connection.
    * Returns one of vsSockNotConnected, vsSockConnecting, vsSockConnected or vsSockDisconnecting.
    **/
   public static int getSockState() {
   	return VsApi.getSockState();
   }

   /**
    * Get the state of the multi user window.
    * True if the multi user window is opened now and false if not opened.
    **/	
   public static boolean getMultiUserWindowState() {
   	return VsApi.getMultiUserWindowState(); 
   }

   /**
    * Set the state of the multi user window.
    **/	
   public static void setMultiUserWindowState(boolean arg) {
   	VsApi.setMultiUserWindowState(arg); 
   }

   /**
    * Set the avatar color used in original world (avtroom.wrl).
    **/	
   public static void setAvtroomAvatarColor(String avatarColor) {
   	VsApi.setAvtroomAvatarColor(avatarColor); 
   }

   /**
    * Get the avatar color used in original world (avtroom.wrl).
    **/	
   public static String getAvtroomAvatarColor() {
   	return VsApi.getAvtroomAvatarColor(); 
   }
     
   /**
    * Get the avatar URL in original world (avtroom.wrl).
    **/	
   public static String getAvtroomAvatarURL () {
   	return VsApi.getAvtroomAvatarURL(); 
   }
     
   /**
    * Set the current cp attribute string.
    **/	
   public static void setAvatarAttributeString(String attrStr) {
   	VsApi.setAvatarAttributeString(attrStr); 
   }
     
   /**
    * Get the current cp attribute string.
    **/	
   public static String getAvatarAttributeString() {
   	return VsApi.getAvatarAttributeString(); 
   }
     
   /**
    * Set the current cp attribute string used in contents world.
    **/	
   public static void setContentsAttributeString(String attrStr) {
   	VsApi.setContentsAttributeString(attrStr); 
   }
     
   /**
    * Get the current cp attribute string used in contents world.
    **/	
   public static String getContentsAttributeString() {
   	return VsApi.getContentsAttributeString(); 
   }
     
   /**
    * Sends with a raw handle; the Node and SFNode overloads further down compute that handle and
    * call this.
    */
   public static void _sendApplSpecificMsg( int receiver, String msgStr, String msgStream ){
	  VsApi.sendApplSpecificMsg(receiver, msgStr, msgStream);
   }
  
   public static void _sendApplSpecificMsgWithDist( int receiver, String msgStr, String msgStream, int maxDist ){
	 VsApi.sendApplSpecificMsgWithDist(receiver, msgStr, msgStream, maxDist);
   }
   
   public static void _sendSetAttribute( int receiver, String name ){
	  VsApi.sendSetAttribute(receiver, name);
   }
   
   public static void _updateObject( int receiver ){
	  VsApi.updateObject(receiver);
   }
   
    /**
     * Returns the pilot as a raw handle; getPilot wraps the same value as a Node.
     */
    public static int _getPilot(){
	  return VsApi.getPilot();
   }
   
    public static int _getPilotScript(){
	  return VsApi.getPilotScript();
   }
   
   public static boolean _isPilot(int node){
	  return VsApi.isPilot(node);
   }
   
   /**
    * Converts a handle to an id, and _id2Obj converts back. obj2Id and id2Obj are the Node-level
    * forms of the same pair.
    */
   public static int _obj2Id(int node){
	  return VsApi.obj2Id(node);
   }
   
   public static int _id2Obj(int id){
	  return VsApi.id2Obj(id);
   }
   
   public static int _id2ObjScript( int id){
	  return VsApi.id2ObjScript(id);
   }
   
    public static String _id2ObjNickname( int id){
	  return VsApi.id2ObjNickname(id);
   }
   
   /**
    * Addresses the receiver by id instead of by node handle, so no Node is needed.
    */
   public static void _sendApplSpecificMsgWithId( int id, String msgStr, String msgStream ){
	  VsApi.sendApplSpecificMsgWithId(id,msgStr,msgStream);
   }
  
  public static void _sendApplSpecificMsgWithIdAndDist( int id, String msgStr, String msgStream, int maxDist ){
	  VsApi.sendApplSpecificMsgWithId(id,msgStr,msgStream);
   }
  
  public static void _changeAvatar(String vrmlStrings){
	  VsApi.changeAvatar(vrmlStrings); 
  }
  
  public static String _getAvatarUrl(){
	  return VsApi.getAvatarUrl();
  }
  
  public static String[] _getAvatarList(){
	  return VsApi.getAvatarList();
  }
  	
   /**
    * A null node sends nothing and reports nothing, so the caller cannot tell the message was
    * skipped.
    */
   public static void sendApplSpecificMsg( Node node, String msgStr, String msgStream ){
   	if (node != null)
		   _sendApplSpecificMsg( node.getCpSgNode( ), msgStr, msgStream );
   }

   public static void sendApplSpecificMsgWithDist( Node node, String msgStr, String msgStream, int maxDist ){
   	if (node != null)
		   _sendApplSpecificMsgWithDist( node.getCpSgNode( ), msgStr, msgStream, maxDist );
   }

   /**
    * Like the message senders, this does nothing for a null node.
    */
   public static void sendSetAttribute( Node node, String name ) {
   	if (node != null)
		   _sendSetAttribute( node.getCpSgNode( ), name );
   }

   public static void updateObject( Node node ) {
   	if (node != null)
		   _updateObject( node.getCpSgNode( ) );
   }

   /**
    * The handle from _getPilot is looked up by name and turned into a node object by
    * VsApi.newNode, with null as the second argument. The result must be a Node, or the cast
    * throws ClassCastException.
    */
   public static Node getPilot(  ){
   	int node = _getPilot( );
		return (Node)VsApi.newNode( node, null, VsApi.getNameOfCpSgNode( node ) );
   }

   /**
    * Follows the same handle-to-Node steps as getPilot, starting from the pilot's script handle.
    */
   public static Node getPilotScript(  ){
   	int node = _getPilotScript( );
		return (Node)VsApi.newNode( node, null, VsApi.getNameOfCpSgNode( node ) );
   }

   /**
    * Returns false for a null node instead of asking VsApi.
    */
   public static boolean isPilot( Node node ){
   	if( node != null )
			return _isPilot( node.getCpSgNode( ) );
		else return false;
   }

   /**
    * This overload does not check for null. A null node throws NullPointerException when
    * getCpSgNode is called.
    */
   public static int obj2Id( Node node ){
   	return _obj2Id( node.getCpSgNode( ) );
   }

   /**
    * Turns an id back into a Node: id to handle through _id2Obj, then the handle's name and
    * VsApi.newNode, as in getPilot.
    */
   public static Node id2Obj( int id ){
   	int node = _id2Obj( id );
		return (Node)VsApi.newNode( node, null, VsApi.getNameOfCpSgNode( node ) );
   }

   public static Node id2ObjScript( int id ){
   	int node = _id2ObjScript( id );
		return (Node)VsApi.newNode( node, null, VsApi.getNameOfCpSgNode( node ) );
   }

   /**
    * Returns the nickname VsApi holds for the id; no Node is built.
    */
   public static String id2ObjNickname( int id ){
   		return _id2ObjNickname( id );
   }

   public static void sendApplSpecificWithId( int id, String msgStr, String msgStream ){
   		_sendApplSpecificMsgWithId( id, msgStr, msgStream );
   }

   /**
    * Calls the underscore variant with the same four arguments.
    */
   public static void sendApplSpecificWithIdAndDist( int id, String msgStr, String msgStream, int maxDist ){
   		_sendApplSpecificMsgWithIdAndDist( id, msgStr, msgStream, maxDist );
   }

   public static void changeAvatar(String vrmlStrings){
   	_changeAvatar(vrmlStrings); 
   }

   public static String getAvatarUrl(){
   	return _getAvatarUrl();
   }

   public static String[] getAvatarList(){
   	return _getAvatarList();
   }
   
   /**
    * An SFNode holder is unwrapped first. If the holder or its value is null, nothing is sent. A
    * value that is not a Node makes the cast throw ClassCastException.
    */
   public static void sendApplSpecificMsg( SFNode node, String msgStr, String msgStream ){
   	if( (node != null) && (node.getValue( ) != null) )
   			sendApplSpecificMsg( (Node)node.getValue( ), msgStr, msgStream );
   }
   
   public static void sendApplSpecificMsgWithDist( SFNode node, String msgStr, String msgStream, int maxDist ){
   	if( (node != null) && (node.getValue( ) != null) )
   			sendApplSpecificMsgWithDist( (Node)node.getValue( ), msgStr, msgStream, maxDist );
   }

   /**
    * Unwraps the holder the same way and then relies on the Node overload, which also ignores
    * null.
    */
   public static void sendSetAttribute( SFNode node, String name ) {
   	if( (node != null) && (node.getValue( ) != null) )
   			sendSetAttribute( (Node)node.getValue( ), name );
   }
   
   public static void updateObject( SFNode node ) {
   	if( (node != null) && (node.getValue( ) != null) )
   			updateObject( (Node)node.getValue( ) );
   }

   /**
    * Leaves the avatar room through VsApi.backwardMenu; no state is kept here.
    */
   public static void goFromAvtroomToOriginalWorld() {
   	VsApi.backwardMenu();
   }
}
