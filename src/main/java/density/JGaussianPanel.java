/*
 * Panel that runs a normal-distribution density estimate through the shared DataManager and shows
 * usage hints. The constructor hands the Gaussian to the manager and builds a Start button above a
 * read-only hint area. Clicking Start calls startEstimation, and so does any data event while the
 * at-once option is on. startEstimation brackets DataManager.estimate() with two status messages.
 * Hint text arrives through printHelp, which either appends a paragraph or replaces all the text.
 */
package density;

public class  JGaussianPanel extends javax.swing.JPanel implements DataObserver
    {
        public JGaussianPanel(Gaussian gaussian)
        {
            // Registers the Gaussian with the manager. startEstimation only ever calls
            // DataManager.estimate(), so this call is the panel's one link from its estimator to
            // the manager.
            _estimator=gaussian;
            DataManager.getDataManager().setEstimator(gaussian);
            // Components are created here, so the text area already exists when the next line
            // inserts the opening hint at offset 0, ahead of any other text.
            initComponents();
            jTextArea1.replaceRange("F\u00fcgen Sie im Eingabefenster neue Objekte zum Datensatz hinzu.\n\n",0,0);
        }

        /**
         * Builds two rows in a GridBagLayout: a control row (jPanel1, weighty 0.3) and a hint area
         * (jPanel2, weighty 0.7). With 100 extra pixels of height, the control row gets 30 and the
         * hints get 70.
         */
        private void initComponents()
        {
            jPanel1 = new javax.swing.JPanel();
            jButton1 = new javax.swing.JButton();
            jPanel3 = new javax.swing.JPanel();
            jPanel4 = new javax.swing.JPanel();
            jPanel2 = new javax.swing.JPanel();
            jTextArea1 = new javax.swing.JTextArea();

            setLayout(new java.awt.GridBagLayout());

            setBorder(new javax.swing.border.TitledBorder("Normalverteilungssch\u00e4tzung"));
            setBackground(java.awt.Color.white);
            setName("Normalverteilungs-Dichtesch\u00e4tzung");
            jPanel1.setLayout(new java.awt.GridBagLayout());

            jPanel1.setBackground(java.awt.Color.white);
            jButton1.setToolTipText("Startet die Normalverteilungssch\u00e4tzung");
            jButton1.setText("Start");
            jButton1.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    jButtonStartActionPerformed(evt);
                }
            });

            java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;

            jPanel1.add(jButton1, gridBagConstraints1);

            jPanel3.setLayout(new java.awt.GridBagLayout());

            jPanel3.setBackground(java.awt.Color.white);
            // jPanel3 is an empty filler in column 1 with weightx 1.0. It takes up the spare
            // width, so the Start button keeps its preferred size on the left.
            java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.weightx = 1.0;

            jPanel1.add(jPanel3, gridBagConstraints3);

            jPanel4.setLayout(new java.awt.GridBagLayout());

            jPanel4.setBackground(java.awt.Color.white);
            // jPanel4 is an empty filler below the button with weighty 1.0. It takes the spare
            // height, so the button stays at the top.
            java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.weighty = 1.0;

            jPanel1.add(jPanel4, gridBagConstraints2);

            java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.weighty = 0.3;

            add(jPanel1, gridBagConstraints4);

            jPanel2.setLayout(new java.awt.GridBagLayout());

            jPanel2.setBorder(new javax.swing.border.TitledBorder("Bedienungshinweise"));
            jPanel2.setBackground(java.awt.Color.white);
            jTextArea1.setWrapStyleWord(true);
            jTextArea1.setLineWrap(true);
            // The area is read-only with word wrapping, and its text changes only through the
            // constructor and printHelp.
            jTextArea1.setEditable(false);
            jTextArea1.setRows(10);
            jTextArea1.setForeground(new java.awt.Color(102, 102, 153));

            java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints5.insets = new java.awt.Insets(5, 0, 5, 0);
            gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.weighty = 1.0;

            jPanel2.add(jTextArea1, gridBagConstraints5);

            java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.weighty = 0.7;

            add(jPanel2, gridBagConstraints6);

            }

        private void jButtonStartActionPerformed(java.awt.event.ActionEvent evt)
            {
            startEstimation();
            }

        /**
         * Each data callback here re-runs the estimate only while the at-once option is on;
         * otherwise the user has to press Start.
         */
        public void DataDatasetsChanged(int action, int datasetNr)
            {
            if(_atOnceEvaluation==true) startEstimation();
            }

        public void DataObjectAdded(Obj object)
            {
            if(_atOnceEvaluation==true) startEstimation();
            // The hint fires only when the count is exactly 2 after an add. It therefore appears
            // whenever the data grows from one object to two, not on later adds.
            if(DataManager.getDataManager().nrOfObjects()==2)
                DataManager.getDataManager().printHelp("Beginnen Sie die Dichtesch\u00e4tzung durch Klicken auf Start.",true);
            }

        /**
         * Clearing all objects triggers no estimate, even with the at-once option on.
         */
        public void DataAllObjectsRemoved()
            {
            }

        public void DataObjectRemoved(Obj object)
            {
            if(_atOnceEvaluation==true) startEstimation();
            }

        public void DataCurrentDatasetChanged(int currentDataset)
            {
            if(_atOnceEvaluation==true) startEstimation();
            }


        public void DataActionChanged(int action)
            {
            }


        public void printMessage(String message)
            {
            }

        /**
         * Stores the option, and when it is switched on runs one estimate right away so the output
         * matches the current data. Switching it off does nothing more.
         */
        public void OptionChanged(boolean atOnce)
            {
            _atOnceEvaluation = atOnce;
            if(_atOnceEvaluation==true) startEstimation();
            }

        /**
         * The three calls run in sequence on the calling thread, normally the Swing event thread,
         * so the first status message is set before the estimate and the second after it returns.
         */
        private void startEstimation()
            {
            DataManager.getDataManager().printStatus("Sch\u00e4tzung l\u00e4uft...");
            DataManager.getDataManager().estimate();
            DataManager.getDataManager().printStatus("Sch\u00e4tzung beendet");
            }

        /**
         * Every message gets a blank line after it. With add true it is appended. Otherwise
         * replaceRange over 0 to the current length swaps out the whole text, e.g. existing
         * "A\n\n" with message "B" becomes "B\n\n".
         */
        public void printHelp(String message, boolean add)
            {
            String str=message+"\n\n";
            if(add==true)
                {
                jTextArea1.append(str);
                }
            else
                {
                String tmp=jTextArea1.getText();
                jTextArea1.replaceRange(str,0,tmp.length());
                }
            }

            /**
             * Off by default, so estimates start only from the button until OptionChanged(true)
             * arrives.
             */
            private boolean _atOnceEvaluation=false;
            // Variables declaration
            private javax.swing.JPanel jPanel1;
            private javax.swing.JButton jButton1;
            private javax.swing.JPanel jPanel3;
            private javax.swing.JPanel jPanel4;
            private javax.swing.JPanel jPanel2;
            private javax.swing.JTextArea jTextArea1;
            // End of variables declaration
            private Gaussian _estimator;
        }
