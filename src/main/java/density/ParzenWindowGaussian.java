package density;

import java.util.Iterator;

/**
 * Implementation of a parzen window using Gaussian function
 */
public class ParzenWindowGaussian implements densityEstimator
{

    //--------------------------------------------------------------------------
    //    Constructors
    //--------------------------------------------------------------------------

    /**
    * Constructor used together with the set-methods.
    */
    public ParzenWindowGaussian()
    {
      _mean = 0;
      _variance = .01;
      _windowSizeScale = 3;
    }

    public ParzenWindowGaussian(double mean, double var, double scale)
    {
      _mean = mean;
      _variance = var;
      _windowSizeScale = scale;
    }

    //--------------------------------------------------------------------------
    //    Public methods
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    /**
    * Calculate a single density value for a particular object in a dataset
    * @param obj the object to estimate the density for
    */
    public double density(Obj obj)
    {
      // This is a one-dimensional Gaussian kernel on x only. estimate must run first so that
      // _dataset is set.
      Obj obj2;

      double sigma = Math.sqrt(_variance);
      // The full window width is 2 * scale * sigma. The defaults (variance 0.01, scale 3) give
      // sigma 0.1 and width 0.6, so points within [pos-0.3, pos+0.3) count.
      double windowSize = (sigma * _windowSizeScale) * 2;

      double pos = obj.x();

      double min = pos - windowSize / 2;
      double max = pos + windowSize / 2;

      //----------------------------------------------------------------------------
      // Check the density within the interval

      double density = 0;

      Iterator iter = _dataset.iterator();
      while (iter.hasNext())
      {
        obj2 = (Obj)iter.next();
        // Points outside the window contribute nothing, so the kernel is truncated at scale
        // standard deviations.
        if (obj2.x() >= min && obj2.x() < max)
        {
          // Find the density for mm from the condition
          density += Math.exp( -.5 * (obj2.x() - pos) *
                                    (obj2.x() - pos) / _variance) /
                                      (Math.sqrt(2*Math.PI*_variance));
        }
      }

      // Dividing by all points, not just those inside the window, makes the average of normal
      // kernels a density.
      density = density / _dataset.nrOfObjects();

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
      for (Iterator iter = dataset.iterator(); iter.hasNext(); )
      {
        Obj obj = (Obj)iter.next();  // type cast to Obj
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
      // Only the reference is stored; no fitting happens here.
      _dataset = dataset;
    }

    //--------------------------------------------------------------------------
    /**
    * Set window size scale
    * @param scale the window width in standard deviations on each side
    */
    public void windowSizeScale(double scale)
    {
      _windowSizeScale = scale;
    }


    //--------------------------------------------------------------------------
    /**
    * Set mean
    * @param mean the new mean of the estimation
    */
    public void mean(double mean)
    {
      _mean = mean;
    }

    //--------------------------------------------------------------------------
    /**
    * Set variance
    * @param var the new variance of the estimation
    */
    public void variance(double var)
    {
      // The variance is used as a divisor and under a square root, so zero or negative values make
      // the kernel undefined.
      _variance = var;
    }

    //--------------------------------------------------------------------------
    //    Private data members
    //--------------------------------------------------------------------------

    private double _windowSizeScale;

    private double _mean;
    private double _variance;

    private Dataset _dataset;
}
