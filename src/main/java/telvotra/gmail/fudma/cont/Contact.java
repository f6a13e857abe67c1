package telvotra.gmail.fudma.cont;

import java.util.ArrayList;

/**
 * A device contact with its phone numbers and e-mail addresses.
 *
 */
public class Contact {
    public String name;
    public String id;

    public ArrayList<ContactPhone> numbers;
    public ArrayList<ContactEmail> emails;

    public Contact(String id, String name) {
        this.id = id;

        this.name=name;

        this.emails = new ArrayList<ContactEmail>();
        this.numbers = new ArrayList<ContactPhone>();
    }

    @Override
    public String toString() {
        String s = name;
        if (numbers.size() > 0) {
            ContactPhone n = this.numbers.get(0);
            s += " (" + n.number + " - " + n.type + ")";
        }
        if (emails.size() > 0) {
            ContactEmail e = this.emails.get(0);
            s += " [" + e.address + " - " + e.type + "]";
        }
        return s;
    }

    public void addEmail(String email, String type){
        emails.add(new ContactEmail(email, type));
    }

    public void addNumber(String number, String type){
        numbers.add(new ContactPhone(number,type));
    }
}
