package csm.addressbook;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Manejar vectores de telefonos, direcciones y correos electronicos de un contacto.
 *
 */
public class Addresses extends Vector {

    /**
     * Each entry is followed by a blank after a leading one; an empty list gives a single space.
     */
    public String toString() {
    // Concatena los elementos separados por blancos.
        StringBuffer s = new StringBuffer(" ");

        Enumeration e = elements();

        while (e.hasMoreElements()) {
            s.append(e.nextElement() + " ");
        }

        return s.toString();
    } /* toString */

    /**
     * No newline after the closing tag; the caller adds it. An empty list still writes both tags
     * and reads back as an empty list, not null.
     */
    protected StringBuffer toXML(String tag1,String tag2) {
        StringBuffer s = new StringBuffer();

        s.append("<" + tag1 + ">\n");

        Enumeration e = elements();

        while (e.hasMoreElements()) {
            Address d = (Address) e.nextElement();

            s.append(d.toXML(tag2) + "\n");
        }

        s.append("</" + tag1 + ">");

        return s;
    } /* toXML */
}
