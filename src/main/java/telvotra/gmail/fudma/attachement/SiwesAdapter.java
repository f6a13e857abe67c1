/*
 * Builds one row per SiwesVar from the siwes_this_week_rep layout. The row shows the item's day in
 * the date view, its content in report, and a status icon chosen by its number.
 */
package telvotra.gmail.fudma.attachement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import telvotra.gmail.fudma.R;

public class SiwesAdapter extends ArrayAdapter<SiwesVar> {
	 
	private Context context;
	private List<SiwesVar> items;
	
	 public SiwesAdapter(Context context, int textViewResourceId, List<SiwesVar> items)
	{
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated fresh with no parent on every call; the convertView passed in is not used.
		View rowView = inflater.inflate(R.layout.siwes_this_week_rep, null, true);
		TextView dateX = (TextView) rowView.findViewById(R.id.date);
		ImageView imageViewStatus = (ImageView) rowView.findViewById(R.id.status);
		TextView report = (TextView) rowView.findViewById(R.id.report);
		

		// position indexes the list given to the constructor, which is also the list the base
		// adapter counts, so it stays in range.
		SiwesVar out = items.get(position);
		
		// Same mapping as the security list: 0 gives the stopwatch, 1 the check, and anything
		// else, such as 3, the success icon.
		if(out.getStatus() == 0)
		{
			imageViewStatus.setBackgroundResource(R.drawable.stopwatch);
		}
		else if( out.getStatus() == 1)
		{
			imageViewStatus.setBackgroundResource(R.drawable.check);
		}
		else
		{
			imageViewStatus.setBackgroundResource(R.drawable.success);

		}
			dateX.setText(out.getDay());	
			report.setText(out.getContent());
			
		return rowView;
	}
	

}
