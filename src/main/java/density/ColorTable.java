package density;

import java.awt.Color;

/** 
 * Diese Klasse dient als Sammlung der Farben die vom Programm verwendet werden
 * Die Menge der Farben ist beliebig, sie gibt die Farben an mit denen die
 * Hintergrundbilder gezeichnet werden. Dabei wird von einem Hintergrundbild
 * pro Klasse ausgegangen. Darueberhinaus braucht man eine Farbe fuer Objekte, die
 * nicht klassifiziert werden konnten, z.B. wenn die Wahrscheinlichkeitsverteilung
 * der beiden Klassen gleich ist.
 */
public interface ColorTable
{
    /**
     * Black marks objects that could not be given a class, such as equal probability for both
     * classes; the output panel also draws its axis and labels in it.
     */
    Color OBJ_COLOR_CLASS_AMBIGIOUS = Color.black;
    Color OBJ_COLOR_CLASS_0 = Color.red.darker();
    Color OBJ_COLOR_CLASS_1 = Color.blue.darker();
    Color OBJ_COLOR_CLASS_2 = Color.yellow.darker();
    Color OBJ_COLOR_CLASS_3 = Color.green.darker();
    Color OBJ_COLOR_CLASS_4 = Color.gray.darker();
    Color BG_COLOR_CLASS_AMBIGIOUS = Color.white;
    /**
     * Each background is a light tint of the object colour with the same class number, so drawn
     * objects stay visible on top of it.
     */
    Color BG_COLOR_CLASS_0 = new Color( 1.0f, 0.7f, 0.7f);
    Color BG_COLOR_CLASS_1 = new Color( 0.7f, 0.7f, 1.0f );
    Color BG_COLOR_CLASS_2 = new Color( 1.0f, 1.0f, 0.7f );
    Color BG_COLOR_CLASS_3 = new Color( 0.7f, 1.0f, 0.7f );
    Color BG_COLOR_CLASS_4 = new Color( 0.7f, 0.7f, 0.7f );
}
