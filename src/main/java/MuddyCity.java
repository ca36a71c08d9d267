import g4p_controls.G4P;
import g4p_controls.GAlign;
import g4p_controls.GButton;
import g4p_controls.GEvent;
import g4p_controls.GImageButton;
import g4p_controls.GLabel;

import java.awt.geom.Line2D;
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;
import processing.core.PVector;

/*
 This is an idea for how to set up a game with nodes (for example, the Internet)
 and connections between them.

 There are 10 nodes, labelled alphabetically, placed two per row at random
 columns of a 5x5 grid on the canvas.  Nodes are connected in a chain from A to J,
 and each node is also connected to the node two further along the chain.
 Every wire costs $1M per stone (tile) it spans.

 All the wires can be toggled on (selected) or off.

 By toggling wires on/off between the nodes, the player is meant to come up with
 the cheapest way to set up reliable internet throughout the "city".
 */
public class MuddyCity extends PApplet {

public class Host {
  String name;
  PVector myLoc;
  boolean selected;
  int myColor;
  ArrayList<DataWire> wires; 

  public Host(String name) {
    if (hostLocs.size()>0) {
      PVector gridLoc = hostLocs.remove(0);
      myLoc = new PVector(gridLoc.x*(CANVAS_SIZE/5)+CANVAS_X+random(20, 50), gridLoc.y*(CANVAS_SIZE/5)+CANVAS_Y+random(20, 50));
    } else
      myLoc = new PVector(random(250,700), random(50,500));
    myColor = color(0,220,0);
    this.name = name;
    wires = new ArrayList<DataWire>();
  }

  public void setLoc(PVector newLoc) {
    myLoc = newLoc;
  }

  public void addConnection(Host h2) {
    wires.add(new DataWire(this, h2));
  }

  public void draw() {
    for (DataWire dw : wires)
      dw.draw();
    if (selected) {
      myLoc.x = mouseX;
      myLoc.y = mouseY;
    }
    fill(myColor, 128);
    stroke(0);
    ellipse(myLoc.x, myLoc.y, 20, 20);
    fill(0, 100, 0);
    textSize(20);
    text(name, myLoc.x, myLoc.y+20);
    textSize(12);
  }

  public boolean mouseOver() {
    if (dist(mouseX, mouseY, myLoc.x, myLoc.y)<20)
      return true;
    return false;
  }
  
  public boolean mouseOverWire() {
    for (DataWire dw : wires)  
      if (dw.mouseOver())
        return true;
    return false;
  }

  public int numStonesSelected() {
    int total = 0;
    for (DataWire dw : wires) {
      if (dw.isSelected())
        total+=dw.numStones();
    }
    return total;
  }

  public void selectAllWires(boolean turnOn) {
    for (DataWire dw : wires) {
      dw.setWireOn(turnOn);
    }
  }
  
  public void toggleWireOn() {
    for (DataWire dw : wires) {
      if (dw.mouseOver()) 
        dw.toggleWireOn();
    }
  }
  
  public void setSelected(boolean sel) {
    selected = sel;
  }

  public float getX() {
    return myLoc.x;
  }

  public float getY() {
    return myLoc.y;
  }
}

public class DataWire {

  private Host src;
  private Host dest;
  private boolean dataOnTheLine;
  private String wholeData;
  private char currentData;
  private float pctTravelled;
  private float mySpeed;
  private int wireColorCurrent;
  private int wireColorOff;
  private int wireColorOn;
  private final int myDist;
  private int stoneSize;

  public DataWire(Host src, Host dest) {
    wireColorOff = color(180);
    wireColorOn = color(255,0,255); 
    stoneSize = 30;
    this.src = src;
    this.dest = dest;
    dataOnTheLine = false;
    wholeData = null;
    pctTravelled = 0.0f;
    mySpeed = random(0.01f, 0.1f);
    currentData = 0;
    wireColorCurrent = wireColorOff;
    myDist = (int)dist(this.src.getX(), this.src.getY(), this.dest.getX(), this.dest.getY());
  }

  public void setSpeed(float newSpeed) {
    mySpeed = newSpeed;
  }

  public boolean isSelected() {
    if (wireColorCurrent==wireColorOn)
      return true;
    return false;
  }

  public int numStones() {
    return myDist/stoneSize;
  }

  public void draw() {
    PVector v1 = new PVector(src.getX(), src.getY());
    float xDiff = dest.getX()-src.getX();
    float yDiff = dest.getY()-src.getY();
    float xShift = xDiff / numStones();
    float yShift = yDiff / numStones();
    // draw the wire as a row of stones with small gaps between them
    for (int s=1; s<numStones()+1; s++) {
      float pct = (float)s/numStones();
      stroke(wireColorCurrent, 128);
      strokeWeight(10);
      strokeCap(SQUARE);
      float x2=xDiff*pct+src.getX()-0.25f*xShift, y2=yDiff*pct+src.getY()-0.25f*yShift;
      line(v1.x, v1.y, x2, y2);
      v1.x=xDiff*pct+src.getX();
      v1.y=yDiff*pct+src.getY();
    }
    strokeWeight(1);
    fill(0);
    int tx = (int)(xDiff * 0.5f + src.getX());
    int ty = (int)(yDiff * 0.5f + src.getY());
    text("$"+numStones()+"M", tx, ty);
  }

