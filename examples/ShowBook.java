import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.Enumeration;

import org.xml.sax.SAXException;

import csm.addressbook.AddressBook;
import csm.addressbook.Contact;

/**
 * Ejemplo de uso: carga una libreta, muestra sus contactos, elimina el de
 * un codigo y escribe la libreta resultante en XML por la salida estandar.
 *
 * Uso: java -cp "target/classes:target/dependency/*" examples/ShowBook.java LIBRETA CODIGO
 */
public class ShowBook {
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("Uso: ShowBook LIBRETA CODIGO");
            System.exit(2);
        }

        AddressBook book;
        try (Reader in = new FileReader(args[0])) {
            book = AddressBook.loadAddressBook(in);
        } catch (SAXException e) {
            System.err.println("XML no valido: " + e.getMessage());
            System.exit(1);
            return;
        }

        System.out.println("user=" + book.getUser());
        Enumeration e = book.elements();
        while (e.hasMoreElements()) {
            System.out.println(e.nextElement());
        }

        book.removeElement(Integer.parseInt(args[1]));
        book.save(new OutputStreamWriter(System.out));
    } /* main */
}
