/*
 * Checks the MuddyCity sketch end to end: each test starts a fresh sketch, drives it with mouse
 * actions, and reads the hosts and their wires back to assert layout, selection and stone cost.
 * mouse posts events and then waits on frames, so queued events have been handled on the animation
 * thread before any assertion runs. wires, wiresOn, cost and under gather state across all hosts.
 * under reads sketch.mouseX and mouseY, which tests set directly to probe positions without
 * sending events.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;
import processing.event.MouseEvent;

// Runs the real sketch as main does (needs a display: xvfb-run) and drives it with posted mouse events.
public class MuddyCityTest {
  MuddyCity sketch;

  @Before
  public void start() throws InterruptedException {
    sketch = new MuddyCity();
    PApplet.runSketch(new String[] {"MuddyCity"}, sketch);
    // Waiting two frames means setup has finished and draw has run, so hosts and wires exist
    // before a test reads them.
    frames(2);
  }

  @After
  public void stop() {
    sketch.dispose();
    sketch.frame.dispose();
  }

  void frames(int n) throws InterruptedException {
    int end = sketch.frameCount + n;
    // Polls every 10 ms and gives up after 2000 polls, about 20 seconds, without failing; a
    // stalled sketch then shows up as a failed assertion instead of a hang.
    for (int i = 0; i < 2000 && sketch.frameCount < end; i++)
      Thread.sleep(10);
  }

  void mouse(int x, int y, int... actions) throws InterruptedException {
    // Actions are posted in the given order at one point; posted events are only queued, which is
    // why the two-frame wait follows.
    for (int action : actions)
      sketch.postEvent(new MouseEvent(null, 0, action, 0, x, y, PApplet.LEFT, 1));
    frames(2);
  }

  List<MuddyCity.DataWire> wires() {
    List<MuddyCity.DataWire> all = new ArrayList<MuddyCity.DataWire>();
    // Each wire is listed only under the host that holds it, so no wire is counted twice.
    for (MuddyCity.Host h : sketch.hosts)
      all.addAll(h.wires);
    return all;
  }

  int wiresOn() {
    int n = 0;
    for (MuddyCity.DataWire w : wires())
      if (w.isSelected())
        n++;
    return n;
  }

  int cost() {
    int total = 0;
    for (MuddyCity.Host h : sketch.hosts)
      total += h.numStonesSelected();
    return total;
  }

  // how many nodes and wires are under sketch.mouseX, sketch.mouseY
  int under() {
    int n = 0;
    for (MuddyCity.Host h : sketch.hosts)
      if (h.mouseOver())
        n++;
    for (MuddyCity.DataWire w : wires())
      if (w.mouseOver())
        n++;
    return n;
  }

  @Test
  public void startShowsTenNodesOnTheGridWithSeventeenWiresOff() {
    assertEquals("Sketch Window", sketch.frame.getTitle());
    assertEquals(50, sketch.codeLogo.width);
    assertEquals(50, sketch.codeLogo.height);
    int[] perRow = new int[5];
    boolean[][] taken = new boolean[5][5];
    for (int i = 0; i < 10; i++) {
      MuddyCity.Host h = sketch.hosts.get(i);
      assertEquals(String.valueOf((char) ('A' + i)), h.name);
      assertTrue(h.getX() > 250 && h.getX() < 750 && h.getY() > 50 && h.getY() < 550);
      // Cells are 100 pixels square from (250, 50), so a host at (430, 260) falls in row 2, column
      // 1; taken rejects two hosts in one cell.
      int row = (int) (h.getY() - 50) / 100, col = (int) (h.getX() - 250) / 100;
      assertFalse(taken[row][col]);
      taken[row][col] = true;
      perRow[row]++;
      // Host i links to the next two hosts, so hosts 0 to 7 hold two wires, host 8 one and host 9
      // none, giving 16 + 1 = 17.
      assertEquals(Math.min(2, 9 - i), h.wires.size());
      for (int k = 0; k < h.wires.size(); k++) {
        MuddyCity.Host to = sketch.hosts.get(i + 1 + k);
        // Stones are the distance over 30, truncated: 150 pixels gives 5.
        assertEquals((int) PApplet.dist(h.getX(), h.getY(), to.getX(), to.getY()) / 30, h.wires.get(k).numStones());
      }
    }
    assertArrayEquals(new int[] {2, 2, 2, 2, 2}, perRow);
    assertEquals(17, wires().size());
    assertEquals(0, wiresOn());
  }

  @Test
  public void clickOnWireTogglesItAndItsCostAndEmptyCanvasChangesNothing() throws InterruptedException {
    // Scans points 5 pixels apart, 96 per row from (260, 60), until one lies over no node or wire;
    // p == 0 forces the first point to be set before under() is checked.
    for (int p = 0; p == 0 || under() > 0; p++) {
      sketch.mouseX = 260 + p % 96 * 5;
      sketch.mouseY = 60 + p / 96 * 5;
    }
    mouse(sketch.mouseX, sketch.mouseY, MouseEvent.PRESS, MouseEvent.RELEASE);
    assertEquals(0, wiresOn());

    MuddyCity.DataWire wire = null;
    for (int i = 0; i < 10 && wire == null; i++)
      for (int k = 0; k < sketch.hosts.get(i).wires.size() && wire == null; k++) {
        MuddyCity.Host a = sketch.hosts.get(i), b = sketch.hosts.get(i + 1 + k);
        // Tries each wire's midpoint and keeps the first that only that wire covers, so the click
        // cannot land on a node or another wire.
        sketch.mouseX = Math.round((a.getX() + b.getX()) / 2);
        sketch.mouseY = Math.round((a.getY() + b.getY()) / 2);
        if (under() == 1 && a.wires.get(k).mouseOver())
          wire = a.wires.get(k);
      }
    assertNotNull(wire);
    mouse(sketch.mouseX, sketch.mouseY, MouseEvent.PRESS, MouseEvent.RELEASE);
    assertTrue(wire.isSelected());
    assertEquals(1, wiresOn());
    assertEquals(wire.numStones(), cost());
    mouse(sketch.mouseX, sketch.mouseY, MouseEvent.PRESS, MouseEvent.RELEASE);
    assertEquals(0, wiresOn());
    assertEquals(0, cost());
  }

  @Test
  public void draggedNodeFollowsTheMouseAndStaysWhereDropped() throws InterruptedException {
    MuddyCity.Host node = sketch.hosts.get(9);
    mouse(Math.round(node.getX()), Math.round(node.getY()), MouseEvent.PRESS);
    // A delta of 0 demands the node sits exactly on the drag point.
    mouse(300, 320, MouseEvent.DRAG);
    assertEquals(300, node.getX(), 0);
    assertEquals(320, node.getY(), 0);
    mouse(300, 320, MouseEvent.RELEASE);
    // After release, moving the mouse must leave the node where it was dropped.
    mouse(600, 200, MouseEvent.MOVE);
    assertEquals(300, node.getX(), 0);
    assertEquals(320, node.getY(), 0);
  }

  @Test
  public void selectAllTurnsEveryWireOn() throws InterruptedException {
    // CLICK follows PRESS and RELEASE because the button stub calls its handler only on CLICK;
    // (95, 77) must change nothing.
    mouse(95, 77, MouseEvent.PRESS, MouseEvent.RELEASE, MouseEvent.CLICK);
    assertEquals(0, wiresOn());
    mouse(50, 77, MouseEvent.PRESS, MouseEvent.RELEASE, MouseEvent.CLICK);
    assertEquals(17, wiresOn());
    int stones = 0;
    for (MuddyCity.DataWire w : wires())
      stones += w.numStones();
    // With every wire on, the cost is the sum of all wires' stones.
    assertEquals(stones, cost());
  }

  @Test
  public void deselectAllTurnsEveryWireOff() throws InterruptedException {
    mouse(50, 77, MouseEvent.PRESS, MouseEvent.RELEASE, MouseEvent.CLICK);
    // (100, 77) must leave all wires on; only (148, 77) turns them off.
    mouse(100, 77, MouseEvent.PRESS, MouseEvent.RELEASE, MouseEvent.CLICK);
    assertEquals(17, wiresOn());
    mouse(148, 77, MouseEvent.PRESS, MouseEvent.RELEASE, MouseEvent.CLICK);
    assertEquals(0, wiresOn());
    assertEquals(0, cost());
  }
}
