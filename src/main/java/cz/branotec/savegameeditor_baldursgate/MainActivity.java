/*
 * On start, shows either a permission screen or the main layout, depending on whether write access
 * to external storage has been granted. It also receives file choices from FileListFragment. The
 * path and name of a chosen save go as arguments into a new DetailFragment placed in the detail
 * container. The about menu item shows a toast.
 */
package cz.branotec.savegameeditor_baldursgate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity implements FileListFragment.OnListSelectedListener {

    @Override
    public void onFileSelected(String path, String name) {
        // These keys must match the getString calls in DetailFragment.onCreateView.
        final Bundle args = new Bundle();
        args.putString("filePath", path);
        args.putString("fileName", name);

        final Fragment fragment = new DetailFragment();
        fragment.setArguments(args);

        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Each choice adds a new DetailFragment to the R.id.detail container.
        transaction.add(R.id.detail, fragment);
        transaction.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* If the storage permission has not been granted */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            /* Application cannot work as expected, we need to request for EXTERNAL_STORAGE
             * permission. */
            this.setContentView(R.layout.activity_main_perms);
            findViewById(R.id.butPerms).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1 is matched by case 1 in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(MainActivity.this,
                                      new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            });
        } else {
            /* Set the content view and let's roll! */
            this.setContentView(R.layout.activity_main);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /* Inflate the menu; this adds items to the action bar if it is present. */
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returning true marks the item handled; other items go to the superclass.
        if (id == R.id.action_about) {
            Toast.makeText(this, R.string.about, Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // The layout is chosen only in onCreate, so even after a grant the permission
                // screen stays until the activity is created again, which is why the restart
                // message is shown. A denial, or an empty result from a cancelled request, shows
                // the info message instead.
                Toast.makeText(this, (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                                ? R.string.error_permissions_restart
                                : R.string.error_permissions_info,
                               Toast.LENGTH_LONG).show();
                break;
        }
    }

}
