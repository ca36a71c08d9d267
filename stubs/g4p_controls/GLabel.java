// Stand-in for the G4P GUI library, which no registry here serves: a text box drawn after the sketch's draw().
package g4p_controls;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.core.PFont;

/**
 * Stores a box, text, alignment and colour-scheme index, then paints that box in its background
 * colour (when opaque) and its text after each of the sketch's draw() calls.
 */
public class GLabel {
  // colour schemes of this stand-in: {text, background}
  static final int[][] SCHEMES = {
    {0xFF000000, 0xFF6495ED}, {0xFF000000, 0xFF7CCD7C}, {0xFF000000, 0xFFFFD700}, {0xFF000000, 0xFFEE9A49},
    {0xFFFFFFFF, 0xFF8B008B}, {0xFF000000, 0xFF87CEFA}, {0xFF000000, 0xFFB0B0B0}, {0xFFFFFFFF, 0xFF404040}
  };

  PApplet app;
  float x, y, w, h;
  String text = "";
  int hAlign = PConstants.CENTER, vAlign = PConstants.CENTER;
  int scheme = G4P.scheme;
  boolean opaque = true;
  PFont bold;

  public GLabel(PApplet app, float x, float y, float w, float h) {
    this.app = app;
    this.x = x;
    this.y = y;
    this.w = w;
    this.h = h;
    app.registerMethod("draw", this);
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setTextAlign(GAlign horizontal, GAlign vertical) {
    hAlign = horizontal.mode;
    vAlign = vertical.mode;
  }

  public void setTextBold() {
    bold = app.createFont("SansSerif.bold", 12);
  }

  public void setLocalColorScheme(int cs) {
    scheme = cs;
  }

  public void setOpaque(boolean opaque) {
    this.opaque = opaque;
  }

  public void draw() {
    app.pushStyle();
    app.noStroke();
    if (opaque) {
      app.fill(SCHEMES[scheme][1]);
      app.rect(x, y, w, h);
    }
    if (bold != null)
      app.textFont(bold);
    app.fill(SCHEMES[scheme][0]);
    app.textAlign(hAlign, vAlign);
    app.textLeading(14);
    app.text(text, x, y, w, h);
    app.popStyle();
  }
}
