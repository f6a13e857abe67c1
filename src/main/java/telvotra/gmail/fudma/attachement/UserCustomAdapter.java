/*
 * Shows each User's name in a row built from the layout passed in, and reuses rows through a
 * holder kept in each view's tag. Tapping the share or tool image pops a toast that names the row
 * by its 1-based position.
 */
package telvotra.gmail.fudma.attachement;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DB;

public class UserCustomAdapter extends ArrayAdapter<User> {

	 Context context;
	  int layoutResourceId;
	  ArrayList<User> data = new ArrayList<User>();
	  DB mydb;
	  
	  private String print;
	  public UserCustomAdapter(Context context, int layoutResourceId,
	      ArrayList<User> data) {
	    super(context, layoutResourceId, data);
	    this.layoutResourceId = layoutResourceId;
	    this.context = context;
	    this.data = data;
	  }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
	    UserHolder holder = null;
	    
	    if (row == null) {
	      // Casts context to Activity, so the adapter must be built with an Activity; any other
	      // Context throws ClassCastException here.
	      LayoutInflater inflater = ((Activity) context).getLayoutInflater();
	      // Inflated against parent without attaching, so the row takes the list's layout
	      // parameters while the list itself adds the row.
	      row = inflater.inflate(layoutResourceId, parent, false);

	      holder = new UserHolder();
	      holder.textName = (TextView) row.findViewById(R.id.fday);
	      
	      holder.idT = (TextView) row.findViewById(R.id.id);
	      holder.shareB = (ImageView) row.findViewById(R.id.share);
	      holder.moreB = (ImageView) row.findViewById(R.id.tool);
	      
	      // Keeps the looked-up views on the row, so a recycled row skips findViewById and takes
	      // the else branch.
	      row.setTag(holder);
	    } else {
	      holder = (UserHolder) row.getTag();
	    }
	    
	      final User user = data.get(position);
	      holder.textName.setText(user.getName());
	      // Listeners are set on every bind and replace those left from the row's previous
	      // position. For position 0 the toast reads "Share Clicked1".
	      holder.shareB.setOnClickListener(new View.OnClickListener() {
	        public void onClick(final View v) {
	          Toast.makeText(context, "Share Clicked" + (position +1), Toast.LENGTH_LONG).show();
	        }
	      });

	      holder.moreB.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	          Toast.makeText(context, "More Clicked" + (position + 1), Toast.LENGTH_LONG).show();
	        }
	      });

	      return row;
	  }
	  
	  
	  /**
	   * Caches a row's child views; each row's tag holds one instance.
	   */
	  static class UserHolder {
		     TextView textName;
			TextView idT;
			ImageView shareB;
			ImageView moreB;
			
	}


}
