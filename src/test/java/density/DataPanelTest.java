/*
 * Drives the dataset and object controls of the Gaussian applet and checks what the DataManager
 * holds afterwards. Each test opens a fresh applet and adds points by clicking the input panel.
 * Datasets are created, switched, renamed through a dialog and deleted, and the test checks that
 * the combo box and the DataManager agree after each step. Deleting, clearing and adding objects
 * are checked, and also whether the estimate stays current when immediate evaluation is switched
 * off.
 */
package density;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class DataPanelTest {

  @Rule
  public TestRule edt = Applets.ON_EDT;

  private JGaussianApplet applet;
  private JInputPanel input;
  private DataManager data;

  private void open() throws Exception {
    applet = Applets.open(JGaussianApplet.class);
    input = Applets.field(applet, "jGaussianInputPanel");
    // The data is read from the DataManager that getDataManager returns, not from the applet.
    data = DataManager.getDataManager();
  }

  private String status() throws Exception {
    // The status text sits in label jLabel1 of the applet's status panel.
    return Applets.<JLabel>field(Applets.field(applet, "_jStatusPanel"), "jLabel1").getText();
  }

  /** Beantwortet den naechsten Eingabedialog mit answer und OK. */
  private static void answerDialog(String answer) {
    // The timer is started before the click that opens the dialog, so it can fire on the event
    // thread while the dialog is showing. It checks for a showing JDialog every 20 ms, fills that
    // dialog's first text field, and presses OK using the look and feel's own button label. It
    // stops only once it has handled a dialog.
    Timer timer = new Timer(20, null);
    timer.addActionListener(e -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          JDialog dialog = (JDialog) w;
          Applets.find(dialog, JTextField.class, f -> true).setText(answer);
          Applets.click(dialog, UIManager.getString("OptionPane.okButtonText"));
          timer.stop();
        }
      }
    });
    timer.start();
  }

  @Test
  public void datasetsAreCreatedChosenRenamedAndDeleted() throws Exception {
    open();
    JComboBox box = Applets.field(Applets.field(applet, "jDataPanel"), "jComboBoxDataset");
    // Three points go into the first dataset before "Neu" adds a second one, which becomes
    // selected (index 1) and starts out empty.
    Applets.clickInput(input, -0.2, 0.0, 0.3);
    Applets.click(applet, "Neu");
    assertEquals(2, box.getItemCount());
    assertEquals("Datensatz 1", box.getSelectedItem());
    assertEquals(1, data.getCurrentDataset());
    assertEquals(0, data.nrOfObjects());
    Applets.clickInput(input, 0.5, 0.6);
    Applets.click(applet, "Neu");
    assertEquals("Datensatz 2", box.getSelectedItem());

    // Selecting index 0 again must bring back the three points, already estimated.
    box.setSelectedIndex(0);
    assertEquals(0, data.getCurrentDataset());
    assertEquals(3, data.nrOfObjects());
    assertTrue(data.isEstimated());
    Dataset shown = data.getDataset();
    // The expected density at the mean is the peak of a normal density, 1 / sqrt(2 pi variance),
    // with the sample variance divided by n - 1 = 2.
    double mean = (shown.getObject(0).x() + shown.getObject(1).x() + shown.getObject(2).x()) / 3;
    double variance = 0.0;
    for (int i = 0; i < 3; i++) {
      variance += Math.pow(shown.getObject(i).x() - mean, 2) / 2;
    }
    Gaussian estimator = Applets.field(applet, "estimator");
    assertEquals(1 / Math.sqrt(2 * Math.PI * variance), estimator.density(new Obj(mean, 0.0, 0.0)),
        1e-9);

    answerDialog("Messung");
    Applets.click(applet, "Umbenennen");
    assertEquals("Messung", box.getItemAt(0));
    assertEquals("Messung", data.getDatasetTitle());

    // After the renamed first dataset is deleted, two datasets remain; the selection must match
    // the DataManager's current dataset, here "Datensatz 2".
    Applets.click(applet, "Aus Liste löschen");
    assertEquals(2, box.getItemCount());
    assertEquals(data.getCurrentDataset(), box.getSelectedIndex());
    assertEquals(data.getDatasetTitle(), box.getSelectedItem());
    assertEquals("Datensatz 2", box.getSelectedItem());

    // The first of these clicks leaves one dataset; the second is refused and reported in the
    // status line.
    Applets.click(applet, "Aus Liste löschen");
    Applets.click(applet, "Aus Liste löschen");
    assertEquals(1, data.nrOfDatasets());
    assertEquals(1, box.getItemCount());
    assertEquals("Letzter Datensatz kann nicht gelöscht werden", status());
  }

  @Test
  public void objectsAreAddedDeletedAndCleared() throws Exception {
    open();
    Applets.clickInput(input, -0.4, 0.0, 0.4);
    assertEquals(3, data.nrOfObjects());
    // A tolerance of 0.01 allows for rounding the click to a whole pixel.
    assertEquals(0.4, data.getDataset().getObject(2).x(), 0.01);

    // In delete mode, a press at 0.01 removes the middle object at 0.0, and the outer two keep
    // their order; the move comes before the press, as a real pointer's would.
    Applets.click(applet, "Löschen");
    Applets.input(input, MouseEvent.MOUSE_MOVED, 0.01);
    Applets.input(input, MouseEvent.MOUSE_PRESSED, 0.01);
    assertEquals(2, data.nrOfObjects());
    assertEquals(-0.4, data.getDataset().getObject(0).x(), 0.01);
    assertEquals(0.4, data.getDataset().getObject(1).x(), 0.01);
    // A press at 0.8 is far from both remaining objects and removes nothing.
    Applets.input(input, MouseEvent.MOUSE_MOVED, 0.8);
    Applets.input(input, MouseEvent.MOUSE_PRESSED, 0.8);
    assertEquals(2, data.nrOfObjects());

    Applets.click(applet, "Alle löschen");
    assertEquals(0, data.nrOfObjects());
    assertEquals("Alle Objekte wurden gelöscht", status());

    // Hoeher als breit: der Punkt erscheint dort, wo geklickt wurde.
    Applets.click(applet, "Hinzufügen");
    // The panel is made taller than wide (120 by 300) to check that a click at x = 95 is painted
    // at that same pixel in the color of class 1.
    input.setSize(120, 300);
    Insets ins = input.getInsets();
    int y = ins.top + (300 - ins.top - ins.bottom) / 2;
    Applets.mouse(input, MouseEvent.MOUSE_PRESSED, 95, y);
    BufferedImage image = new BufferedImage(120, 300, BufferedImage.TYPE_INT_RGB);
    input.paint(image.getGraphics());
    assertEquals(ColorTable.OBJ_COLOR_CLASS_1.getRGB(), image.getRGB(95, y));
  }

  @Test
  public void sofortAuswertenEstimatesEachChange() throws Exception {
    open();
    Applets.clickInput(input, -0.1, 0.2);
    assertTrue(data.isEstimated());
    Applets.click(applet, "Sofort auswerten");
    Applets.clickInput(input, 0.3);
    assertFalse(data.isEstimated());
    Applets.click(applet, "Start");
    assertTrue(data.isEstimated());
  }
}
