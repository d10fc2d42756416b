package density;

import java.util.Iterator;

/**
 * MoG2D is an implementation of 2D Mixture of Gausian.
 */
public class MoG2D implements MultiModeEstimator
{

  //--------------------------------------------------------------------------
  //    Initialization methods
  //--------------------------------------------------------------------------

  /**
  * Initialize a 2D mixture of Gaussians with the specified number of modes
  * @param nrOfModes number of modes for the estimator
  */
  public MoG2D(int nrOfModes)
  {
    // Every per-mode array is sized here and again in nrOfModes(int). gamma and oldGamma are sized
    // per dataset inside initEM instead.
    _nrOfModes = nrOfModes;

    _cov = new double[_nrOfModes][2][2];
    _bestCov = new double[_nrOfModes][2][2];
    _covInv = new double[_nrOfModes][2][2];
    _bestCovInv = new double[_nrOfModes][2][2];

    _covDet = new double[_nrOfModes];
    _bestCovDet = new double[_nrOfModes];
    _mean = new double[_nrOfModes][2];
    _bestMean = new double[_nrOfModes][2];
    _pi = new double[_nrOfModes];
    _bestPi = new double[_nrOfModes];
    _rand = new double[_nrOfModes][2];

  }

  //--------------------------------------------------------------------------
  //    Public methods
  //--------------------------------------------------------------------------

