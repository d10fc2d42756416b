package density;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class MoG2DAppletTest {

  @Rule
  public TestRule edt = Applets.ON_EDT;

  @Test
  public void startFindsOneMeanNearEachCluster() throws Exception {
    JMoG2DApplet applet = Applets.open(JMoG2DApplet.class);
    J2DMoGOutputPanel window = Applets.field(applet, "jMoGOutputPanel");
    Insets ins = window.getInsets();
    int w = window.getWidth() - ins.left - ins.right;
    int h = window.getHeight() - ins.top - ins.bottom;
    double[][] centres = { { -0.5, -0.5 }, { 0.5, -0.3 }, { 0.0, 0.55 } };
    Random random = new Random(7);
    for (double[] c : centres) {
      for (int i = 0; i < 20; i++) {
        double x = c[0] + 0.12 * random.nextGaussian();
        double y = c[1] + 0.12 * random.nextGaussian();
        Applets.mouse(window, MouseEvent.MOUSE_PRESSED, ins.left + (int) ((x + 1) * w / 2),
            ins.top + (int) ((y + 1) * h / 2));
      }
    }
    assertEquals(60, DataManager.getDataManager().nrOfObjects());
    Applets.click(applet, "Start");

    assertTrue(DataManager.getDataManager().isEstimated());
    MoG2D estimator = Applets.field(applet, "estimator");
    assertEquals(3, estimator.nrOfModes());
    for (double[] c : centres) {
      double nearest = Double.MAX_VALUE;
      for (int m = 0; m < 3; m++) {
        double[] mean = new double[2];
        estimator.getMean(m, mean);
        nearest = Math.min(nearest, Math.hypot(mean[0] - c[0], mean[1] - c[1]));
      }
      assertTrue("no mean near " + c[0] + "," + c[1] + ": " + nearest, nearest < 0.08);
    }
  }
}
