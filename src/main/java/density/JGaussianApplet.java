/*
 * Assembles the Gaussian-kernel density applet. It initialises the shared DataManager, creates one
 * Gaussian estimator and five panels, and registers each panel with DataManager as an observer.
 * The panels are laid out in a left column, with output above input, and a right column holding
 * data controls, the estimator panel and a status line. Order matters: DataManager.init runs
 * before any panel is built, because JDataPanel's constructor already queries DataManager, and
 * optionChanged(true) runs last, after every attach.
 */
package density;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class JGaussianApplet extends JApplet {

  private J1DOutputPanel jGaussianOutputPanel;
  private JInputPanel jGaussianInputPanel;
  private JDataPanel jDataPanel;
  private JGaussianPanel jGaussianPanel;
  private JStatusPanel _jStatusPanel;

  /**
   * Created in the constructor and handed to JGaussianPanel, which gets this same instance.
   */
  private Gaussian estimator = null;

  public JGaussianApplet() {
    // DataManager initialisieren
    DataManager.init();

    // Dichteschaetzer erstellen
    estimator = new Gaussian();

    jGaussianOutputPanel = new J1DOutputPanel();
    jGaussianInputPanel = new JInputPanel();
    jDataPanel = new JDataPanel();
    jGaussianPanel = new JGaussianPanel(estimator);
    _jStatusPanel = new JStatusPanel();

    // initComponents does not create these two columns, so they are built here before the layout
    // code below uses them.
    jLeftPanel = new JPanel();
    jRightPanel = new JPanel();

    // Swing-Oberflaeche erstellen
    initComponents();

    this.getContentPane().setLayout(new GridBagLayout());

    jLeftPanel.setLayout(new GridBagLayout());
    jRightPanel.setLayout(new GridBagLayout());

    GridBagConstraints c1 = new GridBagConstraints();
    c1.gridx = 0;
    c1.gridy = 0;
    c1.fill = GridBagConstraints.BOTH;
    c1.weightx = 1.0;
    c1.weighty = 1.0;
    this.getContentPane().add(jLeftPanel, c1);

    GridBagConstraints c2 = new GridBagConstraints();
    c2.gridx = 1;
    c2.gridy = 0;
    c2.fill = GridBagConstraints.BOTH;
    // weightx stays 0 here, so all extra width goes to the left column; for example, 300 spare
    // pixels all widen the output and input panels.
    c2.weighty = 1.0;
    this.getContentPane().add(jRightPanel, c2);

    // Ausgabebildschirm erstellen
    DataManager.getDataManager().attach(jGaussianOutputPanel);
    GridBagConstraints c3 = new GridBagConstraints();
    c3.gridx = 0;
    c3.gridy = 0;
    c3.fill = GridBagConstraints.BOTH;
    c3.weightx = 1.0;
    // weighty 3.0 against 1.0 for the input panel splits spare height 3:1, so 400 spare pixels
    // give 300 to the output panel and 100 to the input panel.
    c3.weighty = 3.0;
    jLeftPanel.add(jGaussianOutputPanel, c3);

    // Eingabebildschirm erstellen
    DataManager.getDataManager().attach(jGaussianInputPanel);
    // The input panel is its own mouse and mouse-motion listener, so its class must implement both
    // MouseListener and MouseMotionListener.
    jGaussianInputPanel.addMouseListener(jGaussianInputPanel);
    jGaussianInputPanel.addMouseMotionListener(jGaussianInputPanel);
    GridBagConstraints c4 = new GridBagConstraints();
    c4.gridx = 0;
    c4.gridy = 1;
    c4.fill = GridBagConstraints.BOTH;
    c4.weightx = 1.0;
    c4.weighty = 1.0;
    jLeftPanel.add(jGaussianInputPanel, c4);

    // Daten-Panel
    DataManager.getDataManager().attach(jDataPanel);
    GridBagConstraints c5 = new GridBagConstraints();
    c5.gridx = 0;
    c5.gridy = 0;
    c5.fill = GridBagConstraints.BOTH;
    c5.weightx = 1.0;
    // weighty 0 keeps the data panel at its preferred height, leaving the spare height in the
    // right column to the estimator panel below.
    c5.weighty = 0.0;
    jRightPanel.add(jDataPanel, c5);

    // Dichteschaetzer-Panel fuer Gauss-Kern erstellen
    DataManager.getDataManager().attach(jGaussianPanel);
    GridBagConstraints c6 = new GridBagConstraints();
    c6.gridx = 0;
    c6.gridy = 1;
    c6.fill = GridBagConstraints.BOTH;
    c6.weightx = 1.0;
    c6.weighty = 1.0;
    jRightPanel.add(jGaussianPanel, c6);
    // Statuszeile
    DataManager.getDataManager().attach(_jStatusPanel);
    GridBagConstraints c7 = new GridBagConstraints();
    c7.gridx = 0;
    c7.gridy = 2;
    c7.fill = GridBagConstraints.BOTH;
    c7.weightx = 1.0;
    c7.weighty = 0.0;
    jRightPanel.add(_jStatusPanel, c7);
    // Voreinstellungen aktivieren
    DataManager.getDataManager().optionChanged(true);
  }

  

  ////////////////////////////////////////////////////////////////////////////
  // Swing-Oberfläche

  private JPanel jLeftPanel;
  private JPanel jRightPanel;
  private JPanel jPanel1;
  private JPanel jPanel2;

  /**
   * Adds a gray and a red panel to the content pane in cells (0,0) and (1,0). These are the same
   * cells the constructor later fills with jLeftPanel and jRightPanel, after it sets a new layout.
   */
  private void initComponents() {
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    this.getContentPane().setLayout(new GridBagLayout());
    jPanel1.setLayout(new GridBagLayout());
    jPanel1.setBackground(Color.gray);
    GridBagConstraints c1 = new GridBagConstraints();
    c1.gridx = 0;
    c1.gridy = 0;
    c1.fill = GridBagConstraints.BOTH;
    c1.weightx = 1.0;
    c1.weighty = 1.0;
    this.getContentPane().add(jPanel1, c1);
    jPanel2.setLayout(new GridBagLayout());
    jPanel2.setBackground(Color.red);
    GridBagConstraints c2 = new GridBagConstraints();
    c2.gridx = 1;
    c2.gridy = 0;
    c2.fill = GridBagConstraints.BOTH;
    c2.weightx = 1.0;
    c2.weighty = 1.0;
    this.getContentPane().add(jPanel2, c2);
  }

}
