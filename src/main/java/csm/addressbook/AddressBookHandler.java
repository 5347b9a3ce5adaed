package csm.addressbook;

import java.util.Calendar;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * El DOM O Document Object Model es un modelo para la representacion de
 * documentos en forma de clases Java, que permite interpretarlos y manipularlos
 * durante los procesos de parseado. En contrapartida, SAX (Simple API
 * for XML) es una interfaz de acceso secuencial. Su ventaja consiste en que
 * puede ser utilizado como interfaz por otro software para reconocer las
 * etiquetas y contenidos de cualquier documento XML. Esta clase implementa
 * SAX.
 *
 */
public class AddressBookHandler extends AddressBook implements ContentHandler {

    private Locator cursor; // Para indicar linea.
    /**
     * Counts open elements: every startElement adds one and every endElement takes one away. Depth
     * 1 is inside the root, 2 inside a contact, 3 inside a list or birthday, 4 inside a single
     * entry.
     */
    private int nivel = 0; // Control del nivel de anidamiento.
    private Contact contactoActual; // Para construir contactos.
    private Addresses direccionesActuales; // Para almacenar telephones...

    public void setDocumentLocator(Locator lctr) {
        cursor=lctr;
    } /* setDocumentLocator */

    public void startDocument() throws SAXException {}

    public void endDocument() throws SAXException {}

    public void processingInstruction(String target, String data)
        throws SAXException {}

    public void startPrefixMapping(String prefix, String uri)
        throws SAXException {}

    public void endPrefixMapping(String prefix) throws SAXException {}

    public void startElement(String uri, String localName, String qName,
        Attributes atrbts) throws SAXException {

        // The root tag name is not checked; only its user and password attributes are read.
        if (nivel==0) { 
            // El nivel 0 corresponde a la etiqueta 'addressbook'.

            user = atrbts.getValue("user");
            password = atrbts.getValue("password");

            nivel++;

            return;
      }

      // Any tag other than contact here goes to procesaNivel2, which accepts only list and
      // birthday tags.
      if (nivel==1) { 
          // El nivel 1 corresponde a las etiquetas 'contact'.
          procesaNivel1(localName,atrbts);

          nivel++;

          return;
    }

    if (nivel==2) { // El nivel 2 corresponde a los datos de cada 'contact'.
        procesaNivel2(localName,atrbts);
        nivel++;
        return;
    }

    if (nivel==3) { // El nivel 3 corresponde a telefonos, mails y direcciones.

        procesaNivel3(localName, atrbts);

        nivel++;

        return;
    }

    // Para encontrar niveles de anidamiento incorrectos.

    throw new SAXException("Nivel de anidamiento no valido en linea:" +
        cursor.getLineNumber());
  }

  /**
   * Closing a list at depth 3 hands the list built so far to the current contact. A birthday was
   * already stored when it opened.
   */
  public void endElement(String uri, String localName, String qName)
      throws SAXException {

    if (nivel==1) {
        nivel--;
    } else if (nivel==2) { // Al detectar el final de un contacto, lo depositamos.

      // The contact is added only at its closing tag, after its lists have been attached.
      addElement(contactoActual);

      nivel--;
    } else if (nivel==3) {
        if (localName.equals("telephones")) {
            contactoActual.setTelephones(direccionesActuales);
        } else if (localName.equals("addresses")) {
            contactoActual.setAddresses(direccionesActuales);
        } else if (localName.equals("emails")) {
            contactoActual.setEmails(direccionesActuales);
        } else if (localName.equals("birthday")) {
        } else {
            throw new SAXException("El elemento no concuerda");
        }

        nivel--;
    } else if (nivel==4) {
        nivel--;
    } else
        throw new SAXException("Nivel de anidamiento no v\u00e1lido");
  } /* endElement */


  public void characters(char[] ch, int start, int length)
    throws SAXException {
    }  // characters

  public void ignorableWhitespace(char[] ch, int start, int length)
    throws SAXException {
    } // ignorableWhitespace

  public void skippedEntity(String name) throws SAXException {

  }  // skippedEntity


  private void procesaNivel1(String localName,Attributes atrbts)
    throws SAXException {

    if (localName.equals("contact")) {
        contactoActual = new Contact();

        // A missing code also fails here, since parseInt throws NumberFormatException on null.
        String codigoAtributo = atrbts.getValue("code");

        try {
            contactoActual.setCode(Integer.parseInt(codigoAtributo));
        } catch (NumberFormatException nfe) {
            throw new SAXException("No se pudo sacar el codigo del contacto" +
                " en la linea:" + cursor.getLineNumber());
        }

        // Missing attributes come back null, matching the fields Contact.toXML leaves out.
        contactoActual.setFirstName (atrbts.getValue ("firstname"));

        contactoActual.setLastName(atrbts.getValue("lastname"));
      contactoActual.setPosition(atrbts.getValue("position"));
      contactoActual.setOrganization(atrbts.getValue("organization"));

      contactoActual.setWebAddress(atrbts.getValue("webaddress"));
      contactoActual.setNickname(atrbts.getValue("nickname"));
      contactoActual.setSpouse(atrbts.getValue("spouse"));
      contactoActual.setObservations(atrbts.getValue("observations"));

    } else

        procesaNivel2(localName,atrbts);
  } /* procesaNivel1 */


  private void procesaNivel2(String localName,Attributes atrbts) throws SAXException {

    // Each list tag starts a fresh Addresses, so entries never carry over between lists.
    if (localName.equals("telephones") || localName.equals("addresses") || 
        localName.equals("emails"))
        direccionesActuales = new Addresses();
    else if (localName.equals("birthday")) {

        int dia, mes, anio;

      try {
        dia =Integer.parseInt (atrbts.getValue("day"));
        mes =Integer.parseInt (atrbts.getValue("month"));
        anio =Integer.parseInt (atrbts.getValue("year"));
      } catch (NumberFormatException nfe) {
          throw new SAXException(nfe);
      }

      // Calendar months start at zero: month="3" becomes MARCH. Only day, month and year are set;
      // the time of day stays at the moment of parsing.
      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.DATE, dia);
      cal.set(Calendar.MONTH, mes-1);
      cal.set(Calendar.YEAR, anio);

      contactoActual.setBirthday(cal.getTime());
    } else {
        throw new SAXException ("El elemento " + localName + " de la linea " +
            cursor.getLineNumber () + " no es valido");

    }
  }  /* procesaNivel2 */

private void procesaNivel3(String localName, Attributes atrbts)
    throws SAXException {

    if (localName.equals("telephone") || localName.equals("address") ||
        localName.equals("email")) {

      // A missing place or value attribute is stored as null.
      Address d = new Address(atrbts.getValue("place"), atrbts.getValue("value"));

      direccionesActuales.addElement(d);
      } else {
          throw new SAXException("El elemento " + localName + " de la linea " +
              cursor.getLineNumber() + " no es valido");
      }

  } /* procesaNivel3 */

}
