/*
 * Custom view that owns a MainGame and renders its state. onSizeChanged derives the gap, cell size
 * and every control rectangle from the view size. onDraw paints the header and board from the
 * game's public fields, and onTouchEvent turns a down/up pair into move, newGame or undo. The
 * constructor gives the game a GamePresenter on the decor view as listener and a
 * ScoreUploadClient, then starts the first game; tile bitmaps are decoded per value on first use
 * and cached.
 */
package com.chen.cy2048.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.game.presenter.GamePresenter;
import com.chen.cy2048.game.presenter.ScoreUploadClient;
import com.chen.cy2048.util.AppHelper;

/**
 * Draws the header (score, best, milestone picture and tip, new game and undo controls) and the
 * board, and turns swipes into moves.
 */
public class MainView extends View {

    /** Tile pictures of theme 0, for 2 up to 2048. */
    private static final int[] RECTANGLE_CELLS = {
            R.drawable.cell_rectangle_2, R.drawable.cell_rectangle_4, R.drawable.cell_rectangle_8,
            R.drawable.cell_rectangle_16, R.drawable.cell_rectangle_32, R.drawable.cell_rectangle_64,
            R.drawable.cell_rectangle_128, R.drawable.cell_rectangle_256, R.drawable.cell_rectangle_512,
            R.drawable.cell_rectangle_1024, R.drawable.cell_rectangle_2048};

    /** Tile pictures of theme 1, for 2 up to 2048. */
    private static final int[] NONGFU_CELLS = {
            R.drawable.cell_nongfu_2, R.drawable.cell_nongfu_4, R.drawable.cell_nongfu_8,
            R.drawable.cell_nongfu_16, R.drawable.cell_nongfu_32, R.drawable.cell_nongfu_64,
            R.drawable.cell_nongfu_128, R.drawable.cell_nongfu_256, R.drawable.cell_nongfu_512,
            R.drawable.cell_nongfu_1024, R.drawable.cell_nongfu_2048};

    private static final int COLOR_BOARD = 0xFFBBADA0;
    private static final int COLOR_EMPTY = 0xFFCDC1B4;
    private static final int COLOR_BUTTON = 0xFF8F7A66;
    private static final int COLOR_TEXT = 0xFF776E65;

    public MainGame game;
    /** Set by GameActivity from the "save_state" setting. */
    public boolean saveStateEnabled;

    private final int[] cellPictures;
    /**
     * Decoded pictures keyed by tile value, filled by getBitmap on first use and kept for the
     * view's life.
     */
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Minimum pointer travel, 20 dp in pixels, for an up event to count as a swipe rather than a
     * tap.
     */
    private final int swipeThreshold;

    private int cellSize;
    private int gap;
    private int boardLeft;
    private int boardTop;
    private int boardWidth;
    private final Rect bannerRect = new Rect();
    private final Rect scoreRect = new Rect();
    private final Rect bestRect = new Rect();
    /**
     * Package-visible hit areas for the two controls, tested in onTouchEvent against the down
     * point.
     */
    final Rect newGameRect = new Rect();
    final Rect undoRect = new Rect();
    private final Rect drawRect = new Rect();

    private float downX;
    private float downY;

    public MainView(Context context, Handler handler, int gameModel, View decorView, int theme) {
        super(context);
        cellPictures = tilePictures(theme);
        swipeThreshold = AppHelper.dpToPx(context, 20);
        paint.setTextAlign(Paint.Align.CENTER);

        // The presenter is passed to MainGame as its GameListener, so the game's sound, animation,
        // milestone and elapsed time calls go to it.
        GamePresenter presenter = new GamePresenter(context, decorView, gameModel);
        presenter.setTimeView((TextView) decorView.findViewById(R.id.timerdata));
        game = new MainGame(this, handler, gameModel, presenter, new ScoreUploadClient(context));
        // Starting here places two tiles, so the board already holds them at the first draw.
        game.newGame();
    }

    /**
     * The tile pictures of a theme, for 2 up to 2048: theme 0 (or unset) the first set, any other
     * the second, as the theme screen stores it.
     */
    public static int[] tilePictures(int theme) {
        return theme == 0 ? RECTANGLE_CELLS : NONGFU_CELLS;
    }

