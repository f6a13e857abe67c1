package telvotra.gmail.fudma.cont;

/**
 * A contact's email address with its type label.
 */
public class ContactEmail {
    /**
     * Both fields are public and mutable, and the constructor stores them unchecked.
     */
    public String address;
    public String type;

    public ContactEmail(String address, String type) {
        this.address = address;
        this.type = type;
    }
}
