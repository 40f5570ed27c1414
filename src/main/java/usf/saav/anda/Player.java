/*
 * Parses a player's community id and friend list and adds them to a shared graph. Each distinct
 * community id gets one vertex, tracked through the caller's id-to-index map. The player gets an
 * edge to each friend, weighted by the friend_since value.
 */
package usf.saav.anda;

import java.util.ArrayList;
import java.util.HashMap;

import processing.data.JSONArray;
import processing.data.JSONObject;

import usf.saav.graph.Graph;
import usf.saav.graph.Graph.Vertex;

public class Player {

  String community_id;
  ArrayList<Friend> friends = new ArrayList<Friend>();
  
  public Player( JSONObject json ) {
    community_id = json.getString("community_id");   
    JSONArray frnds = json.getJSONArray("friends");    
    for( int i = 0; i < frnds.size(); i++ ) {
      friends.add(new Friend(frnds.getJSONObject(i)));
    }
  }
  
  @Override
  public String toString() {
    String ret = "";
    for( Friend f: friends ) {
      ret+=community_id+" "+f.community_id+" "+f.since+"\n";
    }
    return ret;
  }
  
  public void buildGraph( HashMap<String,Integer> nodeMap, Graph g) {
    
    if( !nodeMap.containsKey(community_id)) {
      GVertex v = new GVertex(community_id);
      g.addVertex(v);
      nodeMap.put(community_id, g.getVertexIndex(v));
    }
    // The player flag is set after the lookup, so a vertex first created as someone's friend is
    // marked once its own player record is processed.
    int myid = nodeMap.get(community_id);
    ((GVertex)g.getVertex(myid)).player = true;
    
    for( Friend f: friends ) {
      
      if( !nodeMap.containsKey(f.community_id) ) {
        GVertex v = new GVertex(f.community_id);
        g.addVertex(v);
        nodeMap.put(f.community_id, g.getVertexIndex(v));
      }
      int fid = nodeMap.get(f.community_id);
      
      g.addEdge(myid, fid, f.since);
      
    }
    
  }
  
  /**
   * Vertex that keeps its community id and player flag; both appear in its DOT label and in its
   * UID string, which has the form id followed by true or false.
   */
  private class GVertex extends Vertex {
    
    String comm_id;
    boolean player = false;
    
    protected GVertex(String _comm_id) {
      comm_id = _comm_id;
    }
    
    @Override
    public String toDot(Graph G) {
      return G.getVertexIndex(this)+" [label=\""+comm_id+" (player="+player+")\"];";
    }
    
    @Override
    public String getUID() {
      return comm_id+" "+player;
    }
    
  }
  
}
