/*
 * Reads a Firebase snapshot two levels deep, turns each grandchild value into a SelectedImage and
 * hands the whole list to DownloadService through an Intent extra. The given progress dialog is
 * dismissed on both success and cancellation. When nothing is found, the user gets a short toast
 * instead of a service start.
 */
package app.download;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.bramerel.lock.DownloadService;
import com.bramerel.lock.SettingsActivity;

import app.model.SelectedImage;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;

import java.util.ArrayList;

public class RecordLoadCallback implements ValueEventListener {
    public final SettingsActivity activity;
    public final ProgressDialog progressDialog;
    public RecordLoadCallback(SettingsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
@Override
    public void onCancelled(DatabaseError databaseError) {
        if(progressDialog.isShowing()) progressDialog.dismiss();
         System.out.println("The read failed: " + databaseError.getMessage());
    }


    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

            if(progressDialog.isShowing()) progressDialog.dismiss();
            ArrayList<SelectedImage> list=new ArrayList<>();
            // Each child of the snapshot is treated as a group whose own children are the image
            // records, so 2 groups of 3 entries yield 6 items.
            for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                for (DataSnapshot dataSnapshot2 : dataSnapshot1.getChildren()) {
                    SelectedImage message=CustomClassMapper.convertToCustomClass(dataSnapshot2.getValue(), SelectedImage.class);
                    list.add(message);
                }

            }
            // An empty list skips the service entirely; otherwise the list travels as a
            // Serializable extra under the key data.
            if(list.size()!=0){
                Intent serviceIntent = new Intent(activity.context, DownloadService.class);
                serviceIntent.putExtra("data",list);
                activity.context.startService(serviceIntent);
            }else
                Toast.makeText(activity.context,"No record found",Toast.LENGTH_SHORT).show();

    }

}
