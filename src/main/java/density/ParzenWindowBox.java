package density;

import java.util.Iterator;

/**
 * Implementation of a parzen window using a box as the windowfunction
 */
public class ParzenWindowBox implements densityEstimator
{

    //--------------------------------------------------------------------------
    //    Constructors
    //--------------------------------------------------------------------------

    public ParzenWindowBox()
    {
      _windowSize = 0.3;  // FIXME: Change to reflect the size of the given window
    }

    public ParzenWindowBox(double windowSize)
    {
      _windowSize = windowSize;
    }

    //--------------------------------------------------------------------------
    //    Public methods
    //--------------------------------------------------------------------------

  //--------------------------------------------------------------------------
  /**
  * Calculate a single density value for a particular object in a dataset
  * @param obj the object to estimate the density for
  * @return double - the density in the object point
  */
  public double density(Obj obj)
  {
      // Only x is used, so this is a one-dimensional estimate. estimate must be called first,
      // since points are read from the dataset it stored.
      Obj obj2;

      double pos = obj.x();

      double min = pos - _windowSize / 2;
      double max = pos + _windowSize / 2;

      //----------------------------------------------------------------------------
      // Check the density within the box

      int nrOfPoints = 0;

      Iterator iter = _dataset.iterator();
      while (iter.hasNext())
      {
        obj2 = (Obj)iter.next();
        // The window is half-open, [pos - w/2, pos + w/2), so a point exactly on the upper edge is
        // not counted.
        if (obj2.x() >= min && obj2.x() < max)
        {
          nrOfPoints++;
        }
      }

      // The fraction of points inside the window is divided by its width. For example, 3 of 10
      // points with width 0.3 gives 0.3 / 0.3 = 1.0. An empty dataset gives 0/0.
      double density = ((double)nrOfPoints / _dataset.nrOfObjects())/_windowSize;

      obj.density(density);

      return density;
    }

    //--------------------------------------------------------------------------
    /**
    * Calculate density for a dataset
    * @param dataset the dataset to compute density for
    */
    public void density(Dataset dataset)
    {
      Iterator iter = dataset.iterator();

      while (iter.hasNext())
      {
        Obj obj = (Obj)iter.next(); // type cast to Obj
        density(obj);
      }
    }

    //--------------------------------------------------------------------------
    /**
    * Calculate density for a dataset first objects
    * @param dataset the dataset to compute density for
    * @param nrOfSamples the number of samples to evaluate on
    */
    public void density(Dataset dataset, int nrOfSamples)
    {

    }

    //--------------------------------------------------------------------------
    /**
    * Estimate densities of a dataset
    * @param dataset the dataset to estimate density for
    */
    public void estimate(Dataset dataset)
    {
      // Only a reference is kept, and all counting happens per query in density(Obj).
      _dataset = dataset;
    }

    //--------------------------------------------------------------------------
    /**
    * Set window size
    * @param windowSize the width of the window
    */
    public void windowSize(double windowSize)
    {
      _windowSize = windowSize;
    }

    //--------------------------------------------------------------------------
    //    Private data members
    //--------------------------------------------------------------------------

    private double _windowSize;
    private Dataset _dataset;
}