  /**
  * initEM: Picks out random initial values for the EM algorithm and keeps
  * the best of several tries
  * @param dataset the dataset to find initial values with
  */
  private void initEM(Dataset dataset)
  {
    // Each of the _nrOfInitialValidations tries seeds the means with distinct random points and
    // reassigns every point to its nearest seed. It then fits a covariance per group, and the try
    // with the highest hard-assignment log-likelihood is kept.
    double bestLikelihood = Double.NEGATIVE_INFINITY;
    double tmpLikelihood = 0;

    double[][] bestMean = new double[_nrOfModes][2];
    double[][][] bestCov = new double[_nrOfModes][2][2];
    double[][] bestRand = new double[_nrOfModes][2];

    double minDist;

    int[] neighbor;

    // Reallocated on every call, so the width always matches dataset.nrOfObjects().
    gamma = new double[_nrOfModes][dataset.nrOfObjects()];
    oldGamma = new double[_nrOfModes][dataset.nrOfObjects()];

    int rand1;

    Obj tmpObj;


    // We run the algorithm a number of times to get better results

    for (int test = 0; test < _nrOfInitialValidations; test++)
    {
      int[] tmp = new int[_nrOfModes];

      boolean exist = false;

      for (int i = 0; i < _nrOfModes; i++)
      {
        _cov[i][0][0] = 0;
        _cov[i][0][1] = 0;
        _cov[i][1][0] = 0;
        _cov[i][1][1] = 0;
        _pi[i] = 1/(double)_nrOfModes;

        /* pick out a random start for each class (m) to speed up*/

        do
        {
          // Seed indices must differ, so the dataset needs at least _nrOfModes objects or this
          // loop never ends.
          exist = false;

          rand1 = (int)Math.floor(Math.random() * dataset.nrOfObjects());

          for (int j = 0; j < i; j++)
          {
            if (rand1 == tmp[j])
            {
              exist = true;
            }
          }
        }
        while (exist);

        tmp[i] = rand1;

        tmpObj = dataset.getObject(rand1);
        _mean[i][0] = tmpObj.x();
        _mean[i][1] = tmpObj.y();

        // _rand keeps the seed points themselves, while _mean is overwritten below by the group
        // averages.
        _rand[i][0] = tmpObj.x(); /* to create prios */
        _rand[i][1] = tmpObj.y();
      }

      minDist = Double.MAX_VALUE; /* a huge value */
      neighbor = new int[dataset.nrOfObjects()];

      int neighbors[] = new int[_nrOfModes];

      /* get the closest mean for each point */

      for (int i = 0; i < dataset.nrOfObjects(); i++)
      {
        Obj tmpObj2 = dataset.getObject(i);

        for (int j = 0; j < _nrOfModes; j++)
        {
            double dist = (Math.abs
            (Math.sqrt((tmpObj2.x() - _mean[j][0])*(tmpObj2.x() - _mean[j][0]) + (tmpObj2.y() - _mean[j][1])*(tmpObj2.y() - _mean[j][1]))));

                if (dist < minDist)
                {
                    minDist = dist;
                    neighbor[i] = j;
                }
            }

        /* count how many points belong to each mean */

        neighbors[neighbor[i]]++;
        // Reset so the next point is compared only against its own distances to the seeds.
        minDist = Double.MAX_VALUE;
      }

      for (int m = 0; m < _nrOfModes; m++)
      {
        _mean[m][0] = 0;
        _mean[m][1] = 0;
      }

      /* add all points together that belong to the same mean */

      for (int i = 0; i < dataset.nrOfObjects(); i++)
      {
        Obj tmpObj2 = dataset.getObject(i);

        _mean[neighbor[i]][0] += tmpObj2.x();
        _mean[neighbor[i]][1] += tmpObj2.y();
      }

      /* divide each mean with the number of points belonging to it */

      for (int j = 0; j < _nrOfModes; j++)
      {
        if (neighbors[j] != 0)
        {
          _mean[j][0] /= neighbors[j];
          _mean[j][1] /= neighbors[j];
        }
        else
        {
          // A seed wins no points only when its coordinates equal an earlier seed's, since ties go
          // to the lower index. Its mean then falls back to the origin.
          _mean[j][0] = 0;
          _mean[j][1] = 0;
        }
      }

      /* add squared data for variance (sx) */

      for (int j = 0; j < dataset.nrOfObjects(); j++)
      {
        int m = neighbor[j];

	      Obj tmpObj2 = dataset.getObject(j);

        _cov[m][0][0] +=
          (tmpObj2.x() - _mean[m][0])*(tmpObj2.x() - _mean[m][0]);

        _cov[m][0][1] +=
          (tmpObj2.x()-_mean[m][0])*(tmpObj2.y()-_mean[m][1]);

        _cov[m][1][0] +=
          (tmpObj2.y()-_mean[m][1])*(tmpObj2.x()-_mean[m][0]);

        _cov[m][1][1] +=
          (tmpObj2.y()-_mean[m][1])*(tmpObj2.y()-_mean[m][1]);

      }

      /* divide sx with n[k] */

      for (int m = 0; m < _nrOfModes; m++)
      {
        int n = neighbors[m]; /* avoid n[k]-1 = 0/0 */
        int n2 = neighbors[m] - 1;

        // The divisor is n, not n-1. Groups of fewer than two points get the fixed covariance
        // 0.05*I, whose determinant is 0.05*0.05 = 0.0025.
        if (n2 > 0)
        {
           _cov[m][0][0]/=n;
          _cov[m][0][1]/=n;
          _cov[m][1][0]/=n;
          _cov[m][1][1]/=n;

          // The off-diagonal is read as [0][1] twice, relying on the symmetric sums above.
          _covDet[m] = (_cov[m][0][0] * _cov[m][1][1]) - (_cov[m][0][1] * _cov[m][0][1]);
        }

        else
        {
          _cov[m][0][0] = 0.05;
          _cov[m][0][1] = 0;
          _cov[m][1][0] = 0;
          _cov[m][1][1] = 0.05;

          _covDet[m] = 0.0025;
        }
      }

      for (int h = 0; h < _nrOfModes; h++)
      {
        // This is the closed-form 2x2 inverse: swap the diagonal, negate the off-diagonal, then
        // divide by the determinant.
        _covInv[h][0][0] = (1/_covDet[h])*_cov[h][1][1];
        _covInv[h][0][1] = (-1/_covDet[h])*_cov[h][0][1];
        _covInv[h][1][0] = (-1/_covDet[h])*_cov[h][1][0];
        _covInv[h][1][1] = (1/_covDet[h])*_cov[h][0][0];
      }

      /* evaluate and save the performance for this test */

      double tmpL;

      tmpLikelihood = 0;

      for (int j = 0; j < dataset.nrOfObjects(); j++)
      {
        tmpObj = dataset.getObject(j);

        int m = neighbor[j];

        // Each point is scored only under the Gaussian of its nearest group, without _pi.
        tmpL = -.5*(((tmpObj.x() - _mean[m][0])*_covInv[m][0][0] +
                  (tmpObj.y() - _mean[m][1])*_covInv[m][1][0])*(tmpObj.x() - _mean[m][0]) +

                  ((tmpObj.x() - _mean[m][0])*_covInv[m][0][1] +
                  (tmpObj.y()-_mean[m][1])*_covInv[m][1][1])*(tmpObj.y()-_mean[m][1]));

        // For d = 2 the normalizer (2*pi)^(d/2) is just 2*pi, so its whole log is subtracted.
        tmpL -= Math.log(2*Math.PI);

        tmpL -=  .5*Math.log(_covDet[m]);

        tmpLikelihood += tmpL; /* sum the log likelihood of all points */
      }

      if (tmpLikelihood > bestLikelihood)
      {
        bestLikelihood = tmpLikelihood;

        /* save the values for the best test */

        for (int m = 0; m < _nrOfModes; m++)
        {
          bestMean[m][0] = _mean[m][0];
          bestMean[m][1] = _mean[m][1];
          bestCov[m][0][0] = _cov[m][0][0];
          bestCov[m][0][1] = _cov[m][0][1];
          bestCov[m][1][0] = _cov[m][1][0];
          bestCov[m][1][1] = _cov[m][1][1];

          bestRand[m][0] = _rand[m][0];
          bestRand[m][1] = _rand[m][1];

        }

      }
    } // end for test

    /* give the best values for the covariance, sx==sigma,
    probability, prior and mean*/

    for (int m = 0; m < _nrOfModes; m++)
    {
      // Only means, covariances and seeds are restored, and _pi is 1/_nrOfModes in every try.
      // _covDet and _covInv still hold the last try's values until E recomputes them.
      _mean[m][0] = bestMean[m][0];
      _mean[m][1] = bestMean[m][1];
      _cov[m][0][0] = bestCov[m][0][0];
      _cov[m][0][1] = bestCov[m][0][1];
      _cov[m][1][0] = bestCov[m][1][0];
      _cov[m][1][1] = bestCov[m][1][1];
      _rand[m] = bestRand[m];
    }
  }

