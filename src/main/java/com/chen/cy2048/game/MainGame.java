package com.chen.cy2048.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.chen.cy2048.game.callback.GameListener;
import com.chen.cy2048.game.callback.ScoreUploader;
import com.chen.cy2048.music.util.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The 2048 rules: moves and merges, score and best, undo of one move, milestones, game over and
 * the speed mode timer. Everything runs on the UI thread except the uploads.
 */
public class MainGame {

    private static final int MODEL_NORMAL = 0;
    private static final int MODEL_SPEED = 1;

    /** Message what and key the activity's TimerHandler reads. */
    public static final int MSG_TIMER = 777;
    /**
     * Holds elapsedTime(), in hundredths of a second.
     */
    private static final String KEY_TEN_SECS = "tenSecs";
    /**
     * Ten updates a second.
     */
    private static final long TIMER_PERIOD = 100;

    /** Milestone tiles: 16 is banner 0, 2048 is banner 7. */
    private static final int FIRST_MILESTONE = 16;
    private static final int LAST_MILESTONE = 2048;

    // 声音编号，见 GamePresenter.loadSounds
    private static final int SOUND_MERGE = 1;
    private static final int SOUND_MOVE = 3;
    private static final int SOUND_LOST = 4;
    private static final int SOUND_SPEED_DONE = 5;
    private static final int SOUND_NEW_GAME = 6;

    /** How long a new or merged tile grows on screen, in ms. */
    static final long ANIMATION_TIME = 150;

    /** Tiles that appeared or merged in the last move, drawn growing by MainView. */
    public final List<CellAnimation> animations = new ArrayList<>();
    public final Board grid = new Board();

    public long score;
    public long highScore;
    /**
     * Score and banner from before the last move that changed the board; undo restores them.
     */
    public long undoScore;
    public boolean canUndo;
    public int gameBannerPic;
    public int undoGameBannerPic;
    /** Highest tile of this game. */
    public int maxValue;
    /** Best speed game time in hundredths of a second, 0 while there is none. */
    public long minTime;

    private final MainView view;
    private final Handler activityHandler;
    private final int gameModel;
    final GameListener listener;
    private final ScoreUploader uploader;
    private final Random random = new Random();

    /**
     * Posts to the main looper, so the timer runs on the same thread as the moves.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private final Runnable timerTask = new TimerTask();
    private long startTime;
    /**
     * A task that is already posted stops on its next run once this is false.
     */
    private boolean timing;

    /** A tile at (x, y) that appeared or merged at startTime (SystemClock.uptimeMillis). */
    public static class CellAnimation {
        final int x;
        final int y;
        final long startTime;

        CellAnimation(int x, int y, long startTime) {
            this.x = x;
            this.y = y;
            this.startTime = startTime;
        }
    }

    MainGame(MainView view, Handler activityHandler, int gameModel, GameListener listener,
             ScoreUploader uploader) {
        this.view = view;
        this.activityHandler = activityHandler;
        this.gameModel = gameModel;
        this.listener = listener;
        this.uploader = uploader;
    }

    /**
     * Starts over with two tiles; the best score and best time are kept.
     */
    public void newGame() {
        // Clearing the undo copy and canUndo keeps undo from reaching into the previous game.
        grid.clear();
        animations.clear();
        score = 0;
        undoScore = 0;
        canUndo = false;
        gameBannerPic = 0;
        undoGameBannerPic = 0;
        // Reset before the first tiles, so it ends as 2 or 4.
        maxValue = 0;
        addRandomTile();
        addRandomTile();
        listener.playSound(SOUND_NEW_GAME);
        // startTimer stops any running timer first, so a new speed game counts from zero.
        if (gameModel == MODEL_SPEED) {
            startTimer();
        }
        view.invalidate();
    }

