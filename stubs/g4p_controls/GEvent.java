// Stand-in for the G4P GUI library, which no registry here serves.
package g4p_controls;

public enum GEvent {
  CLICKED
}
