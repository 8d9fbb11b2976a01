package com.lanrenia.welfaresdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the SDK's panels ("display boards", Dialogs with an Activity constructor) over an activity
 * and keeps the open ones, at most one per class.
 */
public class DisplayBoardManager {
    private static final DisplayBoardManager INSTANCE = new DisplayBoardManager();
    private final List<Dialog> boards = new ArrayList<>();

    public static DisplayBoardManager getInstance() {
        return INSTANCE;
    }

    public void openDisplayBoard(Activity activity, Class<?> boardClass) {
        for (Dialog board : boards) {
            if (board.getClass() == boardClass && board.isShowing()) return;
        }
        final Dialog board;
        try {
            board = (Dialog) boardClass.getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a display board: " + boardClass, e);
        }
        board.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                boards.remove(board);
            }
        });
        boards.add(board);
        board.show();
    }

    /**
     * Closes every open board. This is no user cancel, so no board reports a cancelled login.
     */
    public void closeAllDisplayBoard() {
        for (Dialog board : new ArrayList<>(boards)) {
            board.dismiss();
        }
        boards.clear();
    }
}