  public boolean mouseOver() {
     Line2D l = new Line2D.Float(src.getX(), src.getY(), dest.getX(), dest.getY());
     return l.intersects(mouseX, mouseY, 10, 10);
   }

  public void setWireOn(boolean on) {
    if (on)
      wireColorCurrent = wireColorOn;
    else
      wireColorCurrent = wireColorOff;
  }

  public void toggleWireOn() {
    if (wireColorCurrent==wireColorOff) {
      wireColorCurrent = wireColorOn;
      println("ON: src="+src.name);
    } else
      wireColorCurrent = wireColorOff;
  }
}

ArrayList<Host> hosts;
ArrayList<DataWire> wires;
ArrayList<PVector> hostLocs;

int CANVAS_X = 250;
int CANVAS_Y = 50;
int CANVAS_SIZE = 500;

public void setup() {
  size(800, 600, JAVA2D);
  createGUI();
  customGUI();
  codeLogo = loadImage("logo.png");
  codeLogo.resize(50, 50);
  hostLocs = new ArrayList<PVector>();
  for (int i=0;i<5;i++) {
    int x1 = (int)random(0,5);
    int x2 = (int)((x1+random(1, 4))%5);
    hostLocs.add(new PVector(x1, i));
    hostLocs.add(new PVector(x2, i));
  }
  hosts = new ArrayList<Host>();
  for (int i=0; i<10; i++)
    hosts.add(new Host(String.valueOf((char)(i+65))));
  for (int i=1; i<10; i++) 
    hosts.get(i-1).addConnection(hosts.get(i)); 
  for (int i=0; i<8; i++) {
    int j = i+(int)random(2,2);
    hosts.get(i).addConnection(hosts.get(j));
  }
}

PImage codeLogo;

public void draw() {
  background(230);
  image(codeLogo, 5, 5);
  fill(255);
  rect(CANVAS_X, CANVAS_Y, CANVAS_SIZE, CANVAS_SIZE);
  int cost = 0;
  for (Host h : hosts) {
    h.draw(); 
    cost+=h.numStonesSelected();
  }
  text("Total cost:", 15, 220);
  textSize(40);
  text("$"+cost+"M", 15, 260);
  textSize(12);
}

public void customGUI() {}

public void mousePressed() {
  for (Host h : hosts) {
    if (h.mouseOver())
      h.setSelected(true);
    if (h.mouseOverWire()) 
      h.toggleWireOn();
  }
}

public void mouseReleased() {
  for (Host h : hosts) {
    h.setSelected(false);
  }
}

public void handleButtonEvents(GImageButton source, GEvent event) {
  println("IT'S A BUTTON!!!!!");
}

public void button1_click1(GButton source, GEvent event) { //_CODE:button1:914645:
  for (Host h : hosts)
    h.selectAllWires(false);
} //_CODE:button1:914645:

public void button2_click1(GButton source, GEvent event) { //_CODE:button2:356801:
  for (Host h : hosts)
    h.selectAllWires(true);
} //_CODE:button2:356801:

// Create all the GUI controls.
// autogenerated do not edit
public void createGUI() {
  G4P.messagesEnabled(false);
  G4P.setGlobalColorScheme(5);
  G4P.setCursor(0);
  if (frame != null)
    frame.setTitle("Sketch Window");
  label2 = new GLabel(this, 11, 97, 181, 25);
  label2.setTextAlign(GAlign.LEFT, GAlign.MIDDLE);
  label2.setText("Instructions:");
  label2.setTextBold();
  label2.setLocalColorScheme(6);
  label2.setOpaque(false);
  button1 = new GButton(this, 108, 62, 80, 30);
  button1.setText("De-select all");
  button1.setTextBold();
  button1.setLocalColorScheme(6);
  button1.addEventHandler(this, "button1_click1");
  label1 = new GLabel(this, 12, 128, 191, 33);
  label1.setTextAlign(GAlign.LEFT, GAlign.TOP);
  label1.setText("1. Click and drag a node to reposition it if necessary.");
  label1.setOpaque(false);
  label3 = new GLabel(this, 12, 166, 194, 30);
  label3.setTextAlign(GAlign.LEFT, GAlign.TOP);
  label3.setText("2. Click an edge to select it, click again to deselect.");
  label3.setOpaque(false);
  button2 = new GButton(this, 10, 62, 80, 30);
  button2.setText("Select All");
  button2.setLocalColorScheme(6);
  button2.addEventHandler(this, "button2_click1");
}

// Variable declarations 
// autogenerated do not edit
GLabel label2; 
GButton button1; 
GLabel label1; 
GLabel label3; 
GButton button2;

public static void main(String[] passedArgs) {
  String[] appletArgs = {"MuddyCity"};
  if (passedArgs != null)
    PApplet.main(concat(appletArgs, passedArgs));
  else
    PApplet.main(appletArgs);
}
}
