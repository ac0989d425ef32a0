/*
 * Shows a dialog that lists drawable ids as images. Tapping a row writes that id into the static
 * Businesscarddisplay.symbolsid and closes the dialog. The adapter and the click handler both
 * index the same imageID list by position.
 */
package com.jt.eBusiness_Card_Demo;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class symbols extends AlertDialog{

	ListView symbollist = null;
	List<Integer> imageID = new ArrayList<Integer>();
	Context	mContext;
	public symbols(Context ctx,List<Integer> listshow) {
		super(ctx);
	
		// The caller's list is stored by reference, so later changes the caller makes to it show
		// up here.
		this.imageID = listshow;
		this.mContext = ctx;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.symbols_list);
		symbollist = (ListView) findViewById(R.id.symbollist);
		// The resource and text view ids of 0 are never used, because getView inflates its own row
		// layout.
		mAdapter adapter = new mAdapter(mContext, 0, 0, imageID);
			symbollist.setAdapter(adapter);	
			symbollist.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					// The chosen id is handed back through the static field.
					Businesscarddisplay.symbolsid = imageID.get(position);
					dismiss();
				}
			});
	}
	public class mAdapter extends ArrayAdapter<Integer>{
		
			public mAdapter(Context context, int resource, int textViewResourceId, List<Integer> imageID) {
			super(context, resource, textViewResourceId, imageID);
			
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		  View row;
		 try{
		  

		 // A new row is inflated on every call and convertView is not reused. If inflating the row
		 // or setting the image throws, convertView is returned instead, and it can be null.
		 row = getLayoutInflater().inflate(R.layout.symbols_list_items, parent, false);
		  ImageView imgv = (ImageView) row.findViewById(R.id.symbolsimage_List);
		  imgv.setImageResource(imageID.get(position));
			
		   
		    
		 }catch(Exception ex){
			 row = convertView;
		 }
		  return row;
	}
	}
}
