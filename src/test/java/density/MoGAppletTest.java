/*
 * Checks the one-dimensional mixture of Gaussians applet through its panel. The mode count is
 * typed into the panel's field before any points are clicked. The tests cover: means that settle
 * at two well-separated clusters; stepwise "Weiter" clicks that reach the same result as "Start";
 * the message shown when there are fewer points than modes; and clamping of the mode count
 * together with its slider.
 */
package density;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class MoGAppletTest {

  @Rule
  public TestRule edt = Applets.ON_EDT;

  private JMoGApplet applet;
  private J2DMoGPanel panel;
  private MoG estimator;

  private void open(int modes) throws Exception {
    applet = Applets.open(JMoGApplet.class);
    panel = Applets.field(applet, "jMoGPanel");
    estimator = Applets.field(applet, "estimator");
    // The mode count is typed and confirmed as if the user pressed Enter.
    Applets.type(Applets.<JTextField>field(panel, "jTextField1"), "" + modes);
  }

  private void clickCluster(Random random, int n, double mean, double spread) throws Exception {
    JInputPanel input = Applets.field(applet, "jMoGInputPanel");
    for (int i = 0; i < n; i++) {
      // Every sample is clamped to [-0.5, 0.5] before it is clicked.
      Applets.clickInput(input, Math.max(-0.5, Math.min(0.5, mean + spread * random.nextGaussian())));
    }
  }

  /**
   * Sorting makes the comparison independent of which mode ended up at which cluster; only modes 0
   * and 1 are read, so this suits tests with two modes.
   */
  private double[] sortedMeans() {
    double[] means = { estimator.getMean(0), estimator.getMean(1) };
    Arrays.sort(means);
    return means;
  }

  @Test
  public void startPutsTheMeansAtTheClusters() throws Exception {
    open(2);
    Random random = new Random(3);
    clickCluster(random, 10, -0.3, 0.04);
    clickCluster(random, 10, 0.3, 0.04);
    double[] clusterMeans = new double[2];
    Dataset points = DataManager.getDataManager().getDataset();
    for (int i = 0; i < 20; i++) {
      // i / 10 puts the first ten points into cluster 0 and the next ten into cluster 1.
      clusterMeans[i / 10] += points.getObject(i).x() / 10;
    }

    Applets.click(applet, "Start");
    assertTrue(DataManager.getDataManager().isEstimated());
    // Tight, well-separated clusters let each mean match its cluster's average to within 1e-6, and
    // a second "Start" must give the same result again.
    assertArrayEquals(clusterMeans, sortedMeans(), 1e-6);
    Applets.click(applet, "Start");
    assertArrayEquals(clusterMeans, sortedMeans(), 1e-6);
  }

  @Test
  public void weiterStepsUntilWhatStartGives() throws Exception {
    open(2);
    // overlapping clusters: no responsibility saturates, EM needs many steps
    Random random = new Random(2);
    clickCluster(random, 60, -0.2, 0.13);
    clickCluster(random, 60, 0.15, 0.13);
    Applets.click(applet, "Start");
    double[] started = sortedMeans();

    // "Weiter" must stay disabled until "Schrittweise" is chosen. Stepping starts exactly at the
    // initial mean, each of the first five steps moves the lower mean, and 2000 more steps must
    // reach the means "Start" found.
    JButton weiter = Applets.field(panel, "jButtonContinue");
    assertFalse(weiter.isEnabled());
    Applets.click(applet, "Schrittweise");
    assertTrue(weiter.isEnabled());
    assertEquals(estimator.getInitMean(0), estimator.getMean(0), 0.0);
    double[] before = sortedMeans();
    for (int i = 0; i < 5; i++) {
      weiter.doClick(0);
      assertNotEquals(before[0], sortedMeans()[0], 1e-12);
      before = sortedMeans();
    }
    for (int i = 0; i < 2000; i++) {
      weiter.doClick(0);
    }
    assertArrayEquals(started, sortedMeans(), 1e-6);
  }

  @Test
  public void fewerObjectsThanModesLeavesTheEstimateUndone() throws Exception {
    // Three modes but only two points: the estimate must not run and the panel shows the message
    // instead.
    open(3);
    Applets.clickInput(Applets.field(applet, "jMoGInputPanel"), -0.2, 0.3);
    Applets.click(applet, "Start");
    assertFalse(DataManager.getDataManager().isEstimated());
    assertEquals("Zur Schätzung müssen mindestens so viele Objekte wie Moden vorhanden sein.\n\n",
        Applets.<JTextArea>field(panel, "jTextArea1").getText());
  }

  @Test
  public void modenzahlIsClampedAndTheSliderFollows() throws Exception {
    open(3);
    JTextField modes = Applets.field(panel, "jTextField1");
    JSlider slider = Applets.field(panel, "jSlider2");
    // The count is clamped to the range 2 to 5, and the slider follows. A non-number gives 3, not
    // the previous value of 2, and moving the slider rewrites the field.
    Applets.type(modes, "9");
    assertEquals("5", modes.getText());
    assertEquals(5, slider.getValue());
    Applets.type(modes, "1");
    assertEquals("2", modes.getText());
    assertEquals(2, slider.getValue());
    Applets.type(modes, "viele");
    assertEquals("3", modes.getText());
    assertEquals(3, slider.getValue());
    slider.setValue(4);
    assertEquals("4", modes.getText());
  }
}
