/*
 * Start-up screen: onCreate shows the first layout and starts a background thread that runs
 * execFunction. That thread opens and then closes the app database through DBManager under the
 * package name. It then starts the radio activity and finishes this one.
 */
package com.Sylelin.RadioAnimeHondurasRadio.radiofragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

import com.Sylelin.RadioAnimeHondurasRadio.R;
import com.Sylelin.RadioAnimeHondurasRadio.dbTools.DBManager;

public class firstact extends Activity {

@Override
public void onCreate(Bundle savedInstanceState) 
{
super.onCreate(savedInstanceState);

requestWindowFeature(Window.FEATURE_NO_TITLE);
setContentView(R.layout.firstlayout);

new Thread(execTask).start();

}

Runnable execTask = new Runnable() 
{ 
@Override
public void run() 
{ 
   execFunction();
} 
};

public void createDB()
{
	Context c = getApplicationContext();
	PackageInfo info;
	try 
	{
		info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
	
		String	pkName = info.packageName;
		DBManager dbManager = new DBManager(this, pkName);
		dbManager.openDatabase();
		dbManager.closeDatabase();
	} 
	catch (PackageManager.NameNotFoundException e) 
	{
		// The lookup failure is only logged; execFunction still moves on to the radio screen.
		e.printStackTrace();
	}
}
void execFunction() 
{ 
   createDB();
   Intent intent = new Intent(firstact.this, radio.class);
   startActivity(intent);
   this.finish();
}
}
