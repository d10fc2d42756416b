/*
 * Draws a one-dimensional density estimate as a curve on a panel that takes no mouse input.
 * DataManager callbacks only trigger repaints. paintComponent sizes the per-column buffer
 * _background to the inner area. When an estimate exists, it fills the buffer through density()
 * and joins neighbouring columns with line segments. Because _width, _height and _scale are
 * cached, a resize reallocates and recomputes the buffer on the next paint. drawGaussian
 * separately paints a filled normal curve onto a given Graphics.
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
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Diese Klasse stellt das Ausgabefenster für eindimensionale Datensätze dar.
 * 
 */
public class J1DOutputPanel extends JPanel
        implements
            MouseListener,
            MouseMotionListener,
            DataObserver,
            ColorTable {

	private Obj _deleteObj = null;

	/**
	 * Density value that maps to the top of the inner area and is printed as the upper axis label;
	 * larger densities land above the visible area.
	 */
	private int _maxValueToDraw = 5;
	private int _minValueToDraw = 0;
	/**
	 * One density value per pixel column of the inner width, filled by density(). It stays null
	 * until a paint sees a positive width and height.
	 */
	private double[] _background = null;
	protected int _width = 0;
	protected int _height = 0;
	/**
	 * Pixels per data unit: half the larger inner dimension. density() uses it to turn a column
	 * index into an x value.
	 */
	protected double _scale = 0;

	/**
	 * Der Konstruktor.
	 */
	public J1DOutputPanel() {
		/*
		 * Methode für das Ausgabefenster wird initialisiert
		 */
		initComponents();
	}

	/**
	 * Initialisierung des Fensters
	 */
	private void initComponents() {
		setLayout(new BorderLayout());
		setBorder(new CompoundBorder(new TitledBorder("Ausgabefenster"),
		        new EmptyBorder(new Insets(5, 5, 5, 5))));
		setToolTipText("In diesem Fenster sehen Sie das Ergebnis der Dichteschätzung");
		setBackground(new Color(245, 245, 245));
	}

	// MouseListener Methoden
	public void mouseExited(MouseEvent event) {
	}

	public void mouseReleased(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
	}

	public void mouseClicked(MouseEvent event) {

	}

	public void mouseEntered(MouseEvent event) {
	}

	// MouseMotionListener Methoden
	public void mouseDragged(MouseEvent event) {
	}

	public void mouseMoved(MouseEvent event) {
	}

	public void DataDatasetsChanged(int action, int datasetNr) {
		repaint();
	}

	public void DataObjectAdded(Obj obj) {
		repaint();
	}

	public void DataAllObjectsRemoved() {
		repaint();
	}

	public void DataObjectRemoved(Obj obj) {
		repaint();
	}

	public void DataCurrentDatasetChanged(int currentDataset) {
		repaint();
	}

	/**
	 * Switching to deletion only clears the pending deletion target. A finished estimate is
	 * recomputed at once, because paintComponent recomputes only when the size changes.
	 */
	public void DataActionChanged(int action) {
		// 2: Objekte löschen
		if(action == ACTION_DELETE)
			_deleteObj = null;
		// 3: Schätzung anzeigen
		if(action == ACTION_ISESTIMATED) {
			density();
			repaint();
		}
	}

	public void printMessage(String s) {
	}

	/**
	 * Hier wird alles gezeichnet.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		/*
		 * Ränder des Fensters
		 */
		Insets insets = getInsets();
		int currentWidth = getWidth() - insets.left - insets.right;
		int currentHeight = getHeight() - insets.top - insets.bottom;
		// Scale follows the larger inner dimension: at 400x300, size is 400 and scale is 200
		// pixels per unit.
		double size = currentWidth;
		if(currentHeight > currentWidth)
			size = currentHeight;
		double scale = size / 2;
		g.setColor(ColorTable.OBJ_COLOR_CLASS_AMBIGIOUS);

		BasicStroke bs1 = new BasicStroke(2);
		BasicStroke bs2 = new BasicStroke(1);

		// Hintergrund wird gezeichnet
		g.drawLine(insets.left + 10, insets.top, insets.left + 10,
		        currentHeight);
		g.drawString("Wahrscheinlichkeitsdichte", currentWidth / 2 - 50,
		        insets.top);
		g.drawString(String.valueOf(_minValueToDraw), 5, currentHeight + 5);
		g.drawString(String.valueOf(_maxValueToDraw), 5, insets.top + 5);

		/*
		 * Hintergrunddaten (_background) und aktuelle Breite- und Höhe- und Skalenfaktor (für
		 * gewünschte Paint-Funktionalität)
		 */
		if(_background == null || _width != currentWidth
		        || _height != currentHeight) {
			// Reallocate when no buffer exists or the size changed, and refill it if an estimate
			// is present; otherwise the stored values would belong to the old width.
			createBackground(currentWidth, currentHeight, scale);
			if(DataManager.getDataManager().isEstimated())
				density();
		}

		/*
		 * Die geschätzte Dichte wird als Kurve gezeichnet
		 */
		if(DataManager.getDataManager().isEstimated() && _background != null) {
			// Only class 0 gets its own colour; any other current class keeps the colour set
			// above.
			if(DataManager.getDataManager().getCurrentClass() == 0)
				g.setColor(ColorTable.OBJ_COLOR_CLASS_0);

			((Graphics2D) g).setStroke(bs1);
			// Stops at _width - 2 so that i + 1 stays inside the buffer. A density d maps to
			// height - height*d/_maxValueToDraw, measured without the top inset: height 200 and d
			// 2.5 give y 100.
			for(int i = 0; i < _width - 1; i++) {
				try {
					g.drawLine(i + insets.left, (int) (-currentHeight
					        * _background[i]
					        / _maxValueToDraw)
					        + currentHeight, i + insets.left + 1,
					        (int) (-currentHeight * _background[i + 1]
					                / _maxValueToDraw)
					                + currentHeight);
				} catch(Exception ex) {
				}
			}

			((Graphics2D) g).setStroke(bs2);
		}
	}

	/**
	 * Erzeugt den Hintergrund.
	 */
	private void createBackground(int width, int height, double scale) {
		_width = width;
		_height = height;
		_scale = scale;
		// With a zero or negative size, the previous array (or null) is kept.
		if(width > 0 && height > 0)
			_background = new double[width];

	}

	/**
	 * Berechnet für die im Hintergrund vorhandenen x-Werte die y-Werte der
	 * geschätzten Dichte, füllt Hintergrund dementsprechend
	 */
	private void density() {
		Dataset back = new Dataset(true);

		// Column i becomes x = ((i + 1) - _width/2) / _scale, with integer halving. For width 400
		// and scale 200, column 0 gives -0.995 and column 399 gives 1.0. Before the first sizing
		// paint, _width is 0 and no points are built.
		for(int i = 0; i < _width; i++) {
			double x = ((i + 1) - _width / 2) / _scale;
			Obj bpoint = new Obj(x, 0, 0.0);
			back.add(bpoint);
		}

		DataManager.getDataManager().density(back);

		// Results are copied back by position, so the n-th point read from the dataset fills
		// column n. A failing read leaves that column's old value in place.
		int pos = 0;
		for(Iterator dit = back.iterator(); dit.hasNext();) {
			Obj bpoint = (Obj) dit.next();
			try {
				_background[pos] = bpoint.density();
			} catch(Exception ex) {
				;
			}
			pos++;
		}
	}

	public void OptionChanged(boolean atOnce) {
	}

	public void printHelp(String message, boolean add) {
	}
	
	public void drawGaussian(double mean, double variance, Graphics g)
	{
		Insets insets = getInsets();
		int currentWidth = getWidth() - insets.left - insets.right;
		int currentHeight = getHeight() - insets.top - insets.bottom;
		double size = currentWidth;
		if(currentHeight > currentWidth)
			size = currentHeight;
		double scale = size / 2;
		Color lcolor = ColorTable.OBJ_COLOR_CLASS_1;
		Color fcolor = ColorTable.BG_COLOR_CLASS_1;
		g.setColor(lcolor);

		BasicStroke bs1 = new BasicStroke(2);
		BasicStroke bs2 = new BasicStroke(1);
		int nextY;
		double y;
		// Normal density with the given mean and variance; variance must be positive because it
		// divides. For example, variance 0.04 gives a factor of about 1.995, so at mean 0 and
		// height 200 the peak sits near y = -200*1.995/5 + 200, about 120.
		double normalFaktor = (1/Math.sqrt(2*Math.PI*variance));
		double half = currentWidth / 2;
		double x_euklid;
		
		// Starting y is the density at x = -1, the left end of the range the loop maps columns
		// onto.
		int oldY = (int)(-currentHeight*(normalFaktor*Math.exp(-0.5*((-1 - mean)*(-1 - mean))/variance))/ _maxValueToDraw) + currentHeight;
		
		for(int i = 1; i < currentWidth; i++) {
			 // Column i maps to (i - half)/half, so column 1 lies just right of -1 and the centre
			 // column maps to 0.
			 x_euklid = (i - half) / half;

			// Hier wird die Gauß-Funktion berechnet
			 y = normalFaktor*Math.exp(-0.5*(x_euklid - mean)*(x_euklid - mean)/variance);

			// Skalierung zum Zeichnen
			nextY = (int)(-currentHeight*y/ _maxValueToDraw) + currentHeight;
			
			//Füllfarbe unter der Kurve
			g.setColor(fcolor);
			// Each column is drawn from the previous column's y, so the shape trails by one pixel.
			// A fill line runs from just below the curve to the bottom, then the curve segment
			// runs from the previous to the current y.
			g.drawLine(i + insets.left - 1, oldY+1, i + insets.left - 1, currentHeight+1);
			//Farbe liniendarstellung
			g.setColor(lcolor);
			g.drawLine(i + insets.left-1, oldY, i + insets.left-1,
			        nextY);
			oldY = nextY;
			}
	}
}
