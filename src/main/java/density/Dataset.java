package density;

import java.util.ArrayList;
import java.util.Iterator;

/**
* Diese Klasse implementiert ein Datenset (viele Objekte)
* Ein Datenset besteht aus einem Vector von Objekten.
* Datensets koennen noch einen Titel besitzen sowie einen Namen der Datei
* die die Daten enthaelt
*/

public class Dataset
{
    // Konstruktoren
    public Dataset()
    {
	// The title uses the shared counter before it is incremented, so the first default dataset is
	// "Datensatz 0".
	_title = new StringBuffer( "Datensatz " ).append
	    ( _createdDatasets ).toString();
	_createdDatasets++;
	_filename = null;
    }

    public Dataset( boolean notAppended )
    {
	// Datasets that are not appended count separately, so a title can repeat between the two
	// kinds.
	if( notAppended )
	{
	    _title = new StringBuffer( "Datensatz " ).append
	        ( _numberOfNotAppendedDatasets ).toString();
	    _numberOfNotAppendedDatasets++;
	}
	else
	{
	    _title = new StringBuffer( "Datensatz " ).append
		( _createdDatasets ).toString();
	    _createdDatasets++;
	}
	_filename = null;
    }

    public Dataset( int dummy )
    {
	// Leaves both counters untouched and gives an empty title.
	_title = "";
	_filename = null;
    }

    // Methode die statische Werte neu initialisiert.
    public static void init()
    {
	_createdDatasets = 0;
	_numberOfNotAppendedDatasets = 0;
    }

    public Obj getObject( int number )
    {
	return (Obj) _objects.get( number );
    }

    public Iterator iterator()
    {
	return _objects.iterator();
    }

    public String getTitle()
    {
	return _title;
    }

    public void setTitle( String name )
    {
	_title = name;
    }

    public String getFilename()
    {
	return _filename;
    }

    public void add( Obj obj )
    {
	_objects.add( obj );
    }

    public boolean remove( Obj obj )
    {
	return _objects.remove( obj );
    }

    public void clear()
    {
	_objects.clear();
    }


    public int nrOfObjects()
    {
	return _objects.size();
    }

    private static int _createdDatasets = 0;
    private static int _numberOfNotAppendedDatasets = 0;
    /**
     * Every constructor shown sets _filename to null.
     */
    private ArrayList _objects = new ArrayList();
    private String _title;
    private String _filename;
}
