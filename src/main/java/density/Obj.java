package density;

/**
 * Obj is a object representation of a datapoint in the training set.
 * It has an x, y, px, py value and also density, classId, and
 * criterionCost value. Does it have to contain all these values? Could they
 * be outside and put in Obj only when needed. It makes Obj more complicated to
 * use because of these extra values.
 */
public class Obj
{

  //--------------------------------------------------------------------------
  //    Constructors
  //--------------------------------------------------------------------------

  public Obj()
  {
    // _py and _criterionCost are left at Java's default 0.
    _x = 0;
    _y = 0;
    _px = 0;
    _density = 0;
    _classLabel = 0;
  }

  /**
   * An int third argument selects this classLabel constructor, while new Obj(x, y, 1.0) selects
   * the density one. Here _density and _criterionCost stay 0.
   */
  public Obj(double x, double y, int classLabel)
  {
    _x = x;
    _y = y;
    _px = 0;
    _py = 0;

    _classLabel = classLabel;
  }

  public Obj(double x, double y, double density)
  {
    _x = x;
    _y = y;
    _px = 0;
    _py = 0;

    _density = density;
  }

  /**
   * Pixel coordinates come first as ints, followed by the model coordinates.
   */
  public Obj(int px, int py, double x, double y)
  {
    _px = px;
    _py = py;
    _x = x;
    _y = y;
    _density = 0;
    _classLabel = 0;
  }

  public Obj(Obj obj)
  {
    // All seven fields are copied.
    _px = obj.px();
    _py = obj.py();
    _x = obj.x();
    _y = obj.y();
    _density = obj.density();
    _classLabel = obj.classLabel();
    _criterionCost = obj.criterionCost();
  }

  //--------------------------------------------------------------------------
  //    Public methods
  //--------------------------------------------------------------------------

  /**
  * Get x
  */
  public double x()
  {
    return _x;
  }

  /**
  * Set x
  * @param x x-coordinate
  */
  public void x(double x)
  {
    _x = x;
  }

  /**
  * Get y
  */
  public double y()
  {
    return _y;
  }

  /**
  * Set y
  * @param y y-coordinate
  */
  public void y(double y)
  {
    _y = y;
  }

  /**
  * Get screen x coordinate
  */
  public int px()
  {
    return _px;
  }

  /**
  * Set screen x coordinate
  * @param px pixel version of x
  */
  public void px(int px)
  {
    _px = px;
  }

  /**
  * Get screen y coordinate
  */
  public int py()
  {
    return _py;
  }

  /**
  * Set screen y coordinate
  * @param py pixel version of y
  */
  public void py(int py)
  {
    _py = py;
  }

  /**
  * Get classLabel
  */
  public int classLabel()
  {
    return _classLabel;
  }

  /**
  * Set classLabel
  * @param id the class this object belongs to, or should belong to
  */
  public void classLabel(int id)
  {
    _classLabel = id;
  }

  /**
  * Get density
  */
  public double density()
  {
    return _density;
  }

  /**
  * Set density
  * @param density the "height" of the density on this position
  */
  public void density(double density)
  {
    _density = density;
  }

  /**
  * Get criterionCost
  */
  public double criterionCost()
  {
    return _criterionCost;
  }

  /**
  * Set criterionCost
  * @param cost the criterion cost for this point
  */
  public void criterionCost(double cost)
  {
    _criterionCost = cost;
  }

  //--------------------------------------------------------------------------
  /**
  * Calculate distance to aother object
  * @param obj the object to measure the distance to
  */
  public double distance(Obj obj)
  {
    // Euclidean distance in model coordinates only; pixel coordinates and every other field are
    // ignored.
    double dx = _x - obj.x();
    double dy = _y - obj.y();
    return Math.sqrt( (dx * dx) + (dy * dy) );
  }


  //--------------------------------------------------------------------------
  //    Private data members
  //--------------------------------------------------------------------------
  private double _x;              // x position
  private double _y;              // y position
  private int    _px;             // x position (pixel)
  private int    _py;             // y position (pixel)
  private int    _classLabel;      // Class id
  private double _criterionCost;  // Criterion cost if used
  private double _density;      // The density for the point
}
