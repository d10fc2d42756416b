/*
 * Swing panel that drives the estimation of a mixture of densities for 2-dimensional objects
 * through the shared MultiModeEstimator and the DataManager singleton. The user picks a mode count
 * from 2 to 5 with a slider or a text field and starts a full run (Start), a stepwise run
 * (Schrittweise) or the next step of that run (Weiter). The text field holds the authoritative
 * mode count: every path ends in startEstimation, which reads it, clamps it, writes it back and
 * hands it to the estimator before estimating. As a DataObserver the panel disables Weiter on most
 * data callbacks and, while immediate evaluation is switched on, re-runs the estimation after each
 * change.
 */
package density;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

// ******************************************************************
// ***                        J2DMoGPanel                         ***
// ******************************************************************
/** Graphische Bedienungsoberflaeche fuer
 * die Schaetzung einer Mischung von Dichtefunktionen
 * fuer 2-dimensionale Objekte.
 */
public class J2DMoGPanel extends JPanel implements DataObserver, MultiSliderPanel {
    
    private JPanel jPanel4;
    private JButton jButton1;
    private JPanel jPanel3;
    private JLabel jLabelNrOfModes;
    private JSlider jSlider2;
    /**
     * The slider and this field show the same mode count; each handler that changes one writes the
     * other so they stay in step.
     */
    private JTextField jTextField1;
    private JButton jButtonStepwise;
    private JButton jButtonContinue;
    private JSeparator jSeparator1;
    private JPanel jPanel5;
    private JTextArea jTextArea1;
    
    // ===================================================
    // Data Member
    
    private MultiModeEstimator _estimator;
    
    /**
     * The estimator is registered with the DataManager before the components exist. The slider
     * listener and the first help text come after initComponents, because jSlider2 and jTextArea1
     * are still null before it runs.
     */
    public J2DMoGPanel(MultiModeEstimator estimator) {
        _estimator = estimator;
        DataManager.getDataManager().setEstimator(estimator);
        initComponents();
        _sliderListener = new MultiSliderListener(this);
        jSlider2.addChangeListener(_sliderListener);
        printHelp("Fügen Sie im Eingabefenster neue Objekte zum Datensatz hinzu.",false);
    }
    
