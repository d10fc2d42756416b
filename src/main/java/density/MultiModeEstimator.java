package density;

/**
 * MultiModeEstimator provides the basic interface for all
 * density estimators that uses mixture of modes for density
 * calculations.
 */
public interface MultiModeEstimator extends densityEstimator
{
  /**
  * Get number of modes used by the model
  */
  public int nrOfModes();

  /**
  * Set number of modes used by the model
  * @param nrOfModes number of modes in the model
  */
  public void nrOfModes(int nrOfModes);

  /**
  * Set whether estimation should be done stepwise
  * @param stepwise flag indicating if estimation should be stepwise or not
  */
  public void stepwise(boolean stepwise);
}
