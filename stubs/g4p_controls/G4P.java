// Stand-in for the G4P GUI library, which no registry here serves: only the members MuddyCity calls.
package g4p_controls;

public class G4P {
  static boolean messages = true;
  static int scheme;
  static int cursor;

  public static void messagesEnabled(boolean enable) {
    messages = enable;
  }

  public static void setGlobalColorScheme(int cs) {
    scheme = cs;
  }

  public static void setCursor(int c) {
    cursor = c;
  }
}
