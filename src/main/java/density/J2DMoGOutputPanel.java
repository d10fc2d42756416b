/*
 * Acts as both input and output for a two-dimensional mixture-of-Gaussians estimate over data
 * coordinates from -1 to 1 on each axis. In drawing mode, mouse presses and drags add points at
 * the normalised cursor position through DataManager. In deletion mode, moving the cursor marks
 * the nearest point within a small radius as _deleteObj, a press removes it, and dragging removes
 * points as the cursor passes them. paintComponent shades the density from _estimator as a blue
 * image, then draws every point in its class colour, a cross at each mixture mean and a square
 * around the marked point.
 */
package density;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Diese Klasse stellt das Ausgabefenster für zweidimensionale Datensätze
 * dar, das sowohl als Ein- wie auch als Ausgabefenster fungiert.
 * 
 */
public class J2DMoGOutputPanel extends JPanel
        implements
            MouseListener,
            MouseMotionListener,
            DataObserver,
            ColorTable {

	private Obj _deleteObj = null;
	private int _maxValueToDraw = 8;
	private int _minValueToDraw = 0;
	/**
	 * Source of the shaded density. paintComponent also casts it to MoG2D to read the means, so it
	 * must be a MoG2D whenever an estimate is shown.
	 */
	private densityEstimator _estimator;
	/**
	 * Density samples indexed by pixel column and row, though density() fills only every fourth
	 * row and column. It is allocated together with _densityImage.
	 */
	private double[][] _background = null;
	private BufferedImage _densityImage;
	private ImageObserver _imgObserver;
	/**
	 * Toggled on each drag event in drawing mode, so only every second event adds a point.
	 */
	private boolean _paintDragged = true;
	protected int _width = 0;
	protected int _height = 0;
	protected double _scale = 0;

	/**
	 * Der Konstruktor.
	 * 
	 * @param estimator
	 *            Eine Referenz auf ein 2D Estimator-Objekt.
	 */
	public J2DMoGOutputPanel(densityEstimator estimator) {
		/*
		 * Eine Referenz auf den Schätzer wird gesetzt, um auf bestimmte
		 * Methoden des Schätzers zugreifen zu können
		 */
		_estimator = estimator;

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
		setBorder(new CompoundBorder(new TitledBorder("Ein- und Ausgabefenster"),
		        new EmptyBorder(new Insets(5, 5, 5, 5))));
		setToolTipText("Fügen Sie in diesem Fenster neue Objekte ein");
		setBackground(new Color(245, 245, 245));
	}

	// MouseListener Methoden
	public void mouseExited(MouseEvent event) {
	}

	public void mouseReleased(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
		Insets insets = getInsets();
		int currentWidth = getWidth() - insets.left - insets.right;
		int currentHeight = getHeight() - insets.top - insets.bottom;

		// 1: Objekte hinzufügen
		if(DataManager.getDataManager().getAction() == ACTION_DRAW) {
			int xc = event.getX() - insets.left;
			int yc = event.getY() - insets.top;

			// x = 2*xc/width - 1 maps the inner area onto [-1, 1]: with width 400, xc 300 gives
			// 0.5. y grows downwards, so the top edge is -1.
			Obj obj2 = new Obj((double) (2 * xc) / currentWidth - 1.0d,
			        (double) (2 * yc) / currentHeight - 1.0d,
			        DataManager.getDataManager().getCurrentClass());
			DataManager.getDataManager().add(obj2);
		}
		// 2: Objekte löschen
		if(DataManager.getDataManager().getAction() == ACTION_DELETE) {
			// Removes the point that mouseMoved marked; a press with nothing marked does nothing.
			if(_deleteObj != null) {
				DataManager.getDataManager().remove(_deleteObj);
				_deleteObj = null;
			}
		}
	}

	public void mouseClicked(MouseEvent event) {

	}

	public void mouseEntered(MouseEvent event) {
	}

	// MouseMotionListener Methoden
	public void mouseDragged(MouseEvent event) {

		Insets insets = getInsets();
		int currentWidth = getWidth() - insets.left - insets.right;
		int currentHeight = getHeight() - insets.top - insets.bottom;
		if(DataManager.getDataManager().getAction() == ACTION_DRAW) {
			// nur bei jedem zweiten Drag-Ereignis wird ein Objekt eingefügt
			if(_paintDragged) {
				int xc = event.getX() - insets.left;
				int yc = event.getY() - insets.top;

				Obj obj2 = new Obj((double) (2 * xc)
				        / currentWidth - 1.0d, (double) (2 * yc)
				        / currentHeight - 1.0d, DataManager
				        .getDataManager().getCurrentClass());
				DataManager.getDataManager().add(obj2);
				_paintDragged = false;
			} else {
				_paintDragged = true;
			}
		}

		if(DataManager.getDataManager().getAction() == ACTION_DELETE) {
			double size = currentWidth;
			if(currentHeight > currentWidth)
				size = currentHeight;

			int xc = event.getX() - insets.left;
			int yc = event.getY() - insets.top;

			// Probe at the cursor; its class 0 does not matter because it is used only for
			// distances.
			Obj obj1 = new Obj((double) (2 * xc) / currentWidth - 1.0d,
			        (double) (2 * yc) / currentHeight - 1.0d, 0);

			Obj minObj = null;
			double min = 0;

			// Linear scan for the point nearest the cursor by Obj.distance; with no points, minObj
			// stays null.
			for(Iterator it = DataManager.getDataManager().iterator(); it
			        .hasNext();) {
				Obj obj2 = (Obj) it.next();
				if(minObj == null) {
					minObj = obj2;
					min = obj1.distance(obj2);
				} else {
					double curDist = obj1.distance(obj2);
					if(curDist < min) {
						min = curDist;
						minObj = obj2;
					}
				}
			}

			// The pick radius is 9/size in data units, about 4.5 pixels along the larger
			// dimension, since one unit spans size/2 pixels. For size 400 it is 0.0225.
			if(min > 9 / size) {
				minObj = null;
			}

			// Dragging deletes at once instead of waiting for a press. It then resets _deleteObj,
			// so the next differing nearest point is removed too.
			if(minObj != _deleteObj) {
				_deleteObj = minObj;
				DataManager.getDataManager().remove(_deleteObj);
				repaint();
				_deleteObj = null;
			}
		}
	}

	public void mouseMoved(MouseEvent event) {

		if(DataManager.getDataManager().getAction() == ACTION_DELETE) {
			Insets insets = getInsets();
			int currentWidth = getWidth() - insets.left - insets.right;
			int currentHeight = getHeight() - insets.top - insets.bottom;
			double size = currentWidth;
			if(currentHeight > currentWidth)
				size = currentHeight;

			int xc = event.getX() - insets.left;
			int yc = event.getY() - insets.top;

			Obj obj1 = new Obj((double) (2 * xc) / currentWidth - 1.0d,
			        (double) (2 * yc) / currentHeight - 1.0d, 0);

			Obj minObj = null;
			double min = 0;

			for(Iterator it = DataManager.getDataManager().iterator(); it
			        .hasNext();) {
				Obj obj2 = (Obj) it.next();
				if(minObj == null) {
					minObj = obj2;
					min = obj1.distance(obj2);
				} else {
					double curDist = obj1.distance(obj2);
					if(curDist < min) {
						min = curDist;
						minObj = obj2;
					}
				}
			}

			if(min > 9 / size) {
				minObj = null;
			}

			// Repaints only when the marked point changes, which moves the highlight square.
			if(minObj != _deleteObj) {
				_deleteObj = minObj;
				repaint();
			}
		}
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
	 * Deletion mode starts with nothing marked. A finished estimate only needs a repaint, because
	 * paintComponent recomputes the density itself.
	 */
	public void DataActionChanged(int action) {
		if(action == ACTION_DELETE)
			_deleteObj = null;
		// 3: Schätzung anzeigen
		if(action == ACTION_ISESTIMATED) {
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
		double size = currentWidth;
		if(currentHeight > currentWidth)
			size = currentHeight;
		double scale = size / 2.0d;
		g.setColor(ColorTable.OBJ_COLOR_CLASS_AMBIGIOUS);

		BasicStroke bs1 = new BasicStroke(2);
		BasicStroke bs2 = new BasicStroke(1);

		/*
		 * Hintergrunddaten (_background) und aktuelle Breite und Höhe (für
		 * gewünschte Paint-Funktionalität)
		 */
		if(_background == null || _width != currentWidth
		        || _height != currentHeight) {
			// A resize reallocates both buffers to the inner area that density() indexes.
			// density() also runs again below on every paint while an estimate exists, so the
			// shading follows the estimator without a separate trigger.
			createBackground(currentWidth, currentHeight);
			if(DataManager.getDataManager().isEstimated())
				density();
		}

		/*
		 * Hintergrund und Schätzungen werden gezeichnet
		 */
		if(DataManager.getDataManager().isEstimated() && _background != null) {
			// Die Bilddaten _densityImage werden anhand der berechneten
			// _background-Daten vorbereitet
			density();
			// Vorbereitete Bilddaten _densityImage werden gezeichnet
			g.drawImage(_densityImage, insets.left, insets.top, _imgObserver);
		}
		/*
		 * Zusätzliche Zeichnungen, die also auch bei aktiviertem _estimator
		 * angezeigt werden müssen (Punkte und Rechteck)
		 */
		Color[] colorTable = new Color[6];
		// The index is the class label plus one: label -1 uses index 0, and labels 0 to 4 use
		// indices 1 to 5.
		colorTable[0] = ColorTable.OBJ_COLOR_CLASS_AMBIGIOUS;
		colorTable[1] = ColorTable.OBJ_COLOR_CLASS_0;
		colorTable[2] = ColorTable.OBJ_COLOR_CLASS_1;
		colorTable[3] = ColorTable.OBJ_COLOR_CLASS_2;
		colorTable[4] = ColorTable.OBJ_COLOR_CLASS_3;
		colorTable[5] = ColorTable.OBJ_COLOR_CLASS_4;

		//Punkte mit Farben ihrer Klasse darstellen
		for(Iterator it = DataManager.getDataManager().iterator(); it.hasNext();) {
			Obj obj = (Obj) it.next();
			if(obj.classLabel() != -1)
				g.setColor(colorTable[obj.classLabel() + 1]);
			else
				g.setColor(colorTable[0]);
			// Inverse of the mouse mapping: x = 0.5 at width 400 gives pixel 300. The 6-pixel oval
			// starts 2 pixels left of and above that pixel, so its centre lies one pixel right and
			// below.
			int xc = (int) ((obj.x() + 1) * currentWidth / 2.0d);
			int yc = (int) ((obj.y() + 1) * currentHeight / 2.0d);

			g.fillOval(xc + insets.left - 2, yc + insets.top - 2, 6, 6);
		}

		// Die Mittelpunkte werden eingezeichnet
		g.setColor(Color.black);
		if(DataManager.getDataManager().isEstimated() && _background != null) {
			// The cast requires _estimator to be a MoG2D. Each mode's mean is read into a fresh
			// two-element array and marked with a cross.
			for(int i = 0; i < ((MoG2D) _estimator).nrOfModes(); i++) {
				double[] mean = new double[2];
				((MoG2D) _estimator).getMean(i, mean);
				this.drawCross(mean, g, ColorTable.OBJ_COLOR_CLASS_2);
			}
		}

		if(this._deleteObj != null) {
			int xc = (int) ((this._deleteObj.x() + 1) * currentWidth / 2.0d);
			int yc = (int) ((this._deleteObj.y() + 1) * currentHeight / 2.0d);
			xc = xc + insets.left;
			yc = yc + insets.top;
			g.setColor(ColorTable.OBJ_COLOR_CLASS_AMBIGIOUS);

			// 9x9 square starting 4 pixels left of and above the point's pixel.
			g.drawRect(xc - 4, yc - 4, 9, 9);
		}
	}

	/**
	 * Erzeugt den Hintergrund.
	 */
	private void createBackground(int width, int height) {
		_width = width;
		_height = height;
		// With a zero or negative size, the old buffers (or null) are kept.
		if(width > 0 && height > 0) {
			_background = new double[width][height];
			_densityImage = new BufferedImage(_width, _height,
			        BufferedImage.TYPE_INT_RGB);
		}
	}

	/**
	 * Berechnet für die im Hintergrund vorhandenen Koordinaten-Werte die Dichte,
	 * speichert diese in das Array _background und füllt damit _densityImage.
	 */
	private void density() {

		Obj backPoint = new Obj(0.0, 0.0, 0);
		double max = 0;

		// Samples every fourth pixel and paints each sample as a 4x4 block. The loops stop below
		// width - 4 and height - 4, so blocks stay inside the image. With width 400, the last
		// block starts at 392 and columns 396 to 399 are not painted.
		int stepWidth = 4;

		//resolution
		int stepX = _width - stepWidth;
		int stepY = _height - stepWidth;

		// Berechnet fuer die im Hintergrund vorhandenen x-y-Werte die Dichte
		for(int i = 0; i < stepX; i += stepWidth) {
			for(int j = 0; j < stepY; j += stepWidth) {
				backPoint.x(((2.0 * i) / _width) - 1);
				backPoint.y(((2.0 * j) / _height) - 1);
				_background[i][j] = _estimator.density(backPoint);

				// The largest sample, used to normalise the colours.
				if(_background[i][j] > max)
					max = _background[i][j];
			}
		}

		int rgb = 0;

		for(int i = 0; i < stepX; i += stepWidth) {
			for(int j = 0; j < stepY; j += stepWidth) {
				// Red and green both get 255*(1 - d/max) and blue is fixed at 255, so the densest
				// sample is pure blue and zero density is white; d = max/2 gives 127, 127, 255. If
				// every sample is zero, max is 0 and d/max is NaN; the cast then yields 0, so
				// every block is blue.
				rgb = 256 * 256
				        * (int) (255 * (1.0 - (_background[i][j] / max)))
				        + 256
				        * (int) (255 * (1.0 - (_background[i][j] / max)))
				        + 255;
				//Block der Größe stepWidth mit der Farbe füllen
				for(int k = 0; k < stepWidth; k++)
					for(int l = 0; l < stepWidth; l++)
						_densityImage.setRGB(i + k, j + l, rgb);

			}
		}
	}

	private void drawCross(double[] mS, Graphics g, Color col) {
		Insets insets = getInsets();
		int currentWidth = getWidth() - insets.left - insets.right;
		int currentHeight = getHeight() - insets.top - insets.bottom;
		// Same data-to-pixel mapping as the points; the cross reaches 3 pixels each way from the
		// centre.
		int xc = (int) ((mS[0] + 1) * currentWidth / 2.0d);
		int yc = (int) ((mS[1] + 1) * currentHeight / 2.0d);
		xc = xc + insets.left;
		yc = yc + insets.top;

		g.setColor(col);
		g.drawLine(xc - 3, yc, xc + 3, yc);
		g.drawLine(xc, yc - 3, xc, yc + 3);
	}

	public void OptionChanged(boolean atOnce) {
	}

	public void printHelp(String message, boolean add) {
	}
}
