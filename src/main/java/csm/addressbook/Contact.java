/*
 * Holds one contact: an int code, text fields, three Addresses lists and a birthday. It also turns
 * them into the contact element that AddressBookHandler parses. Fields are public and are reached
 * both through the getters and setters and through reflection: toString and getAtributos enumerate
 * getClass().getFields(), so any new public field shows up in both. toXML writes only non-null
 * attributes and lists, and it encodes the birthday from the Date accessors as day, 1-based month
 * and full year, which the handler reverses with month-1.
 */
package csm.addressbook;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * Un contacto propiamente dicho en la libreta de direcciones. 
 *
 */
public class Contact {

    /**
     * Used by the handler, which creates an empty contact and then sets the code from the code
     * attribute. Until then the code is 0.
     */
    protected Contact() {}

    public Contact(int code) {
        this.code = code;
    } /* Contact */


    /**
     * The code is the key that AddressBook.removeElement(int) matches on. Nothing here enforces
     * that it is unique.
     */
    public int code;

    public String firstname;
    public String lastname;
    public String position;
    public String organization;
    public String observations;
    public String webaddress;
    public String nickname;
    public String spouse;
    public Addresses telephones;
    public Addresses addresses;
    public Addresses emails;
    public Date birthday;


    public int getCode() {
        return code;
    } /* getCode */

    public void setCode(int code) {
        this.code = code;
    }

    public String getFirstName() {
        return firstname;
    } /* getFirstName */

    public void setFirstName(String firstname) {
        this.firstname = firstname;
    } /* setFirstName */

    public String getLastName() {
        return lastname;
    } /* getLastName */

    public void setLastName(String lastname) {
        this.lastname = lastname;
    } /* setLastName */

    public String getPosition() {
        return position;
    } /* getPosition */

    public void setPosition(String position) {
        this.position = position;
    } /* setPosition */

    public String getOrganization() {
        return organization;
    } /* getOrganization */

    public void setOrganization(String organization) {
        this.organization = organization;
    } /* setOrganization */

    public String getObservations() {
        return observations;
    } /* getObservations */

    public void setObservations(String observations) {
        this.observations = observations;
    } /* setObservations */

    public String getWebAddress() {
        return webaddress;
    } /* getWebAddress */

    public void setWebAddress(String webaddress) {
        this.webaddress = webaddress;
    } /* setWebAddress */

    public String getNickname() {
        return nickname;
    } /* getNickname */

    public void setNickname(String nickname) {
        this.nickname = nickname;
    } /* setNickname */

    public String getSpouse() {
        return spouse;
    } /* getSpouse */

    public void setSpouse(String spouse) {
        this.spouse = spouse;
    } /* setSpouse */


    public Addresses getTelephones() {
        return telephones;
    } /* getTelephones */

    public void setTelephones(Addresses telephones) {
        this.telephones = telephones;
    } /* setTelephones */


    public Addresses getAddresses() {
        return addresses;
    } /* getAddresses */

    public void setAddresses(Addresses addresses) {
        this.addresses = addresses;
    }


    public Addresses getEmails() {
        return emails;
    } /* getEmails */

    public void setEmails(Addresses emails) {
        this.emails = emails;
    } /* setEmails */


    public Date getBirthday() {
        return birthday;
    } /* getBirthday */

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    } /* setBirthday */


    public String toString() {
        StringBuffer cad = new StringBuffer();

        // getFields returns only public fields, including any a subclass adds, and in no
        // guaranteed order, so the order of the lines in the output may vary.
        Field atr[] = getClass().getFields();

        for (int i=0; i<atr.length; i++) {
            try {
                String name = atr[i].getName();
                // The birthday is printed as day/month/year. For example, getDate 5, getMonth 2
                // and getYear 90 give "birthday=5/3/1990". A null birthday prints nothing, while
                // other null fields print "name=null".
                if (name.equals("birthday")) {
                    Date d=(Date )atr[i].get(this);
                    if (d!=null)
                        cad.append(name + "=" + d.getDate() + "/" 

                            + (d.getMonth()+1) + "/"
                            + (1900+d.getYear()) + "\n");
                } else {
                    // Addresses fields use Addresses.toString, which gives a leading space and
                    // then space-separated place/value entries.
                    cad.append(name + "=" + atr[i].get(this) + "\n");
                }

            } catch (Exception e) {
            // An access failure is printed to standard output and that field is skipped, so the
            // rest of the string is still built.
            System.out.println(e); // Capturar errores de acceso
            }
        }

        return cad.toString();
    } /* toString */
    protected StringBuffer toXML() {
        StringBuffer s = new StringBuffer();

    // Etiqueta inicial.

        s.append("<contact");
        // The code is always written, even when it is 0, because the handler's Integer.parseInt
        // fails if the attribute is missing.
        s.append(" code=\"" + code + '"');

        // Null attributes are left out, and on reload getValue returns null for them, so nulls
        // survive the round trip. An empty string is written as an empty attribute.
        if (firstname != null)
            s.append(" firstname=\"" + escapeAttr(firstname) + '"');

        if (lastname != null)
            s.append(" lastname=\"" + escapeAttr(lastname) + '"');

        if (position != null)
            s.append(" position=\"" + escapeAttr(position) + '"');

        if (organization != null)
            s.append(" organization=\"" + escapeAttr(organization) + '"');

        if (webaddress != null)

            s.append(" webaddress=\"" + escapeAttr(webaddress) + '"');

        if (nickname != null)

            s.append(" nickname=\"" + escapeAttr(nickname) + '"');

        if (spouse != null)
            s.append(" spouse=\"" + escapeAttr(spouse) + '"');

        if (observations != null)
            s.append(" observations=\"" + escapeAttr(observations) + '"');

        s.append(">\n");

    // Datos directos.

        if (telephones != null) s.append(telephones.toXML("telephones",
        "telephone")+"\n");

        // Each list is written as a container element with one child per Address. The handler
        // accepts these children in any order.
        if (addresses != null) s.append(addresses.toXML("addresses",
        "address")+"\n");

        if (emails != null) s.append(emails.toXML("emails", "email")+"\n");

        // getYear counts from 1900 and getMonth from 0. For example, 90, 2 and 5 are written as
        // day="5" month="3" year="1990", and the handler sets Calendar.MONTH to 3-1.
        if (birthday != null) {
            int dia = birthday.getDate();
            int mes = birthday.getMonth();
            int anio = birthday.getYear();

            s.append("<birthday day=\"" + dia + "\" month=\"" + (mes+1) +
                "\" year=\"" + (1900+anio) + "\"/>\n");
        }

    // Etiqueta final.

        s.append("</contact>");

        return s;
    } /* toXML */

    /**
     * Same escaping as in Address and AddressBook. It is only called on non-null values here.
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


    /**
     * Returns the names of the public fields of the runtime class, the same set that toString
     * prints, for example code, firstname and birthday.
     */
    public String[] getAtributos() {
        Field[] atr = getClass().getFields();

        String[] nombres = new String[atr.length];

        for(int i=0; i<atr.length; i++) {
            nombres[i] = atr[i].getName();
        }

        return nombres;
    } /* getAtributos */
}