  //--------------------------------------------------------------------------
  /**
  * E: Step of the EM algorithm
  * @param dataset the dataset to work on
  */
  private double E(Dataset dataset)
  {
    // The E-step rebuilds determinant and inverse from _cov, fills gamma with normalized
    // responsibilities, and returns the sum over points of log(sum_k pi_k N_k(x)). gamma columns
    // follow dataset iterator order, and M relies on that.
    Iterator iter;

    double lhood = 0; /* likelihood for current theta set */

    // Count the conditional probability for each point belonging to each
    // mean, i.e. gamma(j) = p(Cj|xi) = priorj*j(xi)/sum(priork*k(xi))

    for (int i = 0; i < _nrOfModes; i++)
    {
      _covDet[i] = (_cov[i][0][0]*_cov[i][1][1])-(_cov[i][0][1]*_cov[i][1][0]);

      // Only the band (-0.0005, 0.0005) is clamped, and the inverse below is built from the
      // clamped value.
      if (_covDet[i] < 0.0005 && _covDet[i] > -0.0005) // avoid division by zero
      {
        _covDet[i] = 0.0005;
      }

      _covInv[i][0][0] = (1/_covDet[i])*_cov[i][1][1];
      _covInv[i][0][1] = (-1/_covDet[i])*_cov[i][0][1];
      _covInv[i][1][0] = (-1/_covDet[i])*_cov[i][1][0];
      _covInv[i][1][1] = (1/_covDet[i])*_cov[i][0][0];
    }

    int sampleIndex = 0;

    iter = dataset.iterator();

    while (iter.hasNext())
    {
      double sum = 0.0;

      Obj obj = (Obj) iter.next();

      // exp(-.5*(xi-meanj) * inverse(covj)*(xi-meanj))/ ((2*pi)^d*det(covj))(1/2)

      for (int currentMode = 0; currentMode < _nrOfModes; currentMode++)
      {
        double exponent = -.5*(((obj.x() - _mean[currentMode][0])*_covInv[currentMode][0][0] +
                  (obj.y() - _mean[currentMode][1])*_covInv[currentMode][1][0])*(obj.x() - _mean[currentMode][0]) +

                  ((obj.x() - _mean[currentMode][0])*_covInv[currentMode][0][1] +
                  (obj.y()-_mean[currentMode][1])*_covInv[currentMode][1][1])*(obj.y()-_mean[currentMode][1]));


        gamma[currentMode][sampleIndex] = _pi[currentMode] *
            (Math.exp(exponent)) /
            (2 * Math.PI) / Math.sqrt(_covDet[currentMode]);


        sum += gamma[currentMode][sampleIndex];

      }

      // sum is the unnormalized mixture density at this point, so its log is this point's
      // log-likelihood term.
      lhood += Math.log(sum);

      for (int currentMode = 0; currentMode < _nrOfModes; currentMode++)
      {
        // After this, each point's gammas sum to 1 across the modes.
        gamma[currentMode][sampleIndex] /= sum;
      }

      sampleIndex++;
    }

    return lhood;
  }


