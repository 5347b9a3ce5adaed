/*
 * Tests for AddressBook and Contact covering XML loading, a save-then-load round trip, removal by
 * code, Contact.toString, getAtributos and rejection of malformed input. Each test builds its book
 * either by parsing inline XML through load or by constructing objects directly. The round-trip
 * test writes with save into a StringWriter and parses that text back. No state is shared between
 * tests.
 */
package csm.addressbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * The tests use the java.util.Date year-month-day constructor and getDate, getMonth and getYear,
 * all of which are deprecated.
 */
@SuppressWarnings("deprecation")
public class AddressBookTest {

    /**
     * Wraps the inline XML in a StringReader so each test can pass plain text to loadAddressBook.
     */
    private static AddressBook load(String xml) throws Exception {
        return AddressBook.loadAddressBook(new StringReader(xml));
    } /* load */

    @Test
    public void loadReadsContactsListsAndBirthday() throws Exception {
        AddressBook book = load("<?xml version=\"1.0\"?>\n"
            + "<addressbook user=\"ana\" password=\"pw\">\n"
            + "<contact code=\"1\" firstname=\"Luis\">\n"
            + "<telephones><telephone place=\"casa\" value=\"91\"/>"
            + "<telephone place=\"movil\" value=\"60\"/></telephones>\n"
            + "<emails></emails>\n"
            + "<birthday day=\"5\" month=\"1\" year=\"1985\"/>\n"
            + "</contact>\n"
            + "<contact code=\"2\" lastname=\"Ruiz\"/>\n"
            + "</addressbook>");

        assertEquals("ana", book.getUser());
        assertEquals("pw", book.getPassword());
        assertEquals(2, book.size());
        Contact c = (Contact) book.elementAt(0);
        assertEquals(1, c.getCode());
        assertEquals("Luis", c.getFirstName());
        assertEquals(2, c.getTelephones().size());
        Address movil = (Address) c.getTelephones().elementAt(1);
        assertEquals("movil", movil.getPlace());
        assertEquals("60", movil.getValue());
        assertEquals(0, c.getEmails().size());
        // The book has an empty emails element, which loads as a list of size 0, but no addresses
        // element at all, which loads as null.
        assertNull(c.getAddresses());
        Date b = c.getBirthday();
        assertEquals(5, b.getDate());
        // Date months are zero-based and years count from 1900, so month="1" reads back as 0 and
        // year="1985" reads back as 85.
        assertEquals(0, b.getMonth());
        assertEquals(85, b.getYear());
        Contact d = (Contact) book.elementAt(1);
        assertEquals(2, d.getCode());
        assertEquals("Ruiz", d.getLastName());
        // The second contact has no birthday element, so its birthday stays null.
        assertNull(d.getBirthday());
    } /* loadReadsContactsListsAndBirthday */

    @Test
    public void savedBookLoadsBackTheSame() throws Exception {
        // The string holds ampersand, angle brackets, double quotes and a newline, so the round
        // trip shows that save escapes them and load restores them unchanged.
        String raro = "A & B <c> \"d\"\nline";
        AddressBook book = new AddressBook("ana");
        book.setPassword(raro);
        Contact c = new Contact(7);
        c.setFirstName(raro);
        c.setObservations("nota");
        Addresses tel = new Addresses();
        tel.addElement(new Address("casa", raro));
        c.setTelephones(tel);
        c.setEmails(new Addresses());
        // Year 99, month 11 and day 31 give 31 December 1999.
        c.setBirthday(new Date(99, 11, 31));
        book.addElement(c);
        book.addElement(new Contact(8));

        StringWriter out = new StringWriter();
        book.save(out);
        AddressBook back = load(out.toString());

        assertEquals("ana", back.getUser());
        assertEquals(raro, back.getPassword());
        assertEquals(2, back.size());
        Contact r = (Contact) back.elementAt(0);
        assertEquals(7, r.getCode());
        assertEquals(raro, r.getFirstName());
        assertEquals("nota", r.getObservations());
        // A field that was never set must still read back as null after saving, not as the text
        // "null".
        assertNull(r.getLastName());
        Address a = (Address) r.getTelephones().elementAt(0);
        assertEquals("casa", a.getPlace());
        assertEquals(raro, a.getValue());
        assertEquals(0, r.getEmails().size());
        assertNull(r.getAddresses());
        assertEquals(31, r.getBirthday().getDate());
        assertEquals(11, r.getBirthday().getMonth());
        assertEquals(99, r.getBirthday().getYear());
        // A contact with only a code set still survives the round trip.
        assertEquals(8, ((Contact) back.elementAt(1)).getCode());
    } /* savedBookLoadsBackTheSame */

