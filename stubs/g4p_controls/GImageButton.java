// Stand-in for the G4P GUI library, which no registry here serves: a type only, MuddyCity creates none.
package g4p_controls;

public class GImageButton {
}
