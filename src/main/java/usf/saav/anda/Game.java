/*
 * Parses one game record, keeping the map start time and one Team per entry of teamsInfo, and
 * builds its friendship graph. buildGraph shares a single id-to-index map across all teams, so a
 * community id seen in several teams or friend lists becomes one vertex.
 */
package usf.saav.anda;

import java.util.ArrayList;
import java.util.HashMap;

import processing.data.JSONArray;
import processing.data.JSONObject;

import usf.saav.graph.Graph;

public class Game {
  
  String map_start_time;
  ArrayList<Team> teams = new ArrayList<Team>();
  
  public Game( JSONObject json ) {
    JSONObject idInfo = json.getJSONObject("_id");
    map_start_time = idInfo.getString("map_start_time");
    JSONArray teamsInfo = json.getJSONArray("teamsInfo");
    for( int i = 0; i < teamsInfo.size(); i++ ) {
      teams.add(new Team(teamsInfo.getJSONObject(i)));
    }
  }
  
  @Override
  public String toString() {
    String ret = "";
    for( Team t: teams ) {
      ret+=t;
    }
    return ret;
  }
  
  public Graph buildGraph() {
    Graph g = new Graph();
    HashMap<String, Integer> nodeMap = new HashMap<String,Integer>(); 
    for( Team t: teams ) {
      t.buildGraph(nodeMap, g);
    }
    return g;
  }
  
}