    /**
     * Builds a nested GridBag layout. jPanel4 holds Start at row 0, Schrittweise and Weiter at row
     * 1, a separator at row 2 and jPanel3 (label, slider, text field) at row 3. jPanel5 with the
     * help text sits below jPanel4 and takes the extra vertical space.
     */
    private void initComponents() //GEN-BEGIN:initComponents
    {
        jPanel4 = new JPanel();
        jButton1 = new JButton();
        jPanel3 = new JPanel();
        jLabelNrOfModes = new JLabel();
        jSlider2 = new JSlider();
        jTextField1 = new JTextField();
        jButtonStepwise = new JButton();
        jButtonContinue = new JButton();
        jSeparator1 = new JSeparator();
        jPanel5 = new JPanel();
        jTextArea1 = new JTextArea();
        setLayout(new GridBagLayout());
        setBorder(new TitledBorder("Normalverteilungsschätzung"));
        setBackground(Color.white);
        setName("Normalverteilungs-Dichteschätzung");
        jPanel4.setLayout(new GridBagLayout());
        jPanel4.setBackground(Color.white);
        jButton1.setToolTipText("Startet die Normalverteilungsschätzung");
        jButton1.setText("Start");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStartActionPerformed(evt);
            }
        });
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0; gbc.gridy = 0;
        gbc.insets = new Insets(10,10,0,0);
        gbc.anchor = GridBagConstraints.WEST;
        jPanel4.add(jButton1, gbc);
        jPanel3.setLayout(new GridBagLayout());
        jPanel3.setBackground(Color.white);
        jLabelNrOfModes.setVerticalAlignment(SwingConstants.TOP);
        jLabelNrOfModes.setText("Modenzahl:");
        jLabelNrOfModes.setToolTipText("Legt die Modenzahl für die Schätzung fest");
        jLabelNrOfModes.setFont(new Font("Dialog", 0, 12));
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = 0; gbc1.gridy = 0;
        gbc1.insets = new Insets(0,4,0,4);
        gbc1.anchor = GridBagConstraints.WEST;
        jPanel3.add(jLabelNrOfModes, gbc1);
        jSlider2.setSnapToTicks(true);
        jSlider2.setMinorTickSpacing(1);
        jSlider2.setPaintLabels(true);
        jSlider2.setPaintTicks(true);
        // The range 2 to 5 matches the clamping in every handler. With major spacing 3 starting at
        // 2, labels appear only at 2 and 5.
        jSlider2.setMinimum(2);
        jSlider2.setMajorTickSpacing(3);
        jSlider2.setToolTipText("Legt die Modenzahl für die Schätzung fest");
        jSlider2.setMaximum(5);
        jSlider2.setBackground(Color.white);
        // Starts at 3 to agree with the text field's initial "3" and the fallback of 3 used when
        // the field can't be parsed.
        jSlider2.setValue(3);
        jSlider2.setFont(new Font("Dialog", 0, 8));
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 1; gbc2.gridy = 0;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.weightx = 1.0;
        jPanel3.add(jSlider2, gbc2);
        jTextField1.setToolTipText("Legt die Modenzahl für die Schätzung fest");
        jTextField1.setText("3");
        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });
        GridBagConstraints gbc3 = new GridBagConstraints();
        gbc3.gridx = 2; gbc3.gridy = 0;
        gbc3.ipadx = 5;
        gbc3.insets = new Insets(0,8,0,4);
        gbc3.anchor = GridBagConstraints.WEST;
        jPanel3.add(jTextField1, gbc3);
        GridBagConstraints gbc4 = new GridBagConstraints();
        gbc4.gridx = 0; gbc4.gridy = 3;
        gbc4.gridwidth = 2;
        gbc4.fill = GridBagConstraints.HORIZONTAL;
        gbc4.ipadx = 15;
        gbc4.ipady = 15;
        gbc4.anchor = GridBagConstraints.WEST;
        jPanel4.add(jPanel3, gbc4);
        jButtonStepwise.setToolTipText("Schrittweise Ausführung starten");
        jButtonStepwise.setText("Schrittweise");
        jButtonStepwise.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStepwiseActionPerformed(evt);
            }
        });
        GridBagConstraints gbc5 = new GridBagConstraints();
        gbc5.gridx = 0; gbc5.gridy = 1;
        gbc5.insets = new Insets(10,10,0,0);
        gbc5.anchor = GridBagConstraints.WEST;
        jPanel4.add(jButtonStepwise, gbc5);
        jButtonContinue.setToolTipText("Schrittweise Ausführung fortsetzen");
        jButtonContinue.setText("Weiter");
        // Weiter stays disabled until startEstimation runs a stepwise estimation.
        jButtonContinue.setEnabled(false);
        jButtonContinue.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonContinueActionPerformed(evt);
            }
        });
        GridBagConstraints gbc6 = new GridBagConstraints();
        gbc6.gridx = 1; gbc6.gridy = 1;
        gbc6.insets = new Insets(10,10,0,0);
        gbc6.anchor = GridBagConstraints.WEST;
        gbc6.weightx = 1.0;
        jPanel4.add(jButtonContinue, gbc6);
        GridBagConstraints gbc7 = new GridBagConstraints();
        gbc7.gridx = 0; gbc7.gridy = 2;
        gbc7.gridwidth = 2;
        gbc7.fill = GridBagConstraints.HORIZONTAL;
        gbc7.insets = new Insets(4,4,0,4);
        jPanel4.add(jSeparator1, gbc7);
        GridBagConstraints gbc8 = new GridBagConstraints();
        gbc8.gridx = 0; gbc8.gridy = 0;
        gbc8.fill = GridBagConstraints.BOTH;
        gbc8.weightx = 1.0;
        add(jPanel4, gbc8);
        jPanel5.setLayout(new GridBagLayout());
        jPanel5.setBorder(new TitledBorder("Bedienungshinweise"));
        jPanel5.setBackground(Color.white);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setLineWrap(true);
        jTextArea1.setEditable(false);
        jTextArea1.setRows(11);
        jTextArea1.setForeground(new Color(102,102,153));
        jTextArea1.setMaximumSize(jPanel5.getSize());
        GridBagConstraints gbc9 = new GridBagConstraints();
        gbc9.gridx = 0; gbc9.gridy = 0;
        gbc9.fill = GridBagConstraints.BOTH;
        gbc9.insets = new Insets(5,0,5,0);
        gbc9.anchor = GridBagConstraints.NORTHWEST;
        gbc9.weightx = 1.0;
        gbc9.weighty = 1.0;
        jPanel5.add(jTextArea1, gbc9);
        GridBagConstraints gbc10 = new GridBagConstraints();
        gbc10.gridx = 0; gbc10.gridy = 1;
        gbc10.fill = GridBagConstraints.BOTH;
        gbc10.weightx = 1.0;
        gbc10.weighty = 1.0;
        add(jPanel5, gbc10);
    }//GEN-END:initComponents
    
    /**
     * Parses the typed count and clamps it to 2..5, keeping 3 when the text isn't a number, e.g.
     * "9" gives 5 and "abc" gives 3. If the slider change is reported back to SliderChanged, that
     * method finds the text already equal to the value and does nothing, so there is no second
     * estimation.
     */
    private void jTextField1ActionPerformed(ActionEvent evt) //GEN-FIRST:event_jTextField1ActionPerformed
    {
        String str = jTextField1.getText();
        int nrOfModes = 3;
        try {
            nrOfModes = Integer.parseInt(str);
            if (nrOfModes < 2)
                nrOfModes = 2;
            if (nrOfModes > 5)
                nrOfModes = 5;
        } catch (NumberFormatException ex) {
        }
        // Writes the normalized value back so the field never shows an out-of-range or unparsable
        // count.
        jTextField1.setText("" + nrOfModes);
        jSlider2.setValue(nrOfModes);
        if (_atOnceEvaluation) {
            startEstimation(true, false);
        }
    }//GEN-LAST:event_jTextField1ActionPerformed
    
    /**
     * Continues a stepwise run. A count typed since the run began is discarded: e.g. estimator at
     * 3, field showing 4, the field is reset to 3, so startEstimation passes the estimator its
     * current count.
     */
    private void jButtonContinueActionPerformed(ActionEvent evt) //GEN-FIRST:event_jButtonContinueActionPerformed
    {
        String str = jTextField1.getText();
        
        try {
            int nr = Integer.parseInt(str);
            if (nr != _estimator.nrOfModes()) // an estimator angepasst
                jTextField1.setText("" + _estimator.nrOfModes());
            
        } catch (NumberFormatException ex) {
            jTextField1.setText("" + _estimator.nrOfModes());
        }
        
        // stepwiseInit is false, so the estimator's stepwise flag set by Schrittweise is left
        // unchanged; stepwise true keeps Weiter enabled for the next step.
        startEstimation(false, true);
    }//GEN-LAST:event_jButtonContinueActionPerformed
    
    private void jButtonStepwiseActionPerformed(ActionEvent evt) //GEN-FIRST:event_jButtonStepwiseActionPerformed
    {
        // Switches the estimator into stepwise mode and performs the first estimation before the
        // help text is replaced with the hint for Weiter.
        startEstimation(true, true);
        DataManager.getDataManager().printHelp("Klicken Sie auf 'Weiter' um mit der schrittweisen Schätzung fortzufahren.",false);
    }//GEN-LAST:event_jButtonStepwiseActionPerformed
    
    private void jButtonStartActionPerformed(ActionEvent evt) //GEN-FIRST:event_jButtonStartActionPerformed
    {
        // The first call replaces the help text and the next two append to it. If startEstimation
        // then finds too few objects, its own help message replaces these lines.
        DataManager.getDataManager().printHelp("Fügen Sie im Eingabefenster neue Objekte zum Datensatz hinzu.",false);
        DataManager.getDataManager().printHelp("Starten Sie die Dichteschätzung durch Klicken auf 'Start'.",true);
        DataManager.getDataManager().printHelp("Um die einzelnen Schritte der Schätzung sehen zu können, klicken Sie auf 'Schrittweise'.",true);
        // stepwiseInit true with stepwise false turns off stepwise mode and leaves Weiter
        // disabled.
        startEstimation(true, false);
    }//GEN-LAST:event_jButtonStartActionPerformed
    
    
    // ==================================================
    
    public void DataDatasetsChanged(int action, int datasetNr) {
        // A stepwise run can't continue on changed data, so Weiter is disabled before any
        // re-estimation.
        jButtonContinue.setEnabled(false);
        if (_atOnceEvaluation) {
            startEstimation(true, false);
        }
    }
    
    public void DataObjectAdded(Obj obj) {
        // Same handling as the other data callbacks; the help text update below runs whether or
        // not an estimation happened.
        jButtonContinue.setEnabled(false);
        if (_atOnceEvaluation) {
            startEstimation(true, false);
        }
        
        String str = jTextField1.getText();
        // The fallback here is 5, not 3, so an unparsable field makes the help text wait for at
        // least 5 objects.
        int nrOfModes = 5;
        try {
            nrOfModes = Integer.parseInt(str);
        } catch (NumberFormatException ex) {
        }
        // Same threshold as startEstimation: more than nrOfModes - 1 objects means at least
        // nrOfModes, e.g. 3 modes needs 3 objects.
        if (DataManager.getDataManager().nrOfObjects() > nrOfModes - 1) {
            DataManager.getDataManager().printHelp("Fügen Sie im Eingabefenster neue Objekte zum Datensatz hinzu.",false);
            DataManager.getDataManager().printHelp("Starten Sie die Dichteschätzung durch Klicken auf 'Start'.",true);
            DataManager.getDataManager().printHelp("Um die einzelnen Schritte der Schätzung sehen zu können, klicken Sie auf 'Schrittweise'.",true);
        }
    }
    
    public void DataAllObjectsRemoved() {
        // Only disables Weiter; no estimation is attempted on an empty data set.
        jButtonContinue.setEnabled(false);
    }
    
    public void DataObjectRemoved(Obj obj) {
        jButtonContinue.setEnabled(false);
        if (_atOnceEvaluation) {
            startEstimation(true, false);
        }
    }
    
    public void DataCurrentDatasetChanged(int num) {
        jButtonContinue.setEnabled(false);
        if (_atOnceEvaluation) {
            startEstimation(true, false);
        }
    }
    
    /**
     * These two observer callbacks are intentionally empty.
     */
    public void DataActionChanged(int action) { }
    
    public void printMessage(String str) { }
    
    /**
     * Turning immediate evaluation on runs an estimation at once; turning it off only stops later
     * data and mode changes from estimating.
     */
    public void OptionChanged(boolean atOnceEvaluation) {
        _atOnceEvaluation = atOnceEvaluation;
        if (_atOnceEvaluation) {
            startEstimation(true, false);
        }
    }
    
    /**
     * Re-estimates only when the slider value differs from the clamped count in the field. This
     * comparison is what stops the field handler's setValue from triggering a second estimation.
     */
    public void SliderChanged(JSlider slider, int value) {
        int nrOfModes = 3;
        String str = jTextField1.getText();
        try {
            nrOfModes = Integer.parseInt(str);
            if (nrOfModes < 2)
                nrOfModes = 2;
            if (nrOfModes > 5)
                nrOfModes = 5;
        } catch (NumberFormatException ex) {
        }
        if (nrOfModes != value) {
            // The value needs no clamping, since the slider's range is already 2..5.
            jTextField1.setText("" + value);
            if (_atOnceEvaluation) {
                startEstimation(true, false);
            }
        }
    }
    
    
    /**
     * The flags combine as follows: Start passes (true, false), Schrittweise (true, true) and
     * Weiter (false, true). stepwiseInit decides whether the estimator's stepwise flag is set at
     * all; stepwise sets that flag and the enabled state of Weiter.
     */
    private void startEstimation(boolean stepwiseInit, boolean stepwise) {
        String str = jTextField1.getText();
        int nrOfModes = 3;
        try {
            nrOfModes = Integer.parseInt(str);
            if (nrOfModes < 2)
                nrOfModes = 2;
            if (nrOfModes > 5)
                nrOfModes = 5;
        } catch (NumberFormatException ex) {
        }
        jTextField1.setText("" + nrOfModes);
        // The estimator receives the clamped count even when too few objects are present for an
        // estimation.
        _estimator.nrOfModes(nrOfModes);
        
        // Requires at least as many objects as modes. With 3 modes, 2 objects fall to the help
        // message and 3 objects estimate.
        if (DataManager.getDataManager().nrOfObjects() > nrOfModes - 1) {
            if (stepwiseInit)
                _estimator.stepwise(stepwise);
            // Enabled only on this branch; when too few objects are present, Weiter keeps whatever
            // state it had.
            jButtonContinue.setEnabled(stepwise);
            DataManager.getDataManager().printStatus("Schätzung läuft...");
            // The estimation runs synchronously on the calling thread, between the two status
            // messages.
            DataManager.getDataManager().estimate();
            DataManager.getDataManager().printStatus("Schätzung beendet");
            
        } else {
            DataManager.getDataManager().printHelp("Zur Schätzung müssen mindestens so viele Objekte wie Moden vorhanden sein.",false);
        }
    }
    
    /**
     * Two newlines separate the messages with a blank line. When append is false, replaceRange
     * from 0 to the old length swaps out the whole text, so that message becomes the first one
     * shown.
     */
    public void printHelp(String str, boolean append) {
        str += "\n\n";
        if (append) {
            jTextArea1.append(str);
        } else {
            String old = jTextArea1.getText();
            jTextArea1.replaceRange(str, 0, old.length());
        }
    }
    
    
    // ===================================================
    
    private boolean _atOnceEvaluation = false;
    /**
     * Created in the constructor and attached only to jSlider2.
     */
    private MultiSliderListener _sliderListener;
}
