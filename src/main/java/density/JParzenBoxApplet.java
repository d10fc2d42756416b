/*
 * Builds the applet for Parzen-window density estimation with a box kernel. It initializes the
 * shared DataManager and creates a ParzenWindowBox estimator and five panels. It places the output
 * and input panels in a left column and the data, box-width and status panels in a right column,
 * and attaches each panel to the DataManager as an observer. The estimator reaches the manager
 * only through the JParzenBoxPanel constructor, which passes it to setEstimator. The constructor's
 * last step is optionChanged(true), made after every observer is attached.
 */
package density;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Applet für die Dichteschätzung mit einem Parzen-Window und Box-Kernel.
 *
 */

public class JParzenBoxApplet extends JApplet {

    /** Erzeugt ein neues JParzenBoxApplet (wird von java beim Starten des Programmes aufgerufen). 
     */
    public JParzenBoxApplet () {
	/* Hier wird der DataManager initialisiert (der Zugriff erfolgt
	 * über statische Methoden).
	 */
	DataManager.init();
	
	// zu erzeugende Gui-Elemente
	estimator  = new ParzenWindowBox ();
	jParzenOutputPanel = new J1DOutputPanel();
	jParzenInputPanel = new JInputPanel();
	jDataPanel = new JDataPanel ();
	// Created after DataManager.init(), because this constructor already calls
	// DataManager.getDataManager().setEstimator with the estimator built just above.
	jParzenPanel = new JParzenBoxPanel(estimator);
	jLeftPanel = new JPanel ();
        jRightPanel = new JPanel ();
	_jStatusPanel = new JStatusPanel ();
	
	// initComponents adds a gray and a red panel to the content pane at columns 0 and 1 before the
	// layout below is installed.
	initComponents ();

	// Installs a fresh GridBagLayout, replacing the one set in initComponents, before the two
	// column panels are added.
	getContentPane().setLayout (new GridBagLayout());
	
	jLeftPanel.setLayout (new GridBagLayout());
	jRightPanel.setLayout (new GridBagLayout());
	
	GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
	gridBagConstraints8.gridx = 0;
	gridBagConstraints8.gridy = 0;
	gridBagConstraints8.fill = GridBagConstraints.BOTH;
	gridBagConstraints8.weightx = 1.0;
	gridBagConstraints8.weighty = 1.0;
	
	getContentPane().add (jLeftPanel, gridBagConstraints8);
	
	GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
	gridBagConstraints9.gridx = 1;
	gridBagConstraints9.gridy = 0;
	gridBagConstraints9.fill = GridBagConstraints.BOTH;
	// No weightx is set, so the right column has weight 0 against the left column's 1.0. All extra
	// width goes to the output and input panels, and the right column keeps its preferred width.
	gridBagConstraints9.weighty = 1.0;
	
	getContentPane().add (jRightPanel, gridBagConstraints9);
	
	// Registrierung der Observer beim DataManager


	DataManager.getDataManager().attach (jParzenOutputPanel);

	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	// A weighty of 3.0 against the input panel's 1.0 gives the output panel three quarters of any
	// extra height in the left column.
	gridBagConstraints.weighty = 3.0;
	jLeftPanel.add (jParzenOutputPanel, gridBagConstraints);
	
	DataManager.getDataManager().attach (jParzenInputPanel);
	// The input panel is registered as its own mouse and mouse-motion listener, so both clicks and
	// drags on it reach its handlers.
	jParzenInputPanel.addMouseListener (jParzenInputPanel);
	jParzenInputPanel.addMouseMotionListener (jParzenInputPanel);
	
	GridBagConstraints gridBagConstraints9a = new GridBagConstraints();
	gridBagConstraints9a.gridx = 0;
	gridBagConstraints9a.gridy = 1;
	gridBagConstraints9a.fill = GridBagConstraints.BOTH;
	gridBagConstraints9a.weightx = 1.0;
	gridBagConstraints9a.weighty = 1.0;
	
	jLeftPanel.add (jParzenInputPanel, gridBagConstraints9a);
	
	DataManager.getDataManager().attach (jDataPanel);
	
	GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	gridBagConstraints5.gridx = 0;
	gridBagConstraints5.gridy = 0;
	gridBagConstraints5.fill = GridBagConstraints.BOTH;
	gridBagConstraints5.weightx = 1.0;
	gridBagConstraints5.weighty = 0.0;
	
	jRightPanel.add (jDataPanel, gridBagConstraints5);
	
	DataManager.getDataManager().attach (jParzenPanel);
	
	GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	gridBagConstraints6.gridx = 0;
	gridBagConstraints6.gridy = 1;
	gridBagConstraints6.fill = GridBagConstraints.BOTH;
	gridBagConstraints6.weightx = 1.0;
	// In the right column only this panel has weighty 1.0, so it takes all extra height. The data
	// panel above and the status panel below (weighty 0.0) keep their preferred height.
	gridBagConstraints6.weighty = 1.0;
	
	jRightPanel.add (jParzenPanel, gridBagConstraints6);
	
	DataManager.getDataManager().attach (_jStatusPanel);
	
	GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
	gridBagConstraints7.gridx = 0;
	gridBagConstraints7.gridy = 2;
	gridBagConstraints7.fill = GridBagConstraints.BOTH;
	gridBagConstraints7.weightx = 1.0;
	gridBagConstraints7.weighty = 0.0;
	
	jRightPanel.add (_jStatusPanel, gridBagConstraints7);
	
        // Runs after all five panels are attached. JParzenBoxPanel.OptionChanged(true) is the
        // handler that turns on immediate re-estimation and runs a first estimate.
        DataManager.getDataManager().optionChanged (true);
    }
    
    
    /**
     * Builds two panels with weight 1.0 in both directions, gray in column 0 and red in column 1.
     * The constructor calls it before it installs its own layout.
     */
    private void initComponents () {
	GridBagConstraints gridBagConstraints5;
	GridBagConstraints gridBagConstraints4;
	
	jPanel1 = new JPanel ();
	jPanel2 = new JPanel ();
	
	getContentPane().setLayout (new GridBagLayout());
	
	jPanel1.setLayout (new GridBagLayout());
	
	jPanel1.setBackground (Color.gray);
	gridBagConstraints5 = new GridBagConstraints();
	gridBagConstraints5.gridx = 0;
	gridBagConstraints5.gridy = 0;
	gridBagConstraints5.fill = GridBagConstraints.BOTH;
	gridBagConstraints5.weightx = 1.0;
	gridBagConstraints5.weighty = 1.0;
	
	getContentPane().add (jPanel1, gridBagConstraints5);
	
	jPanel2.setLayout (new GridBagLayout());
	
	jPanel2.setBackground (Color.red);
	gridBagConstraints4 = new GridBagConstraints();
	gridBagConstraints4.gridx = 1;
	gridBagConstraints4.gridy = 0;
	gridBagConstraints4.fill = GridBagConstraints.BOTH;
	gridBagConstraints4.weightx = 1.0;
	gridBagConstraints4.weighty = 1.0;
	
	getContentPane().add (jPanel2, gridBagConstraints4);
    }
    
    /**
     * Column containers: the left one holds the output and input panels, the right one holds the
     * data, box-width and status panels.
     */
    private JPanel jLeftPanel, jRightPanel;

    /**
     * The estimator handed to JParzenBoxPanel. The applet itself only keeps this reference.
     */
    private ParzenWindowBox      estimator = null;

    private J1DOutputPanel    jParzenOutputPanel;
    private JInputPanel   jParzenInputPanel;
    private JDataPanel jDataPanel;
    private JStatusPanel _jStatusPanel;
    
    private JParzenBoxPanel jParzenPanel;
    
    
    private JPanel jPanel1;
    private JPanel jPanel2;
    
}
