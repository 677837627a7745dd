/*
 * Creates start GuiPiece instances by reflection. The class name comes from manifest meta-data
 * read through MetaDataUtil, is passed in directly, or is found by scanning every class that
 * MultiDexHelper lists. Each loader needs the class to have an accessible no-argument constructor.
 * On failure a loader logs a warning and returns null rather than throwing, and its callers check
 * for that null.
 */
package com.syvotro.android.boilerplate;

import android.content.Context;

import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.log.singleton.Logs;

import java.util.List;

class PieceLoader {
    /**
     * Meta-data key naming the piece for the first box.
     */
    private static final String PIECE_META_NAME = "com.syvotro.android.boilerplate.start";
    /**
     * Meta-data key naming the piece for the second, presentation box.
     */
    private static final String SECOND_META_NAME = "com.syvotro.android.boilerplate.start_second";

    static GuiPiece loadByMetaData(Context context) {
        return load(context, PIECE_META_NAME);
    }

    static GuiPiece loadSecondByMetaData(Context context) {
        return load(context, SECOND_META_NAME);
    }

    public static GuiPiece load(Context context, String metaName) {
        String clazz = MetaDataUtil.get(context, metaName);
        return loadByClassName(clazz);
    }

    /**
     * A null name, a missing class, a failing constructor or a class that is not a GuiPiece
     * (ClassCastException) all end in a logged warning and a null result.
     */
    public static GuiPiece loadByClassName(String className) {
        GuiPiece piece = null;
        if (className != null) {
            try {
                Class clazz = Class.forName(className);
                piece = (GuiPiece)clazz.newInstance();
                Logs.get().i("Start first piece %s", className);
            } catch (Exception e) {
                Logs.get().w(e);
            }
        } else {
            Logs.get().w("Failed to find start gui piece!");
        }

        return piece;
    }

    /**
     * Instantiates whatever class the scan finds; if it cannot be instantiated, the warning is
     * logged and null is returned.
     */
    static GuiPiece loadFirstPieceClazz(Context context) {
        Class clazz = findClazzOfGuiPiece(context);
        GuiPiece piece = null;
        if (clazz != null) {
            try {
                piece = (GuiPiece)clazz.newInstance();
                Logs.get().i("Start first piece %s", clazz.getName());
            } catch (Exception e) {
                Logs.get().w(e);
            }
        } else {
            Logs.get().w("Failed to find start gui piece!");
        }

        return piece;
    }

    // Scans all dex classes from the last one backwards for the first GuiPiece subclass
    private static Class findClazzOfGuiPiece(Context context) {
        // One-argument Class.forName initializes each class it loads, so scanning runs static
        // initializers. Names that fail with ClassNotFoundException or LinkageError are skipped,
        // and isAssignableFrom also matches GuiPiece itself.
        List<String> clazzes = MultiDexHelper.getAllClasses(context);
        if (clazzes != null && clazzes.size() > 0) {
            for (int i = clazzes.size() - 1; i >= 0; i -= 1) {
                String className = clazzes.get(i);
                try {
                    Class parent = GuiPiece.class;
                    Class clazz = Class.forName(className);
                    if (parent.isAssignableFrom(clazz)) {
                        return clazz;
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    continue;
                }
            }
        }

        return null;
    }
}
