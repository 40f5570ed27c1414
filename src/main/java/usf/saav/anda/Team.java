/*
 * Holds the players of one team parsed from the JSON players array; buildGraph passes the caller's
 * id-to-index map and graph to each player in order, so all players add into the same graph.
 */
package usf.saav.anda;

import java.util.ArrayList;
import java.util.HashMap;

import processing.data.JSONArray;
import processing.data.JSONObject;

import usf.saav.graph.Graph;

public class Team {

  ArrayList<Player> players = new ArrayList<Player>();
  
  public Team( JSONObject json ) {
    JSONArray p = json.getJSONArray("players");
    for( int i = 0; i < p.size(); i++ ) {      
      players.add(new Player(p.getJSONObject(i)));
    }
  }
  
  @Override
  public String toString() {
    String ret = "";
    for( Player p: players ) {
      ret+=p;
    }
    return ret;
  }
  
  public void buildGraph( HashMap<String,Integer> nodeMap, Graph g ) {
    for( Player p: players ) {
      p.buildGraph(nodeMap, g);
    }
  }
}
