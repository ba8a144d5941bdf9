package app.download;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.bramerel.lock.DownloadService;
import com.bramerel.lock.SettingsActivity;

import app.model.SelectedImage;

import e.c.b.n.b_2;
import e.c.b.n.c_2;
import e.c.b.n.u;

import java.util.ArrayList;

/**
 * Handles a read result for the settings screen: closes the progress dialog, then starts the
 * download service or reports that nothing was found.
 */
public class RecordLoadCallback implements u {
    public final SettingsActivity activity;
    public final ProgressDialog progressDialog;
    public RecordLoadCallback(SettingsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }
@Override
    public void a(c_2 databaseError) {
        // The dialog is closed on failure as well as on success.
        if(progressDialog.isShowing()) progressDialog.dismiss();
         System.out.println("The read failed: " + databaseError.b);
    }


    @Override
    public void a(b_2 dataSnapshot) {

            if(progressDialog.isShowing()) progressDialog.dismiss();
            ArrayList<SelectedImage> list=new ArrayList<>();
            // Records sit two levels deep; every grandchild of the snapshot becomes one
            // SelectedImage.
            for (b_2 dataSnapshot1 : dataSnapshot.a()) {
                for (b_2 dataSnapshot2 : dataSnapshot1.a()) {
                    SelectedImage message=e.c.b.n.y.a1.p.a.a(dataSnapshot2.a.c.getValue(), SelectedImage.class);
                    list.add(message);
                }

            }
            // An empty result starts no service; the user sees a toast instead.
            if(list.size()!=0){
                Intent serviceIntent = new Intent(activity.context, DownloadService.class);
                // ArrayList and SelectedImage are both Serializable, so the whole list fits in one
                // intent extra.
                serviceIntent.putExtra("data",list);
                activity.context.startService(serviceIntent);
            }else
                Toast.makeText(activity.context,"No record found",Toast.LENGTH_SHORT).show();

    }

}
