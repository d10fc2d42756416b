package density;

import java.util.ArrayList;
import java.util.Iterator;

/**
* Diese Klasse verwaltet die einzulesenden Daten
* Sie verwaltet die Daten in einem Vector von Datensatzen, einen datensatz
* als den aktuellen, weitere Infos sind die eingestellte Klasse sowie die
* Programmfunktion
* der DataManager hinterlegt Objekte, di Zugriff auf diese Daten haben sollen
* im Vector _dataObserver.
* Ueber die fire...()-Methoden werden alle diese Objekte benachrichtigt. Zusatz
* wird ein Konstant uebergeben, der es den Objekten ermoeglicht heruaszufinden
* ob sich die Datensaetze oder nur deren Interna geaendert hat.
*/
public class DataManager
{
    // Konstruktor (private, also Singleton) erzeugt einen neuen Objektvektor
    // der dann geschuetzt ist
    private DataManager()
    {
	// Starts with one empty dataset so that the current index 0 always refers to an existing
	// entry.
	_datasets = new ArrayList();
	_dataObserver = new ArrayList();
	Dataset newDataset = new Dataset();
	_datasets.add( newDataset );
	// Initialisiere die Attribute mit default Werten
	_currentDataset = 0;
	_action = DataObserver.ACTION_DRAW;
	_maxClasses = 2;
	_estimated = false;
    }

    // Liefert den Singleton DataManager
    public static DataManager getDataManager()
    {
	// The instance is created on first use and kept until init() drops it.
	if ( _dataManager == null )
	{
	    _dataManager = new DataManager();
	}
	return _dataManager;
    }

    // Methode die statische Werte neu initialisiert.
    public static void init()
    {
	// Resets the Dataset title counters so the next default dataset is titled "Datensatz 0" again.
	// Dropping the singleton means the next getDataManager() builds a fresh manager, and observers
	// attached to the old one are not carried over.
	Dataset.init();
	_dataManager = null;
    }

    public void attach( DataObserver obj )
    {
	_dataObserver.add( obj );
    }

    public void detach( DataObserver obj )
    {
	_dataObserver.remove( obj );
    }

    public void setCurrentDataset( int number )
    {
	// Selecting the index that is already current fires nothing.
	if ( _currentDataset != number )
	{
	    _currentDataset = number;
	    // Any change to the data invalidates the estimate. ACTION_NOTESTIMATED is sent before the
	    // data event, so observers already see the stale state when they redraw.
	    if ( _estimated )
	    {
		_estimated = false;
		fireActionChanged( DataObserver.ACTION_NOTESTIMATED );
	    }
	    fireCurrentDatasetChanged();
	}
    }

    public int getCurrentDataset()
    {
	return _currentDataset;
    }

    public void newDataset()
    {
	// Erzeuge einen neuen Datensatz
	// setze _currentDataset auf den neuen
	// schicke ein update an die DataObserver
	Dataset newDataset = new Dataset();
	_datasets.add( newDataset );
	// The new dataset is appended and becomes current, so its index is always the last position.
	_currentDataset = _datasets.size() - 1;
	if ( _estimated )
	{
	    _estimated = false;
	    fireActionChanged( DataObserver.ACTION_NOTESTIMATED );
	}
	fireDatasetsChanged( DataObserver.ACTION_NEWDATASET,
	    _currentDataset );
	fireCurrentDatasetChanged();
    }

    // Loescht alle Objekte im aktuellen Datensatz.
    public void clear()
    {
	( (Dataset) _datasets.get( _currentDataset ) ).clear();
	if ( _estimated )
	{
	    _estimated = false;
	    fireActionChanged( DataObserver.ACTION_NOTESTIMATED );
	}
	fireAllObjectsRemoved();
    }

