/*
 * Plain record with public fields for a profile, user, price, search term and status.
 */
package telvotra.gmail.fudma.attachement;

public class DataFish {

	public String Profile;
	public String user;
	public int price;
	public String search;
	public String Status;
}
