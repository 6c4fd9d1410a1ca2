package cz.branotec.savegameeditor_baldursgate;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

public class FileListFragment extends Fragment {
    /**
     * Fragment's callback interface implemented by the hosting activity.
     */
    private OnListSelectedListener listener;

    /**
     * Builds one section per game that has a save directory: a large title, then one button per
     * entry in that directory.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        /* Inflate the layout for this fragment. */
        final View v = inflater.inflate(R.layout.fragment_list, container, false);
        final Activity activity = this.getActivity();
        // v has no parent yet (it was inflated with attachToRoot false), so getRootView returns v
        // itself. The layout's root must be a ScrollView whose first child is a LinearLayout, or
        // these casts throw ClassCastException.
        final LinearLayout vgScroll = (LinearLayout) ((ScrollView) v.getRootView()).getChildAt(0);

        final File sdCard = Environment.getExternalStorageDirectory();

        /* Populate lists with the games' save files found on the external storage. */
        for (final GameList.GameEntry e : GameList.games) {

            // For example, "<sdCard>/Android/data/<packageName>/files/save".
            final File dirSaves = new File(sdCard + "/Android/data/" + e.packageName + "/files/save");

            // A game without this directory gets neither a title nor buttons.
            if (!dirSaves.isDirectory()) {
                continue;
            }

            /* List's title TextView */
            final TextView tvListTitle = new TextView(activity);
            tvListTitle.setText(e.title);
            // The one-argument setTextAppearance exists only from API 23; older versions need the
            // Context overload.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // noinspection deprecation
                tvListTitle.setTextAppearance(activity, android.R.style.TextAppearance_Large);
            } else {
                tvListTitle.setTextAppearance(android.R.style.TextAppearance_Large);
            }
            tvListTitle.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, // width
                    LinearLayout.LayoutParams.WRAP_CONTENT
                    // height
            ));

            /* List of file names */
            // An unreadable directory lists as null: its game then shows no saves.
            File[] saves = dirSaves.listFiles();
            if (saves == null) {
                saves = new File[0];
            }
            final FileArrayAdapter adapter = new FileArrayAdapter(activity, saves);
            final ListView listViewSaves = new ListView(activity);
            listViewSaves.setAdapter(adapter);
            listViewSaves.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, // width
                    LinearLayout.LayoutParams.WRAP_CONTENT
                    // height
            ));

            /* On item click callback */
            listViewSaves.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final android.view.View view,
                                        final int position, final long id) {
                    final File file = adapter.getItem(position);
                    listener.onFileSelected(file.getAbsolutePath(), file.getName());
                }
            });

            /* Add views into the container */
            vgScroll.addView(tvListTitle);
            /* Buttons are added instead of the ListView */
            for (final File file : saves) {
                // Every directory entry gets a button, in the unspecified order listFiles returns.
                Button butFile = new Button(activity);
                // The label drops the first 10 characters of the name; the callback below still
                // receives the full name.
                butFile.setText(NameUtils.trimFileName(file.getName()));
                butFile.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, // width
                        LinearLayout.LayoutParams.WRAP_CONTENT  // height
                ));
                butFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The path is handed on as a directory: DetailFragment appends
                        // "/BALDUR.gam" to it, so the chosen entry must be a save folder.
                        listener.onFileSelected(file.getAbsolutePath(), file.getName());
                    }
                });
                vgScroll.addView(butFile);
            }
        }

        return v;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails at attach time when the host lacks the interface, so the click handlers never run
        // with a null listener.
        if (activity instanceof OnListSelectedListener) {
            listener = (OnListSelectedListener) activity;
        } else {
            throw new ClassCastException(activity.toString()
                    + " must implemenet FileListFragment.OnListSelectedListener");
        }
    }


    /**
     * Callback interface to be implemented by the Activity this fragment is
     * attached to in order to receive events related to selecting an item from
     * a list.
     */
    public interface OnListSelectedListener {
        /**
         * path is the absolute path of the save entry; name is its full, untrimmed name.
         */
        void onFileSelected(String path, String name);
    }

}
