/*
 * Shows each File of the given array as one simple list row holding its name, shortened by
 * NameUtils.trimFileName. The array is also passed to ArrayAdapter, so getItem(position) returns
 * the same File that getView displays.
 */
package cz.branotec.savegameeditor_baldursgate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;

/**
 * Custom ArrayAdapter for displaying files on the Lists
 */
public class FileArrayAdapter extends ArrayAdapter<File> {

    private final Context context;
    private final File[] files;


    public FileArrayAdapter(Context context, File[] files) {
        super(context, android.R.layout.simple_list_item_1, files);

        this.context = context;
        this.files = files;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This holder is used only for a newly inflated row; a recycled row's own holder replaces
        // it.
        ViewHolder viewHolder = new ViewHolder();

        // A row is inflated only when no recycled view is offered; its holder goes into the tag so
        // a reused row skips findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    android.R.layout.simple_list_item_1, parent, false);

            viewHolder.nameView = (TextView) convertView
                    .findViewById(android.R.id.text1);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        /* Set filename to the nameView, shortening it if necessary. */
        viewHolder.nameView.setText(
                NameUtils.trimFileName(files[position].getName()));

        return convertView;
    }


    static class ViewHolder {
        TextView nameView;
    }
}