  //--------------------------------------------------------------------------
  /**
  * M: Step of the EM algorithm
  * @param dataset the dataset to work on
  */
  private void M(Dataset dataset, double gamma[][])
  {
    // The M-step computes the weighted mean first, then the weighted covariance around that new
    // mean, then the prior. _covDet and _covInv are left stale until the following E call rebuilds
    // them.
    Obj tmpObj;

    double sumx = 0; // sum of all x * cond probability
    double sumy = 0; // sum of all y * cond probability
    double sumg = 0; // sum of gamma(X)

    /* count the new prior, i.e. p(wj ) = nj /n and the mean */

    for (int j = 0; j < _nrOfModes; j++)
    {
      sumx = sumy = sumg = 0;

      _cov[j][0][0] = _cov[j][0][1] = _cov[j][1][0] = _cov[j][1][1] = 0;

      int sampleIndex = 0;

      for (Iterator iter = dataset.iterator(); iter.hasNext();)
      {
        tmpObj = (Obj)iter.next();

        sumx += gamma[j][sampleIndex] * tmpObj.x();
        sumy += gamma[j][sampleIndex] * tmpObj.y();

        sumg += gamma[j][sampleIndex];

        sampleIndex++;
      }

      double meanX = sumx / sumg;
      double meanY = sumy / sumg;

      sampleIndex = 0;

      for (Iterator iter = dataset.iterator(); iter.hasNext();)
      {
        tmpObj = (Obj)iter.next();

        _cov[j][0][0] += gamma[j][sampleIndex] * (tmpObj.x() - meanX) * (tmpObj.x() - meanX);
        _cov[j][0][1] += gamma[j][sampleIndex] * (tmpObj.x() - meanX) * (tmpObj.y() - meanY);
        _cov[j][1][0] += gamma[j][sampleIndex] * (tmpObj.y() - meanY) * (tmpObj.x() - meanX); // avoid symerrors [j][1][0] = [j][0][1]
        _cov[j][1][1] += gamma[j][sampleIndex] * (tmpObj.y() - meanY) * (tmpObj.y() - meanY);

        sampleIndex++;
      }

      _cov[j][0][0] /= sumg;
      _cov[j][0][1] /= sumg;
      _cov[j][1][0] /= sumg;
      _cov[j][1][1] /= sumg;

      _mean[j][0] = meanX;
      _mean[j][1] = meanY;
      // Because each point's gammas sum to 1, these priors sum to 1. For example, sumg = 30 over
      // 100 points gives pi = 0.3.
      _pi[j] = sumg/dataset.nrOfObjects();
    } // loop for each mode
  }


