/*
 * Holds a security list entry's name and status code, the only two values the constructor takes;
 * SecurityAdapter picks the row icon from the status.
 */
package telvotra.gmail.fudma.attachement;

public class SecurityVar {
	
	private String names;
	private int status;
	private String body;
	private String date;

	public SecurityVar(String name, int stats)
	{
		this.names = name;
		this.status = stats;
	}
	
	public String getName()
	{
		return names;
	}
	
	public int getStatus()
	{
		return status;
	}

	public String getBody()
	{
		return body;
	}

	public String getDate()
	{
		return date;
	}
	
}
