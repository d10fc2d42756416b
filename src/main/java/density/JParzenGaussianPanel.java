/*
 * Lets the user set the kernel variance of a Parzen-window estimator with a Gaussian kernel,
 * through a slider and a text field, and start the estimate. The slider works in units of 1/10000,
 * so its range 0..2000 covers variances 0 to 0.2, while the text field accepts values clamped to
 * 0.0001..0.5. startEstimation reads the text field, passes the clamped value to the estimator and
 * asks the shared DataManager to run the estimate. When immediate evaluation is on, slider drags,
 * text entry and data-change callbacks each rerun the estimate; otherwise only the Start button
 * does.
 */
package density;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class JParzenGaussianPanel extends javax.swing.JPanel 
			implements DataObserver,
			MultiSliderPanel {

 public JParzenGaussianPanel(ParzenWindowGaussian estimator)
 {
   // The estimator is registered with the shared DataManager before the widgets exist, so the
   // estimate() calls made later from this panel act on it.
   _estimator = estimator;
   DataManager.getDataManager().setEstimator(_estimator);

   initComponents();


   // Inserts the first hint at offset 0 of the still empty help area, ahead of any hints appended
   // later.
   jTextArea1.replaceRange("Fügen Sie im Eingabefenster neue Objekte zum Datensatz hinzu.\n\n",0,0);

     // Label table keyed by raw slider positions; each key is the variance times 10000, e.g. 500
     // shows as 0.05.
     Hashtable h = new Hashtable();
     h.put(new Integer(0), new JLabel("0.0"));
     h.put(new Integer(500), new JLabel("0.05"));
     h.put(new Integer(1000), new JLabel("0.1"));
     h.put(new Integer(1500), new JLabel("0.15"));
     h.put(new Integer(2000), new JLabel("0.2"));

   // The labels are separate components and need their own font; the slider's own font is set to
   // size 8 in initComponents.
   for (Enumeration e = h.elements(); e.hasMoreElements();)
        ((JLabel)e.nextElement()).setFont(new Font("Dialog", 0, 12));

   jSlider2.setLabelTable(h);
   jSlider2.setPaintLabels(true);

   // Slider moves reach the panel through this listener as well as through the drag handler
   // registered in initComponents.
   _sliderListener = new MultiSliderListener(this);
   jSlider2.addChangeListener(_sliderListener);


 }

 /**
  * Builds the layout: jPanel4 holds the Start button in row 0, a separator in row 1 and the
  * variance row (label, slider, text field) in row 2, and jPanel5 below it holds the read-only
  * help text.
  */
 private void initComponents() {
  java.awt.GridBagConstraints gridBagConstraints;

  jPanel4 = new javax.swing.JPanel();
  jButton1 = new javax.swing.JButton();
  jPanel7 = new javax.swing.JPanel();
  jLabel2 = new javax.swing.JLabel();
  jSlider2 = new javax.swing.JSlider();
  jTextField3 = new javax.swing.JTextField();
  jSeparator1 = new javax.swing.JSeparator();
  jPanel5 = new javax.swing.JPanel();
  jTextArea1 = new javax.swing.JTextArea();

  setLayout(new java.awt.GridBagLayout());

  setBorder(new javax.swing.border.TitledBorder("Parzen-Window mit Gauss-Kernel"));
  setBackground(java.awt.Color.white);
  setPreferredSize(new java.awt.Dimension(334, 323));
  setName("Normalverteilungs-Dichteschätzung");
  setMinimumSize(new java.awt.Dimension(230, 191));
  jPanel4.setLayout(new java.awt.GridBagLayout());

  jPanel4.setBackground(java.awt.Color.white);
  jButton1.setToolTipText("Dichteschätzung starten");
  jButton1.setText("Start");
  jButton1.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jButtonStartActionPerformed(evt);
   }
  }
  );

  gridBagConstraints = new java.awt.GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 0;
  gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
  jPanel4.add(jButton1, gridBagConstraints);

  jPanel7.setLayout(new java.awt.GridBagLayout());

  jPanel7.setBackground(java.awt.Color.white);
  jPanel7.setPreferredSize(new java.awt.Dimension(309, 39));
  jPanel7.setMinimumSize(new java.awt.Dimension(137, 39));
  jLabel2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
  jLabel2.setText("Varianz:");
  jLabel2.setToolTipText("Legt die Varianz für die Schätzung fest");
  jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
  gridBagConstraints = new java.awt.GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 0;
  gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 4);
  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
  jPanel7.add(jLabel2, gridBagConstraints);

  jSlider2.setMinorTickSpacing(500);
  jSlider2.setPaintLabels(true);
  jSlider2.setPaintTicks(true);
  jSlider2.setMajorTickSpacing(1000);
  jSlider2.setToolTipText("Legt die Varianz für die Schätzung fest");
  jSlider2.setMaximum(2000);
  jSlider2.setBackground(java.awt.Color.white);
  // Position 100 is 100/10000 = 0.01, the same variance the text field starts with.
  jSlider2.setValue(100);
  jSlider2.setFont(new java.awt.Font("Dialog", 0, 8));
  jSlider2.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
   public void mouseDragged(java.awt.event.MouseEvent evt) {
    jSlider2MouseDragged(evt);
   }
  }
  );

  gridBagConstraints = new java.awt.GridBagConstraints();
  gridBagConstraints.gridx = 1;
  gridBagConstraints.gridy = 0;
  gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
  gridBagConstraints.weightx = 1.0;
  jPanel7.add(jSlider2, gridBagConstraints);

  jTextField3.setToolTipText("Legt die Varianz für die Schätzung fest");
  jTextField3.setText("0.01");
  jTextField3.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    jTextField3ActionPerformed(evt);
   }
  }
  );

  gridBagConstraints = new java.awt.GridBagConstraints();
  gridBagConstraints.gridx = 2;
  gridBagConstraints.gridy = 0;
  gridBagConstraints.ipadx = 50;
  gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 4);
  gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
  jPanel7.add(jTextField3, gridBagConstraints);

  gridBagConstraints = new java.awt.GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 2;
  gridBagConstraints.gridwidth = 2;
  gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
  gridBagConstraints.ipadx = 15;
  gridBagConstraints.ipady = 15;
  gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
  gridBagConstraints.weightx = 1.0;
  jPanel4.add(jPanel7, gridBagConstraints);

  gridBagConstraints = new java.awt.GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 1;
  gridBagConstraints.gridwidth = 2;
  gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
  gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 4);
  jPanel4.add(jSeparator1, gridBagConstraints);

  gridBagConstraints = new java.awt.GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 0;
  gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
  gridBagConstraints.weightx = 1.0;
  add(jPanel4, gridBagConstraints);

  jPanel5.setLayout(new java.awt.GridBagLayout());

  jPanel5.setBorder(new javax.swing.border.TitledBorder("Bedienungshinweise"));
  jPanel5.setBackground(java.awt.Color.white);
  jTextArea1.setWrapStyleWord(true);
  jTextArea1.setLineWrap(true);
  jTextArea1.setEditable(false);
  jTextArea1.setRows(11);
  jTextArea1.setForeground(new java.awt.Color(102, 102, 153));
  jTextArea1.setMaximumSize(jPanel5.getSize());
  gridBagConstraints = new java.awt.GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 0;
  gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
  gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
  gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
  gridBagConstraints.weightx = 1.0;
  gridBagConstraints.weighty = 1.0;
  jPanel5.add(jTextArea1, gridBagConstraints);

  gridBagConstraints = new java.awt.GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 1;
  gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
  gridBagConstraints.weightx = 1.0;
  gridBagConstraints.weighty = 1.0;
  add(jPanel5, gridBagConstraints);

 }

 /**
  * In immediate mode the text field and the estimate follow the slider while it is dragged,
  * without waiting for release.
  */
 final void jSlider2MouseDragged (MouseEvent evt) {
   if (_atOnceEvaluation)
     SliderChanged(jSlider2, jSlider2.getValue());
 }

 /**
  * Parses the typed variance, clamps it to 0.0001..0.5, writes the clamped form back and moves the
  * slider to value*10000; e.g. "0.7" becomes 0.5 and position 5000, which the slider limits to its
  * maximum 2000. If the text is not a number it stays as typed and the slider goes to 100, the
  * 0.01 default.
  */
 private void jTextField3ActionPerformed(ActionEvent evt) {
   String breite = jTextField3.getText();
   double value = 0.01;
   try
   {
     Double d = new Double(breite);
     value = d.doubleValue();
     if (value <= 0.0) value = 0.0001;
     if (value > 0.5) value = 0.5;
     jTextField3.setText(""+value);
   }
   catch (NumberFormatException e1)
     {
     }
   // setValue notifies the slider's change listeners when the position actually changes.
   jSlider2.setValue((int)(value * 10000.0));

   if (_atOnceEvaluation)
     startEstimation();
 }

 private void jButtonStartActionPerformed(ActionEvent evt) {
   startEstimation();
 }


 /**
  * Each data callback below reruns the estimate only in immediate mode; otherwise the user must
  * press Start.
  */
 public void DataDatasetsChanged(int action, int datasetNr) {
    if (_atOnceEvaluation) startEstimation();
   }

  public void DataObjectAdded(Obj o) {
    if (_atOnceEvaluation) startEstimation();
    // The hint to press Start is given only when the count is exactly two, so later additions do
    // not repeat it.
    if (DataManager.getDataManager().nrOfObjects() == 2)
      DataManager.getDataManager().printHelp("Beginnen Sie die Dichteschätzung durch Klicken auf Start.",true);
    }

  public void DataAllObjectsRemoved() {
   }

   public void DataObjectRemoved(Obj o) {
    if (_atOnceEvaluation) startEstimation();
   }

  public void DataCurrentDatasetChanged(int index) {
    if (_atOnceEvaluation) startEstimation();
   }

  public void DataActionChanged(int action) {
   }

  public void printMessage(String message) {
   }

  /**
   * Stores the immediate-evaluation option and, when it is switched on, runs one estimate at once
   * so the result matches the current data.
   */
  public void OptionChanged(boolean evaluateAtOnce)
    {
       _atOnceEvaluation = evaluateAtOnce;
      if (_atOnceEvaluation) startEstimation();
    }

  /**
   * Starts off, so until OptionChanged switches it on only the Start button triggers an estimate.
   */
  private boolean _atOnceEvaluation = false;

  /**
   * Applies the variance from the text field, then runs the estimate between two status messages.
   * Values are clamped as in the text-field handler; e.g. "0" becomes 0.0001. When the text does
   * not parse, the estimator keeps its previous variance and the estimate still runs.
   */
  private void startEstimation()
  {
     String breite = jTextField3.getText();
    try
    {
      Double d = new Double(breite);
      double value = d.doubleValue();
      if (value <= 0.0) value = 0.0001;
      if (value > 0.5) value = 0.5;
        jTextField3.setText(""+value);
      
      _estimator.variance(value);
    }
    catch (NumberFormatException e)
    {
    }

    DataManager.getDataManager().printStatus("Schätzung läuft...");
    DataManager.getDataManager().estimate();
    DataManager.getDataManager().printStatus("Schätzung beendet");
  }

  /**
   * Appends the text when add is true, otherwise replaces the whole help area; either way two line
   * breaks follow it to separate hints.
   */
  public void printHelp(String text, boolean add) {
    text += "\n\n";
    if (add == true) {
      jTextArea1.append(text);
    }
    else {
      String old = jTextArea1.getText();
      jTextArea1.replaceRange(text, 0, old.length());
    }
 }

 /**
  * Converts a slider position to a variance by dividing by 10000, e.g. 1500 gives 0.15; position 0
  * is raised to 0.0001 so the variance is never zero. Only the text field is updated here;
  * startEstimation reads the value back from it.
  */
 public void SliderChanged(JSlider slider, int value)
 {
    double val = value/10000.0;
   if (val == 0.0) val = 0.0001;
   jTextField3.setText(""+val);
   if (_atOnceEvaluation) startEstimation();
 }
   private JPanel jPanel4;
   private JButton jButton1;
   private JPanel jPanel7;
   private JLabel jLabel2;
   private JSlider jSlider2;
   private JTextField jTextField3;
   private JSeparator jSeparator1;
   private JPanel jPanel5;
   private JTextArea jTextArea1;
   private ParzenWindowGaussian _estimator;

  private MultiSliderListener _sliderListener;
}
