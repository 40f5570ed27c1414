/*
 * Exercises DataReader as a whole and in parts. main runs on a file of games and uses external
 * persistence tools. Game.buildGraph is tested on one game, along with the two weight-to-distance
 * mappings and the JSON, dot and matrix writers. The static helpers build game JSON text from
 * player, team and game pieces. Most outputs are checked only through file names, line counts and
 * a few exact lines.
 */
package usf.saav.anda;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.ejml.simple.SimpleMatrix;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import processing.data.JSONObject;
import usf.saav.graph.Graph;
import usf.saav.topology.automation.MultipleGraphPH;

class DataReaderTest {

  @TempDir Path dir;

  /**
   * Friends are passed as pairs of steam id and friend_since value, so player("a", "b", "100")
   * gives one friend b since 100. The i > 0 test puts commas only between entries.
   */
  static String player(String id, String... friends) {
    StringBuilder sb = new StringBuilder("{\"community_id\":\"" + id + "\",\"friends\":[");
    for (int i = 0; i < friends.length; i += 2) {
      sb.append(i > 0 ? "," : "").append("{\"steamid\":\"" + friends[i] + "\",\"friend_since\":" + friends[i+1] + ",\"relationship\":\"friend\"}");
    }
    return sb.append("]}").toString();
  }

  /**
   * Wraps team records into one game record with a fixed map_start_time id.
   */
  static String game(String... teams) {
    return "{\"_id\":{\"map_start_time\":\"t\"},\"teamsInfo\":[" + String.join(",", teams) + "]}";
  }

  static String team(String... players) {
    return "{\"players\":[" + String.join(",", players) + "]}";
  }

  @Test
  void writesGraphDistancesOfGames() throws Exception {
    String stubs = new File("stubs").getAbsolutePath();
    // These are static fields of MultipleGraphPH, so every test in the same JVM sees the tool
    // paths set here. The two distance tools are absolute paths into the stubs directory under the
    // working directory.
    MultipleGraphPH.ripser = "/usr/bin/ripser";
    MultipleGraphPH.hera_wasserstein_dist = stubs + "/wasserstein_dist";
    MultipleGraphPH.hera_bottleneck_dist = stubs + "/bottleneck_dist";
    Path games = dir.resolve("games.json");
    // Files.write puts each game string on its own line, so the input holds one JSON record per
    // line: three games, one of which has only two people.
    Files.write(games, List.of(
        game(team(player("a", "b", "100", "c", "200", "x", "300"), player("b", "c", "150", "y", "400"))),
        game(team(player("q", "r", "1"))),
        game(team(player("a", "b", "110", "c", "210"), player("c", "d", "330", "e", "500")))));
    Path out = dir.resolve("out");

    // Arguments in order: the games file, a script path and the output directory.
    DataReader.main(new String[] { games.toString(), dir.resolve("script.sh").toString(), out.toString() });

    // the game of two people is dropped, so two graphs remain
    assertEquals(2, Files.readAllLines(out.resolve("graph_list.txt")).size());
    assertTrue(Files.exists(out.resolve("graph1.dot")));
    for (String mapping : new String[] { "normalized", "inverse_normalized" }) {
      // Each mapping gets its own folder under shortest, with a diagram file dm1_cc0.pd and two
      // distance files.
      Path m = out.resolve("shortest").resolve(mapping);
      assertTrue(Files.exists(m.resolve("dm1_cc0.pd")));
      for (String dist : new String[] { "dist_wasserstein.txt", "dist_bottleneck.txt" }) {
        List<String> lines = Files.readAllLines(m.resolve(dist));
        assertEquals(2, lines.size());
        // The second space-separated field of the first line is the distance between the two kept
        // graphs. It must be finite and positive for both mappings and both distances.
        double d = Double.parseDouble(lines.get(0).trim().split(" ")[1]);
        assertTrue(Double.isFinite(d) && d > 0, mapping + " " + dist + " " + d);
      }
    }
  }

  @Test
  void buildsOneVertexPerPerson() throws Exception {
    // b is a friend of a, listed twice, and a player of the second team
    Game g = new Game(JSONObject.parse(game(team(player("a", "b", "5", "b", "5", "c", "7")), team(player("b", "c", "9")))));
    // Three vertices for a, b and c: the duplicate friend entry for b and b's second appearance as
    // a player add none.
    Graph graph = g.buildGraph();
    assertEquals(3, graph.getNodeCount());
    Path file = dir.resolve("g.txt");
    DataReader.saveGraph(graph, file.toString());
    List<String> lines = Files.readAllLines(file);
    // Each vertex line reads "v index id flag". a and b appear as players and carry true; c
    // appears only as a friend and carries false.
    assertEquals(List.of("v 0 a true", "v 1 b true", "v 2 c false"), lines.subList(0, 3));
    // The edge from b's friend list to c is written with vertex indices only.
    assertTrue(lines.contains("e 1 2"));
  }

  @Test
  void weightMappingsSpanTheGraphRange() {
    Graph g = new Graph();
    g.addVertex();
    g.addVertex();
    g.addVertex();
    g.addEdge(0, 1, 2);
    g.addEdge(1, 2, 10);
    DataReader.NormalWeight n = new DataReader.NormalWeight();
    DataReader.InverseNormalWeight inv = new DataReader.InverseNormalWeight();
    n.setGraph(g);
    inv.setGraph(g);
    // With edge weights 2 and 10, NormalWeight maps 6 to 1.5 and 10 to 2, which fits 1 + (w - 2) /
    // (10 - 2). InverseNormalWeight gives the reciprocals 1/1.5 and 1/2. The copy() calls must
    // keep the range taken by setGraph.
    assertEquals(1.5, n.w2d(null, null, 6), 1e-12);
    assertEquals(2, n.copy().w2d(null, null, 10), 1e-12);
    assertEquals(1 / 1.5, inv.w2d(null, null, 6), 1e-12);
    assertEquals(0.5, inv.copy().w2d(null, null, 10), 1e-12);
  }

  @Test
  void savesJsonDotAndMatrixFiles() throws Exception {
    JSONObject json = JSONObject.parse("{\"a\":1}");
    DataReader.saveJSON(json, dir.resolve("j.json").toString());
    assertEquals(1, JSONObject.parse(Files.readString(dir.resolve("j.json"))).getInt("a"));

    Graph g = new Graph();
    g.addVertex();
    g.addVertex();
    g.addEdge(0, 1, 1);
    DataReader.saveGraphDot(g, dir.resolve("g.dot").toString());
    // The dot output writes the edge in undirected form, "0 -- 1".
    assertTrue(Files.readString(dir.resolve("g.dot")).contains("0 -- 1"));

    // more columns than rows: each line is a row
    SimpleMatrix m = new SimpleMatrix(new double[][] { { 1, 2, 3 }, { 4, 5, 6 } });
    DataReader.saveMatrix(m, dir.resolve("m.txt").toString());
    // Every value is followed by a space, so each line ends with a trailing space.
    assertEquals(List.of("1.0 2.0 3.0 ", "4.0 5.0 6.0 "), Files.readAllLines(dir.resolve("m.txt")));
  }
}
