/*
 * Binds the job maps built by JobsActivity to rows that show a title, an open arrow and a delete
 * icon. Tapping a row starts PersonalCalculator when state is "personal", and
 * BusinessCalculationsActivity otherwise. The job's "ID" and "method" are passed along, plus
 * "quoteId" for the business screen. Tapping the delete icon stores the row's position and job id
 * in fields, then asks for confirmation. On "Yes" it deletes the job's linked quotation and then
 * the job from the database, and only on success removes the row from the shared list and redraws.
 */
package com.project.DeckingCalculatorLITE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.project.deckingcalculatorpro.helper.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class JobsListAdapter extends BaseAdapter {
	private Activity activity;
	public ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so every new adapter replaces the inflater that all instances share.
	 */
	private static LayoutInflater inflater = null;
	String state,method,titleid;
	
	/**
	 * Stores the caller's list reference itself, not a copy, so removals made here also show in
	 * the caller's list.
	 */
	public JobsListAdapter(Activity a,ArrayList<HashMap<String, String>> d,String state) {
        activity = a;
        data = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.state=state;
	}
	
	public int getCount() {
		return data.size();
	}	
	/**
	 * Does not redraw; the caller must call notifyDataSetChanged afterwards.
	 */
	public void removeItem(int position) {
	    data.remove(position);
	}
	public void setSelectedIndex(int ind)
	{
		notifyDataSetChanged();
	}
	/**
	 * Returns the position boxed as an Integer, not the row's map.
	 */
	public Object getItem(int position) {
		
		return position;
	}
	
	/**
	 * Swaps the backing list without redrawing, so notifyDataSetChanged is needed afterwards.
	 */
	public void setData(ArrayList<HashMap<String, String>> d)
	{
		this.data=d;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
		ViewHolder holder;
		// A view is inflated only when none is recycled; its child lookups are cached in a
		// ViewHolder stored as the view's tag.
		if(convertView==null)
        {	
			vi = inflater.inflate(R.layout.jobslistview, null);
	        holder=new ViewHolder();
	        holder.title=(TextView)vi.findViewById(R.id.texttitle);
	        holder.deletetitle=(ImageView)vi.findViewById(R.id.deletetitle);
	        holder.viewtitle=(ImageView)vi.findViewById(R.id.viewselect);
	        holder.RelativeLayout1=(RelativeLayout)vi.findViewById(R.id.RelativeLayout1);
	        vi.setTag(holder);
        }
        else
        {
        	holder=(ViewHolder)vi.getTag();
        }
        
        arraydata = data.get(position);
        holder.title.setText(arraydata.get("title"));
        holder.viewtitle.setImageResource(R.drawable.right);
        holder.deletetitle.setImageResource(R.drawable.delete);
        holder.title.setTag(position);
        // The delete listener reads this tag back to find which row was tapped.
        holder.deletetitle.setTag(position);
        
        // A new listener is attached on every bind, so a recycled row captures the position it
        // currently shows.
        holder.RelativeLayout1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				position1=position;
				HashMap<String,String>arraydata1 = data.get(position1);
		        method=arraydata1.get("method");
			    // Only the business branch passes quoteId; both pass the job id as "value".
			    if(state.equals("personal"))
				{
					Intent i = new Intent(v.getContext(), PersonalCalculator.class);
					i.putExtra("method", method);
					i.putExtra("value", arraydata1.get("ID"));
					activity.startActivityForResult(i,0);
                } else {
                	Intent i = new Intent(v.getContext(), BusinessCalculationsActivity.class);
					i.putExtra("value", arraydata1.get("ID"));
					i.putExtra("quoteId", arraydata1.get("quoteId"));
					i.putExtra("method", method);
					activity.startActivityForResult(i,0);
				}
			}
		});
        
        holder.deletetitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Recovers the position from the tag set during binding. position1 and titleid
				// then carry the selection into the dialog callback.
				position1=Integer.parseInt(v.getTag().toString());
				HashMap<String,String>arraydata1 = data.get(position1);
		        titleid=arraydata1.get("ID");
                deletetitle();
			}
		});
        
		return vi;
	}
	/**
	 * Requires titleid and position1 to be set first, as the delete icon's listener does just
	 * before calling this.
	 */
	public void deletetitle()
    {
    	new AlertDialog.Builder(activity) 
        .setTitle("") 
        .setMessage("Would you like to delete this job?") 
        .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
        public void onClick(DialogInterface d, int whichButton){ 
        	SQLiteDatabase db = null;
			try{
				Cursor cursor = null;
				// Delete the linked quotation
				DatabaseHelper helper = new DatabaseHelper(activity, activity.getString(R.string.app_name).trim(), null, 1);
			    db = helper.getWritableDatabase();
			    String whereClause = "id=?";
                String whereArgs[] = { titleid };
                String sortOrder = null;
              
                // The quotation link must be read before the job row is deleted, since the job row
                // is the only place it is found.
                cursor = db.query("jobstable", new String[] {"quoteId" }, whereClause, whereArgs, null, null, sortOrder);
                String quoteId = ""; 
                // When no job matches titleid, quoteId keeps its initial value and the quotation
                // delete is skipped.
                if (cursor.getCount() > 0) {
                	cursor.moveToFirst();
                	quoteId = cursor.getString(cursor.getColumnIndexOrThrow("quoteId"));
                }
                cursor.close();
                if(!quoteId.equals("")){
                    db.delete("quotations", "id=?", new String[] { quoteId });
                }
                // Delete the job
			    db.delete("jobstable", "id=?", new String[] { titleid });
			}catch(Exception ex){
				Toast.makeText(activity, "Occured error while saving data", Toast.LENGTH_SHORT).show();
				// On failure the finally block still closes the database, but the return skips the
				// list update, so the row stays visible.
				return;
			}finally {
				db.close();
			}
            // This runs after the finally block, only when the delete went through, and changes the
            // same list JobsActivity passed in.
            data.remove(position1);
			notifyDataSetChanged();
         }
        })
        .setNegativeButton("No", new DialogInterface.OnClickListener(){
            // "No" only dismisses the dialog; nothing is deleted.
            public void onClick(DialogInterface d, int whichButton){
 	           
 	        }

        }).show();
    }
    	
	/**
	 * Cached child views of one row, kept in the row view's tag to avoid repeated findViewById
	 * calls.
	 */
	class ViewHolder {
        public ImageView viewtitle;
		public ImageView deletetitle;
		public TextView title;
		public RelativeLayout RelativeLayout1;
    }
	int position1;
	HashMap<String, String> arraydata;
	String option,value;
	View view_sel;
}
