package density;

/**
* Diese Klasse bildet den Interface-Rahmen fuer Objekte, die Zugriff auf
* Daten haben koennen. DataObserver koennen beim DataManager angemeldet werden
* und erhalten von dort Nachrichten, wenn sich Daten aendern.
*/
public interface DataObserver
{
    // Konstanten definieren wir noch bevor wir die Funktionsliste
    // brauchen. Aktionen des DataManagers sind.
    // gar nichts
    int ACTION_NONE = 0;
    // Zeichnen
    int ACTION_DRAW = 1;
    // Loeschen
    int ACTION_DELETE = 2;
    // Der Datensatz wurde gerade klassifiziert
    int ACTION_ISESTIMATED = 3;
    // Der Datensatz hat sich seit der letzten Klassifikation veraendert
    int ACTION_NOTESTIMATED = 4;

    // Aktionen fuer DataObserverDatasetsChanged
    int ACTION_NEWDATASET = 1;
    /**
     * The dataset actions 1 to 3 are passed only to DataDatasetsChanged. They share values with
     * the mode constants, for example ACTION_DELETEDATASET == ACTION_DELETE == 2, so a value must
     * be read according to the method it arrives in.
     */
    int ACTION_DELETEDATASET = 2;
    /**
     * DataActionChanged receives both program modes (0 to 2) and estimation states (3, 4), so a
     * receiver must not treat every call as a mode switch.
     */
    int ACTION_TITLECHANGED = 3;


    // Funktion wird nach einem neu ausgewaehlten Datensatz aufgerufen
    void DataCurrentDatasetChanged( int currentDatasetNr );

    // Funktion wird nach dem Loeschen oder Anlegen eines Datensatzes
    // aufgrufen
    void DataDatasetsChanged( int action, int datasetNr );

    // Funktion wird aufgerufen nachdem ein Objekt hinzugefuegt wurde
    void DataObjectAdded( Obj newObj );

    // Funktion wird aufgerufen nachdem ein Objekt geloescht wurde
    void DataObjectRemoved( Obj delObj );

    // Funktion wird aufgerufen nachdem alle Objekte entfernt wurden
    // z.B. durch "Alle entfernen"
    void DataAllObjectsRemoved();

    // Funktion wird aufgerufen nachdem ein anderer Funktionsmodus
    // waehlt wurde
    void DataActionChanged( int action );

    // Funktion fuer die Ausgabe von Statusmeldungen. Idee dahinter war die
    // entstehenden Meldungen nicht auf System.out.println() auszugeben
    // sondern das Ganze in einem Fenster zu realisieren.
    void printMessage( String message );

    // Funktion wir aufgerufen, wenn sich die Optionen innerhalb der
    // Programmmenu veraendert haben.
    void OptionChanged( boolean new_option);

    // Funktion fuer Helppanel
    void printHelp( String title, boolean only );
}
