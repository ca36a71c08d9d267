// Stand-in for the G4P GUI library, which no registry here serves: a label that calls its handler when clicked.
package g4p_controls;

import java.lang.reflect.Method;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.event.MouseEvent;

public class GButton extends GLabel {
  Object target;
  Method handler;
  boolean over;

  public GButton(PApplet app, float x, float y, float w, float h) {
    super(app, x, y, w, h);
    app.registerMethod("mouseEvent", this);
  }

  public void addEventHandler(Object target, String methodName) {
    try {
      handler = target.getClass().getMethod(methodName, GButton.class, GEvent.class);
      this.target = target;
    } catch (NoSuchMethodException e) {
      if (G4P.messages)
        System.err.println("G4P: " + target.getClass().getName() + " has no " + methodName + "(GButton, GEvent)");
    }
  }

  public void mouseEvent(MouseEvent e) {
    boolean in = e.getX() >= x && e.getX() <= x + w && e.getY() >= y && e.getY() <= y + h;
    if (in != over)
      app.cursor((over = in) ? PConstants.HAND : G4P.cursor);
    if (in && e.getAction() == MouseEvent.CLICK && handler != null) {
      try {
        handler.invoke(target, this, GEvent.CLICKED);
      } catch (ReflectiveOperationException ex) {
        // A handler that throws stops the sketch with a RuntimeException in this stub, whereas G4P
        // catches handler exceptions and reports them as a message.
        throw new RuntimeException(ex);
      }
    }
  }
}
