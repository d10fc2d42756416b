/*
 * Shows status messages in a single label and takes part in the data-observer callbacks, all of
 * which it ignores except printMessage.
 */
package density;

import javax.swing.JLabel;

public class JStatusPanel extends javax.swing.JPanel implements DataObserver
{

 /**
  * A space instead of no text keeps the label's line height in the layout from the start.
  */
 public JStatusPanel()
 {
        initComponents();
        jLabel1.setText(" ");
         jLabel1.paintImmediately(0,0,200,50);
   }

  private void initComponents() {
    java.awt.GridBagConstraints gridBagConstraints;

    jLabel1 = new javax.swing.JLabel();

    setLayout(new java.awt.GridBagLayout());

    setForeground(java.awt.Color.white);
    setBackground(java.awt.Color.white);
    jLabel1.setToolTipText("Zeigt den aktuellen Status des Applets an");
    jLabel1.setBackground(java.awt.Color.lightGray);
    jLabel1.setFont(new java.awt.Font("Dialog", 0, 11));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.insets = new java.awt.Insets(2, 6, 2, 0);
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      add(jLabel1, gridBagConstraints);

  }

   public void DataDatasetsChanged(int action, int datasetNr) {
   }

  public void DataObjectAdded(Obj o) {
   }

  public void DataAllObjectsRemoved() {
   }

  public void DataObjectRemoved(Obj o) {
   }

  public void DataCurrentDatasetChanged(int index) {
   }

 
  public void DataActionChanged(int action) {
   }

   public void printHelp(String text, boolean add)
   { }

  /**
   * paintImmediately redraws the label on the calling thread instead of queueing a repaint, so the
   * message shows even while that thread goes on with a long task; it covers the 200 by 50 area at
   * the label's origin.
   */
  public void printMessage(String message) {
     jLabel1.setText(message);
     jLabel1.paintImmediately(0,0,200,50);
   }

  public void OptionChanged(boolean evaluateAtOnce)
    {
     }

   private JLabel jLabel1;
  }
