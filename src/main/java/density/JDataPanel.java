/*
 * Builds the control panel for datasets and objects, and passes each user action to the shared
 * DataManager singleton. It also acts as a DataObserver, copying DataManager changes back into its
 * widgets. Control runs one way from the button, toggle, combo and checkbox listeners into
 * DataManager calls. It returns through the Data* callbacks, which update the combo box or print
 * status and help text through DataManager. Combo entries are kept in dataset-index order, so
 * combo position pos names dataset pos, and every callback that edits the combo depends on this.
 * DataManager must be initialised before construction, because the constructor reads the dataset
 * titles straight away.
 */
package density;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: Dichteschätzer</p>
 */

public class JDataPanel extends JPanel implements DataObserver {

  //////////////////////////////////////////////////////////////////////////////
  // Konstruktor

  public JDataPanel() {
    // Every widget field is null until initComponents returns, so it has to run before anything
    // below touches them.
    initComponents();
    this.jToggleButtonAddObject.setSelected(true);
    // Filling the combo in index order makes combo index d match dataset d. Adding the first title
    // to the empty combo makes it the selected item, which fires the combo listener and so calls
    // setCurrentDataset(0) during construction.
    for (int d = 0; d < DataManager.getDataManager().nrOfDatasets(); d++) {
      this.jComboBoxDataset.addItem(DataManager.getDataManager().getDatasetTitle(d));
    }
    DataManager.getDataManager().setCurrentClass(0);
  }

  ////////////////////////////////////////////////////////////////////////////
  // Swing-Oberfläche

  private ButtonGroup buttonGroup1;
  private JPanel jPanel1;
  private JButton jButtonNew;
  private JComboBox jComboBoxDataset;
  private JButton jButtonDeleteDataset;
  private JButton jButtonRenameDataset;
  private JPanel jPanel2;
  private JPanel jPanel5;
  private JToggleButton jToggleButtonAddObject;
  private JButton jButtonDeleteAllObjects;
  private JToggleButton jToggleButtonDeleteObject;
  private JPanel jPanel3;
  private JLabel jLabel1;
  private JPanel jPanel4;
  /**
   * Shows the DataManager option and is set both by the user and by OptionChanged.
   */
  private JCheckBox jCheckBoxAtOnceEvaluation;

