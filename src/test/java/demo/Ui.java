package demo;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.StandInServer;

/** What a user sees and touches on a screen or dialog, and what the stand-in server was sent. */
public final class Ui {

    private Ui() {
    }

    /** The first view under root whose text or hint is text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView) {
            TextView tv = (TextView) root;
            if (text.contentEquals(tv.getText()) || text.equals(String.valueOf(tv.getHint()))) {
                return tv;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
    }

    public static void type(Dialog dialog, String hint, String text) {
        find(dialog.getWindow().getDecorView(), hint).setText(text);
    }

    /** How many requests the stand-in server received whose line contains all the parts. */
    public static long sent(String... parts) {
        return StandInServer.received().stream().filter(l -> {
            for (String p : parts) {
                if (!l.contains(p)) {
                    return false;
                }
            }
            return true;
        }).count();
    }
}
