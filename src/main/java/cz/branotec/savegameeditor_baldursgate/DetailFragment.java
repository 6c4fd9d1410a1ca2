/*
 * Lets the user find a character's seven stat bytes inside the chosen save's BALDUR.gam and
 * overwrite them. The find button reads the seven edit boxes and scans the file for those values
 * as consecutive bytes. On success it keeps the match position in offset and swaps the find
 * section for the modify section. The modify button rereads the boxes, writes them over the same
 * bytes and swaps back. Both steps store the entered values in shared preferences, and those
 * values fill the boxes the next time the view is created.
 */
package cz.branotec.savegameeditor_baldursgate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DetailFragment extends Fragment {
    private static final String TAG = DetailFragment.class.getName();

    private SharedPreferences prefs;

    private String filePath;
    private String fileName;

    private EditText strEdit;
    private EditText bonEdit;
    private EditText intEdit;
    private EditText wisEdit;
    private EditText dexEdit;
    private EditText conEdit;
    private EditText chaEdit;

    /**
     * Byte position of the last match in BALDUR.gam, or -1 when no search has succeeded; the find
     * button sets it and the modify button reads it.
     */
    private int offset = -1;


    /**
     * Search BALDUR.gam file for a sequence of stats.
     *
     * @return Offset of the 1st byte or -1 (not found)
     */
    private int findOffset(final int[] charStats) {

        // A missing or unreadable file throws IOException here, which is caught below and reported
        // as -1, the same result as no match.
        try (BufferedInputStream fin = new BufferedInputStream(new FileInputStream(gamePath()))) {
            int c, i = 0, state = 0;
            // read() returns 0 to 255 and c is its index i in the file, so a stat above 255 can
            // never match.
            while ((c = fin.read()) != -1) {
                /* Until we found it fully */
                if (c == charStats[state]) {
                    /* Char matches, mark the byte after the match's start, advance state */
                    if (state == 0) {
                        // Marks the position right after the first matched byte; at most length -
                        // 1 further bytes are read before a reset or a return, which stays within
                        // the read limit given.
                        fin.mark(charStats.length);
                    }
                    ++state;
                } /* Else, reset state and read again from the byte after the match's start */
                else if (state > 0) {
                    // Rewinds to the byte after the failed start, and i moves back by the matched
                    // count. Example with length 7: a match starting at index 5 fails at index 8
                    // with state 3, so i becomes 5 and ++i makes it 6, the index of the next byte
                    // read.
                    fin.reset();
                    i -= state;
                    state = 0;
                }

                if (state == charStats.length) {
                    // i is the index of the last matched byte, so the start is i - length + 1; for
                    // length 7 ending at index 12 that gives 6.
                    return 1 - charStats.length + i; /* Found */
                }

                ++i;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return -1; /* Not found... */
    }


    /**
     * Stores the stats under the same keys, in the same order, that readInputs produces and
     * onCreateView reads; apply() writes asynchronously.
     */
    private void saveStats(final int[] values) {
        /* Update SharedPreferences */
        prefs.edit().putInt("str", values[0])
                .putInt("bon", values[1])
                .putInt("int", values[2])
                .putInt("wis", values[3])
                .putInt("dex", values[4])
                .putInt("con", values[5])
                .putInt("cha", values[6]).apply();
    }


    /**
     * @return array of vales in edit boxes || null if one is invalid
     */
    private int[] readInputs() {
        /* @throws NumberFormatException if number format is invalid */
        try {
            // Integer.valueOf throws NumberFormatException for empty or non-numeric text or a
            // number outside int range; the catch below handles it.
            final int[] values = {
                    Integer.valueOf(strEdit.getText().toString()),
                    Integer.valueOf(bonEdit.getText().toString()),
                    Integer.valueOf(intEdit.getText().toString()),
                    Integer.valueOf(wisEdit.getText().toString()),
                    Integer.valueOf(dexEdit.getText().toString()),
                    Integer.valueOf(conEdit.getText().toString()),
                    Integer.valueOf(chaEdit.getText().toString()),
            };

            /* Check for min. values (strExceptional can be 0) */
            for (int i = 0; i < values.length; i++) {
                // Example: {18, 0, 10, 10, 10, 10, 10} passes because only index 1, the bonus box,
                // may be 0; a 0 anywhere else returns null.
                int min = (i == 1) ? 0 : 1;
                if (values[i] < min) {
                    Toast.makeText(getActivity(), R.string.error_low,
                                   Toast.LENGTH_SHORT).show();
                    return null;
                }
            }

            return values;
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), R.string.error_low,
                           Toast.LENGTH_SHORT).show();
            return null;
        }
    }


    private String gamePath() {
        // filePath is the absolute path of the chosen save folder, taken from the arguments; when
        // it is null, concatenation gives the relative path "null/BALDUR.gam".
        return filePath + "/BALDUR.gam";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here because onCreate runs before onCreateView, which reads the stored stats from
        // prefs.
        prefs = getActivity().getSharedPreferences("BaldursGateSaveGameEditor.prefs", Context.MODE_PRIVATE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /* Inflate the layout we're gonna return */
        final View v = inflater.inflate(R.layout.fragment_detail, container, false);

        /* Initialize variables based on args passed from MainActivity */
        final Bundle args = this.getArguments();
        // Without arguments both names stay null, and trimFileName then shows "?".
        if (args != null) {
            this.filePath = args.getString("filePath");
            this.fileName = args.getString("fileName");
        }

        /* Initialize variables based on view */
        strEdit = (EditText) v.findViewById(R.id.etStr);
        bonEdit = (EditText) v.findViewById(R.id.etStr2);
        intEdit = (EditText) v.findViewById(R.id.etInt);
        wisEdit = (EditText) v.findViewById(R.id.etWis);
        dexEdit = (EditText) v.findViewById(R.id.etDex);
        conEdit = (EditText) v.findViewById(R.id.etCon);
        chaEdit = (EditText) v.findViewById(R.id.etCha);
        // The boxes start from the last saved stats; a key that was never saved shows 0, which
        // readInputs rejects for every box except the bonus.
        strEdit.setText(String.valueOf(prefs.getInt("str", 0)));
        bonEdit.setText(String.valueOf(prefs.getInt("bon", 0)));
        conEdit.setText(String.valueOf(prefs.getInt("con", 0)));
        dexEdit.setText(String.valueOf(prefs.getInt("dex", 0)));
        intEdit.setText(String.valueOf(prefs.getInt("int", 0)));
        wisEdit.setText(String.valueOf(prefs.getInt("wis", 0)));
        chaEdit.setText(String.valueOf(prefs.getInt("cha", 0)));

        final LinearLayout findLayout = (LinearLayout) v.findViewById(R.id.llFind);
        final LinearLayout modifyLayout = (LinearLayout) v.findViewById(R.id.llModify);
        modifyLayout.setVisibility(View.GONE);

        final TextView tvFile = (TextView) v.findViewById(R.id.tvFileName);
        tvFile.setText(NameUtils.trimFileName(fileName));

        final Button butFind = (Button) v.findViewById(R.id.butFind);
        butFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { /* On FIND BUTTON CLICK */
                final int[] values = readInputs();
                if (values == null) {
                    return; /* Toast with error message already shown by readInputs() */
                }

                offset = findOffset(values);
                Log.d(TAG, "offset = " + offset);

                if (offset < 0) {
                    Toast.makeText(getActivity(), R.string.character_not_found, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                modifyLayout.setVisibility(View.VISIBLE);
                findLayout.setVisibility(View.GONE);
                Toast.makeText(getActivity(), R.string.character_found, Toast.LENGTH_SHORT)
                        .show(); /* FOUND!!! */

                // Stats are stored only after a match, so the next view opens with values that
                // matched the file at that time.
                saveStats(values);
            }
        });

        final Button butModify = (Button) v.findViewById(R.id.butModify);
        butModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { /* On MODIFY BUTTON CLICK */
                if (offset < 0) {
                    return;
                } /* shouldn't happen */

                try {
                    final int[] values = readInputs();
                    if (values == null) {
                        return;
                    }

                    final RandomAccessFile file = new RandomAccessFile(gamePath(), "rw");
                    // Writing starts at the first matched byte, so the seven values replace the
                    // seven found bytes in the same order.
                    file.seek(offset);

                    for (final int value : values) {
                        // RandomAccessFile.write(int) writes one byte, the low eight bits of
                        // value.
                        file.write(value);
                    }

                    file.close();

                    Toast.makeText(getActivity(), R.string.character_modified,
                                   Toast.LENGTH_SHORT).show();

                    saveStats(values);

                    // offset keeps its value, but the modify button stays hidden until another
                    // find succeeds.
                    findLayout.setVisibility(View.VISIBLE);
                    modifyLayout.setVisibility(View.GONE);
                } catch (IOException e) {
                    // On failure a message appears and the modify section stays visible.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.error_modify,
                                   Toast.LENGTH_SHORT).show();
                }
            }
        });

        return v;
    }

}