    /**
     * The cell at (row, col) in this view's coordinates; BoomLauncher places the boom over it.
     */
    public Rect getCellRect(int row, int col) {
        // The board edge, one gap, then col or row steps of cellSize plus gap; with gap 10 and
        // cellSize 100, col 2 starts at boardLeft + 230.
        int left = boardLeft + gap + col * (cellSize + gap);
        int top = boardTop + gap + row * (cellSize + gap);
        return new Rect(left, top, left + cellSize, top + cellSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 高度：头部一格半，加上四格的棋盘，共 5.5 格和 8 个间隔
        gap = Math.max(1, Math.min(w, h) / 40);
        // Width allows four cells and seven gaps, the board's five plus one per side; a 1080 by
        // 1920 view gives gap 27 and cellSize min(891/4, 1704/5.5) = min(222, 309) = 222.
        cellSize = Math.max(1, Math.min((w - 7 * gap) / 4, (int) ((h - 8 * gap) / 5.5f)));
        boardWidth = 4 * cellSize + 5 * gap;
        // Centres the board; in that example boardWidth is 4*222 + 5*27 = 1023 and boardLeft is
        // (1080 - 1023)/2 = 28.
        boardLeft = (w - boardWidth) / 2;
        int right = boardLeft + boardWidth;

        int top = gap;
        bannerRect.set(boardLeft, top, boardLeft + cellSize, top + cellSize);
        // Score and best split evenly what lies right of the square banner, less two gaps, and are
        // three fifths of a cell tall.
        int boxWidth = (right - bannerRect.right - 2 * gap) / 2;
        int boxBottom = top + cellSize * 3 / 5;
        scoreRect.set(bannerRect.right + gap, top, bannerRect.right + gap + boxWidth, boxBottom);
        bestRect.set(scoreRect.right + gap, top, right, boxBottom);

        int buttonTop = bannerRect.bottom + gap;
        int buttonBottom = buttonTop + cellSize / 2;
        // New game takes the left half of the board width less one gap, undo the rest; both are
        // half a cell tall under the banner, and the board starts one gap below them.
        newGameRect.set(boardLeft, buttonTop, boardLeft + (boardWidth - gap) / 2, buttonBottom);
        undoRect.set(newGameRect.right + gap, buttonTop, right, buttonBottom);
        boardTop = buttonBottom + gap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHeader(canvas);
        // Invalidating while a grow animation runs redraws every frame until each animation has
        // passed ANIMATION_TIME.
        if (drawBoard(canvas)) {
            invalidate();
        }
    }

    private void drawHeader(Canvas canvas) {
        drawBox(canvas, scoreRect, COLOR_BOARD, "分数", String.valueOf(game.score));
        drawBox(canvas, bestRect, COLOR_BOARD, "最高分", String.valueOf(game.highScore));
        drawBox(canvas, newGameRect, COLOR_BUTTON, null, "新游戏");
        drawBox(canvas, undoRect, COLOR_BUTTON, null, "撤销");

        // The picture of the milestone reached in this game, with its tip beside it
        drawTile(canvas, bannerRect, 16 << game.gameBannerPic);
        paint.setColor(COLOR_TEXT);
        paint.setTextSize(cellSize / 5f);
        canvas.drawText(AppHelper.getTip(game.gameBannerPic).trim(),
                (scoreRect.left + bestRect.right) / 2f, bannerRect.bottom - cellSize / 10f, paint);
    }

    /** A filled box with an optional small label above its text. */
    private void drawBox(Canvas canvas, Rect rect, int color, String label, String text) {
        paint.setColor(color);
        canvas.drawRect(rect, paint);
        paint.setColor(Color.WHITE);
        // Text is a third of the box height; with a label the main text drops towards the bottom
        // so the label fits above it.
        float textSize = rect.height() / 3f;
        float textY = rect.exactCenterY() + textSize / 3;
        if (label != null) {
            paint.setTextSize(textSize * 0.7f);
            canvas.drawText(label, rect.exactCenterX(), rect.top + textSize * 0.9f, paint);
            textY = rect.bottom - textSize / 2;
        }
        paint.setTextSize(textSize);
        canvas.drawText(text, rect.exactCenterX(), textY, paint);
    }

    /**
     * Draws the board and its tiles; returns whether a tile animation is still running.
     */
    private boolean drawBoard(Canvas canvas) {
        paint.setColor(COLOR_BOARD);
        canvas.drawRect(boardLeft, boardTop, boardLeft + boardWidth, boardTop + boardWidth, paint);
        long now = SystemClock.uptimeMillis();
        boolean running = false;
        for (int xx = 0; xx < Board.SIZE; xx++) {
            for (int yy = 0; yy < Board.SIZE; yy++) {
                // getCellRect takes (row, col) while field is indexed [x][y], so y is passed
                // first.
                Rect cell = getCellRect(yy, xx);
                paint.setColor(COLOR_EMPTY);
                canvas.drawRect(cell, paint);
                Tile tile = game.grid.field[xx][yy];
                if (tile == null) {
                    continue;
                }
                // 新出现或刚合并的格子从一半大小长到原大小
                float scale = 1f;
                // Each animation on this cell is checked; an unfinished one scales from 0.5 at
                // start to 1 at ANIMATION_TIME, e.g. 75 ms into 150 gives 0.75.
                for (MainGame.CellAnimation animation : game.animations) {
                    if (animation.x == xx && animation.y == yy) {
                        float progress = (now - animation.startTime) / (float) MainGame.ANIMATION_TIME;
                        if (progress < 1f) {
                            scale = 0.5f + 0.5f * Math.max(0f, progress);
                            running = true;
                        }
                    }
                }
                // Shrinks the rectangle equally on every side: scale 0.75 with cellSize 200 gives
                // an inset of 25 px, a 150 px tile.
                int inset = (int) (cellSize * (1f - scale) / 2);
                cell.inset(inset, inset);
                drawTile(canvas, cell, tile.getValue());
            }
        }
        return running;
    }

    /** The theme's picture of the value, or a plain box with the number past 2048. */
    private void drawTile(Canvas canvas, Rect rect, int value) {
        Bitmap bitmap = getBitmap(value);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, paint);
            // The pictures carry no number, so the value is written on them
            paint.setColor(value > 4 ? Color.WHITE : COLOR_TEXT);
            paint.setTextSize(rect.height() / 3f);
            canvas.drawText(String.valueOf(value), rect.exactCenterX(), rect.exactCenterY() + rect.height() / 9f, paint);
            return;
        }
        // Values with no picture fall back to a box filled with COLOR_TEXT with the number in
        // white.
        drawBox(canvas, rect, COLOR_TEXT, null, String.valueOf(value));
    }

    private Bitmap getBitmap(int value) {
        Bitmap bitmap = bitmaps.get(value);
        // For powers of two the index is log2(value) - 1: 2 gives 0, 2048 gives 10, and 4096 gives
        // 11, past the array, so null is returned and nothing is cached.
        int index = Integer.numberOfTrailingZeros(value) - 1;
        if (bitmap == null && index >= 0 && index < cellPictures.length) {
            bitmap = BitmapFactory.decodeResource(getResources(), cellPictures[index]);
            bitmaps.put(value, bitmap);
        }
        return bitmap;
    }

    /**
     * A swipe (the larger axis wins) moves the tiles; a tap on a control starts a new game or
     * takes back the last move.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true on down is what makes the view receive the matching up event.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Travel past the threshold on either axis is a swipe, and the larger axis picks
                // the direction: dx 120, dy -40 moves right (1); dx 10, dy -90 moves up (0).
                if (Math.max(Math.abs(dx), Math.abs(dy)) > swipeThreshold) {
                    if (Math.abs(dx) > Math.abs(dy)) {
                        game.move(dx > 0 ? 1 : 3);
                    } else {
                        game.move(dy > 0 ? 2 : 0);
                    }
                } else if (newGameRect.contains((int) downX, (int) downY)) {
                    game.newGame();
                } else if (undoRect.contains((int) downX, (int) downY)) {
                    game.undo();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The activity's timer text is gone with its views
        game.stopTimer();
    }
}
