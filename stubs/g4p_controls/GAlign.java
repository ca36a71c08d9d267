// Stand-in for the G4P GUI library, which no registry here serves: text alignments as Processing modes.
package g4p_controls;

import processing.core.PConstants;

public enum GAlign {
  LEFT(PConstants.LEFT), MIDDLE(PConstants.CENTER), TOP(PConstants.TOP);

  final int mode;

  GAlign(int mode) {
    this.mode = mode;
  }
}
