/*
 * Checks the Parzen window applets with a box kernel and with a Gaussian kernel against densities
 * computed directly from the clicked points. The window width or variance is typed into the
 * panel's field before "Start", and the estimator's density is compared on a grid of positions.
 * Other tests check the link between slider and field, clamping at both ends and the fallback to a
 * default.
 */
package density;

import static org.junit.Assert.assertEquals;

import java.util.Iterator;

import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class ParzenAppletTest {

  @Rule
  public TestRule edt = Applets.ON_EDT;

  @Test
  public void boxDensityCountsThePointsInTheBox() throws Exception {
    JParzenBoxApplet applet = Applets.open(JParzenBoxApplet.class);
    JInputPanel input = Applets.field(applet, "jParzenInputPanel");
    Applets.clickInput(input, -0.5, 0.0, 0.1, 0.2, 0.3, 0.7);
    JParzenBoxPanel panel = Applets.field(applet, "jParzenPanel");
    Applets.type(Applets.<JTextField>field(panel, "jTextField3"), "0.25");
    Applets.click(applet, "Start");

    ParzenWindowBox estimator = Applets.field(applet, "estimator");
    for (double at = -0.6; at < 0.8; at += 0.05) {
      int inBox = 0;
      for (Iterator it = DataManager.getDataManager().iterator(); it.hasNext();) {
        double x = ((Obj) it.next()).x();
        // The box is half-open, [at - 0.125, at + 0.125). Near at = 0.1 it holds 0.0, 0.1 and 0.2,
        // so the density is 3 / (6 * 0.25) = 2.0.
        if (x >= at - 0.125 && x < at + 0.125) {
          inBox++;
        }
      }
      assertEquals(inBox / (6 * 0.25), estimator.density(new Obj(at, 0.0, 0.0)), 1e-9);
    }
  }

  @Test
  public void boxSliderSetsTheField() throws Exception {
    JParzenBoxApplet applet = Applets.open(JParzenBoxApplet.class);
    JParzenBoxPanel panel = Applets.field(applet, "jParzenPanel");
    // The slider counts in thousandths of the width, so 800 gives "0.8".
    Applets.<JSlider>field(panel, "jSlider2").setValue(800);
    assertEquals("0.8", Applets.<JTextField>field(panel, "jTextField3").getText());
  }

  @Test
  public void gaussianKernelDensityUsesTheTypedVariance() throws Exception {
    JParzenGaussianApplet applet = Applets.open(JParzenGaussianApplet.class);
    JInputPanel input = Applets.field(applet, "jParzenInputPanel");
    Applets.clickInput(input, -0.5, 0.0, 0.1, 0.2, 0.3, 0.7);
    JParzenGaussianPanel panel = Applets.field(applet, "jParzenPanel");
    Applets.type(Applets.<JTextField>field(panel, "jTextField3"), "0.02");
    Applets.click(applet, "Start");

    ParzenWindowGaussian estimator = Applets.field(applet, "estimator");
    // The kernel counts only points within three standard deviations on either side: sqrt(0.02) is
    // about 0.141, so the window is about 0.849 wide.
    double window = 2 * 3 * Math.sqrt(0.02);
    for (double at = -0.6; at < 0.8; at += 0.05) {
      double sum = 0.0;
      for (Iterator it = DataManager.getDataManager().iterator(); it.hasNext();) {
        double x = ((Obj) it.next()).x();
        if (x >= at - window / 2 && x < at + window / 2) {
          sum += Math.exp(-0.5 * (x - at) * (x - at) / 0.02) / Math.sqrt(2 * Math.PI * 0.02);
        }
      }
      // The sum of kernel values is divided by the number of points, 6.
      assertEquals(sum / 6, estimator.density(new Obj(at, 0.0, 0.0)), 1e-9);
    }
  }

  @Test
  public void fieldsAreClampedAndANonNumberFallsBackToTheDefault() throws Exception {
    JParzenBoxPanel box = Applets.field(Applets.open(JParzenBoxApplet.class), "jParzenPanel");
    JTextField width = Applets.field(box, "jTextField3");
    JSlider widthSlider = Applets.field(box, "jSlider2");
    // The box width is clamped to [0.001, 2.0], with the slider at 2000 for 2.0, and a non-number
    // resets it to 0.3, with the slider at 300.
    Applets.type(width, "5");
    assertEquals("2.0", width.getText());
    assertEquals(2000, widthSlider.getValue());
    Applets.type(width, "-1");
    assertEquals("0.001", width.getText());
    Applets.type(width, "breit");
    assertEquals("0.3", width.getText());
    assertEquals(300, widthSlider.getValue());

    JParzenGaussianPanel gauss =
        Applets.field(Applets.open(JParzenGaussianApplet.class), "jParzenPanel");
    JTextField variance = Applets.field(gauss, "jTextField3");
    JSlider varianceSlider = Applets.field(gauss, "jSlider2");
    // The slider is moved to 2000 first, so the later fallback must bring it back to 100.
    varianceSlider.setValue(2000);
    // The variance is clamped to [1.0E-4, 0.5], shown in Double.toString form, and a non-number
    // falls back to 0.01.
    Applets.type(variance, "0.9");
    assertEquals("0.5", variance.getText());
    Applets.type(variance, "0");
    assertEquals("1.0E-4", variance.getText());
    Applets.type(variance, "eng");
    assertEquals("0.01", variance.getText());
    assertEquals(100, varianceSlider.getValue());
  }
}
