/*
 * Plots the estimated one-dimensional density as curves. When the DataManager reports an estimate,
 * paintComponent asks the estimator for each mode's mean and variance. It draws each mode's
 * Gaussian in one colour and the summed density in another over data x from -1 to 1, with the
 * height scaled against a fixed density range of 0 to 8. The observer callbacks mostly just
 * repaint, and the mouse handlers do nothing.
 */
package density;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Diese Klasse repräsentiert das Fenster in dem das Ergebnis der
 * Dichteschaetzung angezeigt wird.
 */
public class J1DMoGOutputPanel extends JPanel implements MouseListener,
	MouseMotionListener, DataObserver, ColorTable
{
    /**
     * The estimator is cast to MoG in paintComponent, so painting an estimated dataset needs a MoG
     * here.
     */
    public J1DMoGOutputPanel( densityEstimator den )
    {
	_estimator = den;
	initComponents();
    }

    private void initComponents()
    {
	setLayout( new BorderLayout() );
	setBorder(new CompoundBorder( new TitledBorder( "Ausgabefenster" ),
	    new EmptyBorder( new Insets( 5, 5, 5, 5 ) ) ) );
	setToolTipText( "In diesem Fenster sehen Sie das Ergebnis der "
	    + "Dichteschätzung" );
	setBackground( new Color( 245, 245, 245 ) );
    }


    public void mouseExited(MouseEvent event)
    {
    }

    public void mouseReleased(MouseEvent event)
    {
    }

    public void mousePressed(MouseEvent event)
    {
    }

    public void mouseClicked(MouseEvent event)
    {
    }

    public void mouseEntered(MouseEvent event)
    {
    }

    public void mouseDragged(MouseEvent event)
    {
    }

    public void mouseMoved(MouseEvent event)
    {
    }

    public void DataDatasetsChanged( int action, int datasetNr )
    {
	repaint();
    }

    public void DataObjectAdded( Obj newObj )
    {
	repaint();
    }

    public void DataAllObjectsRemoved()
    {
	repaint();
    }

    public void DataObjectRemoved( Obj delObj )
    {
	repaint();
    }

    public void DataCurrentDatasetChanged( int currentDatasetNr )
    {
	repaint();
    }

    /**
     * Only ACTION_ISESTIMATED repaints here; object and dataset changes repaint through their own
     * callbacks.
     */
    public void DataActionChanged( int action )
    {
	if ( action == ACTION_DELETE )
	{
	    // merkt sich ob Objekte entfernt werden sollen oder nicht
	    _deleteObj = null;
	}
	if ( action == ACTION_ISESTIMATED )
	{
	    repaint();
	}
    }

    public void printMessage( String message )
    {
    }

    public void OptionChanged( boolean new_option)
    {
    }

    public void printHelp( String title, boolean only)
    {
    }

    private void density()
    {

    }



    private void createBackground( int width, int height, double plotWidth )
    {

    }

    protected void paintComponent( Graphics g )
    {
	// immer zuerst die geerbte paintComponent ausfuehren
	// über die DataManager Klasse wird abgefragt, ob ein Datensatz
	// abgearbeitet wurde
	super.paintComponent( g );
	Insets ins = getInsets();

	// The plot area is the panel size minus the titled and empty border insets.
	int width = getWidth() - ins.left - ins.right;
	int height = getHeight() - ins.top - ins.bottom;
	double plotWidth = width;
	if ( height > width )
	{
	    plotWidth = height;
	}
	double scale = plotWidth / 2.0;

	// setzt im Graphikkontext die Farbe fuer die Achse
	g.setColor( ColorTable.OBJ_COLOR_CLASS_AMBIGIOUS );

	BasicStroke strich3 = new BasicStroke( 2.0f );
	BasicStroke strich1 = new BasicStroke( 1.0f );

	// The vertical axis sits 10 pixels inside the left inset, labelled with the minimum density at
	// the bottom and the maximum at the top.
	g.drawLine( ins.left + 10, ins.top, ins.left + 10, height );
	g.drawString( "Wahrscheinlichkeitsdichte", width / 2 - 50, ins.top );
	g.drawString( String.valueOf( _minValueToDraw ), 5, height + 5 );
	g.drawString( String.valueOf( _maxValueToDraw ), 5, ins.top + 5 );
	// Any data or class change clears the estimated flag, so after such a change only the axis is
	// drawn until the next estimate.
	if ( DataManager.getDataManager().isEstimated() )
	{
	    // Berechne die halbe Fenstergröße und damit die x1= 0 Achse der
	    // Daten
	    double x0 = width / 2;
	    g.setColor( ColorTable.OBJ_COLOR_CLASS_1 );
	    ((Graphics2D) g).setStroke( strich3 );

	    // Lege ein Array von Mittelwerten, eins von Varianzen und eins
	    // von Normierungsfaktoren an
	    int numberOfModes = ( (MoG) _estimator ).nrOfModes();
	    double[] means = new double[numberOfModes];
	    double[] variances = new double[numberOfModes];
	    double[] normalFaktor = new double[numberOfModes];

	    for ( int i=0; i<numberOfModes; i++ )
	    {
		means[i] = ( (MoG) _estimator ).getMean( i );
		variances[i] = ( (MoG) _estimator ).getVariance( i );
		// This is the Gaussian normalisation factor 1/sqrt(2πσ²); for variance 0.01 it is about
		// 1/sqrt(0.0628), roughly 3.99.
		normalFaktor[i] = 1.0 /
		    Math.sqrt( 2.0 * Math.PI * variances[i] );
	    }

	    int oldX = 0;
	    double y = -1.0;
	    int oldY = 0;
	    int newY;

	    // Abstand x zwischen 2 aufeinanderfolgenden Messstellen in Pixeln
	    int xInc = 1;
	    // Gesamtwahrscheinlichkeit
	    double prob = 0.0;

	    int[] oldYValues = new int[numberOfModes];
	    double x = -1.0;
	    // Berechne y-Werte an der Stelle x
	    for ( int j=0; j<numberOfModes; j++ )
	    {
		y = normalFaktor[j] * Math.exp( -0.5 * ( x - means[j] ) *
		    ( x - means[j] ) / variances[j] );
		// Density maps to pixels as height minus height*y/_maxValueToDraw: with height 300 and y
		// 4, the point lands at 300 - 150 = 150, and y 0 lands on the bottom line.
		oldYValues[j] = (int) ( ( - height * y ) / _maxValueToDraw )
		    + height;
		prob += y;
	    }
	    // This is the first point of the summed curve, so each column can draw a segment from its
	    // predecessor.
	    oldY = (int)( ( - height * prob ) / _maxValueToDraw ) + height;
	    // Zeichne die Kurven
	    for ( int i=1; i<width; i+=xInc )
	    {
		// Each pixel column maps to data x centred on the panel: with width 400, x0 is 200 and
		// column 300 gives x = 0.5.
		x = ( i - x0 ) / x0;
		for ( int j=0; j<numberOfModes; j++ )
		{
		    y = normalFaktor[j] * Math.exp( -0.5 * ( x -
			means[j] ) * ( x - means[j] ) / variances[j] );
		    oldX = i;
		    int value = (int)( ( - height * y ) / _maxValueToDraw )
			+ height;
		    // Each mode's segment joins its previous column's value to this column's value, and
		    // oldYValues keeps that per-mode state.
		    g.drawLine( ins.left + oldX - xInc, oldYValues[j],
			oldX + ins.left, value );
		    oldYValues[j] = value;
		    prob += y;
		}
		// Der Graph fuer die Kombination der Mittelwerte
		newY = (int)( ( - height * prob ) / _maxValueToDraw )
		    + height;
		// The sum curve uses the class-0 colour, then the colour goes back to class-1 for the next
		// column's mode segments.
		g.setColor( ColorTable.OBJ_COLOR_CLASS_0 );
		g.drawLine( ins.left + i - xInc, oldY, i
		    + ins.left, newY );
		g.setColor( ColorTable.OBJ_COLOR_CLASS_1 );
		oldY = newY;
		// zuruecksetzen der Gesamtwahrscheinlichkeit
		prob = 0.0;
	    }
	    ((Graphics2D) g).setStroke( strich1 );
	}
    }

    private Obj _deleteObj = null;
    private int _maxValueToDraw = 8;
    private int _minValueToDraw = 0;
    private densityEstimator _estimator;
    protected int _width = 0;
    protected int _height = 0;
    protected double _scale = 0.0;
}