    /**
     * Moves all tiles towards one side: 0 up, 1 right, 2 down, 3 left. Equal tiles meeting merge,
     * each tile at most once per move. Only a move that changes the board adds a tile.
     */
    public void move(int direction) {
        Tile[][] field = grid.field;
        // The field is rewritten in place, so the old board is kept here and becomes the undo copy
        // only if something changed.
        Tile[][] before = new Tile[Board.SIZE][Board.SIZE];
        Board.copy(field, before);

        boolean moved = false;
        long gained = 0;
        // 每次合并 {x, y, value}
        List<int[]> merges = new ArrayList<>();
        // A line is a column for up and down and a row for left and right.
        for (int line = 0; line < Board.SIZE; line++) {
            // The line's values, packed towards the side it moves to (index 0).
            int[] values = new int[Board.SIZE];
            int count = 0;
            boolean lastMerged = false;
            for (int i = 0; i < Board.SIZE; i++) {
                Tile tile = field[cellX(direction, line, i)][cellY(direction, line, i)];
                if (tile == null) {
                    continue;
                }
                int value = tile.getValue();
                // lastMerged keeps a merged tile from merging again: 2, 2, 2 towards index 0 gives
                // 4, 2, and 2, 2, 2, 2 gives 4, 4, not 8.
                if (count > 0 && !lastMerged && values[count - 1] == value) {
                    values[count - 1] = value * 2;
                    lastMerged = true;
                    gained += value * 2;
                    // The merged tile lands at the packed slot count - 1, stored as {x, y, value}.
                    merges.add(new int[]{cellX(direction, line, count - 1),
                            cellY(direction, line, count - 1), value * 2});
                } else {
                    values[count++] = value;
                    lastMerged = false;
                }
            }
            // Only cells whose value changed get a new Tile; slots past count are emptied.
            for (int i = 0; i < Board.SIZE; i++) {
                int xx = cellX(direction, line, i);
                int yy = cellY(direction, line, i);
                int oldValue = field[xx][yy] == null ? 0 : field[xx][yy].getValue();
                if (oldValue != values[i]) {
                    moved = true;
                    field[xx][yy] = values[i] == 0 ? null : new Tile(xx, yy, values[i]);
                }
            }
        }
        // An unchanged board adds no tile, leaves the score and the undo copy alone, and keeps any
        // earlier canUndo.
        if (!moved) {
            return;
        }

        Board.copy(before, grid.undoField);
        undoScore = score;
        undoGameBannerPic = gameBannerPic;
        canUndo = true;

        score += gained;
        // Undo restores only score, so highScore never goes down.
        if (score > highScore) {
            highScore = score;
        }
        // Cleared first so only this move's merges and its new tile grow.
        animations.clear();
        long now = SystemClock.uptimeMillis();
        int mergedMax = 0;
        for (int[] merge : merges) {
            animations.add(new CellAnimation(merge[0], merge[1], now));
            // Passed as y, then x.
            listener.playAnimation(merge[1], merge[0]);
            mergedMax = Math.max(mergedMax, merge[2]);
        }
        // Placed before the loss check, which must see the new tile.
        addRandomTile();
        listener.playSound(merges.isEmpty() ? SOUND_MOVE : SOUND_MERGE);

        // maxValue is not restored by undo, so a milestone taken back and merged again does not
        // fire twice.
        if (mergedMax > maxValue) {
            maxValue = mergedMax;
            // New tiles are only 2 or 4, so milestones come only from merges; 16 to 2048 maps to
            // banners 0 to 7.
            if (mergedMax >= FIRST_MILESTONE && mergedMax <= LAST_MILESTONE) {
                reachMilestone(mergedMax);
            }
        }
        if (!grid.movesAvailable()) {
            lose();
        }
        view.invalidate();
    }

    /**
     * Takes back the last move, once.
     */
    public void undo() {
        if (!canUndo) {
            return;
        }
        // canUndo goes false, so the same copy can't be restored twice; maxValue and highScore
        // stay as they are.
        Board.copy(grid.undoField, grid.field);
        score = undoScore;
        gameBannerPic = undoGameBannerPic;
        canUndo = false;
        animations.clear();
        view.invalidate();
    }

    /** Stops the speed timer; the activity no longer gets its messages. */
    void stopTimer() {
        timing = false;
        timerHandler.removeCallbacks(timerTask);
        // Also drops messages already queued, so the activity gets no time after the stop.
        activityHandler.removeMessages(MSG_TIMER);
    }

