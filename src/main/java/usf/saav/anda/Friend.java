/*
 * One friend entry from JSON: the steamid key becomes community_id, and friend_since is later used
 * as the edge weight.
 */
package usf.saav.anda;

import processing.data.JSONObject;

public class Friend {

  String community_id;
  long since;
  String relationship;
  
  public Friend(JSONObject json) {

    community_id = json.getString("steamid");
    since = json.getLong("friend_since");
    relationship = json.getString("relationship");
    
  }
  
}