  private void initComponents() {
    buttonGroup1 = new ButtonGroup();
    jPanel1 = new JPanel();
    jButtonNew = new JButton();
    jComboBoxDataset = new JComboBox();
    jButtonDeleteDataset = new JButton();
    jButtonRenameDataset = new JButton();
    jPanel2 = new JPanel();
    jPanel5 = new JPanel();
    jToggleButtonAddObject = new JToggleButton();
    jButtonDeleteAllObjects = new JButton();
    jToggleButtonDeleteObject = new JToggleButton();
    jPanel3 = new JPanel();
    jLabel1 = new JLabel();
    jPanel4 = new JPanel();
    jCheckBoxAtOnceEvaluation = new JCheckBox();
    // The outer grid puts the logo in row 0 across the full width, the dataset box at (0,1), the
    // object box at (1,1), and the options box in row 2 spanning two columns.
    this.setLayout(new GridBagLayout());
    this.setBackground(Color.white);
    jPanel1.setLayout(new GridBagLayout());
    jPanel1.setBorder(new TitledBorder(null, "Datensatz", TitledBorder.DEFAULT_JUSTIFICATION,
                                       TitledBorder.DEFAULT_POSITION,
                                       new Font("Dialog", 1, 12)));
    jPanel1.setBackground(Color.white);
    jButtonNew.setToolTipText("Legt einen neuen Datensatz an");
    jButtonNew.setText("Neu");
    jButtonNew.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonNewActionPerformed(e);
      }
    });
    // Inside the dataset box, gridy decides the rows rather than the order of the add calls: New
    // is row 0, Rename row 1, Delete row 2 and the combo row 3.
    GridBagConstraints c1 = new GridBagConstraints();
    c1.gridx = 0;
    c1.gridy = 0;
    c1.insets = new Insets(10, 10, 0, 0);
    c1.anchor = GridBagConstraints.WEST;
    jPanel1.add(jButtonNew, c1);
    jComboBoxDataset.setToolTipText("Wählt einen Datensatz aus der Liste aus");
    // Preferred, minimum and maximum sizes are all 161x23. The HORIZONTAL fill with weightx 1.0
    // below still lets the combo stretch with the box, because GridBagLayout ignores the maximum
    // size.
    jComboBoxDataset.setPreferredSize(new Dimension(161, 23));
    jComboBoxDataset.setMinimumSize(new Dimension(161, 23));
    jComboBoxDataset.setAlignmentX( (float)0.0);
    jComboBoxDataset.setMaximumSize(new Dimension(161, 23));
    jComboBoxDataset.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jComboBoxDatasetActionPerformed(e);
      }
    });
    GridBagConstraints c2 = new GridBagConstraints();
    c2.gridx = 0;
    c2.gridy = 3;
    c2.fill = GridBagConstraints.HORIZONTAL;
    c2.insets = new Insets(10, 10, 10, 10);
    c2.anchor = GridBagConstraints.WEST;
    c2.weightx = 1.0;
    jPanel1.add(jComboBoxDataset, c2);
    jButtonDeleteDataset.setToolTipText(
        "Löscht den aktuellen Datensatz aus der Liste");
    jButtonDeleteDataset.setText("Aus Liste löschen");
    jButtonDeleteDataset.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDeleteDatasetActionPerformed(e);
      }
    });
    GridBagConstraints c3 = new GridBagConstraints();
    c3.gridx = 0;
    c3.gridy = 2;
    // gridwidth 2 lets the long delete label reach into a second column of the box.
    c3.gridwidth = 2;
    c3.insets = new Insets(10, 10, 0, 10);
    c3.anchor = GridBagConstraints.WEST;
    jPanel1.add(jButtonDeleteDataset, c3);
    jButtonRenameDataset.setToolTipText("Benennt den aktuellen Datensatz um");
    jButtonRenameDataset.setText("Umbenennen");
    jButtonRenameDataset.setHorizontalAlignment(SwingConstants.RIGHT);
    jButtonRenameDataset.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonRenameDatasetActionPerformed(e);
      }
    });
    GridBagConstraints c4 = new GridBagConstraints();
    c4.gridx = 0;
    c4.gridy = 1;
    c4.insets = new Insets(10, 10, 0, 0);
    c4.anchor = GridBagConstraints.WEST;
    jPanel1.add(jButtonRenameDataset, c4);
    GridBagConstraints c5 = new GridBagConstraints();
    c5.gridx = 0;
    c5.gridy = 1;
    c5.anchor = GridBagConstraints.NORTH;
    this.add(jPanel1, c5);
    jPanel2.setLayout(new GridBagLayout());
    jPanel2.setBorder(new TitledBorder(null, "Objekt", TitledBorder.DEFAULT_JUSTIFICATION,
                                       TitledBorder.DEFAULT_POSITION,
                                       new Font("Dialog", 1, 12)));
    jPanel2.setBackground(Color.white);
    jPanel5.setLayout(new GridBagLayout());
    jPanel5.setBackground(Color.white);
    jPanel5.setMaximumSize(new Dimension(100000, 100000));
    GridBagConstraints c6 = new GridBagConstraints();
    jPanel2.add(jPanel5, c6);
    jToggleButtonAddObject.setToolTipText(
        "Durck Klicken wird neues Objekt hinzugefügt");
    jToggleButtonAddObject.setSelected(true);
    jToggleButtonAddObject.setText("Hinzufügen");
    // The add and delete toggles share buttonGroup1, so selecting one deselects the other.
    buttonGroup1.add(jToggleButtonAddObject);
    jToggleButtonAddObject.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jToggleButtonAddObjectActionPerformed(e);
      }
    });
    GridBagConstraints c7 = new GridBagConstraints();
    c7.gridx = 0;
    c7.gridy = 0;
    c7.insets = new Insets(10, 10, 0, 4);
    c7.anchor = GridBagConstraints.WEST;
    jPanel2.add(jToggleButtonAddObject, c7);
    jButtonDeleteAllObjects.setToolTipText(
        "Löscht alle Objekte des aktuellen Datensatzes");
    jButtonDeleteAllObjects.setText("Alle löschen");
    jButtonDeleteAllObjects.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDeleteAllObjectsActionPerformed(e);
      }
    });
    GridBagConstraints c8 = new GridBagConstraints();
    c8.gridx = 0;
    c8.gridy = 2;
    // With weighty 1.0 and a NORTHWEST anchor, this button takes all spare height in the object
    // box while staying at the top, which keeps the two toggles packed above it.
    c8.gridheight = 2;
    c8.insets = new Insets(10, 10, 0, 0);
    c8.anchor = GridBagConstraints.NORTHWEST;
    c8.weighty = 1.0;
    jPanel2.add(jButtonDeleteAllObjects, c8);
    jToggleButtonDeleteObject.setToolTipText(
        "Durch Klicken wird markiertes Objekt gelöscht");
    jToggleButtonDeleteObject.setText("Löschen");
    buttonGroup1.add(jToggleButtonDeleteObject);
    jToggleButtonDeleteObject.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jToggleButtonDeleteObjectActionPerformed(e);
      }
    });
    GridBagConstraints c9 = new GridBagConstraints();
    c9.gridx = 0;
    c9.gridy = 1;
    c9.insets = new Insets(10, 10, 0, 0);
    c9.anchor = GridBagConstraints.WEST;
    jPanel2.add(jToggleButtonDeleteObject, c9);
    GridBagConstraints c10 = new GridBagConstraints();
    c10.gridx = 1;
    c10.gridy = 1;
    // VERTICAL fill stretches the object box to the height of the dataset box beside it in row 1.
    c10.fill = GridBagConstraints.VERTICAL;
    c10.anchor = GridBagConstraints.NORTH;
    this.add(jPanel2, c10);
    jPanel3.setLayout(new GridBagLayout());
    jPanel3.setBackground(Color.white);
    // getResource returns null when the gif is not on the classpath, and the ImageIcon(URL)
    // constructor then throws a NullPointerException, so the panel cannot be built without the
    // image.
    jLabel1.setIcon(new ImageIcon(this.getClass().getResource("/density/estatlogo.gif")));
    jLabel1.setBackground(Color.white);
    GridBagConstraints c11 = new GridBagConstraints();
    c11.gridx = 0;
    c11.gridy = 0;
    c11.anchor = GridBagConstraints.EAST;
    jPanel3.add(jLabel1, c11);
    GridBagConstraints c12 = new GridBagConstraints();
    c12.gridx = 0;
    c12.gridy = 0;
    // REMAINDER makes the logo row span every column, so it sits above both boxes.
    c12.gridwidth = GridBagConstraints.REMAINDER;
    c12.anchor = GridBagConstraints.EAST;
    this.add(jPanel3, c12);
    jPanel4.setLayout(new GridBagLayout());
    jPanel4.setBorder(new TitledBorder(null, "Optionen", TitledBorder.DEFAULT_JUSTIFICATION,
                                       TitledBorder.DEFAULT_POSITION,
                                       new Font("Dialog", 1, 12)));
    jPanel4.setBackground(Color.white);
    jCheckBoxAtOnceEvaluation.setToolTipText(
        "Änderungen am Datensatz werden sofort ausgewertet");
    jCheckBoxAtOnceEvaluation.setText("Sofort auswerten");
    jCheckBoxAtOnceEvaluation.setBackground(Color.white);
    jCheckBoxAtOnceEvaluation.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBoxAtOnceEvaluationActionPerformed(e);
      }
    });
    GridBagConstraints c13 = new GridBagConstraints();
    c13.gridx = 0;
    c13.gridy = 0;
    c13.fill = GridBagConstraints.HORIZONTAL;
    c13.insets = new Insets(0, 10, 0, 0);
    c13.anchor = GridBagConstraints.WEST;
    c13.weightx = 1.0;
    jPanel4.add(jCheckBoxAtOnceEvaluation, c13);
    GridBagConstraints c14 = new GridBagConstraints();
    c14.gridx = 0;
    c14.gridy = 2;
    c14.gridwidth = 2;
    c14.fill = GridBagConstraints.HORIZONTAL;
    c14.insets = new Insets(5, 0, 5, 0);
    c14.anchor = GridBagConstraints.WEST;
    this.add(jPanel4, c14);
  }

  /**
   * Passes the checkbox state as it is after the click, true when now checked.
   */
  private void jCheckBoxAtOnceEvaluationActionPerformed(ActionEvent e) {
    DataManager.getDataManager().optionChanged(this.jCheckBoxAtOnceEvaluation.
                                               isSelected());
    DataManager.getDataManager().printStatus("Datensatz wird sofort ausgewertet");
  }

  /**
   * Only switches the action and prints a prompt; this handler deletes nothing itself.
   */
  private void jToggleButtonDeleteObjectActionPerformed(ActionEvent e) {
    // Aktion 2: Objekt loeschen
    DataManager.getDataManager().setAction(ACTION_DELETE);
    DataManager.getDataManager().printStatus(
        "Klicken Sie auf das Objekt, das Sie löschen möchten");
  }

  /**
   * This handler prints nothing itself; the status and help texts come from DataAllObjectsRemoved
   * when it is notified.
   */
  private void jButtonDeleteAllObjectsActionPerformed(ActionEvent e) {
    DataManager.getDataManager().clear();
  }

  private void jToggleButtonAddObjectActionPerformed(ActionEvent e) {
    // Aktion 1: Objekt hinzufuegen
    DataManager.getDataManager().setAction(ACTION_DRAW);
    DataManager.getDataManager().printStatus(
        "Fügen Sie neue Objekte durch Klicken hinzu");
  }

  /**
   * Works by index rather than title, so two datasets with the same name stay distinct. It also
   * runs when code changes the selection, for example through setSelectedIndex in the callbacks
   * below.
   */
  private void jComboBoxDatasetActionPerformed(ActionEvent e) {
    DataManager.getDataManager().setCurrentDataset(this.jComboBoxDataset.
                                                   getSelectedIndex());
  }

  private void jButtonDeleteDatasetActionPerformed(ActionEvent e) {
    // With exactly one dataset the delete is refused, so repeated clicks cannot empty the list and
    // leave the combo with nothing to select. With two or more it deletes through DataManager, and
    // this handler leaves the combo alone; DataDatasetsChanged removes the entry.
    if (DataManager.getDataManager().nrOfDatasets() == 1) {
      DataManager.getDataManager().
          printStatus("Letzter Datensatz kann nicht gelöscht werden");
    }
    else {
      DataManager.getDataManager().deleteDataset();
      DataManager.getDataManager().printStatus(
          "Datensatz wurde gelöscht");
    }
  }

  private void jButtonRenameDatasetActionPerformed(ActionEvent e) {

    // hole den Namen am Datensatz
    String ret = JOptionPane.showInputDialog(null,
                                             "Geben Sie einen Namen für diesen Datensatz ein:",
                                             "Datensatz umbenennen",
                                             JOptionPane.QUESTION_MESSAGE);
    // showInputDialog returns null when the dialog is cancelled or closed, so the title stays
    // unchanged. An empty string from OK with a blank field is still applied as the new title.
    if (ret != null) {
      DataManager.getDataManager().setDatasetTitle(ret);
      DataManager.getDataManager().printStatus("Datensatz wurde umbenannt");
    }
  }

  private void jButtonNewActionPerformed(ActionEvent e) {
    // The combo is not touched here; DataDatasetsChanged adds new entries.
    DataManager.getDataManager().newDataset();
    DataManager.getDataManager().printStatus("Neuer Datensatz wurde angelegt");
  }

  //////////////////////////////////////////////////////////////////////////////
  // DataObserver

  public void DataCurrentDatasetChanged(int dataset) {
    // Keeps the combo in step with DataManager. An index outside 0..itemCount-1, other than -1,
    // makes setSelectedIndex throw IllegalArgumentException.
    this.jComboBoxDataset.setSelectedIndex(dataset);
  }

  public void DataAllObjectsRemoved() {
    DataManager.getDataManager().
        printStatus("Alle Objekte wurden gelöscht");
    DataManager.getDataManager().printHelp(
        "Fügen Sie im Eingabefenster neue Objekte zum Datensatz hinzu.", false);
  }

  public void DataActionChanged(int action) {
    // Aktion 0: keine Aktion
    if (action == ACTION_NONE) {
      // clearSelection leaves both toggles unselected, a state that user clicks alone cannot reach
      // in a ButtonGroup.
      buttonGroup1.clearSelection();
    }
  }

  public void printMessage(String s) {
  }

  public void DataObjectRemoved(Obj object) {
    DataManager.getDataManager().
        printStatus("Objekt wurde gelöscht");
    // Help reappears when 0 or 1 objects remain. For example, deleting the second of two objects
    // leaves a count of 1, so the hint is printed.
    if (DataManager.getDataManager().nrOfObjects() < 2) {
      DataManager.getDataManager().printHelp(
          "Fügen Sie im Eingabefenster neue Objekte zum Datensatz hinzu.", false);
    }
  }

  // type: 1 = hinzugefuegt, 2 = entfernt, 3 = Titel geaendert
  public void DataDatasetsChanged(int type, int pos) {
    if (type == ACTION_NEWDATASET) {
      // Appends at the end, so the combo stays aligned only while new datasets get the last index.
      // It then selects whatever DataManager reports as current.
      this.jComboBoxDataset.addItem(DataManager.getDataManager().getDatasetTitle(pos));
      this.jComboBoxDataset.setSelectedIndex(DataManager.getDataManager().
                                             getCurrentDataset());
    }
    if (type == ACTION_DELETEDATASET) {
      // Removes entry pos and selects the one before it. Deleting pos 2 selects 1; deleting pos 0
      // selects the new first entry, which was previously at 1.
      this.jComboBoxDataset.removeItemAt(pos);
      if (pos > 0)
        this.jComboBoxDataset.setSelectedIndex(pos - 1);
      else
        this.jComboBoxDataset.setSelectedIndex(0);
    }
    if (type == ACTION_TITLECHANGED) {
      // JComboBox has no replace, so the old entry is removed and the new title inserted at the
      // same pos. For example, renaming pos 1 of three keeps it at index 1 and selects it again.
      this.jComboBoxDataset.removeItemAt(pos);
      this.jComboBoxDataset.insertItemAt(DataManager.getDataManager().
                                         getDatasetTitle(pos), pos);
      this.jComboBoxDataset.setSelectedIndex(pos);
    }
  }

  public void DataObjectAdded(Obj object) {
    DataManager.getDataManager().
        printStatus("Objekt wurde hinzugefügt");
  }

  public void OptionChanged(boolean evaluateImmediately) {
    // setSelected fires no ActionEvent, so this does not trigger
    // jCheckBoxAtOnceEvaluationActionPerformed, and optionChanged is not called again.
    this.jCheckBoxAtOnceEvaluation.setSelected(evaluateImmediately);
  }

  public void printHelp(String text, boolean add) {}
}
