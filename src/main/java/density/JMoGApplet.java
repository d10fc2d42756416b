/*
 * Applet that assembles the one-dimensional mixture-of-Gaussians view around one MoG estimator and
 * the shared DataManager. The left column stacks a plot of the estimate over a mouse input panel.
 * The right column stacks the data panel, a J2DMoGPanel control panel and the status panel. The
 * manager is initialised first, then the estimator and panels are created. Each panel is attached
 * as an observer before it is placed, so each one receives the manager's events.
 */
package density;

public class JMoGApplet extends javax.swing.JApplet
    {
        public JMoGApplet()
            {
                DataManager.init();
                // This estimator goes to both the output panel and the control panel, so both hold
                // the same model instance.
                estimator=new MoG(3);

            jMoGOutputPanel=new J1DMoGOutputPanel(estimator);
            jMoGInputPanel=new JInputPanel();
            jDataPanel=new JDataPanel();
            jMoGPanel=new J2DMoGPanel(estimator);

            jLeftPanel=new javax.swing.JPanel();
            jRightPanel=new javax.swing.JPanel();

            _jStatusPanel=new JStatusPanel();

            initComponents();
            getContentPane().setLayout(new java.awt.GridBagLayout());
            jLeftPanel.setLayout(new java.awt.GridBagLayout());
            jRightPanel.setLayout(new java.awt.GridBagLayout());

            java.awt.GridBagConstraints g;

            g = new java.awt.GridBagConstraints();
            g.gridx = 0;
            g.gridy = 0;
            g.fill = java.awt.GridBagConstraints.BOTH;
            g.weightx = 1.0;
            g.weighty = 1.0;
            getContentPane().add(jLeftPanel, g);

            // Default weightx 0 keeps the right column at its preferred width, while the left
            // column, with weightx 1, takes all spare width.
            g = new java.awt.GridBagConstraints();
            g.gridx = 1;
            g.gridy = 0;
            g.fill = java.awt.GridBagConstraints.BOTH;
            g.weighty = 1;
            getContentPane().add(jRightPanel, g);


            DataManager.getDataManager().attach(jMoGOutputPanel);

            g = new java.awt.GridBagConstraints();
            g.gridx = 0;
            g.gridy = 0;
            g.fill = java.awt.GridBagConstraints.BOTH;
            g.weightx = 1.0;
            // Vertical weights of 3 here and 1 for the input panel split spare height 3:1. For
            // example, 200 extra pixels give 150 to the plot and 50 to the input strip.
            g.weighty = 3.0;
            jLeftPanel.add(jMoGOutputPanel, g);


            DataManager.getDataManager().attach(jMoGInputPanel);
            // JInputPanel handles its own mouse events; without these two registrations, its press
            // and drag handlers would never run, so objects could not be added or removed.
            jMoGInputPanel.addMouseListener(jMoGInputPanel);
            jMoGInputPanel.addMouseMotionListener(jMoGInputPanel);

            g = new java.awt.GridBagConstraints();
            g.gridx = 0;
            g.gridy = 1;
            g.fill = java.awt.GridBagConstraints.BOTH;
            g.weightx = 1.0;
            g.weighty = 1.0;
            jLeftPanel.add(jMoGInputPanel, g);


            DataManager.getDataManager().attach(jDataPanel);

            g = new java.awt.GridBagConstraints();
            g.gridx = 0;
            g.gridy = 0;
            g.fill = java.awt.GridBagConstraints.BOTH;
            g.weightx = 1.0;
            // The data panel stays at its preferred height. The control panel below takes the
            // spare height, and the status row at gridy 2 stays fixed.
            g.weighty = 0;
            jRightPanel.add(jDataPanel,g);

            DataManager.getDataManager().attach(jMoGPanel);

            g = new java.awt.GridBagConstraints();
            g.gridx = 0;
            g.gridy = 1;
            g.fill = java.awt.GridBagConstraints.BOTH;
            g.weightx = 1.0;
            g.weighty = 1.0;
            jRightPanel.add(jMoGPanel,g);


            DataManager.getDataManager().attach(_jStatusPanel);

            g = new java.awt.GridBagConstraints();
            g.gridx = 0;
            g.gridy = 2;
            g.fill = java.awt.GridBagConstraints.BOTH;
            g.weightx = 1.0;
            g.weighty = 0.0;
            jRightPanel.add(_jStatusPanel, g);

            }


        /**
         * Places a gray and a red placeholder panel in columns 0 and 1 before the constructor sets
         * a new layout.
         */
        private void initComponents()
            {
            jPanel1 = new javax.swing.JPanel();
            jPanel2 = new javax.swing.JPanel();

            getContentPane().setLayout(new java.awt.GridBagLayout());

            jPanel1.setLayout(new java.awt.GridBagLayout());

            jPanel1.setBackground(java.awt.Color.gray);
            java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.weighty = 1.0;

            getContentPane().add(jPanel1, gridBagConstraints1);

            jPanel2.setLayout(new java.awt.GridBagLayout());

            jPanel2.setBackground(java.awt.Color.red);
            java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.weighty = 1.0;

            getContentPane().add(jPanel2, gridBagConstraints2);

            }


        // Variables declaration
        private MoG estimator=null;

        private javax.swing.JPanel jLeftPanel;
        private javax.swing.JPanel jRightPanel;

        private JInputPanel jMoGInputPanel;
        private J1DMoGOutputPanel jMoGOutputPanel;
        private J2DMoGPanel jMoGPanel;

        private JDataPanel jDataPanel;
        private JStatusPanel _jStatusPanel;

        private javax.swing.JPanel jPanel1;
        private javax.swing.JPanel jPanel2;
        // End of variables declaration

    }
