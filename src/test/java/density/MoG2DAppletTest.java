/*
 * Checks the two-dimensional mixture of Gaussians applet on three clusters drawn with a fixed
 * seed. The points are clicked into the output panel, and "Start" must estimate three modes with
 * one mean within 0.08 of each cluster centre. A grid sum then checks that the density integrates
 * to about 1, and that each cluster's share matches its share of the points. Finally, the
 * DataManager's density method is checked when it fills only part of a dataset and when it fills
 * all of it.
 */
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
    // Streuung 0.2: die Determinanten bleiben ueber der Untergrenze, die E setzt.
    int[] counts = { 30, 10, 20 };
    // A fixed seed makes the clicked points, and so the estimate, the same on every run.
    Random random = new Random(7);
    for (int k = 0; k < 3; k++) {
      for (int i = 0; i < counts[k]; i++) {
        double x = centres[k][0] + 0.2 * random.nextGaussian();
        double y = centres[k][1] + 0.2 * random.nextGaussian();
        // The range [-1, 1] is mapped onto the panel's inner size: x = -0.5 with w = 600 gives
        // pixel 150 past the left inset.
        Applets.mouse(window, MouseEvent.MOUSE_PRESSED, ins.left + (int) ((x + 1) * w / 2),
            ins.top + (int) ((y + 1) * h / 2));
      }
    }
    assertEquals(60, DataManager.getDataManager().nrOfObjects());
    Applets.click(applet, "Start");

    assertTrue(DataManager.getDataManager().isEstimated());
    MoG2D estimator = Applets.field(applet, "estimator");
    // The applet is expected to use three modes by default.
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

    // Die Dichte ist die Mischung: jede Mode traegt den Anteil ihrer Objekte bei.
    double total = 0.0;
    double[] mass = new double[3];
    // Each grid cell covers 0.01 by 0.01 = 1e-4, so summing density times 1e-4 over [-2, 2)
    // squared approximates the integral. Each cell's mass goes to the nearest centre: for example,
    // 30 of 60 points should give about 0.5.
    for (double x = -2; x < 2; x += 0.01) {
      for (double y = -2; y < 2; y += 0.01) {
        double p = estimator.density(new Obj(x, y, 0.0)) * 1e-4;
        total += p;
        int nearest = 0;
        for (int k = 1; k < 3; k++) {
          if (Math.hypot(x - centres[k][0], y - centres[k][1])
              < Math.hypot(x - centres[nearest][0], y - centres[nearest][1])) {
            nearest = k;
          }
        }
        mass[nearest] += p;
      }
    }
    assertEquals(1.0, total, 0.01);
    for (int k = 0; k < 3; k++) {
      assertEquals(counts[k] / 60.0, mass[k], 0.03);
    }

    Dataset probe = new Dataset(0);
    probe.add(new Obj(-0.5, -0.5, 0.0));
    probe.add(new Obj(0.5, -0.3, 0.0));
    // With the count 1, only the first probe object must get a density; the second keeps 0.0 until
    // the call without a count fills it.
    DataManager.getDataManager().density(probe, 1);
    assertEquals(estimator.density(new Obj(-0.5, -0.5, 0.0)), probe.getObject(0).density(), 1e-12);
    assertEquals(0.0, probe.getObject(1).density(), 0.0);
    DataManager.getDataManager().density(probe);
    assertEquals(estimator.density(new Obj(0.5, -0.3, 0.0)), probe.getObject(1).density(), 1e-12);
  }
}