  //--------------------------------------------------------------------------
  /**
  * Estimate densities of a dataset
  * @param dataset the dataset to estimate density for
  */
  public void estimate(Dataset dataset)
  {
    // Batch mode runs _nrOfRepetitions independent EM fits from fresh initEM seeds and keeps the
    // fit with the highest final log-likelihood. Stepwise mode advances one step per call.
    boolean ok;

    double bestLikelihood = Double.NEGATIVE_INFINITY;
    double likelihood = 0;
    // A run has converged when no responsibility moves by more than 1e-11 between successive E
    // steps. Otherwise it stops after _maxSteps rounds.
    double CONV = .00000000001;

    if (_stepwise == false)
    {
      for (int test = 0; test < _nrOfRepetitions; test++)
      {
        initEM(dataset);
        likelihood = E(dataset);

        // Snapshot the first responsibilities so the first M/E round has something to compare
        // against.
        for (int i = 0; i < _nrOfModes; i++)
        {
          for (int j = 0; j < dataset.nrOfObjects(); j++)
          {
            oldGamma[i][j]= gamma[i][j];
          }
        }

        ok = true;

        for (int loop = 0; ok && loop < _maxSteps; loop++)
        {
          M(dataset, gamma);

          likelihood = E(dataset);

          ok = false;

          for (int i = 0; i < _nrOfModes; i++)
          {
            for (int j = 0; j < dataset.nrOfObjects(); j++)
            {
              if (Math.abs(gamma[i][j] - oldGamma[i][j]) > CONV)
              {
                ok = true;
              }
              // The copy is made even after a change is found, so the next round compares against
              // this one.
              oldGamma[i][j] = gamma[i][j];
            }
          }
        } // end for loop

        // The likelihood compared here comes from the last E step, after the final M update.
        if (likelihood > bestLikelihood)
        {
          bestLikelihood = likelihood;

          for (int i = 0; i < _nrOfModes; i++)
          {
            _bestCov[i][0][0] = _cov[i][0][0];
            _bestCov[i][0][1] = _cov[i][0][1];
            _bestCov[i][1][0] = _cov[i][1][0];
            _bestCov[i][1][1] = _cov[i][1][1];
            _bestCovDet[i] = _covDet[i];
            _bestCovInv[i][0][0] = _covInv[i][0][0];
            _bestCovInv[i][0][1] = _covInv[i][0][1];
            _bestCovInv[i][1][0] = _covInv[i][1][0];
            _bestCovInv[i][1][1] = _covInv[i][1][1];
            _bestMean[i][0] = _mean[i][0];
            _bestMean[i][1] = _mean[i][1];
            _bestPi[i] = _pi[i];
          }
        }
      } // end for tests

      // Return the best found mixture of Gaussians model

      for (int i = 0; i < _nrOfModes; i++)
      {
        // Determinant and inverse are restored as well, since density(Obj) reads them directly.
        _cov[i][0][0] = _bestCov[i][0][0];
        _cov[i][0][1] = _bestCov[i][0][1];
        _cov[i][1][0] = _bestCov[i][1][0];
        _cov[i][1][1] = _bestCov[i][1][1];
        _mean[i][0] = _bestMean[i][0];
        _mean[i][1] = _bestMean[i][1];
        _pi[i] = _bestPi[i];
        _covDet[i] = _bestCovDet[i];
        _covInv[i][0][0] = _bestCovInv[i][0][0];
        _covInv[i][0][1] = _bestCovInv[i][0][1];
        _covInv[i][1][0] = _bestCovInv[i][1][0];
        _covInv[i][1][1] = _bestCovInv[i][1][1];
      }
    }
    else
    { // Stepwise
      // The first stepwise call only initializes and runs E; each later call does one M then one
      // E. Neither the best-of-repetitions choice nor the convergence test applies here.
      if (_step == 0)
      {
        initEM(dataset);
        likelihood = E(dataset);
        _step = 1;
      }
      else
      {
        M(dataset, gamma);
        likelihood = E(dataset);
        _step++;
      }
    }
  }

  //--------------------------------------------------------------------------
  /**
  * Calculate density for a dataset - introduced to comply with the interface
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
  * Calculate density for a dataset first objects - introduced to comply with the interface
  * @param dataset the dataset to compute density for
  * @param nrOfSamples the number of samples to evaluate on
  */
  public void density(Dataset dataset, int nrOfSamples)
  {
    Obj object;

    Iterator iter = dataset.iterator();

    int sampleIndex = 0;

    // Only the first nrOfSamples objects in iterator order are evaluated; zero or a negative count
    // evaluates none.
    while (iter.hasNext() && sampleIndex < nrOfSamples)
    {
      object = (Obj)iter.next();
      density(object);
      sampleIndex++;
    }
  }

  //--------------------------------------------------------------------------
  /**
  * Calculate a single density value for a particular object in a dataset
  * @param obj the object to estimate the density for
  */
  public double density(Obj obj)
  {
      double sum = 0.0;

      for (int i = 0; i < _nrOfModes; i++)
      {
          // mahalanobisDistance returns the Gaussian exponent. Its exp divided by 2*pi*sqrt(det)
          // is the bivariate normal density, weighted here by the prior.
          sum += _pi[i] * Math.exp(mahalanobisDistance(i, obj)) /
        (2 * Math.PI * Math.sqrt(_covDet[i]));
      }

      // The mixture value is stored on the object as well as returned.
      obj.density(sum);

      return sum;
  }

  //--------------------------------------------------------------------------
  /**
  * Get mean for a particular mode
  * @param modeNumber the number of mode to get center for
  * @param mean the array to pass the mean values in
  */
  public boolean getMean(int modeNumber, double[] mean)
  {
    // Returns false without writing anything for an out-of-range mode or an array shorter than 2.
    if (modeNumber > -1 && modeNumber < _nrOfModes && mean.length > 1)
    {
      mean[0] = _mean[modeNumber][0];
      mean[1] = _mean[modeNumber][1];
      return true;
    }

    return false;
  }

