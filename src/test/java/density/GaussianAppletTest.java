/*
 * Checks that "Start" in the Gaussian applet draws the normal density given by the clicked points'
 * sample mean and sample variance. The test reads the output panel's private background array,
 * width and scale after painting it into an off-screen image. It then compares every 25th column
 * with the formula.
 */
package density;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class GaussianAppletTest {

  @Rule
  public TestRule edt = Applets.ON_EDT;

  @Test
  public void startDrawsNormalDensityOfThePoints() throws Exception {
    JGaussianApplet applet = Applets.open(JGaussianApplet.class);
    JInputPanel input = Applets.field(applet, "jGaussianInputPanel");
    Applets.clickInput(input, -0.3, -0.1, 0.0, 0.05, 0.4);
    Applets.click(applet, "Start");

    Dataset points = DataManager.getDataManager().getDataset();
    assertEquals(5, points.nrOfObjects());
    double mean = 0.0;
    for (int i = 0; i < 5; i++) {
      mean += points.getObject(i).x() / 5;
    }
    double variance = 0.0;
    for (int i = 0; i < 5; i++) {
      // Dividing by 4 = n - 1 gives the sample variance, which the applet is expected to use.
      variance += Math.pow(points.getObject(i).x() - mean, 2) / 4;
    }

    J1DOutputPanel output = Applets.field(applet, "jGaussianOutputPanel");
    // Painting into an off-screen image fills _background; before paint it is not read.
    output.paint(new BufferedImage(output.getWidth(), output.getHeight(),
        BufferedImage.TYPE_INT_RGB).getGraphics());
    double[] drawn = Applets.field(output, "_background");
    int width = Applets.field(output, "_width");
    double scale = Applets.field(output, "_scale");
    assertTrue(width > 100);
    for (int i = 0; i < width; i += 25) {
      // Column i maps to ((i + 1) - width / 2) / scale, where width / 2 is integer division: with
      // width 800 and scale 400, column 0 gives (1 - 400) / 400 = -0.9975.
      double x = ((i + 1) - width / 2) / scale;
      double expected = Math.exp(-0.5 * (x - mean) * (x - mean) / variance)
          / Math.sqrt(2 * Math.PI * variance);
      assertEquals(expected, drawn[i], 1e-9);
    }
  }
}