    @Test
    public void removeElementTakesOnlyTheFirstWithThatCode() {
        AddressBook book = new AddressBook("ana");
        Contact first = new Contact(1);
        Contact other = new Contact(2);
        Contact second = new Contact(1);
        book.addElement(first);
        book.addElement(other);
        book.addElement(second);

        // Only the first contact with code 1 is removed; the later duplicate stays, and the
        // remaining contacts keep their order.
        book.removeElement(1);
        assertEquals(2, book.size());
        assertSame(other, book.elementAt(0));
        assertSame(second, book.elementAt(1));

        // Removing a code that no contact has leaves the book unchanged and throws nothing.
        book.removeElement(9);
        assertEquals(2, book.size());
    } /* removeElementTakesOnlyTheFirstWithThatCode */

    @Test
    public void toStringShowsFieldsBirthdayAndLists() {
        Contact c = new Contact(3);
        c.setNickname("Tata");
        Addresses tel = new Addresses();
        tel.addElement(new Address("casa", "91"));
        tel.addElement(new Address("movil", "60"));
        c.setTelephones(tel);
        // Year 85, month 0 and day 5 give 5 January 1985, which toString prints as 5/1/1985 with
        // the month counted from one.
        c.setBirthday(new Date(85, 0, 5));

        String s = c.toString();
        assertTrue(s, s.contains("code=3\n"));
        assertTrue(s, s.contains("nickname=Tata\n"));
        // Fields that were never set are printed as null.
        assertTrue(s, s.contains("lastname=null\n"));
        // Both telephones appear in list order, each followed by a single space.
        assertTrue(s, s.contains("telephones= place=casa value=91 place=movil value=60 \n"));
        assertTrue(s, s.contains("birthday=5/1/1985\n"));
    } /* toStringShowsFieldsBirthdayAndLists */

    @Test
    public void getAtributosNamesThePublicFields() {
        String[] nombres = new Contact(1).getAtributos();
        // The names are sorted first so the check does not depend on the order getAtributos
        // returns them in.
        Arrays.sort(nombres);
        assertArrayEquals(new String[] {"addresses", "birthday", "code", "emails",
            "firstname", "lastname", "nickname", "observations", "organization",
            "position", "spouse", "telephones", "webaddress"}, nombres);
    } /* getAtributosNamesThePublicFields */

    @Test
    public void invalidBooksThrowSAXException() {
        // Each input fails for a different reason: no code, a non-numeric code, an unknown child
        // element, an unknown list item, an element inside email, a non-numeric day, or a
        // truncated document.
        String[] malos = {
            "<addressbook><contact/></addressbook>",
            "<addressbook><contact code=\"x\"/></addressbook>",
            "<addressbook><contact code=\"1\"><phone/></contact></addressbook>",
            "<addressbook><contact code=\"1\"><emails><fax/></emails></contact></addressbook>",
            "<addressbook><contact code=\"1\"><emails><email><x/></email></emails></contact></addressbook>",
            "<addressbook><contact code=\"1\"><birthday day=\"uno\" month=\"1\" year=\"1985\"/></contact></addressbook>",
            "<addressbook><contact code=\"1\">",
        };
        for (int i = 0; i < malos.length; i++) {
            // The lambda cannot capture the loop index i, so each input is copied into a final
            // local.
            final String xml = malos[i];
            // The XML text is used as the failure message, so a failing assertion shows which
            // input was accepted.
            assertThrows(xml, SAXException.class, () -> load(xml));
        }
    } /* invalidBooksThrowSAXException */
}
