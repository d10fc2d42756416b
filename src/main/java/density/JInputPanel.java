/*
 * Mouse-driven input panel for one-dimensional data. In draw mode, clicks and drags add objects
 * along the horizontal axis; in delete mode, the object nearest the pointer is marked and removed.
 * It reads the current action, class and objects from the shared DataManager and writes back
 * through add and remove. Events from the manager only trigger a repaint. paintComponent draws the
 * axes, each object as a dot and a square around the object marked for deletion. Pixel and data
 * coordinates share one scale, half the larger inner dimension, with data 0 at the panel centre.
 */
package density;

import java.util.Iterator;

public class JInputPanel extends javax.swing.JPanel implements java.awt.event.MouseListener,java.awt.event.MouseMotionListener,DataObserver,ColorTable
    {
        public JInputPanel()
        {
        initComponents();
        }

        private void initComponents()
            {
            setLayout(new java.awt.BorderLayout());

            setBorder(new javax.swing.border.TitledBorder("Eingabefenster"));
            setToolTipText("F\u00fcgen Sie in diesem Fenster Objekte ein");
            setBackground(new java.awt.Color(245, 245, 245));
            }

        /**
         * In delete mode, finds the object nearest the pointer and stores it in _deleteObj for
         * paintComponent to mark. The pointer's vertical offset counts in the distance, even
         * though objects added here have y 0.
         */
        public void mouseMoved(java.awt.event.MouseEvent evt)
            {
            // action 2: delete mode, mark the nearest object
            if(DataManager.getDataManager().getAction()==ACTION_DELETE)
                {
                java.awt.Insets ins=getInsets();
                int w=getWidth()-ins.left-ins.right;
                int h=getHeight()-ins.top-ins.bottom;

                // s is half the larger inner dimension, so one data unit spans s pixels; with
                // w=400 and h=300, s=200.
                double v=w;
                if(h>w) v=h;
                double s=v/2;

                // These are pixel offsets from the centre of the inner area, and dividing by s
                // gives data coordinates. For example, a pointer 100 px right of centre with s=200
                // is at x=0.5.
                int xm=evt.getX()-ins.left-(w/2);
                int ym=evt.getY()-ins.top-(h/2);


                Obj o=new Obj(1.0*xm/s,1.0*ym/s,0);
                Obj min=null;
                double dist=0.0;

                // Linear scan for the smallest distance. The first object seeds min, and with no
                // objects min stays null.
                Iterator i=DataManager.getDataManager().iterator();
                while(i.hasNext()==true)
                    {
                    Obj x=(Obj)i.next();
                    if(min==null)
                        {
                        min=x;
                        dist=o.distance(x);
                        }
                    else
                        {
                        double tmp=o.distance(x);
                        if(tmp<dist)
                            {
                            dist=tmp;
                            min=x;
                            }
                        }
                    }

                // 9.0/s turns a 9-pixel pick radius into data units (0.045 when s=200), and
                // objects farther away than that are not marked.
                if(dist>9.0/s) min=null;

                // Repaints only when the marked object changes, so moving over the same target
                // causes no redraw.
                if(min!=_deleteObj)
                    {
                    _deleteObj=min;
                    repaint();
                    }

                return;
                }
            }

        public void DataCurrentDatasetChanged(int currentDataset)
            {
            repaint();
            }

        /**
         * In draw mode, a press adds one object at the pointer's x, with y fixed at 0.0 and the
         * manager's current class. In delete mode, it removes the object last marked by
         * mouseMoved.
         */
        public void mousePressed(java.awt.event.MouseEvent evt)
            {
            java.awt.Insets ins=getInsets();
            int w=getWidth()-ins.left-ins.right;
            int h=getHeight()-ins.top-ins.bottom;

            double v=w;
            if(h>w) v=h;
            double s=v/2;

            // action 1: add mode
            if(DataManager.getDataManager().getAction()==ACTION_DRAW)
                {
                double x=(evt.getX()-ins.left-(w/2))/s;
                double y=0.0;
                Obj o=new Obj(x,y,DataManager.getDataManager().getCurrentClass());
                DataManager.getDataManager().add(o);
                }

            if(DataManager.getDataManager().getAction()==ACTION_DELETE)
                {
                if(_deleteObj!=null)
                    {
                    DataManager.getDataManager().remove(_deleteObj);
                    // Cleared so a second press cannot remove the same object again before the
                    // next mouse move marks one.
                    _deleteObj=null;
                    }
                }
            }

        public void DataAllObjectsRemoved()
            {
            repaint();
            }

        /**
         * In draw mode, dragging adds objects like a press but at half the event rate. In delete
         * mode, it removes objects as the pointer passes within the pick radius.
         */
        public void mouseDragged(java.awt.event.MouseEvent evt)
            {
            java.awt.Insets ins=getInsets();
            int w=getWidth()-ins.left-ins.right;
            int h=getHeight()-ins.top-ins.bottom;

            double v=w;
            if(h>w) v=h;
            double s=v/2;

            if(DataManager.getDataManager().getAction()==ACTION_DRAW)
                {
                // only every second drag event adds an object
                if(_paintDragged==true)
                    {
                    double x=(evt.getX()-ins.left-(w/2))/s;
                    double y=0.0;
                    Obj o=new Obj(x,y,DataManager.getDataManager().getCurrentClass());
                    DataManager.getDataManager().add(o);
                    _paintDragged=false;
                    }
                else _paintDragged=true;
                }

            if(DataManager.getDataManager().getAction()==ACTION_DELETE)
                {
                int xm=evt.getX()-ins.left-(w/2);
                int ym=evt.getY()-ins.top-(h/2);


                Obj o=new Obj(1.0*xm/s,1.0*ym/s,0);
                Obj min=null;
                double dist=0.0;

                Iterator i=DataManager.getDataManager().iterator();
                while(i.hasNext()==true)
                    {
                    Obj x=(Obj)i.next();
                    if(min==null)
                        {
                        min=x;
                        dist=o.distance(x);
                        }
                    else
                        {
                        double tmp=o.distance(x);
                        if(tmp<dist)
                            {
                            dist=tmp;
                            min=x;
                            }
                        }
                    }

                if(dist>9.0/s) min=null;

                // The marked object is removed at once and the mark is reset, so the next drag
                // event starts a fresh search.
                if(min!=_deleteObj)
                    {
                    _deleteObj=min;
                    DataManager.getDataManager().remove(_deleteObj);
                    repaint();
                    _deleteObj=null;
                    }

                return;
                }
            }

        public void DataActionChanged(int action)
            {
            repaint();
            }


        public void mouseReleased(java.awt.event.MouseEvent evt)
            {
            }


        public void mouseExited(java.awt.event.MouseEvent evt)
            {
            }


        public void mouseEntered(java.awt.event.MouseEvent evt)
            {
            }


        public void mouseClicked(java.awt.event.MouseEvent evt)
            {
            }


        public void printMessage(String message)
            {
            }


        public void DataDatasetsChanged(int action, int datasetNr)
            {
            repaint();
            }


        public void DataObjectAdded(Obj object)
            {
            repaint();
            }


        public void DataObjectRemoved(Obj obj){repaint();}


        public void OptionChanged(boolean atOnce)
            {
            }


        public void printHelp(String message, boolean add)
            {
            }


        /**
         * Draws in the same coordinate system as the mouse handlers: data x maps to left + w/2 +
         * s*x. With w >= h, s is w/2 and x from -1 to 1 spans the full width. When h > w, s is h/2
         * and only x within plus or minus w/h fits.
         */
        protected void paintComponent(java.awt.Graphics g)
            {
            super.paintComponent(g);
            java.awt.Insets ins=getInsets();
            int w=getWidth()-ins.left-ins.right;
            int h=getHeight()-ins.top-ins.bottom;

            double v=w;
            if(h>w) v=h;
            double s=v/2;


            g.setColor(OBJ_COLOR_CLASS_AMBIGIOUS);
            g.drawLine(ins.left,ins.top+(h/2),ins.left+w,ins.top+(h/2));
            g.drawLine(ins.left+(w/2),ins.top,ins.left+(w/2),ins.top+h);

            g.drawString("-1",ins.left,ins.top+(h/2)+13);
            g.drawString("0",ins.left+(w/2)+3,ins.top+(h/2)+13);
            g.drawString("1",w-ins.right,ins.top+(h/2)+13);

            // Colour table indexed by class slot; only entries 1 and 2 are used below.
            java.awt.Color co[]=new java.awt.Color[6];
            co[0]=OBJ_COLOR_CLASS_AMBIGIOUS;
            co[1]=OBJ_COLOR_CLASS_0;
            co[2]=OBJ_COLOR_CLASS_1;
            co[3]=OBJ_COLOR_CLASS_2;
            co[4]=OBJ_COLOR_CLASS_3;
            co[5]=OBJ_COLOR_CLASS_4;


            Iterator i=DataManager.getDataManager().iterator();
            while(i.hasNext()==true)
                {
                Obj o=(Obj)i.next();
                g.setColor(co[2]);
                // Each object is drawn as a 9-pixel dot centred on its x at the horizontal axis
                // (offset -4, width 9), whatever its y or class.
                g.fillOval(ins.left+(w/2)+(int)(s*o.x())-4,ins.top+(h/2)-4,9,9);
                }
            if(_deleteObj!=null)
                {
                g.setColor(co[1]);
                // The marker uses the object's y as well, and the 7-pixel square with offset -3 is
                // centred on the object's point.
                int x=(int)(_deleteObj.x()*s);
                int y=(int)(_deleteObj.y()*s);

                g.drawRect(x+ins.left+(w/2)-3,y+ins.top+(h/2)-3,7,7);
                }
            }

            /**
             * Object marked for deletion by mouseMoved and consumed by mousePressed; null when
             * nothing is within the pick radius.
             */
            private Obj _deleteObj=null;
            protected int _width=0;
            protected int _height=0;
            protected double _scale=0.0;

            private Dataset _boundary=null;
            private int _boundaryLength=0;

            /**
             * Drag toggle for draw mode; see mouseDragged.
             */
            private boolean _paintDragged=true;

    }
