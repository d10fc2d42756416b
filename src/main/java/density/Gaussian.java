package density;

import java.util.Iterator;

/**
 * Diese Klasse realisiert einen einfache, Gausssche Glocke, die sich der Anwender
 * als Klassifikator denken sich mag. Es gibt darüberhinaus auch kaum eine
 * wichtigere Klasse von Dichten, so dass eine Anwendung der Gausssche Glocke auf 
 * einen Datensatz durchaus sinnvoll sein kann.
 */
public class Gaussian implements densityEstimator
{
	public void estimate( Dataset trainingData )
	{
		Iterator iter = trainingData.iterator();
		// Only the x coordinate is used.
		_mean = 0.0;
		//Berechne den Mittelwert der ersten Dimension
		while( iter.hasNext() )
		{
			Obj obj = (Obj)iter.next();
			_mean += obj.x();
		}
		// An empty dataset gives 0/0, so the mean is NaN.
		_mean /= trainingData.nrOfObjects();
		iter = trainingData.iterator();
		_variance = 0.0;
		//Berechne die Varianz
	    while( iter.hasNext() )
		{
			Obj obj = (Obj)iter.next();
			_variance += ( obj.x() - _mean ) * ( obj.x() - _mean );
		}
		// Sample variance divides by n-1. Example: x = 1 and 3 give mean 2 and variance (1+1)/1 =
		// 2. A single object gives 0/0 (NaN), and identical x values give variance 0.
		_variance /= trainingData.nrOfObjects() - 1;
	}

	public void density( Dataset trainingData )
	{
		Obj obj;
		for( Iterator a=trainingData.iterator(); a.hasNext(); )
		{
			obj = (Obj)a.next();
			obj.density( this.density( obj ) );
		}
	}

	public void density( Dataset trainingData, int nrOfSamples )
	{
		Obj obj;
		Iterator a=trainingData.iterator();
		// Stops after nrOfSamples objects or at the end of the dataset, whichever comes first.
		for( int i=0; i < nrOfSamples &&  a.hasNext(); i++ )
		{
			obj = (Obj)a.next();
			obj.density( this.density( obj ) );
		}
	}

	public double density( Obj object )
	{
		//Ich berechne einfach nach der Formel der Normalverteilung.
		return Math.exp( -0.5 * ( ( object.x() - _mean ) * ( object.x() - _mean ) / _variance ) ) / Math.sqrt( 2 * Math.PI * _variance );
	}

	private double _mean = 0.0;
	private double _variance = 0.0;
}
