/*
 * Shows a dialog listing card-style images from a list of drawable ids supplied by the caller.
 * Selecting a row stores that id in Businesscarddisplay.styleid and dismisses the dialog, so the
 * choice reaches other screens only through that static field. onCreate also makes sure the eCard
 * folder exists.
 */
package com.jt.eBusiness_Card_Demo;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Mydialoglist extends AlertDialog{

	Context mContext=null;
	ListView cardstylelist = null;
	List<Integer> imageIDs = new ArrayList<Integer>();


	public Mydialoglist(Context ctx, List<Integer> listshow) {
		super(ctx);
		// The caller's list replaces the empty default and is kept by reference. Rows and the
		// click handler both index into it by position.
		imageIDs = listshow;
		mContext=ctx;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		//---------set card style list as current view--------------------------
		setContentView(R.layout.cardstyles);
		//////if directory is not there... we will create one
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/eCard/");
		if (!file.exists())
			file.mkdir();
		
		cardstylelist=(ListView) findViewById(R.id.Cardstylelist);
		// The base adapter gets resource ids of 0, because the getView override below inflates its
		// own row layout.
		meAdapter adapter = new meAdapter(getContext(), 0, 0,imageIDs);
		cardstylelist.setAdapter(adapter);
		cardstylelist.setOnItemClickListener(new  OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Businesscarddisplay.styleid = imageIDs.get(position);
				dismiss();
			}
		});
	}

	public class meAdapter extends ArrayAdapter<Integer>
	{

		public meAdapter(Context context,int resource, int textViewResourceId, List<Integer> imageIDs) 
		{
			super(context, resource, textViewResourceId, imageIDs);
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View row;
			try
			{
				row = getLayoutInflater().inflate(R.layout.card_list_item,parent,false);
				ImageView imgv = (ImageView) row.findViewById(R.id.Imageview_List);
				imgv.setImageResource(imageIDs.get(position));
			}
			
			catch(Exception e)
			{
				// If inflating the row or setting its image throws, the recycled view is returned
				// instead, and that view may be null when there is nothing to recycle.
				row =convertView;
			}
			return row;
		}
	}
}