    // Cell i of a line, counted from the side the tiles move to
    private static int cellX(int direction, int line, int i) {
        // Up or down: x is the line. Right: i = 0 is x = 3. Left: i = 0 is x = 0.
        switch (direction) {
            case 1:
                return Board.SIZE - 1 - i;
            case 3:
                return i;
            default:
                return line;
        }
    }

    /**
     * Up: i = 0 is y = 0. Down: i = 0 is y = 3. Left or right: y is the line.
     */
    private static int cellY(int direction, int line, int i) {
        switch (direction) {
            case 0:
                return i;
            case 2:
                return Board.SIZE - 1 - i;
            default:
                return line;
        }
    }

    /** A 2 (nine times in ten) or a 4 in a random empty cell. */
    private void addRandomTile() {
        List<int[]> cells = grid.emptyCells();
        if (cells.isEmpty()) {
            return;
        }
        int[] cell = cells.get(random.nextInt(cells.size()));
        // nextInt(10) gives 0 to 9, and only 9 gives a 4.
        int value = random.nextInt(10) < 9 ? 2 : 4;
        grid.field[cell[0]][cell[1]] = new Tile(cell[0], cell[1], value);
        animations.add(new CellAnimation(cell[0], cell[1], SystemClock.uptimeMillis()));
        maxValue = Math.max(maxValue, value);
    }

    /** A merge made the first tile of this milestone in this game. */
    private void reachMilestone(int value) {
        // value / 16 is a power of two, so its trailing zeros give the banner: 128 / 16 = 8 gives
        // 3.
        gameBannerPic = Integer.numberOfTrailingZeros(value / FIRST_MILESTONE);
        listener.onScoreReached(value);
        if (value == LAST_MILESTONE && gameModel == MODEL_SPEED && timing) {
            // Read before stopTimer, and timing was checked above, so the finish time is recorded
            // once.
            long elapsed = elapsedTime();
            stopTimer();
            listener.showElapsedTime(elapsed);
            // 0 means no best time yet; an elapsed time of 0 is never kept.
            if (elapsed > 0 && (minTime <= 0 || elapsed < minTime)) {
                minTime = elapsed;
            }
            // The upload runs on the pool, off the UI thread.
            ThreadPool.getExecutor().execute(new UploadTask(uploader, elapsed, true));
            listener.playSound(SOUND_SPEED_DONE);
        }
    }

    /** No empty cell and no merge left. A classic game holding the best score uploads it. */
    private void lose() {
        stopTimer();
        listener.playSound(SOUND_LOST);
        // move has already raised highScore, so score >= highScore means this game holds the best.
        if (gameModel == MODEL_NORMAL && score > 0 && score >= highScore) {
            ThreadPool.getExecutor().execute(new UploadTask(uploader, highScore, false));
        }
    }

    private void startTimer() {
        // Stops first so two timer tasks are never posted at once.
        stopTimer();
        startTime = SystemClock.uptimeMillis();
        timing = true;
        timerHandler.post(timerTask);
    }

    /** 用时，单位百分之一秒 */
    private long elapsedTime() {
        // Milliseconds / 10: 12345 ms gives 1234.
        return (SystemClock.uptimeMillis() - startTime) / 10;
    }

    /**
     * Sends the elapsed time to the activity every TIMER_PERIOD ms while timing.
     */
    private class TimerTask implements Runnable {
        @Override
        public void run() {
            if (!timing) {
                return;
            }
            Message message = activityHandler.obtainMessage(MSG_TIMER);
            Bundle data = new Bundle();
            data.putLong(KEY_TEN_SECS, elapsedTime());
            message.setData(data);
            activityHandler.sendMessage(message);
            // Reposts itself until timing is false or stopTimer removes it.
            timerHandler.postDelayed(this, TIMER_PERIOD);
        }
    }

    /**
     * Uploads a score or a time; the uploader does blocking HTTP, so this runs on the pool.
     */
    private static class UploadTask implements Runnable {
        private final ScoreUploader uploader;
        private final long value;
        private final boolean isTime;

        UploadTask(ScoreUploader uploader, long value, boolean isTime) {
            this.uploader = uploader;
            this.value = value;
            this.isTime = isTime;
        }

        @Override
        public void run() {
            if (isTime) {
                uploader.uploadTime(value);
            } else {
                uploader.uploadScore(value);
            }
        }
    }
}
