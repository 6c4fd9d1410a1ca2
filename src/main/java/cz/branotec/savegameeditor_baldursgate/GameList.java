/*
 * Lists the supported games as pairs of a display title and a package name; FileListFragment looks
 * for saves under each package's Android/data folder, in the order of this array.
 */
package cz.branotec.savegameeditor_baldursgate;

public class GameList {

    static class GameEntry {
        String title;
        String packageName;

        public GameEntry(String title, String packageName) {
            this.title = title;
            this.packageName = packageName;
        }
    }

    public static final GameEntry[] games = new GameEntry[]{
            new GameEntry("Baldur's Gate", "com.beamdog.baldursgateenhancededition"),
            new GameEntry("Baldur's Gate 2", "com.beamdog.baldursgateIIenhancededition"),
            new GameEntry("Icewind's Dale", "com.beamdog.icewinddale"),
            new GameEntry("Planescape Torment", "com.beamdog.pstee")
    };
}
