/*
 * Holds one place/value pair and renders it either as plain text or as a single self-closing XML
 * element. Addresses.toXML calls toXML with the child tag name, such as "telephone", and
 * AddressBookHandler builds these objects from the place and value attributes it reads back.
 */
package csm.addressbook;

/**
 * Representa un par lugar/valor (telefono, direccion o correo) de un contacto.
 */
public class Address {
    private String place;
    private String value;

    public Address(String place,String value) {
        this.place = place;
        this.value = value;
    } /* Address */

    public String getPlace() {
        return place;
    } /* getPlace */

    public String getValue() {
        return value;
    } /* getValue */

    public String toString() {
        return "place=" + place + " value=" + value;
    } /* toString */

    /**
     * The tag name is inserted as given, and only the two attribute values pass through
     * escapeAttr.
     */
    protected String toXML(String tagName) {
        return "<" + tagName + " place=\"" + escapeAttr(place) + "\" value=\"" + escapeAttr(value) + "\"/>";
    } /* toXML */

    private static String escapeAttr(String s) {
        // String.valueOf turns a null field into the text "null", so a pair with no place is
        // written as place="null" instead of failing.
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
                // Newline, carriage return and tab become character references because XML
                // attribute normalization would otherwise turn them into spaces when the file is
                // parsed again.
                case '\n': b.append("&#10;"); break;
                case '\r': b.append("&#13;"); break;
                case '\t': b.append("&#9;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    } /* escapeAttr */
}
