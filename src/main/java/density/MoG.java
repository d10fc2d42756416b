/*
 * Fits a one-dimensional Gaussian mixture with a fixed number of modes to the x values of a
 * dataset's objects by expectation-maximisation. estimate calls initEM to choose starting means,
 * variances and weights, then alternates M and E, which share the per-mode arrays and the gamma
 * responsibility matrix. gamma is sized to the dataset inside initEM, so E and M work only after
 * initEM has run on the same data. The getters expose the fitted means and variances, the randomly
 * picked starting points and the means after initialisation.
 */
package density;

import java.util.Iterator;

public class MoG implements MultiModeEstimator{
 /**
  * Allocates every per-mode array for the given count; gamma and oldGamma stay unset until initEM
  * sizes them to a dataset.
  */
 public MoG(int nrOfModes) {
   _nrOfModes = nrOfModes;
   _variance = new double[_nrOfModes];
   _mean = new double[_nrOfModes];
   _varianceInv = new double[_nrOfModes];
   _pi = new double[_nrOfModes];
   _rand = new double[_nrOfModes];
   _initMean = new double[_nrOfModes];
 }

  // Runs several k-means style initialisations from random distinct objects
  // and keeps the one with the highest log-likelihood.
  private void initEM(Dataset d) {
      // Each trial needs at least as many objects as modes, because every mode takes a different
      // object index. A trial assigns each object to its nearest starting point, takes cluster
      // averages as means and unbiased cluster variances, and scores the hard assignment; e.g. a
      // cluster with x 0.2 and 0.4 gets mean 0.3 and variance (0.01 + 0.01) / 1 = 0.02.
      double LLBest = Double.NEGATIVE_INFINITY;
      double LLTemp = 0.0;
     double[] varBest = new double[_nrOfModes];
     double[] meanBest = new double[_nrOfModes];
     double[] randBest = new double[_nrOfModes];
     gamma = new double[_nrOfModes][d.nrOfObjects()];
     oldGamma = new double[_nrOfModes][d.nrOfObjects()];

     for (int nrOfInit = 0; nrOfInit < _nrOfInitialValidations; nrOfInit++) {
      int[] zufall = new int[_nrOfModes];
      int z = 0,u=0;
      while (z < _nrOfModes) {
	// Reset for each trial because the variance is accumulated with += further down; the weights
	// restart uniform.
	_variance[z]=0.0;
	_pi[z] = 1.0/_nrOfModes;

	// draw until the object index differs from all earlier picks
	do {
	  u = 0;
	  zufall[z] = (int)Math.floor(Math.random() * d.nrOfObjects());
          for (int k = 0; k < z; k++) {
            if (zufall[z] == zufall[k])
              u = 1;
            }
        } while (u == 1);

       Obj obj = d.getObject(zufall[z]);
       _mean[z] = obj.x();
       _rand[z] = _mean[z];
       z++;
      }

      double dist = Double.MAX_VALUE;
      int[] zuweisung = new int[d.nrOfObjects()];
      int[] anzahl = new int[_nrOfModes];
      for (int i = 0; i < d.nrOfObjects(); i++) {
	Obj obj = d.getObject(i);
        for (int k = 0; k < _nrOfModes; k++) {
          // Strict < keeps the lower mode index on ties; dist is reset after each object.
          if (Math.abs(obj.x() - _mean[k]) < dist) {
            dist = Math.abs(obj.x() - _mean[k]);
            zuweisung[i] = k;
          }
        }
        anzahl[zuweisung[i]]++;
        dist = Double.MAX_VALUE;
      }
      for (int k = 0; k < _nrOfModes; k++) {
        _mean [k] = 0.0;
      }
      for (int i = 0; i < d.nrOfObjects(); i++) {
        Obj obj = d.getObject(i);
        _mean[zuweisung[i]] += obj.x();
      }
      for (int k = 0; k < _nrOfModes; k++) {
        if (anzahl[k] != 0) {
          _mean[k] /= anzahl[k];
        }
        else {
          _mean[k] = 0;
        }
      }

      for (int i = 0; i < d.nrOfObjects(); i++) {
        Obj obj = d.getObject(i);
        _variance[zuweisung[i]] += ((obj.x() - _mean[zuweisung[i]]) * (obj.x() - _mean[zuweisung[i]]));
      }
      for (int k = 0; k < _nrOfModes; k++) {
        if (anzahl[k] - 1 > 0) {
          _variance[k] /= anzahl[k] - 1;
        }
        else {
          // Clusters with one object or none have no spread to measure, so they get a fixed 0.05.
          _variance[k] = 0.05;
        }
      }

      LLTemp = 0.0;
      for (int i = 0; i < d.nrOfObjects(); i++) {
        Obj obj = d.getObject(i);
        int k = zuweisung[i];
        LLTemp += - 1.0/2.0 * (obj.x() - _mean[k]) * (obj.x() - _mean[k]) / _variance[k] - 1.0/2.0 * Math.log(2.0 * Math.PI * _variance[k]);
      }
      if (LLTemp > LLBest) {
        LLBest = LLTemp;
        for (int k = 0; k < _nrOfModes; k++) {
          meanBest[k] = _mean[k];
          varBest[k] = _variance[k];
          randBest[k] = _rand[k];
        }
      }
    }
    // Only the best trial's means, variances and random picks survive; _initMean records those
    // means before EM moves them.
    for (int k = 0; k < _nrOfModes; k++) {
      _mean[k] = meanBest[k];
      _variance[k] = varBest[k];
      _rand[k] = randBest[k];
    }

    for (int k = 0; k < _nrOfModes; k++) {
      _initMean[k] = _mean[k];
    }
  }

