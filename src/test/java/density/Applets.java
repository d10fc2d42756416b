/*
 * Test helpers that host an applet the way an applet host does, then drive its panels like a user
 * would. Tests first call open to get a running applet, reach its private components through
 * field, and then use mouse, input, type and click to feed it events. The ON_EDT rule runs each
 * test body on the Swing event thread, so these events are handled in the same order as a user's.
 */
package density;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Hilfsmittel der Tests: erzeugt ein Applet wie der Applet-Host (in einem
 * Fenster, das nicht gezeigt wird) und bedient seine Panels wie ein Anwender.
 */
final class Applets {

  /** Laesst einen Test im Event-Dispatch-Thread laufen, wie die Ereignisse des Anwenders. */
  static final TestRule ON_EDT = (base, description) -> new Statement() {
    // The body runs inside invokeAndWait, and anything it throws is caught there and rethrown here
    // on the test thread, so JUnit still sees the assertion failure or exception.
    public void evaluate() throws Throwable {
      // A one-element array is used because the lambda cannot assign to a local variable.
      Throwable[] failure = new Throwable[1];
      SwingUtilities.invokeAndWait(() -> {
        try {
          base.evaluate();
        } catch (Throwable t) {
          failure[0] = t;
        }
      });
      if (failure[0] != null) {
        throw failure[0];
      }
    }
  };

  private Applets() {
  }

  static <T extends JApplet> T open(Class<T> type) throws Exception {
    T applet = type.getDeclaredConstructor().newInstance();
    JFrame frame = new JFrame();
    frame.getContentPane().add(applet);
    frame.pack();
    // The size is set after pack, so every test gets a 1000 by 700 window and panels of a
    // repeatable size, even though the frame is never shown.
    frame.setSize(1000, 700);
    frame.validate();
    // init and start are called only after the applet sits in a laid-out frame, the same order the
    // applet host uses.
    applet.init();
    applet.start();
    return applet;
  }

  @SuppressWarnings("unchecked")
  static <T> T field(Object owner, String name) throws Exception {
    Field f = owner.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return (T) f.get(owner);
  }

  static void mouse(Component c, int id, int x, int y) {
    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false,
        MouseEvent.BUTTON1));
  }

  /** Maus-Ereignis im Eingabefenster (JInputPanel) an der Stelle, die den Wert x ergibt. */
  static void input(JInputPanel panel, int id, double x) {
    Insets ins = panel.getInsets();
    int w = panel.getWidth() - ins.left - ins.right;
    int h = panel.getHeight() - ins.top - ins.bottom;
    // x is scaled by half the larger side and centred horizontally, while y is the vertical
    // middle: with no insets and a 400 by 300 panel, x = 0.5 gives round(0.5 * 400 / 2) + 200 =
    // 300.
    mouse(panel, id, (int) Math.round(x * Math.max(w, h) / 2.0) + ins.left + w / 2, ins.top + h / 2);
  }

  static void clickInput(JInputPanel panel, double... xs) {
    for (double x : xs) {
      input(panel, MouseEvent.MOUSE_PRESSED, x);
    }
  }

  static void type(JTextField field, String text) {
    field.setText(text);
    field.postActionEvent();
  }

  static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
    // Depth-first search that returns the first matching component, checking each child before its
    // own children, or null if nothing matches.
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && test.test(type.cast(child))) {
        return type.cast(child);
      }
      if (child instanceof Container) {
        T found = find((Container) child, type, test);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  static void click(Container c, String text) {
    // If no button has exactly this text, find returns null and this call throws a
    // NullPointerException, which fails the test.
    find(c, AbstractButton.class, b -> text.equals(b.getText())).doClick(0);
  }
}