  //--------------------------------------------------------------------------
  /**
  * Get cov matrix for a particular mode
  * @param modeNumber the number of mode to get
  * @param cov the array to pass the cov values in
  */
  public boolean getCov(int modeNumber, double[][] cov)
  {
    if (modeNumber > -1 && modeNumber < _nrOfModes && cov.length > 1)
    {
      for (int i = 0; i < 2; i++)
      {
        // A short second row returns false after row 0 has already been written.
        if (cov[i].length > 1)
        {
          cov[i][0] = _cov[modeNumber][i][0];
          cov[i][1] = _cov[modeNumber][i][1];
        }
        else
        {
          return false;
        }
      }

      return true;
    }

    return false;
  }

  //--------------------------------------------------------------------------
  /**
  * Set number of modes
  * @param nrOfModes no. of modes for this estimator
  */
  public void nrOfModes(int nrOfModes)
  {
    // Arrays are reallocated only when the count changes, and all fitted values are lost then.
    // estimate must run again before density.
    if (nrOfModes != _nrOfModes)
    {
      _nrOfModes = nrOfModes;

      _cov = new double[_nrOfModes][2][2];
      _covInv = new double[_nrOfModes][2][2];

      _covDet = new double[_nrOfModes];
      _bestCovDet = new double[_nrOfModes];

      _bestCov = new double[_nrOfModes][2][2];
      _bestCovInv = new double[_nrOfModes][2][2];

      _mean = new double[_nrOfModes][2];
      _bestMean = new double[_nrOfModes][2];

      _pi = new double[_nrOfModes];
      _bestPi = new double[_nrOfModes];
      _rand = new double[_nrOfModes][2];
    }
  }

  //--------------------------------------------------------------------------
  /**
  * Get number of modes
  */
  public int nrOfModes()
  {
    return _nrOfModes;
  }

  //--------------------------------------------------------------------------
  /**
  * Set flag for step-wise
  */
  public void stepwise(boolean stepwise)
  {
    _stepwise = stepwise;
    // Resetting _step makes the next stepwise estimate call start over with initEM.
    _step = 0;
  }


  //--------------------------------------------------------------------------
  //  Private help methods used internally
  //--------------------------------------------------------------------------

  /**
  * Computes the Mahalanobis distance for the specified parameters.
  * @param mode mode index
  * @param obj object to evaluate density on
  */
  private double mahalanobisDistance(int mode, Obj obj)
  {
    // This returns the exponent -0.5*d'*inv(cov)*d with d = obj - mean, not the distance itself.
    return -.5*(((obj.x() - _mean[mode][0])*_covInv[mode][0][0] +

      (obj.y() - _mean[mode][1])*_covInv[mode][1][0])*(obj.x() - _mean[mode][0]) +

      ((obj.x() - _mean[mode][0])*_covInv[mode][0][1] +

      (obj.y()-_mean[mode][1])*_covInv[mode][1][1])*(obj.y()-_mean[mode][1]));
  }


  //--------------------------------------------------------------------------
  //    Private data members
  //--------------------------------------------------------------------------

  private boolean _stepwise = false; // Used stepwise mode or not
  private int _maxSteps = 1000;      // Maximum number of EM-steps per run
  private int _step = 0;             // Current step in stepwise EM mode

  private int _nrOfInitialValidations = 5;  // Number of validations for initial estimates
  private int _nrOfRepetitions = 5; // Number of repetitions for the EM algorithm

  private int _nrOfModes;        // Number of modes used in the model
  private double[] _covDet;      // determinative of the covariancematrixlist [modul # ]
  private double[][][] _cov;      // covariance matriser (x,y) for list of modules [polynomial # ][row i ][column j ]
  private double[][][] _covInv;   // inversed covariance matrix [modul # ][row i ][column j ]
  private double[][] _mean;      // mean vector (x,y) for current theta [pol # ][index i ]<=== [x][y]

  private double[][] _bestMean;  // mean vector (x,y) for best found theta
  private double[][][] _bestCov;  // Covariance matrix (x,y) for best found theta
  private double[] _bestCovDet;  // determinant of covariancematrix
  private double[][][] _bestCovInv; // inverse of covariane matrix

  private double[] _pi;           // component priors
  private double[] _bestPi;       // component priors for best found theta
  private double[][] _rand;       // To create region for prior<br>
                                  // Temp array in training

  private double[][] gamma;       // Probabilities of belonging to a specific class for each point
  private double[][] oldGamma;    // Backup of last known probabilities
}
