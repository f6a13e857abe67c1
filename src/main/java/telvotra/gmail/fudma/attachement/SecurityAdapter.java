/*
 * Turns a list of SecurityVar items into list rows. For each position it inflates the
 * security_view layout, puts the item's name in textViewName and picks a status icon from the
 * item's status number.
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

public class SecurityAdapter extends ArrayAdapter<SecurityVar> {
	 
	private Context context;
	private List<SecurityVar> items;
	
	 public SecurityAdapter(Context context, int textViewResourceId, List<SecurityVar> items)
	{
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a fresh row with no parent, so the list's convertView plays no part
		// and the root's XML layout attributes are not applied.
		View rowView = inflater.inflate(R.layout.security_view, null, true);
		TextView textViewItem = (TextView) rowView.findViewById(R.id.textViewName);
		ImageView imageViewStatus = (ImageView) rowView.findViewById(R.id.imageViewStatus);
		TextView body = (TextView) rowView.findViewById(R.id.body);
		TextView date = (TextView) rowView.findViewById(R.id.date);
		
		// position indexes the same list that was handed to the base adapter, so it stays within
		// the count the list asks for.
		SecurityVar var = items.get(position);
		textViewItem.setText(var.getName());
		
		// Status 0 shows the stopwatch and 1 the check; any other value, such as 2 or -1, falls
		// through to the success icon.
		if(var.getStatus() == 0)
		{
			imageViewStatus.setBackgroundResource(R.drawable.stopwatch);
		}
		else if(var.getStatus() == 1)
		{
			imageViewStatus.setBackgroundResource(R.drawable.check);
		}
		else
		{
			imageViewStatus.setBackgroundResource(R.drawable.success);
		}
	
		return rowView;
	}

}
