/*
 * Lists saved measurements read through DbOpenHelper, one row per record, and lets the user delete
 * a record or open its stored image or video. onCreate opens the helper and walks every row
 * returned by getAllColumns_D. It maps each row's state and precise columns to a status icon and a
 * type icon, shows Pulse_rate with a " bpm" suffix as the title, and shows M_dt as the
 * description. Tapping a row opens a three-button dialog. The M_dt text is the key both for
 * deleting the record and for building the media file name.
 */
package com.sdk.cardiac_diagnosis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

public class List_activit extends Activity {

    /**
     * Static helper, opened in onCreate and closed in onDestroy. The dialog callbacks use it for
     * deletes while the activity is alive.
     */
    private static DbOpenHelper mDbOpenHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        final ListViewAdapter adapter = new ListViewAdapter();

        mDbOpenHelper = new DbOpenHelper(this);
        mDbOpenHelper.open();

        final ListView listview = findViewById(R.id.listview1);
        listview.setAdapter(adapter);

        Cursor iCursor_d;
        iCursor_d = mDbOpenHelper.getAllColumns_D();

        // moveToFirst returns false for an empty result, which takes the else branch and shows a
        // toast. Otherwise the first row is handled here and the loop below handles the rest, both
        // using the same mapping.
        if(iCursor_d.moveToFirst()) {
            // state is matched by substring, and precise must be exactly "1" or "0". For example,
            // state "caution" with precise "0" gets ic_y plus ic_video. A row whose state contains
            // none of the three words, or whose precise has another value, is not added to the
            // list.
            if (iCursor_d.getString(iCursor_d.getColumnIndex("state")).contains("normal")&&iCursor_d.getString(iCursor_d.getColumnIndex("precise")).equals("1"))
                adapter.addItem(R.drawable.ic_g,R.drawable.ic_precise ,iCursor_d.getString(iCursor_d.getColumnIndex("Pulse_rate")) + " bpm", iCursor_d.getString(iCursor_d.getColumnIndex("M_dt")));

            else if (iCursor_d.getString(iCursor_d.getColumnIndex("state")).contains("caution")&&iCursor_d.getString(iCursor_d.getColumnIndex("precise")).equals("1"))
                adapter.addItem(R.drawable.ic_y,R.drawable.ic_precise , iCursor_d.getString(iCursor_d.getColumnIndex("Pulse_rate")) + " bpm", iCursor_d.getString(iCursor_d.getColumnIndex("M_dt")));
            else if (iCursor_d.getString(iCursor_d.getColumnIndex("state")).contains("danger")&&iCursor_d.getString(iCursor_d.getColumnIndex("precise")).equals("1"))
                adapter.addItem(R.drawable.ic_r,R.drawable.ic_precise , iCursor_d.getString(iCursor_d.getColumnIndex("Pulse_rate")) + " bpm", iCursor_d.getString(iCursor_d.getColumnIndex("M_dt")));

            else if (iCursor_d.getString(iCursor_d.getColumnIndex("state")).contains("normal")&&iCursor_d.getString(iCursor_d.getColumnIndex("precise")).equals("0"))
                adapter.addItem(R.drawable.ic_g,R.drawable.ic_video ,iCursor_d.getString(iCursor_d.getColumnIndex("Pulse_rate")) + " bpm", iCursor_d.getString(iCursor_d.getColumnIndex("M_dt")));
            else if (iCursor_d.getString(iCursor_d.getColumnIndex("state")).contains("caution")&&iCursor_d.getString(iCursor_d.getColumnIndex("precise")).equals("0"))
                adapter.addItem(R.drawable.ic_y,R.drawable.ic_video , iCursor_d.getString(iCursor_d.getColumnIndex("Pulse_rate")) + " bpm", iCursor_d.getString(iCursor_d.getColumnIndex("M_dt")));
            else if (iCursor_d.getString(iCursor_d.getColumnIndex("state")).contains("danger")&&iCursor_d.getString(iCursor_d.getColumnIndex("precise")).equals("0"))
                adapter.addItem(R.drawable.ic_r,R.drawable.ic_video , iCursor_d.getString(iCursor_d.getColumnIndex("Pulse_rate")) + " bpm", iCursor_d.getString(iCursor_d.getColumnIndex("M_dt")));
            // moveToNext advances from the first row and returns false after the last one. The
            // branch order matches the block above, so any change to the mapping has to be made in
            // both places.
            while ( iCursor_d.moveToNext() ){
                if (iCursor_d.getString(iCursor_d.getColumnIndex("state")).contains("normal")&&iCursor_d.getString(iCursor_d.getColumnIndex("precise")).equals("1"))
                    adapter.addItem(R.drawable.ic_g,R.drawable.ic_precise ,iCursor_d.getString(iCursor_d.getColumnIndex("Pulse_rate")) + " bpm", iCursor_d.getString(iCursor_d.getColumnIndex("M_dt")));

                else if (iCursor_d.getString(iCursor_d.getColumnIndex("state")).contains("caution")&&iCursor_d.getString(iCursor_d.getColumnIndex("precise")).equals("1"))
                    adapter.addItem(R.drawable.ic_y,R.drawable.ic_precise , iCursor_d.getString(iCursor_d.getColumnIndex("Pulse_rate")) + " bpm", iCursor_d.getString(iCursor_d.getColumnIndex("M_dt")));
                else if (iCursor_d.getString(iCursor_d.getColumnIndex("state")).contains("danger")&&iCursor_d.getString(iCursor_d.getColumnIndex("precise")).equals("1"))
                    adapter.addItem(R.drawable.ic_r,R.drawable.ic_precise , iCursor_d.getString(iCursor_d.getColumnIndex("Pulse_rate")) + " bpm", iCursor_d.getString(iCursor_d.getColumnIndex("M_dt")));

                else if (iCursor_d.getString(iCursor_d.getColumnIndex("state")).contains("normal")&&iCursor_d.getString(iCursor_d.getColumnIndex("precise")).equals("0"))
                    adapter.addItem(R.drawable.ic_g,R.drawable.ic_video ,iCursor_d.getString(iCursor_d.getColumnIndex("Pulse_rate")) + " bpm", iCursor_d.getString(iCursor_d.getColumnIndex("M_dt")));
                else if (iCursor_d.getString(iCursor_d.getColumnIndex("state")).contains("caution")&&iCursor_d.getString(iCursor_d.getColumnIndex("precise")).equals("0"))
                    adapter.addItem(R.drawable.ic_y,R.drawable.ic_video , iCursor_d.getString(iCursor_d.getColumnIndex("Pulse_rate")) + " bpm", iCursor_d.getString(iCursor_d.getColumnIndex("M_dt")));
                else if (iCursor_d.getString(iCursor_d.getColumnIndex("state")).contains("danger")&&iCursor_d.getString(iCursor_d.getColumnIndex("precise")).equals("0"))
                    adapter.addItem(R.drawable.ic_r,R.drawable.ic_video , iCursor_d.getString(iCursor_d.getColumnIndex("Pulse_rate")) + " bpm", iCursor_d.getString(iCursor_d.getColumnIndex("M_dt")));
            }
            // The cursor is closed once every row has been copied into the adapter; the list keeps
            // no reference to it.
            iCursor_d.close();


            // One builder is shared by all item clicks. Each click resets its message and button
            // listeners before create(), so every dialog's buttons act on the row that was tapped.
            final AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView parent, View v, final int position, long id){
                    // getItemAtPosition returns the adapter's ListViewItem for that row, which is
                    // why the cast holds.
                    ListViewItem item = (ListViewItem) parent.getItemAtPosition(position) ;

                    // Both values are captured as finals for the dialog callbacks. The description
                    // is the record's M_dt text, and icon1 tells whether the record is precise.
                    final String descStr = item.getDesc();
                    final int typeIcon = item.getIcon1();

                    alt_bld.setMessage("Do you really want to Delete this Record or graph view(play)?")
                            .setCancelable(false)
                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The record is removed from the database first, passing its
                                    // M_dt text, then from the adapter at the same position.
                                    // notifyDataSetChanged then redraws the list. The position
                                    // lines up because the adapter holds exactly the rows the list
                                    // shows.
                                    mDbOpenHelper.delete(descStr);
                                    adapter.remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("Graph View",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            // Media files are looked up in a Cardiac_diagnosis
                                            // folder under the public DCIM directory.
                                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Cardiac_diagnosis");
                                            // Precise records are stored as images, the others as videos
                                            String imgPath;
                                            if(typeIcon == R.drawable.ic_precise){
                                                imgPath = file.getPath() + File.separator + descStr + ".jpg";
                                            }
                                            else{
                                                // Video names strip hyphens, spaces and colons from
                                                // the description, so 12-34 56:78 becomes
                                                // 12345678.mp4. Precise records instead use the
                                                // description unchanged plus .jpg.
                                                imgPath = file.getPath() + File.separator + descStr.replaceAll("-","").replaceAll(" ", "").replaceAll(":","") + ".mp4";
                                            }
                                            try {
                                                // ImageActivity receives only the built path in the
                                                // "path" extra; this code does not check whether the
                                                // file exists.
                                                Intent imgview = new Intent(getApplicationContext(), ImageActivity.class);
                                                imgview.putExtra("path", imgPath);
                                                startActivity(imgview);
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                            .setNeutralButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // "No" just dismisses the dialog. setCancelable(false) means
                                    // back presses and outside taps do not, so the user must pick
                                    // one of the three buttons.
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = alt_bld.create();
                    alert.setTitle("Delete");
                    alert.setIcon(R.drawable.ic_delete);
                    alert.show();
                }
            });
        } else {
            // Empty result: nothing is listed and no item click listener is set, but the cursor is
            // still closed.
            Toast.makeText(this, "Save data not found.", Toast.LENGTH_LONG).show();
            iCursor_d.close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper that onCreate opened.
        mDbOpenHelper.close();
    }
}