    // Loescht den aktuellen Datensatz
    public void deleteDataset()
    {
	// Loesche den aktuellen Datensatz
	// setze den letzten Datensatz als neuen
	// schicke ein Change an die DataObserver
	if ( _datasets.size() > 1 )
	{
	    // Observers receive the index that was removed. Afterwards the current index moves to the
	    // last remaining dataset, not to a neighbour. Because of the size check above, the list
	    // never becomes empty.
	    _datasets.remove( _currentDataset );
	    fireDatasetsChanged( DataObserver.ACTION_DELETEDATASET,
		_currentDataset );
	    _currentDataset = _datasets.size() - 1;
	    if ( _estimated )
	    {
	        _estimated = false;
	        fireActionChanged( DataObserver.ACTION_NOTESTIMATED );
	    }

	    fireCurrentDatasetChanged();
	}
    }

    // Es wird ein neues Objekt an die Postion x,y erzeugt
    public void add( double x, double y )
    {
	Obj obj = new Obj( x, y, 0.0 );
	( (Dataset) _datasets.get( _currentDataset ) ).add( obj );
	if ( _estimated )
	{
	    _estimated = false;
	    fireActionChanged( DataObserver.ACTION_NOTESTIMATED );
	}
	fireObjectAdded( obj );
    }

    public void add( Obj obj )
    {
	( (Dataset) _datasets.get( _currentDataset ) ).add( obj );
	if ( _estimated )
	{
	    _estimated = false;
	    fireActionChanged( DataObserver.ACTION_NOTESTIMATED );
	}
	fireObjectAdded( obj );
    }

    public void remove( Obj obj )
    {
	( (Dataset) _datasets.get( _currentDataset ) ).remove( obj );
	if ( _estimated )
	{
	    _estimated = false;
	    fireActionChanged( DataObserver.ACTION_NOTESTIMATED );
	}
	fireObjectRemoved( obj );
    }

    public void estimate()
    {
	// Does nothing, and leaves the estimated flag unchanged, if the index is out of range or no
	// estimator is set.
	if ( _currentDataset > -1 && _currentDataset < _datasets.size() )
	{
	    Dataset trainingData = (Dataset) _datasets.get( _currentDataset );
	    if ( _densityEstimator != null )
	    {
		_densityEstimator.estimate( trainingData );
		_estimated = true;
		fireActionChanged( DataObserver.ACTION_ISESTIMATED );
	    }
	}
    }

    public void density( Dataset data )
    {
	if ( _densityEstimator != null )
	{
	    // Retrains on the current dataset without setting the estimated flag, so every call trains
	    // again until estimate() is called.
	    if (! _estimated )
	    {
		Dataset trainingData = (Dataset)
		    _datasets.get( _currentDataset );
		_densityEstimator.estimate( trainingData );
	    }
	    _densityEstimator.density( data );
	}
    }

    public void density( Dataset data, int nrOfSamples )
    {
	if ( _densityEstimator != null )
	{
	    // Same retraining rule as density(Dataset).
	    if (! _estimated )
	    {
		Dataset trainingData = (Dataset)
		    _datasets.get( _currentDataset );
		_densityEstimator.estimate( trainingData );
	    }
	    _densityEstimator.density( data, nrOfSamples );
	}
    }

    public Iterator iterator()
    {
	return ( (Dataset) _datasets.get( _currentDataset ) ).iterator();
    }

    // Diese Funktion dient lediglich dem Austausch des
    // densityEstimators in der Applikation
    public void setEstimator( densityEstimator den )
    {
	// The estimated flag is kept as it was when the estimator is replaced.
	_densityEstimator = den;
    }


    // Setzt die aktuelle Aktion (was wird mit Events passieren)
    public void setAction( int action )
    {
	// Observers hear of a mode change only when the value actually differs.
	if ( action != _action )
	{
	    _action = action;
	    fireActionChanged( _action );
	}
    }

    // Liefert die aktuelle Aktion (was wird mit Events passieren)
    public int getAction()
    {
	return _action;
    }

    public void setCurrentClass( int sClass )
    {
	// wenn die Klasse veraendert wird kann der alte Datensatz
	// fehlerhafte Ergebnisse liefern -> Datensatz wieder unestimated
	_currentClass = sClass;
	// The current dataset event is fired even though the index did not change, so observers redraw
	// for the new class.
	if ( _estimated )
	{
	    _estimated = false;
	    fireActionChanged( DataObserver.ACTION_NOTESTIMATED );
	}
	fireCurrentDatasetChanged();
    }

