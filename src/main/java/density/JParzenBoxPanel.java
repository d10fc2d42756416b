/*
 * Provides the control panel for the box-kernel estimator: a Start button, a slider and a text
 * field for the box width, and a read-only help text area. The slider works in thousandths, so its
 * range 0 to 2000 stands for 0.0 to 2.0, while the text field holds the width as a decimal. Both
 * paths keep the width within (0, 2.0], raising 0 to 0.001. As a DataObserver it re-runs the
 * estimation on dataset and object changes, but only while _atOnceEvaluation is true, which
 * OptionChanged sets. startEstimation reads the width from the text field, gives it to the
 * estimator and calls DataManager.estimate().
 */
package density;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class JParzenBoxPanel extends javax.swing.JPanel implements DataObserver, MultiSliderPanel {
    
    /** Erzeugt ein neues JParzenBoxPanel Objekt. */
    public JParzenBoxPanel(ParzenWindowBox est) {
	// Registers the estimator with the manager before the UI is built. startEstimation later sets
	// its window size and calls DataManager.estimate().
	_estimator = est;
	DataManager.getDataManager().setEstimator(_estimator);
       initComponents ();

	// Inserts the first instruction at offset 0, ahead of any text already in the area, and ends
	// it with a blank line.
	jTextArea1.replaceRange("Fügen Sie im Eingabefenster neue Objekte zum Datensatz hinzu.\n\n",0,0);

	// Keys are slider units, each a thousandth of a box width, so key 500 is shown as 0.5 and key
	// 2000, the slider maximum, as 2.0.
	Hashtable labelTable = new Hashtable();

	labelTable.put(new Integer(0), new JLabel("0.0"));
	labelTable.put(new Integer(500), new JLabel("0.5"));
	labelTable.put(new Integer(1000), new JLabel("1.0"));
	labelTable.put(new Integer(1500), new JLabel("1.5"));
	labelTable.put(new Integer(2000), new JLabel("2.0"));
	
	Enumeration enum1 = labelTable.elements();
	// Gives each label a 12-point font, while the slider's own font is set to 8-point.
	while (enum1.hasMoreElements ()) {
	    JLabel label = (JLabel) enum1.nextElement ();
	    label.setFont (new Font ("Dialog", 0, 12));
	}
   
	// This table replaces the numeric labels the slider would otherwise paint from its major tick
	// spacing.
	jSlider2.setLabelTable(labelTable);
	jSlider2.setPaintLabels(true);
	
	_sliderListener = new MultiSliderListener(this);
        // Attached after initComponents has already set the slider to 300, so that initial value
        // sends no change event to this listener.
        jSlider2.addChangeListener(_sliderListener);


    }
    
    private void initComponents () {
        GridBagConstraints gridBagConstraints;

        jPanel4 = new JPanel ();
        jButton1 = new JButton ();
        jPanel7 = new JPanel ();
        jLabel2 = new JLabel ();
        jSlider2 = new JSlider ();
        jTextField3 = new JTextField ();
        jSeparator1 = new JSeparator ();
        jPanel5 = new JPanel ();
        jTextArea1 = new JTextArea ();

        setLayout (new GridBagLayout());

        setBorder (new TitledBorder ("Parzen-Window mit Box-Kernel"));
        setBackground (Color.white);

	setPreferredSize (new Dimension (334, 323));
       	setName ("Normalverteilungs-Dichteschätzung");
	setMinimumSize (new Dimension(230,191));

        jPanel4.setLayout (new GridBagLayout());

        jPanel4.setBackground (Color.white);
        jButton1.setToolTipText ("Dichteschätzung starten");
        jButton1.setText ("Start");
        // The Start button calls startEstimation whatever the value of _atOnceEvaluation.
        jButton1.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                jButtonStartActionPerformed (evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets (10, 10, 0, 0);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel4.add (jButton1, gridBagConstraints);

        jPanel7.setLayout (new GridBagLayout());

        jPanel7.setBackground (Color.white);
        jPanel7.setPreferredSize (new Dimension (309, 39));
        jPanel7.setMinimumSize (new Dimension (137, 39));
        jLabel2.setVerticalAlignment (SwingConstants.TOP);
        jLabel2.setText ("Box-Breite:");
        jLabel2.setToolTipText ("Legt die Box-Breite für die Schätzung fest");
	jLabel2.setFont (new Font ("Dialog", 0, 12));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets (0, 4, 0, 4);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel7.add (jLabel2, gridBagConstraints);

        // Slider units are thousandths of the width. Minor ticks fall every 0.1 and major ticks
        // every 1.0, over the default minimum 0 up to 2000.
        jSlider2.setMinorTickSpacing (100);
        jSlider2.setPaintLabels (true);
        jSlider2.setPaintTicks (true);
        jSlider2.setMajorTickSpacing (1000);
        jSlider2.setToolTipText ("Legt die Box-Breite für die Schätzung fest");
	jSlider2.setMaximum (2000);
        jSlider2.setBackground (Color.white);
        // A value of 300 matches the text field's initial 0.300, so both controls start at width
        // 0.3.
        jSlider2.setValue (300);
	jSlider2.setFont (new Font ("Dialog", 0, 8));
	
	// With immediate evaluation on, each drag event goes through SliderChanged, which updates the
	// text field and re-estimates.
	jSlider2.addMouseMotionListener (new MouseMotionAdapter() {
	    public void mouseDragged(MouseEvent evt) {
		jSlider2MouseDragged(evt);
	    }
	});

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel7.add (jSlider2, gridBagConstraints);

        jTextField3.setToolTipText ("Legt die Box-Breite für die Schätzung fest");
        jTextField3.setText ("0.300");
        // Pressing Enter clamps the typed width and writes it back, moves the slider, and
        // re-estimates if immediate evaluation is on.
        jTextField3.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent evt) {
                jTextField3ActionPerformed (evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 40;
        gridBagConstraints.insets = new Insets (0, 8, 0, 4);
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel7.add (jTextField3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 15;
        gridBagConstraints.ipady = 15;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add (jPanel7, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets (4, 4, 0, 4);
        jPanel4.add (jSeparator1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add (jPanel4, gridBagConstraints);

        jPanel5.setLayout (new GridBagLayout());

        jPanel5.setBorder (new TitledBorder ("Bedienungshinweise"));
        jPanel5.setBackground (Color.white);
	
	// Word-wrapped, read-only help area. printHelp appends to its text or replaces it.
	jTextArea1.setWrapStyleWord (true);
        jTextArea1.setLineWrap (true);
        jTextArea1.setEditable (false);
	jTextArea1.setRows(11);
        jTextArea1.setForeground (new Color (102, 102, 153));
	jTextArea1.setMaximumSize (jPanel5.getSize());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets (5, 0, 5, 0);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
        jPanel5.add (jTextArea1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
        add (jPanel5, gridBagConstraints);

    }
    
    /**
     * Ignores drags unless immediate evaluation is on. The current slider value is passed on in
     * thousandths.
     */
    final void jSlider2MouseDragged (MouseEvent evt) {
	if (_atOnceEvaluation == true)
	    SliderChanged (jSlider2, jSlider2.getValue());
    }

    private void jTextField3ActionPerformed (ActionEvent evt) {
	String text = jTextField3.getText();
	// Fallback if parsing fails: the text stays as typed, but the slider below is still set to
	// 300, that is 0.3.
	double tmp = 0.3;
	
	try {
	    tmp = Double.valueOf(text).doubleValue();

	    // Clamps to (0, 2.0]: an input of 5 becomes 2.0 and -1 becomes 0.001. The text is written
	    // back in Double.toString form, so 0.300 shows as 0.3.
	    if (tmp <= 0.0) {
		tmp = 0.001;
	    } 

	    if (tmp > 2.0) {
		tmp = 2.0;
	    } 
	    
	    jTextField3.setText("" + tmp);
	} catch (NumberFormatException e) {
	    // jTextField3 unverändert lassen.
	}

	// Converts back to slider units: 2.0 gives 2000 and 0.001 gives 1. The cast truncates, so
	// 0.0015 also gives 1.
	jSlider2.setValue((int) (tmp * 1000.0));

	if (_atOnceEvaluation == true) {
	    startEstimation();
	}
    }

    private void jButtonStartActionPerformed (ActionEvent evt) {
	startEstimation();
    }
    
    /**
     * Each data callback re-estimates only while _atOnceEvaluation is true. Otherwise the user
     * must press Start.
     */
    public void DataDatasetsChanged (int action, int datasetNr) {
	if (_atOnceEvaluation == true) {
	    startEstimation();
	}
    }

    public void DataObjectAdded (Obj o) {
	if (_atOnceEvaluation == true) {
	    startEstimation();
	}
	
	// Checked after the addition, so the hint is added each time an addition brings the count to
	// exactly two. The true flag appends it rather than replacing the help text.
	if (DataManager.getDataManager().nrOfObjects() == 2) {
            DataManager.getDataManager().printHelp ("Beginnen Sie die "
						    + "Dichteschätzung durch "
						    + "Klicken auf Start.", 
						    true);
        }
    }
    
    /**
     * Removing all objects triggers no estimation here, unlike removing a single object.
     */
    public void DataAllObjectsRemoved () {}

    public void DataObjectRemoved (Obj o) {
	if (_atOnceEvaluation == true) {
	    startEstimation();
	}
    }
    
    public void DataCurrentDatasetChanged (int ds) {
	if (_atOnceEvaluation == true) {
	    startEstimation();
	}
    }
    
    public void DataActionChanged (int ac) {}

    public void printMessage (String msg) {}
    
    /**
     * Stores the option. Switching it on also runs an estimation at once; switching it off runs
     * none.
     */
    public void OptionChanged (boolean atOnce) {
	_atOnceEvaluation = atOnce;

	if (_atOnceEvaluation) {
	    startEstimation();
	}
    }

    /* übernimmt die Box-Breite aus jTextField3 und startet die Schätzung */
    private void startEstimation() {
	// The width comes from the text field, not the slider, so every caller that changes the width
	// must write the field first.
	String text = jTextField3.getText();
	double tmp;
	
	try {
	    tmp = Double.valueOf(text).doubleValue();

	    if (tmp <= 0.0) {
		tmp = 0.001;
	    } 

	    if (tmp > 2.0) {
		tmp = 2.0;
	    } 
	    
	    jTextField3.setText ("" + tmp);

	    // Only reached when parsing succeeds. On a NumberFormatException the estimator keeps its
	    // previous width, and the estimation below still runs.
	    _estimator.windowSize(tmp);

	} catch (NumberFormatException e) {
	    // hier muß nichts passieren.
	}

        // Both status messages and estimate() run synchronously within this one call.
        DataManager.getDataManager().printStatus("Schätzung läuft...");
        DataManager.getDataManager().estimate();
        DataManager.getDataManager().printStatus("Schätzung beendet");
    }
    
    /** Hilfetext ausgeben.
     * @param text Hilfetext
     * @param app true, wenn Text nur eingefügt, false, wenn Text ersetzt werden soll
     */
    public void printHelp (String text, boolean app) {
	String tmp = text + "\n\n";
	
	if (app) {
            jTextArea1.append (tmp);
        } else {
            String old = jTextArea1.getText ();
            
            // Replaces the whole text, from offset 0 to its current length.
            jTextArea1.replaceRange (tmp, 0, old.length());
        }
    }
    
    
    public void SliderChanged(JSlider slider, int extentValue) {
	// Converts slider units to a width: 300 gives 0.3 and 2000 gives 2.0. A value of 0 is raised
	// to 0.001 so the width stays positive, as the text-field clamp also ensures.
	double value = extentValue / 1000.0;
	
	if (value == 0.0) {
	    value = 0.001;
	}

	// Writes the field before startEstimation, which reads the width back from it.
	jTextField3.setText("" + value);

	if (_atOnceEvaluation == true) {
	    startEstimation();
	}

    }

    /**
     * The same estimator object the applet created and the DataManager received through
     * setEstimator.
     */
    private ParzenWindowBox _estimator;
   
    /**
     * Stays false until OptionChanged(true). While it is false, data changes and slider moves do
     * not estimate; only the Start button does.
     */
    private boolean _atOnceEvaluation = false;
    private JPanel jPanel4;
    private JButton jButton1;
    private JPanel jPanel7;
    private JLabel jLabel2;
    private JSlider jSlider2;
    private JTextField jTextField3;
    private JSeparator jSeparator1;
    private JPanel jPanel5;
    private JTextArea jTextArea1;

    private MultiSliderListener _sliderListener;

    public void DrawExamples(double[] fact1, double[] fact2, int size) {

	   
    }

}
