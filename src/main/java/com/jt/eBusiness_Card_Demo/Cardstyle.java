/*
 * Lets the user pick a card style by tapping one of a list of drawable images. onCreate makes sure
 * the eCard folder exists on external storage, fills imageIDs with the style drawables and binds
 * them through imageItemAdapter. A tap stores the chosen drawable id in the static
 * Businesscarddisplay.styleid, which that screen shares, and then starts it. Any exception during
 * setup is only logged.
 */
package com.jt.eBusiness_Card_Demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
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

public class Cardstyle extends Activity{

	ListView cardstylelist = null;
	List<Integer> imageIDs = new ArrayList<Integer>();
	public static Boolean stylelist;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.cardstyles);

			//////if directory is not there... we will create one
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/eCard/");
			if (!file.exists())
				file.mkdir();

			// List order is row order: position 0 is style1 and position 1 is style2, and the
			// click handler reads the id back by position.
			imageIDs.add(R.drawable.style1);
			imageIDs.add(R.drawable.style2);

			ListView stylelist=(ListView)findViewById(R.id.Cardstylelist);
			imageItemAdapter adp= new imageItemAdapter(this, R.layout.card_list_item,R.layout.card_list_item,imageIDs);
			stylelist.setAdapter(adp);

			stylelist.setOnItemClickListener(new OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
				{
					Businesscarddisplay.styleid = imageIDs.get(position);

					Intent intent = new Intent(getApplicationContext(),Businesscarddisplay.class);

					// SINGLE_TOP makes a display screen already on top of the stack receive this
					// intent instead of a second copy being created.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			});
		}
		catch(Exception ex)
		{
			String MethodName="";
			// The log tag comes from walking the current thread's stack to the first frame whose
			// text starts with the app's package name. If no frame matches, the tag stays empty.
			StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
			for (int i = 0; i < stackTraceElements.length; i++) 
			{
				if(stackTraceElements[i].toString().startsWith(this.getPackageName()))
				{
					MethodName="File: "+ stackTraceElements[i].getFileName() 
							+" Method:"+ stackTraceElements[i].getMethodName()+
							" Line#"+stackTraceElements[i].getLineNumber();
					break;
				}
			}
			Log.e(MethodName, ex.toString());
		}
	}

	public class imageItemAdapter extends ArrayAdapter<Integer>
	{
		public imageItemAdapter(Context context, int resource,int textViewResourceId, 
				List<Integer> objects)
		{
			super(context, resource, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// A new row is inflated on every call and convertView is never reused. The image comes
			// from the outer imageIDs, which is the same list the adapter was built with.
			View newRow = getLayoutInflater().inflate(R.layout.card_list_item,parent,false);
			ImageView imgv = (ImageView) newRow.findViewById(R.id.Imageview_List);
			imgv.setImageResource(imageIDs.get(position));
			return newRow;
		}

	}
}
