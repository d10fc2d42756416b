// Stand-in for the applet host (a browser's applet plug-in), which no longer runs on Java 17.
// It only does the host's part: it creates the applet named on the command line, puts it into
// a window, calls init() and start() and shows the window.
// Start: java -cp target/classes stubs/AppletViewer.java density.JGaussianApplet

import java.applet.Applet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletViewer {

  @SuppressWarnings("removal")
  public static void main(String[] args) throws Exception {
    Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = new JFrame(args[0]);
      // Closing exits without stop() or destroy(), unlike a real applet host.
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.getContentPane().add(applet);
      applet.init();
      applet.start();
      frame.setSize(1000, 700);
      frame.setVisible(true);
    });
  }
}