    // Liefert die aktuelle Klasse der Klassifikation
    public int getCurrentClass()
    {
	return _currentClass;
    }

    public int nrOfObjects()
    {
	// Returns 0 instead of throwing when the current index is out of range.
	if ( _currentDataset > -1 && _currentDataset < _datasets.size() )
	{
	    return ( (Dataset) _datasets.get( _currentDataset ) ).nrOfObjects();
	}
	else
	{
	    return 0;
	}
    }

    public int nrOfDatasets()
    {
	return _datasets.size();
    }

    public String getDatasetTitle( int number )
    {
	// An invalid number throws IndexOutOfBoundsException from ArrayList.get.
	return ( (Dataset) _datasets.get( number ) ).getTitle();
    }

    public String getDatasetTitle()
    {
	return ( (Dataset) _datasets.get( _currentDataset ) ).getTitle();
    }

    public void setDatasetTitle( String title )
    {
	( (Dataset) _datasets.get( _currentDataset ) ).setTitle( title );
	fireDatasetsChanged( DataObserver.ACTION_TITLECHANGED,
	    _currentDataset );
    }

    public Dataset getDataset( int number )
    {
	return (Dataset) _datasets.get( number );
    }

    public Dataset getDataset()
    {
	return (Dataset) _datasets.get( _currentDataset );
    }

    public boolean isEstimated()
    {
	return _estimated;
    }


    // Die Fire...()-Funktionen ermöglichen die Information aller Observers ueber
    // Datenaenderungen
    private void fireDatasetsChanged( int action, int datasetNr )
    {
	// Observers are notified in the order they were attached.
	for ( int i = 0; i < _dataObserver.size(); i++ )
	{
	    ( (DataObserver) _dataObserver.get( i ) ).DataDatasetsChanged
		( action, datasetNr );
	}
    }

    private void fireCurrentDatasetChanged()
    {
	for ( int i = 0; i < _dataObserver.size(); i++ )
	{
	    ( (DataObserver) _dataObserver.get( i ) ).DataCurrentDatasetChanged
		( _currentDataset );
	}
    }

    private void fireObjectAdded( Obj obj )
    {
	for( int i = 0; i < _dataObserver.size(); i++ )
	{
	    ( (DataObserver) _dataObserver.get( i ) ).DataObjectAdded( obj );
	}
    }

    private void fireObjectRemoved( Obj obj )
    {
	for( int i = 0; i < _dataObserver.size(); i++ )
	{
	    ( (DataObserver) _dataObserver.get( i ) ).DataObjectRemoved( obj );
	}
    }

    private void fireAllObjectsRemoved()
    {
	for( int i = 0; i < _dataObserver.size(); i++ )
	{
	    ( (DataObserver) _dataObserver.get( i ) ).DataAllObjectsRemoved();
	}
    }

    private void fireActionChanged( int action )
    {
	for ( int i = 0; i < _dataObserver.size(); i++ )
	{
	    ( (DataObserver) _dataObserver.get( i ) ).DataActionChanged( action );
	}
    }

    public void optionChanged( boolean option )
    {
	for ( int i = 0; i < _dataObserver.size(); i++ )
	{
	    ((DataObserver) _dataObserver.get( i ) ).OptionChanged( option );
	}
    }

    public void printStatus ( String status )
    {
	for ( int i = 0; i < _dataObserver.size(); i++ )
	{
	    ((DataObserver) _dataObserver.get( i ) ).printMessage( status );
	}
    }

    public void printHelp( String title, boolean only )
    {
	for ( int i = 0; i < _dataObserver.size(); i++ )
	{
	    ((DataObserver) _dataObserver.get( i ) ).printHelp( title, only );
	}
    }


    // Attribute
    private static DataManager _dataManager = null;
    private densityEstimator _densityEstimator = null;
    private ArrayList _datasets = null;
    private int _currentDataset;
    private int _action;
    private int _currentClass;
    private int _maxClasses;
    private boolean _estimated = false;

    ArrayList _dataObserver = null;
}