  // Expectation step: fills the responsibilities and returns the log-likelihood.
  private double E(Dataset d, double[][] gamma) {
   double g = 0.0;
   double LL = 0.0;
    double cmax = 0.0;
    double c = 0.0;
   for (int i = 0; i < _nrOfModes; i++) {
      // A zero variance and any variance above 2000 both end up with the inverse floored at
      // 0.0005.
      if (_variance[i] != 0.0) {
	_varianceInv[i] = 1.0/_variance[i];
      }
      else _varianceInv[i] = 0.0005;
      if (_varianceInv[i] < 0.0005) {
	_varianceInv[i] = 0.0005;
      }
   }
   int n = 0;
   Iterator dIt = d.iterator();
   while (dIt.hasNext())  {
     Obj obj = (Obj)dIt.next();
     for (int k = 0; k < _nrOfModes; k++) {
	g = -0.5 * (obj.x()-_mean[k]) * (obj.x()-_mean[k]) * _varianceInv[k];
	// Weighted Gaussian density of the object under mode k; dividing by the sum below makes each
	// object's column add up to 1, e.g. two equal modes equidistant from the object get 0.5 each.
	gamma[k][n] = _pi[k] * Math.exp(g)/Math.sqrt(2.0*Math.PI)*Math.sqrt(_varianceInv[k]);

     }
     double sum = 0.0;
     for (int k = 0; k < _nrOfModes; k++) {
	sum += gamma[k][n];
     }

      double exp = 0.0;
      for (int k = 0; k < _nrOfModes; k++) {
      gamma[k][n] /= sum;
      // The returned value sums, per object, the log of the plain sum of the mode densities.
      double e = Math.exp(-0.5 * (obj.x()-_mean[k]) * (obj.x()-_mean[k]) * _varianceInv[k]) / Math.sqrt(2.0 * Math.PI * _variance[k]);
      exp += e;
    }
    LL += Math.log(exp);
    n++;
   }
    return LL;
  }

