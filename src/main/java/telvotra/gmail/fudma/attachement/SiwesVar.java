/*
 * Report entry holding a status code for the row icon, a day label and the report text, all set
 * once in the constructor and only read afterwards.
 */
package telvotra.gmail.fudma.attachement;

public class SiwesVar {
	private int status;
	private String day;
	private String content;
	
	public SiwesVar(int status,String Day, String content)
	{
		this.status = status;
		this.day = Day;
		this.content = content;
	}
	
	public int getStatus()
	{
		return status;
	}
	
	public String getDay()
	{
		return day;
	}
	
	public String getContent()
	{
		return content;
	}
	

}
