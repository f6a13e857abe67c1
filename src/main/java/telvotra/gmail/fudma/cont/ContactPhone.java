package telvotra.gmail.fudma.cont;

/**
 * A contact's phone number with its type label.
 */
public class ContactPhone {
    /**
     * Both fields are public and mutable, and the constructor stores them unchecked.
     */
    public String number;
    public String type;

    public ContactPhone(String number, String type) {
        this.number = number;
        this.type = type;
    }
}