  // Maximisation step: re-estimates mean, variance and weight of each mode.
  private void M(Dataset d, double[][] gamma) {
   // For each mode, the responsibilities weight the new mean and variance, and their total gives
   // the weight; e.g. gamma 1, 1, 0 over x 0, 1, 5 gives mean 0.5, variance (0.25 + 0.25) / 2 =
   // 0.25 and weight 2/3.
   double sum = 0.0;
    double sum1 = 0.0;
    for (int k = 0; k < _nrOfModes; k++) {
      sum = 0.0;
      sum1 = 0.0;
      _variance[k]= 0.0;
      int n = 0;
      Iterator dIt = d.iterator();
      while (dIt.hasNext())  {
        Obj obj = (Obj)dIt.next();
        sum += gamma[k][n] * obj.x();
        sum1 += gamma[k][n];
        n++;
      }
      double mw = sum/sum1;
      n = 0;
      dIt = d.iterator();
      while (dIt.hasNext())  {
        Obj obj = (Obj)dIt.next();
        _variance[k] += (gamma[k][n] * (obj.x() - mw)*(obj.x() - mw));
        n++;
      }

      _variance[k]/=sum1;
      _mean[k]=mw;

      _pi[k] = sum1/d.nrOfObjects();
    }
  }

  /**
   * Without stepwise mode EM runs to the end: responsibilities are compared with the previous
   * pass, and iteration stops when none moved more than epsilon or after _maxSteps passes. In
   * stepwise mode each call does one step, the first being the initialisation.
   */
  public void estimate ( Dataset d) {
   double epsilon = 1e-101;
    if (_stepwise == false) {
      initEM(d);
      E(d,gamma);

      int aktiv;
      int i = 0;

      for (int k = 0; k < _nrOfModes; k++) {
        for (int n = 0; n < d.nrOfObjects(); n++) {
          oldGamma[k][n] = gamma[k][n];
        }
      }

      aktiv = 0;
      while (aktiv == 0 && i < _maxSteps) {
        M(d, gamma);
        E(d, gamma);
        aktiv = 1;
        for (int k = 0; k < _nrOfModes; k++) {
          for (int n = 0; n < d.nrOfObjects(); n++) {
            if (Math.abs(gamma[k][n] - oldGamma[k][n]) > epsilon)
              aktiv = 0;

            oldGamma[k][n] = gamma[k][n];
          }
        }
        i++;
      }
    }
    else {
      if (_step == 0) {
        initEM(d);
        E(d, gamma);
        _step = 1;
      }
      else {
        M(d, gamma);
        E(d, gamma);
        _step++;
      }
    }
  }

   public void density(Dataset d) {}

  public void density(Dataset d, int nrOfSamples) {}

  public double density(Obj obj) {
   return 0.0;
   }


  /**
   * Mode indexes outside 0.._nrOfModes-1 give Double.MAX_VALUE; the same holds for the getters
   * below.
   */
  public double getMean(int mode) {
    if (mode > -1 && mode < _nrOfModes)
      return _mean[mode];
    else
      return Double.MAX_VALUE;
  }

  public double getRand(int mode) {
    if (mode > -1 && mode < _nrOfModes)
      return _rand[mode];
    else
      return Double.MAX_VALUE;
  }

  public double getInitMean(int mode) {
    if (mode > -1 && mode < _nrOfModes)
      return _initMean[mode];
    else
      return Double.MAX_VALUE;
  }

  public double getVariance(int mode) {
    if (mode > -1 && mode < _nrOfModes)
      return _variance[mode];
    else
      return Double.MAX_VALUE;
  }

  /**
   * Reallocates only when the count changes, which also discards the current fit; gamma is resized
   * by the next initEM.
   */
  public void nrOfModes(int nr) {
    if (nr != _nrOfModes) {
      _nrOfModes = nr;
      _variance = new double[_nrOfModes];
      _mean = new double[_nrOfModes];
      _varianceInv = new double[_nrOfModes];
      _pi = new double[_nrOfModes];
      _rand = new double[_nrOfModes];
      _initMean = new double[_nrOfModes];
    }
  }

  public int nrOfModes() {
   return _nrOfModes;
  }

   /**
    * Resets the step counter, so the next stepwise estimate starts again with initialisation.
    */
   public void stepwise(boolean enable){
    _stepwise = enable;
    _step = 0;
  }


   private boolean _stepwise = false;

   private int _maxSteps = 10000;

  private int _step = 0;

   private int _nrOfModes;
  private int _nrOfInitialValidations = 15;

  private double[] _variance;
  private double[] _varianceInv;
  private double[] _mean;
  private double[] _initMean;
  private double[] _pi;
  private double[] _rand;

  private double[][] gamma;
  private double[][] oldGamma;

}
