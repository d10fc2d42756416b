package density;

/**
 * densityEstimator provides the basic interface for all
 * density estimators like the GUI need.
 */
public interface densityEstimator
{
  /**
  * Estimate densities of a dataset
  * @param dataset the dataset to estimate density for
  */
  public void estimate(Dataset dataset);

  /**
  * Calculate density for a dataset
  * @param dataset the dataset to compute density for
  */
  public void density(Dataset dataset);

  /**
  * Calculate density for a dataset first objects
  * @param dataset the dataset to compute density for
  * @param nrOfSamples the number of samples to evaluate on
  */
  public void density(Dataset dataset, int nrOfSamples);

  /**
  * Calculate a single density value for a particular object in a dataset
  * @param obj the object to estimate the density for
  */
  public double density(Obj obj);
}
