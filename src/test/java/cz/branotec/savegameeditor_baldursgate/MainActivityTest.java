/*
 * Lays out fake save folders and a BALDUR.gam in Robolectric's external storage, starts
 * MainActivity with or without the storage permission, and drives it through clicks. It then
 * checks the resulting toasts, visible panels and file bytes. launch() fills the activity field
 * and must run before any helper that looks up views. Every file the activity must see has to be
 * written before launch(), because the save list is built while the activity starts. open() in
 * turn depends on a save for game 0 existing.
 */
package cz.branotec.savegameeditor_baldursgate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * FIELDS, STATS and the bytes written at OFFSET share one order: strength, exceptional
     * strength, intelligence, wisdom, dexterity, constitution, charisma.
     */
    private static final int[] FIELDS = {R.id.etStr, R.id.etStr2, R.id.etInt, R.id.etWis,
            R.id.etDex, R.id.etCon, R.id.etCha};
    /** Exceptional strength 0 is allowed. */
    private static final int[] STATS = {18, 0, 9, 12, 17, 16, 8};
    /**
     * The seven stats go into bytes 100 through 106 of a 200-byte file, with zero bytes on both
     * sides.
     */
    private static final int OFFSET = 100;

    private MainActivity activity;

    /**
     * Permission is granted before the activity is built, since without it the activity starts
     * with no R.id.list at all.
     */
    private void launch(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        }
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /**
     * With an empty name the result is the game's save folder itself. mkdirs must create the
     * folder, so the same game and name can't be used twice in one test.
     */
    private static File save(int game, String name) {
        final File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/"
                + GameList.games[game].packageName + "/files/save/" + name);
        assertTrue(dir.mkdirs());
        return dir;
    }

    /** A BALDUR.gam with STATS at OFFSET in a save of the first game. */
    private static File gameFile() throws IOException {
        final byte[] data = new byte[200];
        for (int i = 0; i < STATS.length; i++) {
            // Every value in STATS, and in the modify test, is below 128, so the byte cast keeps
            // the number unchanged.
            data[OFFSET + i] = (byte) STATS[i];
        }
        // The list shows this folder as Quick-Save, because the first ten characters 000000001-
        // are dropped.
        final File file = new File(save(0, "000000001-Quick-Save"), "BALDUR.gam");
        Files.write(file.toPath(), data);
        return file;
    }

    private ViewGroup list() {
        // The list holds, in order, each game's title TextView followed by that game's save
        // Buttons.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.list)).getChildAt(0);
    }

    /** Clicks the first save's button and returns the form that shows. */
    private View open() {
        // Child 0 is game 0's title, so child 1 is its first save button; this needs a save for
        // game 0.
        list().getChildAt(1).performClick();
        // Idling the main looper runs the fragment transaction the click posted; otherwise the
        // detail fragment is not there yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.detail).getView();
    }

    /**
     * values needs at least seven entries; with fewer the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void fill(View form, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((TextView) form.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    private static String[] texts(int... values) {
        final String[] texts = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            texts[i] = String.valueOf(values[i]);
        }
        return texts;
    }

    private static String[] shown(View form) {
        final String[] texts = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            texts[i] = ((TextView) form.findViewById(FIELDS[i])).getText().toString();
        }
        return texts;
    }

    private void assertToast(int message) {
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private static boolean shows(View form, int id) {
        return form.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void withoutPermissionTheButtonRequestsIt() {
        launch(false);
        assertNull(activity.findViewById(R.id.list));
        activity.findViewById(R.id.butPerms).performClick();
        final ShadowActivity.PermissionsRequest request =
                shadowOf(activity).getLastRequestedPermission();
        // Request code 1 is the same code that the next test passes to onRequestPermissionsResult.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);
    }

    @Test
    public void permissionAnswerTellsTheUser() {
        launch(false);
        final String[] permissions = {PERMISSION};
        activity.onRequestPermissionsResult(1, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertToast(R.string.error_permissions_restart);
        activity.onRequestPermissionsResult(1, permissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertToast(R.string.error_permissions_info);
        // The toast before this is the same message, so it is cleared first; otherwise the check
        // below would pass even if no toast were shown.
        ShadowToast.reset();
        // Empty result arrays, as when the request is cancelled, get the same message as a denial.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertToast(R.string.error_permissions_info);
    }

    @Test
    public void listsTheSavesOfEachGameFound() {
        save(0, "000000001-Quick-Save");
        save(2, "000000002-Auto-Save");
        save(2, "000000003-Chapter-One");
        /* A save directory that can't be read lists no saves (root reads it, and it is empty). */
        final File unreadable = save(1, "");
        // Readability is restored right after launch, since the list is built while the activity
        // starts.
        unreadable.setReadable(false);
        launch(true);
        unreadable.setReadable(true);
        final ViewGroup list = list();
        // Six children: game 0 title plus one button, game 1 title with no buttons, and game 2
        // title plus two buttons.
        assertEquals(6, list.getChildCount());
        assertEquals(GameList.games[0].title, ((TextView) list.getChildAt(0)).getText());
        assertEquals("Quick-Save", ((Button) list.getChildAt(1)).getText());
        assertEquals(GameList.games[1].title, ((TextView) list.getChildAt(2)).getText());
        assertEquals(GameList.games[2].title, ((TextView) list.getChildAt(3)).getText());
        // The two saves of game 2 are compared as a set, because directory listing order is not
        // fixed.
        assertEquals(new HashSet<>(Arrays.asList("Auto-Save", "Chapter-One")), new HashSet<>(
                Arrays.asList(((Button) list.getChildAt(4)).getText().toString(),
                              ((Button) list.getChildAt(5)).getText().toString())));
    }

    @Test
    public void aSaveOpensItsFormWithTheLastStats() throws IOException {
        gameFile();
        // The stored values 1 to 7 differ from the file's bytes, so the check below proves the
        // form is filled from these preferences, not from the save.
        RuntimeEnvironment.getApplication().getSharedPreferences(
                "BaldursGateSaveGameEditor.prefs", Context.MODE_PRIVATE).edit()
                .putInt("str", 1).putInt("bon", 2).putInt("int", 3).putInt("wis", 4)
                .putInt("dex", 5).putInt("con", 6).putInt("cha", 7).apply();
        launch(true);
        final View form = open();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.detail)
                           instanceof DetailFragment);
        assertEquals("Quick-Save", ((TextView) form.findViewById(R.id.tvFileName)).getText());
        assertArrayEquals(texts(1, 2, 3, 4, 5, 6, 7), shown(form));
        assertTrue(shows(form, R.id.llFind));
        assertFalse(shows(form, R.id.llModify));
    }

    @Test
    public void findTellsWhetherTheStatsAreInTheSave() throws IOException {
        gameFile();
        launch(true);
        View form = open();
        // Find with exactly the bytes in the file succeeds, and the modify panel takes the find
        // panel's place.
        fill(form, texts(STATS));
        form.findViewById(R.id.butFind).performClick();
        assertToast(R.string.character_found);
        assertTrue(shows(form, R.id.llModify));
        assertFalse(shows(form, R.id.llFind));

        // Opening the save again resets the form to find mode.
        form = open();
        // This differs from STATS only in charisma (9 instead of 8), which is enough for not
        // found.
        fill(form, texts(18, 0, 9, 12, 17, 16, 9));
        form.findViewById(R.id.butFind).performClick();
        assertToast(R.string.character_not_found);
        assertTrue(shows(form, R.id.llFind));
        assertFalse(shows(form, R.id.llModify));

        // An empty or zero strength is rejected with error_low and the form stays in find mode,
        // while an exceptional strength of 0 is accepted.
        for (String low : new String[]{"", "0"}) {
            // Both passes show the same toast, so it is cleared first and the second pass must
            // show it again.
            ShadowToast.reset();
            fill(form, low, "0", "9", "12", "17", "16", "8");
            form.findViewById(R.id.butFind).performClick();
            assertToast(R.string.error_low);
            assertTrue(shows(form, R.id.llFind));
        }
    }

    @Test
    public void modifyWritesTheNewStatsInPlace() throws IOException {
        final File file = gameFile();
        final byte[] before = Files.readAllBytes(file.toPath());
        launch(true);
        View form = open();
        fill(form, texts(STATS));
        form.findViewById(R.id.butFind).performClick();
        final int[] stats = {19, 50, 10, 11, 18, 17, 9};
        fill(form, texts(stats));
        form.findViewById(R.id.butModify).performClick();

        final byte[] after = Files.readAllBytes(file.toPath());
        // The expected file is the original with only bytes 100 to 106 replaced, so its length and
        // all other bytes must not change.
        for (int i = 0; i < stats.length; i++) {
            before[OFFSET + i] = (byte) stats[i];
        }
        assertArrayEquals(before, after);
        assertToast(R.string.character_modified);
        assertTrue(shows(form, R.id.llFind));
        assertFalse(shows(form, R.id.llModify));
        // The form opened again shows the values just written.
        assertArrayEquals(texts(stats), shown(open()));
    }

    @Test
    public void aboutShowsWhatTheAppDoes() {
        launch(false);
        // The about menu item works even without the storage permission.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertToast(R.string.about);
    }

    @Test
    public void trimFileNameDropsTheFirstTenCharacters() {
        // null gives ?. A ten-character name is kept whole, while eleven characters give only the
        // last one, so only longer names have their first ten characters dropped.
        assertEquals("?", NameUtils.trimFileName(null));
        assertEquals("0123456789", NameUtils.trimFileName("0123456789"));
        assertEquals("A", NameUtils.trimFileName("0123456789A"));
    }
}
