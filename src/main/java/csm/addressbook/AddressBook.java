/*
 * Keeps the contacts in a Vector along with the owner's user name and an optional password, and
 * moves the whole book to and from XML. loadAddressBook sends the reader through a Xerces SAX
 * parser with AddressBookHandler as content handler; that handler is itself an AddressBook that
 * adds a Contact for each contact element. save writes toXML, which puts together the header, the
 * root attributes and each contact's own XML. Every element is cast to Contact, so only Contact
 * objects may be stored.
 */
package csm.addressbook;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Manejar la libreta de direcciones en forma de vector. Esta clase tambien
 * se encarga de leer y escribir la libreta de direcciones en formato
 * XML.
 *
 */
public class AddressBook extends Vector {
    /**
     * Any nesting or attribute error raised by the handler, or any malformed input, reaches the
     * caller as a SAXException, and no partial book is returned.
     */
    public static AddressBook loadAddressBook(Reader in) throws IOException,
        SAXException {
        AddressBookHandler dh = new AddressBookHandler();

        XMLReader p = new SAXParser();
        // No resolver entidades externas ni cargar DTD externas.
        p.setFeature("http://xml.org/sax/features/external-general-entities", false);
        p.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        p.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        p.setContentHandler(dh);
        // Parsing is synchronous, so when this returns the handler has already added every contact
        // it read.
        p.parse(new InputSource(in));

        // The handler is a subclass of AddressBook, so the filled handler is returned as the book
        // with no copy.
        return dh;
    } /* loadAddressBook */


    public void save(Writer out) {
        // The writer is only flushed, not closed, so the caller still owns out and must close it.
        PrintWriter pw = new PrintWriter(out);

        pw.println(toXML());
        pw.flush();
    } // Imprimir fichero

    protected String user;
    protected String password;

    public AddressBook(String user) {
        this.user = user;
    } /* AddressBook */


    protected AddressBook() {}

    public String getUser() {
        return user;
    } /* getUser */

    public void setUser(String user) {
        this.user = user;
    } /* setUser */

    public String getPassword() {
        return password;
    } /* getPassword */

    public void setPassword(String password) {
        this.password = password;
    } /* setPassword */


    /**
     * Finds a contact by its int code, not by identity, and removes only the first match; if no
     * code matches, the vector is left unchanged.
     */
    public void removeElement (int code) {
    // Eliminamos el elemento cuyo codigo es code.
        Enumeration e = elements();
        while (e.hasMoreElements ())  {
            Contact contacto = (Contact) e.nextElement ();
            if (contacto.getCode()==code) {
                // The argument is a Contact, so this calls Vector.removeElement(Object) and does
                // not recurse. The break stops the enumeration right after the vector shifts.
                removeElement (contacto);
                break;
            }
        }
    }  // removeElement


    /**
     * Produces the text that loadAddressBook can read again, for example an addressbook element
     * with user="ana" version="1.0" wrapping each contact element.
     */
    protected StringBuffer toXML() {
        StringBuffer s = new StringBuffer();

    // Cabecera.

        s.append("<?xml version=\"1.0\"?>" + "\n");

    // Etiqueta inicial.

        s.append("<addressbook user=\"" + escapeAttr(user) + "\"");

        // With no password set, the attribute is left out, and on reload the handler's getValue
        // returns null, so a null password comes back as null.
        if (password != null) {
            s.append(" password=\"" + escapeAttr(password) + "\"");
        }

        s.append(" version=\"1.0\">\n");

    // Datos.

        Enumeration e = elements();

        while (e.hasMoreElements()) {
            Contact c = (Contact) e.nextElement();

            // Contact.toXML ends without a newline, so each contact starts on the same line as the
            // previous closing tag. This extra whitespace does not matter to the parser.
            s.append(c.toXML());
        }

    // Etiqueta final.

        s.append("\n</addressbook>");

        return s;
    } /* toXML */

    /**
     * Same escaping as Address. A null user is written as user="null".
     */
    private static String escapeAttr(String s) {
        String v = String.valueOf(s);
        StringBuffer b = new StringBuffer(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&apos;"); break;
                case '\n': b.append("&#10;"); break;
                case '\r': b.append("&#13;"); break;
                case '\t': b.append("&#9;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    } /* escapeAttr */
}
